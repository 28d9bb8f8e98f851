import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.util.List;
import org.junit.*;

// Power-ups, special weapons and the projectile rules, played through the page.
public class WeaponTest {
    static Player p;
    static Main g;
    static PlayerShip s;

    @BeforeClass public static void open() throws Exception {
        p = Player.loaded();
        g = p.game;
        s = g.playerObject;
    }

    @AfterClass public static void close() throws Exception {
        p.close();
    }

    // Level 1 with only the objects a test places: the ship shown at the centre (heading 0, basic
    // gun) and a frozen asteroid far off the field, so the level does not end.
    @Before public void arena() throws Exception {
        // A test may have left a later level (the warp), so only then is a new game started.
        if (p.get(() -> g.level != 1)) p.newGame();
        else p.waitForLevel(1);
        p.run(() -> {
            for (BaseGameObjectList l : new BaseGameObjectList[] {g.asteroidList, g.laserList, g.powerupList,
                    g.persistantObjects, g.neutralObjects, g.enemyProjectiles, g.textEffectList}) l.Kill();
            // The spawn time is already past, so no respawn delay is left when the ship is shown.
            s.nextSpawnTime = g.current_running_time - 1;
            s.Show(g.current_running_time);
            s.fading_in = false;
            s.PickupGun(0);
            g.points = 0;
            // This asteroid also keeps asteroidList non-empty, which waitForLevel needs.
            add(new EnemySmallAsteroid(g, 50, 50)).nextUpdateTime = Long.MAX_VALUE;
        });
    }

    // Places an asteroid standing still (the game gives it a random drift), or a shot as fired.
    static <T extends BaseGameObject> T add(T o) {
        if (o instanceof BaseAsteroid) {
            o.xVel = o.yVel = 0;
            g.asteroidList.Add(o);
        } else g.laserList.Add(o);
        return o;
    }

    // The HUD shows the icon of this gun
    void assertHudGun(int gun) throws Exception {
        assertTrue(p.get(() -> ((wildtangent.webdriver.WTDrop)Player.field(g.UI, "currentSpecial")).getBitmap() == g.data.weapIcons[gun]));
    }

    // Presses X once the cooldown is over and holds it until the condition holds.
    void pressX(String what, java.util.function.BooleanSupplier until) throws Exception {
        // 250 ms of game time first, so the cooldown from the previous X press is over.
        p.play(250);
        p.key(VK_X, true);
        p.waitFor(what, until, 3000);
        p.key(VK_X, false);
    }

    @Test public void shotEnemyDropsPowerUpAndTripleShotFiresUntilAmmoRunsOutThenBasicGunReturns() throws Exception {
        // A power-up drifts diagonally toward the centre, so the carrier sits on the diagonal
        p.run(() -> { add(new EnemySmallAsteroid(g, 0.2f, 0.2f, 1)); s.turnAngle = 45; });
        p.fireUntil("shot", () -> !g.laserList.Empty());
        BaseGameObject shot = p.get(() -> Player.all(g.laserList).get(0));
        p.waitFor("carrier shot down", () -> !g.powerupList.Empty(), 3000);
        assertFalse("the shot dies on its hit", p.get(() -> Player.all(g.laserList).contains(shot)));
        p.waitFor("triple shot picked up", () -> s.specialGun == 1, 15000);
        // A triple-shot pick-up gives 30 rounds.
        assertEquals(30, (int)p.get(() -> s.ammo));
        assertTrue(p.get(() -> p.texts().contains("Picked up Triple Shot") && g.powerupList.Empty()));
        assertHudGun(1);

        // One press costs one round and fires three shots.
        pressX("triple shot", () -> s.ammo == 29);
        float[] dirs = p.get(() -> {
            List<WeaponTriplePlasmaShot> l = Player.all(g.laserList, WeaponTriplePlasmaShot.class);
            float[] d = new float[l.size()];
            for (int i = 0; i < d.length; i++) d[i] = l.get(i).direction;
            java.util.Arrays.sort(d);
            return d;
        });
        // Heading 45, with a shot 5 degrees to either side.
        assertArrayEquals(new float[] {40, 45, 50}, dirs, 0.001f);

        p.run(() -> s.ammo = 1);
        // The last round leaves the gun selected; only the next press, with 0 rounds, gives back
        // the basic gun.
        pressX("last round", () -> s.ammo == 0);
        assertEquals(1, (int)p.get(() -> s.specialGun));
        pressX("basic gun back", () -> s.specialGun == 0);
        assertHudGun(0);

        // X now fires the basic gun
        p.waitFor("old shots gone", () -> g.laserList.Empty(), 3000);
        // With the list emptied first, a count of one can only be this press's shot.
        pressX("plasma shot", () -> Player.all(g.laserList, WeaponPlasmaShot.class).size() == 1);
    }

