class EnemyLargeAsteroid extends BaseAsteroid
{
	public EnemyLargeAsteroid(Main main)
	{
		super(main);
	}

	public EnemyLargeAsteroid(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemyLargeAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		// Random drift of up to 0.01 a tick on each axis, scaled by difficulty.
		xVel = (float) (Math.random() * 0.02 - 0.01) * pMain.main.speed_comp;
		yVel = (float) (Math.random() * 0.02 - 0.01) * pMain.main.speed_comp;
		CheckOffscreenPause();
		MakeObjects();
		container.attach(pMain.main.data.largeRoidModel);
		SetRandomRotation(40);
		bitmap_2d = pMain.main.data.large_roid_2d;
		radius = 0.12f;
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
		pMain.main.effectList.Add(new EffectLargeExplosion(pMain.main, xPos, yPos));
		if(powerup != 0)
			pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
		pMain.main.points += 20;
		// Splits into 3 medium ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 3; i++)
			pMain.main.asteroidList.Add(new EnemyMediumAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
