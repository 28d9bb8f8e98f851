/*
 * Checks how each asteroid kind splits, drops its power-up and shows damage, through two helpers
 * that build a fresh asteroid, add it to g.asteroidList, hit it the way the collision code would,
 * and sum up the result as a string for the tests to compare. Both helpers work inside p.get, so
 * each check reads the game between hits. The game is loaded once for the class and shared by both
 * tests; each helper adds its own asteroid and looks only at what that asteroid leaves behind.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTModel;

// The split and damage rules of the six asteroids, on the event thread while level 1 runs with the
// ship hidden (nothing else hits them). Hits come as the collision code gives them.
public class AsteroidRulesTest {
    static Player p;
    static Main g;
    /**
     * X serves as both the spawn point and the mark of a result: a child must sit exactly at (X,
     * X), and a drop counts only if its xPos is exactly X.
     */
    static final float X = 0.3f;

    @BeforeClass public static void load() throws Exception {
        p = Player.loaded();
        g = p.game;
        p.waitForLevel(1);
    }

    @AfterClass public static void close() throws Exception { p.close(); }

    // Rams (10 damage) a new asteroid at (X, X) with child power-ups {5, 0, 7}; tells its
    // children (where it died) and the power-ups dropped there.
    static String split(IntFunction<BaseAsteroid> make, int powerup) throws Exception {
        return p.get(() -> {
            BaseAsteroid a = make.apply(powerup);
            a.SetChildPowerup(0, 5);
            a.SetChildPowerup(2, 7);
            g.asteroidList.Add(a);
            // Snapshots taken before the hit, so the loops below see only new objects. Because a
            // is in the snapshot, the o != a test lets a fall through to the assertion, which
            // fails if a is still listed after 10 damage.
            List<BaseGameObject> roids = Player.all(g.asteroidList), ups = Player.all(g.powerupList);
            int points = g.points;
            a.Hit(10, g.playerObject);
            assertTrue("points rise", g.points > points);
            List<String> kids = new ArrayList<>(), drops = new ArrayList<>();
            for (BaseGameObject o : Player.all(g.asteroidList)) {
                if (roids.contains(o) && o != a) continue;
                assertTrue("child where it died", o != a && o.xPos == X && o.yPos == X);
                kids.add(o.getClass().getName() + ":" + ((BaseAsteroid)o).powerup);
            }
            for (BaseGameObject o : Player.all(g.powerupList)) {
                // A drop is recorded as the negation of its damage field, so a power-up holding
                // damage -9 reads "9".
                if (!ups.contains(o) && o instanceof MiscPowerUp && o.xPos == X) drops.add("" + -o.damage);
            }
            // Sorted so the result does not depend on the order the children were created; the
            // drops are not sorted.
            kids.sort(null);
            return kids + " / " + drops;
        });
    }

    @Test public void largeSplitsIntoMediumIntoSmallEachChildTakingItsSlotAndPowerupsDrop() throws Exception {
        // Slots 0 and 2 hold 5 and 7 and slot 1 keeps 0, so a large asteroid gives three mediums
        // with 0, 5 and 7. A medium uses only slots 0 and 1, so 7 is lost. A small gives no
        // children but still drops its own power-up 9.
        assertEquals("[EnemyMediumAsteroid:0, EnemyMediumAsteroid:5, EnemyMediumAsteroid:7] / [9]",
            split(u -> new EnemyLargeAsteroid(g, X, X, u), 9));
        assertEquals("[EnemySmallAsteroid:0, EnemySmallAsteroid:5] / [9]",
            split(u -> new EnemyMediumAsteroid(g, X, X, u), 9));
        assertEquals("[] / [9]", split(u -> new EnemySmallAsteroid(g, X, X, u), 9));
        assertEquals("[EnemyToughMediumAsteroid:0, EnemyToughMediumAsteroid:5, EnemyToughMediumAsteroid:7] / [9]",
            split(u -> new EnemyToughLargeAsteroid(g, X, X, u), 9));
        assertEquals("[EnemyToughSmallAsteroid:0, EnemyToughSmallAsteroid:5] / [9]",
            split(u -> new EnemyToughMediumAsteroid(g, X, X, u), 9));
        assertEquals("[] / [9]", split(u -> new EnemyToughSmallAsteroid(g, X, X, u), 9));
        // A power-up of 0 drops nothing.
        assertEquals("[] / []", split(u -> new EnemySmallAsteroid(g, X, X, u), 0));
    }

    // Shoots (1 damage) a new asteroid until it dies; tells its look before each shot and whether
    // the shot before played the hit sound.
    static String damage(IntFunction<BaseAsteroid> make, WTModel hurt, WTBitmap hurt2d) throws Exception {
        return p.get(() -> {
            BaseAsteroid a = make.apply(0);
            g.asteroidList.Add(a);
            String s = "";
            // At most 20 shots, so the loop ends even if the asteroid never dies; it also ends as
            // soon as a leaves the list.
            for (int hit = 0; hit < 20 && Player.all(g.asteroidList).contains(a); hit++) {
                s += Player.field(a.container, "model") == hurt && a.drop_2d.getBitmap() == hurt2d ? "damaged" : "intact";
                // The first shot has no shot before it, so no sound is looked for. Stopping the
                // sound after each check means the next check sees only the latest hit.
                s += hit > 0 && g.data.roidHitSound.isPlaying() ? "+sound " : " ";
                g.data.roidHitSound.stop();
                a.Hit(1, g.playerObject);
            }
            return s + "dead";
        });
    }

    @Test public void toughAsteroidsTakeSeveralHitsShowingDamageWithTheHitSound() throws Exception {
        MainGameData d = g.data;
        for (String s : new String[] {
            damage(u -> new EnemyToughLargeAsteroid(g, X, X, u), d.toughLargeRoidModelDamage, d.tough_large_roid_2d_damage),
            damage(u -> new EnemyToughMediumAsteroid(g, X, X, u), d.toughMediumRoidModelDamage, d.tough_medium_roid_2d_damage),
            damage(u -> new EnemyToughSmallAsteroid(g, X, X, u), d.toughSmallRoidModelDamage, d.tough_small_roid_2d_damage) }) {
            // Example: three hit points give "intact damaged+sound damaged+sound dead". At least
            // one damaged step is needed before death.
            assertTrue(s, s.matches("intact (damaged\\+sound )+dead"));
        }
        // A plain large asteroid dies at the first shot and never shows a damaged look.
        assertEquals("intact dead", damage(u -> new EnemyLargeAsteroid(g, X, X, u), null, null));
    }
}
