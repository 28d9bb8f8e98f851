/*
 * Draws an expanding, fading ring of fire made of two half-planes. The first texture half sits in
 * a group under the back group and the second in a group under the top group, both with the same
 * random tilt and spin so they line up as one ring. Update grows both groups by scaleVel every 30
 * ms, sets opacity from how far scale still is from maxScale, and calls Die once scale passes
 * maxScale. RemoveSelf and cleanup also handle the second group, container and models.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

class EffectFireRing extends BaseGameEffect
{
	float scaleVel, scale, maxScale;
	WTContainer container2;
	WTGroup objectGroup2;
	WTModel[] fireRingModel;

	public void Update(long currentTime)
	{
		if (currentTime>nextUpdateTime)
		{
			scale+=scaleVel;
			objectGroup.setAbsoluteScale(scale, scale, scale);
			objectGroup2.setAbsoluteScale(scale, scale, scale);

			// Opacity falls linearly as the ring grows: with maxScale 2 and scale 0.5,
			// (2-0.5)/2*255 gives 191.
			fireRingModel[0].setOpacity((int)(((maxScale-scale))/maxScale*255));
			fireRingModel[1].setOpacity((int)(((maxScale-scale))/maxScale*255));



			if (scale>maxScale)
				Die();

			nextUpdateTime=currentTime+30;
		}
	}

	public EffectFireRing(Main parent)
	{
		super(parent);
	}

	public EffectFireRing(Main parent, float xPos, float yPos, float maxScale, float scaleV)
	{
		super(parent);

		this.xPos=xPos;
		this.yPos=yPos;
		xVel=0;
		yVel=0;

		framerate=20;

		maxFrames=20;

		scale=0.1f;
		scaleVel=scaleV;

		fireRingModel=new WTModel[2];

		fireRingModel[0]=pMain.main.scene.createPlane(1,0.5f,true,0,-0.25f);
		fireRingModel[0].setMaterial(255,255,255,0,0,0,0);
		fireRingModel[0].setTexture((pMain.main.data.fireRing).GetBitmap(pMain.main.scene));
		fireRingModel[0].setTextureRect("",0,0,1,0.5f);

		fireRingModel[1]=pMain.main.scene.createPlane(1,0.5f,true,0,0.25f);
		fireRingModel[1].setMaterial(255,255,255,0,0,0,0);
		fireRingModel[1].setTexture((pMain.main.data.fireRing).GetBitmap(pMain.main.scene));
		fireRingModel[1].setTextureRect("",0,0.5f,1,1);

		objectGroup=pMain.main.scene.createGroup();
		container=pMain.main.scene.createContainer();
		objectGroup.addObject(container);

		container.attach(fireRingModel[0]);

		objectGroup2=pMain.main.scene.createGroup();
		container2=pMain.main.scene.createContainer();
		objectGroup2.addObject(container2);
		container2.attach(fireRingModel[1]);

		// The tilt about x and the spin about z are shared by both halves so they stay aligned.
		float tilt=(float)Math.random()*90,spin=(float)Math.random()*360;

		objectGroup.setAbsoluteScale(0.01f,0.01f,0.01f);
		objectGroup2.setAbsoluteScale(0.01f,0.01f,0.01f);

		objectGroup.setScale(scale,scale,scale);
		objectGroup.setPosition(this.xPos, this.yPos,0);
		objectGroup2.setScale(scale,scale,scale);
		objectGroup2.setPosition(this.xPos, this.yPos,0);

		container.setRotation(1,0,0,tilt);
		objectGroup.setRotation(0,0,1,spin);

		container2.setRotation(1,0,0,tilt);
		objectGroup2.setRotation(0,0,1,spin);

		pMain.main.topGroup.addObject(objectGroup2);
		pMain.main.backGroup.addObject(objectGroup);

		this.maxScale=maxScale;
	}


	public void RemoveSelf()
	{
		if (objectGroup2!=null)
			pMain.main.topGroup.removeObject(objectGroup2);

		if (objectGroup!=null)
			pMain.main.backGroup.removeObject(objectGroup);
	}

	/**
	 * Nulls the second container, second group and both plane models, then lets the base cleanup
	 * release the rest.
	 */
	public void cleanup()
	{
		fireRingModel[0]=null;
		fireRingModel[1]=null;
		container2=null;

		objectGroup2=null;
		super.cleanup();
	}

}
