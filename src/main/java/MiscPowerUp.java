/*
 * Runs a collectible power-up that drifts toward the origin while spinning, and is removed when it
 * leaves the field or is hit by a visible player ship. The constructor builds a scene group of
 * three spinning containers and picks the icon model and 2D bitmap from the negated type kept in
 * damage. Update and Hit both end in Die, which removes it from the scene and the power-up list.
 */
import wildtangent.webdriver.WTContainer;

class MiscPowerUp extends BaseGameObject
{
	float direction;
	
	WTContainer part2Container;
	WTContainer iconContainer;
	
	public void Update(long timeNow)
	{
		// A step runs at most once per 30 time units, since nextUpdateTime only advances when one
		// runs.
		if(nextUpdateTime < timeNow)
		{
			if(drop_2d != null) drop_2d.setVisible(!pMain.main.use_3d);
			
			xPos += xVel;
			yPos += yVel;
			
			// The edge test comes after the move, so the object dies before being repositioned
			// past the edge.
			if(IsOffEdge())
			{
				Die();
				return;
			}
			objectGroup.setOrientation(0.0f, 1.0f, 1.0f, 0.0f);
			objectGroup.setRotation(0.0f, 1.0f, 0.0f, direction + 180.0f);
			SetPosition();
			nextUpdateTime = timeNow + 30;
		}
	}
	
	public MiscPowerUp(Main main, int type, float X, float Y)
	{
		super(main);
		
		foreground_2d = true;
		
		xPos = X;
		yPos = Y;
		
		// Drift back toward the origin at a random speed
		xVel = -Math.signum(X)/(200.0f + (float)(Math.random()*(250-100)));
		// With X = 2, xVel lies between -1/200 and -1/350; a coordinate of exactly 0 gives no
		// motion on that axis.
		yVel = -Math.signum(Y)/(200.0f + (float)(Math.random()*(250-100)));
		direction = 0.0f;
		
		radius = 0.1f;
		
		// The switch and Hit tell power-ups apart by these values, -1 to -9.
		damage = -type;	
		
		objectGroup = pMain.main.scene.createGroup();
		
		iconContainer = pMain.main.scene.createContainer();
		iconContainer.setConstantRotation((float)Math.random()*2 - 1, (float)Math.random()*2 - 1, 0.0f, -((float)Math.random()*(200-100) + 100));
		objectGroup.addObject(iconContainer);
		
		part2Container = pMain.main.scene.createContainer();
		part2Container.attach(pMain.main.data.powerUpPart2);
		part2Container.setConstantRotation(1.0f, 1.0f, 0.0f, 200.0f);
		objectGroup.addObject(part2Container);
		
		container = pMain.main.scene.createContainer();
		container.attach(pMain.main.data.powerUpPart1);
		container.setConstantRotation(1.0f, 1.0f, 0.0f, 200.0f);
		objectGroup.addObject(container);
			
		switch(damage)
		{
			case -1:
				iconContainer.attach(pMain.main.data.powerupTripleShotModel);
				bitmap_2d = pMain.main.data.weapIcons[1];
				break;
			case -2:
				iconContainer.attach(pMain.main.data.powerupMissileModel);
				bitmap_2d = pMain.main.data.weapIcons[2];
				break;
			case -3:
				iconContainer.attach(pMain.main.data.powerupMine);
				bitmap_2d = pMain.main.data.weapIcons[3];
				break;
			case -4:
				iconContainer.attach(pMain.main.data.powerupMachinegunModel);
				bitmap_2d = pMain.main.data.weapIcons[4];
				break;	
			case -5:
				iconContainer.attach(pMain.main.data.powerupShield);
				iconContainer.setScale(0.05f, 0.05f, 0.05f);
				bitmap_2d = pMain.main.data.shieldTex;
				break;
			// Type 6 attaches no icon model and sets no bitmap.
			case -6:
				break;
			case -7:
				iconContainer.attach(pMain.main.data.powerup100pts);
				bitmap_2d = pMain.main.data.points100;
				break;
			case -8:
				iconContainer.attach(pMain.main.data.powerup200pts);
				bitmap_2d = pMain.main.data.points200;
				break;
			case -9:
				iconContainer.attach(pMain.main.data.powerupExtraLifeModel);
				bitmap_2d = pMain.main.data.extraLifeTex;
				break;		
		}		
		
		ShowSelf();
	}
	
	public void Die()
	{
		RemoveSelf();
		pMain.main.powerupList.Del(this);
	}
	
	public void cleanup()
	{
		part2Container = null;
      	iconContainer = null;
        super.cleanup();
	}
	
	public void Hit(int amt)
   	{
   		
   		// lastAttacker must be a PlayerShip or the cast throws; a hidden ship leaves the power-up
   		// alive.
   		if(!((PlayerShip) lastAttacker).hidden)
   		{
   			if(pMain.main.use_sound)
   			{
		   		try
		   			{
 		  				if((damage == -8) || (damage == -7)) pMain.main.data.pickupSound.start(0);
 		  				else if(damage <= -5) pMain.main.data.shieldSound.start(0);
 		  				else pMain.main.data.pickupSound.start(0);
		   			}
		   			catch(Exception e)
   					{
   					
   					}
   			}
	   		// Die still runs when starting a sound throws, because the exception is swallowed.
	   		Die();
   		}
   	}
}
