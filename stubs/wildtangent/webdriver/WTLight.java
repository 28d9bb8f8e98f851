// Stand-in for the 3D web plug-in (it draws nothing): a light, which keeps nothing of its own.
package wildtangent.webdriver;

public class WTLight extends WTContainer {
    public void setColor(int r, int g, int b) { }
    public void setQuadraticAttenuation(float a) { }
}
