/**
 * Spark that flies off near a given heading and changes frames every 150 ms. The heading is
 * jittered by up to 25 degrees either way, and a negative result gets 360 added. It then becomes a
 * velocity of 0.01 per step, using the game's sin for x and cos for y.
 */
class EffectSpark extends BaseGameEffect
{

	float direction;

	public EffectSpark(Main parent)
	{
		super(parent);
	}

	public EffectSpark(Main parent, float xPos, float yPos, float direction)
	{
		super(parent);

		this.direction=direction;
		this.xPos=xPos;
		this.yPos=yPos;

		this.direction+=(float)Math.random()*50-25;
		if (this.direction<0)
			this.direction+=360;

		xVel=pMain.main.sin(this.direction)*0.01f;
		yVel=pMain.main.cos(this.direction)*0.01f;

		framerate=150;
		SetupGenericEffect(3,0.09f);
	}

	public void SetFrame(int frameNum)
	{
		if (frameNum<pMain.main.data.sparkFrames.length)
		{
			effectModel.setTexture((pMain.main.data.sparkFrames[frameNum]).GetBitmap(pMain.main.scene));
			bitmap_2d=(pMain.main.data.sparkFrames[frameNum]).GetBitmap(pMain.main.scene);
		}
	}

}
