import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The enemies of levels 1-24 as their levels make them, and the counts
// that cap the timed spawns (ships, tracking mines, detonators).
public class EnemyTest {
    static Player p;
    static Main g;

    @BeforeClass
    public static void load() throws Exception {
        p = Player.loaded();
        g = p.game;
        p.waitForLevel(1);
    }

    @AfterClass
    public static void close() throws Exception {
        p.close();
    }

    // Puts the asteroids but keep (and ships) at rest along the bottom edge, out of the way
    static void park(Object keep) {
        float x = -0.9f;
        // x starts at -0.9, so the objects go to -0.9, -0.7, -0.5 and so on, 0.2 apart. Ships are
        // left where they are.
        for (BaseGameObject o : Player.all(g.asteroidList))
            if (o != keep && !(o instanceof EnemyShip)) place(o, (x += 0.2f) - 0.2f, -0.55f);
    }

    // Puts the first c of l at rest at x, y, the rest parked
    static <T extends BaseGameObject> T put(BaseGameObjectList l, Class<T> c, float x, float y) {
        T t = Player.all(l, c).get(0);
        park(t);
        place(t, x, y);
        return t;
    }

    static void place(BaseGameObject o, float x, float y) {
        o.xPos = x;
        o.yPos = y;
        // Velocity is zeroed so that the placed object stays put.
        o.xVel = o.yVel = 0;
    }

    static float dist(BaseGameObject a, float x, float y) {
        return (float)Math.hypot(a.xPos - x, a.yPos - y);
    }

    // 8 flying off from x, y all round: in opposite pairs, at least 20 degrees apart (spikes bend
    // toward the diagonals near the axes, as their minimum speed makes them)
    static void assertBurst(List<? extends BaseGameObject> l, float x, float y) {
        assertEquals(8, l.size());
        float sx = 0, sy = 0;
        float[] a = new float[9];
        for (int i = 0; i < 8; i++) {
            BaseGameObject o = l.get(i);
            assertTrue(dist(o, x, y) < 0.05f);
            sx += o.xVel;
            sy += o.yVel;
            // Angles are taken from +y, as headings are. Adding 360 and taking the remainder puts
            // them in 0 to 360.
            a[i] = (float)((Math.toDegrees(Math.atan2(o.xVel, o.yVel)) + 360) % 360);
        }
        // Opposite pairs cancel, so the eight velocities sum to zero.
        assertEquals(0, Math.hypot(sx, sy), 1e-5);
        java.util.Arrays.sort(a, 0, 8);
        // The ninth slot is the first angle plus 360, so the gap across 0 degrees is checked as
        // well.
        a[8] = a[0] + 360;
        for (int i = 0; i < 8; i++) assertTrue(a[i + 1] - a[i] > 20);
    }

