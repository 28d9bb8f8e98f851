/*
 * Medium explosion that uses the small-explosion frames at a larger size, a dimmer orange light, a
 * higher-pitched sound and an optional fire ring. Both full constructors go through
 * _EffectMediumExplosion, which runs each stage in its own try block so one failure is reported
 * without stopping the rest. A static live count lets sound play only while at most two exist. Die
 * does not call the base Die: it turns the light off, lowers the count, detaches itself and
 * removes itself from the effect list directly.
 */
import wildtangent.webdriver.WTLight;

class EffectMediumExplosion extends BaseGameEffect
{
	WTLight explosionLight;
	private static int numberOfExplosions=0;
	int lightr,lightg;

	public void _EffectMediumExplosion(float xPos, float yPos, boolean addFireRing)
	{

		try
		{
			this.xPos=xPos;
			this.yPos=yPos;

			framerate=60;

			numberOfExplosions++;

			SetupGenericEffect(pMain.main.data.smallExplosionFrames.length-1,0.23f);
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Medium Explosion constructor-init error" + e.toString(), e);
		}


		try
		{
			if (pMain.main.use_sound)
			{
				if (numberOfExplosions<3)
				{
					// Pitch ranges from 16537 up to just under 27562.
					pMain.main.data.medExplosionSound.setFrequency(16537+(int)(11025*Math.random()));
					try
					{	pMain.main.data.medExplosionSound.start(0);
					}
					catch(Exception e1){}
					pMain.main.data.medExplosionSound.setPan((int)(this.xPos*pMain.main.stereo_effect));
				}
			}
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Medium Explosion constructor-sound error" + e.toString(), e);
		}

		try
		{
			if (pMain.main.use_lighting)
			{
				explosionLight=null;
				explosionLight=pMain.main.scene.createLight(1);
				lightr=150;
				lightg=50;
				explosionLight.setColor(lightr,lightg,0);
				pMain.main.mainStage.addObject(explosionLight);
				explosionLight.setQuadraticAttenuation(1.5f);
				explosionLight.setPosition(this.xPos,this.yPos,0);
			}
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Medium Explosion constructor-lighting error" + e.toString(), e);
		}

		try
		{
			if (addFireRing)
			pMain.main.effectList.Add(new EffectFireRing(pMain.main,this.xPos, this.yPos, 1+(float)Math.random()*0.5f, 0.21f));
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Medium Explosion constructor-firering error" + e.toString(), e);
		}

	}

	public EffectMediumExplosion(Main parent)
	{
		super(parent);
	}

	/**
	 * The two-position form never adds a fire ring.
	 */
	public EffectMediumExplosion(Main parent, float xPos, float yPos)
	{
		super(parent);
		_EffectMediumExplosion(xPos, yPos,false);
	}

	public EffectMediumExplosion(Main parent, float xPos, float yPos,boolean addFireRing)
	{
		super(parent);
		_EffectMediumExplosion(xPos, yPos, addFireRing);
	}

	public void Die()
	{
		if (explosionLight!=null)
		{	explosionLight.setColor(0,0,0);
			pMain.main.mainStage.removeObject(explosionLight);
			explosionLight=null;
		}

		numberOfExplosions--;

		RemoveSelf();
		pMain.main.effectList.Del(this);
	}

	/**
	 * The light is switched off and removed before the base cleanup, so cleanup without an earlier
	 * Die still leaves no light in the stage.
	 */
	public void cleanup()
	{
		if (explosionLight!=null)
		{	explosionLight.setColor(0,0,0);
			pMain.main.mainStage.removeObject(explosionLight);
			explosionLight=null;
		}

		super.cleanup();
	}

	public void SetFrame(int frameNum)
	{
		//do the big fall-off effect
		if (explosionLight!=null)
			explosionLight.setColor(lightr,lightg,0);

		// With 10 frames, red falls by 15 and green by 5 each frame.
		lightr-=(150/pMain.main.data.smallExplosionFrames.length);
		lightg-=(50/pMain.main.data.smallExplosionFrames.length);


		if (frameNum<pMain.main.data.smallExplosionFrames.length)
		{
			effectModel.setTexture((pMain.main.data.smallExplosionFrames[frameNum]).GetBitmap(pMain.main.scene));
			bitmap_2d=(pMain.main.data.smallExplosionFrames[frameNum]).GetBitmap(pMain.main.scene);
		}
	}

}
