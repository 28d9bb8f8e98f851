/*
 * Runs the game's level sequence. SpawnNextLevel advances pMain.main.level and dispatches to one
 * _Level_N method per level, which places enemies at random edge points from set_positions and
 * sets the timed-spawn flags and pauses. Levels 1, 6, 11, 16 and 21 open an episode over three
 * SpawnNextLevel calls driven by loadStage: show loading text (and, past level 1, destroy the
 * previous episode), build the FracMap textures and scene objects in createEpisodeN, then spawn
 * enemies. DoIdleLevelAction, called repeatedly, spawns ships, mines and detonators when their
 * timers expire and animates the level 25 boss, while the destroyed-callbacks lower the live
 * counts.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

public class MainLevelList 
{

/**
 * Every game-wide object this class touches (scene groups, data models, sounds, lights, the player
 * and the object lists) is reached through pMain.main; the constructor takes this reference from
 * main.misc.
 */
Misc pMain;
/**
 * Cached alias of pMain.main.asteroidList, taken once in the constructor; most level enemies and
 * the timed ships and mines are added here, and cleanup drops the reference.
 */
BaseGameObjectList asteroidList;
/**
 * Set true only by createEpisode5 and false by destroyEpisode5; it gates both the boss animation
 * in DoIdleLevelAction and the 2D boss overlay that Update2D adds.
 */
private boolean updateBoss;

/* Powerup types */	
int POWERUP_TRIPLESHOT = 1;
/**
 * These values are passed unchanged to the enemy constructors and to SetChildPowerup, so changing
 * a number changes which powerup those enemies receive.
 */
int POWERUP_SEEKING = 2;
int POWERUP_MINES = 3;
int POWERUP_CHAINGUN = 4;
int POWERUP_SHIELD = 5;
int POWERUP_LEVELWARP = 6;
int POWERUP_100POINTS = 7;
int POWERUP_200POINTS = 8;
int POWERUP_EXTRALIFE = 9;

// Level generator data
float spawn_x;
/**
 * set_positions overwrites spawn_x and spawn_y together and each spawn reads them right after, so
 * set_positions has to be called before every enemy construction to get a fresh point.
 */
float spawn_y;

/**
 * The three use_ flags persist from level to level; a _Level_N method changes only the ones it
 * names, so any flag it leaves alone keeps the previous level's setting in DoIdleLevelAction.
 */
private boolean use_ships;
private boolean use_mines;
private boolean use_detonators;
/**
 * Absolute times on the pMain.main.current_running_time clock; DoIdleLevelAction spawns once the
 * clock passes them and then moves them forward by the matching pause.
 */
long next_ship_appear;
long next_mine_appear;
long next_detonator_appear;
/**
 * Pauses in milliseconds, the unit of current_running_time (the createEpisode methods subtract
 * System.currentTimeMillis differences from it); for example 55000 means a ship at most every 55
 * seconds.
 */
long ship_pause;
long mine_pause;
long detonator_pause;
/**
 * Live counts capped in DoIdleLevelAction (detonators below 5, ships below 6, mines below 3); the
 * Destroyed callbacks lower them so further spawns can happen.
 */
private int number_of_detonators;
private int number_of_enemyships;
private int number_of_trackingmines;

/**
 * The "Generating Images..." text shown in load stage 0; its very long lifetime keeps it on screen
 * until stage 1 calls Die on it.
 */
private EffectTextObject loading = null;
/**
 * Episode load state: 0 means a new level is starting, 1 means build the episode's background
 * next, 2 means the build is done and enemies should be spawned; the episode-opening levels move
 * it 0 to 1 to 2 and back to 0.
 */
public int loadStage = 0;

/**
 * Phase fed to pMain.main.sin and cos for the boss wobble; it grows by 5 on each boss tick.
 */
private float bossUpdatePos;
/**
 * Jaw opening, raised by 1 per tick while eating up to 30, then lowered by 11 per tick; going
 * below zero is what triggers the bite.
 */
float mouthOpen;
/**
 * Boss approach in the range 0 to 30, mapped to the group's z position in DoIdleLevelAction.
 */
float bossZ;
/**
 * Set by EatPlayer on level 25 and cleared when mouthOpen reaches 30.
 */
boolean bossEating;
/**
 * Next current_running_time at which the boss animation advances; ticks are 30 ms apart.
 */
long nextBossUpdateTime;
/**
 * Ticks to wait before bossZ starts shrinking back; 5 after the mouth has fully opened, 20 after a
 * bite.
 */
long bossPause;

/**
 * The scene every createEpisode method uses to build containers, planes and groups and to write
 * timing messages with outDebugString.
 */
WT scene;

// Episode 1 objects
private WTContainer planetContainer;
/**
 * planetContainer, planetContainer2 and planetGroup are reused by createEpisode2, so whichever
 * episode built them last owns them; destroyEpisode1 and destroyEpisode2 each clear them.
 */
private WTContainer planetRingContainer;
private WTContainer planetContainer2;
private WTGroup planetGroup;
private WTBitmap planetTex;
private WTBitmap planetAlphaTex;
private WTBitmap planetTex2;
private WTBitmap planetRingTex;

// Episode 2 objects
WTBitmap novaTex1;
WTBitmap novaTex2;
WTBitmap novaAlpha1;
WTBitmap novaAlpha2;
/**
 * Two textured planes, 13 and 22 units across, that carry the masked nebula textures and rotate in
 * opposite directions.
 */
WTModel novaPlane1;
WTModel novaPlane2;
WTContainer nova1Container;
WTContainer nova2Container;
/**
 * Third copy of the shared planet model, placed opposite planetContainer2 inside planetGroup.
 */
WTContainer planetContainer3;
WTGroup novaGroup;

// Episode 3 objects
WTContainer stationContainer;
/**
 * Group holding the single station container; it is the only object destroyEpisode3 removes from
 * backGroup.
 */
WTGroup stationGroup; 

// Episode 4 objects
WTContainer inner_Q;
/**
 * inner_Q, outer_Q, inner_Q2 and outer_Q2 each hold the shared quasar shaft model; the two Q2
 * containers mirror the first pair on the other side of the equator planes held by inner_Qplane
 * and outer_Qplane.
 */
WTContainer outer_Q;
WTContainer inner_Qplane;
WTContainer outer_Qplane;
WTContainer inner_Q2;
WTContainer outer_Q2;
WTModel innerPlane;
WTModel outerPlane;
WTBitmap shaftTex;
WTBitmap shaftTexAlpha;
WTBitmap planeTex;
WTBitmap planeTex2;
WTBitmap planeAlpha;
WTBitmap planeAlpha2;
WTGroup quasarGroup;

// Episode 5 objects
WTGroup bossGroup;
/**
 * The two halves of the boss model; DoIdleLevelAction rotates them apart about the x axis to open
 * the jaw.
 */
WTContainer bossContainerTop;
WTContainer bossContainerBottom;
/**
 * 2D overlay drop for the boss, present only while 2D mode shows it; Switch3D and destroyEpisode5
 * remove it from the viewpoint.
 */
WTDrop bossDrop;

