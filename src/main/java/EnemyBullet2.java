/**
 * Creates a detonator shot that flies straight along a given direction at ENEMY_BULLET_SPEED and
 * dies, with a spark, on any hit except a deflector's.
 */
class EnemyBullet2 extends BaseWeaponProjectile
{
	public EnemyBullet2(Main main){
		super(main);
	}
	
	public EnemyBullet2(Main main, float x_begin, float y_begin, float _direction)
	{
		super(main);
		xPos = x_begin;
		yPos = y_begin;
		damage = 1;
		direction = _direction;
		radius = 0.06f;
		// sin feeds x and cos feeds y, so direction 0 moves along +y.
		xVel = pMain.main.sin(direction) * gc.ENEMY_BULLET_SPEED;
		yVel = pMain.main.cos(direction) * gc.ENEMY_BULLET_SPEED;
		objectGroup = pMain.main.scene.createGroup();
	    container = pMain.main.scene.createContainer();
	    container.attach(pMain.main.data.detonatorBullet);
		objectGroup.addObject(container);
		objectGroup.setOrientation(0,1,0,180);
		objectGroup.setRotation(0,0,1,direction);

		bitmap_2d = pMain.main.data.shot_2d;

		ShowSelf();
	}
	
	public void Die()
	{
		RemoveSelf();
		pMain.main.enemyProjectiles.Del(this);
	}
	
	public void Hit(int damage){
		if(lastAttacker instanceof EnemyDeflector)
		{
			
		}else{
			pMain.main.effectList.Add(new EffectSpark(pMain.main, xPos, yPos, direction));
			Die();			
		}
	}
}
