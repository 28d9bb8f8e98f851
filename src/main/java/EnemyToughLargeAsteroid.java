class EnemyToughLargeAsteroid extends BaseAsteroid
{
	public EnemyToughLargeAsteroid(Main main)
	{
		super(main);
	}

	public EnemyToughLargeAsteroid(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemyToughLargeAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		_Rock(x_begin, y_begin, 0.01f, pMain.main.data.toughLargeRoidModel, 40, pMain.main.data.tough_large_roid_2d, 0.12f, 4, powerup);
	}

	public void Hit(int damage)
	{
		// The swap is checked after super.Hit, so it sees hitPoints as that hit left them. At 0 or
		// below no damage model is attached.
		super.Hit(damage);
		// Hurt but alive: swap to the damage model and 2D bitmap.
		if(hitPoints > 0 && hitPoints < maxHitPoints)
		{
			container.attach(pMain.main.data.toughLargeRoidModelDamage);
			bitmap_2d = pMain.main.data.tough_large_roid_2d_damage;
			drop_2d.attach(bitmap_2d);
		}
	}

	public void Die()
	{
		// Splits into 3 tough medium asteroids. Only the first three childpowerups entries are
		// read.
		Explode(new EffectLargeExplosion(pMain.main, xPos, yPos), 50);
		// Splits into 3 tough medium ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 3; i++)
			pMain.main.asteroidList.Add(new EnemyToughMediumAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
