// Stand-in for the 3D web plug-in (it draws nothing): a scene node keeps what is set on it.
package wildtangent.webdriver;

public class WTContainer extends WTObject {
    float x, y, z;
    float sx = 1, sy = 1, sz = 1;
    float[] orientation, rotation, constantRotation;
    boolean visible = true;
    WTModel model;

    public void attach(WTModel m) { model = m; }
    public void setPosition(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    // No parent transforms are worked out: absolute values are kept as the node's own
    public void setAbsolutePosition(float x, float y, float z) { setPosition(x, y, z); }
    public void setScale(float x, float y, float z) { sx = x; sy = y; sz = z; }
    public void setAbsoluteScale(float x, float y, float z) { setScale(x, y, z); }
    public void setOrientation(float ax, float ay, float az, float deg) { orientation = new float[] { ax, ay, az, deg }; }
    public void setAbsoluteOrientation(float ax, float ay, float az, float deg) { setOrientation(ax, ay, az, deg); }
    public void setRotation(float ax, float ay, float az, float deg) { rotation = new float[] { ax, ay, az, deg }; }
    public void setConstantRotation(float ax, float ay, float az, float deg) { constantRotation = new float[] { ax, ay, az, deg }; }
    public void setVisible(boolean b) { visible = b; }
}
