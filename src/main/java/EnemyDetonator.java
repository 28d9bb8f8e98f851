/**
 * Runs a detonator that glides to a random point and, when hit, bursts into eight EnemyBullet2
 * shots spaced 45 apart, awarding 100 points. Its RemoveSelf also reports the loss to levelList.
 */
class EnemyDetonator extends BaseAsteroid
{
	float target_x, target_y, MIN_DISTANCE = 0.02f;
	
	public void Update(long time)
	{
		if(nextUpdateTime < time)
		{
			super.Update(time);
			// Each axis stops on its own within MIN_DISTANCE, and this class picks no new target
			// afterward.
			if(Math.abs(xPos - target_x) < MIN_DISTANCE)
			{
				xVel = 0;
			}
			if(Math.abs(yPos - target_y) < MIN_DISTANCE)
			{
				yVel = 0;
			}
		}
	}
	
	public EnemyDetonator(Main main)
	{
		super(main);
	}
	
	public EnemyDetonator(Main main, float x_begin, float y_begin)
	{
		super(main);
		// The target is pulled in to 90% of a random position, and speed is capped at
		// ENEMY_DEFLECTOR_MOVESPEED.
		target_x = GetRandomXPos() * 0.9f;
		target_y = GetRandomYPos() * 0.9f;		
		xPos = x_begin;
		yPos = y_begin;
		damage = 1;
		hitPoints = 1;
		radius = 0.06f;
		xVel = target_x - xPos;
		yVel = target_y - yPos;		
		float dist = (float) Math.sqrt(xVel*xVel + yVel*yVel);
		if(dist != 0 && dist > gc.ENEMY_DEFLECTOR_MOVESPEED)
		{
			xVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
			yVel *= gc.ENEMY_DEFLECTOR_MOVESPEED / dist;
		}
		objectGroup = pMain.main.scene.createGroup();
	    container = pMain.main.scene.createContainer();
	    container.attach(pMain.main.data.detonatorModel);
	    container.setAbsoluteOrientation(1,0,0,-90);
	    objectGroup.setConstantRotation(0,0,1,-50);
	    objectGroup.addObject(container);
	    bitmap_2d = pMain.main.data.detonator_2d;

		ShowSelf();
	}
	
	public void Die()
	{
		RemoveSelf();
		int i = 0;
		// The loop runs for i from 0 to 7, giving directions 0, 45, ... 315.
		do{
			pMain.main.enemyProjectiles.Add(new EnemyBullet2(pMain.main, xPos, yPos, i*45));
			i++;			
		} while(i < 8);
		
		pMain.main.points += 100;
		pMain.main.neutralObjects.Del(this);
	}
	
	// Notifies the level list so it can count destroyed detonators, also when a new game kills
	// the list, which calls only RemoveSelf.
	void RemoveSelf()
	{
		super.RemoveSelf();
		pMain.main.levelList.DetonatorDestroyed();
	}
	
	public void Hit(int damage){
		Die();
	}
}