// Whether the episode is completed
private boolean endOfEpisode;

	/**
	 * Undoes createEpisode1: frees the starfield and the four generated planet textures and
	 * detaches planetGroup from backGroup. The destroy calls have no null checks, so
	 * createEpisode1 must have run since the last destroy or this throws a NullPointerException.
	 */
	public void destroyEpisode1()
	{
		pMain.main.data.skyModel.removeTexture();
		pMain.main.data.starFieldBitmap.destroy();
		pMain.main.data.starFieldBitmap = null;
		
		pMain.main.backGroup.removeObject(planetGroup);
		planetGroup = null;
		planetContainer = null;
		planetRingContainer = null;
		
		planetTex.destroy();
		planetAlphaTex.destroy();
		planetTex2.destroy();
		planetRingTex.destroy();
		
		// Blacking out the sky material and colour leaves an empty sky until the next
		// createEpisode method sets both to white again.
		pMain.main.data.skyModel.setMaterial(0,0,0,0,0,0,0);
		pMain.main.data.skyModel.setColor(0,0,0);
	}
	
	/**
	 * Picks a spawn point on one of two screen edges, each with a one-in-two chance: the right
	 * edge at x 1.12 with y uniform in -0.75 to 0.75, or the top edge at y 0.75 with x uniform in
	 * -1.12 to 1.12. For example, a random 0.25 in the top-edge branch gives x = 0.25 * 2.24 -
	 * 1.12 = -0.56.
	 */
	public void set_positions()
	{
		if(Math.random()*10 > 5.0)
		{		
			spawn_x = 1.12f;
			spawn_y = (float)(Math.random()*.75*2)-.75f;
		}
		else
		{
			spawn_x = (float)(Math.random()*1.12f*2)-1.12f;
			spawn_y = .75f;
		}
			
	}
	
	/**
	 * Chooses the destroy method from the same five-level bands SpawnNextEpisode uses; a level of
	 * 0 or below falls into the first band, and anything above 20 goes to destroyEpisode5.
	 */
	public void RemoveLevelStuff()
	{

		if(pMain.main.level <= 5)
			destroyEpisode1();
		else
			if(pMain.main.level <= 10)
				destroyEpisode2();
			else
				if(pMain.main.level <= 15)
					destroyEpisode3();
				else
					if(pMain.main.level <= 20)
						destroyEpisode4();
					else
						destroyEpisode5();
					
	
	}
	
	/**
	 * Clears updateBoss first so DoIdleLevelAction stops touching the boss containers before they
	 * are dropped; bossDrop exists only after Update2D added it in 2D mode, hence the null check.
	 */
	public void destroyEpisode5()
	{
		updateBoss = false;
		pMain.main.data.skyModel.removeTexture();
		pMain.main.data.starFieldBitmap.destroy();
		pMain.main.data.starFieldBitmap = null;
		
		pMain.main.backGroup.removeObject(bossGroup);
		if(bossDrop != null)
			pMain.main.viewpoint.removeDrop(bossDrop);
		bossDrop = null;
		bossGroup = null;
		bossContainerTop = null;
		bossContainerBottom = null;
	}
	
	/**
	 * Builds the episode 2 backdrop: two masked nebula planes, three copies of the planet model
	 * and a new starfield. FracMap keeps its settings as static state, so each Get call uses
	 * whatever the setters before it left behind; the alpha masks reset only the seed, the first
	 * two colours and the factors, and the mixing seed and second seed carry over from the nebula
	 * before them.
	 */
	public void createEpisode2()
	{
		long start_time = System.currentTimeMillis();

		// Create nebula texture
		FracMap.SetRandomSeed(553941432L);
		FracMap.SetMixingSeed(953247290L);
		FracMap.SetRandomSeed2(1996353575L);
		FracMap.SetColor1(236,87,243);
		FracMap.SetColor2(210,10,27);
		FracMap.SetColor3(100,37,150);
		FracMap.SetColor4(143,49,43);
		FracMap.SetRoughnessFactor((float)0.94);
		FracMap.SetSmoothFactor((float)0.9);
		// Fixed seeds here, unlike the clock-based seeds of createEpisode1, feed the first nebula
		// texture.
		novaTex1 = FracMap.GetMulticoloredBitmap(scene, 128);
		
		// Create another Nebula texture
		FracMap.SetRandomSeed(49219453L);
		FracMap.SetMixingSeed(4594687L);
		FracMap.SetRandomSeed2(1250470604L);
		FracMap.SetColor1(222,17,175);
		FracMap.SetColor2(111,12,161);
		FracMap.SetColor3(182,90,122);
		FracMap.SetColor4(250,117,146);
		FracMap.SetRoughnessFactor((float)0.94);
		FracMap.SetSmoothFactor((float)0.9);
		novaTex2 = FracMap.GetMulticoloredBitmap(scene, 128);
		
		// Create alpha textures for above 
		FracMap.SetRandomSeed(1715780418L);
		FracMap.SetColor1(255,255,255);
		FracMap.SetColor2(64,64,64);
		FracMap.SetRoughnessFactor((float)0.9);
		FracMap.SetSmoothFactor((float)0.9);
		// Round fractal masks that become the opacity masks of the two nebula textures further
		// down.
		novaAlpha1 = FracMap.GetRoundFractal(scene, 128, (float)1.1, false, 0.85);
		FracMap.SetRandomSeed(1246334460L);
		FracMap.SetColor1(255,255,255);
		FracMap.SetColor2(64,64,64);
		novaAlpha2 = FracMap.GetRoundFractal(scene, 128, (float)1.1, false, 0.85);
	
		// Create planes for textures
		novaPlane1 = scene.createPlane(13, 13, true);
		novaPlane2 = scene.createPlane(22, 22, true);
		novaPlane1.setMaterial(255,255,255,0,0,0,0);
		novaPlane2.setMaterial(255,255,255,0,0,0,0);
		
		// Create containers for planes 
		nova1Container = scene.createContainer();
		nova2Container = scene.createContainer();
		nova1Container.attach(novaPlane1);
		nova2Container.attach(novaPlane2);
		// Opposite constant rotations of 10 and -10 on the z axis, with the second plane one unit
		// behind, make the two layers turn against each other.
		nova1Container.setConstantRotation(0,0,1,10);
		nova2Container.setConstantRotation(0,0,1,-10);
		nova1Container.setAbsolutePosition(0,0,0);
		nova2Container.setAbsolutePosition(0,0,1);
		
		// Add textures to planes and planes to containers 
		novaTex1.enableTextureTranslucency(true);
		novaTex2.enableTextureTranslucency(true);
		novaTex1.setTextureOpacityMask(novaAlpha1);
		novaTex2.setTextureOpacityMask(novaAlpha2);
		novaPlane1.setTexture(novaTex1);
		novaPlane2.setTexture(novaTex2);
		
		
		// Attach the planet model to the containers and do scale/rotation changes
		planetContainer = scene.createContainer();
		// One planet model is attached to three containers, so the texture removal and material
		// and colour set here show on all three copies.
		planetContainer.attach(pMain.main.data.planetModel);
		pMain.main.data.planetModel.removeTexture();
		pMain.main.data.planetModel.setMaterial(0,0,0,5,100,0,100);
		pMain.main.data.planetModel.setColor(0,20,0);
		planetContainer2 = scene.createContainer();
		planetContainer2.attach(pMain.main.data.planetModel);
		// Scale to .5
		planetContainer2.setScale(.5f,.5f,.5f);
		planetContainer2.setPosition(2.2f, 0, 0);
		planetContainer3 = scene.createContainer();
		// Attach the same model to a third container
		planetContainer3.attach(pMain.main.data.planetModel);
		// Scale to .5
		planetContainer3.setScale(.5f,.5f,.5f);
		planetContainer3.setPosition(-2.2f, 0, 0);
	
		// Create group from the two containers
		planetGroup = scene.createGroup();
		planetGroup.addObject(planetContainer2);
		planetGroup.addObject(planetContainer3);
		// planetGroup and planetContainer share the centre (-2, 0, -10); the constant z rotation
		// of planetGroup carries the two small copies around the full-size one.
		planetGroup.setPosition(-2.0f, 0,-10);
		planetGroup.setConstantRotation(0,0,1,20);
		planetGroup.setScale(0.6f,0.6f,0.6f);
		planetContainer.setPosition(-2.0f,0f,-10f);
		planetContainer.setScale(0.8f,0.8f,0.8f);
		
		
		// Create a group of that planet with the nebula planes 
		novaGroup = scene.createGroup();
		novaGroup.addObject(planetGroup);
		novaGroup.addObject(planetContainer);
		novaGroup.addObject(nova2Container);
		novaGroup.addObject(nova1Container);
		// novaGroup gathers the planets and both nebula planes, doubles their size and only
		// becomes visible once added to backGroup.
		novaGroup.setAbsoluteScale(2,2,2);
		novaGroup.setPosition(8,0,40);
		pMain.main.backGroup.addObject(novaGroup);
		
		// Create starfield texture 
		FracMap.SetRandomSeed(1097621152L);
		FracMap.SetMixingSeed(939716442L);
		FracMap.SetRandomSeed2(208899122L);
		FracMap.SetColor1(36,35,90);
		FracMap.SetColor2(75,50,38);
		FracMap.SetColor3(0,0,0);
		FracMap.SetColor4(0,0,0);
		FracMap.SetRoughnessFactor((float)0.9);
		FracMap.SetSmoothFactor((float)0.94);
		int tex_size;
		// Texture size is taken from gc.SCREEN_X: 1024 or more gives 1024, 513 to 1023 gives 512,
		// and 512 or less gives 256; for example 800 gives 512.
		if(gc.SCREEN_X >= 1024)
			tex_size = 1024;
		else
			if(gc.SCREEN_X > 512)
				tex_size = 512;
			else
				tex_size = 256;
		pMain.main.data.starFieldBitmap = FracMap.GetStarBitmapEx(scene, tex_size);
		// The time for the debug message is taken before the sky and lighting setup, so it reports
		// texture and model building only.
		long end_time = System.currentTimeMillis();
		scene.outDebugString("Loaded Episode 2, " + 
		((float)(end_time - start_time) / 1000f) + " seconds");
		
		// Attach starfield texture to the sky model 
		pMain.main.data.skyModel.setTexture(pMain.main.data.starFieldBitmap);
		pMain.main.data.skyModel.setMaterial(255,255,255,0,0,0,0);
		pMain.main.data.skyModel.setColor(255,255,255);
		
		// Don't count the generation time as part of the level time
		pMain.main.current_running_time -= (System.currentTimeMillis() - start_time); 
		
		// Set light direction/color
		pMain.main.directionalLight.setOrientation(0,0,1,0);
		pMain.main.directionalLight.setRotation( 0, 1, 0, -45.0f);
		pMain.main.directionalLight.setColor(255,200,255);
		
		
		// In 2D mode this copies the new starfield onto the flat background; in 3D it returns at
		// once.
		Update2D();
	}
	
	
	/**
	 * Reads scene and asteroidList through pMain.main, so main.misc and its main reference have to
	 * be set up before this runs.
	 */
	public MainLevelList(Main main)
	{
		pMain = main.misc;
		scene = pMain.main.scene;
		asteroidList = pMain.main.asteroidList;
	}

	/* Callback to update the number of active enemy ships */
	public void EnemyShipDestroyed()
	{
		// DoIdleLevelAction raises this count by 3 for each ship spawn, so three of these
		// callbacks are needed to free room for one more spawn.
		number_of_enemyships--;
	}
	
	
	/* Builds the background of the current episode once the previous episode has ended */
	public void SpawnNextEpisode()
	{
		// Runs the matching destroy and create pair for the level's five-level band; a level above
		// 25 builds nothing but still clears endOfEpisode.
		if(!endOfEpisode)
			return;
		// Level 1 - 5
		if(pMain.main.level <= 5)
		{
			createEpisode1();

		}
		else
		// Level 6 - 10
		if(pMain.main.level <= 10)
		{
			destroyEpisode1();
			createEpisode2();
		}
		else
		// Level 11 - 15
		if(pMain.main.level <= 15)
		{
			destroyEpisode2();
			createEpisode3();
		}	
		else
		// Level 16 - 20
		if(pMain.main.level <= 20)
		{
			destroyEpisode3();
			createEpisode4();
		}
		else	
		// Level 21 - 25 
		if(pMain.main.level <= 25)
		{
			destroyEpisode4();
			createEpisode5();
		}
		endOfEpisode = false;
	}
	
	
	
