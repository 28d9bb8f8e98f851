/*
 * Creates, tracks and releases the bitmaps, models, animation frames and sound clips of a game,
 * all through one WT scene. LoadObjects creates the UI, 3D and 2D assets, and creates the sounds
 * only when the flag reached through the Misc object is set. The Check*LoadPosition methods are
 * then polled for the fraction of items that report loaded, and GetLoadPosition averages three of
 * them. PostLoadSetup then applies opacity masks, tints and textures to what was created. The
 * Cleanup methods drop references and destroy UberImages, and cleanup releases the scene and Misc
 * last. Every progress check shares the loaded and maxloaded counters and resets them first.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTObject;

/**
 *  Data for the game.
 *  Load all the images and sounds
 */
public class MainGameData
{

	/**
	 * Shared progress counters. Each Check*LoadPosition call zeroes both, then every LoadTest adds
	 * one to maxloaded, and one to loaded if the item reports loaded. They hold only the figures
	 * of the last check that ran.
	 */
	int loaded = 0, maxloaded = 0;

	/**
	 * Every asset is created through this scene, and UberImage load tests and masks take it as an
	 * argument, so load, check and post-load methods must run before cleanup sets it to null.
	 */
	private WT scene;
	/**
	 * Misc taken from the Main passed to the constructor; LoadObjects and PostLoadSetup read
	 * pMain.main.adpcm_support through it to decide whether sounds are created and set up.
	 */
	Misc pMain;

	// misc bitmap stuff
	WTBitmap starFieldBitmap, letterTex, numbersTex;
	/**
	 * Frame sets created in LoadUICommon with 4, 10, 8, 7, 8 and 7 entries in the order declared.
	 * The boss blood arrays load the same files as the plain blood arrays but hold separate
	 * UberImage objects, which PostUICommon tints with different factors.
	 */
	UberImage[] plasmaPuffFrames, bigExplosionFrames, bloodSplatTex, bloodSplatDieTex, bossBloodSplatTex, bossBloodSplatDieTex;
	UberImage[] smallExplosionFrames, sparkFrames;
	/**
	 * Three frames created in Load3D, yet cleared by CleanupUICommon rather than Cleanup3D, and
	 * counted by Check3DLoadPosition.
	 */
	WTBitmap []bossBlobBallTex;
	/**
	 * Five HUD icons, read from gun1 to gun5 in LoadUICommon.
	 */
	WTBitmap[] weapIcons;
	UberImage mineRingTex;
	WTBitmap shieldTex, points100, points200, overlay, extraLifeTex;
	WTBitmap pulldown_menu, pulldown_menu_h, selButton, unselButton, selDiffMenu, unselDiffMenu;
	/**
	 * Five frames created in LoadUICommon and masked in PostUICommon, but counted by
	 * Check3DLoadPosition rather than by the UI check.
	 */
	UberImage[] exhaustPuff;

	boolean finished_ui = false;		// all of the UI objects are loaded

	// 3D objects
	WTModel shipModel;
	WTModel largeRoidModel, mediumRoidModel, smallRoidModel;
	/**
	 * missileModel holds two models sharing gravityShotTex; chaingunFlame and planetRing are flat
	 * planes rather than loaded model files.
	 */
	WTModel smallLaserModel, tripleLaserModel, missileModel[], planetRing, chaingunFlame;
	WTModel spikeModel, spikeBallModel, bossBlobBallModel;
	WTModel toughLargeRoidModel, toughMediumRoidModel, toughSmallRoidModel;
	/**
	 * Damaged variants load the same model files as the three above as separate instances, so each
	 * pair can carry a different texture.
	 */
	WTModel toughLargeRoidModelDamage, toughMediumRoidModelDamage, toughSmallRoidModelDamage;
	WTModel powerUpPart1, powerUpPart2, mineModel;
	/**
	 * Load3D fills enemyShip with three models and enemyBullet with two planes.
	 */
	WTModel enemyShip[], enemyBullet[], bossShotModel, detonatorBullet, detonatorModel, deflectorModel, enemyTrackingMine;
	WTModel amoebaModel, cordModel, missileFlameModel, skyModel, quasarModel;
	WTModel shieldModel;


	// Textures
	WTBitmap roidTex, toughRoidTex, toughDamageRoidTex, spikeTex, shipTex, enemyShipTex, detonatorTex, deflectorTex, enemyTrackingMineTex;
	/**
	 * Load3D creates these UberImages, PostLoad3D gives most of them an opacity mask before
	 * putting their bitmap on a plane, and Cleanup3D destroys them.
	 */
	UberImage laserTex, tripleLaserTex, enemyBulletTex[], detonatorBulletTex, missileFlameTex, fireRing, chaingunTex, planetRingAlphaTex;
	/**
	 * amoebaTexAlpha serves in PostLoad3D as the opacity mask of amoebaTex.
	 */
	WTBitmap  gravityShotTex, mineTex, amoebaTex, amoebaTexAlpha, cordTex;

	WTModel stationModel;
	WTBitmap stationTex;

	/**
	 * Two separate sphere instances; only planetModel is counted by Check3DLoadPosition.
	 */
	WTModel planetModel, planetModel2;

	WTModel powerupSingleShotModel;
	WTBitmap powerupSingleShotTex;
	WTModel powerupTripleShotModel;
	WTBitmap powerupTripleShotTex;
	WTModel powerupMachinegunModel;
	WTBitmap powerupMachinegunTex;
	WTModel powerupMissileModel;
	WTBitmap powerupMissileTex;
	WTModel powerup100pts;
	WTModel powerup200pts;
	WTModel powerupShield;
	WTModel powerupMine;
	WTBitmap powerupMineTex;
	WTModel powerupExtraLifeModel;

	/**
	 * Four open and four closed eyeball models, built in Load3D.
	 */
	WTModel []eyeballModel, eyeballModelClosed;
	WTBitmap eyeballTex, eyeballClosedTex;

	WTModel bossModelTop, bossModelBottom;
	WTBitmap bossTex;


	/**
	 * Two shield images; PostLoad3D masks both, but only bshieldTex is set on shieldModel there.
	 */
	UberImage ashieldTex, bshieldTex;
	WTModel shieldSphereModel;

	/**
	 * Strength passed to most MakeSelfOpacityMask calls; explosions use 1.0, shields 1.5 and blood
	 * frames 2.5 instead.
	 */
	private float OPACITYMASK_INTENSITY = 1.1f;

	boolean finished_3d = false;			// everything is loaded

	// sounds
	WTAudioClip bigExplosionSound, medExplosionSound, buzzerSound, evilLaugh, nextLevelSound;
	WTAudioClip roidHitSound, shieldSound, shootSound, smallExplosionSound, warpinSound;
	WTAudioClip pickupSound, thrusterSound, floopSound, chainGunSound;
	WTAudioClip fleshHitSound, fleshExplodeSound, shoot2Sound, deflectSound;
	/**
	 * Set by CheckSoundLoadPosition once all 18 clips report loaded; sound progress is not part of
	 * GetLoadPosition.
	 */
	boolean finished_snd = false;

