import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import wildtangent.webdriver.WTBitmap;

// Job 9 (high scores) and the HUD numbers, played through the page stand-in.
public class HighScoreTest {
    static Player p;
    static Main game;

    // The placeholder fonts are blank: glyph g of the letter font (12 a row, 10x10) and digit d of
    // the number font (8x10) are painted in blue g + 1 and d + 1, so what a drop shows can be read.
    @BeforeClass public static void open() throws Exception {
        p = Player.loaded();
        game = p.game;
        p.run(() -> {
            for (int g = 0; g < 96; g++) paint(game.data.letterTex, g, g % 12 * 10, g / 12 * 10, 10);
            for (int d = 0; d < 10; d++) paint(game.data.numbersTex, d, d * 8, 0, 8);
        });
    }
    @AfterClass public static void close() throws Exception { p.close(); }

    static void paint(WTBitmap b, int n, int x, int y, int w) { b.setDrawColor(0, 0, n + 1); b.drawFillRect(x, y, w, 10); }

    // A fresh game with the default table (48000 down to 6000), no prompt or screen over it (after a
    // failed test too). ResetGame tears down the level's scenery and fails if there is none, so it
    // waits for the scenery, before and after (level 1 builds it again).
    @Before public void reset() throws Exception {
        p.waitFor("scenery", () -> game.data.starFieldBitmap != null, 5000);
        p.run(() -> {
            if (game.isEnteringName()) game.EnterNameSpecialCharacter(1);
            game.HideHiScores();
            game.HideCredits();
            game.ResetGame();
            for (int i = 0; i < 8; i++) { game.highscorenames[i] = "nobody"; game.highscorepoints[i] = (8 - i) * 6000; }
        });
        p.waitFor("scenery", () -> game.data.starFieldBitmap != null, 5000);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static MiscTextString[] texts(String name) throws Exception { return p.get(() -> (MiscTextString[])field(game, name)); }

    static int[] pixels(WTBitmap b) throws Exception { return (int[])field(b, "pixels"); }

    // The text a MiscTextString shows on the camera, read from its drop's pixels (null if none).
    static String shown(MiscTextString t) throws Exception {
        return p.get(() -> {
            if (t.drop == null) return null;
            int[] px = pixels(t.drop.getBitmap());
            StringBuilder s = new StringBuilder();
            for (int x = 0; x < t.drop.getBitmap().getWidth(); x += 10) s.append((char)((px[x] & 0xFF) + 31));
            return s.toString();
        });
    }

    // Ends the game through GameLoop with the given score (lives reach 0 in play; the extra lives
    // that score would have earned are already given).
    static void gameOverWith(int points) throws Exception {
        p.run(() -> { game.points = points; game.nextExtraLifeLevel = points + 1; game.playerObject.lives = 0; });
        p.waitFor("game over", () -> game.gameOver, 5000);
    }

    @Test public void gameOverWithATopScoreTakesTheTypedNameIntoTheTableSavedInTheCookies() throws Exception {
        // Fire shows the ship; while it fades in (no collisions yet) the level's asteroids and the
        // shot are cleared, a still asteroid is put on it, and this is the last life.
        p.key(VK_SPACE, true);
        p.waitFor("ship shown", () -> !game.playerObject.hidden, 5000);
        p.key(VK_SPACE, false);
        p.run(() -> {
            assertTrue(game.playerObject.fading_in);
            game.laserList.Kill();
            game.asteroidList.Kill();
            game.points = 50000;
            game.nextExtraLifeLevel = 60000;
            game.playerObject.lives = 1;
            EnemyLargeAsteroid a = new EnemyLargeAsteroid(game, game.playerObject.xPos, game.playerObject.yPos);
            a.xVel = a.yVel = 0;
            game.asteroidList.Add(a);
        });
        p.waitFor("name prompt", () -> game.isEnteringName(), 5000);
        int score = p.get(() -> game.points);
        assertTrue(p.get(() -> game.gameOver && game.playerObject.lives == 0));
        MiscTextString name = texts("enterScoreText")[3];
        assertEquals("You got a high score with " + score + " points!", shown(texts("enterScoreText")[1]));

        p.key(VK_SHIFT, true);
        p.tap(VK_A);
        p.key(VK_SHIFT, false);
        p.tap(VK_L, VK_E, VK_X, VK_X, VK_BACK_SPACE);
        assertEquals("\"Alex\"", shown(name));
        p.tap(VK_ENTER);

        assertFalse(p.get(() -> game.isEnteringName()));
        assertNull(shown(name));
        assertEquals("Alex", p.get(() -> game.highscorenames[0]));
        assertEquals(score, (int)p.get(() -> game.highscorepoints[0]));
        MiscTextString[] table = texts("hiScores");
        assertEquals("H I G H   S C O R E S", shown(table[0]));
        assertTrue(shown(table[2]), shown(table[2]).matches("1\\. Alex -+ " + score));
        assertTrue(Files.readString(p.cookies.toPath()).contains("HighScores=Alex|" + score + "|nobody|48000|"));

        p.click(320, 240);
        assertNull(texts("hiScores"));
        assertNull(shown(table[2]));

        // A new page reads the table back from the cookies.
        Player q = Player.loaded("cookies=" + p.cookies);
        try {
            assertEquals("Alex", q.get(() -> q.game.highscorenames[0]));
            assertEquals(score, (int)q.get(() -> q.game.highscorepoints[0]));
            assertEquals(48000, (int)q.get(() -> q.game.highscorepoints[1]));
        } finally {
            q.close();
        }
    }

    @Test public void nameEntryKeysFollowTheRulesAndEnterInsertsTheScoreInItsPlace() throws Exception {
        gameOverWith(20000);
        assertTrue(p.get(() -> game.isEnteringName()));
        MiscTextString[] prompt = texts("enterScoreText");
        p.tap(VK_SPACE);
        p.key(VK_SHIFT, true);
        p.tap(VK_A);
        p.key(VK_SHIFT, false);
        p.tap(VK_L, VK_E, VK_X);
        // Backspace and the 0 key delete; '|' (Shift+\) and keys giving no character add nothing.
        p.tap(VK_BACK_SPACE, VK_0);
        p.key(VK_SHIFT, true);
        p.tap(VK_BACK_SLASH);
        p.key(VK_SHIFT, false);
        p.tap(VK_F1);
        assertEquals("\" Al\"", shown(prompt[3]));
        // Pause and the credits key do not act while a name is typed; Y types a y.
        p.tap(VK_PAUSE, VK_Y);
        assertFalse(p.get(() -> game.pause));
        assertNull(texts("credits"));
        // The name stops at 20 characters.
        for (int i = 0; i < 20; i++) p.tap(VK_B);
        assertEquals("\" Alybbbbbbbbbbbbbbbb\"", shown(prompt[3]));
        p.tap(VK_ENTER);

        // Trimmed, and put between 24000 and 18000; the rest move down and 6000 drops off.
        assertFalse(p.get(() -> game.isEnteringName()));
        assertArrayEquals(new int[] {48000, 42000, 36000, 30000, 24000, 20000, 18000, 12000},
            p.get(() -> Arrays.copyOf(game.highscorepoints, 8)));
        assertEquals("Alybbbbbbbbbbbbbbbb", p.get(() -> game.highscorenames[5]));
    }

    @Test public void gameOverBelowTheTableAsksForNoName() throws Exception {
        gameOverWith(100);
        assertFalse(p.get(() -> game.isEnteringName()));
        assertEquals(6000, (int)p.get(() -> game.highscorepoints[7]));
    }

    @Test public void menuHighScoresRowShowsTheTableAndSpaceHidesIt() throws Exception {
        // Press the menu button (top left, y 79..91), release on row 2 (37 + 2 * 14 below it).
        p.mouse(MouseEvent.MOUSE_PRESSED, 10, 85);
        p.mouse(MouseEvent.MOUSE_RELEASED, 10, 79 + 37 + 2 * 14 + 5);
        MiscTextString[] table = texts("hiScores");
        assertNotNull(table);
        assertTrue(shown(table[2]), shown(table[2]).matches("1\\. nobody -+ 48000"));
        assertTrue(shown(table[9]), shown(table[9]).matches("8\\. nobody -+ 6000"));
        // The game waits while the table shows (its clock stops, so wall time is waited here).
        long t = p.get(() -> game.current_running_time);
        Thread.sleep(200);
        assertEquals(t, (long)p.get(() -> game.current_running_time));
        p.tap(VK_SPACE);
        assertNull(texts("hiScores"));
        assertNull(shown(table[0]));
    }

    static MiscNumberFrame board(String name) throws Exception { return p.get(() -> (MiscNumberFrame)field(game.UI, name)); }

    // The digits a HUD number shows, -1 where blank.
    static int[] digits(MiscNumberFrame f) throws Exception {
        return p.get(() -> {
            int[] px = pixels(f.bmp);
            int[] d = new int[f.digits];
            for (int i = 0; i < d.length; i++) d[i] = (px[i * 8] & 0xFFFFFF) - 1;
            return d;
        });
    }

    @Test public void hudNumbersRedrawWhenTheValueChanges() throws Exception {
        MiscNumberFrame score = board("scoreBoard"), ammo = board("weaponPowerBoard"), lives = board("lifeBoard");
        p.run(() -> { game.points = 1234; game.playerObject.ammo = 30; });
        p.play(50);
        assertArrayEquals(new int[] {1, 2, 3, 4, -1, -1, -1, -1}, digits(score));
        assertArrayEquals(new int[] {3, 0, -1}, digits(ammo));
        p.run(() -> { game.points = 1235; game.playerObject.ammo = -1; game.playerObject.lives = 12; });
        p.play(50);
        assertArrayEquals(new int[] {1, 2, 3, 5, -1, -1, -1, -1}, digits(score));
        // Negative ammo (the basic gun) is blank; more lives than the one digit shows 9.
        assertArrayEquals(new int[] {-1, -1, -1}, digits(ammo));
        assertArrayEquals(new int[] {9}, digits(lives));
    }
}
