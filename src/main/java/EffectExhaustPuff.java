/**
 * Drifting exhaust puff that moves by a fixed velocity and changes texture every 50 ms. Die
 * detaches it and removes it from the player's puff list, not the general effect list.
 */
class EffectExhaustPuff extends BaseGameEffect
{
	public EffectExhaustPuff(Main parent)
	{
		super(parent);
	}

	public EffectExhaustPuff(Main parent, float xPos, float yPos, float xVel, float yVel)
	{
		super(parent);
		this.xPos=xPos;
		this.yPos=yPos;
		this.xVel=xVel;
		this.yVel=yVel;

		framerate=50;

		SetupGenericEffect(4,0.1f);
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.playerPuffList.Del(this);
	}

	public void SetFrame(int frameNum)
	{
		if (frameNum<pMain.main.data.exhaustPuff.length)
		{
			effectModel.setTexture((pMain.main.data.exhaustPuff[frameNum]).GetBitmap(pMain.main.scene));
			bitmap_2d=(pMain.main.data.exhaustPuff[frameNum]).GetBitmap(pMain.main.scene);
		}
	}

}
