/**
 * A plain rock that breaks apart: when it dies it explodes and adds three medium asteroids at its
 * own spot, so one large rock leads to three mediums and then six smalls.
 */
class EnemyLargeAsteroid extends BaseAsteroid
{
	public EnemyLargeAsteroid(Main main)
	{
		super(main);
	}

	public EnemyLargeAsteroid(Main main, float x_begin, float y_begin)
	{
		// Chains to the four-argument constructor with powerup 0, so both forms build the rock the
		// same way.
		this(main, x_begin, y_begin, 0);
	}

	public EnemyLargeAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		_Rock(x_begin, y_begin, 0.01f, pMain.main.data.largeRoidModel, 40, pMain.main.data.large_roid_2d, 0.12f, 1, powerup);
	}

	public void Die()
	{
		Explode(new EffectLargeExplosion(pMain.main, xPos, yPos), 20);
		// Splits into 3 medium ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 3; i++)
			pMain.main.asteroidList.Add(new EnemyMediumAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
