// Stand-in for the web page that held the game's applet: it serves the applet's parameters and
// document base, opens the 640x480 window with the applet in it, starts it as the page's script
// did (CanRunJava, then begin), and is the applet's script window (cookies, errors, links, close).
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.javascript.JSObject;

@SuppressWarnings("removal")
public class WebPage extends JSObject implements AppletStub
{
    private static final Pattern OPEN = Pattern.compile("window\\.open\\(\\s*'((?:[^'\\\\]|\\\\.)*)'");

    public final Main applet = new Main();
    public final Frame frame = new Frame();

    private final Map<String, String> params = new HashMap<>();
    private final Properties cookies = new Properties();
    private final File cookieFile;
    private final URL docBase;
    private final String ie;
    private final boolean exitOnClose;
    private volatile boolean closed;

    public static void main(String[] args)
    {
        open(args, true);
    }

    // Arguments are name=value: the applet parameters (product, version, adsource, adtarget,
    // idsource, idtarget) and the page's ie, cookies (file path) and docbase (URL).
    public static WebPage open(String[] args)
    {
        return open(args, false);
    }

    private static WebPage open(String[] args, boolean exitOnClose)
    {
        WebPage[] page = new WebPage[1];
        try
        {
            EventQueue.invokeAndWait(() -> {
                page[0] = new WebPage(args, exitOnClose);
                page[0].frame.setVisible(true);
                // The page's script: check the plug-in, then start the game in it.
                if (page[0].applet.CanRunJava())
                    page[0].applet.begin(page[0].applet, "640", "480", page[0].ie);
            });
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e.getCause());
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        return page[0];
    }

    private WebPage(String[] args, boolean exitOnClose)
    {
        this.exitOnClose = exitOnClose;
        params.put("version", "1.0");
        params.put("adsource", "ads/ad.png");
        params.put("adtarget", "ads/ad.html");
        params.put("idsource", "ads/id.png");
        params.put("idtarget", "ads/id.html");
        params.put("ie", "false");
        params.put("cookies", "cookies.properties");
        for (String arg : args)
        {
            int eq = arg.indexOf('=');
            if (eq < 0) throw new IllegalArgumentException("expected name=value: " + arg);
            params.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        ie = params.remove("ie");
        cookieFile = new File(params.remove("cookies"));
        String base = params.remove("docbase");
        try
        {
            if (base == null)
            {
                base = new File("web").getAbsoluteFile().toURI().toString();
                if (!base.endsWith("/")) base += "/";
            }
            docBase = new URL(base);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException("bad docbase: " + base, e);
        }
        if (cookieFile.isFile())
        {
            try (InputStream in = new FileInputStream(cookieFile))
            {
                cookies.load(in);
            }
            catch (IOException e)
            {
                System.out.println("cannot read cookies: " + e);
            }
        }

        applet.setStub(this);
        register(applet, this);
        applet.setPreferredSize(new Dimension(640, 480));
        frame.add(applet);
        frame.setResizable(false);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
    }

    // The page closes: the applet ends and the window goes (on the AWT event thread).
    public void close()
    {
        if (!EventQueue.isDispatchThread())
        {
            try
            {
                EventQueue.invokeAndWait(this::close);
            }
            catch (InvocationTargetException | InterruptedException e)
            {
                throw new RuntimeException(e);
            }
            return;
        }
        if (closed) return;
        closed = true;
        applet.end();
        register(applet, null);
        frame.dispose();
        if (exitOnClose) System.exit(0);
    }

    // Script window

    public synchronized Object call(String methodName, Object[] args)
    {
        // Only SetCookie, GetCookie and error are answered here, unlike a browser, which would
        // call whatever script function is named; any other name gives null. Each SetCookie
        // rewrites the whole cookie file.
        if (methodName.equals("SetCookie"))
        {
            cookies.setProperty(String.valueOf(args[0]), String.valueOf(args[1]));
            try (OutputStream out = new FileOutputStream(cookieFile))
            {
                cookies.store(out, "page cookies");
            }
            catch (IOException e)
            {
                System.out.println("cannot save cookies: " + e);
            }
        }
        else if (methodName.equals("GetCookie"))
            return cookies.getProperty(String.valueOf(args[0]));
        else if (methodName.equals("error"))
            System.out.println(args[0]);
        return null;
    }

    /**
     * A browser would run any script it is given. This page acts only on a window.open call,
     * printing its first quoted argument with the backslash escapes removed, and on a bare close()
     * or window.close(). Everything else is ignored and gives null.
     */
    public Object eval(String script)
    {
        Matcher m = OPEN.matcher(script);
        if (m.find())
            System.out.println("open: " + m.group(1).replaceAll("\\\\(.)", "$1"));
        else if (script.trim().matches("(window\\.)?close\\(\\)\\s*;?"))
            close();
        return null;
    }

    // AppletStub

    public boolean isActive()
    {
        return !closed;
    }

    public URL getDocumentBase()
    {
        return docBase;
    }

    public URL getCodeBase()
    {
        return docBase;
    }

    public String getParameter(String name)
    {
        return params.get(name);
    }

    /**
     * Gives null, whereas a browser's applet stub returns the page's AppletContext.
     */
    public AppletContext getAppletContext()
    {
        return null;
    }

    /**
     * The request is ignored here, whereas a browser would resize the applet; the window keeps its
     * packed 640x480 and cannot be resized.
     */
    public void appletResize(int width, int height)
    {
    }
}
