/*
 * Drives the game's 2D interface layer: the HUD score, lives, ammo, level and high-score readouts,
 * the weapon icon with its spinning 3D model, the ad and ID banners, and a pull-down options menu
 * with a difficulty submenu. Init builds the drops and bitmaps the other methods use. CheckUI is
 * then fed the mouse position each frame; it tests banner clicks and runs the menu as a small
 * state machine over menuActivated, diffSel and lastMenuSel. Menu images are redrawn into working
 * copies (tempMenu, tempDiffMenu), with green marks showing the current settings. refreshDrops
 * recreates the held drops, keeping their bitmap, size and position.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;

public class MiscUI implements UsageData
{
	public void SetWeaponPower(int number)
	{
		weaponPowerBoard.SetNumber(number);
	}

	/**
	 * Draws a 3x5 green marker beside the difficulty row whose speed equals speed_comp exactly:
	 * 0.4 marks y 21, 0.65 marks y 35 and 0.95 marks y 49 (MENU_Y_ADD plus row times 14). Any
	 * other value of speed_comp leaves the bitmap unmarked.
	 */
	public void RebuildDifficultyMenu(WTBitmap bmp)
	{//remake difficulty menu contents
		try
		{
			bmp.setDrawColor(0,255,0);
			if(pMain.main.speed_comp==0.4f) bmp.drawFillRect(4,MENU_Y_ADD+0*MENU_ITEM_HEIGHT,3,5);
			else if(pMain.main.speed_comp==0.65f) bmp.drawFillRect(4,MENU_Y_ADD+1*MENU_ITEM_HEIGHT,3,5);
			else if(pMain.main.speed_comp==0.95f) bmp.drawFillRect(4,MENU_Y_ADD+2*MENU_ITEM_HEIGHT,3,5);
		}
		catch(Exception e) { pMain.main.ErrorMessage("Could not rebuild difficulty menu bitmap",e); }
	}

	/**
	 * Backslashes are doubled before quotes are escaped; in the other order, the backslash added
	 * before each quote would itself be doubled, leaving the quote free to end the string.
	 * Example: a'b\c becomes a\'b\\c. A null value becomes the text null instead of throwing.
	 */
	private static String jsEscape(String s)
	{//escape a value for use inside a single-quoted script string
		if(s==null) return "null";
		return s.replace("\\","\\\\").replace("'","\\'");
	}

	/**
	 * Button flags are one-frame edges. Banner hits are tested first, then the difficulty submenu,
	 * then the main menu, so a release over the submenu sets difficulty before the same release
	 * closes the menu.
	 */
	public void CheckUI(int x, int y, boolean lmousePressed, boolean lmouseReleased)
	{//Check ID, AD, and menu
		// Returns early until loading finishes, so clicks made during loading are dropped.
		if(!pMain.main.finishedLoading) return;

		// The ad banner's hit area spans base x 8 to 476 and y 8 to 68, where onLoadBitmap places
		// adDrop.
		if(lmouseReleased)
			if((x>pMain.main.translate_x(8))&&(y>pMain.main.translate_y(8))&&(x<pMain.main.translate_x(468)+pMain.main.translate_x(8))&&(y<pMain.main.translate_y(60)+pMain.main.translate_y(8)))
		{
			// When scene init status 5 is set, the resolution is restored and phoneHome(1) sent
			// before a browser window opens; the ID link, help and close actions repeat this step.
			if(pMain.main.scene.getInitStatus(5)) {
				pMain.main.scene.restoreResolution();
				pMain.main.phoneHome(1);
			}
			if(pMain.main.use_ads) pMain.main.phoneHome(5);
			JSEval.eval(pMain.main.hostPage,"window.open( '" + jsEscape(adlink) + "', '' );");
		}
		// The ID banner's hit area spans base x 494 to 631 and y 8 to 68, where onLoadBitmap
		// places idDrop.
		if(lmouseReleased)
			if((x>pMain.main.translate_x(494))&&(y>pMain.main.translate_y(8))&&(x<pMain.main.translate_x(137)+pMain.main.translate_x(494))&&(y<pMain.main.translate_y(60)+pMain.main.translate_y(8)))
		{
			if(pMain.main.scene.getInitStatus(5)) {
				pMain.main.scene.restoreResolution();
				pMain.main.phoneHome(1);
			}
			// The link opens only when it is longer than one character.
			if(idlink.length()>1)
				JSEval.eval(pMain.main.hostPage,"window.open( '" + jsEscape(idlink) + "', '' );");
		}

		try {

			// While diffSel holds, a release inside the submenu picks a row by (y - 132) / 14: y
			// 150 gives (150 - 115 - 17) / 14 = 1, so difficulty 0.65. Rows past 2 change nothing,
			// and name entry blocks the pick.
			if(diffSel) {
				if(lmouseReleased) {
					if(x>DIFFMENUX&&y>DIFFMENUY+DIFFMENUY_OFFSET&&x<DIFFMENUX+diffMenu.getWidth()&&y<DIFFMENUY+diffMenu.getHeight()&&!pMain.main.isEnteringName()) {
					switch((y-DIFFMENUY-DIFFMENUY_OFFSET)/MENU_ITEM_HEIGHT) {
						case 0: pMain.main.SetDifficulty(0.4f); break;
						case 1: pMain.main.SetDifficulty(0.65f); break;
						case 2: pMain.main.SetDifficulty(0.95f); break;
						default:break;
					}
			}

			}
			else {
					// Otherwise the working submenu image is reset from diffMenu. If the pointer
					// lies over one of its three rows, that row's strip is copied from the
					// highlighted bitmap at row * 14 + 16; y 140 gives row 0, strip at 16.
					tempDiffMenu.copyRect(diffMenu,0,0,0,diffMenu.getWidth(),diffMenu.getHeight());
					if(x>DIFFMENUX && x<DIFFMENUX+selDiffPopupMenu.getWidth() && y>DIFFMENUY+DIFFMENUY_OFFSET && y<DIFFMENUY+DIFFMENUY_OFFSET + MENU_ITEM_HEIGHT*3) {
						tempDiffMenu.copyRect(selDiffPopupMenu,0,0,(y-(DIFFMENUY+DIFFMENUY_OFFSET))/MENU_ITEM_HEIGHT*MENU_ITEM_HEIGHT + 16,
							selDiffPopupMenu.getWidth(),MENU_ITEM_HEIGHT,0,(y-(DIFFMENUY+DIFFMENUY_OFFSET))/MENU_ITEM_HEIGHT*MENU_ITEM_HEIGHT + 16,selDiffPopupMenu.getWidth(),MENU_ITEM_HEIGHT);
					}
				}
		}

		// Closed-menu state: hovering swaps the button image to selButton only once, with
		// lastMenuSel keeping attach from repeating each frame; a press opens the menu.
		if(!menuActivated) {
			if(x>MENUX&&y>MENUY&&x<MENUX+pMain.main.translate_x(8)*CHARACTERSWIDE&&y<MENUY+pMain.main.translate_y(12)) {
				if(!lastMenuSel){
					buttonDrop.attach(pMain.main.data.selButton);
					lastMenuSel = true;
				}
				// Opening builds fresh working copies of both menu images and marks the current
				// settings on the main one. It then adds both as drops, with the submenu hidden.
				if(lmousePressed) {
					try {
						buttonDrop.attach(pMain.main.data.selButton);
							menuActivated = true;
							tempMenu.copyRect(popupMenu,0,0,0,popupMenu.getWidth(),popupMenu.getHeight());
							RebuildMenuBitmaps(tempMenu);
							tempDiffMenu.copyRect(diffMenu,0,0,0,diffMenu.getWidth(),diffMenu.getHeight());
							menuDrop = pMain.main.viewpoint.addDrop(tempMenu,true);
							// The width is read once here; the release hit test uses it.
							menu_width = menuDrop.getWidth();
							menuDrop.setPosition(MENUX+pMain.main.translate_x(0),MENUY+MENU_Y_ADD);
							diffMenuDrop = pMain.main.viewpoint.addDrop(tempDiffMenu,true);
							diffMenuDrop.setPosition(DIFFMENUX,DIFFMENUY);
							diffMenuDrop.setVisible(false);
						} catch( Exception e ){
							pMain.main.ErrorMessage("UserInteface::CheckUI-AddMenuDrop failed");
						}
				}
			} else
				if(lastMenuSel) {
					buttonDrop.attach(pMain.main.data.unselButton);
					lastMenuSel = false;
				}
		} else {
			// Open-menu state: any release closes the menu and removes both drops, then acts on
			// the row under the pointer, row = (y - MENUY - 37) / 14.
			if(lmouseReleased) {
				menuActivated = false;
				// The difficulty pick above has run; a closed menu takes no more picks.
				diffSel = false;
				pMain.main.viewpoint.removeDrop( menuDrop );
				pMain.main.viewpoint.removeDrop( diffMenuDrop );
				menuDrop = null;
				diffMenuDrop = null;
					// Row 1 is the difficulty entry, which the submenu handles, so here it only
					// closes the menu. Rows 3 to 7 toggle the settings whose marks
					// RebuildMenuBitmaps draws.
					if(x>MENUX&&x<MENUX+menu_width&&y>MENUY+MENU_Y_OFFSET) {
						switch ((y-MENUY-MENU_Y_OFFSET)/MENU_ITEM_HEIGHT) {
							case 0:
								if(!pMain.main.isEnteringName())
									pMain.main.ResetGame();
								break;
							case 1: break;
							case 2:
								if(!pMain.main.isEnteringName())
									pMain.main.ShowHiScores();
								break;
							case 3:
								if(pMain.main.scene.getInitStatus(5))
								{
									pMain.main.scene.restoreResolution();
									pMain.main.phoneHome(1);
									if(need_drop_rebuild) pMain.main.RebuildDrops();
								}
								else
								{
									pMain.main.scene.setResolution(gc.SCREEN_X, gc.SCREEN_Y);
									pMain.main.phoneHome(0);
								}
								break;
							case 4:
								if(pMain.main.adpcm_support) pMain.main.use_sound = !pMain.main.use_sound;
								break;
							case 5:
								pMain.main.stereo_effect = pMain.main.stereo_effect>0?0:pMain.main.max_stereo;break;
							case 6:
								if(!pMain.main.gameOver){  //3D controls
									pMain.main.use_3d=!pMain.main.use_3d;
									pMain.main.Switch3D();
							}; break;
							case 7: pMain.main.use_lighting=!pMain.main.use_lighting;break;
							case 8:
								if(pMain.main.scene.getInitStatus(5)) {
									pMain.main.scene.restoreResolution();
									pMain.main.phoneHome(1);
								}
								try {
									JSEval.eval(pMain.main.hostPage, "window.open( 'help/help.html', 'HELP' );" );
								} catch( Exception e ) {}
								break;
							case 9:
								if(pMain.main.scene.getInitStatus(5)) {
									pMain.main.scene.restoreResolution();
									pMain.main.phoneHome(1);
								}
								try {
									pMain.main.hostPage.eval("close()");
								} catch( Exception e ) {}
							// Row 9 has no break and falls into default, so after closing the page
							// it returns like an out-of-range row and skips saving cookies.
							default: return;
						}
						// Rows 0 to 8 reach here and persist settings through SaveCookies, unless
						// pMain.main.ie is set.
						if(!pMain.main.ie) pMain.main.SaveCookies();
					}

				// Returning keeps the hover code below from using the drops just removed and set
				// to null.
				return;
			}

			// diffSel changes only while the pointer is inside the menu column. Moving right onto
			// the submenu leaves it set, so the submenu stays visible and can take the pick on
			// release.
			if(x>MENUX&&x<MENUX+pMain.main.translate_x(8*CHARACTERSWIDE)&&y>MENUY+MENU_Y_OFFSET) {
				diffSel = (((y-MENUY-MENU_Y_OFFSET)/MENU_ITEM_HEIGHT) == 1);
			}
			diffMenuDrop.setVisible(diffSel);
			if(diffSel) RebuildDifficultyMenu(tempDiffMenu);

			//Highlight the menu item under the mouse
			tempMenu.copyRect(popupMenu,0,0,0,popupMenu.getWidth(),popupMenu.getHeight());
			// If MENUY is 79, y 130 gives (130 - 79 - 37) / 14 = 1, so the strip at 1 * 14 + 16 =
			// 30 is highlighted.
			if(x>MENUX && x<MENUX+selPopupMenu.getWidth() && y>MENUY+MENU_Y_OFFSET && y<MENUY+MENU_Y_OFFSET + MENU_ITEM_HEIGHT*MENUITEMS) {
				tempMenu.copyRect(selPopupMenu,0,0,(y-(MENUY+MENU_Y_OFFSET))/MENU_ITEM_HEIGHT*MENU_ITEM_HEIGHT + 16,
							selPopupMenu.getWidth(),MENU_ITEM_HEIGHT,0,(y-(MENUY+MENU_Y_OFFSET))/MENU_ITEM_HEIGHT*MENU_ITEM_HEIGHT + 16,selPopupMenu.getWidth(),MENU_ITEM_HEIGHT);
			}

			// Marks are drawn again because the highlight copy above overwrote tempMenu.
			RebuildMenuBitmaps(tempMenu);

		}
		}
		catch(Exception e) { pMain.main.ErrorMessage("User Interface::UpdateUI failed!",e); }
	}

	/**
	 * Matches the loaded URL against adPath or idPath and replaces that banner's drop in topDrop
	 * at scaled (8, 8) or (494, 8), where CheckUI tests for clicks. Other URLs are ignored. The
	 * old drop is removed first so that repeated loads do not stack banners.
	 */
	public void onLoadBitmap(WTBitmap image, String url) {
		if(url.equals(adPath))
		{
			if(adDrop!=null) pMain.main.topDrop.removeDrop(adDrop);
			adDrop = null;
			adDrop = pMain.main.topDrop.addDrop(image);
			adDrop.setPosition(pMain.main.translate_x(8),pMain.main.translate_y(8));
		}
		else
		if(url.equals(idPath))
		{
			if(idDrop!=null) pMain.main.topDrop.removeDrop(idDrop);
			idDrop = null;
			idDrop = pMain.main.topDrop.addDrop(image);
			idDrop.setPosition(pMain.main.translate_x(494),pMain.main.translate_y(8));
		}
	}

	/**
	 * Reports whether the pull-down menu is open.
	 */
	public boolean Update()
	{
		if(menuActivated) return true;
		return false;
	}

	/**
	 * Gun index 0 to 4 picks the powerup model attached to the spinning container. The flat icon
	 * from weapIcons is re-added and centred on base x 320; for example, a 40-pixel icon sits at
	 * translate_x(300). The icon shows only outside 3D mode. An index outside 0 to 4 attaches no
	 * model but still indexes weapIcons.
	 */
	public void setHUDGun(int gun) {
		current_gun = gun;
		if(currentSpecial!=null) pMain.main.topDrop.removeDrop(currentSpecial);
		switch(current_gun) {
			case 0: currentSpecialContainer.attach(pMain.main.data.powerupSingleShotModel);break;
			case 1: currentSpecialContainer.attach(pMain.main.data.powerupTripleShotModel);break;
			case 2: currentSpecialContainer.attach(pMain.main.data.powerupMissileModel);break;
			case 3: currentSpecialContainer.attach(pMain.main.data.powerupMine);break;
			case 4: currentSpecialContainer.attach(pMain.main.data.powerupMachinegunModel);break;
			default:break;
		}
		currentSpecial = pMain.main.topDrop.addDrop(pMain.main.data.weapIcons[current_gun]);
		currentSpecial.setPosition(pMain.main.translate_x(320-pMain.main.data.weapIcons[current_gun].getWidth()/2),pMain.main.translate_y(80));
		currentSpecial.setVisible(!pMain.main.use_3d);
		pMain.main.resize_drop(currentSpecial);
	}

	/**
	 * Takes the Misc held by Main and builds the readouts and labels; none of them is positioned
	 * until Init runs. GameName is not created here, which is why refreshDrops checks it for null.
	 */
	public MiscUI(Main a_Main)
	{
		pMain = a_Main.misc;
		weaponPowerBoard = new MiscNumberFrame(pMain.main);
		lifeBoard = new MiscNumberFrame(pMain.main);
		levelBoard = new MiscNumberFrame(pMain.main);
		scoreBoard = new MiscNumberFrame(pMain.main);
		highestScore = new MiscNumberFrame(pMain.main);
		temp = new MiscTextString(pMain.main);
		textScore = new MiscTextString(pMain.main);
		textHiScore = new MiscTextString(pMain.main);
		textAmmo = new MiscTextString(pMain.main);
		textLives = new MiscTextString(pMain.main);
		textLevel = new MiscTextString(pMain.main);
	}

	/**
	 * Uses currentSpecial, which setHUDGun creates during Init.
	 */
	public void Switch3D() {
		currentSpecial.setVisible(!pMain.main.use_3d);
	}

	//Functions
	public void ChangeAd(String picpath, int id)
	{//Change Ad watcher
		try {
			adPath = picpath;
			if(ad!=null) {
				ad.Destructor(pMain.main.viewpoint);
				ad = null;
			}

			ad = null;
			ad = new AdWatcher(pMain.main.scene,pMain.main.viewpoint,8,8, picpath, id);
		}catch(Exception e) { pMain.main.ErrorMessage("ChangeAd Error!",e); }
	}

	public void SendAdsServed()
	{
		// Sends the ad count as text through phoneHome(4), only when a watcher exists.
		if(ad!=null) pMain.main.phoneHome(4,""+ad.GetAdCount());
	}

	/**
	 * Replaces a drop with a new topDrop drop built from the same bitmap, copying only its size
	 * and position; other state such as visibility is not carried over. A null drop gives null, so
	 * refreshDrops can pass drops that were never created.
	 */
	private WTDrop remakeDrop(WTDrop drop) {
		if(drop!=null) {
			WTBitmap clip = drop.getBitmap();
			int dx = drop.getX();
			int dy = drop.getY();
			int width = drop.getWidth();
			int height = drop.getHeight();
			pMain.main.topDrop.removeDrop(drop);
			WTDrop rebuilt = pMain.main.topDrop.addDrop(clip);
			rebuilt.setSize(width,height);
			rebuilt.setPosition(dx,dy);
			return rebuilt;
		}
		return null;
	}

	//Display text
	public void SetScore(int number)
	{
		scoreBoard.SetNumber(number);
	}

	/**
	 * Unlike onLoadBitmap, this puts the drop on the viewpoint at unscaled (494, 8); the old drop
	 * is detached and removed first.
	 */
	public void SetID(String picpath)
	{//Change ID image
		try {
			idPath = picpath;
			if(id!=null) {
				id.detach();
				pMain.main.viewpoint.removeDrop(id);
				id = null;
			}

			id = pMain.main.viewpoint.addDrop(pMain.main.scene.createBitmap(picpath), true);
			id.setPosition(494,8);
		}
		catch(Exception e) { pMain.main.ErrorMessage("ChangeId Error!",e); }
	}

	/**
	 * Does nothing; difficulty clicks are handled in CheckUI.
	 */
	public void CheckDiffUI(int x, int y, boolean lmousePressed) { }

	public void cleanup() {
		if(ad!=null)
			ad.Destructor(pMain.main.viewpoint);
	}

	//Functions
	public void UpdateAd(int time)
	{//Update timer and tell ad to change if needed
		if(ad!=null) ad.Update(time);
	}

	public void SetHiScore(int number)
	{
		highestScore.SetNumber(number);
	}

	public void SetLifeBoard(int number)
	{
		lifeBoard.SetNumber(number);
	}

	/**
	 * MENUY is scaled once here and reused by every menu hit test.
	 */
	public void Init()
	{
		MENUX = 0;
		MENUY = pMain.main.translate_y(79);
		try {
			overlayDrop = pMain.main.topDrop.addDrop(pMain.main.data.overlay);
			pMain.main.resize_drop(overlayDrop);
			buttonDrop = pMain.main.topDrop.addDrop(pMain.main.data.unselButton);
			//remake the buttonDrop click area
			pMain.main.resize_drop(buttonDrop);
			buttonDrop.setPosition(0,MENUY);
			//menu bitmap
			popupMenu = pMain.main.data.pulldown_menu;
			//selected popup menu bitmap (selection cursor)
			selPopupMenu = pMain.main.data.pulldown_menu_h;
			//temp menu bitmap
			tempMenu = pMain.main.scene.createBlankBitmap(popupMenu.getWidth(),popupMenu.getHeight());
			// Pixels in the key colour are treated as transparent in the working copies; the
			// difficulty copy uses its own key colour.
			tempMenu.setColorKey(255,0,255);

			//difficulty menu bitmap
			diffMenu = pMain.main.data.unselDiffMenu;
			//selected popup menu bitmap (selection cursor)
			selDiffPopupMenu = pMain.main.data.selDiffMenu;
			//temp menu bitmap
			tempDiffMenu = pMain.main.scene.createBlankBitmap(diffMenu.getWidth(),diffMenu.getHeight());
			tempDiffMenu.setColorKey(66,65,66);

			//init current_special
			currentSpecialContainer = pMain.main.scene.createContainer();
			// The model is tilted -10 about x and set to spin at 40 about y.
			currentSpecialContainer.setRotation(1.0f,0.0f,0.0f,-10.0f);
			currentSpecialContainer.setConstantRotation(0.0f,1.0f,0.0f,40.0f);
			currentSpecialContainer.setPosition(0.0f,0.42f,-0.8f);
			pMain.main.topGroup.addObject(currentSpecialContainer);
			// Label and readout pairs run left to right along base y 85.
			textScore.Init("Score",70,85,false,true);
			scoreBoard.Init(132,85,8);
			textLives.Init("Lives",215,85,false,true);
			lifeBoard.Init(277,85,1);
			textAmmo.Init("Ammo",298,85,false,true);
			weaponPowerBoard.Init(352,85,3);
			textLevel.Init("Level",398,85,false,true);
			levelBoard.Init(458,85,2);
			textHiScore.Init("HiScore",492,85,false,true);
			highestScore.Init(572,85,8);
			// setHUDGun needs the container created above, so it runs last.
			setHUDGun(0);
		} catch(Exception e) { pMain.main.ErrorMessage("UserInterface::Init() Failed!\n"+e.toString(),e); }
	}

	public void SetAdLink(String link)
	{
		adlink = link;
	}

	public void SetIdLink(String link)
	{
		idlink = link;
	}

	public void SetLevel(int number)
	{
		levelBoard.SetNumber(number);
	}

	/**
	 * Each 15x3 green bar sits inside a menu row, with rows starting at row * 14 + 16. So y 62
	 * falls in row 3 (resolution), 76 in row 4 (sound), 90 in row 5 (stereo, marked only while
	 * sound is on), 105 in row 6 (3D) and 119 in row 7 (lighting), matching the CheckUI switch.
	 */
	public void RebuildMenuBitmaps(WTBitmap bmp)
	{//remake popup menu bitmap
		try
		{
			bmp.setDrawColor(0,255,0);
			if(pMain.main.scene.getInitStatus(5)) bmp.drawFillRect(9,62,15,3);
			if(pMain.main.use_sound) bmp.drawFillRect(9,76,15,3);
			if(pMain.main.stereo_effect>0 && pMain.main.use_sound) bmp.drawFillRect(9,90,15,3);
			if(pMain.main.use_3d) bmp.drawFillRect(9,105,15,3);
			if(pMain.main.use_lighting) bmp.drawFillRect(9,119,15,3);
		}
		catch(Exception e) { pMain.main.ErrorMessage("Could not rebuild menu bitmaps",e); }
	}

	/**
	 * Each drop is rebuilt through remakeDrop and reassigned, because the old drop is removed.
	 * Switch3D reapplies the weapon icon's visibility, which remakeDrop does not copy; the text
	 * and number objects refresh their own drops.
	 */
	public void refreshDrops() {
		buttonDrop = remakeDrop(buttonDrop);
		overlayDrop = remakeDrop(overlayDrop);
		menuDrop = remakeDrop(menuDrop);
		diffMenuDrop = remakeDrop(diffMenuDrop);
		currentSpecial = remakeDrop(currentSpecial);
		if(currentSpecial!=null) Switch3D();
		adDrop = remakeDrop(adDrop);
		idDrop = remakeDrop(idDrop);
		if(GameName!=null) GameName.RefreshDrop();
		if(temp!=null) temp.RefreshDrop();
		if(textScore!=null) textScore.RefreshDrop();
		if(textHiScore!=null) textHiScore.RefreshDrop();
		if(textAmmo!=null) textAmmo.RefreshDrop();
		if(textLives!=null) textLives.RefreshDrop();
		if(textLevel!=null) textLevel.RefreshDrop();
		if(weaponPowerBoard!=null)  weaponPowerBoard.RefreshDrop();
		if(scoreBoard!=null) scoreBoard.RefreshDrop();
		if(lifeBoard!=null)  lifeBoard.RefreshDrop();
		if(levelBoard!=null)  levelBoard.RefreshDrop();
		if(highestScore!=null) highestScore.RefreshDrop();

	}

	//Data members
	private MiscNumberFrame weaponPowerBoard = null;
	private MiscNumberFrame scoreBoard = null;
	private MiscNumberFrame lifeBoard = null;
	private MiscNumberFrame levelBoard = null;
	private MiscNumberFrame highestScore = null;
	private WTBitmap popupMenu = null;
	private WTBitmap selPopupMenu = null;
	private WTBitmap tempMenu = null;
	private WTBitmap diffMenu = null;
	private WTBitmap selDiffPopupMenu = null;
	private WTBitmap tempDiffMenu = null;
	private WTDrop buttonDrop = null;
	private WTDrop overlayDrop = null;
	private WTDrop menuDrop = null;
	private WTDrop diffMenuDrop = null;
	private WTDrop currentSpecial = null;
	private WTDrop adDrop = null;
	private WTDrop idDrop = null;
	private long nextAdUpdate;
	private boolean menuActivated = false;
	private boolean need_drop_rebuild = false;
	private MiscTextString GameName = null;
	private MiscTextString temp;
	private MiscTextString textScore;
	private MiscTextString textHiScore;
	private MiscTextString textAmmo;
	private MiscTextString textLives;
	private MiscTextString textLevel;
	AdWatcher ad;
	WTDrop id = null;
	/**
	 * Both links hold the text null until SetAdLink or SetIdLink runs.
	 */
	private String adlink = "null";
	private String idlink = "null";
	/**
	 * Number of main menu rows, numbered 0 to 9 in CheckUI.
	 */
	int MENUITEMS = 10;
	/**
	 * Width of the menu button and menu column in 8-pixel units, which makes 128.
	 */
	int CHARACTERSWIDE = 16;
	/**
	 * Gap below the button where the menu drop starts; it is also the first marker row in the
	 * difficulty image.
	 */
	final int MENU_Y_ADD = 21;
	/**
	 * Distance from MENUY down to the first main menu row in hit tests.
	 */
	final int MENU_Y_OFFSET = 37;
	final int MENU_ITEM_HEIGHT = 14;
	final int DIFFMENUX = 128;
	/**
	 * Submenu hit tests start DIFFMENUY_OFFSET below this, at 132.
	 */
	final int DIFFMENUY = 115;
	final int DIFFMENUY_OFFSET = 17;
	/**
	 * Menu drop width saved when the menu opens and used for the release hit test.
	 */
	private int menu_width;
	Misc pMain;
	private int MENUX, MENUY;
	private boolean fullscreen = false;
	/**
	 * True while the button shows its hover image.
	 */
	private boolean lastMenuSel=false;
	/**
	 * True while the difficulty row is selected; it makes the submenu visible and enables its
	 * pick.
	 */
	private boolean diffSel;
	private boolean firstDiffSel;
	private boolean mouseVisible = true;
	private long lastMouseMoveTime;
	private int current_gun = 0;
	private WTContainer currentSpecialContainer = null;
	String idPath;
	String adPath;
}
