/**
 * Shows a text string for a set time instead of an animation: Update only checks the kill time and
 * calls Die once it passes. With doYadjust, each message goes 10 pixels lower for every message
 * already stacked, using a shared counter on the main object that Die gives back once.
 */
public class EffectTextObject extends BaseGameEffect
{
	long killTime;
	MiscTextString textString;
	boolean adjustY=false;

	public void Update(long currentTime)
	{
		if (currentTime>killTime)
			Die();
	}

	public EffectTextObject(Main parent)
	 {	super(parent);
	 }

	public EffectTextObject(Main parent,String inMessage, int xpos, int ypos, int displaytime,boolean doYadjust)
	{	super(parent);
		adjustY=doYadjust;
		_EffectTextObject(parent,inMessage,xpos,ypos,displaytime);
	}

	public EffectTextObject(Main parent,String inMessage, int xpos, int ypos, int displaytime)
	{	super(parent);
		adjustY=false;
		_EffectTextObject(parent,inMessage,xpos,ypos,displaytime);
	}

	public void Die()
	{
		if (adjustY)
		{
			pMain.main.msgDisplay--;
			adjustY=false;
		}
		textString.cleanup();
		pMain.main.textEffectList.Del(this);
	}

	void RemoveSelf()
	{
		Die();
	}

	public void cleanup()
	{	textString=null;
		super.cleanup();
	}



	void RefreshDrops()
	{
		textString.RefreshDrop();
	}

	public void _EffectTextObject(Main parent,String inMessage, int xpos, int ypos, int displaytime)
	{
		if (xpos==-1)
			xpos=320-((10*inMessage.length())/2);
		if (ypos==-1)
			ypos=235;

		if (adjustY)
		{
			if (pMain.main.msgDisplay>0)
				ypos+=(10*pMain.main.msgDisplay);
			pMain.main.msgDisplay++;
		}

		textString=new MiscTextString(pMain.main,inMessage,xpos,ypos,false,true);

		killTime=pMain.main.current_running_time+displaytime;
	}

	public void SetPosition(int xpos, int ypos)
	{
		textString.SetPosition(xpos,ypos);
	}
}
