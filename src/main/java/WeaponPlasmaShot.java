// Top down blaster bolt class
class WeaponPlasmaShot extends BaseWeaponProjectile {
    // Constructor
    public WeaponPlasmaShot(Main m) {
        super(m);
    }

    // Constructor
    public WeaponPlasmaShot(Main m, float nXPos, float nYPos, float nXVel, float nYVel, float nAngle) {
        super(m);
        xPos = nXPos;
        yPos = nYPos;
        direction = nAngle;

        // Tangible damage
        damage = 1;

        // Small radius
        radius=0.02f;

        // The shot inherits the ship's velocity plus 0.05 per update along its heading, so it
        // always moves ahead of the ship.
        xVel = nXVel + (pMain.main.sin(direction)*0.05f);
        yVel = nYVel + (pMain.main.cos(direction)*0.05f);

        // Now create the geometry
        objectGroup = pMain.main.scene.createGroup();

        // For the model
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);
        container.attach(pMain.main.data.smallLaserModel);

        // Set the orientation to the non-rotating axis, with an angle
        objectGroup.setOrientation(0.0f, 1.0f, 0.0f, 180);
        // Rotate to the firing direction
        objectGroup.setRotation(0.0f, 0.0f, 1.0f, direction);

        // The 2D representation
        bitmap_2d = pMain.main.data.shot_2d;

        ShowSelf();

        // Set the orientation to the non-rotating axis, with an angle
        objectGroup.setOrientation(0.0f, 1.0f, 0.0f, 180);
        // Rotate to the firing direction
        objectGroup.setRotation(0.0f, 0.0f, 1.0f, direction);
    }

    public void Hit(int nDmg) {
        // Hits from deflectors are ignored
        if (lastAttacker instanceof EnemyDeflector) {
            return;
        }

        // Show a puff where the shot hit
        pMain.main.effectList.Add(new EffectPlasmaPuff(pMain.main, xPos, yPos));

        Die();
    }
};
