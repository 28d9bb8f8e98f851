/**
 * Small explosion animation with a high-pitched sound. A static live count lets the sound play
 * only while at most two of these exist, and Die runs the base Die before lowering the count.
 */
class EffectSmallExplosion extends BaseGameEffect
{

	private static int numberOfExplosions=0;


	public EffectSmallExplosion(Main parent)
	{
		super(parent);
	}

	public EffectSmallExplosion(Main parent, float xPos, float yPos)
	{
		super(parent);

		try
		{
			this.xPos=xPos;
			this.yPos=yPos;

			framerate=60;

			SetupGenericEffect(pMain.main.data.smallExplosionFrames.length-1,0.1f);

			numberOfExplosions++;

			if (pMain.main.use_sound)
			{
				if (numberOfExplosions<3)
				{
					// Pitch ranges from 24806 up to just under 35831. Any failure in setup or
					// sound is reported without the exception object.
					pMain.main.data.smallExplosionSound.setFrequency(24806+(int)(11025*Math.random()));
					try
					{	pMain.main.data.smallExplosionSound.start(0);
					}
					catch(Exception e1){}
					pMain.main.data.smallExplosionSound.setPan((int)(this.xPos*pMain.main.stereo_effect));
				}
			}
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Small explosion constructor error");
		}
	}

	public void Die()
	{
		super.Die();
		numberOfExplosions--;
	}

	public void SetFrame(int frameNum)
	{
		if (frameNum<pMain.main.data.smallExplosionFrames.length)
		{
			effectModel.setTexture((pMain.main.data.smallExplosionFrames[frameNum]).GetBitmap(pMain.main.scene));
			bitmap_2d=(pMain.main.data.smallExplosionFrames[frameNum]).GetBitmap(pMain.main.scene);
		}
	}
}
