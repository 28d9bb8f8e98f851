// Stand-in for the 3D web plug-in (it draws nothing): one event, its values set by the WT.
package wildtangent.webdriver;

public class WTEvent {
    int key, keyState, x, y, buttonState, interval;

    public int getKey() { return key; }
    public int getKeyState() { return keyState; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getButtonState() { return buttonState; }
    public int getInterval() { return interval; }
}
