// Stand-in for the 3D web plug-in (it draws nothing): gives the WT of an applet.
package wildtangent.webdriver;

import java.applet.Applet;

public class wt3dLib {
    // o is the applet the plug-in is in
    public static WT getWT(Object o) { return new WT((Applet)o); }
}
