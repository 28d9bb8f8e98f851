/**
 * A ship is a head and two body segments, each an EnemyShip in the asteroid list. The head weaves
 * along its heading and fires at the player; each segment takes the place its leader had a few
 * ticks before. When a segment dies the one behind it follows the one ahead, and when the head
 * dies the next segment leads on as the head.
 */
class EnemyShip extends BaseAsteroid
{
	// Gap between segments along the trail, in field units
	private static final float SPACING = 0.08f;

	/**
	 * A null leader marks the head; a null follower marks the tail.
	 */
	EnemyShip leader, follower;
	float heading, wiggle;
	/**
	 * These are ring buffers of past positions and headings. trailPos is the next slot to write,
	 * which is also the oldest entry.
	 */
	float[] trailX, trailY, trailA;
	int trailPos;
	long nextFireTime;

	public void Update(long time)
	{
		if(nextUpdateTime < time)
		{
			if(leader == null)
			{
				// The head turns gently from side to side and moves along its heading.
				wiggle += 4;
				if(wiggle >= 360)
					wiggle -= 360;
				// wiggle gains 4 a tick, so one full swing takes 90 ticks (2.7 s). The heading
				// changes by at most 1.5 degrees a tick.
				heading += pMain.main.sin(wiggle) * 1.5f;
				xVel = pMain.main.sin(heading) * gc.ENEMY_DEFLECTOR_MOVESPEED;
				yVel = pMain.main.cos(heading) * gc.ENEMY_DEFLECTOR_MOVESPEED;
				xPos += xVel;
				yPos += yVel;
				// Only the head wraps. Segments copy positions the head has already wrapped.
				Wrap();
				if(nextFireTime < time && !pMain.main.playerObject.hidden)
				{
					pMain.main.enemyProjectiles.Add(new EnemyBullet(pMain.main, xPos, yPos,
							pMain.main.playerObject.xPos, pMain.main.playerObject.yPos));
					nextFireTime = time + FireInterval();
				}
			}
			else
			{
				// The oldest entry of the leader's trail: where it was a spacing ago.
				xPos = leader.trailX[leader.trailPos];
				yPos = leader.trailY[leader.trailPos];
				heading = leader.trailA[leader.trailPos];
			}
			trailX[trailPos] = xPos;
			trailY[trailPos] = yPos;
			trailA[trailPos] = heading;
			// Writing before advancing leaves trailPos on the oldest entry, the one a follower
			// reads.
			trailPos = (trailPos + 1) % trailX.length;
			objectGroup.setOrientation(0, 1, 0, 180);
			objectGroup.setRotation(0, 0, 1, heading);
			SetPosition();
			nextUpdateTime = time + 30;
		}
	}

	public EnemyShip(Main main)
	{
		super(main);
	}

	public EnemyShip(Main main, float x_begin, float y_begin, float angle)
	{
		super(main);
		_Ship(x_begin, y_begin, angle, 0);
		// The head makes its two segments and adds them to the list. Each segment links itself to
		// the one before it.
		EnemyShip body = new EnemyShip(main, this, 1);
		pMain.main.asteroidList.Add(body);
		pMain.main.asteroidList.Add(new EnemyShip(main, body, 2));
	}

	// A body segment behind lead
	private EnemyShip(Main main, EnemyShip lead, int part)
	{
		super(main);
		leader = lead;
		// The back link lets Die splice the chain together.
		lead.follower = this;
		_Ship(lead.xPos, lead.yPos, lead.heading, part);
	}

	private void _Ship(float _xPos, float _yPos, float angle, int part)
	{
		xPos = _xPos;
		yPos = _yPos;
		heading = angle;
		radius = 0.05f;
		maxHitPoints = 1;
		hitPoints = maxHitPoints;
		// The trail holds one tick a slot, enough ticks to cover a spacing at the move speed. It
		// starts full of the spawn point, so the body unfolds behind the head.
		int length = (int)(SPACING / gc.ENEMY_DEFLECTOR_MOVESPEED) + 1;
		trailX = new float[length];
		trailY = new float[length];
		trailA = new float[length];
		for(int i = 0; i < length; i++)
		{
			trailX[i] = xPos;
			trailY[i] = yPos;
			trailA[i] = heading;
		}
		// Each segment's first shot is due one full interval after it is made.
		nextFireTime = pMain.main.current_running_time + FireInterval();
		MakeObjects();
		container.attach(pMain.main.data.enemyShip[part]);
		bitmap_2d = (part == 0) ? pMain.main.data.enemy_ship_head_2d : pMain.main.data.enemy_ship_body_2d;
		// BaseAsteroid.Hit plays the hit sound through pData.
		pData = pMain.main.data;
		ShowSelf();
		objectGroup.setOrientation(0, 1, 0, 180);
		objectGroup.setRotation(0, 0, 1, heading);
	}

	// 1500 ms over the difficulty: about 2300 ms at 0.65, 1600 at 0.95
	private long FireInterval()
	{
		return (long)(1500 / pMain.main.speed_comp);
	}

	public void Die()
	{
		RemoveSelf();
		// Close the chain: the segment behind follows the one ahead, or leads if this was the head.
		if(follower != null)
		{
			follower.leader = leader;
			if(leader == null)
				follower.nextFireTime = pMain.main.current_running_time + FireInterval();
		}
		if(leader != null)
			leader.follower = follower;
		pMain.main.effectList.Add(new EffectSmallExplosion(pMain.main, xPos, yPos));
		pMain.main.points += 100;
		pMain.main.asteroidList.Del(this);
	}

	// Each segment reports, whether it died or its list was killed (new game, warp); the level
	// adds 3 a ship.
	void RemoveSelf()
	{
		super.RemoveSelf();
		pMain.main.levelList.EnemyShipDestroyed();
	}

	public void cleanup()
	{
		// Clears the links so dead segments do not hold each other.
		leader = null;
		follower = null;
		super.cleanup();
	}
}
