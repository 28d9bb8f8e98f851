import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Flying, shooting, lives and game over on level 1, played through the page and the driver's key
// events.
public class FlyShootTest {
    static Player p;
    static Main g;

    @BeforeClass public static void load() throws Exception {
        p = Player.loaded();
        g = p.game;
    }

    @AfterClass public static void close() throws Exception { p.close(); }

    // On the event thread: stops the asteroids and puts them at (x0, y0), (x1, y1), ...
    static boolean stop(float... xy) {
        int i = 0;
        for (BaseGameObject a : Player.all(g.asteroidList)) {
            a.xVel = a.yVel = 0;
            if (i < xy.length) { a.xPos = xy[i++]; a.yPos = xy[i++]; }
        }
        return true;
    }

    static void park(float... xy) throws Exception { p.run(() -> stop(xy)); }

    static boolean has(BaseGameObjectList l, Class<?> c) { return !Player.all(l, c).isEmpty(); }

    static int hud(String board) { return ((MiscNumberFrame)Player.field(g.UI, board)).number; }

    // Runs the ship's next tick now and returns how far it turned (0..360).
    static float tick(PlayerShip s) throws Exception {
        return p.get(() -> {
            float a = s.turnAngle;
            s.Update(s.nextUpdateTime + 1);
            // Adding 360 before % keeps the result in 0..360, because Java's % keeps the sign of
            // the dividend. From 0 to 350 gives (350 + 360) % 360 = 350; from 350 to 0 gives (0 -
            // 350 + 360) % 360 = 10.
            return (s.turnAngle - a + 360) % 360;
        });
    }

    @Test public void spaceShowsTheShipWhichTurnsThrustsAndWraps() throws Exception {
        p.newGame();
        // All three asteroids go near the edges, away from the ship that appears at (0, 0).
        park(-0.85f, -0.5f, 0.85f, -0.5f, -0.85f, 0.5f);
        PlayerShip s = g.playerObject;
        assertTrue(p.get(() -> s.hidden));
        p.showShip();
        assertTrue(p.get(() -> s.xPos == 0 && s.yPos == 0 && s.fading_in && s.opacity < 255));
        p.waitFor("faded in", () -> !s.fading_in && s.opacity == 255, 4000);

        // Left from heading 0 wraps below 0 to 350 and on, Right turns back past 360; 10 degrees a tick.
        p.key(VK_LEFT, true);
        p.waitFor("turn left", () -> s.turnAngle != 0, 2000);
        assertTrue(p.get(() -> s.turnAngle > 180 && s.turnAngle < 360));
        // A left turn of 10 degrees shows as 350 once the modulo is applied.
        assertEquals(350, tick(s), 0);
        p.key(VK_LEFT, false);
        p.key(VK_RIGHT, true);
        // A heading of 90 to 180 points right, so the thrust below gives a positive xVel.
        p.waitFor("turn right", () -> s.turnAngle >= 90 && s.turnAngle < 180, 3000);
        assertEquals(10, tick(s), 0);
        p.key(VK_RIGHT, false);
        assertTrue(p.get(() -> s.rollAngle > 0));

        // Up thrusts along the heading (now to the right) and puffs exhaust behind the ship.
        p.key(VK_UP, true);
        p.waitFor("thrust", () -> s.xVel > 0 && !g.playerPuffList.Empty(), 2000);
        p.key(VK_UP, false);
        BaseGameObject puff = p.get(() -> Player.all(g.playerPuffList).get(0));
        assertTrue(p.get(() -> puff instanceof EffectExhaustPuff && puff.xVel < 0 && s.xVel > Math.abs(s.yVel)));

        // Too fast is pulled back under the cap; the ship leaves at the right edge, comes in at the left.
        p.run(() -> { s.xPos = 0.9f; s.yPos = 0; s.xVel = 0.3f; s.yVel = 0; });
        p.waitFor("wrap", () -> s.xPos < 0, 3000);
        // A squared speed of at most 0.01 means a speed of at most 0.1, down from the 0.3 that was
        // set.
        assertTrue(p.get(() -> s.xPos < -0.8f && s.xVel > 0 && s.xVel * s.xVel + s.yVel * s.yVel <= 0.01f));
        assertFalse(p.get(() -> s.hidden));
    }

