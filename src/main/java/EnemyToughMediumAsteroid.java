class EnemyToughMediumAsteroid extends BaseAsteroid
{
	public EnemyToughMediumAsteroid(Main main)
	{
		super(main);
	}

	public EnemyToughMediumAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		_Rock(x_begin, y_begin, 0.014f, pMain.main.data.toughMediumRoidModel, 60, pMain.main.data.tough_medium_roid_2d, 0.07f, 3, powerup);
	}

	public void Hit(int damage)
	{
		// The check reads hitPoints after super.Hit, so a killing hit skips the damage model.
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
		// Only childpowerups[0] and [1] are read. The children are added before the parent is
		// deleted.
		Explode(new EffectMediumExplosion(pMain.main, xPos, yPos), 100);
		// Splits into 2 tough small ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 2; i++)
			pMain.main.asteroidList.Add(new EnemyToughSmallAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
