/*
 * Drives the game through the shared Player helper to check three things: the pause key freezes
 * the game clock, Y shows the credits until a click, and the typed cheat sequence unlocks keys for
 * a shield ball, each special gun and a level warp. One game is opened for the whole class, and
 * reset runs on the event thread before every test.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Pause, credits and the cheat, played through the page stand-in.
public class PauseCreditsCheatTest {
    static Player p;
    static Main game;
    static TWTIO io;

    @BeforeClass public static void open() throws Exception {
        p = Player.loaded();
        game = p.game;
        // io is private in Main, so it is read by reflection inside get, which runs on the event
        // thread.
        io = p.get(() -> (TWTIO)Player.field(game, "io"));
        // Each glyph is painted its own blue so that shown can read text back from a drop's
        // pixels; this has to happen before any shown call.
        p.paintFonts();
    }
    @AfterClass public static void close() throws Exception { p.close(); }

    // A fresh game at level 1, not paused nor cheating (after a failed test too).
    @Before public void reset() throws Exception {
        // The flags are cleared before newGame so that a test that failed while paused, cheating
        // or showing credits does not leave the next test frozen or with cheats on.
        p.run(() -> { game.pause = game.cheat_mode = false; game.HideCredits(); });
        p.newGame();
    }

    @Test public void pauseActsOnReleaseAndStopsPlayUntilPausedAgain() throws Exception {
        // Pressing alone must not pause; the toggle happens only when the key is released, which
        // the next two checks pin down.
        p.key(VK_PAUSE, true);
        assertFalse(p.get(() -> game.pause));
        p.key(VK_PAUSE, false);
        assertTrue(p.get(() -> game.pause));
        MiscTextString paused = p.get(() -> io.pauseString);
        assertEquals("Paused", p.shown(paused));
        // The game clock stops, so wall time is waited here.
        long t = p.get(() -> game.current_running_time);
        // current_running_time should not move while paused, so 200 ms of real time must pass with
        // the value unchanged.
        Thread.sleep(200);
        assertEquals(t, (long)p.get(() -> game.current_running_time));
        p.tap(VK_PAUSE);
        assertFalse(p.get(() -> game.pause));
        assertNull(p.shown(paused));
        // Only returns once the game clock has advanced by 100 ms, which proves that play resumed.
        p.play(100);
    }

    @Test public void creditsShowOnYUntilAClick() throws Exception {
        p.tap(VK_Y);
        MiscTextString[] credits = p.get(() -> (MiscTextString[])Player.field(game, "credits"));
        assertEquals("C R E D I T S", p.shown(credits[0]));
        // The twelfth credit line, index 11, is the prompt that the following click answers.
        assertEquals("Click to Hide Credits", p.shown(credits[11]));
        p.click(320, 240);
        // The click both nulls the game's credits array and removes each line's drop, which the
        // held reference still lets the test check.
        assertNull(p.get(() -> Player.field(game, "credits")));
        assertNull(p.shown(credits[0]));
    }

    @Test public void cheatCodeTogglesAndItsKeysGiveShieldGunsAndLevelWarp() throws Exception {
        PlayerShip ship = game.playerObject;
        // Without the code the keys do nothing; a key outside the sequence restarts it.
        p.tap(VK_0, VK_2, VK_I, VK_D, VK_X, VK_D, VK_Q, VK_D);
        assertFalse(p.get(() -> game.cheat_mode || ship.activeShieldBalls > 0 || ship.specialGun > 0));

        // The full sequence I D D Q D, with no other key in between, switches cheat mode on.
        p.tap(VK_I, VK_D, VK_D, VK_Q, VK_D);
        assertTrue(p.get(() -> game.cheat_mode));
        MiscTextString text = p.get(() -> io.godMode);
        assertEquals("Degreeless mode on!", p.shown(text));
        p.tap(VK_0);
        assertEquals(1, (int)p.get(() -> ship.activeShieldBalls));
        for (int gun = 0; gun < 5; gun++) {
            // Key VK_1 + n selects gun n, so VK_1 itself gives gun 0 and VK_5 gives gun 4.
            p.tap(VK_1 + gun);
            assertEquals(gun, (int)p.get(() -> ship.specialGun));
        }
        // This is the ammo left by the last pick-up in the loop, gun 4.
        assertEquals(150, (int)p.get(() -> ship.ammo));
        p.tap(VK_F9);
        p.waitFor("level 2", () -> game.level == 2, 5000);

        // Typing the sequence again turns cheat mode off, so the 0 that follows no longer adds a
        // ball and the count stays at 1.
        p.tap(VK_I, VK_D, VK_D, VK_Q, VK_D, VK_0);
        assertFalse(p.get(() -> game.cheat_mode));
        assertNull(p.shown(text));
        assertEquals(1, (int)p.get(() -> ship.activeShieldBalls));
    }
}
