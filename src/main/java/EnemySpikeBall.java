class EnemySpikeBall extends BaseAsteroid
{
	public EnemySpikeBall(Main main)
	{
		super(main);
	}

	public EnemySpikeBall(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemySpikeBall(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		// Drifts like an asteroid, up to 0.01 a tick on each axis, scaled by difficulty.
		xVel = (float) (Math.random() * 0.02 - 0.01) * pMain.main.speed_comp;
		yVel = (float) (Math.random() * 0.02 - 0.01) * pMain.main.speed_comp;
		CheckOffscreenPause();
		MakeObjects();
		container.attach(pMain.main.data.spikeBallModel);
		SetRandomRotation(60);
		bitmap_2d = pMain.main.data.spike_ball_2d;
		radius = 0.1f;
		maxHitPoints = 3;
		hitPoints = maxHitPoints;
		this.powerup = powerup;
		// BaseAsteroid.Hit plays the hit sound through pData.
		pData = pMain.main.data;
		ShowSelf();
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.effectList.Add(new EffectMediumExplosion(pMain.main, xPos, yPos));
		// Releases 8 spikes outward, 45 degrees apart from a random start below 45, so every
		// angle stays under 360 and its 2D frame (angle / 26) under 14.
		float start = (float)Math.random() * 45.0f;
		for(int i = 0; i < 8; i++)
		{
			float angle = start + i * 45.0f;
			pMain.main.asteroidList.Add(new EnemySpike(pMain.main, xPos, yPos, angle, (int)angle/26));
		}
		if(powerup != 0)
			pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
		pMain.main.points += 100;
		pMain.main.asteroidList.Del(this);
	}
}
