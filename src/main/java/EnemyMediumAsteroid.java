/**
 * The middle step of the rock chain: it has only a constructor that takes a powerup, and when it
 * dies it explodes and adds two small asteroids at its own position.
 */
class EnemyMediumAsteroid extends BaseAsteroid
{
	public EnemyMediumAsteroid(Main main)
	{
		super(main);
	}

	public EnemyMediumAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		_Rock(x_begin, y_begin, 0.014f, pMain.main.data.mediumRoidModel, 60, pMain.main.data.medium_roid_2d, 0.07f, 1, powerup);
	}

	public void Die()
	{
		Explode(new EffectMediumExplosion(pMain.main, xPos, yPos), 50);
		// Splits into 2 small ones at its position; child i carries childpowerups[i].
		for(int i = 0; i < 2; i++)
			pMain.main.asteroidList.Add(new EnemySmallAsteroid(pMain.main, xPos, yPos, childpowerups[i]));
		pMain.main.asteroidList.Del(this);
	}
}
