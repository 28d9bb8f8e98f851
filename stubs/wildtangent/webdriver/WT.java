// Stand-in for the 3D web plug-in (it draws nothing): makes the scene objects, reads files below the
// page's document base, and delivers the applet's keys and mouse and a render event every 15 ms
// as WTEvents, all on the AWT event thread.
package wildtangent.webdriver;

import java.applet.Applet;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import javax.swing.Timer;

public class WT {
    static final String VERSION = "3.0.0.0";

    Applet applet;
    WTEventCallback onKey, onMouse, onRender;
    boolean notifyKey, notifyRender, fullScreen, ended;
    int notifyMouse;
    Timer timer;
    long lastRender;
    // One-shot clips started since the last render event
    ArrayList<WTAudioClip> oneShots = new ArrayList<>();

    WT(Applet a) {
        applet = a;
        a.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) { key(e, 1); }
            public void keyReleased(KeyEvent e) { key(e, 0); }
        });
        MouseAdapter m = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { mouse(e); }
            public void mouseReleased(MouseEvent e) { mouse(e); }
            public void mouseMoved(MouseEvent e) { mouse(e); }
            public void mouseDragged(MouseEvent e) { mouse(e); }
        };
        a.addMouseListener(m);
        a.addMouseMotionListener(m);
    }

    void key(KeyEvent e, int state) {
        if (ended || !notifyKey || onKey == null) return;
        WTEvent ev = new WTEvent();
        // Key codes are the AWT ones, but for Enter, which the plug-in gives as 13
        ev.key = e.getKeyCode() == KeyEvent.VK_ENTER ? 13 : e.getKeyCode();
        ev.keyState = state;
        onKey.onKeyboardEvent(ev);
    }

    void mouse(MouseEvent e) {
        if (ended || notifyMouse == 0 || onMouse == null) return;
        WTEvent ev = new WTEvent();
        ev.x = e.getX();
        ev.y = e.getY();
        ev.buttonState = (e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0 ? 1 : 0;
        onMouse.onMouseEvent(ev);
    }

    void render() {
        if (ended) return;
        long now = System.currentTimeMillis();
        WTEvent ev = new WTEvent();
        ev.interval = lastRender == 0 ? timer.getDelay() : (int)(now - lastRender);
        lastRender = now;
        for (WTAudioClip c : oneShots) {
            if (!c.looped) c.playing = false;
        }
        oneShots.clear();
        if (notifyRender && onRender != null) onRender.onRenderEvent(ev);
    }

    public void start() {
        timer = new Timer(15, e -> render());
        timer.start();
    }

    public void shutdown() {
        ended = true;
        if (timer != null) timer.stop();
    }

    public void setOnKeyboardEvent(WTEventCallback c) { onKey = c; }
    public void setOnMouseEvent(WTEventCallback c) { onMouse = c; }
    public void setOnRenderEvent(WTEventCallback c) { onRender = c; }
    public void setNotifyKeyboardEvent(boolean b) { notifyKey = b; }
    public void setNotifyMouseEvent(int n) { notifyMouse = n; }
    public void setNotifyRenderEvent(boolean b) { notifyRender = b; }

    // The machine passes every check: 6 = 16-bit colour, 5 = full screen; 0-3 report no problem
    public boolean getInitStatus(int n) { return n == 6 || (n == 5 && fullScreen); }

    /**
     * Only sets a flag for getInitStatus; the screen mode stays as it is, which the plug-in
     * changed.
     */
    public void setResolution(int w, int h) { fullScreen = true; }
    public void restoreResolution() { fullScreen = false; }

    // Negative when this stand-in is older than v
    public int checkVersion(String v) {
        String[] a = VERSION.split("\\."), b = v.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int mine = i < a.length ? Integer.parseInt(a[i]) : 0;
            int c = Integer.compare(mine, i < b.length ? Integer.parseInt(b[i].trim()) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    public void focus() { applet.requestFocus(); }
    public void outDebugString(String s) { System.err.println(s); }
    public void debugWindow(boolean b) { if (b) System.err.println("WT debug window on"); }

    public WTStage createStage() { return new WTStage(); }
    public WTGroup createGroup() { return new WTGroup(); }
    public WTContainer createContainer() { return new WTContainer(); }
    /**
     * The type is ignored: every light is the same plain node, where the plug-in makes a light of
     * that kind.
     */
    public WTLight createLight(int type) { return new WTLight(); }
    /**
     * The path is ignored: no sound is loaded.
     */
    public WTAudioClip createAudioClip(String path) { return new WTAudioClip(this); }
    // No model file is read, and planes keep no size: nothing is drawn
    public WTModel createModel(String path) { return new WTModel(); }
    public WTModel createPlane(float w, float h) { return new WTModel(); }
    public WTModel createPlane(float w, float h, boolean b) { return new WTModel(); }
    public WTModel createPlane(float w, float h, boolean b, float xo, float yo) { return new WTModel(); }
    public WTModel createPlane(float w, float h, boolean b, float xo, float yo, float n) { return new WTModel(); }
    // No art file is read: a blank bitmap stands for it
    public WTBitmap createBitmap(String path) { return new WTBitmap(128, 128); }
    public WTBitmap createBlankBitmap(int w, int h) { return new WTBitmap(w, h); }

    // Reads a relative path or file: URL below the document base; nothing else is fetched
    public WTFile readFile(String url, int flags) {
        WTFile f = new WTFile();
        try {
            URL u = new URL(applet.getDocumentBase(), url);
            if (ended || !u.getProtocol().equals("file")) {
                System.err.println("WT readFile: not fetched (" + (ended ? "shut down" : "no network here") + "): " + url);
                f.status = -1;
                return f;
            }
            Thread t = new Thread(() -> {
                try (InputStream in = u.openStream()) {
                    f.bytes = in.readAllBytes();
                    f.status = 0;
                } catch (Exception e) {
                    f.status = -1;
                }
            });
            t.setDaemon(true);
            t.start();
        } catch (Exception e) {
            f.status = -1;
        }
        return f;
    }
}
