// Stand-in for the browser Java plug-in's netscape.javascript.JSObject: a script window of the page
// that holds an applet. The page stand-in (WebPage) registers itself as its applet's window.
package netscape.javascript;

import java.applet.Applet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("removal")
public abstract class JSObject
{
    private static final Map<Applet, JSObject> windows = new ConcurrentHashMap<>();

    public abstract Object call(String methodName, Object[] args);

    public abstract Object eval(String script);

    // The window of the page holding the applet, or null when no page registered one.
    public static JSObject getWindow(Applet applet)
    {
        return applet == null ? null : windows.get(applet);
    }

    // Registers window as the applet's page window; a null window removes it.
    protected static void register(Applet applet, JSObject window)
    {
        // The real JSObject has no such registration method.
        if (window == null) windows.remove(applet);
        else windows.put(applet, window);
    }
}
