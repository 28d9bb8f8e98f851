// Stand-in for the 3D web plug-in (it draws nothing): a light keeps its type, colour and falloff.
package wildtangent.webdriver;

public class WTLight extends WTContainer {
    int type, r, g, b;
    float attenuation;

    WTLight(int type) { this.type = type; }

    public void setColor(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }
    public void setQuadraticAttenuation(float a) { attenuation = a; }
}
