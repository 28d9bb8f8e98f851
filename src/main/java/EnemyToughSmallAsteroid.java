/**
 * The end of the tough rock chain: a hit that leaves it alive but hurt swaps in the damaged model
 * and 2D bitmap, and when it dies it explodes and leaves the list without adding any asteroid.
 */
class EnemyToughSmallAsteroid extends BaseAsteroid
{
	public EnemyToughSmallAsteroid(Main main)
	{
		super(main);
	}

	public EnemyToughSmallAsteroid(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemyToughSmallAsteroid(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		_Rock(x_begin, y_begin, 0.02f, pMain.main.data.toughSmallRoidModel, 90, pMain.main.data.tough_small_roid_2d, 0.04f, 2, powerup);
	}

	public void Hit(int damage)
	{
		// The base hit runs first, so the check below sees the hit points left after this hit; a
		// killing hit skips the swap.
		super.Hit(damage);
		// Hurt but alive: swap to the damage model and 2D bitmap.
		if(hitPoints > 0 && hitPoints < maxHitPoints)
		{
			container.attach(pMain.main.data.toughSmallRoidModelDamage);
			bitmap_2d = pMain.main.data.tough_small_roid_2d_damage;
			drop_2d.attach(bitmap_2d);
		}
	}

	public void Die()
	{
		Explode(new EffectSmallExplosion(pMain.main, xPos, yPos), 200);
		pMain.main.asteroidList.Del(this);
	}
}
