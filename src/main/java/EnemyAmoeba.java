/**
 * Runs an amoeba enemy that grows each pass, wobbles in scale, drifts toward random targets and
 * splits in two once big enough. Update runs at most once per 30 time units, and growth drives the
 * radius, the scale and the splitting. Hit shrinks growth and calls Die once it falls below 0.6.
 * The shared amoeba_count is raised in _Amoeba and lowered in Die, and splitting only happens
 * while it is under 10.
 */
public class EnemyAmoeba extends BaseAsteroid
{

	float rotation;
	float target_x, target_y, MIN_DISTANCE = 0.02f, xScale = 1, yScale = 1, zScale = 1, wobble, growth;
	long nextVelocityShiftTime;
	private BaseGameObject  previousAttacker;

	public void Update(long time)
	{
		if(nextUpdateTime < time)
		{
    		// Radius follows growth on each pass, replacing the radius set in _Amoeba; growth 2.0
    		// gives 0.12.
    		growth += 0.005f * pMain.main.speed_comp;
    		radius = growth * 0.06f;
    		xPos += xVel;
    		yPos += yVel;
        	Wrap();
        	SetPosition();

    		// Each axis stops on its own once within MIN_DISTANCE of the target, and Scramble runs
    		// only after both have stopped.
    		if(Math.abs(xPos - target_x) < MIN_DISTANCE)
    		{
    			xVel = 0;
    		}
    		if(Math.abs(yPos - target_y) < MIN_DISTANCE)
    		{
    			yVel = 0;
    		}
    		if(xVel == 0 && yVel == 0)
    		{
    			Scramble();
    		}
    		// Near the split, x stretches: at growth 2.45 the extra term is 0.05/0.1 * 2.45 =
    		// 1.225, so xScale is about 3.675 plus the wobble.
    		if(growth > 2.4f && pMain.main.amoeba_count < 10)
    		{
    			xScale = growth + (growth - 2.4f)/0.1f * growth + pMain.main.sin(wobble) * 0.3f;
    		}else{
    			xScale = growth + pMain.main.sin(wobble) * 0.3f;
    		}
    		yScale = growth + pMain.main.sin(-wobble) * 0.3f;
    		zScale = growth + pMain.main.cos(wobble) * 0.3f;
            objectGroup.setAbsoluteScale(xScale, yScale, zScale);
            if (drop_2d != null)
            {
            	drop_2d.setSize((int) (bitmap_2d.getWidth() * xScale * 0.6f),
                		(int) (bitmap_2d.getHeight() * yScale * 0.6f));   
            }
            objectGroup.setAbsoluteOrientation(0, 0, 1, rotation);
            rotation -= rotation > 360 ? 360 : 0;
            rotation += 5;
            wobble += 16;
            if(wobble >= 360)
            {
            	wobble -= 360;
            }
            if(growth > 2.5f)
            {
            	if(pMain.main.amoeba_count < 10)
            	{
            		try{
            			if(hitPoints > 0 && pMain.main.use_sound)
            			{
                			pMain.main.data.fleshExplodeSound.start(0);
            			}
            		}catch(Exception e){}
            		// The parent steps back one radius along rotation (a fixed 180 in 2D), and the
            		// child starts one radius the other way, so they begin two radii apart.
            		xPos -= pMain.main.cos(pMain.main.use_3d ? rotation : 180) * radius;
            		yPos -= pMain.main.sin(pMain.main.use_3d ? rotation : 180) * radius;
            		pMain.main.asteroidList.Add(new EnemyAmoeba(pMain.main, xPos + pMain.main.cos(pMain.main.use_3d ? rotation : 180) * radius, yPos + pMain.main.sin(pMain.main.use_3d ? rotation : 180) * radius));
            		growth = 1.5f + 0.5f * (float)Math.random(); 
            	}else{
            		// At the cap, growth is pinned at 2.5, so the split is retried on each pass
            		// until the count drops.
            		growth = 2.5f;
            	}
            }
    		nextUpdateTime = time + 30;    		
		}
	}

