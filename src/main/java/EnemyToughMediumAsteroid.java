class EnemyToughMediumAsteroid extends BaseAsteroid
{
	public EnemyToughMediumAsteroid(Main main)
	{
		super(main);
	}

	public EnemyToughMediumAsteroid(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemyToughMediumAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		// Random drift of up to 0.014 a tick on each axis, scaled by difficulty.
		xVel = (float) (Math.random() * 0.028 - 0.014) * pMain.main.speed_comp;
		yVel = (float) (Math.random() * 0.028 - 0.014) * pMain.main.speed_comp;
		CheckOffscreenPause();
		MakeObjects();
		container.attach(pMain.main.data.toughMediumRoidModel);
		SetRandomRotation(60);
		bitmap_2d = pMain.main.data.tough_medium_roid_2d;
		radius = 0.07f;
		maxHitPoints = 3;
		hitPoints = maxHitPoints;
		this.powerup = powerup;
		// BaseAsteroid.Hit plays the hit sound through pData.
		pData = pMain.main.data;
		ShowSelf();
	}

	public void Hit(int damage)
	{
		super.Hit(damage);
		// Hurt but alive: swap to the damage model and 2D bitmap.
		if(hitPoints > 0 && hitPoints < maxHitPoints)
		{
			container.attach(pMain.main.data.toughMediumRoidModelDamage);
			bitmap_2d = pMain.main.data.tough_medium_roid_2d_damage;
			drop_2d.attach(bitmap_2d);
		}
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.effectList.Add(new EffectMediumExplosion(pMain.main, xPos, yPos));
		if(powerup != 0)
			pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
		pMain.main.points += 100;
		// Splits into 2 tough small ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 2; i++)
			pMain.main.asteroidList.Add(new EnemyToughSmallAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
