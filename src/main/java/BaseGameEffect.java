/*
 * Plays a flat, frame-by-frame animation on a plane in the scene. SetupGenericEffect builds the
 * group, container and plane and shows frame 0. Every framerate milliseconds, Update then moves
 * the effect if it has velocity, calls SetFrame (a no-op here, overridden by subclasses to swap
 * textures) and advances currentFrame. Once maxFrames frames have been shown, the effect removes
 * itself from the scene and from effectList.
 */
import wildtangent.webdriver.WTModel;

class BaseGameEffect extends BaseGameObject {
    
    int currentFrame = 0;
    int maxFrames = 0;
    
    int framerate = 50;
    
    WTModel effectModel;
    
    public void Update(long tm) {
        if (nextUpdateTime < tm) {
            // With maxFrames 3, frames 0, 1 and 2 are shown, and the fourth tick calls Die.
            if (currentFrame >= maxFrames) {
                Die();
                return;
            }
    
            if (xVel != 0 || yVel != 0) {
                xPos += xVel;
                yPos += yVel;
                SetPosition();
            }
    
            nextUpdateTime = tm + framerate;
            
            try {
                SetFrame(currentFrame);
                // Reattached after SetFrame because subclasses replace bitmap_2d there, and the
                // drop must show the new frame.
                if (drop_2d != null)
                    drop_2d.attach(bitmap_2d);
            }
            catch(java.lang.Exception e) {
                pMain.main.ErrorMessage("GameEffect::Update-SetFrame error... framelength may be set longer than animation",e);
            }

            currentFrame++;
        }
    }
    
    public BaseGameEffect(Main lpM) {
        super(lpM);
        foreground_2d = false;
    }
    
    public void Die() {
        RemoveSelf();
        pMain.main.effectList.Del(this);
    }
    
    public void cleanup() {
        
	if (effectModel != null)
		effectModel.removeTexture();
        effectModel = null;
        
        super.cleanup();
    }
    
    public void SetupGenericEffect(int max_Frames, float size) {
        // Picks a random rotation from 0 up to 360 degrees, so repeated effects don't all face the
        // same way.
        SetupGenericEffect(max_Frames,size,(float)(Math.random() * 360.0));
    }
    
    public void SetupGenericEffect(int max_Frames, float size, float rot) {
        try {
            maxFrames = max_Frames;
            objectGroup = pMain.main.scene.createGroup();
            container = pMain.main.scene.createContainer();
            objectGroup.addObject(container);

            effectModel = pMain.main.scene.createPlane(1, 1, false);
            container.attach(effectModel);
            effectModel.setMaterial(255, 255, 255, 0, 0, 0, 0);
            // A z scale of 0 keeps the plane flat. The x rotation of 180 turns the plane over
            // before the random z rotation is applied.
            objectGroup.setAbsoluteScale(size, size, 0);
            objectGroup.setRotation(1, 0, 0, 180);
            objectGroup.setRotation(0, 0, 1, rot);
            SetFrame(0);
            SetPosition();
            ShowSelf();
        }
        catch(java.lang.Exception e) {
            pMain.main.ErrorMessage("SetupGenericEffect error",e);
        }
    }
    
    public void SetFrame(int num) { }
}
