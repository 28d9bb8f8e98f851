// Stand-in for the 3D web plug-in (it draws nothing): the scene root, which keeps nothing.
package wildtangent.webdriver;

public class WTStage extends WTObject {
    public void addObject(WTContainer c) { }
    public void removeObject(WTContainer c) { }
    public WTCamera createCamera() { return new WTCamera(); }
    public void setBGColor(int r, int g, int b) { }
}
