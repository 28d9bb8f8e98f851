class EnemySmallAsteroid extends BaseAsteroid
{
	public EnemySmallAsteroid(Main main)
	{
		super(main);
	}

	public EnemySmallAsteroid(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemySmallAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		// Random drift of up to 0.02 a tick on each axis, scaled by difficulty.
		xVel = (float) (Math.random() * 0.04 - 0.02) * pMain.main.speed_comp;
		yVel = (float) (Math.random() * 0.04 - 0.02) * pMain.main.speed_comp;
		CheckOffscreenPause();
		MakeObjects();
		container.attach(pMain.main.data.smallRoidModel);
		SetRandomRotation(90);
		bitmap_2d = pMain.main.data.small_roid_2d;
		radius = 0.04f;
		maxHitPoints = 1;
		hitPoints = maxHitPoints;
		this.powerup = powerup;
		// BaseAsteroid.Hit plays the hit sound through pData.
		pData = pMain.main.data;
		ShowSelf();
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.effectList.Add(new EffectSmallExplosion(pMain.main, xPos, yPos));
		if(powerup != 0)
			pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
		pMain.main.points += 100;
		pMain.main.asteroidList.Del(this);
	}
}
