// Plasma mine dropped behind the ship
class WeaponPlasmaMine extends BaseWeaponProjectile {
    // Lifetime of a mine in milliseconds
    long MINE_LIFE=7000;
    float spinSpeed;

    // Time at which the mine detonates
    long killTime;

    public void Update(long nTime) {
        // Time for the next update?
        if (nextUpdateTime < nTime) {
            xPos += xVel;
            yPos += yVel;

            // Cut the speed a bit so the mines sort of drop and swing
            xVel*=0.9f;
            yVel*=0.9f;

            // Did the mine leave the world?
            if (IsOffEdge()) {
                Die();
                return;
            }

            // Be sure to set position!
            SetPosition();

            // Spin faster the closer the nearest asteroid is
            BaseGameObject closest = (BaseAsteroid)pMain.main.asteroidList.GetClosest(xPos, yPos);
            if (closest != null) {
                float mag = (float)Math.sqrt((closest.xPos - xPos)*(closest.xPos - xPos)+(closest.yPos - yPos)*(closest.yPos - yPos));
                if (mag != 0) {
                    // Arbitrary scale here only
                    spinSpeed = 100.0f/mag;
                }
                else {
                    spinSpeed = 100;
                }
            }

            objectGroup.setConstantRotation(0.0f, 0.0f, 1.0f, spinSpeed);

            // Did the timer run out?
            if (nTime > killTime)
                Hit(1, this);

            // Delay to help performance
            if ((xVel*xVel) + (yVel*yVel) < 0.00001) {
                // Just waste very little time, the mine can't move anyway
                nextUpdateTime = nTime + 80;
            }
            else
                nextUpdateTime = nTime + 20;
        }
    }

    // Constructor
    public WeaponPlasmaMine(Main m) {
        super(m);
    }

    // Constructor
    public WeaponPlasmaMine(Main m, float nXPos, float nYPos, float nXVel, float nYVel) {
        super(m);

        xPos = nXPos;
        yPos = nYPos;
        xVel = nXVel;
        yVel = nYVel;

        damage=0;

        radius=0.04f;

        // Now create the geometry
        objectGroup = pMain.main.scene.createGroup();

        // For the model
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);
        container.attach(pMain.main.data.mineModel);

        objectGroup.setOrientation(0.0f, 1.0f, -1.0f, 180);

        // Detonate once the lifetime runs out
        killTime = pMain.main.current_running_time + MINE_LIFE;

        // Small pic
        bitmap_2d = pMain.main.data.mine_2d;

        ShowSelf();
    }

    public void Hit(int nDmg) {
        // Leave an explosion at the mine's position
        pMain.main.laserList.Add(new WeaponMineExplosion(pMain.main, xPos, yPos, 1.0f, 0.08f));
        Die();
    }
};
