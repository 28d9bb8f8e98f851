import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// High scores and the HUD numbers, played through the page stand-in.
public class HighScoreTest {
    static Player p;
    static Main game;

    @BeforeClass public static void open() throws Exception {
        p = Player.loaded();
        game = p.game;
        p.paintFonts();
    }
    @AfterClass public static void close() throws Exception { p.close(); }

    // A fresh game with the default table (48000 down to 6000), no prompt or screen over it (after a
    // failed test too).
    @Before public void reset() throws Exception {
        p.run(() -> {
            // Closes a name entry that a failed test left open, before the new game starts.
            if (game.isEnteringName()) game.EnterNameSpecialCharacter(1);
            game.HideHiScores();
            game.HideCredits();
        });
        p.newGame();
        p.run(() -> {
            // i = 0 gives 8 * 6000 = 48000, and i = 7 gives 6000.
            for (int i = 0; i < 8; i++) { game.highscorenames[i] = "nobody"; game.highscorepoints[i] = (8 - i) * 6000; }
        });
    }

    static MiscTextString[] texts(String name) throws Exception { return p.get(() -> (MiscTextString[])Player.field(game, name)); }

    // Ends the game through GameLoop with the given score (lives reach 0 in play; the extra lives
    // that score would have earned are already given).
    static void gameOverWith(int points) throws Exception {
        // With the threshold just above the score, no extra life is given, so lives stay at 0.
        p.run(() -> { game.points = points; game.nextExtraLifeLevel = points + 1; game.playerObject.lives = 0; });
        p.waitFor("game over", () -> game.gameOver, 5000);
    }

    @Test public void gameOverWithATopScoreTakesTheTypedNameIntoTheTableSavedInTheCookies() throws Exception {
        // Fire shows the ship; while it fades in (no collisions yet) the level's asteroids and the
        // shot are cleared, a still asteroid is put on it, and this is the last life.
        p.showShip();
        // All of this runs in one event-thread step, so the asteroid is placed while the ship is
        // still fading in.
        p.run(() -> {
            assertTrue(game.playerObject.fading_in);
            game.laserList.Kill();
            game.asteroidList.Kill();
            game.points = 50000;
            // 60000 is above 50000, so no extra life undoes the last one.
            game.nextExtraLifeLevel = 60000;
            game.playerObject.lives = 1;
            EnemyLargeAsteroid a = new EnemyLargeAsteroid(game, game.playerObject.xPos, game.playerObject.yPos);
            a.xVel = a.yVel = 0;
            game.asteroidList.Add(a);
        });
        p.waitFor("name prompt", () -> game.isEnteringName(), 5000);
        // Read back here rather than assumed to be 50000, since the collision itself can add
        // points.
        int score = p.get(() -> game.points);
        assertTrue(p.get(() -> game.gameOver && game.playerObject.lives == 0));
        MiscTextString name = texts("enterScoreText")[3];
        assertEquals("You got a high score with " + score + " points!", p.shown(texts("enterScoreText")[1]));

        p.key(VK_SHIFT, true);
        p.tap(VK_A);
        p.key(VK_SHIFT, false);
        // The second X is deleted by the backspace, which leaves "Alex".
        p.tap(VK_L, VK_E, VK_X, VK_X, VK_BACK_SPACE);
        assertEquals("\"Alex\"", p.shown(name));
        p.tap(VK_ENTER);

        assertFalse(p.get(() -> game.isEnteringName()));
        assertNull(p.shown(name));
        assertEquals("Alex", p.get(() -> game.highscorenames[0]));
        assertEquals(score, (int)p.get(() -> game.highscorepoints[0]));
        MiscTextString[] table = texts("hiScores");
        assertEquals("H I G H   S C O R E S", p.shown(table[0]));
        // Dashes pad the row between the name and the score.
        assertTrue(p.shown(table[2]), p.shown(table[2]).matches("1\\. Alex -+ " + score));
        // The cookie holds name|points pairs, in table order.
        assertTrue(Files.readString(p.cookies.toPath()).contains("HighScores=Alex|" + score + "|nobody|48000|"));

        p.click(320, 240);
        assertNull(texts("hiScores"));
        assertNull(p.shown(table[2]));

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
        // The leading space is kept while the name is typed.
        assertEquals("\" Al\"", p.shown(prompt[3]));
        // Pause and the credits key do not act while a name is typed; Y types a y.
        p.tap(VK_PAUSE, VK_Y);
        assertFalse(p.get(() -> game.pause));
        assertNull(texts("credits"));
        // The name stops at 20 characters.
        for (int i = 0; i < 20; i++) p.tap(VK_B);
        // " Aly" is 4 characters, so 16 of the 20 b's fit and the last 4 taps are dropped.
        assertEquals("\" Alybbbbbbbbbbbbbbbb\"", p.shown(prompt[3]));
        p.tap(VK_ENTER);

        // Trimmed, and put between 24000 and 18000; the rest move down and 6000 drops off.
        assertFalse(p.get(() -> game.isEnteringName()));
        // 20000 goes after 24000; everything below it moves down one row, and 6000 falls off the
        // end.
        assertArrayEquals(new int[] {48000, 42000, 36000, 30000, 24000, 20000, 18000, 12000},
            p.get(() -> Arrays.copyOf(game.highscorepoints, 8)));
        // The leading space is trimmed, and the name sits at the sixth row, index 5.
        assertEquals("Alybbbbbbbbbbbbbbbb", p.get(() -> game.highscorenames[5]));
    }

    @Test public void menuHighScoresRowShowsTheTableAndSpaceHidesIt() throws Exception {
        p.menuRow(2);
        MiscTextString[] table = texts("hiScores");
        assertNotNull(table);
        assertTrue(p.shown(table[2]), p.shown(table[2]).matches("1\\. nobody -+ 48000"));
        assertTrue(p.shown(table[9]), p.shown(table[9]).matches("8\\. nobody -+ 6000"));
        // The game waits while the table shows (its clock stops, so wall time is waited here).
        long t = p.get(() -> game.current_running_time);
        // The game clock is stopped, so the wait here has to be real time.
        Thread.sleep(200);
        assertEquals(t, (long)p.get(() -> game.current_running_time));
        p.tap(VK_SPACE);
        assertNull(texts("hiScores"));
        assertNull(p.shown(table[0]));
    }

    static MiscNumberFrame board(String name) throws Exception { return p.get(() -> (MiscNumberFrame)Player.field(game.UI, name)); }

    // The digits a HUD number shows, -1 where blank.
    static int[] digits(MiscNumberFrame f) throws Exception {
        return p.get(() -> {
            int[] px = Player.pixels(f.bmp);
            int[] d = new int[f.digits];
            // Each digit is read from the first pixel of its 8-pixel cell: its RGB value minus 1,
            // so a value of 0 reads as -1 (blank).
            for (int i = 0; i < d.length; i++) d[i] = (px[i * 8] & 0xFFFFFF) - 1;
            return d;
        });
    }

    @Test public void hudNumbersRedrawWhenTheValueChanges() throws Exception {
        MiscNumberFrame score = board("scoreBoard"), ammo = board("weaponPowerBoard"), lives = board("lifeBoard");
        p.run(() -> { game.points = 1234; game.playerObject.ammo = 30; });
        p.play(50);
        // The digits are left-aligned, with blank cells after them.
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
