class EnemySpike extends BaseAsteroid
{
	public EnemySpike(Main main)
	{
		super(main);
	}

	/**
	 * angle is in degrees with 0 pointing up. frame indexes spike_2d.
	 */
	public EnemySpike(Main main, float x_begin, float y_begin, float angle, int frame)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		// Flies straight along its angle (0 is up) at 0.012 a tick, scaled by difficulty; the
		// inherited Update moves and wraps it.
		xVel = pMain.main.sin(angle) * 0.012f * pMain.main.speed_comp;
		yVel = pMain.main.cos(angle) * 0.012f * pMain.main.speed_comp;
		// The minimum speed keeps a spike that runs along an edge from staying out of view.
		CheckOffscreenPause();
		MakeObjects();
		container.attach(pMain.main.data.spikeModel);
		// Turned to the way it flies, as the bullets are.
		objectGroup.setOrientation(0, 1, 0, 180);
		// atan2(xVel, yVel) gives back the flight angle from up. speed_comp scales both parts
		// equally, so it does not change the angle.
		objectGroup.setRotation(0, 0, 1, (float)Math.toDegrees(Math.atan2(xVel, yVel)));
		bitmap_2d = pMain.main.data.spike_2d[frame];
		radius = 0.04f;
		maxHitPoints = 1;
		hitPoints = maxHitPoints;
		// BaseAsteroid.Hit plays the hit sound through pData.
		pData = pMain.main.data;
		ShowSelf();
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.effectList.Add(new EffectSmallExplosion(pMain.main, xPos, yPos));
		// A spike is worth 50 points. It leaves nothing behind.
		pMain.main.points += 50;
		pMain.main.asteroidList.Del(this);
	}
}
