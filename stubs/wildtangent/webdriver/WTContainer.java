// Stand-in for the 3D web plug-in (it draws nothing): a scene node keeps its model, orientation
// and visibility.
package wildtangent.webdriver;

public class WTContainer extends WTObject {
    float[] orientation;
    boolean visible = true;
    WTModel model;

    public void attach(WTModel m) { model = m; }
    /**
     * Ignored here; the plug-in moved and scaled the node.
     */
    public void setPosition(float x, float y, float z) { }
    public void setAbsolutePosition(float x, float y, float z) { }
    public void setScale(float x, float y, float z) { }
    public void setAbsoluteScale(float x, float y, float z) { }
    public void setOrientation(float ax, float ay, float az, float deg) { orientation = new float[] { ax, ay, az, deg }; }
    // No parent transforms are worked out: the absolute orientation is kept as the node's own
    public void setAbsoluteOrientation(float ax, float ay, float az, float deg) { setOrientation(ax, ay, az, deg); }
    public void setRotation(float ax, float ay, float az, float deg) { }
    public void setConstantRotation(float ax, float ay, float az, float deg) { }
    public void setVisible(boolean b) { visible = b; }
}
