/*
 * Drives the player's ship: it turns the input flags into turning, thrust and movement, and it
 * keeps the 3D scene groups and the 2D overlay drops in step with the ship's position. It also
 * handles spawning, death, shields and pickups. Init builds the scene objects once. Update then
 * runs at most every 30 ms: while hidden it only waits for a respawn through HiddenUpdate and
 * Show; otherwise it applies weapons, turning and thrust, then moves, wraps and repositions
 * everything through SetPosition. Hit takes both damage and pickups, and the shield and blob-ball
 * counters are kept in step with the visible objects by their Add and Remove methods.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTLight;

public class PlayerShip extends BaseGameObject
{
	/**
	 * Child of objectGroup that holds the ship model's container; Update turns this group, so the
	 * ship can rotate apart from the shield and blob groups.
	 */
	WTGroup shipGroup;

	/**
	 * Earliest time Show may respawn the ship; Die sets it 500 ms ahead.
	 */
	long nextSpawnTime;

	/**
	 * False while the ship is being swallowed on the boss level; Hit then ignores everything and
	 * Update skips input.
	 */
	boolean have_control;
	boolean fading_in;
	/**
	 * Ship model opacity during fade-in, stepped from 0 toward 255.
	 */
	int opacity;

	/**
	 * Set when the third blob ball lands, so the swallow sequence in Update runs only once.
	 */
	boolean firstEaten;
	boolean hidden;

	/**
	 * Depth of the ship group; it rises while the ship is being swallowed.
	 */
	float player_z;

	boolean turnLeft;
	boolean turnRight;
	boolean throttleOn;
	boolean fire;
	boolean fireSpecial;

	/**
	 * Earliest time for the next exhaust puff, limiting puffs to one per 60 ms.
	 */
	long nextThrustPuff;
	long nextTurnTime;
	long nextWeaponSwitch;

	boolean debugMode;

	int lives;
	int ammo;

	boolean chainGunFire;
	WTContainer chainGunContainer;
	WTDrop chainGunDrop;
	WTLight chainGunFlare;
	int max_gun;

	int specialGun;

	WTGroup bossBlobGroup;
	/**
	 * Six containers are built, but AddbossBlobBall stops at three, so only the first three are
	 * ever attached.
	 */
	WTContainer[] bossBlobBalls;
	int activebossBlobBalls;
	/**
	 * One 2D drop per attached blob ball, filled only when 3D rendering is off.
	 */
	WTDrop[] grubDrops = new WTDrop[3];

	long bossEatenTime;
	/**
	 * Deadline after which a pending shield hit actually removes a ball.
	 */
	long nextShieldLossTime;

	boolean shieldHit;
	WTGroup shieldGroup;
	WTContainer[] shieldContainer;
	WTContainer shieldSphereContainer;
	int activeShieldBalls;
	WTDrop shield_drop;

	/**
	 * Flips every update to alternate between the two shield textures.
	 */
	boolean shield_frame;

	float rollAngle;
	float turnAngle;
	
	float boss_suck_x;
	float boss_suck_y;
	float boss_suck_z;
	float boss_suck_xvel;
	float boss_suck_yvel;
	float boss_suck_zvel;
	
	public PlayerShip(Main _pMain)
	{
		super(_pMain);
	}
		
	/**
	 * Order matters here: objectGroup must exist before CreatebossBlob and CreateShield add their
	 * groups to it, and bitmap_2d must be set before ShowSelf makes a drop from it.
	 */
	public void Init()
	{
		debugMode = false;
		damage = 30;
		
		turnLeft = false;
		turnRight = false;
		throttleOn = false;
		fire = false;
		fireSpecial = false;
		fading_in = false;

		nextSpawnTime = 0;

		lives = 5;

		player_z = 0.0f;

		have_control = true;

		activebossBlobBalls = 0;
		chainGunFire = false;

		hidden = true;

		chainGunFlare = pMain.main.scene.createLight(1);
		chainGunFlare.setColor(100, 100, 0);
		chainGunFlare.setQuadraticAttenuation(1.5f);
		chainGunFlare.setPosition(xPos, yPos, 0.0f);

		objectGroup = pMain.main.scene.createGroup();

		shipGroup = pMain.main.scene.createGroup();
		this.shipGroup.addObject(this.container = pMain.main.scene.createContainer());
		objectGroup.addObject(shipGroup);

		CreatebossBlob();

		bitmap_2d = pMain.main.data.ship_2d[0];
		ShowSelf();
		CreateShield();
		// Built visible for setup but left hidden until Show runs.
		objectGroup.setVisible(false);
		drop_2d.setVisible(false);
	}

	public void CleanupShield()
	{
		for (int x=0;x<shieldContainer.length;x++)
		{
			shieldContainer[x] = null;
		}
		shieldContainer = null;
		shieldSphereContainer = null;
		shieldGroup = null;
	}

	/**
	 * Drops references only; removing drops from the overlay is RemoveSelf's job. The shield
	 * references are cleared before the base class cleans up.
	 */
	public void cleanup()
	{
		for (int x=0;x<bossBlobBalls.length;x++)
		{
			bossBlobBalls[x] = null;
		}
		bossBlobBalls = null;
		chainGunContainer = null;
		bossBlobGroup = null;
		shipGroup = null;
		chainGunFlare = null;
		chainGunDrop = null;
		shield_drop = null;
		for (int x=0;x<grubDrops.length;x++)
		{
			grubDrops[x] = null;
		}
		CleanupShield();
		super.cleanup();
	}

	/**
	 * Removes blob and shield balls through their own methods so that their scene objects and
	 * drops are detached before the counters are reset.
	 */
	public void Reset()
	{
		Hide();
		DisableThruster();

		while (activebossBlobBalls > 0)
		{
			RemovebossBlobBall();
		}
		while (activeShieldBalls > 0)
		{
			ReallyRemoveShieldBall();
		}
		
		debugMode = false;
		damage = 10;

		turnLeft = false;
		turnRight = false;
		throttleOn = false;
		fire = false;
		fireSpecial = false;
		fading_in = false;

		nextSpawnTime = 0;

		lives = 5;

		shipGroup.setConstantRotation(1,1,1,0);

		have_control = true;

		player_z = 0.0f;

		rollAngle = 0.0f;
		turnAngle = 0.0f;

		activebossBlobBalls = 0;
		chainGunFire = false;

		hidden = true;

		chainGunFlare = pMain.main.scene.createLight(1);
		chainGunFlare.setColor(100, 100, 0);
		chainGunFlare.setQuadraticAttenuation(1.5f);
		chainGunFlare.setPosition(xPos, yPos, 0.0f);

		nextUpdateTime = 0;
		nextThrustPuff = 0;
		nextTurnTime = 0;
		nextWeaponSwitch = 0;
	}

	public void UnlockNextWeapon()
	{
	}

	/**
	 * While hidden, pressing fire is what respawns the ship, subject to Show's lives and timer
	 * checks.
	 */
	public void HiddenUpdate(long _time)
	{
		if (fire)
		{
			Show(_time);
		}
	}

	public void ShowActiveGuns()
	{
	}
	
	/**
	 * Runs at most once per 30 ms; nextUpdateTime is advanced only at the end of a full pass, so a
	 * hidden ship returns early and is checked again on the next call.
	 */
	public void Update(long _time)
	{
		if (nextUpdateTime < _time)
		{

			// Debug mode feeds random inputs: a random gun every 5 to 25 seconds, a new turn
			// direction every 0.5 to 1.5 seconds, and random fire and throttle each pass.
			if (debugMode == true)
			{
				max_gun = 4;
				if (_time > nextWeaponSwitch)
				{
					PickupGun((int) (Math.random()*5));
					nextWeaponSwitch = _time+(long) (Math.random()*20000)+5000;
				}
				if (_time > nextTurnTime)
				{
					if (Math.random()*10 > 5)
					{
						turnLeft = true;
						turnRight = false;
					}
					else
					{
						turnLeft = false;
						turnRight = true;
					}
					nextTurnTime = _time+(long) (Math.random()*1000)+500;
				}
				if (Math.random()*10 > 8)
				{
					fire = true;
					fireSpecial = false;
				}
				else
				{
					fire = false;
					fireSpecial = true;
				}

				// Gun 4 is the one handled below with a container that follows the nose, so debug
				// mode keeps normal fire on while it is selected.
				if (specialGun == 4)
				{
					fire = true;
				}

				if (Math.random()*10 > 7)
				{
					throttleOn = true;
				}
				else
				{
					DisableThruster();
					throttleOn = false;
				}
			}

			if (hidden)
			{
				HiddenUpdate(_time);
			}
			else
			{
				ApplybossBlob();

				if (have_control == true)
				{
					ApplyWeapons();

					ApplyTurning();

					ApplyThrusters();
				}
				else
				{
					// While swallowed, depth rises by 2/60 per pass once bossEatenTime has passed,
					// which makes about 1 unit every 30 passes.
					if (bossEatenTime < _time && hidden == false)
					{
						player_z += 2.0f/60.0f;
					}
				}
	
				ApplyMisc();
			}

			// Visibility is refreshed before the hidden check, so the overlays are hidden too
			// while the ship waits to respawn.
			if (drop_2d != null)
			{
				drop_2d.setVisible(!hidden && !pMain.main.use_3d);
			}
			if (this.shield_drop != null)
			{
				this.shield_drop.setVisible(!hidden && this.activeShieldBalls > 0);
			}
			for (int x=0;x<grubDrops.length;x++)
			{
				if (grubDrops[x] != null)
				{
					grubDrops[x].setVisible(!hidden);
				}
			}
			if (hidden)
			{
				return;
			}

			////////////////////////////////////////////////////////////
			// Vector Movement

			xPos = xPos + xVel;
			yPos = yPos + yVel;

			Wrap();

			////////////////////////////////////////////////////////////
			// Shield Frame Toggle

			shield_frame = !shield_frame;

			pMain.main.data.shieldModel.setTexture((shield_frame ? pMain.main.data.ashieldTex : pMain.main.data.bshieldTex).GetBitmap(pMain.main.scene));

			////////////////////////////////////////////////////////////
			// bossGrub Balls

			if (pMain.main.level != 25)
			{
				while (activebossBlobBalls > 0)
				{
					RemovebossBlobBall();
				}
			}

			////////////////////////////////////////////////////////////
			// bossBlob being eaten

			if (have_control == true)
			{
				shipGroup.setOrientation(0,1,-1,180);
				shipGroup.setRotation(0,1,0,(turnAngle)+180);
				shipGroup.setRotation(0,0,1,(-rollAngle));
			}
			else
			{
				// On the first pass after bossEatenTime, the velocity is set to cover the distance
				// to the origin in 30 passes, for example xPos 0.6 gives xVel -0.02.
				if (bossEatenTime < _time && firstEaten == true)
				{
					firstEaten = false;
					xVel = -xPos/30.0f;
					yVel = -yPos/30.0f;
					if (pMain.main.use_sound)
					{
						pMain.main.data.evilLaugh.start(0);
					}
					pMain.main.levelList.EatPlayer();
				}
			}

			// Picks one of the 2D frames in 18-degree steps, rounding to the nearest step. For
			// example, 90 gives 99/18 = 5, and 355 gives 364/18 = 20, which wraps to frame 0, so
			// only indices 0 to 19 are used.
			int which_angle = (int)((turnAngle + 9)/18);

			if (which_angle == 20)
			{
				which_angle = 0;
			}

			bitmap_2d = pMain.main.data.ship_2d[which_angle];

			////////////////////////////////////////////////////////////
			// Shield Disable Blink

			if (shieldHit == true && _time > nextShieldLossTime)
			{
				shieldHit = false;
				ReallyRemoveShieldBall();
			}

			if (drop_2d != null)
			{
				drop_2d.attach(bitmap_2d);
			}
			SetPosition();

			// Opacity climbs 5 per pass, so a full fade from 0 takes 51 passes, about 1.5 seconds
			// at the 30 ms rate.
			if (fading_in == true)
			{
				opacity += 5;
				if (opacity >= 255)
				{
					fading_in = false;
					opacity = 255;
					pMain.main.data.shipModel.setOpacity(255);
				}
				pMain.main.data.shipModel.setOpacity(opacity);
			}

			if (specialGun != 4)
			{
				fireSpecial = false;
			}
			else
			{
				// The gun sits 0.12 units ahead along the heading, using the same sin-for-x and
				// cos-for-y convention as the thrusters.
				chainGunContainer.setPosition(xPos + (pMain.main.sin(turnAngle) * 0.12f),yPos + (pMain.main.cos(turnAngle) * 0.12f),0);
				chainGunContainer.setOrientation(0,0,1,-turnAngle);

				if (pMain.main.use_lighting)
				{
					chainGunFlare.setPosition(xPos + (pMain.main.sin(turnAngle) * 0.12f),yPos + (pMain.main.cos(turnAngle) * 0.12f),0);
				}
				// When the special is not firing, the gun container, its 2D drop and the flare
				// light are all taken away.
				if (fireSpecial == false)
				{
					chainGunContainer.setVisible(false);
					if (chainGunFlare != null)
					{
						pMain.main.mainStage.removeObject(chainGunFlare);
					}
					chainGunDrop.setVisible(false);
				}
			}
	
			nextUpdateTime = _time + 30;
		}
	}

	public void ApplyWeapons()
	{
	}

	public void ApplyMisc()
	{
	}

	/**
	 * Each pass turns 10 degrees and rolls 5 degrees, with roll clamped to plus or minus 60. With
	 * no turn input, roll decays by 10 percent per pass, for example 60, then 54, then 48.6. The
	 * heading is then wrapped into the range 0 to 360.
	 */
	public void ApplyTurning()
	{
		if (this.turnLeft == true)
		{
			turnAngle = turnAngle - 10.0f;
			rollAngle = rollAngle - 5.0f;
		}
		if (this.turnRight == true)
		{
			turnAngle = turnAngle + 10.0f;
			rollAngle = rollAngle + 5.0f;
		}
		if (rollAngle > 60.0f)
		{
			rollAngle = 60.0f;
		}
		if (rollAngle < -60.0f)
		{
			rollAngle = -60.0f;
		}
		if (this.turnLeft == false && this.turnRight == false)
		{
			rollAngle = (float) (rollAngle - (rollAngle * 0.1));
		}
		if (turnAngle < 0)
		{
			turnAngle += 360;
		}
		if (turnAngle >= 360)
		{
			turnAngle -= 360;
		}
	}

	public void ApplyThrusters()
	{
		// Heading 0 points along +y, so thrust adds 0.002 per pass along sin and cos of turnAngle.
		if (throttleOn == true)
		{
			// thrusters ON
			xVel = xVel + (pMain.main.sin(turnAngle))*0.002f;
			yVel = yVel + (pMain.main.cos(turnAngle))*0.002f;

			if (pMain.main.current_running_time > nextThrustPuff)
			{
				// The puff starts 0.05 behind the ship and drifts backward at 0.01 per step.
				pMain.main.playerPuffList.Add(new EffectExhaustPuff(pMain.main, xPos - (pMain.main.sin(turnAngle))*0.05f, yPos - (pMain.main.cos(turnAngle))*0.05f,-(float) (pMain.main.sin(turnAngle)*0.01),-(float) (pMain.main.cos(turnAngle)*0.01)));
				nextThrustPuff = pMain.main.current_running_time+60;
			}
	

			// Errors from the sound start are swallowed so that thrust keeps working without
			// audio.
			try
			{
				if (pMain.main.use_sound == true && pMain.main.data.thrusterSound.isPlaying() == false)
				{
					pMain.main.data.thrusterSound.start(1);
				}
			}
			catch (Exception ex) {}

			if (pMain.main.use_sound)
			{
				// Pans the thruster sound by the ship's horizontal position.
				pMain.main.data.thrusterSound.setPan((int)(xPos * pMain.main.stereo_effect));
			}
		}

		// A squared speed above 0.01 means a speed above 0.1.
		float speed_squared = xVel * xVel + yVel * yVel;

		// When the squared speed exceeds 0.01, velocity is scaled by 0.01/speed_squared. Example:
		// xVel=0.2, yVel=0 gives 0.04 and a new xVel of 0.05, so faster ships are pulled back harder.
		if (speed_squared != 0.0f && speed_squared > 0.01f)
		{
			// moderate free forward speed
			xVel = xVel * (0.01f / speed_squared);
			yVel = yVel * (0.01f / speed_squared);
		}
	}

	public void KillFlame()
	{
	}
	
	public void DisableThruster()
	{
		if (pMain.main.data.thrusterSound != null)
		{
			pMain.main.data.thrusterSound.stop();
		}
	}

	/**
	 * Each drop is removed from the overlay and its reference cleared, so a later RefreshDrops or
	 * SetPosition skips it.
	 */
	void RemoveSelf()
	{
		pMain.main.topGroup.removeObject(objectGroup);
		if (drop_2d != null)
		{
			pMain.main.middleDrop.removeDrop(drop_2d);
		}
		drop_2d = null;
		if (shield_drop != null)
		{
			pMain.main.middleDrop.removeDrop(shield_drop);
		}
		shield_drop = null;
		if (chainGunDrop != null)
		{
			pMain.main.middleDrop.removeDrop(chainGunDrop);
		}
		chainGunDrop = null;
		for (int x=0;x<grubDrops.length;x++)
		{
			if (grubDrops[x] != null)
			{
				pMain.main.middleDrop.removeDrop(grubDrops[x]);
				grubDrops[x] = null;
			}
		}
	}
	
	/**
	 * Creates fresh overlay drops for the shield, the ship and the gun, all hidden until Update or
	 * Show makes them visible.
	 */
	void ShowSelf()
	{
		pMain.main.topGroup.addObject(objectGroup);
		shield_drop = pMain.main.middleDrop.addDrop(pMain.main.data.shield_2d);
		shield_drop.setVisible(false);


		drop_2d = null;
		drop_2d = pMain.main.middleDrop.addDrop(bitmap_2d);
		drop_2d.setVisible(false);

		chainGunDrop = null;
		chainGunDrop = pMain.main.middleDrop.addDrop(pMain.main.data.machinegun_2d);
		chainGunDrop.setVisible(false);
		SetPosition();
	}

	void SetPosition()
	{
		if (objectGroup != null)
		{
			objectGroup.setPosition(xPos, yPos, player_z);
		}
		// 2D drops are centred on the ship's screen position
		if (drop_2d != null)
		{
			// Screen y grows downward, so world y is subtracted from the 280 line, while x is
			// added to the 320 column.
			drop_2d.setPosition(pMain.main.translate_x(320) + (int)(xPos * field_width_2d_mul) - drop_2d.getWidth()/2, pMain.main.translate_y(280) - (int)(yPos * field_height_2d_mul) - drop_2d.getHeight()/2);
		}
		if (shield_drop != null)
		{
			shield_drop.setPosition(pMain.main.translate_x(320) + (int)(xPos * field_width_2d_mul) - shield_drop.getWidth()/2, pMain.main.translate_y(280) - (int)(yPos * field_height_2d_mul) - shield_drop.getHeight()/2);
		}
		if (chainGunDrop != null)
		{
			// The 2D gun is drawn 0.1 units ahead along the heading, slightly closer than the 3D
			// gun.
			float gun_x = pMain.main.sin(turnAngle) * 0.1f;
			float gun_y = pMain.main.cos(turnAngle) * 0.1f;
			chainGunDrop.setPosition(pMain.main.translate_x(320) + (int)((xPos + gun_x) * field_width_2d_mul) - chainGunDrop.getWidth()/2, pMain.main.translate_y(280) - (int)((yPos + gun_y) * field_height_2d_mul) - chainGunDrop.getHeight()/2);
		}
		for (int x=0;x<grubDrops.length;x++)
		{
			if (grubDrops[x] != null)
			{
				grubDrops[x].setPosition(pMain.main.translate_x(320) + (int)(xPos * field_width_2d_mul) - grubDrops[x].getWidth()/2, pMain.main.translate_y(280) - (int)(yPos * field_height_2d_mul) - grubDrops[x].getHeight()/2);
			}
		}
	}

	/**
	 * Replaces a drop with a new one that has the same bitmap, size and position. Callers must
	 * store the returned handle because the old one has been removed; a null drop returns null.
	 */
	private WTDrop remakeDrop(WTDrop theDrop)
	{
		if (theDrop != null)
		{
			WTBitmap my_bitmap = theDrop.getBitmap();
			int x = theDrop.getX();
			int y = theDrop.getY();
			int w = theDrop.getWidth();
			int h = theDrop.getHeight();
			pMain.main.middleDrop.removeDrop(theDrop);
			theDrop = pMain.main.middleDrop.addDrop(my_bitmap);
			theDrop.setSize(w,h);
			theDrop.setPosition(x,y);
			return theDrop;
		}
		else
		{
			return null;
		}
	}

	/**
	 * The base class refreshes its drops first, then each of the ship's own overlay drops is
	 * rebuilt in place.
	 */
	public void RefreshDrops()
	{
		super.RefreshDrops();
		chainGunDrop = remakeDrop(chainGunDrop);
		shield_drop = remakeDrop(shield_drop);
		for (int x=0;x<grubDrops.length;x++)
		{
			if (grubDrops[x] != null)
			{
				grubDrops[x] = remakeDrop(grubDrops[x]);
			}
		}
	}

	/**
	 * Needs objectGroup to exist already. It builds three shield rings that share one model, each
	 * spinning on a different axis and speed, plus a sphere that is shown once at least one ring
	 * is active.
	 */
	public void CreateShield()
	{
		shieldGroup = pMain.main.scene.createGroup();
		shieldContainer = new WTContainer[3];
		shieldSphereContainer = pMain.main.scene.createContainer();
		shieldSphereContainer.attach(pMain.main.data.shieldSphereModel);
		shieldSphereContainer.setAbsoluteScale(0.1f,0.1f,0.1f);
		shieldSphereContainer.setVisible(false);
		shieldGroup.addObject(shieldSphereContainer);
		for (int x=0;x<shieldContainer.length;x++)
		{
			shieldContainer[x] = pMain.main.scene.createContainer();
			shieldContainer[x].attach(pMain.main.data.shieldModel);
			shieldContainer[x].setVisible(false);
			shieldContainer[x].setAbsoluteScale(0.15f,0.05f,0.15f);
			shieldContainer[x].setPosition(0,0,0);
			shieldGroup.addObject(shieldContainer[x]);
		}
		shieldContainer[0].setConstantRotation(1,0,0,750);
		shieldContainer[1].setRotation(-0.5f,1,0,90);
		shieldContainer[1].setConstantRotation(0,0,1,600);
		shieldContainer[2].setRotation(0,1,0,90);
		shieldContainer[2].setRotation(0,0,1,-90);
		shieldContainer[2].setConstantRotation(0,1,0,500);

		activeShieldBalls = 0;

		shieldGroup.setAbsolutePosition(0,0,0);

		objectGroup.addObject(shieldGroup);
	}

	/**
	 * Rings are shown in index order; a fourth pickup gives an extra life instead. The collision
	 * radius grows to 0.08 while any shield is up.
	 */
	public void AddShieldBall()
	{
		if (activeShieldBalls < 3)
		{
			shieldContainer[activeShieldBalls].setVisible(true);
			activeShieldBalls++;
		}
		else
		{
			lives++;
		}
		if (activeShieldBalls == 1)
		{
			shieldSphereContainer.setVisible(true);
		}
		radius = 0.08f;
	}

	/**
	 * Defers the loss: repeated hits before the deadline push it back 80 ms but still remove only
	 * the one ball when Update handles it.
	 */
	public void RemoveShieldBall()
	{
		shieldHit = true;
		nextShieldLossTime = pMain.main.current_running_time + 80;
	}

	/**
	 * Adds the next ball in order, up to three, and re-spaces all active balls.
	 */
	public void AddbossBlobBall()
	{
		if (activebossBlobBalls < 3)
		{
			bossBlobGroup.addObject(bossBlobBalls[activebossBlobBalls]);
			if (pMain.main.use_3d == false)
			{
				grubDrops[activebossBlobBalls] = pMain.main.middleDrop.addDrop(pMain.main.data.bossBlobBallTex[activebossBlobBalls]);
			}
			activebossBlobBalls++;
			ArrangebossBlobBalls();
		}
	}

	/**
	 * Removes the most recently added ball, so the balls and their drops stay in stack order.
	 */
	public void RemovebossBlobBall()
	{
		if (activebossBlobBalls > 0)
		{
			bossBlobGroup.removeObject(bossBlobBalls[activebossBlobBalls-1]);
			if (pMain.main.use_3d == false)
			{
				pMain.main.middleDrop.removeDrop(grubDrops[activebossBlobBalls-1]);
				grubDrops[activebossBlobBalls-1] = null;
			}
			activebossBlobBalls--;
			ArrangebossBlobBalls();
		}
	}

	public void ReallyRemoveShieldBall()
	{
		if (activeShieldBalls > 0)
		{
			shieldContainer[activeShieldBalls-1].setVisible(false);
			activeShieldBalls--;
		}
		// With no rings left, the sphere is hidden and the radius returns to 0.05.
		if (activeShieldBalls == 0)
		{
			shieldSphereContainer.setVisible(false);
			radius = 0.05f;
		}
	}

	public void CreatebossBlob()
	{
		bossBlobBalls = new WTContainer[6];

		bossBlobGroup = pMain.main.scene.createGroup();

		// The blob group spins continuously and sits just behind the ship in depth.
		bossBlobGroup.setAbsoluteScale(0.35f, 0.35f, 0.35f);
		bossBlobGroup.setConstantRotation(0,0,1,-100);

		for (int x=0;x<6;x++)
		{
			bossBlobBalls[x] = pMain.main.scene.createContainer();
			bossBlobBalls[x].attach(pMain.main.data.bossBlobBallModel);
		}

		bossBlobGroup.setPosition(0.0f,0.0f,-0.001f);

		this.objectGroup.addObject(bossBlobGroup);
	}

	public void ApplybossBlob()
	{
	}

	/**
	 * Spaces the active balls evenly around the ring, for example three balls at 0, 120 and 240
	 * degrees.
	 */
	public void ArrangebossBlobBalls()
	{
		if (activebossBlobBalls > 0)
		{
			for (int x=0;x<activebossBlobBalls;x++)
			{
				bossBlobBalls[x].setOrientation(0, 0, 1, (360.0f / (activebossBlobBalls)) * x);
			}
			return;
		}
	}

	/**
	 * Does nothing with no lives left or before the respawn delay ends. Otherwise it recentres and
	 * stops the ship, clears its orientation and blob balls, and starts the fade-in from opacity
	 * 0.
	 */
	public void Show(long _time)
	{
		if (lives <= 0)
		{
			return;
		}
		if (nextSpawnTime < _time)
		{
			xPos = 0;
			yPos = 0;

			xVel = 0;
			yVel = 0;

			hidden = false;

			opacity = 0;

			turnAngle = 0;
			rollAngle = 0;
			shipGroup.setConstantRotation(1,1,1,0);
			shipGroup.setOrientation(0,1,-1,180);
			shipGroup.setRotation(0,1,0,(turnAngle));
			shipGroup.setRotation(0,0,1,(rollAngle));
			while (activebossBlobBalls > 0)
			{
				RemovebossBlobBall();
			}
			SetPosition();

			have_control = true;

			player_z = 0.0f;

			fading_in = true;
			try
			{
				if (pMain.main.use_sound)
				{
					pMain.main.data.warpinSound.start(0);
				}
			}
			catch(Exception ex) {}

			objectGroup.setVisible(true);
			if (pMain.main.use_3d == false)
			{
				this.drop_2d.setVisible(true);
			}
			ShowActiveGuns();
		}
	}

	/**
	 * Starts the 500 ms respawn delay and spawns an explosion. The laugh plays only if it is not
	 * already playing, and a life is lost only outside debug mode.
	 */
	public void Die()
	{
		nextSpawnTime = pMain.main.current_running_time + 500;
		pMain.main.effectList.Add(new EffectLargeExplosion(pMain.main, xPos, yPos));
		if (pMain.main.adpcm_support && pMain.main.data.evilLaugh.isPlaying() == false)
		{
			try
			{
				if (pMain.main.use_sound)
				{
					pMain.main.data.evilLaugh.start(0);
				}
			}
			catch (Exception ex) {}
		}
		if (debugMode == false)
		{
			lives--;
		}
		DisableThruster();
		Hide();
	}

	public void Hide()
	{
		KillFlame();
		hidden = true;
		objectGroup.setVisible(false);
		if (pMain.main.use_3d == false)
		{
			drop_2d.setVisible(false);
		}
	}

	/**
	 * Positive hp is damage: a shield absorbs it if one is up; otherwise, on level 25, eye bullets
	 * add blob balls and the third one starts the swallow. Any other damage kills the ship. Zero
	 * or negative hp is a pickup code, ignored while hidden, and hp 0 matches none of them.
	 */
	public void Hit(int hp)
	{
		if (have_control == false)
		{
			return;
		}
		if (activeShieldBalls > 0 && hp > 0)
		{
			RemoveShieldBall();
		}
		else
		{
			if (hp > 0)
			{
				if (lastAttacker instanceof EnemyEyeBullet && pMain.main.level == 25)
				{
					AddbossBlobBall();
					if (activebossBlobBalls >= 3)
					{
						this.have_control = false;
						this.firstEaten = true;
						// The swallow sequence in Update starts 1 second after this.
						bossEatenTime = pMain.main.current_running_time + 1000;
						DisableThruster();
						shipGroup.setConstantRotation(0,0,1,-320);
					}
				}
				else if (hp >= 0)
				{
					Die();
				}
			}
			else
			{
				if (hidden == true)
				{
					return;
				}
				// Codes -1 to -4 select guns 1 to 4. Code -5 gives a shield ball, -6 warps to
				// another level, -7 and -8 give points, and -9 gives a life.
				if (hp == -1)
				{
					PickupGun(1);
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up Triple Shot", -1, 110, 2000,true));
				}
				else if (hp == -2)
				{
					PickupGun(2);
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up Seeking Missiles", -1, 110, 2000,true));
				}
				else if (hp == -3)
				{
					PickupGun(3);
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up Concussion Mines", -1, 110, 2000,true));
				}
				else if (hp == -4)
				{
					PickupGun(4);
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up AK-4700", -1, 110, 2000,true));
				}
				else if (hp == -5)
				{
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up Shield Ball", -1, 110, 2000,true));
					AddShieldBall();
				}
				else if (hp == -6)
				{
					pMain.main.LevelWarp();
				}
				else if (hp == -7)
				{
					pMain.main.points += 1000;
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up 1000 Points", -1, 110, 2000,true));
				}
				else if (hp == -8)
				{
					pMain.main.points += 2000;
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up 2000 Points", -1, 110, 2000,true));
				}
				else if (hp == -9)
				{
					pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, "Picked up Extra Life", -1, 110, 2000,true));
					lives++;
				}
			}
		}
	}

	public void PickupGun(int number)
	{
	}

}
