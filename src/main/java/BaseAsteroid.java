import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTModel;

public class BaseAsteroid extends BaseGameObject {
    
    int hitPoints;
    int maxHitPoints;
    
    int powerup;
    int [] childpowerups = new int[3];
    
    /**
     * Moves by one velocity step and wraps at most once every 30 ms, no matter how often it is
     * called.
     */
    public void Update(long tm) {
        if (nextUpdateTime < tm) {
            // move
            xPos += xVel;
            yPos += yVel;
            // wrap back
            Wrap();
            // Update position:
            SetPosition();
            nextUpdateTime = tm + 30;
        }
    }
    
    public BaseAsteroid(Main lpM) {
        super(lpM);
        childpowerups[0] = 0;
        childpowerups[1] = 0;
        childpowerups[2] = 0;
        powerup = 0;
    }

    /**
     * Spins about a random axis at a speed between spin / 2 and spin.
     */
    public void SetRandomRotation(float spin) {
		container.setConstantRotation(
			(float)(Math.random() * 2) - 1,
			(float)(Math.random() * 2) - 1,
			(float)(Math.random() * 2) - 1,
			(float)(Math.random() * (spin / 2) + spin / 2));
    }

    public void SetChildPowerup(int i, int powerupType) {
        childpowerups[i] = powerupType;
    }
    
    public void SetPowerup(int powerupType) {
        powerup = powerupType;
    }
    
    /**
     * Die runs when hit points drop below 1. The sound plays only while hit points stay above 0.
     * Sound errors are ignored.
     */
    public void Hit(int _damage) {
        hitPoints -= _damage;
        if (hitPoints < 1) {
            Die();
        }
        if(hitPoints > 0) {
            if (pMain.main.use_sound) {
                try {
                        if (pData.roidHitSound == null) return;
                        pData.roidHitSound.start(0);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets up one of the drifting rocks at x, y: a random drift of up to drift a tick on each axis,
     * scaled by difficulty, its model spinning at up to spin, its 2D bitmap, radius, hit points and
     * power-up. pData lets Hit play the hit sound.
     */
    void _Rock(float x, float y, float drift, WTModel model, float spin, WTBitmap bmp, float r, int hp, int powerupType) {
        xPos = x;
        yPos = y;
        xVel = (float)(Math.random() * 2 - 1) * drift * pMain.main.speed_comp;
        yVel = (float)(Math.random() * 2 - 1) * drift * pMain.main.speed_comp;
        CheckOffscreenPause();
        MakeObjects();
        container.attach(model);
        SetRandomRotation(spin);
        bitmap_2d = bmp;
        radius = r;
        maxHitPoints = hp;
        hitPoints = hp;
        SetPowerup(powerupType);
        pData = pMain.main.data;
        ShowSelf();
    }

    /**
     * The end of a rock: off the scene, its explosion, the power-up it carries and its points. The
     * caller then adds its pieces and leaves the list.
     */
    void Explode(BaseGameObject explosion, int pts) {
        RemoveSelf();
        pMain.main.effectList.Add(explosion);
        if (powerup != 0)
            pMain.main.powerupList.Add(new MiscPowerUp(pMain.main, powerup, xPos, yPos));
        pMain.main.points += pts;
    }
    
}
