import wildtangent.webdriver.WTContainer;

// Seeking missile that homes in on the nearest enemy
class WeaponSeekingPlasmaShot extends BaseWeaponProjectile {
    // Lifetime of a missile in milliseconds
    long MISSILE_LIFE=3000;
    // Distance flown per update
    float MISSILE_SPEED=0.04f;
    // Most the heading can turn per update, in degrees
    float TURN_RATE=8.0f;

    // Time at which the missile burns out
    long killTime;
    // True while the missile has a target (shows the open model)
    boolean seeking;

    // Container for the flame behind the missile
    WTContainer flameContainer;

    /**
     * This runs at most once every 30 ms, however often it is called. Steering, the model swap,
     * moving and the edge check all happen within that one step.
     */
    public void Update(long nTime) {
        // Time for the next update?
        if (nextUpdateTime < nTime) {
            // Burnt out?
            if (nTime > killTime) {
                Hit(0, this);
                return;
            }

            // Turn toward the nearest enemy, a bounded step each update
            BaseGameObject closest = pMain.main.asteroidList.GetClosest(xPos, yPos);
            if (closest != null) {
                // 0 degrees points along +y, so x is the first atan2 argument
                float turn = (float)Math.toDegrees(Math.atan2(closest.xPos - xPos, closest.yPos - yPos)) - direction;

                // Take the short way round
                while (turn > 180)
                    turn -= 360;
                while (turn < -180)
                    turn += 360;

                // Example: a heading of 350 and a target bearing of 10 give a raw turn of -340.
                // That wraps to 20 and is clamped to 8.
                if (turn > TURN_RATE)
                    turn = TURN_RATE;
                if (turn < -TURN_RATE)
                    turn = -TURN_RATE;
                direction += turn;
            }

            // Open the missile while it has a target, close it while it has none
            if (seeking != (closest != null)) {
                seeking = (closest != null);
                container.attach(pMain.main.data.missileModel[seeking ? 1 : 0]);
            }

            // Fly along the heading (a deflector may have just changed it)
            xVel = pMain.main.sin(direction)*MISSILE_SPEED;
            yVel = pMain.main.cos(direction)*MISSILE_SPEED;
            // Both velocity parts come from the heading alone, so speed is always MISSILE_SPEED,
            // whatever set xVel and yVel before.
            xPos += xVel;
            yPos += yVel;

            // Did the missile leave the world?
            if (IsOffEdge()) {
                Die();
                return;
            }

            // Be sure to set position!
            SetPosition();

            // Point along the heading
            objectGroup.setOrientation(0.0f, 1.0f, 0.0f, 180);
            objectGroup.setRotation(0.0f, 0.0f, 1.0f, direction);

            // With steps of 30 ms, a 3000 ms life gives about 100 updates, or about 4 units flown
            // at 0.04 each.
            nextUpdateTime = nTime + 30;
        }
    }

    // Constructor
    public WeaponSeekingPlasmaShot(Main m) {
        super(m);
    }

    // Constructor
    public WeaponSeekingPlasmaShot(Main m, float nXPos, float nYPos, float nAngle) {
        super(m);
        xPos = nXPos;
        yPos = nYPos;
        direction = nAngle;

        // Tangible damage
        damage = 1;

        radius=0.03f;

        // Launched along the ship's heading, without the ship's velocity
        xVel = pMain.main.sin(direction)*MISSILE_SPEED;
        yVel = pMain.main.cos(direction)*MISSILE_SPEED;

        // Now create the geometry
        objectGroup = pMain.main.scene.createGroup();

        // For the model, closed until it finds a target
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);
        container.attach(pMain.main.data.missileModel[0]);

        // The flame sits behind the missile
        flameContainer = pMain.main.scene.createContainer();
        flameContainer.attach(pMain.main.data.missileFlameModel);
        // Since the model's +y is the heading, -0.06 on y puts the flame behind the nose.
        flameContainer.setPosition(0.0f, -0.06f, 0.0f);
        objectGroup.addObject(flameContainer);

        // Burn out once the lifetime runs out
        killTime = pMain.main.current_running_time + MISSILE_LIFE;

        // Small pic
        bitmap_2d = pMain.main.data.player_seeking_2d;

        ShowSelf();

        // Set the orientation to the non-rotating axis, with an angle
        objectGroup.setOrientation(0.0f, 1.0f, 0.0f, 180);
        // Rotate to the firing direction
        objectGroup.setRotation(0.0f, 0.0f, 1.0f, direction);
    }

    public void cleanup() {
        // The flame is held only through this field and objectGroup, so it is dropped before the
        // base cleanup.
        flameContainer = null;
        super.cleanup();
    }

    public void Hit(int nDmg) {
        // Hits from deflectors are ignored
        if (lastAttacker instanceof EnemyDeflector) {
            return;
        }

        // Show a puff where the missile hit
        pMain.main.effectList.Add(new EffectPlasmaPuff(pMain.main, xPos, yPos));

        Die();
    }
};
