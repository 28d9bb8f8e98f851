/**
 * Brief plasma puff at a fixed point that changes frames every 80 ms. When SetFrame runs with
 * currentFrame at 1, it sets the next update to 140 ms after the current running time, so that
 * frame can be held longer than the others.
 */
class EffectPlasmaPuff extends BaseGameEffect
{
	public EffectPlasmaPuff(Main parent)
	{
		super(parent);
	}

	public EffectPlasmaPuff(Main parent, float xPos, float yPos)
	{
		super(parent);

		try
		{
			this.xPos=xPos;
			this.yPos=yPos;

			framerate=80;

			SetupGenericEffect(pMain.main.data.plasmaPuffFrames.length-1,0.06f);
		}
		catch(Exception e)
		{
			pMain.main.ErrorMessage("Effect Plasma Puff Error", e);
		}
	}

	public void SetFrame(int frameNum)
	{
		if (frameNum<pMain.main.data.plasmaPuffFrames.length)
		{
			effectModel.setTexture((pMain.main.data.plasmaPuffFrames[frameNum]).GetBitmap(pMain.main.scene));
			bitmap_2d=(pMain.main.data.plasmaPuffFrames[frameNum]).GetBitmap(pMain.main.scene);

			if (currentFrame==1)
			{
				nextUpdateTime=pMain.main.current_running_time+140;
			}
		}
	}
}
