/*
 * Builds a cord from a chain of partitions containers. Each holds the shared cord model with a
 * random spin about z, and all sit in one group under the back group. SetEnd2 only stores the
 * second end. SetEnd1 stores the first end and then spreads the sections evenly between the two,
 * so set end2 first when both ends move. remove detaches the group and drops the section
 * references.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;

public class EffectCord
{
	private float PARTITION_WIDTH=0.02f;
	
	WTContainer[] sectionContainers;
	WTGroup mainGroup;
	int partitions;
	float end1x,end1y;
	float end2x,end2y;
	float spacing;
	
	Misc pMain;
	

	public void SetEnd1(float newX, float newY)
	{
		end1x=newX;
		end1y=newY;
		// This is the step from end2 toward end1. With end1x=1, end2x=0 and 4 partitions it is
		// 0.25, so section 0 sits at end1 and section 3 sits 0.25 from end2.
		float xSpace=(end1x-end2x)/partitions;
		float ySpace=(end1y-end2y)/partitions;
				
		for (int i=0;i<partitions;i++)
		{
			if (sectionContainers[i]!=null)
				sectionContainers[i].setPosition(end2x+(partitions-i)*xSpace,end2y+(partitions-i)*ySpace,spacing*i);
		}

	}

	public EffectCord(Main pMain, int PARTITIONS, float startY, float endY)
	{
		this.pMain=pMain.misc;

		partitions=PARTITIONS;
		sectionContainers=new WTContainer[partitions];
		mainGroup=this.pMain.main.scene.createGroup();
		
		spacing=(startY-endY)/partitions;
		
		// Both branches give the same positions; they differ only in the order the sections are
		// added to the group.
		if (startY<endY)
		{
			for (int i=0;i<partitions;i++)
			{
				sectionContainers[i]=this.pMain.main.scene.createContainer();
				sectionContainers[i].attach(this.pMain.main.data.cordModel);
				sectionContainers[i].setPosition(0,0,spacing*i);
				sectionContainers[i].setRotation(0,0,1,(float)(Math.random()*360));
				mainGroup.addObject(sectionContainers[i]);
			}
		}
		else
		{
			for (int i=partitions-1;i>=0;i--)
			{
				sectionContainers[i]=this.pMain.main.scene.createContainer();
				sectionContainers[i].attach(this.pMain.main.data.cordModel);
				sectionContainers[i].setPosition(0,0,spacing*i);
				sectionContainers[i].setRotation(0,0,1,(float)(Math.random()*360));
				mainGroup.addObject(sectionContainers[i]);
			}
		}

		this.pMain.main.backGroup.addObject(mainGroup);
	}

	public void SetEnd2(float newX, float newY)
	{
		end2x=newX;
		end2y=newY;
	}

	public void remove()
	{
		pMain.main.backGroup.removeObject(mainGroup);
		for (int i=0;i<sectionContainers.length;i++)
			sectionContainers[i]=null;		
		mainGroup=null;
	}

}
