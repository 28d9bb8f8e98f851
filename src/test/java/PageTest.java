import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.*;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTEvent;

// Start and load, the menu, ads and ID, the end and usage reports: the page stand-in starts the
// game, the driver's events run it.
@RunWith(Enclosed.class)
public class PageTest {
    interface Step { void run() throws Exception; }

    // What the page and the driver print (System.out and System.err) while s runs.
    static String printed(Step s) throws Exception {
        // The old streams are kept so the finally block can restore them, even when s throws.
        PrintStream o = System.out, e = System.err;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Autoflush sends each println straight into b.
        PrintStream c = new PrintStream(b, true);
        System.setOut(c);
        System.setErr(c);
        try {
            s.run();
        } finally {
            System.setOut(o);
            System.setErr(e);
        }
        return b.toString();
    }

    // A page from the web/ folder (file:). The menu test quits it, so it runs last (name order).
    @FixMethodOrder(MethodSorters.NAME_ASCENDING)
    public static class FilePage {
        static Player p;
        static String loading;

        @BeforeClass
        public static void open() throws Exception {
            // The loading output is kept for the loading test.
            loading = printed(() -> p = Player.loaded());
        }

        @AfterClass
        public static void close() throws Exception {
            // p stays null if loading threw.
            if (p != null) p.close();
        }

        static boolean errorReported() throws Exception {
            return p.get(() -> (Boolean)Player.field(p.game, "error_one"));
        }

        static int state(AdWatcher a) {
            return (Integer)Player.field(a, "m_AdState");
        }

        // One frame of ms for the ad watcher; its fade state after it (-1 out, 1 in, 0 shown).
        static int update(AdWatcher a, int ms) throws Exception {
            return p.get(() -> {
                a.Update(ms);
                return state(a);
            });
        }

        @Test
        public void adsOffShowTheFirstAdAndAskForNoNext() throws Exception {
            // A watcher of its own (own camera), run only by these frames, with a cycle of -1.
            AdWatcher a = p.get(() -> new AdWatcher(p.game.scene, p.game.scene.createStage().createCamera(), 8, 8,
                p.game.adsrc, -1));
            // A non-zero state means a fade has started.
            assertNotEquals(0, update(a, 1)); // the first ad is asked for at once
            update(a, 501); // faded out
            p.waitFor("ad decoded", () -> {
                // Update(0) lets the decode progress without moving the watcher's clock.
                a.Update(0);
                return a.GetAdCount() == 1 && a.m_lastImageComplete;
            }, 5000);
            assertEquals(0, update(a, 1000)); // faded in (fades last under 1 s)
            // Past the 15 s that a cycle would wait, no fade starts.
            assertEquals(0, update(a, 13500));
        }

        @Test
        public void adAndIdImagesShowTheAdChangesAndClicksOpenTheirLinks() throws Exception {
            AdWatcher ad = p.get(() -> p.game.UI.ad);
            WTDrop drop = p.get(() -> (WTDrop)Player.field(ad, "m_Drop"));
            // Read once, decoded into a bitmap of its own size, faded in to full size.
            p.waitFor("ad faded in", () -> ad.GetAdCount() == 1 && drop.getBitmap() != null
                && drop.getBitmap().getWidth() == 468 && drop.getWidth() == 468 && drop.getHeight() == 60
                && state(ad) == 0, 5000);
            WTDrop id = p.get(() -> p.game.UI.id);
            assertEquals(494, id.getX());
            assertEquals(8, id.getY());
            // Full screen is left before the page opens a link.
            p.run(() -> p.game.scene.setResolution(640, 480));
            String out = printed(() -> {
                p.click(100, 30);
                // The ad is clicked at x 100; the ID image starts at x 494, so x 550 lands on it.
                p.click(550, 30);
            });
            assertTrue(out, out.contains("open: ads/ad.html") && out.contains("open: ads/id.html"));
            assertFalse(p.get(() -> p.game.scene.getInitStatus(5)));
            // Shown for a while, then a 15 s frame asks for the next ad, which is read.
            p.play(50);
            assertNotEquals(0, (int)p.get(() -> {
                // One frame of 15000 ms reaches the change time of the ad.
                p.game.UI.UpdateAd(15000);
                return state(ad);
            }));
            p.waitFor("next ad", () -> ad.GetAdCount() == 2, 5000);
        }

        @Test
        public void loadingPassesTheChecksAndShowsTheHudWithDefaultSettings() throws Exception {
            // No check failed (they print or show a message); the first level may have begun.
            assertEquals("3d hardware reported", loading.replaceAll("Loaded episode.*", "").trim());
            assertTrue(p.get(() -> p.game.finishedLoading && p.game.data.GetLoadPosition() == 1f));
            assertFalse(errorReported());
            assertTrue(p.game.use_3d && p.game.use_sound && !p.game.use_lighting && p.game.stereo_effect == 50);
            assertEquals(0.65f, p.game.speed_comp, 0f);
            // No cookies yet: the default table.
            assertEquals("nobody", p.game.highscorenames[0]);
            assertEquals(48000, p.game.highscorepoints[0]);
            assertEquals(6000, p.game.highscorepoints[7]);
            assertTrue(p.game.playerObject.hidden);
        }

