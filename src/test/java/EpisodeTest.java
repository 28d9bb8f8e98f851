import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import wildtangent.webdriver.WTBitmap;

// Jobs 4 (levels and episodes) and 13 (2D mode). The plug-in stand-in keeps pixels, visibility and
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

    static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) c = c.getSuperclass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int[] pixels(WTBitmap b) throws Exception { return (int[])field(b, "pixels"); }
    static boolean visible(Object node) throws Exception { return (Boolean)field(node, "visible"); }

    static List<BaseGameObject> objects(BaseGameObjectList l) throws Exception {
        List<BaseGameObject> out = new ArrayList<>();
        for (BaseGameObject o = (BaseGameObject)field(l, "pRoot"); o != null; o = o.next) out.add(o);
        return out;
    }

    static List<String> texts() throws Exception {
        return p.get(() -> {
            List<String> out = new ArrayList<>();
            for (BaseGameObject o : objects(game.textEffectList)) out.add(((EffectTextObject)o).textString.text);
            return out;
        });
    }

    // The level has finished its set-up (an episode's first level takes three frames) and spawned.
    static void waitForLevel(int level) throws Exception {
        p.waitFor("level " + level, () -> game.level == level && game.levelList.loadStage == 0
            && !game.asteroidList.Empty(), 20000);
    }

    // A new game in 3D: its first frame starts level 1.
    static void newGame() throws Exception {
        p.run(() -> {
            game.ResetGame();
            if (!game.use_3d) {
                game.use_3d = true;
                game.Switch3D();
            }
        });
        waitForLevel(1);
    }

    // Clears the level before `next` as the level-warp power-up does; the next frame starts `next`.
    static void warpTo(int next) throws Exception {
        p.run(() -> {
            game.level = next - 1;
            game.LevelWarp();
        });
        waitForLevel(next);
    }

    // Opens the top-left menu and releases on a row (6 is 3D/2D), as a player drags the mouse.
    static void menuRow(int row) throws Exception {
        int y = 79 + 37 + row * 14 + 7;
        p.mouse(MouseEvent.MOUSE_MOVED, 20, 85);
        p.mouse(MouseEvent.MOUSE_PRESSED, 20, 85);
        p.mouse(MouseEvent.MOUSE_MOVED, 20, y);
        p.mouse(MouseEvent.MOUSE_RELEASED, 20, y);
    }

    @Test public void clearingALevelStartsTheNextWithItsTitleAndTheLevelBonus() throws Exception {
        newGame();
        List<String> t = texts();
        assertTrue(t.toString(), t.contains("Matter From Space") && t.contains("Episode 1"));
        assertFalse(t.contains("Level 1") || t.contains("Generating Images..."));
        p.get(() -> {
            assertEquals("no bonus for level 1", 0, game.points);
            WTBitmap planet = (WTBitmap)field(game.levelList, "planetTex");
            assertSame("planet mask", field(game.levelList, "planetAlphaTex"), field(planet, "opacityMask"));
            assertEquals(512, game.data.starFieldBitmap.getWidth());
            assertTrue("scenery shown", visible(game.backGroup));
            return null;
        });
        p.run(() -> game.LevelWarp());
        waitForLevel(2);
        assertTrue(texts().contains("Level 2"));
        assertEquals((int)(gc.LEVEL_POINTS * game.speed_comp), (int)p.<Integer>get(() -> game.points));
    }

    @Test public void eachEpisodeStartReplacesTheSceneryWithItsOwnGeneratedOne() throws Exception {
        newGame();
        String[][] episodes = { { "6", "A Reason for Research", "novaGroup" },
            { "11", "Sputniks and Soul-Searching", "stationGroup" }, { "16", "Walking to Olympus", "quasarGroup" },
            { "21", "The Niwt Xehpa", "bossGroup" } };
        Object oldGroup = p.get(() -> field(game.levelList, "planetGroup"));
        for (int e = 0; e < episodes.length; e++) {
            String[] ep = episodes[e];
            WTBitmap oldStars = p.get(() -> game.data.starFieldBitmap);
            warpTo(Integer.parseInt(ep[0]));
            List<String> t = texts();
            assertTrue(t.toString(), t.contains(ep[1]) && t.contains("Episode " + (e + 2)));
            Object group = p.get(() -> field(game.levelList, ep[2]));
            List<?> back = p.get(() -> (List<?>)field(game.backGroup, "children"));
            assertTrue(ep[2], back.contains(group) && !back.contains(oldGroup));
            assertNull("old star field destroyed", pixels(oldStars));
            assertTrue(p.get(() -> game.data.starFieldBitmap != oldStars && visible(game.backGroup)));
            oldGroup = group;
            // Episode 2's nebulae carry their round fractal masks.
            if (e == 0) assertTrue(p.get(() -> field(game.levelList.novaTex1, "opacityMask") == game.levelList.novaAlpha1
                && field(game.levelList.novaTex2, "opacityMask") == game.levelList.novaAlpha2));
        }
    }

    // middleDrop shows the star field stretched over 640x480, in place of the hidden 3D groups.
    static void assertBackground() throws Exception {
        p.get(() -> {
            WTBitmap s = game.data.starFieldBitmap;
            int n = s.getWidth();
            int[] stars = pixels(s), want = new int[640 * 480];
            for (int j = 0; j < 480; j++)
                for (int i = 0; i < 640; i++) want[j * 640 + i] = stars[j * n / 480 * n + i * n / 640];
            assertArrayEquals(want, pixels(game.middleDrop.getBitmap()));
            assertTrue(visible(game.middleDrop));
            assertFalse(visible(game.backGroup) || visible(game.middleGroup) || visible(game.topGroup));
            return null;
        });
    }

    @Test public void theMenuThreeDRowSwitchesToTwoDDropsOverTheEpisodeBackgroundAndBack() throws Exception {
        newGame();
        menuRow(6);
        assertFalse(p.get(() -> game.use_3d));
        assertBackground();
        p.get(() -> {
            List<?> drops = (List<?>)field(game.middleDrop, "drops");
            for (BaseGameObject a : objects(game.asteroidList)) assertTrue(drops.contains(a.drop_2d) && visible(a.drop_2d));
            return null;
        });
        // An episode started in 2D puts its own star field behind the drops.
        warpTo(6);
        assertBackground();
        menuRow(6);
        p.get(() -> {
            assertTrue(game.use_3d);
            assertFalse(visible(game.middleDrop));
            assertTrue(visible(game.backGroup) && visible(game.middleGroup) && visible(game.topGroup));
            return null;
        });
    }
}
