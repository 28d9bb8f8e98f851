class EnemyTrackingMine extends BaseAsteroid
{
	public void Update(long time)
	{
		if(nextUpdateTime < time)
		{
			// Steers at the player while the ship is in play; otherwise it keeps its course.
			if(!pMain.main.playerObject.hidden)
			{
				// The velocity starts as the full offset to the player and is shortened below if
				// it is too long.
				xVel = pMain.main.playerObject.xPos - xPos;
				yVel = pMain.main.playerObject.yPos - yPos;
				float dist = (float) Math.sqrt(xVel*xVel + yVel*yVel);
				// Speed is capped at the move speed, as the detonator's.
				if(dist != 0 && dist > gc.ENEMY_DEFLECTOR_MOVESPEED)
				{
					xVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
					yVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
				}
			}
			// Only the velocity is set here. The inherited Update does the moving.
			super.Update(time);
		}
	}

	public EnemyTrackingMine(Main main)
	{
		super(main);
	}

	public EnemyTrackingMine(Main main, float x_begin, float y_begin)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		radius = 0.06f;
		maxHitPoints = 1;
		hitPoints = maxHitPoints;
		// It builds its own group and container instead of calling MakeObjects. The container is
		// turned -90 about x, and the group spins about z at -50.
		objectGroup = pMain.main.scene.createGroup();
		container = pMain.main.scene.createContainer();
		container.attach(pMain.main.data.enemyTrackingMine);
		container.setAbsoluteOrientation(1,0,0,-90);
		objectGroup.setConstantRotation(0,0,1,-50);
		objectGroup.addObject(container);
		bitmap_2d = pMain.main.data.enemy_trackingmine_2d;
		// BaseAsteroid.Hit plays the hit sound through pData.
		pData = pMain.main.data;
		ShowSelf();
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.effectList.Add(new EffectMediumExplosion(pMain.main, xPos, yPos));
		// Worth 150 points.
		pMain.main.points += 150;
		pMain.main.asteroidList.Del(this);
	}

	// Reports to the level list, whether it died or its list was killed (new game, warp), so the
	// mine count stays right.
	void RemoveSelf()
	{
		super.RemoveSelf();
		pMain.main.levelList.TrackingMineDestroyed();
	}
}
