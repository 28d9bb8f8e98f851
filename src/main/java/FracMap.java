import java.util.Random;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;

/**
 * Generates plasma (diamond-square) fractal textures as size x size bitmaps of the scene. All
 * state is static and kept between calls; the setters change it and Init resets it. Every
 * generator starts again from the stored seeds, so the same seed always gives the same pattern,
 * whatever the colours or the earlier calls.
 */
public class FracMap {

    /**
     * Init sets these to seed, seed+1 and seed+2, so the three fractals differ.
     */
    private static long m_Seed, m_Seed2, m_MixSeed;
    /**
     * Four RGB colours, each channel meant for 0..255. Rgb clamps any mix that falls outside.
     */
    private static int[][] m_Colors = new int[4][3];
    // Amplitude kept from one subdivision level to the next, on top of the halving step.
    private static float m_Roughness;
    // Weight of the 3x3 mean in the final smoothing pass.
    private static float m_Smooth;

    public static void Init(long seed) {
        m_Seed = seed;
        m_Seed2 = seed + 1;
        m_MixSeed = seed + 2;
        SetColor1(0, 0, 0);
        SetColor2(255, 255, 255);
        SetColor3(0, 0, 0);
        SetColor4(255, 255, 255);
        m_Roughness = 0.9f;
        m_Smooth = 0.9f;
    }

    public static void SetRandomSeed(long seed) { m_Seed = seed; }
    public static void SetRandomSeed2(long seed) { m_Seed2 = seed; }
    public static void SetMixingSeed(long seed) { m_MixSeed = seed; }
    public static void SetColor1(int r, int g, int b) { SetColor(0, r, g, b); }
    public static void SetColor2(int r, int g, int b) { SetColor(1, r, g, b); }
    public static void SetColor3(int r, int g, int b) { SetColor(2, r, g, b); }
    public static void SetColor4(int r, int g, int b) { SetColor(3, r, g, b); }
    public static void SetRoughnessFactor(float f) { m_Roughness = f; }
    public static void SetSmoothFactor(float f) { m_Smooth = f; }

    private static void SetColor(int i, int r, int g, int b) {
        m_Colors[i][0] = r;
        m_Colors[i][1] = g;
        m_Colors[i][2] = b;
    }

    /** Colour 1 where the fractal is low, colour 2 where it is high. */
    public static WTBitmap GetBitmap(WT scene, int size) {
        // Fade 0 leaves the radius unused.
        return GetFaded(scene, size, 0, 1.0f, 1.0);
    }

    /**
     * Colours 1 and 2 mixed by the first fractal, colours 3 and 4 by the second, and the two
     * pairs mixed by the third (mixing seed).
     */
    public static WTBitmap GetMulticoloredBitmap(WT scene, int size) {
        float[] a = Plasma(m_Seed, size);
        float[] b = Plasma(m_Seed2, size);
        float[] m = Plasma(m_MixSeed, size);
        int[] argb = new int[size * size];
        for (int i = 0; i < argb.length; i++)
            argb[i] = Mix(a[i], b[i], m[i]);
        return MakeBitmap(scene, size, argb);
    }

    /**
     * A dark nebula (the multicoloured mix, darkened by the square of the mixing fractal) with
     * scattered stars on top; about one star per 150 pixels, one in 20 of them a larger cross.
     */
    public static WTBitmap GetStarBitmapEx(WT scene, int size) {
        float[] a = Plasma(m_Seed, size);
        float[] b = Plasma(m_Seed2, size);
        float[] m = Plasma(m_MixSeed, size);
        int[] argb = new int[size * size];
        for (int i = 0; i < argb.length; i++)
            argb[i] = Mix(a[i], b[i], m[i] * m[i]);
        Random rnd = new Random(m_Seed ^ m_Seed2 ^ m_MixSeed);
        // About one star per 150 pixels: 256x256 gives 65536 / 150 = 436 stars, and sizes under 13
        // give none.
        for (int n = size * size / 150; n > 0; n--) {
            int x = rnd.nextInt(size), y = rnd.nextInt(size);
            // v is 96..255. Red and green lose up to 31 more, so stars lean blue and no channel
            // drops below 65.
            int v = 96 + rnd.nextInt(160);
            // Later stars overwrite earlier ones and the nebula beneath them.
            int star = 0xFF000000 | (v - rnd.nextInt(32)) << 16 | (v - rnd.nextInt(32)) << 8 | v;
            argb[y * size + x] = star;
            if (rnd.nextInt(20) == 0) {
                // Halving each channel. The mask drops bits shifted across channel borders and the
                // old alpha, then full alpha is set again.
                int dim = 0xFF000000 | (star >> 1 & 0x7F7F7F);
                // The cross arms are cut at the bitmap edges and do not wrap.
                if (x > 0) argb[y * size + x - 1] = dim;
                if (x < size - 1) argb[y * size + x + 1] = dim;
                if (y > 0) argb[(y - 1) * size + x] = dim;
                if (y < size - 1) argb[(y + 1) * size + x] = dim;
            }
        }
        return MakeBitmap(scene, size, argb);
    }

    /**
     * The GetBitmap fractal, scaled by a fade that is 1 at the centre and 0 at radius times the
     * half-size from it (0.85: the fade ends a little inside the edge), then by the intensity
     * and clamped (1.5: the inner third stays full). b changes nothing (every caller passes
     * false). Used as a soft round opacity mask.
     */
    public static WTBitmap GetRoundFractal(WT scene, int size, float intensity, boolean b, double radius) {
        return GetFaded(scene, size, 1, intensity, radius);
    }

