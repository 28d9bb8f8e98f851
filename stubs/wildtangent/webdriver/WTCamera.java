// Stand-in for the 3D web plug-in (it draws nothing): the camera holds the 2D drops over the scene.
package wildtangent.webdriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WTCamera extends WTContainer {
    // Back to front: the last one is on top
    List<WTDrop> drops = new CopyOnWriteArrayList<>();

    public WTDrop addDrop(WTBitmap bmp) { return new WTDrop(drops, bmp); }
    // The game always passes true; the flag changes nothing here
    public WTDrop addDrop(WTBitmap bmp, boolean b) { return addDrop(bmp); }
    public void removeDrop(WTDrop d) { drops.remove(d); }
}
