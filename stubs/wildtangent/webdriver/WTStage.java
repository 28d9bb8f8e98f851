// Stand-in for the 3D web plug-in (it draws nothing): the scene root, its camera and background.
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTStage extends WTObject {
    ArrayList<WTContainer> objects = new ArrayList<>();
    WTCamera camera;
    int r, g, b;

    public void addObject(WTContainer c) { objects.add(c); }
    public void removeObject(WTContainer c) { objects.remove(c); }
    public WTCamera createCamera() { return camera = new WTCamera(); }
    public void setBGColor(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }
}