    @Test
    public void enemiesOfEpisodeOneDoTheirParts() throws Exception {
        p.newGame();
        // Level 2: a tough asteroid shows damage after a hit, and more hits kill it
        p.warp(2);
        p.showShip();
        EnemyToughLargeAsteroid tough = p.get(() -> put(g.asteroidList, EnemyToughLargeAsteroid.class, 0, 0.35f));
        p.fireUntil("a hit", () -> tough.hitPoints < tough.maxHitPoints);
        p.run(() -> {
            assertTrue(tough.hitPoints > 0);
            assertSame(g.data.tough_large_roid_2d_damage, tough.bitmap_2d);
        });
        p.fireUntil("its end", () -> Player.all(g.asteroidList, EnemyToughLargeAsteroid.class).isEmpty());
        p.run(() -> park(null));

        // Level 3: an amoeba about to split grows and splits; a tracking mine homes in
        p.warp(3);
        EnemyAmoeba amoeba = p.get(() -> {
            EnemyAmoeba a = put(g.asteroidList, EnemyAmoeba.class, 0.6f, 0.35f);
            // Growth is set just short of a split; afterwards each amoeba must be back below 2.01.
            a.growth = 2.45f;
            return a;
        });
        p.waitFor("a split", () -> Player.all(g.asteroidList, EnemyAmoeba.class).size() == 4, 5000);
        p.run(() -> {
            assertTrue(amoeba.growth < 2.01f);
            // A time of 0 makes the next mine due at once. The same holds for the ship and
            // detonator times below.
            g.levelList.next_mine_appear = 0;
        });
        p.waitFor("a mine", () -> Player.all(g.asteroidList, EnemyTrackingMine.class).size() == 1, 2000);
        EnemyTrackingMine mine = p.get(() -> put(g.asteroidList, EnemyTrackingMine.class, -0.6f, -0.4f));
        p.play(300);
        p.run(() -> {
            assertTrue(dist(mine, g.playerObject.xPos, g.playerObject.yPos) < 0.7f);
            p.assertAimsAtShip(mine);
            // A tracking mine moves at exactly the deflector's speed.
            assertEquals(gc.ENEMY_DEFLECTOR_MOVESPEED, Math.hypot(mine.xVel, mine.yVel), 1e-5);
        });

        // Level 4: a spike ball shot down releases 8 spikes and its power-up (x not 0, where the
        // power-up's drift would be NaN)
        p.warp(4);
        EnemySpikeBall ball = p.get(() -> put(g.asteroidList, EnemySpikeBall.class, 0.01f, 0.35f));
        List<List<EnemySpike>> spikes = new ArrayList<>();
        // add returns true, so the spikes are captured in the same poll in which the ball is found
        // gone, before they fly apart.
        p.fireUntil("the burst", () -> Player.all(g.asteroidList, EnemySpikeBall.class).isEmpty()
            && spikes.add(Player.all(g.asteroidList, EnemySpike.class)));
        p.run(() -> {
            assertBurst(spikes.get(0), ball.xPos, ball.yPos);
            assertEquals(1, Player.all(g.powerupList, MiscPowerUp.class).size());
        });

        // Level 4 again: a ship flies, its two segments on the head's trail, and fires at the ship
        p.warp(4);
        p.showShip();
        p.run(() -> g.levelList.next_ship_appear = 0);
        // Three parts are one head and its two segments.
        p.waitFor("a ship", () -> Player.all(g.asteroidList, EnemyShip.class).size() == 3, 2000);
        EnemyShip head = p.get(() -> {
            EnemyShip h = Player.all(g.asteroidList, EnemyShip.class).get(0);
            park(null);
            h.xPos = 0.3f;
            h.yPos = 0.35f;
            // A heading of 90 sends the head along +x from the point where it was put. A fire time
            // of 0 makes it shoot at once.
            h.heading = 90;
            h.nextFireTime = 0;
            return h;
        });
        p.waitFor("a shot", () -> !g.enemyProjectiles.Empty(), 2000);
        p.run(() -> p.assertAimsAtShip(Player.all(g.enemyProjectiles, EnemyBullet.class).get(0)));
        // The last segment passes where the head was put, two spacings behind it
        p.waitFor("the tail", () -> dist(head.follower.follower, 0.3f, 0.35f) < 0.03f, 5000);
        p.run(() -> {
            assertNull(head.leader);
            assertTrue(dist(head, 0.3f, 0.35f) > 0.12f);
            // Each segment trails the one ahead at about 0.08, within 0.02.
            assertEquals(0.08f, dist(head.follower, head.xPos, head.yPos), 0.02f);
            assertEquals(0.08f, dist(head.follower.follower, head.follower.xPos, head.follower.yPos), 0.02f);
        });
    }

