/**
 * The last step of the plain rock chain: when it dies it explodes and leaves the asteroid list
 * without adding any asteroid, so the split stops here.
 */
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
		_Rock(x_begin, y_begin, 0.02f, pMain.main.data.smallRoidModel, 90, pMain.main.data.small_roid_2d, 0.04f, 1, powerup);
	}

	public void Die()
	{
		Explode(new EffectSmallExplosion(pMain.main, xPos, yPos), 100);
		pMain.main.asteroidList.Del(this);
	}
}
