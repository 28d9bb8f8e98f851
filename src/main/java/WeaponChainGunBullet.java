// Round of the chain gun
class WeaponChainGunBullet extends BaseWeaponProjectile {
    // Constructor
    public WeaponChainGunBullet(Main m) {
        super(m);
    }

    // Constructor
    public WeaponChainGunBullet(Main m, float nXPos, float nYPos, float nXVel, float nYVel, float nAngle) {
        super(m);
        // x takes the sine and y the cosine, so a heading of 0 points along +y. The 0.12 offset
        // and the velocity follow the same rule.
        direction = nAngle;

        // Start at the gun's flame, 0.12 ahead of the ship
        xPos = nXPos + (pMain.main.sin(direction)*0.12f);
        yPos = nYPos + (pMain.main.cos(direction)*0.12f);

        // Tangible damage
        damage = 1;

        // Small radius
        radius=0.015f;

        // Faster than the plasma shot: 0.07 per update plus the ship's velocity
        xVel = nXVel + (pMain.main.sin(direction)*0.07f);
        yVel = nYVel + (pMain.main.cos(direction)*0.07f);

        // Now create the geometry
        objectGroup = pMain.main.scene.createGroup();

        // The plasma shot's plane, at half size
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);
        container.attach(pMain.main.data.smallLaserModel);
        container.setAbsoluteScale(0.5f, 0.5f, 0.5f);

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

        // Show a puff where the round hit
        pMain.main.effectList.Add(new EffectPlasmaPuff(pMain.main, xPos, yPos));

        // The puff is added before Die, so it uses the position where the round was hit.
        Die();
    }
};
