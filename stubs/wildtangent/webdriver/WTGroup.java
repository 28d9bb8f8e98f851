// Stand-in for the 3D web plug-in (it draws nothing): a node with child nodes.
package wildtangent.webdriver;

import java.util.ArrayList;

public class WTGroup extends WTContainer {
    ArrayList<WTContainer> children = new ArrayList<>();

    public void addObject(WTContainer c) { children.add(c); }
    public void removeObject(WTContainer c) { children.remove(c); }
}