	// 2D objects
	WTBitmap temp_2d, large_roid_2d, medium_roid_2d, small_roid_2d;
	WTBitmap tough_large_roid_2d, tough_large_roid_2d_damage;
	WTBitmap tough_medium_roid_2d, tough_medium_roid_2d_damage;
	WTBitmap tough_small_roid_2d, tough_small_roid_2d_damage;
	WTBitmap mine_2d, shot_2d, shot_3_2d, ship_2d[], spike_ball_2d, spike_2d[], pyramid_2d, detonator_2d, amoeba_2d, player_seeking_2d;
	WTBitmap enemy_ship_head_2d, enemy_ship_body_2d, enemy_trackingmine_2d, boss_2d, boss_eyeball_2d, boss_eyeball_closed_2d, shield_2d;
	WTBitmap machinegun_2d;
	/**
	 * No initialiser, so it starts false. Like the other finished flags, nothing in this class
	 * sets it back to false, so after a cleanup its check keeps returning 1.0.
	 */
	boolean finished_2d;


	/**
	 * Returns the fraction of 77 UI items that report loaded: 14 single bitmaps or images plus 63
	 * array entries. LoadUICommon must have run, because LoadTest dereferences each item without a
	 * null check. Example: 66 of 77 loaded gives about 0.857.
	 */
	public float CheckUICommonLoadPosition()
	{
		// Once finished, no item is tested again and the shared counters keep whatever an earlier
		// check left in them.
		if(finished_ui)
			return(1.0f);
		// Reset because the other checks use the same two fields, and their totals would otherwise
		// add in.
		maxloaded = loaded = 0;

		LoadTest(letterTex);
		LoadTest(shieldTex);
		LoadTest(overlay);
		LoadTest(points100);
		LoadTest(points200);
		LoadTest(extraLifeTex);

		LoadTest(numbersTex);
		LoadTest(mineRingTex);
		LoadTest(selButton);
		LoadTest(unselButton);
		LoadTest(pulldown_menu);
		LoadTest(pulldown_menu_h);
		LoadTest(selDiffMenu);
		LoadTest(unselDiffMenu);
		LoadTest(weapIcons);
		LoadTest(sparkFrames);
		LoadTest(plasmaPuffFrames);
		LoadTest(bigExplosionFrames);
		LoadTest(smallExplosionFrames);

		LoadTest(bloodSplatTex);
		LoadTest(bloodSplatDieTex);
		LoadTest(bossBloodSplatTex);
		LoadTest(bossBloodSplatDieTex);


		// The flag is set only once everything is loaded. For example, 40 of 44 loaded gives 0.909
		// and leaves the flag unset.
		if(loaded == maxloaded)
			finished_ui = true;
		return((float)loaded/(float)maxloaded);
	}

	/**
	 * Counts 80 items: those created by Load3D plus the five exhaustPuff frames from LoadUICommon,
	 * so both loaders must have run. The eyeball, boss and laser plane models are not among them.
	 * Example: with every item but ashieldTex and bshieldTex loaded, 78/80 gives 0.975.
	 */
	public float Check3DLoadPosition()
	{
		if(finished_3d)
			return(1.0f);
		maxloaded = loaded = 0;

		LoadTest(shipModel);

		LoadTest(largeRoidModel);
		LoadTest(mediumRoidModel);
		LoadTest(smallRoidModel);
		LoadTest(missileModel);
		LoadTest(planetModel);
		LoadTest(planetRing);

		LoadTest(bossBlobBallModel);

		LoadTest(spikeModel);
		LoadTest(spikeBallModel);
		LoadTest(toughLargeRoidModel);
		LoadTest(toughMediumRoidModel);
		LoadTest(toughSmallRoidModel);
		LoadTest(toughLargeRoidModelDamage);
		LoadTest(toughMediumRoidModelDamage);
		LoadTest(toughSmallRoidModelDamage);

		LoadTest(shieldSphereModel);
		LoadTest(stationModel);
		LoadTest(stationTex);

		LoadTest(enemyShipTex);
		LoadTest(detonatorModel);
		LoadTest(deflectorModel);
		LoadTest(enemyTrackingMine);

		LoadTest(shieldModel);

		LoadTest(cordTex);

		LoadTest(spikeTex);
		LoadTest(shipTex);
		
		LoadTest(chaingunTex);
		LoadTest(laserTex);
		LoadTest(tripleLaserTex);
		LoadTest(fireRing);
		LoadTest(planetRingAlphaTex);
		LoadTest(bossBlobBallTex);

		LoadTest(roidTex);
		LoadTest(toughRoidTex);
		LoadTest(toughDamageRoidTex);
		LoadTest(detonatorBulletTex);
		LoadTest(detonatorTex);
		LoadTest(deflectorTex);
		LoadTest(enemyTrackingMineTex);
		LoadTest(amoebaTex);
		LoadTest(gravityShotTex);
		LoadTest(missileFlameTex);
		LoadTest(mineTex);


		LoadTest(powerUpPart1);
		LoadTest(powerUpPart2);
		
		LoadTest(enemyBulletTex);
		LoadTest(enemyBullet);

		LoadTest(amoebaModel);
		LoadTest(mineModel);

		LoadTest(exhaustPuff);

		LoadTest(enemyShip);

		LoadTest(powerupSingleShotModel);
		LoadTest(powerupSingleShotTex);
		LoadTest(powerupTripleShotModel);
		LoadTest(powerupTripleShotTex);
		LoadTest(powerupMachinegunModel);
		LoadTest(powerupMachinegunTex);
		
		LoadTest(powerupMissileModel);
		LoadTest(powerupMissileTex);
		
		LoadTest(powerup100pts);
		LoadTest(powerup200pts);
		LoadTest(powerupShield);
		LoadTest(powerupMine);
		LoadTest(powerupMineTex);
		LoadTest(powerupExtraLifeModel);

		LoadTest(quasarModel);

		LoadTest(ashieldTex);
		LoadTest(bshieldTex);



		if(loaded == maxloaded)
		{
			finished_3d = true;
		}
		return((float)loaded/(float)maxloaded);
	}



