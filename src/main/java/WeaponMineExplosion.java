import wildtangent.webdriver.WTLight;
import wildtangent.webdriver.WTModel;

// Expanding ring explosion left by a plasma mine
class WeaponMineExplosion extends BaseWeaponProjectile {
    float scaleVel;
    float scale;
    float startRadius;
    long killTime;
    WTLight explosionLight;
    WTModel effectModel;
    int light_level0;
    int light_level1;
    boolean updatedOnce = false;

    public void Update(long nTime) {
        if (nTime > nextUpdateTime) {
            // Grow the ring and fade it out as it expands
            radius=0;
            scale += scaleVel;

            objectGroup.setAbsoluteScale(scale, scale, scale);

            // Opacity falls linearly as the ring grows and reaches 0 when the scale hits
            // startRadius*2.6 (1.56). With growth of 0.08 per 20 ms from 0.1, that takes about 19
            // updates, roughly 380 ms.
            effectModel.setOpacity((int)(255-(255*(scale/(startRadius*2.6f)))));

            // Scale the 2D
            if (!pMain.main.use_3d && drop_2d != null) {
                drop_2d.sendToBack();
                drop_2d.setSize((int)(400*scale), (int)(400*scale));
                SetPosition();
            }

            // Decrease the brightness of the light over time
            light_level0 -= 10;
            light_level1 -= 11;
            if (light_level0 < 0)
                light_level0 = 0;
            if (light_level1 < 0)
                light_level1 = 0;
            if (explosionLight != null)
                explosionLight.setColor(0, light_level0, light_level1);

            // Update the position
            SetPosition();

            // Check on the scale here
            if (scale > startRadius*2.6f) {
                // Kill this explosion
                Die();
                return;
            }

            nextUpdateTime = nTime + 20;
        }
    }

    // Constructor
    public WeaponMineExplosion(Main m) {
        super(m);
    }

    // Constructor
    public WeaponMineExplosion(Main m,float nXPos, float nYPos, float nScaleTime, float nScaleVel) {
        super(m);
        xPos=nXPos;
        yPos=nYPos;

        // Static position
        xVel = 0;
        yVel = 0;

        // Foreground
        foreground_2d = false;

        // Collision radius
        radius=0.6f;
        // startRadius keeps the starting radius because radius itself is cleared during updates.
        startRadius=radius;

        // Damage dealt
        damage=1;

        // Starting scale and growth per update
        scale = 0.1f;
        scaleVel = nScaleVel;

        // Now create the geometry
        objectGroup = pMain.main.scene.createGroup();

        // For the model
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);

        // Ring geometry on a plane
        effectModel = pMain.main.scene.createPlane(1.0f, 1.0f, true);
        container.attach(effectModel);

        // Plain white material
        effectModel.setMaterial(255, 255, 255, 0.0f, 0, 0, 0);

        // Texturing
        effectModel.setTexture(pMain.main.data.mineRingTex.GetBitmap(pMain.main.scene));

        // Set the opacity
        effectModel.setOpacity(255);

        container.setOrientation(0.0f, 1.0f, 0.0f, 0.0f);

        // One second long explosions here
        killTime = pMain.main.current_running_time + 1000;

        // Sound effects too
        try {
            if (pMain.main.use_sound)
                pMain.main.data.bigExplosionSound.start(0);
        }
        catch (Exception E) {}

        // Optional lighting effect
        explosionLight = null;
        if (pMain.main.use_lighting) {
            light_level0 = 200;
            light_level1 = 255;
            explosionLight = pMain.main.scene.createLight(1);
            explosionLight.setColor(0, light_level0, light_level1);
            pMain.main.mainStage.addObject(explosionLight);

            // Accentuate this light
            explosionLight.setQuadraticAttenuation(1.1f);

            // Force the light's position
            explosionLight.setPosition(xPos, yPos, 0);
        }

        objectGroup.setAbsoluteScale(scale, scale, scale);

        // The 2D image uses the ring texture
        bitmap_2d = pMain.main.data.mineRingTex.GetBitmap(pMain.main.scene);

        // The first update waits 30 ms, then updates follow every 20 ms.
        nextUpdateTime = pMain.main.current_running_time + 30;

        // Be sure to call this!
        ShowSelf();
    }

    public void Die() {
        // The light only exists when lighting was enabled at construction.
        if (explosionLight != null) {
            pMain.main.mainStage.removeObject(explosionLight);
        }

        // Be sure to remove
        RemoveSelf();

        // Remove yourself from the main laser array
        pMain.main.laserList.Del(this);
    }

    public void cleanup() {
        // Call the parent function
        super.cleanup();

        // Remove explosion light
        explosionLight = null;
        effectModel = null;
    }

    public void Hit(int nDmg) {
        // Explosives can't be harmed
    }
};
