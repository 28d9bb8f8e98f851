// Stand-in for the 3D web plug-in (it draws nothing): what the WT calls back with its events.
package wildtangent.webdriver;

public interface WTEventCallback {
    void onRenderEvent(WTEvent e);
    void onExceptionEvent(WTEvent e);
    void onMouseEvent(WTEvent e);
    void onKeyboardEvent(WTEvent e);
}
