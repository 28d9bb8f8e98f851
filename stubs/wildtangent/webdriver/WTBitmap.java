// Stand-in for the 3D web plug-in (it draws nothing): a bitmap holds ARGB pixels that the drawing
// calls really change.
package wildtangent.webdriver;

import java.util.Arrays;

public class WTBitmap extends WTObject {
    int w, h;
    int[] pixels;
    int drawColor;
    WTBitmap opacityMask;

    WTBitmap(int w, int h) {
        this.w = w;
        this.h = h;
        pixels = new int[w * h];
        Arrays.fill(pixels, 0xFF000000);
    }

    static int argb(int r, int g, int b) { return 0xFF000000 | (r & 255) << 16 | (g & 255) << 8 | (b & 255); }

    public int getWidth() { return w; }
    public int getHeight() { return h; }
    public void setColor(int r, int g, int b) { Arrays.fill(pixels, argb(r, g, b)); }
    /**
     * No colour becomes transparent here, as a colour key makes it in the plug-in.
     */
    public void setColorKey(int r, int g, int b) { }
    public void setDrawColor(int r, int g, int b) { drawColor = argb(r, g, b); }
    public void enableTextureTranslucency(boolean b) { }
    public void setTextureOpacityMask(WTBitmap mask) { opacityMask = mask; }
    public void destroy() { pixels = null; }

    // Fills the rect, clipped to the bitmap
    public void drawFillRect(int x, int y, int rw, int rh) {
        int x0 = Math.max(x, 0), x1 = Math.min(x + rw, w);
        for (int j = Math.max(y, 0); j < Math.min(y + rh, h); j++) {
            if (x0 < x1) Arrays.fill(pixels, j * w + x0, j * w + x1, drawColor);
        }
    }

    // Copies the src rect to the same place here; the game only passes mode 0 (a plain copy)
    public void copyRect(WTBitmap src, int mode, int sx, int sy, int rw, int rh) {
        copyRect(src, mode, sx, sy, rw, rh, sx, sy, rw, rh);
    }

    // Copies the src rect onto the dest rect, scaled (nearest pixel), clipped to both bitmaps
    public void copyRect(WTBitmap src, int mode, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
        for (int j = Math.max(dy, 0); j < Math.min(dy + dh, h); j++) {
            int v = sy + (int)((long)(j - dy) * sh / dh);
            if (v < 0 || v >= src.h) continue;
            for (int i = Math.max(dx, 0); i < Math.min(dx + dw, w); i++) {
                int u = sx + (int)((long)(i - dx) * sw / dw);
                if (u >= 0 && u < src.w) pixels[j * w + i] = src.pixels[v * src.w + u];
            }
        }
    }

    // argb holds w*h pixels, row by row
    public void copyRectFromIntArray(int[] argb) { System.arraycopy(argb, 0, pixels, 0, w * h); }
}