public void Switch3D()
{
	// In 2D mode Update2D redraws the flat background and boss overlay; in 3D mode the 2D boss
	// drop is taken off the viewpoint because the 3D boss models show instead.
	if(pMain.main.use_3d == false)
	{
		Update2D();
		return;
	}
	if(bossDrop != null)
	{
		pMain.main.viewpoint.removeDrop(bossDrop);
		bossDrop = null;
	}
}

/* Copy the starfield to the 2d background and show the 2d boss if needed */
public void Update2D()
{
	// Nothing happens in 3D mode or before the first level, which also covers the level 0 that
	// BossDie sets.
	if(pMain.main.use_3d == true)
		return;
	if(pMain.main.level <= 0)
		return;
	
	pMain.main.Log("Switching background to 2d mode");
	// Copies the full starfield bitmap into a 640 by 480 area of the middle drop's bitmap, so
	// starFieldBitmap has to have been created by a createEpisode method beforehand.
	pMain.main.middleDrop.getBitmap().copyRect(pMain.main.data.starFieldBitmap,
		0,0,0,pMain.main.data.starFieldBitmap.getWidth(), pMain.main.data.starFieldBitmap.getHeight(), 0,0,640,480);
	if(updateBoss==true)
	{
		// Each call while updateBoss is set adds a drop and keeps it in bossDrop. The drop is
		// centred horizontally and placed 20 pixels below centre; a 200 by 100 drop lands at (220,
		// 210).
		bossDrop = pMain.main.viewpoint.addDrop(pMain.main.data.boss_2d);
		bossDrop.setPosition(640/2 - bossDrop.getWidth()/2, 
				480/2 - bossDrop.getHeight()/2 + 20);
	}
}
	
/* Builds the episode 1 background */
public void createEpisode1()
{
	long start_time = System.currentTimeMillis();
	
		FracMap.SetRandomSeed(System.currentTimeMillis());
		FracMap.SetMixingSeed(System.currentTimeMillis()+1l);
		FracMap.SetRandomSeed2(System.currentTimeMillis()-1l);
		FracMap.SetColor1(75,0,25);
		FracMap.SetColor2(25,0,75);
		FracMap.SetColor3(0,0,0);
		FracMap.SetColor4(0,0,0);
		FracMap.SetRoughnessFactor((float)0.9);
		FracMap.SetSmoothFactor((float)0.95);
		int tex_size;
		if(gc.SCREEN_X >= 1024)
			tex_size = 1024;
		else
			if(gc.SCREEN_X > 512)
				tex_size = 512;
			else
				tex_size = 256;
		pMain.main.data.starFieldBitmap = FracMap.GetStarBitmapEx(scene, tex_size);
		pMain.main.data.skyModel.setTexture(pMain.main.data.starFieldBitmap);
		
		
		long randseed = System.currentTimeMillis();
		
		
		// The planet texture and its alpha mask are generated from the same randseed with
		// different colours and factors, so the mask follows the fractal pattern of the texture it
		// is applied to.
		FracMap.SetRandomSeed(randseed);
		FracMap.SetColor1(15,50,40);
		FracMap.SetColor2(255,255,255);
		FracMap.SetRoughnessFactor((float)0.9);
		FracMap.SetSmoothFactor((float)0.94);
		planetTex = FracMap.GetBitmap(scene, 256);
		FracMap.SetRandomSeed(randseed);
		FracMap.SetRoughnessFactor((float)0.9);
		FracMap.SetSmoothFactor((float)0.9);
		FracMap.SetColor1(0,0,0);
		FracMap.SetColor2(200,200,200);
		planetAlphaTex = FracMap.GetBitmap(scene, 256);
		
		FracMap.SetRandomSeed(System.currentTimeMillis());
		FracMap.SetColor1(200,80,74);
		FracMap.SetColor2(20,15,200);
		FracMap.SetColor3(70,200,23);
		FracMap.SetColor4(100,140,200);
		FracMap.SetRoughnessFactor((float)0.99);
		FracMap.SetSmoothFactor((float)0.93);
		planetTex2 = FracMap.GetMulticoloredBitmap(scene, 128);
		pMain.main.data.planetModel2.setTexture(planetTex2);
		
		planetTex.enableTextureTranslucency(true);
		planetTex.setTextureOpacityMask(planetAlphaTex);
		pMain.main.data.planetModel.setTexture(planetTex);	
	
		FracMap.SetRandomSeed(1741555907L);
		FracMap.SetColor1(200,180,216);
		FracMap.SetColor2(90,115,130);
		FracMap.SetRoughnessFactor((float)0.9);
		FracMap.SetSmoothFactor((float)0.95);
		// The ring texture is sized to the width of the ring alpha bitmap so that texture and
		// opacity mask have the same width.
		planetRingTex = FracMap.GetBitmap(scene, 
			pMain.main.data.planetRingAlphaTex.GetBitmap(pMain.main.scene).getWidth());	
	
		planetRingTex.enableTextureTranslucency(true);
		planetRingTex.setTextureOpacityMask(pMain.main.data.planetRingAlphaTex.GetBitmap(pMain.main.scene));
		pMain.main.data.planetRing.setTexture(planetRingTex);
		
		planetContainer = scene.createContainer();
		planetContainer2 = scene.createContainer();
		planetRingContainer = scene.createContainer();
		planetRingContainer.attach(pMain.main.data.planetRing);
		// The ring is turned 90 degrees about x, scaled by 24 and spun slowly at -5 about y.
		planetRingContainer.setRotation(1,0,0,90);
		planetRingContainer.setAbsoluteScale(24.0f,24.0f,24.0f);
		planetRingContainer.setConstantRotation(0,1,0,-5);
		planetContainer.attach(pMain.main.data.planetModel2);
		planetContainer.setConstantRotation(0,1,0,14);
		planetContainer.setAbsoluteScale(5.0f,5.0f,5.0f);
		pMain.main.data.planetModel.setColor(255,255,255);
		pMain.main.data.planetModel.setMaterial(0,0,0,0,100,100,100);
		pMain.main.data.planetModel2.setColor(255,255,255);
		pMain.main.data.planetModel2.setMaterial(0,0,0,0,100,100,100);
		// planetModel carries the translucent masked texture and sits in a container scaled 5.2
		// against 5.0 for planetModel2, so it wraps around the inner planet while the two spin in
		// opposite directions.
		planetContainer2.attach(pMain.main.data.planetModel);
		planetContainer2.setConstantRotation(0,1,0,-8);
		planetContainer2.setAbsoluteScale(5.2f,5.2f,5.2f);
		planetGroup = scene.createGroup();;
		planetGroup.setPosition(4.1f,-3.1f,15);
		planetGroup.setRotation(0,0,1,-10);
	planetGroup.setRotation(1,0,0,-6);
		planetGroup.addObject(planetContainer);
		planetGroup.addObject(planetContainer2);
		planetGroup.addObject(planetRingContainer);
		
		// The group is visible only after it is added to backGroup; destroyEpisode1 removes the
		// same group.
		pMain.main.backGroup.addObject(planetGroup);
		long end_time = System.currentTimeMillis();
		scene.outDebugString("Loaded episode 3, " + ((float)(end_time - start_time) / 1000f) + " seconds");


		pMain.main.data.skyModel.setMaterial(255,255,255,0,0,0,0);
		pMain.main.data.skyModel.setColor(255,255,255);
		pMain.main.directionalLight.setOrientation(0,0,1,0);
		pMain.main.directionalLight.setRotation( 1, -1, 0, 45.0f);
		pMain.main.directionalLight.setColor(200,200,200);
		
		Update2D();
		// The build time is subtracted from current_running_time after Update2D, so the 2D copy is
		// also left out of level time.
		pMain.main.current_running_time -= (System.currentTimeMillis() - start_time);
	}


