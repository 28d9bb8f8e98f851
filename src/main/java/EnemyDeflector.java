/**
 * Runs a deflector that wanders between random points outside the field's center band and bounces
 * other objects off itself. Scramble sets a target and the moving flag; Update clears the flag on
 * arrival and then damps the velocity. Hit hurts a PlayerBeretta, ignores mine blasts and
 * redirects everything else. The deflector removes itself from persistantObjects when the level is
 * 25.
 */
class EnemyDeflector extends BaseAsteroid
{
	float target_x, target_y, MIN_DISTANCE = 0.02f;
	private boolean moving;
	
	public void Update(long time)
	{
		if(nextUpdateTime < time)
		{
			if(moving)
			{
				if(Math.abs(xPos - target_x) < MIN_DISTANCE && 
						Math.abs(yPos - target_y) < MIN_DISTANCE)
				{
					moving = false;
				}
			}else{
				// Once it has arrived, speed decays by 10% per pass instead of stopping at once.
				xVel *= 0.9f;
				yVel *= 0.9f;
			}
			
		    if(pMain.main.level == 25)
		    {
		    	Die();
		    }
			
			super.Update(time);
		}
	}

	public EnemyDeflector(Main main)
	{
		super(main);
	}
	
	public EnemyDeflector(Main main, float x_begin, float y_begin)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		damage = 0;
		hitPoints = 1;
		radius = 0.05f;
		Scramble();
		objectGroup = pMain.main.scene.createGroup();
	    container = pMain.main.scene.createContainer();
	    container.attach(pMain.main.data.deflectorModel);
	    container.setAbsoluteOrientation(1,0,0,-90);
	    objectGroup.setConstantRotation(-1,0.5f,1,200);
	    objectGroup.addObject(container);
	    bitmap_2d = pMain.main.data.pyramid_2d;
		ShowSelf();
	}
	
	public void Die()
	{
		RemoveSelf();
		pMain.main.persistantObjects.Del(this);
	}
		
	float GetRandomXPos(){
		// Picks a value within 90% of the field either side, then pushes anything inside 20% out
		// to that edge: with field_width 1, 0.1 becomes 0.2 and -0.05 becomes -0.2.
		float x = (float)Math.random() * (field_width * 0.9f) * 2 - field_width * 0.9f;
		if(Math.abs(x) < field_width * 0.2f)
		{
			x = x > 0 ? field_width * 0.2f : -(field_width * 0.2f);
		}
		return x;
	}

	float GetRandomYPos(){
		float y = (float)Math.random() * (field_height * 0.9f) * 2 - field_height * 0.9f;
		if(Math.abs(y) < field_height * 0.2f)
		{
			y = y > 0 ? field_height * 0.2f : -(field_height * 0.2f);
		}
		return y;
	}
	
	public void Hit(int damage){
		if(lastAttacker instanceof PlayerBeretta)
		{
			if(!pMain.main.god_mode)
			lastAttacker.Hit(1);			
		}
		else if(lastAttacker instanceof WeaponMineExplosion)
		{
		}
		else
		{
			pMain.main.effectList.Add(new EffectSpark(pMain.main, lastAttacker.xPos, lastAttacker.yPos, 0));
	        if(pMain.main.use_sound) pMain.main.data.deflectSound.start(0);
			// The attacker keeps its speed but gets a random heading and is moved to 1.5 radii
			// from the center, outside the deflector's radius.
			float speed = (float) Math.sqrt(lastAttacker.xVel * lastAttacker.xVel + lastAttacker.yVel * lastAttacker.yVel);
			float angle = (float)Math.random() * 360;
			lastAttacker.xVel = speed * pMain.main.sin(angle);
			lastAttacker.yVel = speed * pMain.main.cos(angle);
			lastAttacker.xPos = xPos + radius * 1.5f * pMain.main.sin(angle);
			lastAttacker.yPos = yPos + radius * 1.5f * pMain.main.cos(angle);
			if(lastAttacker instanceof BaseWeaponProjectile)
			{
				((BaseWeaponProjectile)lastAttacker).direction = angle;				
			}
		}
	}
	public void Scramble()
	{
		float dist;
		target_x = GetRandomXPos();
		target_y = GetRandomYPos();
		xVel = target_x - xPos;
		yVel = target_y - yPos;	
		dist = (float) Math.sqrt(xVel*xVel + yVel*yVel);
		if(dist != 0)
		{
			xVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
			yVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
		}
		moving = true;
	}
}
