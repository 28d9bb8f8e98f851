// One bolt of the triple shot, fired in threes
class WeaponTriplePlasmaShot extends BaseWeaponProjectile {
    // Constructor
    public WeaponTriplePlasmaShot(Main m, float nXPos, float nYPos, float nXVel, float nYVel, float nAngle) {
        super(m);
        xPos = nXPos;
        yPos = nYPos;
        // The speed along the heading is 0.05 per update, which is slower than the chain gun's
        // 0.07. The ship's velocity is added to it.
        direction = nAngle;

        // Tangible damage
        damage = 1;

        // The plane is a bit smaller than the plasma shot's
        radius=0.015f;

        // The ship's velocity plus 0.05 per update along the heading
        xVel = nXVel + (pMain.main.sin(direction)*0.05f);
        yVel = nYVel + (pMain.main.cos(direction)*0.05f);

        // Now create the geometry
        objectGroup = pMain.main.scene.createGroup();

        // For the model
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);
        // There is no setAbsoluteScale here, so the model keeps its own size.
        container.attach(pMain.main.data.tripleLaserModel);

        // The 2D representation
        bitmap_2d = pMain.main.data.shot_3_2d;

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

        // The puff is added before Die, so it shows where the bolt was hit.
        Die();
    }
};