    @Test
    public void deflectorsAndDetonatorsOfEpisodeTwoDoTheirParts() throws Exception {
        p.newGame();
        p.warp(6);
        p.showShip();
        // A deflector in the line of fire sends the shot off another way at the same speed
        EnemyDeflector deflector = p.get(() -> {
            EnemyDeflector d = put(g.persistantObjects, EnemyDeflector.class, 0, 0.35f);
            d.target_x = 0;
            d.target_y = 0.35f;
            return d;
        });
        List<WeaponPlasmaShot> bounced = new ArrayList<>();
        // Shots are fired at direction 0, so any other direction means a bounce. add returns true
        // and keeps the first bounced shot.
        p.fireUntil("a bounce", () -> Player.all(g.laserList, WeaponPlasmaShot.class).stream()
            .anyMatch(s -> s.direction != 0 && bounced.add(s)));
        p.run(() -> {
            // The bounced shot keeps the firing speed of 0.05.
            assertEquals(0.05, Math.hypot(bounced.get(0).xVel, bounced.get(0).yVel), 1e-4);
            assertEquals(1, Player.all(g.persistantObjects, EnemyDeflector.class).size());
            // target_x is moved along with the deflector, so it stays out of the line of fire.
            place(deflector, deflector.target_x = 0.6f, 0.35f);
            g.levelList.next_detonator_appear = 0;
        });
        // A detonator the level sends, shot down, bursts into 8 bullets
        p.waitFor("a detonator", () -> !g.neutralObjects.Empty(), 2000);
        EnemyDetonator det = p.get(() -> {
            EnemyDetonator d = put(g.neutralObjects, EnemyDetonator.class, 0, 0.35f);
            d.target_x = 0;
            d.target_y = 0.35f;
            return d;
        });
        List<List<EnemyBullet2>> burst = new ArrayList<>();
        p.fireUntil("the burst", () -> g.neutralObjects.Empty()
            && burst.add(Player.all(g.enemyProjectiles, EnemyBullet2.class)));
        p.run(() -> assertBurst(burst.get(0), det.xPos, det.yPos));
    }

    // Runs the level's timed spawns until their caps hold, then due a pause later as after a
    // spawn; says what is out
    static String spawnAll() {
        MainLevelList l = g.levelList;
        for (int i = 0; i < 10; i++) {
            // Ten passes with everything due are more than any cap here needs.
            l.next_ship_appear = l.next_mine_appear = l.next_detonator_appear = 0;
            l.DoIdleLevelAction();
        }
        // The pauses are re-armed as after a real spawn, so nothing new appears while the test
        // checks the counts.
        l.next_ship_appear = g.current_running_time + l.ship_pause;
        l.next_mine_appear = g.current_running_time + l.mine_pause;
        l.next_detonator_appear = g.current_running_time + l.detonator_pause;
        return Player.all(g.asteroidList, EnemyShip.class).size() + " ship parts, "
            + Player.all(g.asteroidList, EnemyTrackingMine.class).size() + " mines, "
            + Player.all(g.neutralObjects, EnemyDetonator.class).size() + " detonators";
    }

    @Test
    public void shipAndMineCountsStayRightAfterALevelWarpAndANewGame() throws Exception {
        p.newGame();
        p.warp(4);
        // Six parts are two ships of three parts each.
        assertEquals("6 ship parts, 3 mines, 0 detonators", p.get(EnemyTest::spawnAll));
        // A segment and a mine shot down make room for one more ship and one more mine
        assertEquals("8 ship parts, 3 mines, 0 detonators", p.get(() -> {
            Player.all(g.asteroidList, EnemyShip.class).get(0).Hit(1);
            Player.all(g.asteroidList, EnemyTrackingMine.class).get(0).Hit(1);
            return spawnAll();
        }));
        // Warping again to the same level must bring the counts back to the same caps.
        p.warp(4);
        assertEquals("6 ship parts, 3 mines, 0 detonators", p.get(EnemyTest::spawnAll));
        p.newGame();
        p.warp(4);
        assertEquals("6 ship parts, 3 mines, 0 detonators", p.get(EnemyTest::spawnAll));
    }

    @Test
    public void detonatorsAreCappedAtFiveAndTrackingMinesKeepComing() throws Exception {
        p.newGame();
        p.warp(6);
        p.warp(8);
        assertEquals("0 ship parts, 3 mines, 5 detonators", p.get(EnemyTest::spawnAll));
        // At the cap of 5 detonators, one shot down is replaced, so the count stays at 5.
        assertEquals("0 ship parts, 3 mines, 5 detonators", p.get(() -> {
            Player.all(g.neutralObjects, EnemyDetonator.class).get(0).Hit(1);
            Player.all(g.asteroidList, EnemyTrackingMine.class).get(0).Hit(1);
            return spawnAll();
        }));
        // A new game clears the detonators, and with them their count
        p.newGame();
        p.warp(6);
        assertEquals("0 ship parts, 0 mines, 5 detonators", p.get(EnemyTest::spawnAll));
    }
}
