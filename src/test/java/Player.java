import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import wildtangent.webdriver.WTBitmap;

// Plays the game as a player does: the page stand-in starts the applet, keys and the mouse go in
// through the listeners that the web driver stand-in put on the applet, and render events run the
// game on the AWT event thread.
class Player {
    final WebPage page;
    final Main game;
    final File cookies;

    Player(String... args) throws Exception {
        // A unique temporary name, deleted at once, so every run starts with no cookie file and no
        // saved cookies.
        cookies = File.createTempFile("cookies", ".properties");
        cookies.delete();
        String[] all = new String[args.length + 1];
        // cookies goes first, so a cookies= argument from the caller comes later and overrides it.
        all[0] = "cookies=" + cookies;
        System.arraycopy(args, 0, all, 1, args.length);
        page = WebPage.open(all);
        game = page.applet;
    }

    // Starts the page and waits until the game has loaded.
    static Player loaded(String... args) throws Exception {
        Player p = new Player(args);
        p.waitFor("loading", () -> p.game.finishedLoading, 60000);
        return p;
    }

    <T> T get(Callable<T> c) throws Exception {
        // One-element arrays carry the result and exception out of the lambda. An Error such as a
        // failed assert is not caught here and comes back wrapped in InvocationTargetException.
        Object[] out = new Object[1];
        Exception[] err = new Exception[1];
        // Never call this from the event thread: invokeAndWait throws an Error there.
        EventQueue.invokeAndWait(() -> {
            try {
                out[0] = c.call();
            } catch (Exception e) {
                err[0] = e;
            }
        });
        if (err[0] != null) throw err[0];
        @SuppressWarnings("unchecked") T t = (T)out[0];
        return t;
    }

