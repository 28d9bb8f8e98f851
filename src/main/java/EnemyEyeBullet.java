/**
 * Creates a boss shot aimed at a target, with speed capped at ENEMY_BULLET_SPEED; a closer target
 * keeps the raw offset and moves slower.
 */
class EnemyEyeBullet extends BaseWeaponProjectile
{
	public EnemyEyeBullet(Main main){
		super(main);
	}
	
	public EnemyEyeBullet(Main main, float x_begin, float y_begin, float target_x, float target_y)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		damage = 1;
		radius = 0.06f;
		xVel = target_x - x_begin;
		yVel = target_y - y_begin;		
		float dist = (float) Math.sqrt(xVel*xVel + yVel*yVel);
		if(dist != 0 && dist > gc.ENEMY_BULLET_SPEED)
		{
			xVel *= gc.ENEMY_BULLET_SPEED / dist;
			yVel *= gc.ENEMY_BULLET_SPEED / dist;
		}
		objectGroup = pMain.main.scene.createGroup();
	    container = pMain.main.scene.createContainer();
	    container.attach(pMain.main.data.bossShotModel);
	    objectGroup.addObject(container);
		objectGroup.setOrientation(0,1,0,180);
		container.setConstantRotation(0,0,1, 320);
		
		bitmap_2d = pMain.main.data.bossBlobBallTex[0];

		ShowSelf();
	}
	
	public void Die()
	{
		RemoveSelf();
		pMain.main.enemyProjectiles.Del(this);
	}
	
	public void Hit(int damage){
		// Hits from a deflector or an eyeball are ignored; any other hit removes the shot from
		// enemyProjectiles without a spark.
		if(lastAttacker instanceof EnemyDeflector)
		{
			
		}
		else if(lastAttacker instanceof EnemyEyeball)
		{
			
		}
		else
		{
			Die();			
		}
	}
}