        @Test
        public void menuRowsChangeTheSettingsSaveThemAndQuitClosesThePage() throws Exception {
            // A restart rebuilds the level's scenery within frames; a player's next pick comes later.
            Step restarted = () -> p.waitFor("scenery", () -> p.game.data.starFieldBitmap != null, 5000);
            String out = printed(() -> {
                // Firing until the level has asteroids makes the restart on row 0 observable.
                p.fireUntil("level 1", () -> p.game.level == 1 && !p.game.asteroidList.Empty());
                p.run(() -> {
                    p.game.points = 700;
                    p.game.playerObject.lives = 1;
                });
                p.menuRow(0);
                assertTrue(p.get(() -> p.game.points == 0 && p.game.playerObject.lives == 5
                    && p.game.playerObject.hidden));
                restarted.run();
                float[] speeds = { 0.4f, 0.65f, 0.95f };
                for (int k = 0; k < 3; k++) {
                    p.run(() -> p.game.points = 500);
                    // Row 1 shows the difficulty list to its right (x 128-256, rows from y 132).
                    p.menu(10, 137, 140, 139 + 14 * k);
                    assertEquals(speeds[k], p.game.speed_comp, 0f);
                    assertEquals(0, p.game.points);
                    restarted.run();
                }
                // The closed menu takes no more picks: a click where the list was changes nothing.
                p.run(() -> p.game.points = 500);
                p.click(150, 140);
                // The click fell where the list was, yet the difficulty stayed 0.95 and the points
                // stayed 500.
                assertTrue(p.get(() -> p.game.speed_comp == 0.95f && p.game.points == 500));
                p.menuRow(3);
                // Row 3 toggles full screen, on here and off on the second pick.
                assertTrue(p.get(() -> p.game.scene.getInitStatus(5)));
                p.menuRow(3);
                assertFalse(p.get(() -> p.game.scene.getInitStatus(5)));
                // Rows 4 to 8 each flip one setting; the check below covers their combined result.
                for (int r = 4; r <= 8; r++) p.menuRow(r);
                assertTrue(p.get(() -> !p.game.use_sound && p.game.stereo_effect == 0 && !p.game.use_3d
                    && p.game.use_lighting));
                assertFalse(errorReported());
            });
            assertTrue(out.contains("open: help/help.html"));
            // A file: page sends no usage report (new game and full screen report).
            assertFalse(out.contains("readFile"));
            // Row 9 quits, which closes the frame and clears the scene.
            p.menuRow(9);
            assertFalse(p.page.frame.isDisplayable());
            assertNull(p.game.scene);
            // A render event already queued when the page closed is ignored.
            p.run(() -> p.game.GameLoop(new WTEvent()));
            assertFalse(errorReported());
            // A new page reads the settings back from the cookies.
            Player q = Player.loaded("cookies=" + p.cookies);
            try {
                assertTrue(q.get(() -> !q.game.use_sound && q.game.stereo_effect == 0 && !q.game.use_3d
                    && q.game.use_lighting && q.game.speed_comp == 0.95f));
            } finally {
                q.close();
            }
        }
    }

    // An Internet Explorer page served over http: its .png files are not fetched, so it stays loading.
    @FixMethodOrder(MethodSorters.NAME_ASCENDING)
    public static class HttpPage {
        static Player p;
        static ByteArrayOutputStream out = new ByteArrayOutputStream();
        static PrintStream o, e;

        @BeforeClass
        public static void open() throws Exception {
            // Redirected for the whole class, since reports print during loading and on close; the
            // streams are restored in close.
            o = System.out;
            e = System.err;
            PrintStream c = new PrintStream(out, true);
            System.setOut(c);
            System.setErr(c);
            p = new Player("ie=true", "docbase=http://games.example/rocks/", "product=game");
        }

        @AfterClass
        public static void close() throws Exception {
            try {
                if (p != null) p.close();
            } finally {
                System.setOut(o);
                System.setErr(e);
            }
        }

        @Test
        public void firstRenderHandsTheUsageReportToReadFile() throws Exception {
            p.waitFor("usage report", () -> out.toString().contains("&data_key=6&data_value=null"), 10000);
            assertTrue(out.toString().contains("WT readFile: not fetched (no network here): "
                + "http://usage.tracker.example/tracking/counter.php3?referer_url=http://games.example/rocks/"
                + "&product=game&version=1.0&"));
        }

        @Test
        public void pageCloseReportsSavesCookiesAndLaterEventsAreIgnored() throws Exception {
            p.run(() -> p.game.UI.ChangeAd(p.game.adsrc, 15000)); // the ad watcher a loaded page has
            // The cookie file does not exist yet; closing the page writes it.
            assertFalse(p.cookies.exists());
            p.page.close();
            assertTrue(out.toString().contains("&data_key=8&data_value=null"));
            assertTrue(out.toString().contains("&data_key=4&data_value=0"));
            // None of the reports may have been read after the scene shut down.
            assertFalse("reports read after the scene shut down", out.toString().contains("(shut down)"));
            String saved = Files.readString(p.cookies.toPath());
            assertTrue(saved, saved.contains("Difficulty=0.65") && saved.contains("HighScores=nobody|48000|"));
            assertNull(p.game.scene);
            // A key or click now would reach cleared game state if it were not ignored.
            p.key(KeyEvent.VK_SPACE, true);
            p.click(10, 85);
        }
    }
}
