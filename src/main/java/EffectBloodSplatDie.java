/**
 * Plays a death blood-splat animation at a point, drifting by its velocity if it has any, and uses
 * boss or normal frames by the flag given at construction. Update advances one frame every
 * framerate milliseconds, moves the splat, rescales its container and calls Die once currentFrame
 * reaches maxFrames. A static counter of live splats goes up in the constructor and down in Die.
 */
class EffectBloodSplatDie extends BaseGameEffect
{
	private static int numberOfSplats=0;
	private float direction;
	private boolean boss;

	public void Update(long currentTime)
	{
		if (nextUpdateTime<currentTime)
		{
			if (currentFrame>=maxFrames)
				Die();
			else
			{
				if (xVel!=0 || yVel!=0)
				{
					xPos += xVel;
					yPos += yVel;
					SetPosition();

				}
				container.setScale(1.1f, 1.1f, 1.1f);

				nextUpdateTime=currentTime+framerate;
				try
				{
					// A SetFrame failure is reported and the frame counter still advances, so the
					// animation runs on to Die.
					SetFrame(currentFrame);
					if (drop_2d!=null)
						drop_2d.attach(bitmap_2d);
				}
				catch(Exception e)
				{
					pMain.main.ErrorMessage("GameEffect::Update-SetFrame error... framelength may be set longer than animation",e);
				}

				currentFrame++;
			}
		}
	}

	public EffectBloodSplatDie(Main parent)
	{
		super(parent);
	}

	public EffectBloodSplatDie(Main parent, float xPos, float yPos, float scale, boolean spawnedByBoss)
	{
		super(parent);
		this.xPos=xPos;
		this.yPos=yPos;
		this.boss=spawnedByBoss;

		framerate=30;

		numberOfSplats++;
		// The frame argument is the last index of the chosen texture array, and the size passed is
		// twice the caller's scale.
		if (boss)
			SetupGenericEffect(pMain.main.data.bossBloodSplatDieTex.length-1,scale*2);
		else
			SetupGenericEffect(pMain.main.data.bloodSplatDieTex.length-1,scale*2);
	}

	public void Die()
	{
		numberOfSplats--;
		super.Die();
	}

	public void SetFrame(int frameNum)
	{
		if (frameNum<pMain.main.data.bloodSplatDieTex.length)
		{
			if (boss)
				effectModel.setTexture((pMain.main.data.bossBloodSplatDieTex[frameNum]).GetBitmap(pMain.main.scene));
			else
				effectModel.setTexture((pMain.main.data.bloodSplatDieTex[frameNum]).GetBitmap(pMain.main.scene));

			if (boss)
				bitmap_2d=(pMain.main.data.bossBloodSplatDieTex[frameNum]).GetBitmap(pMain.main.scene);
			else
				bitmap_2d=(pMain.main.data.bloodSplatDieTex[frameNum]).GetBitmap(pMain.main.scene);

		}
	}
}
