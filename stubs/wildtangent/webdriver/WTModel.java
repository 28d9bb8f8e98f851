// Stand-in for the 3D web plug-in (it draws nothing): a mesh, which keeps nothing of its look.
package wildtangent.webdriver;

public class WTModel extends WTObject {
    public void setColor(int r, int g, int b) { }
    public void setMaterial(int a, int b, int c, float d, int e, int f, int g) { }
    public void setOpacity(int o) { }
    public void setTexture(WTBitmap t) { }
    public void removeTexture() { }
    public void setTextureRect(String name, float x, float y, float w, float h) { }
    public void setAbsoluteScale(float x, float y, float z) { }
}
