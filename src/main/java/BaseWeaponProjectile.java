// Base of every shot, the player's and the enemies'
class BaseWeaponProjectile extends BaseGameObject {
    // Heading in degrees, 0 points up (deflectors rewrite it)
    float direction;

    // Moves by the velocity every 30 ms, the ship's tick, so a shot that inherits the
    // ship's velocity keeps pace with it. Shots leave the game at the edge of the field.
    public void Update(long nTime) {
        // The test is strictly later than the due time. A late frame still moves the shot only one
        // step, so its speed is counted in ticks, not frames.
        if (nextUpdateTime < nTime) {
            xPos += xVel;
            yPos += yVel;

            // Did the shot leave the world?
            if (IsOffEdge()) {
                // The shot dies before SetPosition, so it is never placed outside the field.
                Die();
                return;
            }

            // Be sure to set position!
            SetPosition();

            nextUpdateTime = nTime + 30;
        }
    }

    // Constructor
    public BaseWeaponProjectile(Main m) {
        super(m);
    }

    /**
     * The shot is taken off laserList as well as the scene, so that list stops updating it.
     */
    public void Die() {
        // Be sure to remove
        RemoveSelf();

        // Remove yourself from the main laser array (enemy bullets use their own list)
        pMain.main.laserList.Del(this);
    }
};