	/**
	 * Creates every 3D model, texture bitmap and 3D UberImage, and binds the textures that are
	 * plain bitmaps. Planes textured from UberImages get their bitmaps later in PostLoad3D, and
	 * the Check methods poll whether each item has loaded.
	 */
	public void Load3D()
	{
		int i;
		shipModel = scene.createModel("model/spaceship.wt");
		shipTex = scene.createBitmap("model/spaceship.wpg");
		shipModel.setTexture(shipTex);
		shipModel.setMaterial(0, 0, 0, 20, 200, 200, 200);
		shipModel.setColor(255, 255, 255);
		// One roid bitmap is shared by all three plain roid sizes.
		roidTex = scene.createBitmap("model/regularroid.wpg");
		largeRoidModel = scene.createModel("model/bigroid.wt");
		largeRoidModel.setTexture(roidTex);
		mediumRoidModel = scene.createModel("model/medroid.wt");
		mediumRoidModel.setTexture(roidTex);
		smallRoidModel = scene.createModel("model/smallroid.wt");
		smallRoidModel.setTexture(roidTex);
		
		// tough
		toughRoidTex = scene.createBitmap("model/toughroid.wpg");
		toughDamageRoidTex = scene.createBitmap("model/damagedroid.wpg");
		toughLargeRoidModel = scene.createModel("model/tbigroid.wt");
		// The same file is loaded twice so the damaged instance can wear its own texture without
		// changing the undamaged one.
		toughLargeRoidModelDamage = scene.createModel("model/tbigroid.wt");
		toughLargeRoidModel.setTexture(toughRoidTex);
		toughLargeRoidModelDamage.setTexture(toughDamageRoidTex);
		toughMediumRoidModel = scene.createModel("model/tmedroid.wt");
		toughMediumRoidModelDamage = scene.createModel("model/tmedroid.wt");
		toughMediumRoidModel.setTexture(toughRoidTex);
		toughMediumRoidModelDamage.setTexture(toughDamageRoidTex);
		toughSmallRoidModel = scene.createModel("model/tsmallroid.wt");
		toughSmallRoidModelDamage = scene.createModel("model/tsmallroid.wt");
		toughSmallRoidModel.setTexture(toughRoidTex);
		toughSmallRoidModelDamage.setTexture(toughDamageRoidTex);

		laserTex = new UberImage(scene, "images/shot1.png");
		// Flat planes for laser shots; their textures come from the UberImages in PostLoad3D,
		// after masking.
		smallLaserModel = scene.createPlane(0.06f, 0.09f);
		smallLaserModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		tripleLaserTex = new UberImage(scene, "images/shot2.png");
		tripleLaserModel = scene.createPlane(0.04f, 0.07f);
		tripleLaserModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);

		planetRingAlphaTex = new UberImage(scene, "images/planetringmask.png");
		planetModel = scene.createModel("model/sphere.wt");
		planetModel.setColor(255, 255, 255);

		planetModel2 = scene.createModel("model/sphere.wt");
		planetModel2.setColor(255, 255, 255);


		// A third sphere instance, given opacity 80 and a blue colour; it is separate from the
		// planet spheres, so its settings do not reach them.
		shieldSphereModel = scene.createModel("model/sphere.wt");
		shieldSphereModel.setOpacity(80);
		shieldSphereModel.setMaterial(30, 30, 30, 5.0f, 100, 100, 100);
		shieldSphereModel.setColor(0, 0, 255);

		planetRing = scene.createPlane(1.0f, 1.0f, true);

		shieldModel = scene.createModel("model/shield.wt");
		shieldModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		shieldModel.setOpacity(200);
		
		// Index 0 loads pmineclose and index 1 loads pmine; both share gravityShotTex.
		missileModel = new WTModel[2];
		missileModel[0] = scene.createModel("model/pmineclose.wt");
		gravityShotTex = scene.createBitmap("model/pmine.wpg");
		missileModel[0].setTexture(gravityShotTex);
		
		missileModel[1] = scene.createModel("model/pmine.wt");
		missileModel[1].setTexture(gravityShotTex);

		spikeTex = scene.createBitmap("model/spike.wpg");
		spikeBallModel = scene.createModel("model/spikeball.wt");
		spikeBallModel.setTexture(spikeTex);
		spikeModel = scene.createModel("model/spike.wt");
		spikeModel.setTexture(spikeTex);

		// Three grub frames, each with colour key 32,32,32. The plane starts on frame 0, and
		// PostLoad3D also puts frame 0 on bossShotModel.
		bossBlobBallTex = new WTBitmap[3];
		bossBlobBallModel = scene.createPlane(0.8f, 0.8f, true);
		bossBlobBallTex[0] = scene.createBitmap("images/grub1.wpg");
		bossBlobBallTex[0].setColorKey(32, 32, 32);
		bossBlobBallTex[1] = scene.createBitmap("images/grub2.wpg");
		bossBlobBallTex[1].setColorKey(32, 32, 32);
		bossBlobBallTex[2] = scene.createBitmap("images/grub3.wpg");
		bossBlobBallTex[2].setColorKey(32, 32, 32);
		bossBlobBallModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		bossBlobBallModel.setTexture(bossBlobBallTex[0]);
		bossBlobBallModel.setTextureRect("", 0.0f, 1.0f, 1.0f, 0.0f);

