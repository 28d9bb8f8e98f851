/*
 * Drives the level 25 boss through the shared Player. Each test first calls toBoss, which starts a
 * new game at speed_comp 0.65 and returns the four eyeballs. Game state is read and changed
 * through p.run and p.get, and time is advanced with p.play or p.waitFor, which polls a condition
 * up to a time limit. The game is loaded once for the class, and every test begins with its own
 * new game.
 */
import static org.junit.Assert.*;

import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The boss of level 25, its four eyes on cords, and its death.
public class BossTest {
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

    /**
     * The cords are taken while the eyes are alive, so they can still be checked after the boss
     * and its eyes are gone.
     */
    static EffectCord[] cords(List<EnemyEyeball> eyes) throws Exception {
        return p.get(() -> eyes.stream().map(e -> e.cord).toArray(EffectCord[]::new));
    }

    // A new game at the middle difficulty, warped to episode 5 (level 21) and on to the boss
    static List<EnemyEyeball> toBoss() throws Exception {
        p.run(() -> g.speed_comp = 0.65f);
        p.newGame();
        p.warp(21);
        p.warp(25);
        // The eyeballs live in asteroidList. The first test expects exactly four of them.
        return p.get(() -> Player.all(g.asteroidList, EnemyEyeball.class));
    }

    // The tilt the eye was last given (the stand-in keeps it)
    static float[] orientation(EnemyEyeball e) {
        return (float[])Player.field(e.objectGroup, "orientation");
    }

    @Test
    public void eyesOpenLookAndFireAndTheThirdBlobLetsTheBossEatTheShip() throws Exception {
        List<EnemyEyeball> eyes = toBoss();
        assertEquals(4, eyes.size());
        p.showShip();
        // With the ship low on the screen, any aiming by the eyes and their shots can be checked.
        p.run(() -> g.playerObject.yPos = 0.25f);
        p.play(100);
        // The top pair opens first and looks at the ship; every eye holds its cord's end
        p.get(() -> {
            for (EnemyEyeball e : eyes) {
                // After 100 ms only the eyes with index 0 and 1 are open.
                assertEquals(e.index < 2, e.open);
                assertSame(e.open ? g.data.boss_eyeball_2d : g.data.boss_eyeball_closed_2d, e.bitmap_2d);
                assertEquals(e.xPos, e.cord.end1x, 0);
                assertEquals(e.yPos, e.cord.end1y, 0);
                if (e.open) {
                    float[] o = orientation(e);
                    float dx = g.playerObject.xPos - e.xPos, dy = g.playerObject.yPos - e.yPos;
                    // The dot product of the eye's tilt axis with the unit vector to the ship must
                    // be within 0.03 of zero. Example: for dx 0.3 and dy 0.4 the unit vector is
                    // (0.6, 0.8), so o[0]*0.6 + o[1]*0.8 must be close to 0.
                    assertEquals(0, (o[0] * dx + o[1] * dy) / Math.hypot(dx, dy), 0.03);
                }
            }
            return null;
        });
        p.waitFor("an eye's shot", () -> !g.enemyProjectiles.Empty(), 3000);
        p.run(() -> {
            EnemyEyeBullet b = Player.all(g.enemyProjectiles, EnemyEyeBullet.class).get(0);
            // The first shot must start high, above y 0.4, where the eyes are.
            assertTrue(b.yPos > 0.4f);
            p.assertAimsAtShip(b);
        });
        // Shots stick blobs to the ship; the third takes its control and the boss bites
        p.waitFor("a blob", () -> g.playerObject.activebossBlobBalls > 0, 8000);
        p.run(() -> assertTrue(g.playerObject.have_control));
        p.waitFor("the third blob", () -> !g.playerObject.have_control, 8000);
        // The ship loses control exactly when the third blob sticks.
        p.run(() -> assertEquals(3, g.playerObject.activebossBlobBalls));
        p.waitFor("the open mouth", () -> g.levelList.bossEating, 3000);
        p.waitFor("the bite", () -> g.playerObject.hidden, 3000);
        // After the bite the ship is left with 4 lives.
        p.run(() -> assertEquals(4, g.playerObject.lives));
    }

    @Test
    public void shootingEveryEyeKillsTheBossAndTheGameGoesBackToLevelOneHarder() throws Exception {
        List<EnemyEyeball> eyes = toBoss();
        EffectCord[] cords = cords(eyes);
        int points = p.get(() -> {
            // Each eye gets one plasma shot per hit point, placed right on the eye so every shot
            // hits at once.
            for (EnemyEyeball e : eyes)
                for (int i = 0; i < e.maxHitPoints; i++)
                    g.laserList.Add(new WeaponPlasmaShot(g, e.xPos, e.yPos, 0, 0, 0));
            // The score is read in the same call that adds the shots, before any of them lands.
            return g.points;
        });
        StringBuilder texts = new StringBuilder();
        p.waitFor("level 1", () -> {
            // Texts are gathered at every poll, because a message may be gone by the time level 1
            // starts.
            for (String t : p.texts()) texts.append(t).append('|');
            return g.level == 1 && !g.asteroidList.Empty();
        }, 20000);
        p.run(() -> {
            for (EffectCord c : cords) assertNull(c.mainGroup);
            // Example: 4 eyes at 500 each is 2000, plus 3000 times 0.65, which is 1950, so the
            // score rises by 3950 (within 1).
            assertEquals(points + 4 * 500 + 3000 * 0.65f, g.points, 1);
            // The next round is harder: speed_comp rises from 0.65 to 0.95.
            assertEquals(0.95f, g.speed_comp, 0);
            assertNull(g.levelList.bossGroup);
        });
        assertTrue(texts.toString(), texts.indexOf("I bet you can't do that again!") >= 0);
    }

    @Test
    public void eyeballsIgnoreTheirOwnShotsAndANewGameTakesTheirCordsAway() throws Exception {
        List<EnemyEyeball> eyes = toBoss();
        EnemyEyeball eye = eyes.get(0);
        EffectCord[] cords = cords(eyes);
        EnemyEyeBullet own = p.get(() -> {
            // An eye bullet placed right on the eye must neither hurt the eye nor be used up.
            EnemyEyeBullet b = new EnemyEyeBullet(g, eye.xPos, eye.yPos, 0, 0);
            g.enemyProjectiles.Add(b);
            return b;
        });
        p.play(100);
        p.run(() -> {
            assertEquals(eye.maxHitPoints, eye.hitPoints);
            assertTrue(Player.all(g.enemyProjectiles, EnemyEyeBullet.class).contains(own));
            // A player shot in the same place costs the eye exactly one hit point.
            g.laserList.Add(new WeaponPlasmaShot(g, eye.xPos, eye.yPos, 0, 0, 0));
        });
        p.play(100);
        p.run(() -> {
            assertEquals(eye.maxHitPoints - 1, eye.hitPoints);
            // ResetGame is called directly, and every cord must have let go of its group.
            g.ResetGame();
            for (EffectCord c : cords) assertNull(c.mainGroup);
        });
        // Waiting for level 1 leaves the game running for whichever test comes next.
        p.waitForLevel(1);
    }
}
