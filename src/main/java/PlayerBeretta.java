//
// ------------- PLAYER (BERETTA) OBJECT ----------------
//
public class PlayerBeretta extends PlayerShip {
    // Members used in Firing
    long next_gun_fire;
    long next_special_gun_fire;
    int specialGunCooldown[];
    int specialGunPickupAmmo[];
    boolean lastFire;
    
    public PlayerBeretta(Main main) {
        super(main);
    }
    
    public void KillFlame() {
        if (lastFire) {
            // All chaingun firings are based on pressing and releasing
            // of the fire button. Turn off the flame if this is the case.
            lastFire = false;
            
            // Hide the container holding the flame model
            chainGunContainer.setVisible(false);
            if (chainGunFlare != null) {
                pMain.main.mainStage.removeObject(chainGunFlare);
            }
            
            // Hide the chain gun drop
            chainGunDrop.setVisible(false);
        }
    }
    
    public void ApplyWeapons() {
        // Check the gun.  If the trigger is pressed and the delay between
        // the last trigger press and the current has elapsed, fire
        if ((fire || (fireSpecial && specialGun == 0)) && pMain.main.current_running_time > next_gun_fire) {
            // The muzzle sits 0.1 units ahead of the ship along its heading, so a heading of 0
            // puts the shot at (xPos, yPos+0.1).
            float shot_x = 0.1f*pMain.main.sin(turnAngle);
            float shot_y = 0.1f*pMain.main.cos(turnAngle);
            
            // Set the next gun cooldown
            next_gun_fire = pMain.main.current_running_time + (fireSpecial && specialGun == 0 ? 200 : 300);
            
            // Add a laser to fire here
            pMain.main.laserList.Add(new WeaponPlasmaShot(pMain.main, xPos+shot_x, yPos+shot_y, xVel, yVel, turnAngle));
            
            
            // Make a sound
            if (pMain.main.use_sound) {
                try {
                    pMain.main.data.shootSound.setPan((int)((xPos+shot_x)*pMain.main.stereo_effect));
                    // The pitch varies randomly between 9025 and 13025 so repeated shots don't
                    // sound identical.
                    pMain.main.data.shootSound.setFrequency(11025+(int)((4000*Math.random())-2000));
                    pMain.main.data.shootSound.start(0);
                }
                catch (Exception E) {}
            }
        }
        // Special gun activated
        else if (specialGun > 0 && fireSpecial) {
            // Is the cooldown timer up?
            if (pMain.main.current_running_time > next_special_gun_fire) {
                // Offset of the muzzle from the ship
                float shot_x = 0.1f*pMain.main.sin(turnAngle);
                float shot_y = 0.1f*pMain.main.cos(turnAngle);
                
                // Set the next gun cooldown (based on data in specialGunCooldown)
                next_special_gun_fire = pMain.main.current_running_time + specialGunCooldown[specialGun];
                
                // If we have no ammo, return early
                if (ammo < 1) {
                    try {
                        if (pMain.main.use_sound)
                            pMain.main.data.buzzerSound.start(0);
                    }
                    catch (Exception E) {}
                    // When the chaingun runs dry while its flame is showing, the flame is turned
                    // off.
                    if (specialGun == 4) {
                        KillFlame();
                    }
                    // Turn off the chaingun
                    ammo = -1;
                    // Revert to the basic machine gun
                    specialGun=0;
                    // The HUD has to be told directly because specialGun is set here without going
                    // through PickupGun.
                    pMain.main.UI.setHUDGun(0);
                    return;
                }
                
                // What gun do we have?
                ammo--;
                switch (specialGun) {
                case 1:
                    // Add a 3-round burst laser to fire here
                    pMain.main.laserList.Add(new WeaponTriplePlasmaShot(pMain.main, xPos+shot_x, yPos+shot_y, xVel, yVel, turnAngle+5.0f));
                    pMain.main.laserList.Add(new WeaponTriplePlasmaShot(pMain.main, xPos+shot_x, yPos+shot_y, xVel, yVel, turnAngle-5.0f));
                    pMain.main.laserList.Add(new WeaponTriplePlasmaShot(pMain.main, xPos+shot_x, yPos+shot_y, xVel, yVel, turnAngle));
                    
                    
                    // Make a sound
                    if (pMain.main.use_sound) {
                        try {
                            // Fire sound
                            pMain.main.data.shoot2Sound.setPan((int)((xPos+shot_x)*pMain.main.stereo_effect));
                            pMain.main.data.shoot2Sound.start(0);
                        }
                        catch (Exception E) {}
                    }
                    break;
                case 2:
                    // Fire a seeking shot
                    pMain.main.laserList.Add(new WeaponSeekingPlasmaShot(pMain.main, xPos, yPos, turnAngle));
                    
                    // Make a sound
                    if (pMain.main.use_sound) {
                        try {
                            // Fire sound
                            pMain.main.data.floopSound.setPan((int)((xPos+shot_x)*pMain.main.stereo_effect));
                            pMain.main.data.floopSound.start(0);
                        }
                        catch (Exception E) {}
                    }
                    break;
                case 3:
                    // Drop mine
                    pMain.main.laserList.Add(new WeaponPlasmaMine(pMain.main, xPos, yPos, xVel, yVel));
                    
                    // Make a sound
                    if (pMain.main.use_sound) {
                        try {
                            // Fire sound
                            pMain.main.data.floopSound.setPan((int)((xPos+shot_x)*pMain.main.stereo_effect));
                            pMain.main.data.floopSound.start(0);
                        }
                        catch (Exception E) {}
                    }
                    break;
                    
                // The chaingun alternates state on each cooldown tick while held, so with a 10 ms
                // cooldown it flips on and off rapidly. It only fires on the ticks where it turns
                // on.
                case 4:
                    // Process toggle-style fire behavior
                    if (lastFire) {
                        // Stop firing
                        lastFire = false;
                        
                        // Hide the container holding the flame model
                        chainGunContainer.setVisible(false);
                        if (chainGunFlare != null) {
                            pMain.main.mainStage.removeObject(chainGunFlare);
                        }
                        
                        // Hide the chain gun drop
                        chainGunDrop.setVisible(false);
                        // Turning the flame off refunds the round taken above, so only the ticks
                        // that actually fire cost ammo.
                        ammo++;
                        break;
                    }
                    else {
                        // Show the chain gun flame model here
                        chainGunContainer.setVisible(true);
                        if (pMain.main.use_lighting)
                            pMain.main.mainStage.addObject(chainGunFlare);
                        
                        // Also display the little 2D chain gun
                        chainGunDrop.setVisible(true);
                    }
                    
                    // Fire!
                    pMain.main.laserList.Add(new WeaponChainGunBullet(pMain.main, xPos, yPos, xVel, yVel, turnAngle));
                    
                    // Make a sound
                    if (pMain.main.use_sound) {
                        try {
                            // Stereo sound where supported
                            pMain.main.data.chainGunSound.setPan((int)((xPos+shot_x)*pMain.main.stereo_effect));
                            pMain.main.data.chainGunSound.start(0);
                        }
                        catch (Exception E) {}
                    }
                    // Marks the flame as showing, so the next tick or KillFlame will hide it.
                    lastFire = true;
                    break;
                }
            }
        }
    }
    
