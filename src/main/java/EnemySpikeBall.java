class EnemySpikeBall extends BaseAsteroid
{
	public EnemySpikeBall(Main main)
	{
		super(main);
	}

	public EnemySpikeBall(Main main, float x_begin, float y_begin)
	{
		this(main, x_begin, y_begin, 0);
	}

	public EnemySpikeBall(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		// Drifts like a large asteroid.
		_Rock(x_begin, y_begin, 0.01f, pMain.main.data.spikeBallModel, 60, pMain.main.data.spike_ball_2d, 0.1f, 3, powerup);
	}

	public void Die()
	{
		Explode(new EffectMediumExplosion(pMain.main, xPos, yPos), 100);
		// Releases 8 spikes outward, 45 degrees apart from a random start below 45, so every
		// angle stays under 360 and its 2D frame (angle / 26) under 14.
		float start = (float)Math.random() * 45.0f;
		for(int i = 0; i < 8; i++)
		{
			float angle = start + i * 45.0f;
			// The cast applies to angle before the division. For example, 200.5 becomes 200, and
			// 200 / 26 is frame 7.
			pMain.main.asteroidList.Add(new EnemySpike(pMain.main, xPos, yPos, angle, (int)angle/26));
		}
		pMain.main.asteroidList.Del(this);
	}
}
