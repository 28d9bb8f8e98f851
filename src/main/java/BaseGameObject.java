/*
 * Holds the state every moving game object shares: a position and velocity in field units (x from
 * -1 to 1, y from -0.65 to 0.65), a radius for hit tests, and both a 3D group and a 2D drop that
 * show the object. MakeObjects must run before ShowSelf, which adds the group and a new drop to
 * the scene. SetPosition keeps both views in step, RemoveSelf takes them out of the scene and
 * cleanup drops the references. next and prev link objects into BaseGameObjectList. Subclasses
 * override Update, Hit and Die.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTGroup;

public class BaseGameObject {
    
    float xPos;
    float yPos;
    float xVel;
    float yVel;
    float radius;
    
    int damage;
    
    long nextUpdateTime;
    
    Misc pMain;
    MainGameData pData;
    
    boolean firstTimeShow = true;
    
    /**
     * Owned by the list that holds the object; Add and Del rewrite these links.
     */
    BaseGameObject next;
    BaseGameObject prev;
    
    /**
     * Set by Hit(int, BaseGameObject) before the one-argument Hit runs, so subclass Hit code can
     * see who caused the damage.
     */
    BaseGameObject lastAttacker;

    // 3D stuff
    WTGroup objectGroup;
    WTContainer container;

    // 2D stuff
    WTDrop drop_2d = null;
    WTBitmap bitmap_2d = null;
    boolean foreground_2d = true;
    
    float field_height;
    float field_width;
    float offscreen_check;
    
    float field_width_2d_mul;
    float field_height_2d_mul;

    public void Scramble() {
    }
    
    public void MakeObjects() {
        objectGroup = pMain.main.scene.createGroup();
        container = pMain.main.scene.createContainer();
        objectGroup.addObject(container);
    }
    
    //convert a field y to a 2d y
    int ConvertY(float f_y){
        // Screen y grows downward, so a field y is subtracted from the 2D centre line.
        return pMain.main.translate_y(280) - (int)(f_y * field_height_2d_mul);
    }
    
    //check if object is off the edge of the screen
    boolean IsOffEdge(){
        if (xPos > (field_width + radius))
            return true;
        if (yPos > (field_height + radius))
            return true;
        if (xPos < -(field_width + radius))
            return true;
        if (yPos < -(field_height + radius))
            return true;
            
        return false;
    }
    
    //wrap the object around the screen borders
    void Wrap(){
        // The bounds include radius, so the object is fully off one edge before it reappears on
        // the other. For example, with radius 0.1, an xPos of 1.15 becomes -1.1.
        if(xPos > (field_width + radius))
            xPos = -(field_width + radius);
        if(yPos > (field_height + radius))
            yPos = -(field_height + radius);
        if(xPos < -(field_width + radius))
            xPos = (field_width + radius);
        if(yPos < -(field_height + radius))
            yPos = (field_height + radius);
    }
    
    // This function updates the position according to the velocity every 100 ms
    public void Update(long tm) {
        // nextUpdateTime starts at 0, so the first call always moves the object; after that it
        // moves once every 100 ms.
        if (nextUpdateTime < tm) {
            xPos += xVel;
            yPos += yVel;
            objectGroup.setPosition(xPos, yPos, 0);
            nextUpdateTime = tm + 100;
        }
    }
    
    public BaseGameObject(Main lpM) {
        // Get access to the Misc class:
        pMain = lpM.misc;
        // Objects start out not in a linked list
        next = null;
        prev = null;
        
        // Default damage is 1.
        damage = 1;
        
        field_height = 0.65f;
        field_width = 1.0f;
        offscreen_check = 0.95f;
        
        // Maps field units to pixels. A yPos of field_height lands (SCREEN_Y - 80)/2 pixels above
        // the 2D centre line, and an xPos of field_width lands SCREEN_X/2 pixels to the right of
        // the centre.
        field_height_2d_mul = (((gc.SCREEN_Y - 80) / 2) / field_height);
        field_width_2d_mul = ((gc.SCREEN_X / 2) / field_width);
        
        // Every object starts with the shared temp_2d bitmap until a subclass assigns its own.
        bitmap_2d = pMain.main.data.temp_2d;
    }

    public void Die() {
        // Empty.  Overriden in derived classes
    }
    
    // Removes the object's 3D and 2D parts from the scene
    void RemoveSelf() {
        // Destroy 3D stuff
        if (objectGroup != null) {
            pMain.main.middleGroup.removeObject(objectGroup);
        }

        // Destroy 2D plane (its all housed within a middleDrop)
        if (drop_2d != null) {
            pMain.main.middleDrop.removeDrop(drop_2d);
        }
    }
    
    public void cleanup() {
        container = null;
        objectGroup = null;
        drop_2d = null;
        bitmap_2d = null;
        lastAttacker = null;
        
        next = null;
        prev = null;
        pMain = null;
    }
    
    int ConvertX(float f_x) {
        return pMain.main.translate_x(320) + (int)(f_x * field_width_2d_mul);
    }
    
    float GetRandomXPos() {
        // Values within 20% of the centre are pushed to ±0.2 * field_width, so a spawn never lands
        // near the middle. For example, 0.05 becomes 0.2.
        float f_x = (float)Math.random() * field_width * 2 - field_width;
        if (Math.abs(f_x) < field_width * 0.2f)
            f_x = (f_x > 0.0) ? field_width * 0.2f : -field_width * 0.2f;
        return f_x;
    }
    
    void RefreshDrops() {
        if ((drop_2d != null) && (bitmap_2d != null)) {
            int x = drop_2d.getX();
            int y = drop_2d.getY();
            int w = drop_2d.getWidth();
            int h = drop_2d.getHeight();
            
            // The drop is re-added to middleDrop with the same bitmap, size and position, so only
            // its placement in middleDrop's drop list changes.
            pMain.main.middleDrop.removeDrop(drop_2d);
            drop_2d = null;
            drop_2d = pMain.main.middleDrop.addDrop(bitmap_2d);
            drop_2d.setSize(w,h);
            drop_2d.setPosition(x,y);
        }
    }
    
    float GetRandomYPos() {
        float f_y = (float)Math.random() * field_height * 2 - field_height;
        if (Math.abs(f_y) < field_height * 0.2f)
            f_y = (f_y > 0.0) ? field_height * 0.2f : -field_height * 0.2f;
        return f_y;
    }
    
    void ShowSelf() {
        pMain.main.middleGroup.addObject(objectGroup);
        drop_2d = pMain.main.middleDrop.addDrop(bitmap_2d);
        SetPosition();
    }
    
    // Enforces a minimum speed on both axes so the object can't stall
    public void CheckOffscreenPause() {
        // A velocity of exactly 0 becomes -0.003, because only a positive value takes the positive
        // branch.
        float min_offscreen_velocity = 0.003f;
        
        if(Math.abs(xVel) < min_offscreen_velocity)
            xVel = (xVel > 0.0f) ? min_offscreen_velocity : -min_offscreen_velocity;
        if(Math.abs(yVel) < min_offscreen_velocity)
            yVel = (yVel > 0.0f) ? min_offscreen_velocity : -min_offscreen_velocity;
    }
    
    public void Hit(int damage_amt, BaseGameObject lpAttacker) {
        lastAttacker = lpAttacker;
        Hit(damage_amt);
    }
    
    public void Hit(int damage_amt) {
        // Empty.  Overriden in derived classes
    }
    
    void SetPosition() {
        if( objectGroup != null ) 
            objectGroup.setPosition(xPos, yPos, 0);
        if( drop_2d != null )
            drop_2d.setPosition(pMain.main.translate_x(320) + (int)(xPos * field_width_2d_mul) - drop_2d.getWidth()/2,
                ( pMain.main.translate_y(280) - (int)(yPos * field_height_2d_mul) ) - drop_2d.getHeight()/2);
    }

}