/**
 * Undoes createEpisode3; the starfield bitmap is destroyed without a null check, so it must exist
 * when this runs.
 */
public void destroyEpisode3()
{
	pMain.main.backGroup.removeObject(stationGroup);
	pMain.main.data.skyModel.removeTexture();
	pMain.main.data.starFieldBitmap.destroy();
	pMain.main.data.starFieldBitmap = null;
	
	stationGroup = null;
	stationContainer = null;
	pMain.main.data.skyModel.setMaterial(0,0,0,0,0,0,0);
	pMain.main.data.skyModel.setColor(0,0,0);	
}


/**
 * RemoveLevelStuff runs first while scene and the episode objects are still referenced; the
 * references are cleared afterwards.
 */
public void cleanup()
{	
	RemoveLevelStuff();
	scene = null;
	
	asteroidList = null;
}


/**
 * Builds the level 25 boss backdrop: a multicoloured sky texture, the two boss halves in one group
 * and the boss state reset to rest. Unlike the other create methods it does not subtract its build
 * time from current_running_time.
 */
public void createEpisode5()
{
	bossUpdatePos = 0;
	mouthOpen = 0;
	bossZ = 0;
	bossEating = false;
	nextBossUpdateTime = 0;
	bossPause = 0;
	
	FracMap.SetRandomSeed(25234234L);
	FracMap.SetMixingSeed(2L);
	FracMap.SetRandomSeed2(952679755L);
	FracMap.SetColor1(127,0,0);
	FracMap.SetColor2(60,35,12);
	FracMap.SetColor3(60,0,60);
	FracMap.SetColor4(32,0,32);
	FracMap.SetRoughnessFactor((float)0.9);
	FracMap.SetSmoothFactor((float)0.9);
	int tex_size;
	if(gc.SCREEN_X >= 1024)
		tex_size = 1024;
	else
		if(gc.SCREEN_X > 512)
			tex_size = 512;
		else
			tex_size = 256;
	pMain.main.data.starFieldBitmap = FracMap.GetMulticoloredBitmap(scene, tex_size);
	pMain.main.data.skyModel.setMaterial(255,255,255,0,0,0,0);
	pMain.main.data.skyModel.setColor(255,255,255);
	pMain.main.data.skyModel.setTexture(pMain.main.data.starFieldBitmap);
	pMain.main.directionalLight.setOrientation(0,0,1,0);
	pMain.main.directionalLight.setRotation( 1, 1, 0, 45.0f);
	pMain.main.directionalLight.setColor(200,200,200);
	
	// The group position set here is replaced on the first boss tick in DoIdleLevelAction, which
	// places the group at (0, -0.3, 4 - bossZ * 0.05).
	bossContainerTop = scene.createContainer();
	bossContainerTop.attach(pMain.main.data.bossModelTop);
	bossContainerBottom = scene.createContainer();
	bossContainerBottom.attach(pMain.main.data.bossModelBottom);
	bossGroup = scene.createGroup();
	bossGroup.addObject(bossContainerTop);
	bossGroup.addObject(bossContainerBottom);
	bossGroup.setPosition(0.5f, -1.5f, 20);
	pMain.main.backGroup.addObject(bossGroup);

	// updateBoss is set before Update2D so that in 2D mode the boss overlay is added right away.
	updateBoss = true;
	Update2D();
}

/* Spawn the next level command */
public void SpawnNextLevel()
{	
	// Only stage 0 starts a new level: it plays the sound and raises the level, while the later
	// load stages call back in with the same level number.
	if( loadStage == 0 )
	{
		// Play the 'next level' sound
		try {
			
			// No sound when coming from level 0, so the very first level starts silent; any
			// exception from the sound call is swallowed so that the level still starts.
			if( pMain.main.level > 0 && pMain.main.use_sound)
				pMain.main.data.nextLevelSound.start(0);
		} catch(Exception e) {
			
		}
		
		pMain.main.level++;
	}
	
	// A level % 5 of 1 marks the levels 1, 6, 11, 16, 21 and 26, which open an episode or end the
	// boss; they stop the thruster sound and show no "Level N" text, while every other level shows
	// it once, at stage 0.
	switch ( pMain.main.level % 5 )
	{	   	    
		case 1 : 

			// Stop the rocket booster sfx
			if(pMain.main.use_sound && pMain.main.data.thrusterSound.isPlaying())
				pMain.main.data.thrusterSound.stop();
		break;
		
		default :
		// Add the level number to the text effect list
			if(loadStage == 0)
			{
				pMain.main.textEffectList.Add( new EffectTextObject(pMain.main,
						"Level " + pMain.main.level, -1, 250,2000));
			
			}
		break;

	}
	
	// Remove enemy lasers
	if((pMain.main.level % 5) == 1)
	if(loadStage == 0)
		pMain.main.enemyProjectiles.Kill();
	
	if(loadStage == 1)
	{
		// The chained assignment sets all six fields to 0, putting the player at the centre at
		// rest while the new episode is built.
		pMain.main.playerObject.xPos =  pMain.main.playerObject.yPos = 
			pMain.main.playerObject.xVel = pMain.main.playerObject.yVel =
			pMain.main.playerObject.turnAngle = pMain.main.playerObject.rollAngle = 0;
	}
	
	
	// Levels 1 to 25 each have a builder, and 26, reached after the boss level, runs BossDie; any
	// other level spawns nothing here.
	switch( pMain.main.level )
	{
	
		// First episode starts here
		case 1:
			_Level_1();
			break;
	
		// Large and tough asteroids, ships
		case 2:
			_Level_2();
			break;
	
		// Amoebas, tracking mines
		case 3:
			_Level_3();
			break;
		
		// Spike ball + ships and mines
		case 4:
			_Level_4();
			break;
			
		// Create small asteroid group 
		case 5:
			_Level_5();
			break;
			
		// Second episode starts here
		case 6:
			_Level_6();
			break;
	
		// Large and tough asteroids, ships
		case 7:
			_Level_7();
			break;
	
		// Amoebas, tracking mines
		case 8:
			_Level_8();
			break;
		
		// Spike balls + ships and mines
		case 9:
			_Level_9();
			break;
			
		// Create small asteroid group 
		case 10:
			_Level_10();
			break;
			
		// Third episode starts here
		case 11:
			_Level_11();
			break;
	
		// Large and tough asteroids, ships
		case 12:
			_Level_12();
			break;
	
		// Amoebas, tracking mines
		case 13:
			_Level_13();
			break;
		
		// Spike balls + ships and mines
		case 14:
			_Level_14();
			break;
			
		// Amoeba group
		case 15:
			_Level_15();
			break;
			
		// Fourth episode starts here
		case 16:
			_Level_16();
			break;
	
		// Large and tough asteroids, ships
		case 17:
			_Level_17();
			break;
	
		// Amoebas, tracking mines
		case 18:
			_Level_18();
			break;
		
		// Spike balls + ships and mines
		case 19:
			_Level_19();
			break;
			
		// Spikes and small asteroid group 
		case 20:
			_Level_20();
			break;
			
		// Fifth episode starts here
		case 21:
			_Level_21();
			break;
	
		// Large and tough asteroids, ships
		case 22:
			_Level_22();
			break;
	
		// Amoebas, tracking mines
		case 23:
			_Level_23();
			break;
		
		// Spike balls + ships and mines
		case 24:
			_Level_24();
			break;
			
		// Boss level
		case 25:
			_Level_25();
			break;
		case 26:
			BossDie();
			break;
		
	}
	
	// Both timers are re-based on the current clock after every call, so the first ship and mine
	// arrive one full pause after the level starts; next_detonator_appear is not touched here and
	// is set by _Level_6.
	next_ship_appear = pMain.main.current_running_time + ship_pause;
	next_mine_appear = pMain.main.current_running_time + mine_pause;
	
}

