import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;

// The image rules of FracMap and UberImage.
public class ImageRulesTest {
    static Player p;
    static WT scene;

    @BeforeClass public static void open() throws Exception {
        p = Player.loaded();
        scene = p.game.scene;
    }

    @AfterClass public static void close() throws Exception {
        p.close();
    }

    // Correlation of the green channels.
    static double correlation(int[] a, int[] b) {
        // Pearson correlation, with n kept as a double so that sa * sb / n is not cut to an
        // integer.
        double n = a.length, sa = 0, sb = 0, ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < a.length; i++) {
            // Bits 8 to 15 hold the green channel.
            int x = a[i] >> 8 & 255, y = b[i] >> 8 & 255;
            sa += x; sb += y; ab += x * y; aa += x * x; bb += y * y;
        }
        return (ab - sa * sb / n) / Math.sqrt((aa - sa * sa / n) * (bb - sb * sb / n));
    }

    @Test public void fracMapGivesEachSeedItsPictureAgainFromItsDefaultsOn() throws Exception {
        p.get(() -> {
            // Only Init has run, as for the cord mask in PostLoad3D; any size works.
            FracMap.Init(120L);
            List<Supplier<WTBitmap>> generators = Arrays.asList(() -> FracMap.GetBitmap(scene, 100),
                () -> FracMap.GetMulticoloredBitmap(scene, 100), () -> FracMap.GetStarBitmapEx(scene, 100),
                () -> FracMap.GetRoundFractal(scene, 100, 1.5f, false, 0.85),
                () -> FracMap.GetVerticalFractal(scene, 100, 1.1f, false));
            for (Supplier<WTBitmap> g : generators) {
                int[] a = Player.pixels(g.get());
                // More than 50 distinct colours rules out a flat or near-flat picture.
                assertTrue("not flat", a.length == 100 * 100 && Arrays.stream(a).distinct().count() > 50);
                // Two calls with no reseeding must match, so each call starts again from the same
                // state.
                assertArrayEquals("same seeds, same picture", a, Player.pixels(g.get()));
            }
            // Round and vertical fractals fade out toward the corners / the top and bottom rows.
            int[] round = Player.pixels(generators.get(3).get()), vertical = Player.pixels(generators.get(4).get());
            assertEquals(0xFF000000, round[0]);
            assertEquals(0xFF000000, round[round.length - 1]);
            // The OR equals 0xFF000000 only when both pixels have no RGB bits, so the top and
            // bottom rows are black.
            for (int x = 0; x < 100; x++) assertEquals(0xFF000000, vertical[x] | vertical[99 * 100 + x]);

            // A seed gives its picture again after another seed was used; another seed another one.
            FracMap.SetRandomSeed(1097621152L);
            int[] stars = Player.pixels(FracMap.GetStarBitmapEx(scene, 64));
            FracMap.SetRandomSeed(5L);
            // A different seed must change the picture; reseeding with the first seed must then
            // bring it back.
            assertFalse(Arrays.equals(stars, Player.pixels(FracMap.GetStarBitmapEx(scene, 64))));
            FracMap.SetRandomSeed(1097621152L);
            assertArrayEquals(stars, Player.pixels(FracMap.GetStarBitmapEx(scene, 64)));

            // Episode 1's planet texture and its mask, made from one seed, line up.
            FracMap.SetRandomSeed(42L);
            FracMap.SetColor1(15, 50, 40);
            FracMap.SetColor2(255, 255, 255);
            FracMap.SetRoughnessFactor(0.9f);
            FracMap.SetSmoothFactor(0.94f);
            int[] tex = Player.pixels(FracMap.GetBitmap(scene, 256));
            FracMap.SetRandomSeed(42L);
            FracMap.SetSmoothFactor(0.9f);
            FracMap.SetColor1(0, 0, 0);
            FracMap.SetColor2(200, 200, 200);
            // Different colours and smoothing on the same seed still give the same shape, as the
            // green-channel correlation shows.
            assertTrue(correlation(tex, Player.pixels(FracMap.GetBitmap(scene, 256))) > 0.99);
            return null;
        });
    }

    static int rgb(int r, int g, int b) { return 0xFF000000 | r << 16 | g << 8 | b; }

    @Test public void uberImageTintsThenMasksByItsOwnBrightnessOnPixelsItOwns() throws Exception {
        // One file (grey, red, white) loaded three times, as the player's and boss's splats are.
        BufferedImage img = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 3, 1, new int[] { rgb(80, 80, 80), rgb(200, 0, 0), rgb(255, 255, 255) }, 0, 3);
        File f = File.createTempFile("splat", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        UberImage[] u = new UberImage[3];
        // Three separate UberImage objects are made from one file, so each one tints and masks
        // only its own pixels.
        p.run(() -> { for (int i = 0; i < 3; i++) u[i] = new UberImage(scene, f.toURI().toString()); });
        // & (not &&) polls all three.
        p.waitFor("decode", () -> u[0].isLoaded(scene) & u[1].isLoaded(scene) & u[2].isLoaded(scene), 10000);
        p.get(() -> {
            u[0].Tint(scene, 0f, 0.5f, 1.2f);
            u[0].MakeSelfOpacityMask(scene, 2.5f);
            u[1].Tint(scene, 1f, 0f, 0f);
            u[1].MakeSelfOpacityMask(scene, 2.5f);
            u[2].MakeSelfOpacityMask(scene, 1.5f);
            // Grey 80 times (0, 0.5, 1.2) gives (0, 40, 96).
            assertEquals(rgb(0, 40, 96), u[0].pixels[0]);
            assertEquals(rgb(0, 0, 0), u[0].pixels[1]);
            // White times 1.2 on blue clamps to 255; the green byte is not checked.
            assertEquals(rgb(0, 0, 255), u[0].pixels[2] & 0xFFFF00FF);
            assertArrayEquals(new int[] { rgb(80, 0, 0), rgb(200, 0, 0), rgb(255, 0, 0) }, u[1].pixels);
            assertArrayEquals(new int[] { rgb(80, 80, 80), rgb(200, 0, 0), rgb(255, 255, 255) }, u[2].pixels);
            for (UberImage i : u) assertArrayEquals("the bitmap shows the tint", i.pixels, Player.pixels(i.GetBitmap(scene)));
            // The mask is made from the tinted pixels: the red the player's tint removed is clear.
            assertEquals(0, Player.pixels(Player.mask(u[0].GetBitmap(scene)))[1] & 0xFFFFFF);
            assertNotEquals(0, Player.pixels(Player.mask(u[1].GetBitmap(scene)))[1] & 0xFFFFFF);
            // Brightness x intensity: grey 80 x 1.5, white clamped.
            int[] m = Player.pixels(Player.mask(u[2].GetBitmap(scene)));
            // 80 x 1.5 = 120, while 255 x 1.5 is clamped to 255.
            assertEquals(rgb(120, 120, 120), m[0]);
            assertEquals(rgb(255, 255, 255), m[2]);
            return null;
        });
    }

    @Test public void everyImageOfTheGameDataCarriesAMask() throws Exception {
        p.get(() -> {
            MainGameData d = p.game.data;
            List<UberImage> all = new ArrayList<>();
            for (Field f : MainGameData.class.getDeclaredFields()) {
                // Single UberImage fields and UberImage arrays are both collected.
                if (f.getType() == UberImage.class) all.add((UberImage)f.get(d));
                if (f.getType() == UberImage[].class) all.addAll(Arrays.asList((UberImage[])f.get(d)));
            }
            // planetringmask is itself a mask; every other image carries one.
            for (UberImage u : all) if (u != d.planetRingAlphaTex) assertNotNull(Player.mask(u.GetBitmap(scene)));
            // The cord mask, made from FracMap's defaults, is the cord texture's size.
            assertEquals(d.cordTex.getWidth(), Player.mask(d.cordTex).getWidth());
            return null;
        });
    }
}
