/**
 * One of the boss's four eyes, held on a cord. It opens and closes in turn, and while open it
 * looks at the player and fires. Any shot but its own kind of bullet hurts it; it bleeds like the
 * amoeba, with the boss's red splats.
 */
class EnemyEyeball extends BaseAsteroid
{
	/**
	 * The cord's first end is moved to the eye on every tick.
	 */
	EffectCord cord;
	int index;
	/**
	 * homeX and homeY are the rest point. phase is in degrees, kept in 0..360, and gains 2 each
	 * tick.
	 */
	float homeX, homeY, phase;
	boolean open;
	long nextFireTime;
	private BaseGameObject previousAttacker;

	public void Update(long time)
	{
		if(nextUpdateTime < time)
		{
			// A full turn of the phase takes 180 ticks; the eye is open for the first half, so the
			// pairs started 180 apart take turns.
			phase += 2;
			if(phase >= 360)
				phase -= 360;
			// Open for 90 ticks, then closed for 90: at 30 ms a tick that is 2.7 s each way.
			SetOpen(phase < 180, time);

			// It sways a little on its cord.
			xPos = homeX + pMain.main.sin(phase) * 0.03f;
			yPos = homeY + pMain.main.cos(phase) * 0.03f;
			cord.SetEnd1(xPos, yPos);

			if(open)
			{
				// Tilts toward the player, about the axis across the line to it.
				float dx = pMain.main.playerObject.xPos - xPos;
				float dy = pMain.main.playerObject.yPos - yPos;
				// atan2(dx, dy) measures from straight up, the same convention as the headings.
				// The result is in degrees, the unit pMain.main.sin and cos take here.
				float look = (float)Math.toDegrees(Math.atan2(dx, dy));
				// The axis (cos, -sin, 0) is at right angles to the heading (sin, cos), so the eye
				// tilts 30 degrees toward the player.
				objectGroup.setOrientation(pMain.main.cos(look), -pMain.main.sin(look), 0, 30);
				// It holds fire while the player is hidden. The timer is not reset, so a shot that
				// is due goes off as soon as the player shows again.
				if(nextFireTime < time && !pMain.main.playerObject.hidden)
				{
					pMain.main.enemyProjectiles.Add(new EnemyEyeBullet(pMain.main, xPos, yPos,
							pMain.main.playerObject.xPos, pMain.main.playerObject.yPos));
					nextFireTime = time + FireInterval();
				}
			}
			SetPosition();
			nextUpdateTime = time + 30;
		}
	}

	public EnemyEyeball(Main main)
	{
		super(main);
	}

	public EnemyEyeball(Main main, float x_begin, float y_begin, float angle, EffectCord cord, int index)
	{
		super(main);
		xPos = homeX = x_begin;
		yPos = homeY = y_begin;
		phase = angle;
		this.cord = cord;
		this.index = index;
		radius = 0.12f;
		maxHitPoints = 20;
		hitPoints = maxHitPoints;
		MakeObjects();
		// It starts closed; the first Update opens it if its phase says so.
		container.attach(pMain.main.data.eyeballModelClosed[index]);
		bitmap_2d = pMain.main.data.boss_eyeball_closed_2d;
		ShowSelf();
		cord.SetEnd1(xPos, yPos);
	}

	// 900 ms over the difficulty: about 1400 ms at 0.65, 950 at 0.95
	private long FireInterval()
	{
		return (long)(900 / pMain.main.speed_comp);
	}

	// Swaps the open and closed model and bitmap; the first shot comes half an interval after
	// it opens.
	private void SetOpen(boolean shouldOpen, long time)
	{
		// It acts only on a change, so the model and the fire timer are not reset on every tick.
		if(shouldOpen == open)
			return;
		open = shouldOpen;
		if(open)
		{
			container.attach(pMain.main.data.eyeballModel[index]);
			bitmap_2d = pMain.main.data.boss_eyeball_2d;
			nextFireTime = time + FireInterval() / 2;
		}else{
			container.attach(pMain.main.data.eyeballModelClosed[index]);
			bitmap_2d = pMain.main.data.boss_eyeball_closed_2d;
			// A zero-degree turn clears the tilt, so the closed eye faces straight.
			objectGroup.setOrientation(0, 0, 1, 0);
		}
		// drop_2d shows the new bitmap when the game draws in 2D.
		drop_2d.attach(bitmap_2d);
	}

	public void Hit(int damage)
	{
		// Its own shots start on top of it, so they never hurt it.
		if(lastAttacker instanceof EnemyEyeBullet)
			return;
		// As the amoeba: a single attacker damages only once in a row.
		if(previousAttacker != lastAttacker)
		{
			// The attacker is recorded before the damage, so it cannot hurt the eye again until
			// another attacker has hit it.
			previousAttacker = lastAttacker;
			hitPoints -= damage;
			if(hitPoints < 1)
			{
				Die();
				return;
			}
			// Only a projectile carries a direction for the splat. Mine blasts, other attackers
			// and all hits in 2D get the round splat.
			if(lastAttacker instanceof BaseWeaponProjectile
					&& !(lastAttacker instanceof WeaponMineExplosion) && pMain.main.use_3d)
			{
				pMain.main.effectList.Add(new EffectBloodSplat(pMain.main, xPos, yPos, radius,
						((BaseWeaponProjectile)lastAttacker).direction, true));
			}else{
				pMain.main.effectList.Add(new EffectBloodSplatDie(pMain.main, xPos, yPos, radius, true));
			}
			// Sound errors are swallowed, so a hit or death always completes.
			try{
				if(pMain.main.use_sound)
				{
					pMain.main.data.fleshHitSound.start(0);
				}
			}catch(Exception e){}
		}
	}

	/**
	 * The level goes on to the boss's death once every eye and effect is gone; this never calls
	 * SpawnNextLevel itself.
	 */
	public void Die()
	{
		RemoveSelf();
		try{
			if(pMain.main.use_sound)
			{
				pMain.main.data.fleshExplodeSound.start(0);
			}
		}catch(Exception e){}
		// The death splat is twice the eye's radius, and the kill scores 500.
		pMain.main.effectList.Add(new EffectBloodSplatDie(pMain.main, xPos, yPos, radius * 2, true));
		pMain.main.points += 500;
		pMain.main.asteroidList.Del(this);
	}

	/**
	 * The cord is in no list, so it leaves with the eye, on death or when the list is killed
	 * (new game, warp), and only once.
	 */
	void RemoveSelf()
	{
		super.RemoveSelf();
		// RemoveSelf can run twice (death, then the list being killed). The null check makes the
		// cord go only once.
		if(cord != null)
		{
			cord.remove();
			cord = null;
		}
	}

	public void cleanup()
	{
		// Drops the references so the eye does not keep the cord or the last attacker alive.
		previousAttacker = null;
		cord = null;
		super.cleanup();
	}
}