    /** As GetRoundFractal, but the fade runs from the middle row to the top and bottom edges. */
    public static WTBitmap GetVerticalFractal(WT scene, int size, float intensity, boolean b) {
        return GetFaded(scene, size, 2, intensity, 1.0);
    }

    // fade: 0 none, 1 round, 2 vertical.
    private static WTBitmap GetFaded(WT scene, int size, int fade, float intensity, double radius) {
        float[] v = Plasma(m_Seed, size);
        int[] argb = new int[size * size];
        // The centre lies between pixels for even sizes: 64 gives 31.5.
        float c = (size - 1) / 2.0f;
        int[] c1 = m_Colors[0], c2 = m_Colors[1];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float k = intensity;
                if (fade != 0) {
                    float dist = fade == 1 ? (float)Math.hypot(x - c, y - c) : Math.abs(y - c);
                    // max(c, 0.5) keeps the divisor above zero for size 1. For size 64 and radius
                    // 0.85 the fade ends 26.8 px out.
                    float t = Math.min(1.0f, dist / (float)(radius * Math.max(c, 0.5f)));
                    k *= 1.0f - t;
                }
                float w = v[y * size + x];
                argb[y * size + x] = Rgb((c1[0] + (c2[0] - c1[0]) * w) * k,
                        (c1[1] + (c2[1] - c1[1]) * w) * k, (c1[2] + (c2[2] - c1[2]) * w) * k);
            }
        }
        return MakeBitmap(scene, size, argb);
    }

    private static int Mix(float a, float b, float m) {
        int[] c1 = m_Colors[0], c2 = m_Colors[1], c3 = m_Colors[2], c4 = m_Colors[3];
        float[] rgb = new float[3];
        for (int j = 0; j < 3; j++) {
            float p = c1[j] + (c2[j] - c1[j]) * a;
            float q = c3[j] + (c4[j] - c3[j]) * b;
            rgb[j] = p + (q - p) * m;
        }
        return Rgb(rgb[0], rgb[1], rgb[2]);
    }

    private static int Rgb(float r, float g, float b) {
        // Alpha is always opaque. Clamping first keeps one channel from spilling into the next.
        return 0xFF000000 | Clamp(r) << 16 | Clamp(g) << 8 | Clamp(b);
    }

    private static int Clamp(float v) {
        // Truncates, so 254.9 gives 254.
        return v < 0 ? 0 : v > 255 ? 255 : (int)v;
    }

    private static WTBitmap MakeBitmap(WT scene, int size, int[] argb) {
        WTBitmap bmp = scene.createBlankBitmap(size, size);
        // argb is row-major and must hold exactly size*size values.
        bmp.copyRectFromIntArray(argb);
        return bmp;
    }

    /**
     * Diamond-square on a wrapping grid of the next power of two, cropped to size x size and
     * stretched to 0..1. The displacement halves with the step and is also multiplied by the
     * roughness at each level; a last pass blends each value toward the mean of its 3x3
     * neighbourhood by the smooth factor. The pattern depends only on the seed, size, roughness and smooth factor.
     */
    private static float[] Plasma(long seed, int size) {
        // The smallest power of two not below size: 100 gives 128, and 0 or 1 give 1.
        int p = 1;
        while (p < size)
            p <<= 1;
        // Since p is a power of two, the mask wraps indices; -1 & mask is p-1. This makes the grid
        // tile.
        int mask = p - 1;
        // On the wrapping grid, all first corners are point 0,0, which stays 0. Only relative
        // heights matter after stretching.
        float[] h = new float[p * p];
        // One Random is drawn from in a fixed order, so the same inputs give the same field.
        Random rnd = new Random(seed);
        float amp = 1.0f;
        for (int step = p; step > 1; step >>= 1) {
            int half = step >> 1;
            // Diamond step: the centre of each square from its four corners.
            for (int y = half; y < p; y += step)
                for (int x = half; x < p; x += step)
                    h[y * p + x] = (h[(y - half) * p + x - half] + h[(y - half) * p + ((x + half) & mask)]
                            + h[((y + half) & mask) * p + x - half] + h[((y + half) & mask) * p + ((x + half) & mask)]) / 4
                            + (rnd.nextFloat() - 0.5f) * amp;
            // Square step: each edge midpoint from its four diamond neighbours.
            for (int y = 0; y < p; y += half)
                for (int x = (y + half) % step; x < p; x += step)
                    h[y * p + x] = (h[((y - half) & mask) * p + x] + h[((y + half) & mask) * p + x]
                            + h[y * p + ((x - half) & mask)] + h[y * p + ((x + half) & mask)]) / 4
                            + (rnd.nextFloat() - 0.5f) * amp;
            // With roughness 0.9, the amplitude falls by 0.45 a level.
            amp *= 0.5f * m_Roughness;
        }
        float[] v = new float[size * size];
        // -MAX_VALUE, not MIN_VALUE, which is the smallest positive float.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float n = 0;
                for (int j = -1; j <= 1; j++)
                    for (int i = -1; i <= 1; i++)
                        n += h[((y + j) & mask) * p + ((x + i) & mask)];
                n /= 9;
                // 0 keeps the raw value and 1 takes the mean.
                float s = h[y * p + x] + (n - h[y * p + x]) * m_Smooth;
                v[y * size + x] = s;
                min = Math.min(min, s);
                max = Math.max(max, s);
            }
        }
        for (int i = 0; i < v.length; i++)
            v[i] = max > min ? (v[i] - min) / (max - min) : 0.5f;
        return v;
    }
}
