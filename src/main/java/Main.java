/*
 * Runs a 3D asteroid-shooting game inside a browser applet. begin builds the WT scene, camera,
 * lights, three layer groups and two full-width drops, creates the game data, UI, object lists and
 * player, and registers a TWTIO for keyboard, mouse and render events before starting the scene.
 * GameLoop first drives a staged load (cookies, hardware checks, object loading with a progress
 * bar, post-load setup) and, once finishedLoading is set, advances the game clock, checks
 * collisions, updates every list, spawns levels and detects game over. Settings and the
 * eight-entry high-score table pass as strings through GetSetting and SetSetting, which
 * SaveCookies and LoadCookies exchange with page script through hostPage. end tears everything
 * down, and later GameLoop calls return at once.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTConstants;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTLight;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;
import wildtangent.webdriver.wt3dLib;

public class Main
  extends Applet
  implements WTConstants, UsageData
{
  /**
   * Set in begin from its ie argument, where any value other than "false" makes it true. It
   * decides whether scene.focus runs every frame, whether cookies are saved in end or right after
   * each name entry, and whether FixNetscapeBug runs.
   */
  public boolean ie;
  private String product = "SpaceRocks";
  private String version = "1.0";
  
  
  /**
   * Score that must be passed to earn a life. ResetGame seeds it with EXTRA_LIFE_LEVEL scaled by
   * speed_comp, and each award adds the unscaled EXTRA_LIFE_LEVEL.
   */
  int nextExtraLifeLevel = 0;
  public boolean cheat_mode = false;
  
  Misc misc;
  
  int amoeba_count;
  
  WT scene = null;
  WTStage mainStage = null;
  WTCamera viewpoint = null;
  WTGroup backGroup = null;
  WTGroup middleGroup = null;
  WTGroup topGroup = null;
  

  private WTLight ambientLight = null;
  WTLight directionalLight = null;
  
  private WTContainer shipContainer = null;
  

  private TWTIO io = null;
  
  boolean use_extras = true;
  
  boolean gameOver = false;
  EffectTextObject gameOverObject;
  
  /**
   * Difficulty factor, stored as the Difficulty cookie. It scales the first extra-life threshold,
   * the enemy deflector and bullet speeds, and the per-level point bonus.
   */
  float speed_comp = 0.65F;
  
  /**
   * Holds either max_stereo or 0, as set by SetSetting. GetSetting reports stereo as on only when
   * it equals max_stereo exactly.
   */
  int stereo_effect;
  int max_stereo = 50;
  
  int level;
  int points;
  
  boolean use_lighting;
  boolean use_sound;
  boolean use_3d;
  boolean god_mode = false;
  
  boolean adpcm_support = true;
  
  boolean pause = false;
  boolean use_ads = true;
  
  /**
   * Each list is created in begin, emptied by ResetGame, updated on every play frame and set to
   * null by end, so none may be used after end.
   */
  BaseGameObjectList asteroidList = null;
  BaseGameObjectList effectList = null;
  BaseGameObjectList playerPuffList = null;
  BaseGameObjectList laserList = null;
  BaseGameObjectList powerupList = null;
  BaseGameObjectList enemyProjectiles = null;
  


  BaseGameObjectList persistantObjects = null;
  BaseGameObjectList neutralObjects = null;
  BaseGameObjectList textEffectList = null;
  
  PlayerShip playerObject = null;
  MainLevelList levelList = null;
  MiscUI UI = null;
  MainGameData data = null;
  
  /**
   * Game clock in milliseconds. It grows by the render interval only on frames that reach the
   * score-entry, game-over or play branches, so pausing or an overlay freezes it and the collision
   * timer with it.
   */
  long current_running_time;
  long elapsedTime;
  
  JSObject hostPage;
  
  /**
   * These arrays are sized for ten entries in begin, but every loop that fills, ranks, shows or
   * saves them uses only the first eight.
   */
  String[] highscorenames;
  int[] highscorepoints;
  
  long startcount;
  

  /**
   * middleDrop is a 640x480 black layer shown only in 2D mode. topDrop is a 640x130 layer whose
   * magenta colour key makes its unpainted area see-through.
   */
  public WTDrop topDrop;
  public WTDrop middleDrop;
  /**
   * Once set by end, every later GameLoop call returns before touching the lists that end nulls.
   */
  private boolean isEnding = false;
  
  public int msgDisplay;
  
  String adsrc;
  String adtarget;
  String idsrc;
  String idtarget;
  
  WTContainer skyBox;
  
  private WTBitmap loadingBitmap;
  private WTDrop loadingDrop;
  /**
   * Game-clock time before which collisions are not checked again.
   */
  private long nextCollisionTime;
  /**
   * False from SetupLoadingScreen until the post-load setup in GameLoop; until then GameLoop runs
   * only the loading steps.
   */
  boolean finishedLoading;
  private boolean loadingData;
  /**
   * Marks the first render frame with a loaded loading bitmap, which must load cookies and start
   * object loading.
   */
  private boolean firstload = true;
  
  private long loadingTime;
  private boolean enteringScore;
  /**
   * Wall-clock time of the next progress-bar redraw; redraws are 300 ms apart.
   */
  private long nextView;
  private boolean viewing;
  private int thisScorePoints;
  private MiscTextString[] enterScoreText;
  private String thisName;
  private boolean alreadyEnded = false;
  
  private boolean showingHiscores;
  private MiscTextString[] hiScores;
  private WTContainer grayContainer;
  private WTModel grayModel;
  private boolean creditsShowing;
  private MiscTextString[] credits;
  private boolean m_confirm;
  /**
   * Set by the first ErrorMessage. After that, later errors are not passed to the page.
   */
  private boolean error_one = false;
  
  /**
   * Indexed by whole degrees 0..359. makeTables fills them, and sin and cos read them.
   */
  float[] m_sinTable = new float[360];
  float[] m_cosTable = new float[360];
  
  /**
   * Scales a drop from its bitmap's size in the 640x480 layout to the real screen. For example, a
   * 128-pixel-wide bitmap on an 800-pixel screen becomes 160 wide.
   */
  public void resize_drop(WTDrop myDrop)
  {
    try
    {
      myDrop.setSize(translate_x(myDrop.getBitmapWidth()), translate_y(myDrop.getBitmapHeight()));
    }
    catch (Exception e)
    {
      ErrorMessage("Main::resize_drop failed!", e);
    }
  }
  
  public void Log(String msg)
  {
  }
  
  /**
   * Writes five settings and one HighScores cookie through the page's SetCookie function. Each
   * value comes from GetSetting, so the stored text is what SetSetting parses back. The same
   * two-slot array is reused for each call, holding the name and then the value.
   */
  public void SaveCookies()
  {
    try
    {
      String[] data = new String[2];
      
      data[0] = "EnableLighting";data[1] = GetSetting(data[0]);
      hostPage.call("SetCookie", data);
      Log(new StringBuffer().append("Saving cookie [").append(data[0]).append("] == [").append(data[1]).append("]").toString());
      
      data[0] = "Enable3D";data[1] = GetSetting(data[0]);
      hostPage.call("SetCookie", data);
      Log(new StringBuffer().append("Saving cookie [").append(data[0]).append("] == [").append(data[1]).append("]").toString());
      
      data[0] = "EnableAudio";data[1] = GetSetting(data[0]);
      hostPage.call("SetCookie", data);
      Log(new StringBuffer().append("Saving cookie [").append(data[0]).append("] == [").append(data[1]).append("]").toString());
      
      data[0] = "EnableStereo";data[1] = GetSetting(data[0]);
      hostPage.call("SetCookie", data);
      Log(new StringBuffer().append("Saving cookie [").append(data[0]).append("] == [").append(data[1]).append("]").toString());
      
      data[0] = "Difficulty";data[1] = GetSetting(data[0]);
      hostPage.call("SetCookie", data);
      Log(new StringBuffer().append("Saving cookie [").append(data[0]).append("] == [").append(data[1]).append("]").toString());
      
      // Builds "name|points|" for each of eight entries, for example
      // "nobody|48000|nobody|42000|...", which LoadCookies splits on '|'. EnterNameCharacter
      // refuses '|', so a typed name cannot break this format.
      String hiScoreList = "";
      
      int i = 0;
      do
      {
        hiScoreList = new StringBuffer().append(hiScoreList).append(GetSetting(new StringBuffer().append("HN").append(i).toString())).toString();
        hiScoreList = new StringBuffer().append(hiScoreList).append('|').toString();
        hiScoreList = new StringBuffer().append(hiScoreList).append(GetSetting(new StringBuffer().append("HP").append(i).toString())).toString();
        hiScoreList = new StringBuffer().append(hiScoreList).append('|').toString();
        i++; } while (i < 8);
      Log("Saving highscores");
      data[0] = "HighScores";data[1] = hiScoreList;
      hostPage.call("SetCookie", data);
    }
    catch (Exception e)
    {
      ErrorMessage("Main::SaveCookies failed", e);
    }
  }
  
  /**
   * Builds the twelve credit rows only once; a second call while they are shown does nothing. Each
   * row is centred by center at a fixed y from 180 to 340 in the 640-wide layout. HideCredits
   * removes them.
   */
  public void ShowCredits()
  {
    if (!creditsShowing)
    {
      credits = new MiscTextString[12];
      
      credits[0] = new MiscTextString(this, "C R E D I T S", center("C R E D I T S"), 180, false, true);
      credits[1] = new MiscTextString(this, "-------------------------", center("-------------------------"), 190, false, true);
      
      credits[2] = new MiscTextString(this, "Programming, Design, Additional Art", center("Programming, Design, Additional Art"), 210, false, true);
      credits[3] = new MiscTextString(this, "Alex Marlow aka \"Quiet Lantern\"", center("Alex Marlow aka \"Quiet Lantern\""), 220, false, true);
      
      credits[4] = new MiscTextString(this, "Design Veto", center("Design Veto"), 240, false, true);
      credits[5] = new MiscTextString(this, "Dana Whitfield aka \"Tin Kettle\"", center("Dana Whitfield aka \"Tin Kettle\""), 250, false, true);
      
      credits[6] = new MiscTextString(this, "Art", center("Art"), 270, false, true);
      credits[7] = new MiscTextString(this, "Remy", center("Remy"), 280, false, true);
      
      credits[8] = new MiscTextString(this, "Additional Art", center("Additional Art"), 300, false, true);
      credits[9] = new MiscTextString(this, "Lee Hartman aka \"Blue Marble\"", center("Lee Hartman aka \"Blue Marble\""), 310, false, true);
      
      credits[10] = new MiscTextString(this, "-------------------------", center("-------------------------"), 330, false, true);
      credits[11] = new MiscTextString(this, "Click to Hide Credits", center("Click to Hide Credits"), 340, false, true);
      
      creditsShowing = true;
    }
  }
  
  /**
   * 0.017453292519943295 is pi/180 and turns whole degrees into radians. For example, i = 90
   * stores sin 1 and cos about 0.
   */
  public void makeTables()
  {
    int i = 0;
    do
    {
      m_sinTable[i] = ((float)Math.sin(0.017453292519943295D * i));
      m_cosTable[i] = ((float)Math.cos(0.017453292519943295D * i));i++; } while (i < 360);
  }
  
  /**
   * Sets isEnding first so that any later render events return at once from GameLoop; the scene is
   * shut down last, after the reports that still use it.
   */
  public void end()
  {
    // This is set before anything else, so a render event arriving during teardown cannot reach
    // lists that are being cleared.
    isEnding = true;
    try
    {
      // When ie is set, the usage report, ad count and cookies go out here while the scene and
      // hostPage still exist. Otherwise cookies were already saved after each name entry.
      if (ie)
      {
        phoneHome(8);
        UI.SendAdsServed();
        SaveCookies();
      }
      use_ads = false;
      // UI cleanup runs only after loading completed, because UI.Init is called only at the end of
      // loading.
      if (finishedLoading)
      {
        Log("shutting down player object");
        Log("killing all object lists");
        amoeba_count = 0;
        if (UI != null) {
          UI.cleanup();
        }
      }
      Log("end function called");
      Log("halting events and pausing scene");
      // The overlays are removed before the lists are nulled, because HideHiScores uses topGroup
      // and, after a game over, adds to textEffectList.
      HideCredits();
      HideHiScores();
      
      asteroidList = null;
      effectList = null;
      textEffectList = null;
      playerPuffList = null;
      playerObject = null;
      laserList = null;
      enemyProjectiles = null;
      powerupList = null;
      persistantObjects = null;
      neutralObjects = null;
      
      Log("Calling WT::shutdown()");
      if (scene != null) {
        scene.shutdown();
      }
      scene = null;
      
      Log("returned from WT::shutdown()");
      misc.main = null;
      Log("finished shutting down");
    }
    catch (Exception e)
    {
      ErrorMessage("Main::Shutdown failed", e);
    }
  }
  
  /**
   * Returns true when a wt3dLib can be constructed. Any Exception from the constructor gives
   * false.
   */
  public boolean CanRunJava()
  {
    try
    {
      new wt3dLib();
      return true;
    }
    catch (Exception err) {}
    return false;
  }
  
  public void ResetGame()
  {
    ResetGame(false);
  }
  
  /**
   * The first reset comes from begin. It skips removing level contents, resetting the player,
   * sending the report and refreshing the HUD, because nothing has spawned yet and neither the
   * player nor the UI has run Init. Every call zeroes level, points and the collision timer,
   * empties all lists and recomputes the speed-scaled values. For example, speed_comp 0.65 gives a
   * deflector speed of 0.0052 and a bullet speed of 0.00975.
   */
  public void ResetGame(boolean firstReset)
  {
    try
    {
      Log(new StringBuffer().append("ResetGame called").append(firstReset ? " for the first time" : "").toString());
      if (!firstReset) {
        levelList.RemoveLevelStuff();
      }
      if (!firstReset)
      {
        playerObject.Reset();
        phoneHome(scene.getInitStatus(5) ? 14 : 13);
      }
      // Turns the sky model, created by CreateStarfield, back to black.
      data.skyModel.setMaterial(0, 0, 0, 0.0F, 0, 0, 0);
      data.skyModel.setColor(0, 0, 0);
      
      level = 0;
      points = 0;
      nextCollisionTime = 0L;
      
      asteroidList.Kill();
      playerPuffList.Kill();
      effectList.Kill();
      
      neutralObjects.Kill();
      persistantObjects.Kill();
      powerupList.Kill();
      laserList.Kill();
      enemyProjectiles.Kill();
      textEffectList.Kill();
      amoeba_count = 0;
      
      gameOver = false;
      levelList.loadStage = 0;
      nextExtraLifeLevel = ((int)(gc.EXTRA_LIFE_LEVEL * speed_comp));
      gc.ENEMY_DEFLECTOR_MOVESPEED = (0.008F * speed_comp);
      gc.ENEMY_BULLET_SPEED = (0.015F * speed_comp);
      if (!firstReset)
      {
        UI.setHUDGun(0);
        UI.Update();
      }
      // The text effect list was just emptied, so the old game-over text object is released as
      // well.
      gameOverObject = null;
      
      System.gc();
    }
    catch (Exception e)
    {
      ErrorMessage("Main::ResetGame Error!", e);
    }
  }
  
  /**
   * True from a game over that earns a high score until EnterNameSpecialCharacter commits the
   * name.
   */
  public boolean isEnteringName()
  {
    return enteringScore;
  }
  
  /**
   * Maps an x in the 640-wide layout to the screen. For example, with SCREEN_X 800, x = 320
   * becomes 400.
   */
  public int translate_x(int x)
  {
    return (int)(x * gc.SCREEN_X / 640.0F);
  }
  
  public void HideAllObjects()
  {
    backGroup.setVisible(false);
    middleGroup.setVisible(false);
    topGroup.setVisible(false);
    middleDrop.setVisible(false);
  }
  
  /**
   * Passes msg to the page's error function. Any failure is ignored, such as hostPage being null
   * when JSObject.getWindow failed.
   */
  public void MessageBox(String msg)
  {
    try
    {
      String[] data = new String[1];
      data[0] = msg;
      Log(msg);
      hostPage.call("error", data);
    }
    catch (Exception e) {}
  }
  
  /**
   * Places the 128x128 loading image at the screen centre, for example at (256, 176) on a 640x480
   * screen, with black as its transparent colour. It needs the scene and viewpoint from begin.
   */
  public void SetupLoadingScreen()
  {
    loadingBitmap = scene.createBitmap("images/ui/loading128x128.wpg");
    loadingBitmap.setColorKey(0, 0, 0);
    
    loadingDrop = viewpoint.addDrop(loadingBitmap, true);
    loadingDrop.setPosition(gc.SCREEN_X / 2 - 64, gc.SCREEN_Y / 2 - 64);
    firstload = true;
    finishedLoading = false;
  }
  
  /**
   * Maps a y in the 480-tall layout to the screen. For example, with SCREEN_Y 600, y = 240 becomes
   * 300.
   */
  public int translate_y(int y)
  {
    return (int)(y * gc.SCREEN_Y / 480.0F);
  }
  
  /**
   * Creates one instance of each game-object class and drops it, so each class is loaded and
   * initialised before play. begin calls this only when ie is false, before ResetGame.
   */
  public void FixNetscapeBug()
  {
    try
    {
      AdWatcher test1 = new AdWatcher();
      test1 = null;
      
      BaseException test1a = new BaseException(this);
      test1a = null;
      
      UberImage test2 = new UberImage();
      test2 = null;
      
      EnemyLargeAsteroid test3 = new EnemyLargeAsteroid(this);
      EnemyMediumAsteroid test3a = new EnemyMediumAsteroid(this);
      EnemySmallAsteroid test3b = new EnemySmallAsteroid(this);
      
      EnemyToughLargeAsteroid test3c = new EnemyToughLargeAsteroid(this);
      EnemyToughMediumAsteroid test3d = new EnemyToughMediumAsteroid(this);
      EnemyToughSmallAsteroid test3e = new EnemyToughSmallAsteroid(this);
      
      EnemySpikeBall test3f = new EnemySpikeBall(this);
      EnemySpike test3g = new EnemySpike(this);
      EnemyBullet test3h = new EnemyBullet(this);
      
      EnemyTrackingMine test4 = new EnemyTrackingMine(this);
      EnemyShip test4a = new EnemyShip(this);
      EnemyBullet2 test4b = new EnemyBullet2(this);
      
      EnemyDeflector test5 = new EnemyDeflector(this);
      EnemyDetonator test5a = new EnemyDetonator(this);
      EnemyAmoeba test5b = new EnemyAmoeba(this);
      EnemyEyeball test5c = new EnemyEyeball(this);
      
      WeaponPlasmaShot test6 = new WeaponPlasmaShot(this);
      WeaponPlasmaMine test7 = new WeaponPlasmaMine(this);
      WeaponSeekingPlasmaShot test7a = new WeaponSeekingPlasmaShot(this);
      WeaponChainGunBullet test7b = new WeaponChainGunBullet(this);
      WeaponMineExplosion test7c = new WeaponMineExplosion(this);
      
      EffectLargeExplosion test8a = new EffectLargeExplosion(this);
      EffectPlasmaPuff test8b = new EffectPlasmaPuff(this);
      EffectMediumExplosion test8c = new EffectMediumExplosion(this);
      EffectSmallExplosion test8d = new EffectSmallExplosion(this);
      EffectFireRing test8e = new EffectFireRing(this);
      EffectBloodSplat test8f = new EffectBloodSplat(this);
      EffectBloodSplatDie test8g = new EffectBloodSplatDie(this);
      EffectExhaustPuff test8h = new EffectExhaustPuff(this);
      EffectSpark test8i = new EffectSpark(this);
      EffectTextObject test8j = new EffectTextObject(this);
      
      test8h = null;
      test8f = null;
      test8d = null;
      
      test7b = null;
      test7a = null;
      test7 = null;
      test6 = null;
      
      test5c = null;
      test5b = null;
      test5a = null;
      test5 = null;
      
      test4b = null;
      test4a = null;
      test4 = null;
      
      test3h = null;
      test3g = null;
      test3f = null;
      
      test3c = null;
      test3d = null;
      test3e = null;
      
      test3 = null;
      test3a = null;
      test3b = null;
      
      Log("FixNextscapeBug finished");
    }
    catch (Exception e)
    {
      ErrorMessage("Main::FixNetscapeBug() Failed", e);
    }
  }
  
  /**
   * Stores the new factor and restarts with ResetGame(false), so the new speeds and life threshold
   * take effect and the current score and level are lost. Loading must be finished first, because
   * this resets the player and the UI.
   */
  public void SetDifficulty(float difficulty)
  {
    speed_comp = difficulty;
    ResetGame(false);
  }
  
  /**
   * Accepts up to 20 characters and refuses '|', the cookie separator. The row is re-centred at 10
   * pixels per character, so "ACE" starts at x = 320 - 15 = 305. Only call this while
   * enteringScore, because enterScoreText exists only then.
   */
  public void EnterNameCharacter(char c)
  {
    if ((thisName.length() < 20) && (c != '|'))
    {
      thisName = new StringBuffer().append(thisName).append(c).toString();
      
      enterScoreText[3].SetPosition(320 - thisName.length() * 10 / 2, 250);
      

      enterScoreText[3].SetText(new StringBuffer().append("\"").append(thisName).append("\"").toString());
    }
  }
  
  /**
   * Code 0 drops the last character, doing nothing to an empty name, and re-centres the row. Code
   * 1 commits the name. Any other code is ignored.
   */
  public void EnterNameSpecialCharacter(int c)
  {
    switch (c)
    {
    case 0: 
      if (thisName.length() > 0) {
        thisName = thisName.substring(0, thisName.length() - 1);
      }
      enterScoreText[3].SetPosition(320 - thisName.length() * 10 / 2, 250);
      enterScoreText[3].SetText(new StringBuffer().append("\"").append(thisName).append("\"").toString());
      break;
    case 1: 
      // The four prompt rows are freed before the score table takes the screen.
      for (int i = 0; i < enterScoreText.length; i++)
      {
        enterScoreText[i].cleanup();
        enterScoreText[i] = null;
      }
      enterScoreText = null;
      thisName = thisName.trim();
      
      int i = 0;
      do
      {
        // Inserts at the first slot holding a lower score; ties do not displace. For example,
        // 25000 against 48000, 42000, 36000, 30000, 24000 lands at index 4, entries 4..6 move to
        // 5..7, and the old entry 7 is lost. The table is shown even when no slot is beaten.
        if (points > highscorepoints[i])
        {
          for (int j = 7; j > i; j--)
          {
            highscorenames[j] = highscorenames[(j - 1)];
            highscorepoints[j] = highscorepoints[(j - 1)];
          }
          highscorenames[i] = thisName;
          highscorepoints[i] = thisScorePoints;
          

          // Without ie, cookies are saved at once; with ie, end saves them.
          if (!ie) {
            SaveCookies();
          }
          break;
        }
        i++; } while (i < 8);
      ShowHiScores();
      
      enteringScore = false;
    }
  }
  
  /**
   * In 3D mode the three groups are shown and the flat black layer is hidden. In 2D mode it is the
   * other way round.
   */
  public void ShowAllObjects()
  {
    if (use_3d)
    {
      backGroup.setVisible(true);
      middleGroup.setVisible(true);
      topGroup.setVisible(true);
      middleDrop.setVisible(false);
    }
    else
    {
      backGroup.setVisible(false);
      middleGroup.setVisible(false);
      topGroup.setVisible(false);
      middleDrop.setVisible(true);
    }
  }
  
  /**
   * For a flag setting, a null or "undefined" value leaves the current flag as it is, while
   * Difficulty falls back to 0.65. Other keys are matched against HN0..HN7 and HP0..HP7, and
   * anything else is ignored. A parse failure, such as a non-numeric HP value, goes to
   * ErrorMessage with the setting and value.
   */
  public void SetSetting(String setting, String value)
  {
    try
    {
      Log(new StringBuffer().append("Loading cookie [").append(setting).append("] == [").append(value == null ? "NULL" : value).append("]").toString());
      if (setting.equals("EnableLighting"))
      {
        if ((value != null) && (!value.equals("undefined"))) {
          use_lighting = value.equals("true");
        }
        return; }
      if (setting.equals("Enable3D"))
      {
        if ((value != null) && (!value.equals("undefined"))) {
          use_3d = value.equals("true");
        }
        return; }
      if (setting.equals("EnableAudio"))
      {
        if ((value != null) && (!value.equals("undefined"))) {
          use_sound = value.equals("true");
        }
        return; }
      if (setting.equals("EnableStereo"))
      {
        if ((value != null) && (!value.equals("undefined"))) {
          stereo_effect = (value.equals("true") ? max_stereo : 0);
        }
        return; }
      if (setting.equals("Difficulty"))
      {
        if ((value != null) && (!value.equals("undefined"))) {
          speed_comp = Float.valueOf(value).floatValue();
        } else {
          speed_comp = 0.65F;
        }
        return; }
      int i = 0;
      do
      {
        String key = new StringBuffer().append("HN").append(i).toString();
        if (setting.equals(key)) {
          // A missing name becomes a fixed default name.
          highscorenames[i] = ((value == null) || (value.equals("undefined")) ? "Quiet Lantern" : value);
        }
        key = new StringBuffer().append("HP").append(i).toString();
        if (setting.equals(key)) {
          // A missing score defaults to (10 - i) * 6000, for example 60000 for slot 0 and 18000
          // for slot 7.
          highscorepoints[i] = ((value == null) || (value.equals("undefined")) ? (10 - i) * 6000 : Integer.valueOf(value).intValue());
        }
        i++; } while (i < 8);
    }
    catch (Exception e)
    {
      ErrorMessage(new StringBuffer().append("Main::SetSetting( ").append(setting).append(", ").append(value).append(" ) failed!").toString(), e);
    }
  }
  
  /**
   * Empties the asteroids and stops the player at the centre. On the next play frame the
   * empty-list check then spawns the next level, provided effects are also gone and the player has
   * control.
   */
  public void LevelWarp()
  {
    asteroidList.Kill();
    playerObject.xPos = 0.0F;
    playerObject.yPos = 0.0F;
    playerObject.xVel = 0.0F;
    playerObject.yVel = 0.0F;
    amoeba_count = 0;
  }
  
  public float cos(float deg)
  {
    // Same normalisation as sin: the angle is raised to at least 360 so that (int)deg % 360 lands in
    // 0..359.
    while (deg < 360.0F) {
      deg += 360.0F;
    }
    return m_cosTable[((int)deg % 360)];
  }
  
  /**
   * Sends msg to the page's jConfirm function and returns whatever m_confirm holds, which
   * setConfirm sets. Any failure in the page call gives false.
   */
  public boolean Confirm(String msg)
  {
    try
    {
      String[] data = new String[1];
      data[0] = msg;
      String result = (String)hostPage.call("jConfirm", data);
      return m_confirm;
    }
    catch (Exception e) {}
    return false;
  }
  
  public void SetFocus()
  {
  }
  
  /**
   * o goes to wt3dLib.getWT, x and y set the screen size, and ie is the browser flag as text.
   * Every object list, levelList and playerObject must exist before ResetGame(true) empties the
   * lists, and the scene is started last.
   */
  public void begin(Object o, String x, String y, String ie)
  {
    Log("App Started");
    
    misc = new Misc(this);
    startcount = System.currentTimeMillis();
    try
    {
      // If this fails, hostPage stays null, and each later page call fails inside its own try
      // block.
      hostPage = JSObject.getWindow(this);
    }
    catch (Exception e) {}
    try
    {
      adsrc = getParameter("adsource");
      adtarget = getParameter("adtarget");
      idsrc = getParameter("idsource");
      idtarget = getParameter("idtarget");
      
      product = getParameter("product");
      try
      {
        Log(new StringBuffer().append("x = ").append(x).append(" y = ").append(y).append(" ie = ").append(ie).append("").toString());
        // If parsing fails, the error is reported and setup goes on with the earlier gc screen
        // values.
        gc.SCREEN_X = Integer.valueOf(x).intValue();
        gc.SCREEN_Y = Integer.valueOf(y).intValue();
        if (ie.equals("false")) {
          this.ie = false;
        } else {
          this.ie = true;
        }
        Log(this.ie ? "Running internet explorer" : "Running netscape navigator");
      }
      catch (Exception e)
      {
        ErrorMessage(new StringBuffer().append("Error grabbing console values( ").append(x).append("x").append(y).append(".").toString(), e);
      }
      scene = wt3dLib.getWT(o);
      Log("Scene created OK");
      
      FracMap.Init(120L);
      
      highscorenames = new String[10];
      highscorepoints = new int[10];
      

      use_sound = true;use_lighting = false;use_3d = true;
      stereo_effect = max_stereo;
      
      msgDisplay = 0;
      if (getParameter("version").equals("download")) {
        use_ads = false;
      }
      if (!scene.getInitStatus(6)) {
        MessageBox("You will need to change your display to 16-bit color if you are having preformance or compatibility problems");
      }
      // Each failed start-up check shows a message and returns before the stage is built or the
      // scene started, so no render frames follow.
      if (scene.checkVersion("1.2.2.0") < 0)
      {
        MessageBox("Your web driver version is too old, please update");
        Log("Fatal error on hardware tests, returning");
        return;
      }
      if (scene.getInitStatus(0))
      {
        MessageBox("You need DirectX 3.0 or higher.  Quitting...");
        Log("Fatal error on hardware tests, returning");
        return;
      }
      if (scene.getInitStatus(1))
      {
        MessageBox("You are at an unsupported color depth, please change your color depth to 16-bit color and try again");
        Log("Fatal error on hardware tests, returning");
        return;
      }
      Log("Passed all hardware tests");
      
      mainStage = scene.createStage();
      mainStage.setBGColor(0, 0, 0);
      Log("Created stage");
      viewpoint = mainStage.createCamera();
      viewpoint.setPosition(0.0F, 0.15F, -2.0F);
      Log("Created viewpoint");
      
      ambientLight = scene.createLight(0);
      mainStage.addObject(ambientLight);
      
      directionalLight = scene.createLight(3);
      mainStage.addObject(directionalLight);
      
      ambientLight.setColor(50, 50, 50);
      directionalLight.setColor(200, 200, 200);
      directionalLight.setRotation(1.0F, -1.0F, 0.0F, 45.0F);
      Log("Created Lights");
      
      backGroup = scene.createGroup();
      middleGroup = scene.createGroup();
      topGroup = scene.createGroup();
      

      // A full-size backdrop used only in 2D mode and a 130-pixel top strip, both drawn over the
      // 3D view by the camera.
      middleDrop = viewpoint.addDrop(scene.createBlankBitmap(640, 480), true);
      topDrop = viewpoint.addDrop(scene.createBlankBitmap(640, 130), true);
      
      topDrop.getBitmap().setColor(255, 0, 255);
      middleDrop.getBitmap().setColor(0, 0, 0);
      topDrop.getBitmap().setColorKey(255, 0, 255);
      
      mainStage.addObject(backGroup);
      mainStage.addObject(middleGroup);
      mainStage.addObject(topGroup);
      
      io = new TWTIO(this);
      scene.setOnKeyboardEvent(io);
      scene.setNotifyKeyboardEvent(true);
      scene.setOnMouseEvent(io);
      scene.setNotifyMouseEvent(1);
      scene.setOnRenderEvent(io);
      scene.setNotifyRenderEvent(true);
      
      // Sound later stays on only if this support is present; see GameLoop.
      adpcm_support = (!scene.getInitStatus(3));
      if (!adpcm_support) {
        MessageBox("No ADPCM support.  Sound effects will be disabled.");
      }
      Log(new StringBuffer().append("adpcm support = ").append(adpcm_support ? "true" : "false").toString());
      
      data = new MainGameData(this, scene);
      
      UI = new MiscUI(this);
      UI.SetAdLink(adtarget);
      UI.SetIdLink(idtarget);
      
      Log("finished creating misc");
      
      // CreateStarfield needs data from the line above, and SetupLoadingScreen needs the
      // viewpoint; GameLoop waits on the loading bitmap this creates.
      if (use_extras)
      {
        CreateStarfield();
        
        SetupLoadingScreen();
      }
      asteroidList = new BaseGameObjectList(this);
      effectList = new BaseGameObjectList(this);
      textEffectList = new BaseGameObjectList(this);
      playerPuffList = new BaseGameObjectList(this);
      laserList = new BaseGameObjectList(this);
      enemyProjectiles = new BaseGameObjectList(this);
      powerupList = new BaseGameObjectList(this);
      persistantObjects = new BaseGameObjectList(this);
      neutralObjects = new BaseGameObjectList(this);
      levelList = new MainLevelList(this);
      
      playerObject = new PlayerBeretta(this);
      Log("Created all player/game objects");
      
      if (!this.ie) {
        FixNetscapeBug();
      }
      ResetGame(true);
      scene.focus();
      // The trig tables are filled before scene.start, so any render frame sees complete tables.
      makeTables();
      
      Log("Starting scene");
      scene.start();
    }
    catch (Exception e)
    {
      // If scene creation failed, scene is still null here and there is no debug window to open.
      if (scene != null) {
        scene.debugWindow(true);
      }
      ErrorMessage("Main::begin() failed!", e);
    }
  }
  
  /**
   * Raises the angle to 360 or more so (int)deg % 360 falls in 0..359. For example, -30 becomes
   * 330, 45 becomes 405 and reads slot 45, and 725 stays as it is and reads slot 5.
   */
  public float sin(float deg)
  {
    while (deg < 360.0F) {
      deg += 360.0F;
    }
    return m_sinTable[((int)deg % 360)];
  }
  
  /**
   * The inverse of SetSetting, with values as "true"/"false", the float text of speed_comp such as
   * "0.65", or a name or score for HN0..HN7 and HP0..HP7. Returns null for an unknown key or on
   * error.
   */
  public String GetSetting(String setting)
  {
    try
    {
      if (setting.equals("EnableLighting")) {
        return use_lighting ? "true" : "false";
      }
      if (setting.equals("Enable3D")) {
        return use_3d ? "true" : "false";
      }
      if (setting.equals("EnableAudio")) {
        return use_sound ? "true" : "false";
      }
      if (setting.equals("EnableStereo")) {
        return stereo_effect == max_stereo ? "true" : "false";
      }
      if (setting.equals("Difficulty")) {
        return new StringBuffer().append("").append(speed_comp).toString();
      }
      int i = 0;
      do
      {
        String key = new StringBuffer().append("HN").append(i).toString();
        if (setting.equals(key)) {
          return highscorenames[i];
        }
        key = new StringBuffer().append("HP").append(i).toString();
        if (setting.equals(key)) {
          return new StringBuffer().append("").append(highscorepoints[i]).toString();
        }
        i++; } while (i < 8);
    }
    catch (Exception e)
    {
      ErrorMessage(new StringBuffer().append("Main::GetSetting( ").append(setting).append(" error!").toString(), e);
    }
    return null;
  }
  
  /**
   * Applies use_3d to the level and the UI first, then shows either the 3D groups or the flat 2D
   * layer.
   */
  public void Switch3D()
  {
    try
    {
      levelList.Switch3D();
      
      UI.Switch3D();
      
      ShowAllObjects();
      if (use_3d)
      {
        middleDrop.setVisible(false);
      }
      else
      {
        topGroup.setVisible(false);
        middleGroup.setVisible(false);
        backGroup.setVisible(false);
      }
    }
    catch (Exception e)
    {
      ErrorMessage(new StringBuffer().append("Main::Switch3D Failed!\n").append(e.toString()).toString(), e);
    }
  }
  
  /**
   * Any nonzero integer text gives true and "0" gives false. Non-numeric text makes
   * Integer.valueOf throw to the caller.
   */
  public void setConfirm(String result)
  {
    m_confirm = (Integer.valueOf(result).intValue() != 0);
  }
  
  /**
   * Loads the sky sphere into data.skyModel, places it at z = -2, tilts it 90 degrees about x,
   * doubles its size and gives it a constant spin about y. Because it is in backGroup, it shows
   * only in 3D mode.
   */
  public void CreateStarfield()
  {
    try
    {
      data.skyModel = scene.createModel("model/skysphere.wt");
      
      skyBox = scene.createContainer();
      skyBox.attach(data.skyModel);
      skyBox.setAbsolutePosition(0.0F, 0.0F, -2.0F);
      skyBox.setRotation(1.0F, 0.0F, 0.0F, 90.0F);
      skyBox.setScale(2.0F, 2.0F, 2.0F);
      skyBox.setConstantRotation(0.0F, 1.0F, 0.0F, -0.5F);
      backGroup.addObject(skyBox);
    }
    catch (Exception e)
    {
      ErrorMessage(new StringBuffer().append("Main::CreateStarfield failed\n ").append(e.toString()).toString(), e);
    }
  }
  
  /**
   * Left x that centres text at 10 pixels per character around 320, using integer arithmetic. For
   * example, "Art" gives 320 - 30 / 2 = 305.
   */
  private int center(String s)
  {
    return 320 - 10 * s.length() / 2;
  }
  
  /**
   * Runs on the first loading frame. Each setting is read through the page's GetCookie function
   * and handed to SetSetting.
   */
  public void LoadCookies()
  {
    try
    {
      String[] scriptData = new String[1];
      
      scriptData[0] = "EnableLighting";SetSetting(scriptData[0], (String)hostPage.call("GetCookie", scriptData));
      scriptData[0] = "Enable3D";SetSetting(scriptData[0], (String)hostPage.call("GetCookie", scriptData));
      scriptData[0] = "EnableAudio";SetSetting(scriptData[0], (String)hostPage.call("GetCookie", scriptData));
      scriptData[0] = "EnableStereo";SetSetting(scriptData[0], (String)hostPage.call("GetCookie", scriptData));
      scriptData[0] = "Difficulty";SetSetting(scriptData[0], (String)hostPage.call("GetCookie", scriptData));
      scriptData[0] = "HighScores";
      String highScoreList = (String)hostPage.call("GetCookie", scriptData);
      // With no stored table, names become "nobody" and points run from 48000 down to 6000 in
      // steps of 6000.
      if ((highScoreList == null) || (highScoreList.equals("undefined")) || (highScoreList.equals("null"))) {
        Log("no highscores - creating defaults");
        int i = 0;
        do
        {
          SetSetting(new StringBuffer().append("HN").append(i).toString(), "nobody");
          SetSetting(new StringBuffer().append("HP").append(i).toString(), new StringBuffer().append("").append((8 - i) * 6000).toString());i++; } while (i < 8);
        return;
      }
      // The cookie holds "name|points|" once for each of the 8 entries
      char[] data = highScoreList.toCharArray();
      
      int place = 0;int position = 0;
      Log("Loading highscores from cookie");
      String name;
      do
      {
        String value = name = "";
        // Each name and then each score runs up to the next '|'. If the cookie has fewer than
        // eight complete pairs, the index runs off the array; the exception goes to ErrorMessage,
        // and the entries already read stay set.
        while (data[place] != '|') {
          name = new StringBuffer().append(name).append(data[(place++)]).toString();
        }
        place++;
        while (data[place] != '|') {
          value = new StringBuffer().append(value).append(data[(place++)]).toString();
        }
        place++;
        
        SetSetting(new StringBuffer().append("HN").append(position).toString(), name);
        SetSetting(new StringBuffer().append("HP").append(position).toString(), value);
        position++; } while (position < 8);
    }
    catch (Exception e)
    {
      ErrorMessage("Main::LoadCookies failed", e);
    }
  }
  
  public void phoneHome(int data_key)
  {
    phoneHome(data_key, "null");
  }
  
  /**
   * Sends a usage report through scene.readFile with the key, the value, the referring page, the
   * product, the version and the current time, so each request address differs. Nothing is sent
   * when the page was loaded from a file. The keys used here are 2/3 for game over, 6/7 for 3D/2D,
   * 8 for end and 13/14 for a reset.
   */
  public void phoneHome(int data_key, String data_value)
  {
    if (!getDocumentBase().getProtocol().equals("file")) {
      scene.readFile(new StringBuffer().append("http://usage.tracker.example/tracking/counter.php3?referer_url=").append(getDocumentBase()).append("&product=").append(product).append("&version=").append(version).append("&").append(System.currentTimeMillis()).append("&data_key=").append(data_key).append("&data_value=").append(data_value).toString(), 1);
    }
  }
  
  /**
   * Emptying textEffectList removes the game-over text while the table is shown. A 0.65 x 0.4
   * black plane at opacity 160 sits in topGroup in front of the scene as a dim backdrop, and rows
   * 2..9 hold the eight entries at y 190 to 330.
   */
  public void ShowHiScores()
  {
    if (!showingHiscores)
    {
      textEffectList.Kill();
      gameOverObject = null;
      
      grayModel = scene.createPlane(0.65F, 0.4F, true);
      grayModel.setColor(0, 0, 0);
      grayModel.setMaterial(0, 0, 0, 0.0F, 0, 0, 0);
      grayModel.setOpacity(160);
      
      grayContainer = scene.createContainer();
      grayContainer.setPosition(0.0F, 0.1F, -1.0F);
      grayContainer.attach(grayModel);
      topGroup.addObject(grayContainer);
      
      hiScores = new MiscTextString[12];
      hiScores[0] = new MiscTextString(this, "H I G H   S C O R E S", center("H I G H   S C O R E S"), 160, false, true);
      hiScores[1] = new MiscTextString(this, "---------------------------", center("---------------------------"), 170, false, true);
      
      int i = 0;
      do
      {
        int j = 0;
        String dash = "";
        String score = new StringBuffer().append("").append(highscorepoints[i]).toString();
        
        // Pads with dashes up to 32 characters of name and score combined. For example, "nobody"
        // and "48000" take 11, so 21 dashes are added. A name and score of 32 or more characters
        // get none.
        for (j = 0; j < 32 - (highscorenames[i].length() + score.length()); j++) {
          dash = new StringBuffer().append(dash).append("-").toString();
        }
        String result = new StringBuffer().append(i + 1).append(". ").append(highscorenames[i]).append(" ").append(dash).append(" ").append(highscorepoints[i]).toString();
        
        hiScores[(i + 2)] = new MiscTextString(this, result, center(result), 190 + i * 20, false, true);i++; } while (i < 8);
      hiScores[10] = new MiscTextString(this, "---------------------------", center("---------------------------"), 350, false, true);
      hiScores[11] = new MiscTextString(this, "Click to Hide Scores", center("Click to Hide Scores"), 360, false, true);
      
      showingHiscores = true;
    }
  }
  
  public void ErrorMessage(String msg)
  {
    ErrorMessage(msg, null);
  }
  
  /**
   * Only the first error reaches the page's error function. Any failure while reporting is
   * ignored.
   */
  public void ErrorMessage(String msg, Exception e)
  {
    try
    {
      if (error_one) {
        return;
      }
      error_one = true;
      
      String[] data = new String[1];
      data[0] = msg;
      
      Log(new StringBuffer().append("ERROR: ").append(msg == null ? "NULL" : msg).toString());
      hostPage.call("error", data);
    }
    catch (Exception e1) {}
  }
  
  public void GameLoop(WTEvent wtEvent)
  {
    if (isEnding) {
      return;
    }
    try
    {
      if (!finishedLoading)
      {
        // Nothing happens until the loading image has arrived, so the progress bar has something
        // to draw on.
        if (!loadingBitmap.isLoaded()) {
          return;
        }
        float load;
        if (firstload)
        {
          Log("First render-event called");
          
          loadingTime = System.currentTimeMillis();
          LoadCookies();
          Log(new StringBuffer().append("Finished Loading Cookies, ").append((System.currentTimeMillis() - loadingTime) / 1000.0F).append(" seconds").toString());
          // A missing 3D device forces 2D mode, overriding the cookie that was just loaded.
          if (scene.getInitStatus(2))
          {
            System.out.println("3d hardware not reported");
            
            use_3d = false;
            MessageBox("No 3d hardware detected, running in 2D mode");
          }
          else
          {
            System.out.println("3d hardware reported");
          }
          if (scene.getInitStatus(3))
          {
            use_sound = false;
            MessageBox("No Audio detected, disabling sound effects");
          }
          phoneHome(use_3d ? 6 : 7);
          // Sound stays on only if the settings wanted it and the device supports the sound format
          // checked in begin.
          if (use_sound) {
            use_sound = adpcm_support;
          }
          loadingTime = System.currentTimeMillis();
          data.LoadObjects();
          
          firstload = false;
          viewing = false;
          
          return;
        }
        // After the first frame, the progress bar is redrawn at most once every 300 ms until
        // loading reports 1.
        if (System.currentTimeMillis() > nextView)
        {
          load = data.GetLoadPosition();
          if (load < 1.0F)
          {
            if (viewing) {
              viewing = false;
            }
            if (System.currentTimeMillis() > nextView)
            {
              viewing = true;
              if ((loadingBitmap != null) && (loadingBitmap.isLoaded()))
              {
                // The bar shades from red to green as loading grows. For example, a load of 0.25
                // draws in (191, 63, 0) with a width of (int)(52 * 0.25) + 1 = 14.
                loadingBitmap.setDrawColor((int)(255.0F * (1.0F - load)), (int)(255.0F * load), 0);
                try
                {
                  if ((load <= 1.0F) && (load > 0.0F)) {
                    loadingBitmap.drawFillRect(38, 101, (int)(52.0F * load) + 1, 3);
                  }
                }
                catch (Exception e) {}
              }
              loadingData = true;
              nextView = (System.currentTimeMillis() + 300L);
              
              return;
            }
          }
          else
          {
            // When loading reaches 1, one frame draws the full green bar and returns, and a later
            // frame runs the post-load setup.
            if (loadingData)
            {
              if (loadingBitmap != null)
              {
                loadingBitmap.setDrawColor(0, 255, 0);
                try
                {
                  if ((load <= 1.0F) && (load > 0.0F)) {
                    loadingBitmap.drawFillRect(38, 101, 52, 3);
                  }
                }
                catch (Exception e)
                {
                  Log("fillRectFailed!");
                }
              }
              loadingData = false;
              return;
            }
            Log(new StringBuffer().append("Finished loading all static objects, ").append((System.currentTimeMillis() - loadingTime) / 1000.0F).append(" seconds").toString());
            loadingTime = System.currentTimeMillis();
            data.PostLoadSetup();
            Log(new StringBuffer().append("Finished Post loading setup, ").append((System.currentTimeMillis() - loadingTime) / 1000.0F).append(" seconds").toString());
            // Set before the remaining setup, so the next frame takes the play path.
            finishedLoading = true;
            viewpoint.removeDrop(loadingDrop);
            playerObject.Init();
            UI.Init();
            Log(new StringBuffer().append("Total Loading Time, ").append((System.currentTimeMillis() - startcount) / 1000.0F).append(" seconds").toString());
            
            // Applies the 3D or 2D choice made from the cookies and the hardware checks.
            Switch3D();
            if (use_ads) {
              UI.ChangeAd(adsrc, 15000);
            } else {
              UI.ChangeAd(adsrc, -1);
            }
            UI.SetID(idsrc);
          }
          return;
        }
        return;
      }
      elapsedTime = wtEvent.getInterval();
      if (ie) {
        scene.focus();
      }
      UI.UpdateAd((int)elapsedTime);
      // During name entry, effects and the idle level action keep running while play is frozen.
      if (enteringScore)
      {
        current_running_time += elapsedTime;
        effectList.UpdateList(current_running_time);
        playerPuffList.UpdateList(current_running_time);
        levelList.DoIdleLevelAction();
        
        return;
      }
      // A true result from UI.Update uses up the frame, and the game clock does not advance.
      if (UI.Update()) {
        return;
      }
      if ((showingHiscores) || (creditsShowing)) {
        return;
      }
      if (gameOver)
      {
        current_running_time += elapsedTime;
        effectList.UpdateList(current_running_time);
        playerPuffList.UpdateList(current_running_time);
        return;
      }
      if (pause) {
        return;
      }
      current_running_time += elapsedTime;
      try
      {
        // Collisions are checked at most once per 20 ms of game time.
        if (nextCollisionTime < current_running_time)
        {
          // The player is tested only while visible and not fading in. Each list returns at most
          // one hit per check.
          if ((!playerObject.hidden) && (!playerObject.fading_in))
          {
            BaseGameObject hit = asteroidList.HitList(playerObject);
            if (hit != null)
            {
              // god_mode spares the player but still damages the other object. Power-ups ignore
              // god_mode, and each takes 10 damage when collected.
              if (!god_mode) {
                playerObject.Hit(hit.damage, hit);
              }
              hit.Hit(playerObject.damage, playerObject);
            }
            hit = persistantObjects.HitList(playerObject);
            if (hit != null)
            {
              if (!god_mode) {
                playerObject.Hit(hit.damage, hit);
              }
              hit.Hit(playerObject.damage, playerObject);
            }
            hit = enemyProjectiles.HitList(playerObject);
            if (hit != null)
            {
              if (!god_mode) {
                playerObject.Hit(hit.damage, hit);
              }
              hit.Hit(playerObject.damage, playerObject);
            }
            hit = neutralObjects.HitList(playerObject);
            if (hit != null)
            {
              if (!god_mode) {
                playerObject.Hit(hit.damage, hit);
              }
              hit.Hit(playerObject.damage, playerObject);
            }
            hit = powerupList.HitList(playerObject);
            if (hit != null)
            {
              playerObject.Hit(hit.damage, hit);
              hit.Hit(10, playerObject);
            }
          }
          // Player shots hit asteroids, persistent objects and neutral objects. Enemy projectiles
          // and neutral objects are tested only against asteroids.
          laserList.CheckForCollisionList(asteroidList);
          laserList.CheckForCollisionList(persistantObjects);
          laserList.CheckForCollisionList(neutralObjects);
          
          enemyProjectiles.CheckForCollisionList(asteroidList);
          
          neutralObjects.CheckForCollisionList(asteroidList);
          
          nextCollisionTime = (current_running_time + 20L);
        }
      }
      catch (Exception e)
      {
        ErrorMessage("Collision list error", e);
      }
      try
      {
        asteroidList.UpdateList(current_running_time);
        persistantObjects.UpdateList(current_running_time);
        laserList.UpdateList(current_running_time);
        enemyProjectiles.UpdateList(current_running_time);
        textEffectList.UpdateList(current_running_time);
        effectList.UpdateList(current_running_time);
        playerPuffList.UpdateList(current_running_time);
        neutralObjects.UpdateList(current_running_time);
        powerupList.UpdateList(current_running_time);
        playerObject.Update(current_running_time);
        // The score never drops below zero.
        if (points < 0) {
          points = 0;
        }
        // At most one life is gained per frame. For example, with a threshold of 6500 and
        // EXTRA_LIFE_LEVEL at 10000, a score of 6600 gives a life and moves the next threshold to
        // 16500.
        if (points > nextExtraLifeLevel)
        {
          if (use_sound) {
            data.shieldSound.start(0);
          }
          playerObject.lives += 1;
          nextExtraLifeLevel = (int)(nextExtraLifeLevel + gc.EXTRA_LIFE_LEVEL);
          textEffectList.Add(new EffectTextObject(this, "Extra Live via Score bonus!", -1, 110, 2000, true));
        }
        UI.SetScore(points);
        // The HUD high score shows the larger of the current score and the top table entry.
        if (points > highscorepoints[0]) {
          UI.SetHiScore(points);
        } else {
          UI.SetHiScore(highscorepoints[0]);
        }
        UI.SetWeaponPower(playerObject.ammo);
        UI.SetLifeBoard(playerObject.lives);
      }
      catch (Exception e)
      {
        ErrorMessage("GameLoop-update error", e);
      }
      try
      {
        // A new level starts when asteroids and effects are both gone and the player has control.
        // Each new level past the first adds LEVEL_POINTS scaled by speed_comp.
        if ((asteroidList.Empty()) && (effectList.Empty()) && (playerObject.have_control))
        {
          levelList.SpawnNextLevel();
          persistantObjects.Scramble();
          if (level > 1) {
            points = (int)(points + gc.LEVEL_POINTS * speed_comp);
          }
          amoeba_count = 0;
          System.gc();
          UI.SetLevel(level);
        }
        levelList.DoIdleLevelAction();
        // gameOver is set here, so this block runs once; later frames take the game-over branch
        // above.
        if (playerObject.lives == 0)
        {
          gameOver = true;
          gameOverObject = new EffectTextObject(this, "G A M E  O V E R", -1, 220, 1);
          textEffectList.Add(gameOverObject);
          UI.SetLifeBoard(0);
          int i = 0;
          // A score above any of the eight entries replaces the game-over text with the name
          // prompt and sets enteringScore.
          do
          {
            if (points > highscorepoints[i])
            {
              textEffectList.Kill();
              
              thisName = "";
              thisScorePoints = points;
              enterScoreText = new MiscTextString[4];
              enterScoreText[0] = new MiscTextString(this, "CONGRATULATIONS!", center("CONGRATULATIONS!"), 200, false, true);
              
              String result = new StringBuffer().append("You got a high score with ").append(points).append(" points!").toString();
              enterScoreText[1] = new MiscTextString(this, result, center(result), 220, false, true);
              result = "Type your name. Press enter when done.";
              enterScoreText[2] = new MiscTextString(this, result, center(result), 230, false, true);
              // The name row starts empty, so its x is center("") = 320.
              enterScoreText[3] = new MiscTextString(this, new StringBuffer().append("\"").append(thisName).append("\"").toString(), center(thisName), 250, false, true);
              
              enteringScore = true;
              break;
            }
            i++; } while (i < 8);
          // Reports whether the game ended with a high score.
          phoneHome(enteringScore ? 2 : 3);
        }
      }
      catch (Exception e)
      {
        ErrorMessage("GameLoop misc update error", e);
      }
    }
    catch (Exception e)
    {
      ErrorMessage("Game error", e);
    }
  }
  
  /**
   * Removes the credit rows if they are shown; otherwise it does nothing.
   */
  public void HideCredits()
  {
    if (creditsShowing)
    {
      creditsShowing = false;
      for (int i = 0; i < credits.length; i++) {
        credits[i].cleanup();
      }
      credits = null;
    }
  }
  
  /**
   * Removes the dim plane and all twelve rows. After a game over it adds the game-over text again,
   * because ShowHiScores emptied textEffectList.
   */
  public void HideHiScores()
  {
    if (showingHiscores)
    {
      topGroup.removeObject(grayContainer);
      grayContainer = null;
      grayModel = null;
      int i = 0;
      do
      {
        hiScores[i].cleanup();i++; } while (i < 12);
      hiScores = null;
      showingHiscores = false;
      if (gameOver)
      {
        gameOverObject = new EffectTextObject(this, "G A M E  O V E R", -1, -1, 1);
        textEffectList.Add(gameOverObject);
      }
    }
  }
  
  /**
   * Asks every object list, the player and the UI to rebuild their drops.
   */
  public void RebuildDrops()
  {
    asteroidList.RebuildDrops();
    effectList.RebuildDrops();
    textEffectList.RebuildDrops();
    playerPuffList.RebuildDrops();
    laserList.RebuildDrops();
    enemyProjectiles.RebuildDrops();
    powerupList.RebuildDrops();
    persistantObjects.RebuildDrops();
    neutralObjects.RebuildDrops();
    playerObject.RefreshDrops();
    UI.refreshDrops();
  }
}
