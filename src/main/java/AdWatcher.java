/*
 * Shows an ad image in a WT drop that fades out, reloads its file and fades back in, paced by the
 * frame time passed to Update. Update first resizes the drop for any fade that is running. Once
 * idle and the cycle timer runs out, it calls GetNewAd, which reopens m_Path and starts a
 * fade-out. Once the file read reports status 0, Update decodes the bytes with AWT, and this
 * object, as the ImageConsumer, receives setDimensions, setPixels and imageComplete. imageComplete
 * copies the pixels into m_Bitmap and sets m_AdState to 1 to start the fade-in. m_AdState is -1
 * while fading out, 1 while fading in and 0 when idle.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;

import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTFile;

public class AdWatcher implements ImageConsumer {

    private String m_Path;
    private WTFile m_File;
    private WTBitmap m_Bitmap;
    private Image m_JavaImage;
    private int[] m_Pixels;
    private Dimension m_Size;
    private boolean m_WaitingForFileOpen;
    private WTDrop m_Drop;
    private int m_DropX;
    private int m_DropY;
    private int m_CycleTime;
    /**
     * Counts down by frameTime in Update; a new ad is fetched once it drops below zero, and it is
     * then reset to m_CycleTime.
     */
    private int m_CurCycleTime;
    private int m_AdsServed;
    private WT m_Wt;
    // Ad states
    private int m_AdState;
    // Fade time.
    private int m_FadeTime;
    /**
     * Normally stays between 0 and m_FadeTime; its ratio to m_FadeTime is the drop's scale.
     */
    private int m_CurFadeTime;
    private boolean m_cycle;
    private boolean m_firstAd;
    
    // Fade animations.
    private int m_FadeAnim;
    /**
     * Set on every completion outcome, including decode errors, so it only says decoding finished,
     * not that it worked.
     */
    boolean m_lastImageComplete;
    
    // Required by ImageConsumer, but not needed here.
    public void setHints(int hints) {};
    public int GetAdCount() { return m_AdsServed; }
    public void Update(int frameTime) {
        // Fading only changes the drop's size and position; the bitmap itself is untouched.
        if (m_AdState != 0) {
            if (m_AdState == -1){
                // Fading out.
                m_CurFadeTime -= frameTime;
                if (m_CurFadeTime < 0) {
                    m_CurFadeTime = 0;
                    m_AdState = 0;
                }
            }
            else if (m_AdState == 1) {
                // Fading in
                m_CurFadeTime += frameTime;
                if (m_CurFadeTime >= m_FadeTime) {
                    m_CurFadeTime = m_FadeTime;
                    m_AdState = 0;
                }
            }
            
            // Example: with m_FadeTime 500, m_CurFadeTime 250, m_FadeAnim 0 and a 200x100 ad,
            // fadePercent is 0.5, width becomes 100, height stays 100 and x is m_DropX + 50, so
            // the ad stays centred.
            float fadePercent = (float)m_CurFadeTime / m_FadeTime;
            // m_FadeAnim == 0 scales the width, m_FadeAnim == 1 the height, m_FadeAnim == 2 both.
            // 1 being full size.
            
            int x, y, width, height;
            
            width = (m_FadeAnim == 0 || m_FadeAnim == 2) ? (int)(fadePercent * m_Size.width) : m_Size.width;
            height = (m_FadeAnim == 1 || m_FadeAnim == 2) ? (int)(fadePercent * m_Size.height) : m_Size.height;
            
            // Clamp
            if (width > m_Size.width) width = m_Size.width;
            // GetNewAd starts a fade-out from the old fade time but divides by a new one, so
            // fadePercent can exceed 1. For example, 900/300 gives 3, and the clamp caps the size
            // at full.
            if (height > m_Size.height) height = m_Size.height;
            if (width < 1) width = 1;
            // At least 1 pixel, so the drop never gets a zero size at the end of a fade-out.
            if (height < 1) height = 1;
            
            x = m_DropX + (m_Size.width - width) / 2;
            y = m_DropY + (m_Size.height - height) / 2;
            
            m_Drop.setSize(width, height);
            m_Drop.setPosition(x, y);
        }
        
        // Still fading; wait until it's done.
        if (m_AdState != 0) {
            // File polling below also waits, so a new ad is not decoded until the fade-out has
            // finished.
            return;
        }
        
        // If cycle is set to true, or this is the first ad,
        // then refresh ad.
        if (m_cycle || m_firstAd) {
            // On the first idle Update, m_CurCycleTime is 0, so any positive frameTime fetches the
            // first ad at once.
            m_CurCycleTime -= frameTime;
            if (m_CurCycleTime < 0) {
                m_CurCycleTime = m_CycleTime;
                // Get new ad.
                m_firstAd = false;
                GetNewAd();
            }
        }
        if (m_WaitingForFileOpen && m_File.status() == 0) {
            // readAll returns the file's bytes, which Toolkit.createImage decodes as an image.
            m_JavaImage = Toolkit.getDefaultToolkit().createImage(m_File.readAll());
            // Registers this object as the image's consumer, so the decoder's setDimensions,
            // setPixels and imageComplete calls fill m_Pixels and m_Bitmap.
            m_JavaImage.getSource().startProduction(this);
            m_WaitingForFileOpen = false;
            // Counts each file that is read and handed to the decoder, whether or not the decode
            // later succeeds.
            m_AdsServed++;
        }
    }
    
    public AdWatcher() {
        
    }
    
    public AdWatcher(WT wt, WTCamera cam, int x, int y, String fileName, int cycleTime) {
        m_Wt = wt;
        m_DropX = x;
        m_DropY = y;
        
        // If cycle time is -1, then add will not be cycled.
        if (cycleTime == -1)
            m_cycle = false;
        else
            m_cycle = true;
        m_firstAd = true;
        
        // Together with m_AdState -1 and m_CurFadeTime 0, the first Update ends the fade-out at
        // once and then fetches the first ad.
        m_CurCycleTime = 0;
        m_CycleTime = cycleTime;
        m_JavaImage = null;
        m_Size = null;
        m_FadeTime = 500;
        m_CurFadeTime = 0;
        m_AdState = -1;
        m_Path=fileName;
        
        m_Bitmap = m_Wt.createBlankBitmap(0, 0);
        m_Bitmap.setColor(0,0,0);
        m_Drop = cam.addDrop(m_Bitmap, true);
        m_Drop.bringToFront();
        m_Drop.setPosition(m_DropX, m_DropY);
        
        // Gives m_Size and m_Pixels a 1x1 value so Update can use m_Size before any image has been
        // decoded.
        setDimensions(1, 1);
        
        m_FadeAnim = 0;
    }
    public void Destructor(WTCamera cam) {
        m_lastImageComplete = false;
        
        m_Drop = null;
        m_File = null;
        m_Bitmap = null;
        m_Path = null;
        m_Size = null;
        m_Pixels = null;
        m_Wt = null;
    }
    /**
     * Must only run when idle. Update calls it once the cycle timer expires, and it starts a
     * fade-out, so Update waits for that fade to finish before polling the new read.
     */
    private void GetNewAd() {
        if (m_JavaImage != null) {
            // Detaches from the previous image's producer so its callbacks no longer reach this
            // consumer.
            m_JavaImage.getSource().removeConsumer(this);
            m_JavaImage = null;
        }
        if (m_File != null) {
            m_File.close();
            m_File = null;
        }
        
        // Reopen the file.
        m_File = m_Wt.readFile(m_Path, 1);
        m_WaitingForFileOpen = true;
        
        // Set fade state for the next drop.
        m_CurFadeTime = m_FadeTime;
        // The fade-out starts from full size (m_CurFadeTime = m_FadeTime). If imageComplete
        // arrives during it, the state flips to 1 and the fade-in grows from the current size.
        m_AdState = -1;
        
        // Randomize specific fad parameters.
        m_FadeAnim = (int)(Math.random() * 3);
        // A new fade length from 200 up to (but not including) 1000 ms, and a random style: width,
        // height or both.
        m_FadeTime = (int)(Math.random() * 800 + 200);
        
        // Garbage collect.
        java.lang.System.gc();
    }
    
    // Functions required by ImageConsumer
    
    public void setPixels(int left, int top, int width, int height, ColorModel colormodel, byte pixels[], int offset, int scanSize) {
        int x, y;
        // The row offset wraps around the source array length.
        for (x = 0 ; x < width ; x ++){
            for (y = 0 ; y < height ; y ++){
                // Java bytes are signed, so a negative value gets 256 added to become a 0–255
                // index for the ColorModel. m_Pixels is row-major with m_Size.width ints per row.
                m_Pixels[left + x + m_Size.width * (top + y)] = colormodel.getRGB((pixels[x + (y * scanSize) % pixels.length + offset] < 0) ? (pixels[x + (y * scanSize) % pixels.length + offset] + 256) : pixels[x + (y * scanSize) % pixels.length + offset]);
            }
        }
    }
    public void setPixels(int left, int top, int width, int height, ColorModel colormodel, int pixels[], int offset, int scanSize) {
        int x, y;
        // The row offset wraps around the source array length.
        for (x = 0 ; x < width ; x ++){
            for (y = 0 ; y < height ; y ++){
                // Same row-major fill as the byte version, but the int values go straight to the
                // ColorModel.
                m_Pixels[left + x + m_Size.width * (top + y)] = colormodel.getRGB(pixels[x + (y * scanSize) % pixels.length + offset]);
            }
        }
    }
    
    /**
     * The decoder calls this before any pixels arrive, so m_Pixels is sized width*height for the
     * incoming image.
     */
    public void setDimensions(int width, int height) {
        m_Size = null;
        m_Pixels = null;
        m_Size = new Dimension(width, height);
        m_Pixels = new int[width * height];
    }
    public void setColorModel(ColorModel colormodel) {}
    public void setProperties(Hashtable hashtable) {}
    public void imageComplete(int status) {
        // IMAGEABORTED and IMAGEERROR mark decode errors. They only set the completion flag,
        // and no fade in starts.
        if ((status == IMAGEABORTED) || (status == IMAGEERROR)) {
            // Decoding failed.
            m_lastImageComplete = true;
            return;
        }
        if (m_Bitmap != null) {
            // The bitmap is recreated whenever its size differs from the decoded image. It is
            // detached from the drop first and then reattached and brought to the front, so the
            // drop shows the new bitmap on top.
            if ((m_Bitmap.getWidth() != m_Size.width) || (m_Bitmap.getHeight() != m_Size.height)) {
                m_Drop.detach();
                m_Bitmap.destroy(); m_Bitmap = null;
                m_Bitmap = m_Wt.createBlankBitmap(m_Size.width, m_Size.height);
                m_Drop.attach(m_Bitmap);
                m_Drop.bringToFront();
            }
        }
        // Write pixels to our WT Bitmap.
        m_Bitmap.copyRectFromIntArray(m_Pixels);
        
        // Tell animation to start fading in.
        m_AdState = 1;
        m_lastImageComplete = true;
    }
}