/**
 * Every destroy here has a null check, so it runs without error even when createEpisode4 did not
 * run; only skyModel.removeTexture is called unconditionally.
 */
public void destroyEpisode4()
{
	if(quasarGroup != null)
		pMain.main.backGroup.removeObject(quasarGroup);
	pMain.main.data.skyModel.removeTexture();
	if(pMain.main.data.starFieldBitmap != null)
		pMain.main.data.starFieldBitmap.destroy();
	pMain.main.data.starFieldBitmap = null;	
	inner_Q = null;
	outer_Q = null;
	inner_Q2 = null;
	outer_Q2 = null;
	inner_Qplane = null;
	outer_Qplane = null;
	innerPlane = null;
	outerPlane = null;
	if(shaftTex != null)
		shaftTex.destroy();
	shaftTex = null;
	
	if(shaftTexAlpha != null)
		shaftTexAlpha.destroy();
	shaftTexAlpha = null;
	
	if(planeTex != null)
		planeTex.destroy();
	planeTex = null;
	
	if(planeAlpha != null)
		planeAlpha.destroy();
	planeAlpha = null;
	
	if(planeTex2 != null)
		planeTex2.destroy();
	planeTex2 = null;
	
	if(planeAlpha2 != null)
		planeAlpha2.destroy();
	planeAlpha2 = null;
	
	quasarGroup = null;

	pMain.main.data.skyModel.setMaterial(0,0,0,0,0,0,0);
	pMain.main.data.skyModel.setColor(0,0,0);
}

/* Spawns timed enemies and animates the boss */
public void DoIdleLevelAction()
{				

	if(pMain.main.gameOver == true)
		return;
	if( use_ships == true)
	{
		// The check is strict, so a ship spawns on the first call after the clock passes
		// next_ship_appear. Starting from 0, the count goes 3 then 6, so at most two ship spawns
		// happen before callbacks lower it.
		if( next_ship_appear < pMain.main.current_running_time && number_of_enemyships < 6 )
		{
			number_of_enemyships += 3;
			set_positions();
			asteroidList.Add(new EnemyShip(pMain.main, spawn_x, spawn_y, 
					(float)Math.random()*360.0f ));
			next_ship_appear = pMain.main.current_running_time + ship_pause;
		}
	}
	
	if( use_mines == true)
	{	
		if( next_mine_appear < pMain.main.current_running_time && number_of_trackingmines < 3 )
		{
			number_of_trackingmines++;
			set_positions();
			asteroidList.Add( new EnemyTrackingMine(pMain.main, spawn_x, spawn_y ) );
			next_mine_appear = pMain.main.current_running_time + mine_pause;
		}
	}
	if( use_detonators == true)
	{
		// Detonators go to neutralObjects rather than asteroidList, and at most five are counted
		// at a time.
		if( next_detonator_appear < pMain.main.current_running_time && number_of_detonators < 5 )
		{
			set_positions();
			number_of_detonators++;
			pMain.main.neutralObjects.Add( new EnemyDetonator(pMain.main, spawn_x, spawn_y ) );
			next_detonator_appear = pMain.main.current_running_time + detonator_pause;
		}
	}
	
	// Each boss axis scale is 0.8 plus sin or cos of the phase times 0.025 on x and 0.05 on y and
	// z, so with results in -1 to 1 the x scale stays within 0.775 to 0.825.
	final float boss_scale = 0.8f;
	final float boss_adjust_amount = 0.05f;
	if(updateBoss && pMain.main.current_running_time > nextBossUpdateTime)
	{
		// Boss ticks are 30 ms apart, about 33 per second, whatever the frame rate.
		nextBossUpdateTime = pMain.main.current_running_time + 30;
		if(bossContainerTop != null && bossContainerBottom != null)
		{
		bossUpdatePos += 5.0f;
		bossContainerBottom.setAbsoluteScale(
		boss_scale+pMain.main.sin(bossUpdatePos) * boss_adjust_amount/2,
		boss_scale+pMain.main.sin(-bossUpdatePos) * boss_adjust_amount,
		boss_scale+pMain.main.cos(bossUpdatePos) * boss_adjust_amount);
		bossContainerTop.setAbsoluteScale(
		boss_scale+pMain.main.sin(bossUpdatePos) * boss_adjust_amount/2,
		boss_scale+pMain.main.sin(-bossUpdatePos) * boss_adjust_amount,
		boss_scale+pMain.main.cos(bossUpdatePos) * boss_adjust_amount);
		
		// The bottom jaw angle is 2 * sin(phase) - 7/8 * mouthOpen and the top 2 * cos(phase) +
		// 9/8 * mouthOpen; at mouthOpen 30 that is about -26.25 and 33.75 degrees before the
		// wobble term, so the halves part.
		bossContainerBottom.setAbsoluteOrientation(
		1,0,0,2 * pMain.main.sin(bossUpdatePos)-mouthOpen+ mouthOpen/8);
		
		bossContainerTop.setAbsoluteOrientation(
		1,0,0,2 * pMain.main.cos(bossUpdatePos)+mouthOpen + mouthOpen/8);
		// bossZ 0 places the group at z 4 and bossZ 30 at z 4 - 30 * 1.5 / 30 = 2.5.
		bossGroup.setPosition(0,-0.3f, 4-bossZ *1.5f/30);
		}
			// While eating, the jaw and the approach each grow by 1 per tick; after 30 ticks
			// mouthOpen reaches 30, eating stops and bossPause is set to 5 so the boss holds its
			// position.
			if(bossEating)
			{
				mouthOpen ++;
				bossZ++;
				if(bossZ > 30)
					bossZ = 30;
				if(mouthOpen >= 30)
				{
					bossEating = false;
					bossPause = 5;
				}
			}
			else
			{
				// Closing goes 30, 19, 8, -3; the step that goes negative is the bite, which
				// resets mouthOpen to 0 and bossPause to 20. A closed mouth at 0 never goes
				// negative, so a bite can only follow an eating phase.
				if(mouthOpen > 0)
					mouthOpen -= 11;
				if(mouthOpen < 0)
				{
					bossPause = 20;
					mouthOpen = 0;
					if(pMain.main.use_sound == true)	
					{
						pMain.main.data.fleshExplodeSound.start(0);
						pMain.main.data.bigExplosionSound.start(0);
					}
					// In 3D mode the player is hidden and one life is taken directly; in 2D mode
					// the player's Die method is called instead.
					if(pMain.main.use_3d)
					{
						pMain.main.playerObject.Hide();
						pMain.main.playerObject.lives--;
					}
					else
						pMain.main.playerObject.Die();
					
				}
				// bossZ shrinks by 1 per tick back to 0 only after bossPause has counted down, so
				// the boss stays close while the jaw closes and for 20 ticks after the bite.
				if(bossPause<=0)
				{
					if(bossZ > 0)
						bossZ--;
					if(bossZ < 0)
						bossZ = 0;
				}
				else
					bossPause--;
			}

	}

}

/**
 * Builds the episode 4 backdrop: a starfield plus a quasar made of four shaft containers sharing
 * one model and two masked equator planes of 1.5 and 3.0 units.
 */
