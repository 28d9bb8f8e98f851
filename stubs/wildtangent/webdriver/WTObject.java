// Stand-in for the 3D web plug-in (it draws nothing): everything it makes is loaded at once.
package wildtangent.webdriver;

public class WTObject {
    public boolean isLoaded() { return true; }
}
