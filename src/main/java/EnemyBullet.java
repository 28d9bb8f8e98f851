/*
 * Builds an enemy shot that flies from its start point toward a target, drawn as two model layers
 * spinning in opposite directions. It removes itself from enemyProjectiles on any hit except a
 * deflector's.
 */
import wildtangent.webdriver.WTContainer;

class EnemyBullet extends BaseWeaponProjectile
{
	WTContainer container2;
	public EnemyBullet(Main main){
		super(main);
	}
	
	public EnemyBullet(Main main, float x_begin, float y_begin, float target_x, float target_y)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		damage = 1;
		radius = 0.01f;
		xVel = target_x - x_begin;
		yVel = target_y - y_begin;		
		float dist = (float) Math.sqrt(xVel*xVel + yVel*yVel);
		// Speed is capped at ENEMY_BULLET_SPEED; a target closer than that keeps the raw offset,
		// so the shot moves slower.
		if(dist != 0 && dist > gc.ENEMY_BULLET_SPEED)
		{
			xVel *= gc.ENEMY_BULLET_SPEED / dist;
			yVel *= gc.ENEMY_BULLET_SPEED / dist;
		}
		objectGroup = pMain.main.scene.createGroup();
	    container = pMain.main.scene.createContainer();
	    container.attach(pMain.main.data.enemyBullet[0]);
		container.setPosition(0,0,-0.001f);
		container.setConstantRotation(0,0,1,-300);
		objectGroup.addObject(container);

	    container2 = pMain.main.scene.createContainer();
	    container2.attach(pMain.main.data.enemyBullet[1]);
	    container2.setConstantRotation(0,0,1,300);
	    objectGroup.addObject(container2);

		bitmap_2d = pMain.main.data.shot_2d;
		ShowSelf();
	}
	
	public void Die()
	{
		RemoveSelf();
		pMain.main.enemyProjectiles.Del(this);
	}
	
	public void cleanup()
	{
		container2 = null;
		super.cleanup();		
	}
	
	public void Hit(int damage){
		// A deflector redirects the shot in its own Hit, so the shot survives.
		if(lastAttacker instanceof EnemyDeflector)
		{
			
		}else{
			pMain.main.effectList.Add(new EffectSpark(pMain.main, xPos, yPos, direction));
			Die();			
		}
	}
}