		chaingunTex = new UberImage(scene, "images/chaingunflame.png");
		chaingunFlame = scene.createPlane(0.15f, 0.3f, true);
		chaingunFlame.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);

		fireRing = new UberImage(scene, "images/firering.png");

		enemyShipTex = scene.createBitmap("model/cent.wpg");
		enemyShip = new WTModel[3];
		// Loads cent1.wt to cent3.wt; i + 1 makes the file numbers start at 1 while the array
		// starts at 0.
		for(i = 0; i < 3; i++)
		{
			enemyShip[i] = scene.createModel("model/cent" + (i+1) + ".wt");
			enemyShip[i].setTexture(enemyShipTex);
			enemyShip[i].setColor(255, 255, 255);
		}


		mineModel = scene.createModel("model/mine.wt");
		mineTex = scene.createBitmap("model/mine.wpg");
		mineModel.setTexture(mineTex);

		// Red and yellow bullet images; PostLoad3D masks each one and puts image 0 on plane 0 and
		// image 1 on plane 1.
		enemyBullet = new WTModel[2];
		enemyBulletTex = new UberImage[2];
		enemyBullet[0] = scene.createPlane(0.1f, 0.1f, true);
		enemyBullet[1] = scene.createPlane(0.1f, 0.1f, true);
		enemyBullet[0].setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		enemyBullet[1].setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		enemyBulletTex[0] = new UberImage(scene, "images/enemybullet/red.png");
		enemyBulletTex[1] = new UberImage(scene, "images/enemybullet/yellow.png");

		// Gets its texture only in PostLoad3D, from the first grub frame.
		bossShotModel = scene.createPlane(0.15f, 0.15f, true);

		detonatorBullet = scene.createPlane(0.1f, 0.2f, true);
		detonatorBullet.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		detonatorBulletTex = new UberImage(scene, "images/enemybullet/detonator.png");

		detonatorModel = scene.createModel("model/detonator.wt");
		detonatorTex = scene.createBitmap("model/detonate.wpg");
		detonatorModel.setTexture(detonatorTex);

		deflectorModel = scene.createModel("model/deflector.wt");
		deflectorTex = scene.createBitmap("model/deflector.wpg");
		deflectorModel.setTexture(deflectorTex);

		enemyTrackingMine = scene.createModel("model/tracking.wt");
		enemyTrackingMineTex = scene.createBitmap("model/tracking.wpg");
		enemyTrackingMine.setTexture(enemyTrackingMineTex);

		// The amoeba alpha bitmap is joined to amoebaTex only in PostLoad3D; cordModel likewise
		// gets cordTex there, after cordTex's fractal mask.
		amoebaModel = scene.createModel("model/amoeba.wt");
		amoebaTex = scene.createBitmap("model/amoeba.wpg");
		amoebaTexAlpha = scene.createBitmap("model/amoebaalpha.wpg");
		cordModel = scene.createPlane(0.2f, 0.2f, true);
		cordTex = scene.createBitmap("model/bosscord.wpg");

		missileFlameModel = scene.createPlane(0.1f, 0.1f, true);
		missileFlameModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);
		missileFlameTex = new UberImage(scene, "images/missileflame/missileflame.png");

		stationModel = scene.createModel("model/station.wt");
		stationModel.setColor(255, 255, 255);
		stationTex = scene.createBitmap("images/backgrounds/station5.wpg");
		stationModel.setTexture(stationTex);

		
		// Each weapon power-up gets its own bitmap and the same material; the point, shield, mine
		// and extra-life models below are set up differently.
		powerupSingleShotModel = scene.createModel("model/powerups/single.wt");
		powerupSingleShotTex = scene.createBitmap("model/powerups/single.wpg");
		powerupSingleShotModel.setTexture(powerupSingleShotTex);
		powerupSingleShotModel.setMaterial(127, 127, 127, 5, 255, 255, 255);
		powerupTripleShotModel = scene.createModel("model/powerups/triple.wt");
		powerupTripleShotTex = scene.createBitmap("model/powerups/triple.wpg");
		powerupTripleShotModel.setTexture(powerupTripleShotTex);
		powerupTripleShotModel.setMaterial(127, 127, 127, 5, 255, 255, 255);
		powerupMissileModel = scene.createModel("model/powerups/missile.wt");
		powerupMissileTex = scene.createBitmap("model/powerups/missile.wpg");
		powerupMissileModel.setTexture(powerupMissileTex);
		powerupMissileModel.setMaterial(127, 127, 127, 5, 255, 255, 255);

		powerupMachinegunModel = scene.createModel("model/powerups/machinegun.wt");
		powerupMachinegunTex = scene.createBitmap("model/powerups/machinegun.wpg");
		powerupMachinegunModel.setTexture(powerupMachinegunTex);
		powerupMachinegunModel.setMaterial(127, 127, 127, 5, 255, 255, 255);

		powerup100pts = scene.createModel("model/powerups/1k.wt");
		powerup200pts = scene.createModel("model/powerups/2k.wt");
		powerup100pts.setColor(255, 0, 0);
		powerup200pts.setColor(255, 255, 0);
		// The shield power-up reuses the sphere model at three-quarter scale.
		powerupShield = scene.createModel("model/sphere.wt");
		powerupShield.setAbsoluteScale(0.75f, 0.75f, 0.75f);
		powerupShield.setMaterial(100, 100, 100, 2, 255, 255, 255);

		powerupMine = scene.createModel("model/powerups/mine.wt");
		powerupMineTex = scene.createBitmap("model/powerups/mine.wpg");
		powerupMine.setTexture(powerupMineTex);
		
		powerupExtraLifeModel = scene.createModel("model/powerups/extralife.wt");

		// Glass ball and ring parts; only the ball is given a material and opacity 63.
		powerUpPart1 = scene.createModel("model/powerups/glassball.wt");
		powerUpPart2 = scene.createModel("model/powerups/glassring.wt");

		powerUpPart1.setMaterial(63, 63, 63, 5, 255, 255, 255);
		powerUpPart1.setOpacity(63);
		quasarModel = scene.createModel("model/quasar.wt");
		quasarModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);

		eyeballTex = scene.createBitmap("model/eyeball.wpg");
		eyeballClosedTex = scene.createBitmap("model/eyeballclosed.wjp");
		eyeballModel = new WTModel[4];
		eyeballModelClosed = new WTModel[4];

		// Each open and closed pair comes from one model file and differs only in texture.
		for(i = 0; i < 4; i++)
		{
			eyeballModel[i] = scene.createModel("model/eyeball.wt");
			eyeballModelClosed[i] = scene.createModel("model/eyeball.wt");
			eyeballModel[i].setTexture(eyeballTex);
			eyeballModelClosed[i].setTexture(eyeballClosedTex);
		}

		// Top and bottom halves of the boss share bossTex.
		bossModelTop = scene.createModel("model/boss-top.wt");
		bossModelBottom = scene.createModel("model/boss-bottom.wt");
		bossTex = scene.createBitmap("model/boss.wjp");
		bossModelTop.setTexture(bossTex);
		bossModelBottom.setTexture(bossTex);

		ashieldTex = new UberImage(scene, "images/shield/shield1.png");
		bshieldTex = new UberImage(scene, "images/shield/shield2.png");

	}

	/**
	 * Drops 3D model and texture references, destroys the nine single UberImages and destroys the
	 * two enemy bullet images. Run it once per Load3D: the destroy calls dereference fields that
	 * this method then sets to null, so a second call without reloading throws
	 * NullPointerException.
	 */
	public void Cleanup3D()
	{
		shieldSphereModel = null;
		bossModelBottom = null;
		bossModelTop = null;
		powerupMine = null;
		powerupShield = null;
		powerup200pts = null;
		powerup100pts = null;
		powerupExtraLifeModel = null;
		powerupMissileModel = null;
		powerupMachinegunModel = null;
		powerupTripleShotModel = null;
		powerupSingleShotModel = null;
		planetModel2 = null;
		planetModel = null;
		stationModel = null;
		shieldModel = null;
		quasarModel = null;
		skyModel = null;
		missileFlameModel = null;
		cordModel = null;
		amoebaModel = null;
		enemyTrackingMine = null;
		deflectorModel = null;
		detonatorModel = null;
		detonatorBullet = null;
		bossShotModel = null;
		mineModel = null;
		powerUpPart2 = null;
		powerUpPart1 = null;
		toughSmallRoidModelDamage = null;
		toughMediumRoidModelDamage = null;
		toughLargeRoidModelDamage = null;
		toughSmallRoidModel = null;
		toughMediumRoidModel = null;
		toughLargeRoidModel = null;
		bossBlobBallModel = null;
		spikeBallModel = null;
		spikeModel = null;
		chaingunFlame = null;
		planetRing = null;
		tripleLaserModel = null;
		smallLaserModel = null;
		smallRoidModel = null;
		mediumRoidModel = null;
		largeRoidModel = null;
		shipModel = null;


		// clean nulls each entry but leaves the array fields set, so the arrays keep their
		// lengths.
		clean(missileModel);
		clean(eyeballModel);
		clean(eyeballModelClosed);
		clean(enemyShip);
		clean(enemyBullet);

		bossTex = null;
		eyeballClosedTex = null;
		eyeballTex = null;

		powerupMineTex = null;
		powerupMissileTex = null;
		powerupMachinegunTex = null;
		powerupTripleShotTex = null;
		powerupSingleShotTex = null;

		stationTex = null;
		cordTex = null;
		amoebaTexAlpha = null;
		amoebaTex = null;
		mineTex = null;
		gravityShotTex = null;
		enemyTrackingMineTex = null;
		deflectorTex = null;
		detonatorTex = null;
		enemyShipTex = null;
		shipTex = null;
		spikeTex = null;
		toughDamageRoidTex = null;
		toughRoidTex = null;
		roidTex = null;
		
		// Each image is destroyed before its field is nulled, since the call needs the reference.
		laserTex.destroy();
		tripleLaserTex.destroy();
		detonatorBulletTex.destroy();
		missileFlameTex.destroy();
		fireRing.destroy();
		chaingunTex.destroy();
		planetRingAlphaTex.destroy();
		ashieldTex.destroy();
		bshieldTex.destroy();

		laserTex = null;
		tripleLaserTex = null;
		detonatorBulletTex = null;
		missileFlameTex = null;
		fireRing = null;
		chaingunTex = null;
		planetRingAlphaTex = null;
		ashieldTex = null;
		bshieldTex = null;

		// This overload destroys each image as well as dropping it.
		clean(enemyBulletTex);
	}

	/**
	 * Volumes of 127, 90 and 70 for the big, medium and small explosions, and 100 for the shot.
	 * LoadSounds reads the same file for all three explosion clips, so in this class these volumes
	 * are what sets them apart. LoadSounds must have run first, because every clip here is
	 * dereferenced.
	 */
	public void PostSoundLoad()
	{
		bigExplosionSound.setVolume(127);
		medExplosionSound.setVolume(90);
		smallExplosionSound.setVolume(70);
		shootSound.setVolume(100);
	}

	/**
	 * Only stores the scene and main.misc; nothing is created until LoadObjects.
	 */
	public MainGameData(Main main, WT scene)
	{
		this.scene = scene;
		pMain = main.misc;
	}

	// drop the references so they can be garbage collected
	public void clean(WTObject[] objects)
	{
		// WTBitmap and WTModel arrays reach this overload through array covariance, since both are
		// WTObject types here. A null array would throw on objects.length, so callers pass arrays
		// their load method created.
		for(int i = 0; i < objects.length; i++)
			objects[i] = null;
		objects = null;
	}

	/**
	 * Destroys, then nulls, each image; a null entry would throw at destroy, so it suits arrays
	 * whose every slot was filled by a load method.
	 */
	public void clean(UberImage[] images)
	{
		for(int i = 0; i < images.length; i++)
		{
			images[i].destroy();
			images[i] = null;
		}
	}

	/**
	 * Only drops references and calls nothing on the clips, so it also runs without error when
	 * LoadSounds was skipped.
	 */
	public void CleanupSound()
	{
		deflectSound = null;
		shoot2Sound = null;
		fleshExplodeSound = null;
		fleshHitSound = null;
		chainGunSound = null;
		floopSound = null;
		thrusterSound = null;
		pickupSound = null;
		warpinSound = null;
		smallExplosionSound = null;
		shootSound = null;
		shieldSound = null;
		roidHitSound = null;
		nextLevelSound = null;
		evilLaugh = null;
		buzzerSound = null;
		medExplosionSound = null;
		bigExplosionSound = null;
	}

	/**
	 * Drops every 2D bitmap; ship_2d and spike_2d keep their arrays with each slot cleared.
	 */
	public void Clean2D()
	{
		machinegun_2d = null;
		shield_2d = null;
		boss_eyeball_closed_2d = null;
		boss_eyeball_2d = null;
		boss_2d = null;
		enemy_trackingmine_2d = null;
		enemy_ship_body_2d = null;
		enemy_ship_head_2d = null;
		player_seeking_2d = null;
		amoeba_2d = null;
		detonator_2d = null;
		pyramid_2d = null;
		spike_ball_2d = null;
		shot_3_2d = null;
		shot_2d = null;
		mine_2d = null;
		tough_small_roid_2d_damage = null;
		tough_small_roid_2d = null;
		tough_medium_roid_2d_damage = null;
		tough_medium_roid_2d = null;
		tough_large_roid_2d_damage = null;
		tough_large_roid_2d = null;
		small_roid_2d = null;
		medium_roid_2d = null;
		large_roid_2d = null;
		temp_2d = null;
		clean(ship_2d);
		clean(spike_2d);
	}

	/**
	 * Order is UI, 3D, 2D, then sounds only when adpcm_support is true. Check3DLoadPosition tests
	 * exhaustPuff from LoadUICommon, and CleanupUICommon clears bossBlobBallTex from Load3D, so
	 * the UI and 3D sets are loaded and released together.
	 */
	public void LoadObjects()
	{
		LoadUICommon();
		Load3D();
		Load2D();
		if(pMain.main.adpcm_support)
			LoadSounds();
	}

	/**
	 * Creates HUD and menu bitmaps and numbered animation frames. Loops build names from i + 1, so
	 * weapIcons[0] reads gun1.wpg and bigExplosionFrames[9] reads exp10.png. The array lengths set
	 * here fix the frame counts that the checks, PostUICommon and cleanup depend on.
	 */
	public void LoadUICommon()
	{
		letterTex = scene.createBitmap("images/ui/font.wpg");
		numbersTex = scene.createBitmap("images/ui/numbers.wpg");
		overlay = scene.createBitmap("images/ui/topframe.wpg");
		// The overlay and HUD bitmaps use colour key 64,64,64; the font, numbers and menu bitmaps
		// get none here.
		overlay.setColorKey(64, 64, 64);
		selButton = scene.createBitmap("images/ui/menu-h.wpg");
		unselButton = scene.createBitmap("images/ui/menu.wpg");
		selDiffMenu = scene.createBitmap("images/ui/difficulty-h.wpg");
		unselDiffMenu = scene.createBitmap("images/ui/difficulty.wpg");
		pulldown_menu = scene.createBitmap("images/ui/pulldown.wpg");
		pulldown_menu_h = scene.createBitmap("images/ui/pulldown-h.wpg");

		shieldTex = scene.createBitmap("images/2d/hud/shield.wpg");
		shieldTex.setColorKey(64, 64, 64);
		points100 = scene.createBitmap("images/2d/hud/1k.wpg");
		points100.setColorKey(64, 64, 64);
		points200 = scene.createBitmap("images/2d/hud/2k.wpg");
		points200.setColorKey(64, 64, 64);
		extraLifeTex = scene.createBitmap("images/2d/hud/extralife.wpg");
		extraLifeTex.setColorKey(64, 64, 64);

		weapIcons = new WTBitmap[5];
		for(int i = 0; i < weapIcons.length; i++)
		{
			weapIcons[i] = scene.createBitmap("images/2d/hud/gun" + (i + 1) + ".wpg");
			weapIcons[i].setColorKey(64, 64, 64);
		}

		// Each frame set is read from files numbered from 1, so a set of n frames reads 1 to n.
		plasmaPuffFrames = new UberImage[4];
		for(int i = 0; i < plasmaPuffFrames.length; i++)
			plasmaPuffFrames[i] = new UberImage(scene, "images/puff/puff" + (i + 1) + ".png");
			
		bigExplosionFrames = new UberImage[10];
		for(int i = 0; i < bigExplosionFrames.length; i++)
			bigExplosionFrames[i] = new UberImage(scene, "images/medium_exp/exp" + (i + 1) + ".png");

		smallExplosionFrames = new UberImage[8];
		for(int i = 0; i < smallExplosionFrames.length; i++)
			smallExplosionFrames[i] = new UberImage(scene, "images/small_exp/exp" + (i + 1) + ".png");

		sparkFrames = new UberImage[6];
		for(int i = 0; i < sparkFrames.length; i++)
			sparkFrames[i] = new UberImage(scene, "images/spark/spark" + (i + 1) + ".png");

		mineRingTex = new UberImage(scene, "images/minering.png");

		exhaustPuff = new UberImage[5];
		for(int i = 0; i < exhaustPuff.length; i++)
			exhaustPuff[i] = new UberImage(scene, "images/exhaust/ex" + (i + 1) + ".png");


		bloodSplatTex = new UberImage[8];
		for(int i = 0; i < bloodSplatTex.length; i++)
			bloodSplatTex[i] = new UberImage(scene, "images/bloodsplat/side/side" + (i + 1) + ".png");

		bloodSplatDieTex = new UberImage[7];
		for(int i = 0; i < bloodSplatDieTex.length; i++)
			bloodSplatDieTex[i] = new UberImage(scene, "images/bloodsplat/die/die" + (i + 1) + ".png");

		// The boss sets reuse the side and die files but are new UberImage objects, tinted with
		// their own factors in PostUICommon.
		bossBloodSplatTex = new UberImage[8];
		for(int i = 0; i < bossBloodSplatTex.length; i++)
			bossBloodSplatTex[i] = new UberImage(scene, "images/bloodsplat/side/side" + (i + 1) + ".png");

		bossBloodSplatDieTex = new UberImage[7];
		for(int i = 0; i < bossBloodSplatDieTex.length; i++)
			bossBloodSplatDieTex[i] = new UberImage(scene, "images/bloodsplat/die/die" + (i + 1) + ".png");
	
	}

	/**
	 * Builds opacity masks on the UI frames and tints the blood frames; it runs through
	 * PostLoadSetup after LoadUICommon has filled every array.
	 */
	public void PostUICommon()
	{

		mineRingTex.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		for(int i = 0; i < exhaustPuff.length; i++)
			exhaustPuff[i].MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		for(int i = 0; i < bigExplosionFrames.length; i++)
			bigExplosionFrames[i].MakeSelfOpacityMask(scene, 1.0f);
		for(int i = 0; i < smallExplosionFrames.length; i++)
			smallExplosionFrames[i].MakeSelfOpacityMask(scene, 1.0f);
		
		// Bounds 4 and 6 are literals matching the array sizes set in LoadUICommon, so changing a
		// frame count there means changing it here too.
		for(int i = 0; i < 4; i++)
			plasmaPuffFrames[i].MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
			
		for(int i = 0; i < 6; i++)
			sparkFrames[i].MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);

		// Each blood frame is tinted before its mask is made. Player frames use factors 0, 0.5 and
		// 1.2, boss frames use 1, 0 and 0, and both use mask strength 2.5.
		for(int i = 0; i < bloodSplatTex.length; i++)
		{
			bloodSplatTex[i].Tint(scene, 0f, 0.5f, 1.2f);
			bloodSplatTex[i].MakeSelfOpacityMask(scene, 2.5f);
		}
		for(int i = 0; i < bloodSplatDieTex.length; i++)
		{
			bloodSplatDieTex[i].Tint(scene, 0f, 0.5f, 1.2f);
			bloodSplatDieTex[i].MakeSelfOpacityMask(scene, 2.5f);
		}
		for(int i = 0; i < bossBloodSplatTex.length; i++)
		{
			bossBloodSplatTex[i].Tint(scene, 1f, 0.0f, 0.0f);
			bossBloodSplatTex[i].MakeSelfOpacityMask(scene, 2.5f);
		}
		for(int i = 0; i < bossBloodSplatDieTex.length; i++)
		{
			bossBloodSplatDieTex[i].Tint(scene, 1f, 0.0f, 0.0f);
			bossBloodSplatDieTex[i].MakeSelfOpacityMask(scene, 2.5f);
		}
	
	}

	/**
	 * Drops UI bitmaps and destroys UI UberImages. bossBlobBallTex, made in Load3D, passes through
	 * the WTObject overload here, and exhaustPuff, counted in the 3D check, is destroyed here too,
	 * so this call pairs with Cleanup3D.
	 */
	public void CleanupUICommon()
	{
		unselDiffMenu = null;
		selDiffMenu = null;
		unselButton = null;
		selButton = null;
		pulldown_menu_h = null;
		pulldown_menu = null;
		extraLifeTex = null;
		overlay = null;
		points200 = null;
		points100 = null;
		shieldTex = null;
		numbersTex = null;
		letterTex = null;
		starFieldBitmap = null;

		// Destroyed before nulling; a second call without reloading would throw here.
		mineRingTex.destroy();
		mineRingTex = null;

		clean(bossBlobBallTex);
		clean(weapIcons);
		clean(plasmaPuffFrames);
		clean(bigExplosionFrames);
		clean(bloodSplatTex);
		clean(bloodSplatDieTex);
		clean(bossBloodSplatTex);
		clean(bossBloodSplatDieTex);
		clean(smallExplosionFrames);
		clean(sparkFrames);

		clean(exhaustPuff);
	}




	/**
	 * Releases the scene and Misc; call it after the other cleanup methods, since load, check and
	 * post-load methods reach scene or pMain.
	 */
	public void cleanup()
	{
		pMain = null;
		scene = null;
	}

	/**
	 * Counts 56 items: 22 single bitmaps plus 20 ship and 14 spike frames. temp_2d and the boss
	 * bitmaps are created by Load2D but not counted. Example: 42 of 56 loaded returns 0.75.
	 */
	public float Check2DLoadPosition()
	{
		if(finished_2d)
			return(1.0f);

		maxloaded = loaded = 0;

		LoadTest(large_roid_2d);
		LoadTest(medium_roid_2d);
		LoadTest(small_roid_2d);
		LoadTest(tough_large_roid_2d);
		LoadTest(tough_large_roid_2d_damage);
		LoadTest(tough_medium_roid_2d);
		LoadTest(tough_medium_roid_2d_damage);
		LoadTest(tough_small_roid_2d);
		LoadTest(tough_small_roid_2d_damage);
		LoadTest(enemy_ship_body_2d);
		LoadTest(enemy_ship_head_2d);
		LoadTest(mine_2d);
		LoadTest(shot_2d);
		LoadTest(shot_3_2d);
		LoadTest(enemy_trackingmine_2d);
		LoadTest(ship_2d);
		LoadTest(spike_ball_2d);
		LoadTest(spike_2d);
		LoadTest(pyramid_2d);
		LoadTest(detonator_2d);
		LoadTest(player_seeking_2d);
		LoadTest(amoeba_2d);
		LoadTest(machinegun_2d);
		LoadTest(shield_2d);


		if(loaded == maxloaded)
		{
			finished_2d = true;
		}
		return((float)loaded/(float)maxloaded);
	}

	/**
	 * Counts all 18 clips. LoadSounds must have run, since LoadTest dereferences each clip, so
	 * this applies only when adpcm_support is true. Example: 9 of 18 loaded gives 0.5.
	 */
	public float CheckSoundLoadPosition()
	{
		if(finished_snd)
			return(1.0f);
		loaded = maxloaded = 0;

		LoadTest(bigExplosionSound);
		LoadTest(medExplosionSound);
		LoadTest(buzzerSound);
		LoadTest(nextLevelSound);
		LoadTest(roidHitSound);
		LoadTest(shieldSound);
		LoadTest(shootSound);
		LoadTest(smallExplosionSound);
		LoadTest(warpinSound);
		LoadTest(pickupSound);
		LoadTest(thrusterSound);
		LoadTest(floopSound);
		LoadTest(chainGunSound);
		LoadTest(evilLaugh);

		LoadTest(deflectSound);
		LoadTest(shoot2Sound);

		LoadTest(fleshExplodeSound);
		LoadTest(fleshHitSound);

		if(loaded == maxloaded)
		{
			finished_snd = true;
		}
		return((float)loaded/(float)maxloaded);
	}

	/**
	 * maxloaded grows whatever the outcome, so the ratio's denominator is the number of items
	 * tested; a null ob throws NullPointerException.
	 */
	private void LoadTest(WTObject ob)
	{
		if(ob.isLoaded())
			loaded ++;
		maxloaded ++;
	}

	/**
	 * This UberImage variant passes the scene to isLoaded, so it must run before cleanup clears
	 * the scene.
	 */
	private void LoadTest(UberImage image)
	{
		if(image.isLoaded(scene))
			loaded ++;
		maxloaded ++;
	}

	/**
	 * Each entry counts as one item, so a five-entry array adds 5 to maxloaded and between 0 and 5
	 * to loaded.
	 */
	private void LoadTest(WTObject []ob)
	{
		for(int i = 0; i < ob.length; i++)
		{
			if(ob[i].isLoaded())
				loaded ++;
			maxloaded ++;
		}
	}

	/**
	 * Same per-entry counting for UberImage arrays, passing the scene to each isLoaded.
	 */
	private void LoadTest(UberImage []images)
	{
		for(int i = 0; i < images.length; i++)
		{
			if(images[i].isLoaded(scene))
				loaded ++;
			maxloaded ++;
		}
	}


	/**
	 * Runs the post-load steps in UI, 3D, sound order. All of them dereference what LoadObjects
	 * created, so this follows that call, and the sound step keeps the same adpcm_support guard as
	 * LoadObjects.
	 */
	public void PostLoadSetup()
	{
		PostUICommon();
		PostLoad3D();
		if(pMain.main.adpcm_support)
			PostSoundLoad();

	}

	/**
	 * Finishes the 3D setup that joins objects together: masks are built on UberImages and their
	 * bitmaps set on planes, cordTex gets a fractal mask, and amoebaTex gets the separate alpha
	 * bitmap.
	 */
	public void PostLoad3D()
	{
		bossShotModel.setTexture(bossBlobBallTex[0]);

		// Translucency is enabled before the mask is set, here and for amoebaTex below.
		cordTex.enableTextureTranslucency(true);

		// Both FracMap colours are set just before GetRoundFractal, whose result, sized by
		// cordTex's width, becomes cordTex's opacity mask; the texture goes on cordModel only
		// after that.
		FracMap.SetColor1(255, 255, 255);
		FracMap.SetColor2(255, 255, 255);
		cordTex.setTextureOpacityMask(FracMap.GetRoundFractal(scene, cordTex.getWidth(), 1.5f, false, 0.85));


		cordModel.setTexture(cordTex);

		// Both shield images are masked with strength 1.5, but only bshieldTex's bitmap goes on
		// shieldModel.
		ashieldTex.MakeSelfOpacityMask(scene, 1.5f);
		bshieldTex.MakeSelfOpacityMask(scene, 1.5f);

		shieldModel.setTexture(bshieldTex.GetBitmap(scene));

		fireRing.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);



		// For each shot, flame and bullet image, the mask is made before GetBitmap is passed to
		// setTexture, keeping the same order throughout.
		laserTex.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		smallLaserModel.setTexture(laserTex.GetBitmap(scene));

		tripleLaserTex.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		tripleLaserModel.setTexture(tripleLaserTex.GetBitmap(scene));

		chaingunTex.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		chaingunFlame.setTexture(chaingunTex.GetBitmap(scene));

		enemyBulletTex[0].MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		enemyBulletTex[1].MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);

		enemyBullet[0].setTexture(enemyBulletTex[0].GetBitmap(scene));
		enemyBullet[1].setTexture(enemyBulletTex[1].GetBitmap(scene));

		detonatorBulletTex.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		detonatorBullet.setTexture(detonatorBulletTex.GetBitmap(scene));


		amoebaTex.enableTextureTranslucency(true);
		amoebaTex.setTextureOpacityMask(amoebaTexAlpha);
		amoebaModel.setTexture(amoebaTex);

		missileFlameTex.MakeSelfOpacityMask(scene, OPACITYMASK_INTENSITY);
		missileFlameModel.setTexture(missileFlameTex.GetBitmap(scene));

	}

	/**
	 * Creates all 18 clips that CheckSoundLoadPosition counts; LoadObjects calls it only when
	 * adpcm_support is true.
	 */
	public void LoadSounds()
	{
		bigExplosionSound = scene.createAudioClip("sounds/bigexplosion.wwv");
		shootSound = scene.createAudioClip("sounds/shoot.wwv");
		roidHitSound = scene.createAudioClip("sounds/roidhit.wwv");
		shieldSound = scene.createAudioClip("sounds/shield.wwv");
		buzzerSound = scene.createAudioClip("sounds/buzzer.wwv");
		nextLevelSound = scene.createAudioClip("sounds/nextlevel.wwv");
		warpinSound = scene.createAudioClip("sounds/warpin.wwv");
		floopSound = scene.createAudioClip("sounds/floop.wwv");
		evilLaugh = scene.createAudioClip("sounds/die.wwv");
		pickupSound = scene.createAudioClip("sounds/pickup.wwv");
		thrusterSound = scene.createAudioClip("sounds/thruster.wwv");
		chainGunSound = scene.createAudioClip("sounds/chaingun.wwv");
		fleshHitSound = scene.createAudioClip("sounds/fleshhit.wwv");
		fleshExplodeSound = scene.createAudioClip("sounds/fleshexplode.wwv");
		deflectSound = scene.createAudioClip("sounds/deflect.wwv");
		shoot2Sound = scene.createAudioClip("sounds/shoot2.wwv");

		// The medium and small explosions reuse the big explosion file as clips of their own;
		// PostSoundLoad gives them lower volumes.
		medExplosionSound = scene.createAudioClip("sounds/bigexplosion.wwv");
		smallExplosionSound = scene.createAudioClip("sounds/bigexplosion.wwv");
	}

	/**
	 * Creates the flat-sprite bitmaps. temp_2d is a blank 32 by 32 bitmap coloured 50,255,50
	 * rather than a file. Colour keys differ by group: 64,64,64 for most, 255,0,255 for the tough
	 * roids, machinegun and shield, 0,0,0 for the two shots, and 66,66,66 for the spikes and enemy
	 * ship parts.
	 */
	public void Load2D()
	{
		temp_2d = scene.createBlankBitmap(32, 32);
		temp_2d.setColor(50, 255, 50);
		temp_2d.setColorKey(64, 64, 64);

		large_roid_2d = scene.createBitmap("images/2d/large_roid.wpg");
		large_roid_2d.setColorKey(64, 64, 64);
		medium_roid_2d = scene.createBitmap("images/2d/medium_roid.wpg");
		medium_roid_2d.setColorKey(64, 64, 64);
		small_roid_2d = scene.createBitmap("images/2d/small_roid.wpg");
		small_roid_2d.setColorKey(64, 64, 64);

		enemy_trackingmine_2d = scene.createBitmap("images/2d/trackingmine.wpg");
		enemy_trackingmine_2d.setColorKey(64, 64, 64);


		tough_large_roid_2d = scene.createBitmap("images/2d/tough_large_roid.wpg");
		tough_large_roid_2d.setColorKey(255, 0, 255);
		tough_large_roid_2d_damage = scene.createBitmap("images/2d/tough_large_roid_damage.wpg");
		tough_large_roid_2d_damage.setColorKey(255, 0, 255);
		tough_medium_roid_2d = scene.createBitmap("images/2d/tough_medium_roid.wpg");
		tough_medium_roid_2d.setColorKey(255, 0, 255);
		tough_medium_roid_2d_damage = scene.createBitmap("images/2d/tough_medium_roid_damage.wpg");
		tough_medium_roid_2d_damage.setColorKey(255, 0, 255);
		tough_small_roid_2d = scene.createBitmap("images/2d/tough_small_roid.wpg");
		tough_small_roid_2d.setColorKey(255, 0, 255);
		tough_small_roid_2d_damage = scene.createBitmap("images/2d/tough_small_roid_damage.wpg");
		tough_small_roid_2d_damage.setColorKey(255, 0, 255);

		mine_2d = scene.createBitmap("images/2d/mine.wpg");
		mine_2d.setColorKey(64, 64, 64);
		shot_2d = scene.createBitmap("images/2d/shot.wpg");
		shot_2d.setColorKey(0, 0, 0);
		player_seeking_2d = scene.createBitmap("images/2d/pmine.wpg");
		player_seeking_2d.setColorKey(64, 64, 64);

		shot_3_2d = scene.createBitmap("images/2d/3shot.wpg");
		shot_3_2d.setColorKey(0, 0, 0);

		ship_2d = new WTBitmap[20];

		// Ship frames take i directly, ship0 to ship19, unlike the UI loops that start their file
		// numbers at 1.
		for(int i = 0; i < 20; i++)
		{
			ship_2d[i] = scene.createBitmap("images/2d/ship/ship" + i + ".wpg");
			ship_2d[i].setColorKey(64, 64, 64);
		}

		spike_ball_2d = scene.createBitmap("images/2d/spikeball.wpg");
		spike_ball_2d.setColorKey(64, 64, 64);

		spike_2d = new WTBitmap[14];
		for(int i = 0; i < 14; i++)
		{
			// Pads the number to two digits: i = 0 gives 01.wpg, i = 8 gives 09.wpg and i = 9
			// gives 10.wpg.
			spike_2d[i] = scene.createBitmap("images/2d/spikes/" + ((i + 1) < 10 ? "0" : "") + (i + 1) + ".wpg");
			spike_2d[i].setColorKey(66, 66, 66);
		}

		pyramid_2d = scene.createBitmap("images/2d/pyramid.wpg");
		pyramid_2d.setColorKey(64, 64, 64);

		detonator_2d = scene.createBitmap("images/2d/detonator.wpg");
		detonator_2d.setColorKey(64, 64, 64);


		amoeba_2d = scene.createBitmap("images/2d/amoeba/amoeba-l.wpg");
		amoeba_2d.setColorKey(64, 64, 64);

		enemy_ship_head_2d = scene.createBitmap("images/2d/enemyhead.wpg");
		enemy_ship_head_2d.setColorKey(66, 66, 66);
		enemy_ship_body_2d = scene.createBitmap("images/2d/enemysection.wpg");
		enemy_ship_body_2d.setColorKey(66, 66, 66);

		boss_2d = scene.createBitmap("images/2d/boss/boss.wpg");
		boss_2d.setColorKey(64, 64, 64);

		boss_eyeball_2d = scene.createBitmap("images/2d/boss/eye-open.wpg");
		boss_eyeball_2d.setColorKey(64, 64, 64);

		boss_eyeball_closed_2d = scene.createBitmap("images/2d/boss/eye-closed.wpg");
		boss_eyeball_closed_2d.setColorKey(64, 64, 64);

		machinegun_2d = scene.createBitmap("images/2d/machinegun.wpg");
		machinegun_2d.setColorKey(255, 0, 255);

		shield_2d = scene.createBitmap("images/2d/shield.wpg");
		shield_2d.setColorKey(255, 0, 255);
	}



	/**
	 * Sound progress is left out, so this can reach 1.0 while clips are still loading. Example: 3D
	 * at 1.0, 2D at 28 of 56 (0.5) and UI at 1.0 add up to 2.5, returning about 0.833. Each check
	 * resets the shared counters, so afterwards loaded and maxloaded hold only the UI figures, or
	 * whatever was left before if the UI set had already finished.
	 */
	public float GetLoadPosition()
	{
		// average of the 3D, 2D and UI load progress
		float total = 0.0f;
		total += Check3DLoadPosition();
		total += Check2DLoadPosition();
		total += CheckUICommonLoadPosition();


		return(total / 3.0f);
	}
}
