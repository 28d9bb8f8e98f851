import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTFile;

/**
 * A .png image read through the web driver and decoded with the AWT toolkit as its
 * ImageConsumer. Each instance keeps its own pixels, so it can be tinted and given an opacity
 * mask made from its own brightness, and hands out one bitmap of the scene.
 */
public class UberImage implements ImageConsumer {

    private WTFile m_File;
    private Image m_JavaImage;
    private WTBitmap m_Bitmap;
    private WTBitmap m_Mask;
    // Set on the decoder's thread once every pixel is in.
    private volatile boolean m_Decoded;
    int[] pixels;
    int width;
    int height;
    
    // Required by ImageConsumer, but not needed here.
    public void setHints(int hints) {}
    public void setColorModel(ColorModel colormodel) {}
    public void setProperties(Hashtable hashtable) {}
    
    public UberImage() {
        
    }
    
    /** Only starts the file read; isLoaded does the rest. */
    public UberImage(WT scene, String path) {
        m_File = scene.readFile(path, 1);
    }
    
    /**
     * Call until it returns true. Once the file is read, the decode is started on the toolkit's
     * own fetcher thread, and a later call that finds it done makes the bitmap. Nothing here
     * waits, so it is safe on the event thread.
     */
    public boolean isLoaded(WT scene) {
        // Once the bitmap exists, every later call returns here. The pixels are kept, because Tint
        // and MakeSelfOpacityMask still work on them.
        if (m_Bitmap != null)
            return true;
        // m_File is cleared below, so the decode is started at most once per image.
        if (m_File != null && m_File.status() == 0) {
            m_JavaImage = Toolkit.getDefaultToolkit().createImage(m_File.readAll());
            m_File.close();
            m_File = null;
            // The decoder calls back setDimensions, then setPixels, then imageComplete. The
            // volatile write of m_Decoded comes after every pixel write, so a call here that reads
            // true also sees the whole pixel array.
            m_JavaImage.getSource().startProduction(this);
        }
        if (m_Decoded) {
            // The pixels are already copied out, so the AWT image is no longer needed.
            m_JavaImage = null;
            m_Bitmap = scene.createBlankBitmap(width, height);
            m_Bitmap.copyRectFromIntArray(pixels);
            // Black is clear when the bitmap is shown as a 2D drop.
            m_Bitmap.setColorKey(0, 0, 0);
        }
        return m_Bitmap != null;
    }
    
    /** Scales the red, green and blue of every pixel, clamped to 255. Alpha is kept. */
    public void Tint(WT scene, float r, float g, float b) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Example: red 200 with r = 1.5 gives 300, which is clamped to 255; green 100 with g =
            // 0.5 gives 50. The & 0xFF keeps sign bits from the shift out of each channel.
            pixels[i] = (p & 0xFF000000) | Clamp((p >> 16 & 0xFF) * r) << 16
                    | Clamp((p >> 8 & 0xFF) * g) << 8 | Clamp((p & 0xFF) * b);
        }
        // This needs m_Bitmap, so call it only after isLoaded has returned true. A second call
        // scales the already tinted pixels again.
        m_Bitmap.copyRectFromIntArray(pixels);
    }
    
    /**
     * Makes a grey mask whose value is each pixel's brightness (its largest channel) times the
     * intensity, clamped to 255, and sets it as the bitmap's opacity mask. Tint first, so the
     * mask follows the tinted pixels.
     */
    public void MakeSelfOpacityMask(WT scene, float intensity) {
        int[] mask = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Example: a pixel of (40, 200, 90) with intensity 0.5 gives v = 100, so the mask
            // pixel is 0xFF646464.
            int v = Clamp(Math.max(p >> 16 & 0xFF, Math.max(p >> 8 & 0xFF, p & 0xFF)) * intensity);
            mask[i] = 0xFF000000 | v << 16 | v << 8 | v;
        }
        m_Mask = scene.createBlankBitmap(width, height);
        m_Mask.copyRectFromIntArray(mask);
        m_Bitmap.enableTextureTranslucency(true);
        m_Bitmap.setTextureOpacityMask(m_Mask);
    }
    
    /** The one bitmap of this image, null until isLoaded has returned true. */
    public WTBitmap GetBitmap(WT scene) {
        return m_Bitmap;
    }
    
    public void destroy() {
        if (m_Bitmap != null)
            m_Bitmap.destroy();
        if (m_Mask != null)
            m_Mask.destroy();
        m_JavaImage = null;
        m_File = null;
        m_Bitmap = null;
        m_Mask = null;
        pixels = null;
    }
    
    /**
     * The cast truncates, so 254.9 becomes 254. A NaN fails both tests and casts to 0.
     */
    private static int Clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int)v;
    }
    
    // Functions required by ImageConsumer, called on the decoder's thread.
    
    public void setDimensions(int w, int h) {
        width = w;
        height = h;
        // setPixels writes into this array, so the dimensions must arrive first. Rows are laid out
        // width pixels apart.
        pixels = new int[w * h];
    }
    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pix, int off, int scansize) {
        // The & 0xFF turns the signed byte into a colour-model index from 0 to 255. The source is
        // stepped by scansize, the destination by width.
        for (int j = 0; j < h; j++)
            for (int i = 0; i < w; i++)
                pixels[(y + j) * width + x + i] = model.getRGB(pix[off + j * scansize + i] & 0xFF);
    }
    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pix, int off, int scansize) {
        for (int j = 0; j < h; j++)
            for (int i = 0; i < w; i++)
                pixels[(y + j) * width + x + i] = model.getRGB(pix[off + j * scansize + i]);
    }
    /**
     * Only a finished decode sets m_Decoded, so a failed one leaves isLoaded returning false
     * forever.
     */
    public void imageComplete(int status) {
        // Errors (IMAGEERROR, IMAGEABORTED) leave the image unloaded.
        if (status == STATICIMAGEDONE || status == SINGLEFRAMEDONE)
            m_Decoded = true;
    }
}