    public void Reset() {
        super.Reset();
        // Specific defaults for this ship
        specialGun = 0;
        // An ammo value of -1 goes with the basic gun, matching specialGunPickupAmmo[0].
        ammo = -1;
        next_gun_fire = 0;
        next_special_gun_fire = 0;
        lastFire = false;
        damage = 10;
    }
    
    public void Init() {
        super.Init();
        // Specific defaults for this ship
        radius = 0.05f;
        specialGun = 0;
        // This is the cooldown in milliseconds for each specialGun value. Index 0 is not read by
        // the special branch, because that branch needs specialGun > 0.
        specialGunCooldown = new int[6];
        specialGunCooldown[0] = 100;
        specialGunCooldown[1] = 200;
        specialGunCooldown[2] = 200;
        specialGunCooldown[3] = 350;
        specialGunCooldown[4] = 10;
        specialGunCooldown[5] = 0;
        
        // This is the ammo granted per pickup, indexed by gun number. Index 0 is -1, the basic
        // gun's marker.
        specialGunPickupAmmo = new int[6];
        specialGunPickupAmmo[0] = -1;
        specialGunPickupAmmo[1] = 30;
        specialGunPickupAmmo[2] = 30;
        specialGunPickupAmmo[3] = 20;
        specialGunPickupAmmo[4] = 150;
        specialGunPickupAmmo[5] = 0;
        
        ammo = -1;
        next_gun_fire = 0;
        next_special_gun_fire = 0;
        lastFire = false;
        damage = 10;
        
        // Basic geometry
        /////////////// Ship Model! ////////////////
        container.attach(pMain.main.data.shipModel);
        
        /////////////// Chain Gun Model! ////////////////
        chainGunContainer = pMain.main.scene.createContainer();
        chainGunContainer.attach(pMain.main.data.chaingunFlame);
        pMain.main.middleGroup.addObject(chainGunContainer);
        // The flame container stays attached but hidden, and ApplyWeapons and KillFlame only
        // toggle its visibility.
        chainGunContainer.setVisible(false);
        
        // 2D Ship image (shown as extra life during play, for example)
        bitmap_2d = pMain.main.data.ship_2d[0];
        ShowSelf();
        // Display CornerDrop as a machinegun
        Hide();
        pMain.main.middleDrop.addDrop(pMain.main.data.machinegun_2d);
    }
    
    // Fire An Alternate Gun
    public void PickupGun(int nGunNum) {
        // Just in case
        KillFlame();
        
        // Allow the user to accumulate ammo of the same type
        if (nGunNum == specialGun)
            ammo += specialGunPickupAmmo[nGunNum];
        else
            ammo = specialGunPickupAmmo[nGunNum];
        
        // Set and show the new gun
        specialGun = nGunNum;
        pMain.main.UI.setHUDGun(specialGun);
    }
};
