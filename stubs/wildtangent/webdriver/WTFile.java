// Stand-in for the 3D web plug-in (it draws nothing): a file read in the background.
package wildtangent.webdriver;

public class WTFile extends WTObject {
    // 1 while reading, 0 once read, -1 when it cannot be read
    volatile int status = 1;
    volatile byte[] bytes;

    public int status() { return status; }
    public byte[] readAll() { return bytes; }
    public void close() { bytes = null; }
}
