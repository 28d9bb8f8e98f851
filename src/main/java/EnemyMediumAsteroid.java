class EnemyMediumAsteroid extends BaseAsteroid
{
	public EnemyMediumAsteroid(Main main)
	{
		super(main);
	}

	public EnemyMediumAsteroid(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemyMediumAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		// Random drift of up to 0.014 a tick on each axis, scaled by difficulty.
		xVel = (float) (Math.random() * 0.028 - 0.014) * pMain.main.speed_comp;
		yVel = (float) (Math.random() * 0.028 - 0.014) * pMain.main.speed_comp;
		CheckOffscreenPause();
		MakeObjects();
		container.attach(pMain.main.data.mediumRoidModel);
		SetRandomRotation(60);
		bitmap_2d = pMain.main.data.medium_roid_2d;
		radius = 0.07f;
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
		pMain.main.effectList.Add(new EffectMediumExplosion(pMain.main, xPos, yPos));
		if(powerup != 0)
			pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
		pMain.main.points += 50;
		// Splits into 2 small ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 2; i++)
			pMain.main.asteroidList.Add(new EnemySmallAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