    @Test public void plasmaShotsSplitAsteroidsAndTheScoreShows() throws Exception {
        p.newGame();
        // The first asteroid sits straight ahead of the ship (heading 0 is up).
        park(0, 0.4f, -0.85f, -0.5f, 0.85f, -0.5f);
        float[] shot = new float[3];
        p.key(VK_SPACE, true);
        p.waitFor("shot", () -> {
            for (BaseGameObject o : Player.all(g.laserList)) {
                // shot[1] counts the ticks flown since the muzzle at y 0.1; it must come out as a
                // whole number.
                shot[0] = o.xPos; shot[1] = (o.yPos - 0.1f) / 0.05f; shot[2] = o.yVel;
                return o instanceof WeaponPlasmaShot;
            }
            return false;
        }, 3000);
        // From the muzzle 0.1 ahead of the ship at (0, 0), flying up 0.05 a tick.
        assertEquals(0, shot[0], 1e-6);
        assertEquals(Math.round(shot[1]), shot[1], 1e-3);
        assertTrue(shot[1] > -1e-3 && shot[2] > 0);

        // Hits stop the children where they are born, so the next shots find them.
        p.waitFor("large split", () -> stop() && has(g.asteroidList, EnemyMediumAsteroid.class), 3000);
        int[] large = p.get(() -> new int[] { g.points, hud("scoreBoard") });
        assertTrue(large[0] > 0);
        assertEquals(large[0], large[1]);
        assertTrue(p.get(() -> has(g.effectList, EffectLargeExplosion.class)));
        p.waitFor("medium split", () -> stop() && has(g.asteroidList, EnemySmallAsteroid.class), 3000);
        p.key(VK_SPACE, false);
        int[] medium = p.get(() -> new int[] { g.points, hud("scoreBoard") });
        assertTrue(medium[0] > large[0]);
        assertEquals(medium[0], medium[1]);
    }

    @Test public void hitsCostLivesUntilGameOverAndPointsGiveLives() throws Exception {
        p.newGame();
        park(-0.85f, -0.5f, 0.85f, -0.5f, -0.85f, 0.5f);
        PlayerShip s = g.playerObject;
        p.showShip();
        p.waitFor("faded in", () -> !s.fading_in, 4000);

        // With a shield ball the hit costs the ball, not a life.
        p.run(() -> { s.AddShieldBall(); g.asteroidList.Add(new EnemySmallAsteroid(g, s.xPos, s.yPos)); });
        p.waitFor("shield lost", () -> s.activeShieldBalls == 0, 2000);
        assertTrue(p.get(() -> s.lives == 5 && !s.hidden));

        // Without one: an explosion where the ship was, one life less, the ship hidden.
        p.run(() -> g.asteroidList.Add(new EnemySmallAsteroid(g, s.xPos, s.yPos)));
        p.waitFor("hit", () -> s.hidden, 2000);
        assertTrue(p.get(() -> s.lives == 4 && hud("lifeBoard") == 4));
        assertTrue(p.get(() -> Player.all(g.effectList).stream().anyMatch(e -> e instanceof EffectLargeExplosion
            && e.xPos == s.xPos && e.yPos == s.yPos)));
        // Fire brings it back at the centre once the respawn delay is over.
        p.key(VK_SPACE, true);
        assertTrue(p.get(() -> s.hidden));
        p.waitFor("respawn", () -> !s.hidden, 3000);
        p.key(VK_SPACE, false);
        // The ship only comes back after nextSpawnTime, and always at the centre.
        assertTrue(p.get(() -> g.current_running_time > s.nextSpawnTime && s.xPos == 0 && s.yPos == 0));

        // An extra life once the points pass the threshold, then the threshold moves on.
        int next = p.get(() -> g.nextExtraLifeLevel);
        p.run(() -> g.points = next);
        // Points equal to the threshold give no life; only points above it do.
        p.play(100);
        assertEquals(4, (int)p.get(() -> s.lives));
        p.run(() -> g.points = next + 1);
        p.waitFor("extra life", () -> s.lives == 5, 2000);
        // After the extra life is given, the threshold moves on by EXTRA_LIFE_LEVEL.
        assertEquals(next + (int)gc.EXTRA_LIFE_LEVEL, (int)p.get(() -> g.nextExtraLifeLevel));

        // The last life lost (with no high score) ends the game.
        p.waitFor("faded in", () -> !s.fading_in, 4000);
        // Zero points cannot reach the table, so no name prompt comes up and the game ends at
        // once.
        p.run(() -> { g.points = 0; s.lives = 1; g.asteroidList.Add(new EnemySmallAsteroid(g, s.xPos, s.yPos)); });
        p.waitFor("game over", () -> g.gameOver, 2000);
        assertTrue(p.get(() -> s.lives == 0 && !g.isEnteringName() && p.texts().contains("G A M E  O V E R")));
    }
}