    @Test public void seekingMissilesMinesAndChainGunFireAndHitWithAmmoCountingDown() throws Exception {
        // A seeking missile leaves heading 0 and turns onto an asteroid off to the right
        BaseAsteroid target = p.get(() -> add(new EnemySmallAsteroid(g, 0.5f, 0.3f)));
        p.run(() -> s.PickupGun(2));
        pressX("missile", () -> s.ammo == 29);
        assertEquals(1, (int)p.get(() -> Player.all(g.laserList, WeaponSeekingPlasmaShot.class).size()));
        p.waitFor("missile hit", () -> !Player.all(g.asteroidList).contains(target), 5000);

        // Mines: a second pick-up of the same gun adds its ammo; the dropped mine, the ship gone,
        // blows up an asteroid beside it
        p.run(() -> { s.PickupGun(3); s.PickupGun(3); });
        // Two pick-ups of 20 rounds each give 40.
        assertEquals(40, (int)p.get(() -> s.ammo));
        pressX("mine", () -> s.ammo == 39);
        WeaponPlasmaMine mine = p.get(() -> Player.all(g.laserList, WeaponPlasmaMine.class).get(0));
        // At 0.07 from the mine, which was dropped at the centre.
        BaseAsteroid near = p.get(() -> { s.Hide(); return add(new EnemySmallAsteroid(g, 0.0f, 0.07f)); });
        p.waitFor("mine blew up the asteroid", () -> !Player.all(g.asteroidList).contains(near) && !Player.all(g.laserList).contains(mine), 5000);

        // Chain gun: held X fires on every other tick, and only the ticks that fire cost ammo
        BaseAsteroid right = p.get(() -> {
            s.Show(g.current_running_time);
            s.fading_in = false;
            s.turnAngle = 90;
            s.PickupGun(4);
            return add(new EnemySmallAsteroid(g, 0.9f, 0f));
        });
        p.key(VK_X, true);
        // At least three rounds are out, so the count below compares several shots.
        p.waitFor("rounds", () -> s.ammo <= 147, 3000);
        // Rounds spent and bullets in flight are read in one event-thread call, so both come from
        // the same frame.
        int[] n = p.get(() -> new int[] {150 - s.ammo, Player.all(g.laserList, WeaponChainGunBullet.class).size()});
        p.waitFor("chain gun hit", () -> !Player.all(g.asteroidList).contains(right), 3000);
        p.key(VK_X, false);
        assertEquals(n[0], n[1]);
        // Running dry with the flame on gives back the basic gun
        p.run(() -> s.ammo = 1);
        pressX("basic gun back", () -> s.specialGun == 0);
        assertHudGun(0);
    }

    @Test public void shotKeepsFlyingUntilTheEdgeAndMissileTurnsToTheNearestAsteroid() throws Exception {
        // A shot flying off at an angle, the ship out of the way: it keeps its velocity and is gone
        // at the edge
        WeaponPlasmaShot shot = p.get(() -> { s.Hide(); return add(new WeaponPlasmaShot(g, 0f, -0.4f, 0f, 0f, 60f)); });
        float[] v = p.get(() -> new float[] {shot.xVel, shot.yVel});
        p.play(45);
        // Delta 0: the velocity must be exactly unchanged after 45 ms of game time.
        assertArrayEquals(v, p.get(() -> new float[] {shot.xVel, shot.yVel}), 0);
        p.waitFor("shot off the edge removed", () -> !Player.all(g.laserList).contains(shot), 3000);

        // A missile flying up turns left to the nearer asteroid, not right to the farther one
        BaseAsteroid near = p.get(() -> add(new EnemySmallAsteroid(g, -0.3f, 0.1f)));
        BaseAsteroid far = p.get(() -> add(new EnemySmallAsteroid(g, 0.6f, 0.3f)));
        // From (0, -0.3) the near asteroid is 0.5 away and the far one about 0.85.
        WeaponSeekingPlasmaShot missile = p.get(() -> add(new WeaponSeekingPlasmaShot(g, 0f, -0.3f, 0f)));
        p.waitFor("missile turning", () -> missile.direction != 0, 3000);
        // A negative direction is the turn to the left.
        assertTrue(p.get(() -> missile.direction < 0));
        p.waitFor("missile hit", () -> !Player.all(g.asteroidList).contains(near), 5000);
        assertTrue(p.get(() -> Player.all(g.asteroidList).contains(far)));
    }

    @Test public void everyPickUpAppliesItsEffectAndShowsItsText() throws Exception {
        // Indexed by pick-up type; types 0, 1 and 6 are not in the loop.
        String[] text = {null, null, "Seeking Missiles", "Concussion Mines", "AK-4700", "Shield Ball", null,
            "1000 Points", "2000 Points", "Extra Life"};
        // Rounds for each gun type, 0 to 4.
        int[] ammo = {0, 0, 30, 20, 150};
        for (int type : new int[] {2, 3, 4, 5, 7, 8, 9}) {
            int[] before = p.get(() -> new int[] {g.points, s.lives});
            // At 0.01, 0.01 the pick-up starts almost on the ship at the centre.
            p.run(() -> g.powerupList.Add(new MiscPowerUp(g, type, 0.01f, 0.01f)));
            p.waitFor("pick-up " + type, () -> g.powerupList.Empty(), 5000);
            int[] after = p.get(() -> new int[] {g.points, s.lives, s.specialGun, s.ammo, s.activeShieldBalls});
            assertTrue(p.get(() -> p.texts().contains("Picked up " + text[type])));
            if (type <= 4) {
                assertArrayEquals(new int[] {type, ammo[type]}, new int[] {after[2], after[3]});
                assertHudGun(type);
            }
            // Types run in ascending order and the shield ball stays, so from type 5 on the count
            // is 1.
            assertEquals(type >= 5 ? 1 : 0, after[4]);
            assertEquals(type == 7 ? 1000 : type == 8 ? 2000 : 0, after[0] - before[0]);
            assertEquals(type == 9 ? 1 : 0, after[1] - before[1]);
        }
        // Level warp: the ship back at the centre, the level's enemies gone, the next level comes
        p.run(() -> { s.xPos = s.yPos = 0.3f; g.powerupList.Add(new MiscPowerUp(g, 6, 0.31f, 0.31f)); });
        p.waitFor("warp", () -> g.level == 2, 5000);
        assertTrue(p.get(() -> s.xPos == 0 && s.yPos == 0));
    }
}