    void run(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    void waitFor(String what, BooleanSupplier c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked on the event thread every 20 ms; the time-out is checked only
        // after a false result.
        while (!get(() -> c.getAsBoolean())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    // Waits until the game clock has run on by ms.
    void play(long ms) throws Exception {
        long start = get(() -> game.current_running_time);
        // The game clock may run slower than wall time, hence the wide limit: play(250) waits up
        // to 10 s.
        waitFor("game time", () -> game.current_running_time >= start + ms, ms * 20 + 5000);
    }

    void key(int code, boolean down) throws Exception {
        run(() -> {
            // Only the key code is set, with no key char and no modifiers, so a listener reading
            // getKeyChar gets CHAR_UNDEFINED.
            KeyEvent e = new KeyEvent(game, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : game.getKeyListeners()) {
                if (down) l.keyPressed(e); else l.keyReleased(e);
            }
        });
    }

    void tap(int... codes) throws Exception {
        for (int c : codes) {
            key(c, true);
            key(c, false);
        }
    }

    // A move (id MOUSE_MOVED), press or release of the left button at x, y.
    void mouse(int id, int x, int y) throws Exception {
        run(() -> {
            // The button mask is set only on presses; ids other than move, press or release reach
            // no listener.
            int mods = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
            MouseEvent e = new MouseEvent(game, id, System.currentTimeMillis(), mods, x, y, 1, false,
                MouseEvent.BUTTON1);
            for (MouseListener l : game.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_PRESSED) l.mousePressed(e);
                if (id == MouseEvent.MOUSE_RELEASED) l.mouseReleased(e);
            }
            if (id == MouseEvent.MOUSE_MOVED) {
                for (MouseMotionListener l : game.getMouseMotionListeners()) l.mouseMoved(e);
            }
        });
    }

    void click(int x, int y) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    // Presses the top-left menu button, drags (button held) through the points x, y, ... and releases
    // at the last.
    void menu(int... xy) throws Exception {
        mouse(MouseEvent.MOUSE_MOVED, 10, 85);
        mouse(MouseEvent.MOUSE_PRESSED, 10, 85);
        // Each drag point is sent as another press with the button held, not as a MOUSE_DRAGGED
        // event.
        for (int i = 0; i < xy.length; i += 2) mouse(MouseEvent.MOUSE_PRESSED, xy[i], xy[i + 1]);
        // xy needs at least one x, y pair; an empty xy fails here with an index out of bounds.
        mouse(MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1]);
    }

    // Releases on a menu row: rows are 14 px tall below the menu's 37 px header (y 116 on).
    void menuRow(int row) throws Exception {
        // 123 is 7 px into row 0 (116 + 7), the middle of the row; row 2 gives y 151.
        menu(10, 123 + 14 * row);
    }

    // The level has finished its set-up (an episode's first level takes three frames) and spawned.
    void waitForLevel(int level) throws Exception {
        waitFor("level " + level, () -> game.level == level && game.levelList.loadStage == 0
            && !game.asteroidList.Empty(), 20000);
    }

    // A new game, as the menu starts one, once the level's scenery is there (ResetGame tears it down
    // and fails without it); waits until level 1 has spawned.
    void newGame() throws Exception {
        waitFor("scenery", () -> game.data.starFieldBitmap != null, 5000);
        run(() -> game.ResetGame());
        waitForLevel(1);
    }

    // The level-warp power-up's path: the enemies of the level before go and the next frame starts it.
    void warp(int level) throws Exception {
        run(() -> {
            game.level = level - 1;
            game.LevelWarp();
        });
        waitForLevel(level);
    }

    // Fires (Space held) until done.
    void fireUntil(String what, BooleanSupplier done) throws Exception {
        key(KeyEvent.VK_SPACE, true);
        waitFor(what, done, 5000);
        key(KeyEvent.VK_SPACE, false);
    }

    // Holds Space until the hidden ship shows (fire shows it once any respawn delay is over).
    void showShip() throws Exception {
        fireUntil("ship shown", () -> !game.playerObject.hidden);
    }

    // The placeholder fonts are blank: glyph g of the letter font (12 a row, 10x10) and digit d of the
    // number font (8x10) are painted in blue g + 1 and d + 1, so what a drop shows can be read.
    void paintFonts() throws Exception {
        run(() -> {
            // 96 glyphs in rows of 12 fill 8 rows; glyph 25 sits at x 10, y 20.
            for (int g = 0; g < 96; g++) paint(game.data.letterTex, g, g % 12 * 10, g / 12 * 10, 10);
            for (int d = 0; d < 10; d++) paint(game.data.numbersTex, d, d * 8, 0, 8);
        });
    }

    static void paint(WTBitmap b, int n, int x, int y, int w) { b.setDrawColor(0, 0, n + 1); b.drawFillRect(x, y, w, 10); }

    // The text a MiscTextString shows on the camera, read from its drop's pixels (null if none).
    String shown(MiscTextString t) throws Exception {
        return get(() -> {
            if (t.drop == null) return null;
            int[] px = pixels(t.drop.getBitmap());
            StringBuilder s = new StringBuilder();
            // Reads the top pixel row every 10 px, one letter cell each. Blue g + 1 plus 31 is
            // char 32 + g, so glyph 0 reads as a space and glyph 33 as 'A'.
            for (int x = 0; x < t.drop.getBitmap().getWidth(); x += 10) s.append((char)((px[x] & 0xFF) + 31));
            return s.toString();
        });
    }

    // The texts on screen (event thread only).
    List<String> texts() {
        List<String> out = new ArrayList<>();
        for (EffectTextObject t : all(game.textEffectList, EffectTextObject.class)) out.add(t.textString.text);
        return out;
    }

    // Velocity along the line from the object to the player's ship (event thread only).
    void assertAimsAtShip(BaseGameObject o) {
        float dx = game.playerObject.xPos - o.xPos, dy = game.playerObject.yPos - o.yPos;
        float d = (float)Math.hypot(dx, dy), v = (float)Math.hypot(o.xVel, o.yVel);
        // The cosine between the velocity and the line to the ship must be 1 within 0.001. A still
        // object, or one on the ship, divides by zero and fails.
        assertEquals(1, (o.xVel * dx + o.yVel * dy) / (d * v), 0.001);
    }

    // A private field of o's class or a superclass, which the game or the plug-in stand-in shows no
    // other way (read it on the event thread).
    static Object field(Object o, String name) {
        // The most derived class is searched first, so a field that shadows one of the same name
        // in a superclass wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) { // in a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + o.getClass());
    }

    // The objects of a game list (its root is private), all or those of one class (event thread only).
    static List<BaseGameObject> all(BaseGameObjectList l) {
        return all(l, BaseGameObject.class);
    }

    static <T> List<T> all(BaseGameObjectList l, Class<T> c) {
        List<T> out = new ArrayList<>();
        for (BaseGameObject o = (BaseGameObject)field(l, "pRoot"); o != null; o = o.next)
            if (c.isInstance(o)) out.add(c.cast(o));
        return out;
    }

    // A plug-in bitmap's pixels and opacity mask, which the stand-in keeps package-private.
    static int[] pixels(WTBitmap b) { return (int[])field(b, "pixels"); }
    static WTBitmap mask(WTBitmap b) { return (WTBitmap)field(b, "opacityMask"); }

    void close() throws Exception {
        page.close();
        cookies.delete();
    }
}
