/*
 * Plays the big explosion animation with an optional fading orange point light, a randomly pitched
 * sound and a fire ring added to the main effect list. The constructor runs init, sound and
 * lighting in separate try blocks, so a failure in one is reported and the others still run. A
 * static count of live explosions lets sound play only while at most two exist, this one included.
 * Die lowers the count and removes the light, and SetFrame dims the light by a fixed step per
 * frame.
 */
import wildtangent.webdriver.WTLight;

class EffectLargeExplosion extends BaseGameEffect
{
	WTLight explosionLight;
	private static int numberOfExplosions=0;

	int lightr,lightg;

	public EffectLargeExplosion(Main parent)
	{
		super(parent);
	}

	public EffectLargeExplosion(Main parent, float xPos, float yPos)
	{
		super(parent);

		//init
		try
		{
			this.xPos=xPos;
			this.yPos=yPos;

			framerate=60;

			numberOfExplosions++;

			SetupGenericEffect(pMain.main.data.bigExplosionFrames.length-1,0.4f);

		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Large Explosion Constructor - init error", e);
		}

		//sound
		try
		{
			if (pMain.main.use_sound)
			{
				if (numberOfExplosions<3)
				{
					// Frequency is randomised from 8268 up to just under 13780, and the pan
					// follows x position times the stereo factor.
					pMain.main.data.bigExplosionSound.setFrequency(8268+(int)(5512*Math.random()));
					try
					{	pMain.main.data.bigExplosionSound.start(0);
					}
					catch(Exception e1){}
					pMain.main.data.bigExplosionSound.setPan((int)(this.xPos*pMain.main.stereo_effect));
				}
			}
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Large Explosion Constructor - sound error", e);
		}

		//lighting and firering
		try
		{
			if (pMain.main.use_lighting)
			{
				explosionLight=null;
				explosionLight=pMain.main.scene.createLight(1);
				lightr=255;
				lightg=100;
				explosionLight.setColor(lightr,lightg,0);
				pMain.main.mainStage.addObject(explosionLight);
				explosionLight.setQuadraticAttenuation(1.1f);
				explosionLight.setPosition(this.xPos,this.yPos,0);
			}
			
			pMain.main.effectList.Add(new EffectFireRing(pMain.main,this.xPos, this.yPos, (2+(float)Math.random()*0.5f), 0.15f));
		}
		catch (Exception e)
		{
			pMain.main.ErrorMessage("Large explosion constructor - lighting/firering error", e);
		}

	}

	public void Die()
	{
		numberOfExplosions--;

		if (explosionLight!=null)
		{	explosionLight.setColor(0,0,0);
			pMain.main.mainStage.removeObject(explosionLight);
		}
		explosionLight=null;
		super.Die();
	}

	public void cleanup()
	{	super.cleanup();
		if (explosionLight!=null)
		{	explosionLight.setColor(0,0,0);
			pMain.main.mainStage.removeObject(explosionLight);
			explosionLight=null;
		}
	}


	public void SetFrame(int frameNum)
	{
		//do the big fall-off effect
		if (explosionLight!=null)
			explosionLight.setColor(lightr,lightg,0);

		// These are integer steps: with 12 frames, red drops by 21 and green by 8 each frame. The
		// colour is applied before the step, so the first frame shows full brightness.
		lightr-=(255/pMain.main.data.bigExplosionFrames.length);
		lightg-=(100/pMain.main.data.bigExplosionFrames.length);


		if (frameNum<pMain.main.data.bigExplosionFrames.length)
		{
			effectModel.setTexture((pMain.main.data.bigExplosionFrames[frameNum]).GetBitmap(pMain.main.scene));
			bitmap_2d=(pMain.main.data.bigExplosionFrames[frameNum]).GetBitmap(pMain.main.scene);
		}
	}

}