public void createEpisode4()
{
long start_time = System.currentTimeMillis();

/* Setup starfield texture */
FracMap.SetRandomSeed(409658216L);
FracMap.SetMixingSeed(1155740057L);
FracMap.SetRandomSeed2(681218628L);
FracMap.SetColor1(46,54,75);
FracMap.SetColor2(75,50,25);
FracMap.SetColor3(0,0,0);
FracMap.SetColor4(0,0,0);
FracMap.SetRoughnessFactor((float)0.9);
FracMap.SetSmoothFactor((float)0.94);
int tex_size;
if(gc.SCREEN_X >= 1024)
	tex_size = 1024;
else
	if(gc.SCREEN_X > 512)
		tex_size = 512;
	else
		tex_size = 256;
pMain.main.data.starFieldBitmap = FracMap.GetStarBitmapEx(scene, tex_size);
pMain.main.data.skyModel.setMaterial(255,255,255,0,0,0,0);
pMain.main.data.skyModel.setColor(255,255,255);
pMain.main.data.skyModel.setTexture(pMain.main.data.starFieldBitmap);

/* Quasar containers */
inner_Q = scene.createContainer();
outer_Q = scene.createContainer();
inner_Q2 = scene.createContainer();
outer_Q2 = scene.createContainer();
inner_Qplane = scene.createContainer();
outer_Qplane = scene.createContainer();
/* Create the quasar equator planes */
innerPlane = scene.createPlane((float)1.5, (float)1.5, true, 0,0, 10);
outerPlane = scene.createPlane((float)3.0, (float)3.0, true, 0,0, 10);
innerPlane.setMaterial(255,255,255,0,0,0,0);
outerPlane.setMaterial(255,255,255,0,0,0,0);
/* Setup the quasar shafts */
FracMap.SetRandomSeed(982747737L);
FracMap.SetMixingSeed(275658481L);
FracMap.SetRandomSeed2(327819666L);
FracMap.SetColor1(255,255,255);
FracMap.SetColor2(255,255,255);
FracMap.SetColor3(200,200,150);
FracMap.SetColor4(150,150,150);
FracMap.SetRoughnessFactor((float)0.9);
FracMap.SetSmoothFactor((float)0.9);
shaftTex = FracMap.GetMulticoloredBitmap(scene, 64);
FracMap.SetColor1(255,255,255);
FracMap.SetColor2(64,64,64);
FracMap.SetRoughnessFactor((float)0.93);
FracMap.SetSmoothFactor((float)0.93);
// Vertical fractal that becomes the opacity mask of the shaft texture.
shaftTexAlpha = FracMap.GetVerticalFractal( scene, 64 , (float)1.1, false);
shaftTex.enableTextureTranslucency(true);
shaftTex.setTextureOpacityMask(shaftTexAlpha);
/* Quasar plane 1 */
FracMap.SetRandomSeed(242334310L);
FracMap.SetMixingSeed(62021274L);
FracMap.SetRandomSeed2(1050885565L);
FracMap.SetColor1(255,255,255);
FracMap.SetColor2(255,255,255);
FracMap.SetColor3(200,200,150);
FracMap.SetColor4(150,150,150);
FracMap.SetRoughnessFactor((float)0.9);
FracMap.SetSmoothFactor((float)0.9);
planeTex = FracMap.GetMulticoloredBitmap(scene, 128);
/* Quasar plane 2 */
FracMap.SetRandomSeed(378446336L);
FracMap.SetMixingSeed(223603693L);
FracMap.SetRandomSeed2(246573992L);
FracMap.SetColor1(237,243,209);
FracMap.SetColor2(100,150,150);
FracMap.SetColor3(200,200,150);
FracMap.SetColor4(150,150,150);
FracMap.SetRoughnessFactor((float)0.9);
// No smooth factor is set before this call, so the 0.9 from the plane 1 setup is used.
planeTex2 = FracMap.GetMulticoloredBitmap(scene, 256);
FracMap.SetRandomSeed(7164974L);
FracMap.SetColor1(255,255,255);
FracMap.SetColor2(64,64,64);
FracMap.SetRoughnessFactor((float)0.9);
FracMap.SetSmoothFactor((float)0.9);
planeAlpha = FracMap.GetRoundFractal(scene, 128, (float)1.1, false, 0.85);
FracMap.SetRandomSeed(1840004158L);
// Only the seed changes before this mask, so it shares the colours and factors set for planeAlpha.
planeAlpha2 = FracMap.GetRoundFractal(scene, 256, (float)1.1, false, 0.85);
planeTex.enableTextureTranslucency(true);
planeTex.setTextureOpacityMask(planeAlpha);
planeTex2.enableTextureTranslucency(true);
planeTex2.setTextureOpacityMask(planeAlpha2);
innerPlane.setTexture(planeTex);
outerPlane.setTexture(planeTex2);
pMain.main.data.quasarModel.setTexture(shaftTex);
// The texture and opacity of 160 are set on the one shared model, so all four shafts get them.
pMain.main.data.quasarModel.setOpacity(160);
inner_Q.attach(pMain.main.data.quasarModel);
outer_Q.attach(pMain.main.data.quasarModel);
inner_Q2.attach(pMain.main.data.quasarModel);
outer_Q2.attach(pMain.main.data.quasarModel);
inner_Qplane.attach(innerPlane);
outer_Qplane.attach(outerPlane);
inner_Qplane.setConstantRotation(0,0,1,15);
outer_Qplane.setConstantRotation(0,0,1,5);
// Rotating the first pair about +x and the second about -x, with positions at -0.32/-0.18 and
// +0.32/+0.18 on z, points the two pairs away from each other on either side of the planes.
inner_Q.setRotation(1,0,0,90);
outer_Q.setRotation(1,0,0,90);
inner_Q2.setRotation(-1,0,0,90);
outer_Q2.setRotation(-1,0,0,90);
inner_Q.setPosition(0, 0, -0.32f);
outer_Q.setPosition(0, 0, -0.18f);
inner_Q2.setPosition(0, 0, 0.32f);
outer_Q2.setPosition(0, 0, 0.18f);
inner_Q.setConstantRotation(0,0,1,-10);
outer_Q.setConstantRotation(0,0,1,-5);
inner_Q2.setConstantRotation(0,0,1,10);
outer_Q2.setConstantRotation(0,0,1,5);
outer_Qplane.setPosition(0,0,0.1f);
inner_Qplane.setPosition(0,0,0.009f);
inner_Q.setScale(0.0035f,0.003f,0.0035f);
outer_Q.setScale(0.005f,0.0015f,0.005f);
inner_Q2.setScale(0.0035f,0.003f,0.0035f);
outer_Q2.setScale(0.005f,0.0015f,0.005f);

// The whole quasar is grouped so that one position, scale and tilt places it, and destroyEpisode4
// removes it with a single call.
quasarGroup = scene.createGroup();;
quasarGroup.addObject(inner_Q2);
quasarGroup.addObject(outer_Q2);
quasarGroup.addObject(outer_Qplane);
quasarGroup.addObject(inner_Qplane);
quasarGroup.addObject(inner_Q);
quasarGroup.addObject(outer_Q);
quasarGroup.setPosition(-2,0,7);
quasarGroup.setScale(5,5,5);
quasarGroup.setOrientation(1,-0.2f,0,80);
pMain.main.backGroup.addObject(quasarGroup);

long end_time = System.currentTimeMillis();
scene.outDebugString("Loaded episode 4, " + ((float)(end_time - start_time) / 1000f) + " seconds");

/* Setup directional light */
pMain.main.directionalLight.setOrientation(0,0,1,0);
pMain.main.directionalLight.setRotation( 0, 1, 0, 90.0f);
pMain.main.directionalLight.setColor(255,255,200);
// As in the other episodes, generation time is taken off current_running_time so level timers do
// not run during it.
pMain.main.current_running_time -= (System.currentTimeMillis() - start_time);

Update2D();
}

public void EatPlayer()
{
	// The request is ignored on any level other than 25; on level 25 it starts the eat and bite
	// cycle in DoIdleLevelAction.
	if(pMain.main.level == 25)
		bossEating = true;
}

/* A tracking mine was destroyed */
public void TrackingMineDestroyed()
{
	// Lowers the count that caps timed mines at three alive.
	number_of_trackingmines--;
}
	
/* Another detonator is destroyed */
public void DetonatorDestroyed()
{
	// Lowers the count that caps timed detonators at five alive.
	number_of_detonators--;
}

/**
 * Undoes createEpisode2: detaches novaGroup, frees the four generated nova textures and the
 * starfield, and blanks the sky. There are no null checks, so createEpisode2 must have run before.
 */
public void destroyEpisode2()
{	
	pMain.main.backGroup.removeObject(novaGroup);	
	pMain.main.data.skyModel.removeTexture();
	
	novaTex1.destroy();
	novaTex2.destroy();
	novaTex1 = null;
	novaTex2 = null;
	
	novaPlane1 = null;
	novaPlane2 = null;
	
	nova1Container = null;
	nova2Container = null;
	planetContainer = null;
	planetContainer2 = null;
	planetGroup = null;
	
	novaGroup = null;
	
	novaAlpha1.destroy();
	novaAlpha1 = null;
	novaAlpha2.destroy();
	novaAlpha2 = null;
	
	pMain.main.data.starFieldBitmap.destroy();
	pMain.main.data.starFieldBitmap = null;
	
	pMain.main.data.skyModel.setMaterial(0,0,0,0,0,0,0);
	pMain.main.data.skyModel.setColor(0,0,0);	
}

/**
 * Builds the episode 3 backdrop: a fixed-seed starfield and the station model, scaled by 0.007,
 * tilted and spinning at 10 about y.
 */
