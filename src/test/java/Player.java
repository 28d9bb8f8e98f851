import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

// Plays the game as a player does: the page stand-in starts the applet, keys and the mouse go in
// through the listeners that the web driver stand-in put on the applet, and render events run the
// game on the AWT event thread.
class Player {
    final WebPage page;
    final Main game;
    final File cookies;

    Player(String... args) throws Exception {
        cookies = File.createTempFile("cookies", ".properties");
        cookies.delete();
        String[] all = new String[args.length + 1];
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
        Object[] out = new Object[1];
        Exception[] err = new Exception[1];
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
        while (!get(() -> c.getAsBoolean())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    // Waits until the game clock has run on by ms.
    void play(long ms) throws Exception {
        long start = get(() -> game.current_running_time);
        waitFor("game time", () -> game.current_running_time >= start + ms, ms * 20 + 5000);
    }

    void key(int code, boolean down) throws Exception {
        run(() -> {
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

    void close() throws Exception {
        page.close();
        cookies.delete();
    }
}
