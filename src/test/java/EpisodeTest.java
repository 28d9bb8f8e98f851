/*
 * Tests that levels and episodes start correctly and that 2D mode swaps in a flat background, all
 * on one loaded Player shared by every test. Game code runs through p.run, and values are read
 * back through p.get. Each test begins with newGame, which first forces 3D, so a test that ends in
 * 2D does not carry over into the next. The tests cover level titles and the level bonus, each
 * episode's generated scenery replacing the last, and the 3D menu row toggling back and forth.
 */
import static org.junit.Assert.*;

import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import wildtangent.webdriver.WTBitmap;

// Levels and episodes, and 2D mode. The plug-in stand-in keeps pixels, visibility and
// children package-private, so they are read by reflection.
public class EpisodeTest {
    static Player p;
    static Main game;

    @BeforeClass public static void open() throws Exception {
        p = Player.loaded();
        game = p.game;
    }

    @AfterClass public static void close() throws Exception {
        p.close();
    }

    /**
     * The Boolean cast unboxes, so a null field value throws NullPointerException rather than
     * reading as false.
     */
    static boolean visible(Object node) { return (Boolean)Player.field(node, "visible"); }

    // A new game in 3D: its first frame starts level 1.
    static void newGame() throws Exception {
        p.run(() -> {
            // Switch3D runs only when the flag was off, and only after it is set, so an already-3D
            // game is left untouched.
            if (!game.use_3d) {
                game.use_3d = true;
                game.Switch3D();
            }
        });
        p.newGame();
    }

    @Test public void clearingALevelStartsTheNextWithItsTitleAndTheLevelBonus() throws Exception {
        newGame();
        List<String> t = p.get(p::texts);
        assertTrue(t.toString(), t.contains("Matter From Space") && t.contains("Episode 1"));
        assertFalse(t.contains("Level 1") || t.contains("Generating Images..."));
        p.get(() -> {
            assertEquals("no bonus for level 1", 0, game.points);
            WTBitmap planet = (WTBitmap)Player.field(game.levelList, "planetTex");
            assertSame("planet mask", Player.field(game.levelList, "planetAlphaTex"), Player.mask(planet));
            assertEquals(512, game.data.starFieldBitmap.getWidth());
            assertTrue("scenery shown", visible(game.backGroup));
            return null;
        });
        // LevelWarp ends level 1 directly, and waitForLevel blocks until level 2 has begun.
        p.run(() -> game.LevelWarp());
        p.waitForLevel(2);
        assertTrue(p.get(p::texts).contains("Level 2"));
        // The (int) cast truncates the scaled bonus; for example, 1000 points at speed 0.65 gives
        // 650.
        assertEquals((int)(gc.LEVEL_POINTS * game.speed_comp), (int)p.<Integer>get(() -> game.points));
    }

    @Test public void eachEpisodeStartReplacesTheSceneryWithItsOwnGeneratedOne() throws Exception {
        newGame();
        // Each row holds the level to warp to, the episode title, and the levelList field holding
        // that episode's scenery group. Row e is episode e + 2.
        String[][] episodes = { { "6", "A Reason for Research", "novaGroup" },
            { "11", "Sputniks and Soul-Searching", "stationGroup" }, { "16", "Walking to Olympus", "quasarGroup" },
            { "21", "The Niwt Xehpa", "bossGroup" } };
        // Episode 1's planet group, so the first pass checks that it left the back group.
        Object oldGroup = p.get(() -> Player.field(game.levelList, "planetGroup"));
        for (int e = 0; e < episodes.length; e++) {
            String[] ep = episodes[e];
            // Taken before the warp, so the old star field can be checked as destroyed and
            // replaced.
            WTBitmap oldStars = p.get(() -> game.data.starFieldBitmap);
            p.warp(Integer.parseInt(ep[0]));
            List<String> t = p.get(p::texts);
            assertTrue(t.toString(), t.contains(ep[1]) && t.contains("Episode " + (e + 2)));
            Object group = p.get(() -> Player.field(game.levelList, ep[2]));
            List<?> back = p.get(() -> (List<?>)Player.field(game.backGroup, "children"));
            assertTrue(ep[2], back.contains(group) && !back.contains(oldGroup));
            assertNull("old star field destroyed", Player.pixels(oldStars));
            assertTrue(p.get(() -> game.data.starFieldBitmap != oldStars && visible(game.backGroup)));
            // The current group becomes the one the next episode must remove.
            oldGroup = group;
            // Episode 2's nebulae carry their round fractal masks.
            if (e == 0) assertTrue(p.get(() -> Player.mask(game.levelList.novaTex1) == game.levelList.novaAlpha1
                && Player.mask(game.levelList.novaTex2) == game.levelList.novaAlpha2));
        }
    }

    // middleDrop shows the star field stretched over 640x480, in place of the hidden 3D groups.
    static void assertBackground() throws Exception {
        p.get(() -> {
            WTBitmap s = game.data.starFieldBitmap;
            int n = s.getWidth();
            int[] stars = Player.pixels(s), want = new int[640 * 480];
            for (int j = 0; j < 480; j++)
                for (int i = 0; i < 640; i++) want[j * 640 + i] = stars[j * n / 480 * n + i * n / 640];
            assertArrayEquals(want, Player.pixels(game.middleDrop.getBitmap()));
            assertTrue(visible(game.middleDrop));
            assertFalse(visible(game.backGroup) || visible(game.middleGroup) || visible(game.topGroup));
            return null;
        });
    }

    @Test public void theMenuThreeDRowSwitchesToTwoDDropsOverTheEpisodeBackgroundAndBack() throws Exception {
        newGame();
        // Row 6 toggles 3D, so the second call further down returns the game to 3D.
        p.menuRow(6);
        assertFalse(p.get(() -> game.use_3d));
        assertBackground();
        p.get(() -> {
            List<?> drops = (List<?>)Player.field(game.middleDrop, "drops");
            // Every asteroid's 2D drop must sit in middleDrop's list and be visible.
            for (BaseGameObject a : Player.all(game.asteroidList)) assertTrue(drops.contains(a.drop_2d) && visible(a.drop_2d));
            return null;
        });
        // An episode started in 2D puts its own star field behind the drops.
        p.warp(6);
        // This check runs after the warp, so it compares against the new episode's star field.
        assertBackground();
        p.menuRow(6);
        p.get(() -> {
            assertTrue(game.use_3d);
            assertFalse(visible(game.middleDrop));
            assertTrue(visible(game.backGroup) && visible(game.middleGroup) && visible(game.topGroup));
            return null;
        });
    }
}