public void createEpisode3()
{
	long start_time = System.currentTimeMillis();
	
	FracMap.SetRandomSeed(260443647L);
	FracMap.SetMixingSeed(563988599L);
	FracMap.SetRandomSeed2(416706306L);
	FracMap.SetColor1(0,40,60);
	FracMap.SetColor2(0,75,40);
	FracMap.SetColor3(0,0,0);
	FracMap.SetColor4(0,0,0);
	FracMap.SetRoughnessFactor((float)0.9);
	FracMap.SetSmoothFactor((float)0.92);
	int tex_size;
	if(gc.SCREEN_X >= 1024)
		tex_size = 1024;
	else
		if(gc.SCREEN_X > 512)
			tex_size = 512;
		else
			tex_size = 256;
	pMain.main.data.starFieldBitmap = FracMap.GetStarBitmapEx(scene, tex_size);
	pMain.main.data.skyModel.setMaterial(255,255,255,0,0,0,0);
	pMain.main.data.skyModel.setColor(255,255,255);
	pMain.main.data.skyModel.setTexture(pMain.main.data.starFieldBitmap);


stationContainer = scene.createContainer();
stationGroup = scene.createGroup();
stationContainer.attach(pMain.main.data.stationModel);
pMain.main.data.stationModel.setColor(170,150,150);
pMain.main.data.stationModel.setMaterial(0,0,0,20,90,90,90);
stationGroup.addObject(stationContainer);
stationGroup.setScale(0.007f,0.007f,0.007f);
stationGroup.setPosition(1,-1.5f,7);
stationGroup.setRotation(0,1,1,10);
stationContainer.setConstantRotation(0,1,0,10);
pMain.main.backGroup.addObject(stationGroup);

long end_time = System.currentTimeMillis();
scene.outDebugString("Loaded episode 1, " + ((float)(end_time - start_time) / 1000f) + " seconds");

pMain.main.directionalLight.setOrientation(0,0,1,0);
pMain.main.directionalLight.setRotation( 1, 1, 0, 45.0f);
pMain.main.directionalLight.setColor(200,200,200);
pMain.main.data.skyModel.setMaterial(255,255,255,0,0,0,0);
pMain.main.data.skyModel.setColor(255,255,255);
pMain.main.current_running_time -= (System.currentTimeMillis() - start_time);
Update2D();
}

	/* Episode 1 level data */

	private void _Level_1()
	{
		// Episode loading spans three calls. Stage 0 shows the titles, hides the objects and
		// returns; stage 1 builds the scene and returns; the next call resets loadStage to 0 and
		// falls through to spawn the enemies.
		switch( loadStage )
		{
		/* Load: generate our textures and give some status */
			case 0:
				loading = new EffectTextObject(pMain.main, "Generating Images...", 
						-1, 270, 9999999);
				pMain.main.textEffectList.Add(loading);
				loadStage = 1;
				pMain.main.HideAllObjects();
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Matter From Space", -1, 230, 3000));
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Episode 1", -1, 250, 3000));
				// All timed spawns are switched off so DoIdleLevelAction adds nothing while the
				// episode loads.
				use_ships = use_detonators = use_mines = false;
				return;
				
				/* Create episode 1 models, next load stage */
			case 1:
				createEpisode1();
				loadStage = 2;
				loading.Die();
				pMain.main.ShowAllObjects();
				return;

			/* Done loading episode, prepare the level */
			default:
				loadStage = 0;
				break;
		}
		
		// Three large asteroids, each at its own edge point; only the middle one carries the
		// shield powerup.
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
		use_mines = false;
		use_ships = false;
		use_detonators = false;
		// The mine timer is set here, but use_mines stays false, so no mines spawn on this level.
		next_mine_appear = pMain.main.current_running_time + mine_pause;
		
	}

	private void _Level_2()
	{
		// Ships are enabled here and stay enabled until a later level turns them off.
		use_ships = true;
		ship_pause = 55000;
		
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y , POWERUP_TRIPLESHOT));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
	}

	private void _Level_3()
	{
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_100POINTS));
		
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y ));
		
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		
		use_ships = false;
		use_mines = true;
		// Ships from level 2 are switched off and mines come at most every 25 seconds.
		mine_pause = 25000;
		
	}

	private void _Level_4()
	{
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_TRIPLESHOT));	
		// Ships and mines both run on this level, and nothing in _Level_5 changes them, so they
		// keep spawning during level 5.
		use_ships = true;
		use_mines = true;
		ship_pause = 35000;
		mine_pause = 30000;
	}

	private void _Level_5()
	{
		// The count follows speed_comp: 0.40 gives 8, 0.65 gives 13 and 0.95 gives 19 small
		// asteroids, plus one more worth 200 points.
		for (int i = 0; i < 20.0f * pMain.main.speed_comp; i++)
		{
			set_positions();
			asteroidList.Add(new EnemySmallAsteroid(pMain.main, spawn_x , spawn_y)); 
		}
		set_positions();
		asteroidList.Add(new EnemySmallAsteroid(pMain.main, spawn_x, spawn_y, POWERUP_200POINTS));
	}

	/* Episode 2 */
	private void _Level_6()
	{
		switch( loadStage )
		{
		/* Load: generate our textures and give some status */
			case 0:
				loading = new EffectTextObject(pMain.main, "Generating Images...", 
						-1, 270, 9999999);
				pMain.main.textEffectList.Add(loading);
				loadStage = 1;
				// Episode 1 is destroyed at stage 0, before the hide and before createEpisode2
				// runs on the next call.
				destroyEpisode1();
				pMain.main.HideAllObjects();
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"A Reason for Research", -1, 230, 3000));
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Episode 2", -1, 250, 3000));
				return;
				
				/* Create episode 2 models, next load stage */
			case 1:
				createEpisode2();
				loadStage = 2;
				loading.Die();
				pMain.main.ShowAllObjects();
				return;

			/* Done loading episode, prepare the level */
			default:
				loadStage = 0;
				break;
		}
		
	set_positions();
	// The deflector goes to persistantObjects rather than asteroidList.
	pMain.main.persistantObjects.Add(new EnemyDeflector(pMain.main, spawn_x , spawn_y));
	set_positions();
	asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
	set_positions();
	asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SEEKING));
	set_positions();
	asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
	set_positions();
	asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));

	use_mines = false;
	use_ships = false;
	use_detonators = true;
	// The pause shrinks as speed_comp grows: 0.40 gives 105000, 0.65 gives 76153 and 0.95 gives
	// 61578 milliseconds. use_detonators is not cleared again until _Level_25, so detonators keep
	// spawning through episodes 3 and 4.
	detonator_pause = (long)(30000.0f/pMain.main.speed_comp + 30000.0f);
	next_detonator_appear = pMain.main.current_running_time + detonator_pause;
	
	}

	private void _Level_7()
	{
		use_ships = true;
		ship_pause = 60000;
		
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		EnemyLargeAsteroid asteroid = new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y );
		// This asteroid's powerup is passed through SetChildPowerup with index 0 rather than
		// through the constructor.
		asteroid.SetChildPowerup(0,POWERUP_100POINTS);
		asteroidList.Add(asteroid);
		asteroid = null;
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_EXTRALIFE));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
	}

	private void _Level_8()
	{
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_SEEKING));
		
		use_ships = false;
		use_mines = true;
		mine_pause = 20000;
		
	}

	private void _Level_9()
	{
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_SEEKING));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_TRIPLESHOT));	
		use_ships = true;
		use_mines = true;
		ship_pause = 25000;
		mine_pause = 20000;
	}

	private void _Level_10()
	{
		// The count follows speed_comp: 0.40 gives 12, 0.65 gives 20 and 0.95 gives 29 tough small
		// asteroids, plus one worth 200 points.
		for (int i = 0; i < 30.0f * pMain.main.speed_comp; i++)
		{
			set_positions();
			asteroidList.Add(new EnemyToughSmallAsteroid(pMain.main, spawn_x , spawn_y)); 
		}
		set_positions();
		asteroidList.Add(new EnemyToughSmallAsteroid(pMain.main, spawn_x, spawn_y, POWERUP_200POINTS));
	}

	/* Episode 3 */
	private void _Level_11()
	{
		switch( loadStage )
		{
		/* Load: generate our textures and give some status */
			case 0:
				loading = new EffectTextObject(pMain.main, "Generating Images...", 
						-1, 270, 9999999);
				pMain.main.textEffectList.Add(loading);
				loadStage = 1;
				// Episode 2 is destroyed at stage 0; createEpisode3 follows on the next call.
				destroyEpisode2();
				pMain.main.HideAllObjects();
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Sputniks and Soul-Searching", -1, 230, 3000));
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Episode 3", -1, 250, 3000));
				return;
				
				/* Create episode 3 models, next load stage */
			case 1:
				createEpisode3();
				loadStage = 2;
				loading.Die();
				pMain.main.ShowAllObjects();
				return;

			/* Done loading episode, prepare the level */
			default:
				loadStage = 0;
				break;
		}
		
		set_positions();
		pMain.main.persistantObjects.Add(new EnemyDeflector(pMain.main, spawn_x , spawn_y));	
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		EnemyLargeAsteroid asteroid = new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y);
		asteroid.SetChildPowerup(0,POWERUP_EXTRALIFE);
		asteroidList.Add(asteroid);
		asteroid=null;
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y , POWERUP_MINES));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
		// use_detonators is left on from episode 2, so only the ship and mine timers stop here.
		use_mines = false;
		use_ships = false;
		
	}

	private void _Level_12()
	{
		use_ships = true;
		ship_pause = 25000;
		
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_MINES));
		
	}

	private void _Level_13()
	{
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_SEEKING));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		
		use_ships = false;
		use_mines = true;
		mine_pause = 15000;
		
	}

	private void _Level_14()
	{
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_100POINTS));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y));	
		use_ships = true;
		use_mines = true;
		ship_pause = 35000;
		mine_pause = 25000;
	}

	private void _Level_15()
	{
		// Ten amoebas, each at a new edge point, and then one more carrying the chaingun powerup.
		for(int i =0 ; i < 10; i++)
		{
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		}
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_CHAINGUN));
	}

	/* Episode 4 */
	private void _Level_16()
	{
		switch( loadStage )
		{
		/* Load: generate our textures and give some status */
			case 0:
				loading = new EffectTextObject(pMain.main, "Generating Images...", 
						-1, 270, 9999999);
				pMain.main.textEffectList.Add(loading);
				loadStage = 1;
				// Episode 3 is destroyed at stage 0; createEpisode4 follows on the next call.
				destroyEpisode3();
				pMain.main.HideAllObjects();
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Walking to Olympus", -1, 230, 3000));
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Episode 4", -1, 250, 3000));
				return;
				
				/* Create episode 4 models, next load stage */
			case 1:
				createEpisode4();
				loadStage = 2;
				loading.Die();
				pMain.main.ShowAllObjects();
				return;

			/* Done loading episode, prepare the level */
			default:
				loadStage = 0;
				break;
		}

		set_positions();
		pMain.main.persistantObjects.Add(new EnemyDeflector(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_MINES));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_TRIPLESHOT));
		set_positions();
		EnemyLargeAsteroid asteroid = new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y);
		asteroid.SetChildPowerup(0,POWERUP_SHIELD);
		asteroidList.Add(asteroid);
		asteroid=null;
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));

		use_mines = false;
		use_ships = false;
		
	}

	private void _Level_17()
	{
		use_ships = true;
		ship_pause = 25000;
		
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_CHAINGUN));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		EnemyToughLargeAsteroid asteroid = new EnemyToughLargeAsteroid(pMain.main,spawn_x , spawn_y);
		asteroid.SetChildPowerup(0,POWERUP_EXTRALIFE);
		asteroidList.Add(asteroid);
		asteroid=null;
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_100POINTS));
		
	}

	private void _Level_18()
	{
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_EXTRALIFE));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y ));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y ));
			
		use_ships = false;
		use_mines = true;
		mine_pause = 15000;
		
	}

	private void _Level_19()
	{
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_100POINTS));	
		
		use_ships = true;
		use_mines = true;
		// The shortest pauses so far: a ship at most every 15 seconds and a mine every 10.
		ship_pause = 15000;
		mine_pause = 10000;
	}

	private void _Level_20()
	{
		for (int i = 0; i < 30.0f * pMain.main.speed_comp; i++)
		{
			set_positions();
			// Random spike
			float angle = (float)Math.random() * 360.0f;
			// The cast applies to angle before the division, so the second argument is the
			// whole-degree angle divided by 26 in integer arithmetic, giving 0 to 13; for example,
			// 100.7 degrees gives 100 / 26 = 3.
			asteroidList.Add(new EnemySpike(pMain.main, spawn_x , spawn_y, angle, 
					(int)angle/26));
		}
		// The count follows speed_comp: 0.40 gives 8, 0.65 gives 13 and 0.95 gives 19 tough small
		// asteroids, after 12, 20 or 29 spikes from the first loop.
		for (int i = 0; i < 20.0f * pMain.main.speed_comp; i++)
		{
			set_positions();
			asteroidList.Add(new EnemyToughSmallAsteroid(pMain.main, spawn_x , spawn_y)); 
		}
	}


	/* Episode 5 */	
	private void _Level_21()
	{
		switch( loadStage )
		{
		/* Load: generate our textures and give some status */
			case 0:
				loading = new EffectTextObject(pMain.main, "Generating Images...", 
						-1, 270, 9999999);
				pMain.main.textEffectList.Add(loading);
				loadStage = 1;
				// Episode 4 is destroyed at stage 0; createEpisode5, which also turns on the boss
				// animation, follows on the next call.
				destroyEpisode4();
				pMain.main.HideAllObjects();
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"The Niwt Xehpa", -1, 230, 3000));
				pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
						"Episode 5", -1, 250, 3000));
				return;
				
				/* Create episode 5 models, next load stage */
			case 1:
				createEpisode5();
				loadStage = 2;
				loading.Die();
				pMain.main.ShowAllObjects();
				return;

			/* Done loading episode, prepare the level */
			default:
				loadStage = 0;
				break;
		}
		
		set_positions();
		pMain.main.persistantObjects.Add(new EnemyDeflector(pMain.main, spawn_x, spawn_y));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_CHAINGUN));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_MINES));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SEEKING));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_TRIPLESHOT));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y ));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
		
		use_mines = false;
		use_ships = false;
	}

	private void _Level_22()
	{
		use_ships = true;
		ship_pause = 20000;
		// Large 
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y ));
		set_positions();
		asteroidList.Add(new EnemyLargeAsteroid(pMain.main, spawn_x , spawn_y));
		// Tough
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_EXTRALIFE));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y ));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y, POWERUP_100POINTS));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyToughLargeAsteroid(pMain.main, spawn_x , spawn_y));
		
	}

	private void _Level_23()
	{
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y, POWERUP_CHAINGUN));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		set_positions();
		asteroidList.Add(new EnemyAmoeba(pMain.main, spawn_x , spawn_y));
		
		use_ships = false;
		use_mines = true;
		mine_pause = 15000;
		
	}

	private void _Level_24()
	{
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_SHIELD));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y, POWERUP_100POINTS));	
		set_positions();
		asteroidList.Add(new EnemySpikeBall(pMain.main, spawn_x , spawn_y));	
		
		use_ships = true;
		use_mines = true;
		ship_pause = 15000;
		mine_pause = 20000;
	}

	private void _Level_25()
	{
		// Message
		pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
				"Don't let the monster look at you!", -1, 200, 3000));
		
		set_positions();
		// Mines and detonators stop for the boss level, but use_ships is left as level 24 set it,
		// so ships keep arriving.
		use_mines = false;
		use_detonators = false;
		// Four eyeballs sit at (+-0.5, +-0.5), the lower two turned 180 degrees; each gets its own
		// cord, with SetEnd2 at x +-0.8 and y 0.4 for the upper pair or -1.2 for the lower pair,
		// and a distinct last argument from 0 to 3.
		EffectCord cord1 = new EffectCord(pMain.main, 5, 3, 0.0f);
		cord1.SetEnd2( 0.8f, 0.4f);
		asteroidList.Add(new EnemyEyeball(pMain.main, 0.5f , 0.5f, 0, cord1 , 0 ));
		EffectCord cord2 = new EffectCord(pMain.main, 5, 3, 0.0f);
		cord2.SetEnd2( -0.8f, 0.4f);
		asteroidList.Add(new EnemyEyeball(pMain.main, -0.5f , 0.5f, 0, cord2 , 1 ));
		EffectCord cord3 = new EffectCord(pMain.main, 5, 3, 0.0f);
		cord3.SetEnd2(  0.8f, -1.2f);
		asteroidList.Add(new EnemyEyeball(pMain.main, 0.5f , -0.5f, 180, cord3 , 2 ));
		EffectCord cord4 = new EffectCord(pMain.main, 5, 3, 0.0f);
		cord4.SetEnd2(  -0.8f, -1.2f);
		asteroidList.Add(new EnemyEyeball(pMain.main, -0.5f , -0.5f, 180, cord4 , 3 ));
	}


	// Boss is dead
	private void BossDie()
	{
	// Together with the later bonus, the boss pays 3000 * speed_comp points; at 0.65 that is 1950.
	pMain.main.points += 2000.0f * pMain.main.speed_comp;
	pMain.main.textEffectList.Add(new EffectTextObject(pMain.main, 
			"I bet you can't do that again!", -1, 200, 3000));
	// The boss backdrop is removed and level is set to 0, so the next SpawnNextLevel raises it to
	// 1 and rebuilds episode 1.
	destroyEpisode5();
	pMain.main.level = 0;
	pMain.main.points += 1000.0f * pMain.main.speed_comp;
	
	// Increase game difficulty
	if( pMain.main.speed_comp == 0.40f)
		pMain.main.speed_comp = 0.65f;
	else
	if( pMain.main.speed_comp == 0.65f)
		pMain.main.speed_comp = 0.95f;

		
	}
}
