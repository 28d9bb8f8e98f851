// Stand-in for the 3D web plug-in (it draws nothing): a mesh keeps its look as set.
package wildtangent.webdriver;

public class WTModel extends WTObject {
    int r, g, b, opacity = 255;
    float[] material;
    WTBitmap texture;
    String textureRectName;
    float[] textureRect;
    float sx = 1, sy = 1, sz = 1;

    public void setColor(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }
    public void setMaterial(int a, int b, int c, float d, int e, int f, int g) { material = new float[] { a, b, c, d, e, f, g }; }
    public void setOpacity(int o) { opacity = o; }
    public void setTexture(WTBitmap t) { texture = t; }
    public void removeTexture() { texture = null; }
    public void setTextureRect(String name, float x, float y, float w, float h) {
        textureRectName = name;
        textureRect = new float[] { x, y, w, h };
    }
    public void setAbsoluteScale(float x, float y, float z) { sx = x; sy = y; sz = z; }
}
