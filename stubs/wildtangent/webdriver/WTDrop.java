// Stand-in for the 3D web plug-in (it draws nothing): a 2D bitmap shown at a place and size,
// in its parent's list (camera or drop), and holding drops of its own.
package wildtangent.webdriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WTDrop extends WTObject {
    // The plug-in took calls from any thread (the ad is decoded on the image fetcher's)
    List<WTDrop> parent, drops = new CopyOnWriteArrayList<>();
    WTBitmap bitmap;
    int x, y, w, h;
    boolean visible = true;

    WTDrop(List<WTDrop> parent, WTBitmap bmp) {
        this.parent = parent;
        bitmap = bmp;
        w = bmp.w;
        h = bmp.h;
        parent.add(this);
    }

    public WTDrop addDrop(WTBitmap bmp) { return new WTDrop(drops, bmp); }
    public void removeDrop(WTDrop d) { drops.remove(d); }
    public void attach(WTBitmap bmp) { bitmap = bmp; }
    public void detach() { bitmap = null; }
    public void bringToFront() { if (parent.remove(this)) parent.add(this); }
    public void sendToBack() { if (parent.remove(this)) parent.add(0, this); }
    public WTBitmap getBitmap() { return bitmap; }
    public int getBitmapWidth() { return bitmap.w; }
    public int getBitmapHeight() { return bitmap.h; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return w; }
    public int getHeight() { return h; }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public void setSize(int w, int h) { this.w = w; this.h = h; }
    public void setVisible(boolean b) { visible = b; }
}