	public EnemyAmoeba(Main main)
	{
		super(main);
	}

	public EnemyAmoeba(Main main, float x_begin, float y_begin)
	{
		super(main);
		_Amoeba(x_begin, y_begin, 0);
	}

	public EnemyAmoeba(Main main, float x_begin, float y_begin, int powerup)
	{
		super(main);
		_Amoeba(x_begin, y_begin, powerup);
	}

	public void Die()
	{
		RemoveSelf();
		pMain.main.amoeba_count--;
        try{
			if(pMain.main.use_sound)
			{
    			pMain.main.data.fleshExplodeSound.start(0);
			}
		}catch(Exception e){}
        if(powerup != 0)
        	pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
		pMain.main.points += (int)(200 * pMain.main.speed_comp);
		pMain.main.asteroidList.Del(this);
	}

	public void cleanup()
	{
		previousAttacker = null;
		super.cleanup();
	}

	public void Hit(int damage)
	{
		// After the first hit, further hits in a row from the same attacker are ignored.
		if(previousAttacker != lastAttacker)
		{
			// Each damage point costs 0.9 growth: from 2.0, one hit leaves 1.1; from 1.4, it
			// leaves 0.5 and Die runs.
			growth -= 0.9f * damage;
			float angle = 0;
			// Only a non-mine projectile in 3D, with growth still at least 0.6, gets a splat aimed
			// along its direction.
			if(lastAttacker instanceof BaseWeaponProjectile && growth >= 0.6f
					&& !(lastAttacker instanceof WeaponMineExplosion) && pMain.main.use_3d)
			{
				angle = ((BaseWeaponProjectile)lastAttacker).direction; 
				pMain.main.effectList.Add(new EffectBloodSplat(pMain.main, xPos, yPos, radius, angle, false));
			}else{
				pMain.main.effectList.Add(new EffectBloodSplatDie(pMain.main, xPos, yPos, radius, false));
			}
			if(growth < 0.6f)
				Die();
	        try{
				if(growth > 0.6f && pMain.main.use_sound)
				{
		    		pMain.main.data.fleshHitSound.start(0);
				}
			}catch(Exception e){}
		}
		previousAttacker = lastAttacker;

	}

	private void _Amoeba(float _xPos, float _yPos, int powerup)
	{
		maxHitPoints = 1;
		hitPoints = maxHitPoints;
		radius = 0.12f;

		this.powerup = powerup;
		xPos = _xPos;
		yPos = _yPos;
		xVel = (float) (Math.random() * 0.02 - 0.01) * pMain.main.speed_comp;
		yVel = (float) (Math.random() * 0.02 - 0.01) * pMain.main.speed_comp;
		CheckOffscreenPause();
		objectGroup = pMain.main.scene.createGroup();
		container = pMain.main.scene.createContainer();
		objectGroup.addObject(container);
		container.attach(pMain.main.data.amoebaModel);
		objectGroup.setAbsoluteScale(1, 1, 1); 
		rotation = (float) (Math.random() * 360);
		bitmap_2d = pMain.main.data.amoeba_2d;
		container.setRotation(1, 0, 0, -90);
		radius *= 1.2f;
		pMain.main.amoeba_count++;
		wobble = 0;
		growth = 1.5f + 0.5f * (float)Math.random(); 
		ShowSelf();
	}

	public void Scramble()
	{
		float dist;
		target_x = GetRandomXPos();
		target_y = GetRandomYPos();
		// Velocity points at a new random target at ENEMY_DEFLECTOR_MOVESPEED; a zero distance
		// leaves it at zero, so the next Update scrambles again.
		xVel = target_x - xPos;
		yVel = target_y - yPos;	
		dist = (float) Math.sqrt(xVel*xVel + yVel*yVel);
		if(dist != 0)
		{
			xVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
			yVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
		}
	}
}
