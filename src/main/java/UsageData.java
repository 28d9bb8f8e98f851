/**
 * Marks the classes that send usage reports (Main.phoneHome). Codes in use: 0/1 fullscreen on/off,
 * 2/3 game over with/without a high score, 4 ads served, 5 ad clicked, 6/7 loaded in 3D/2D,
 * 8 applet end, 13/14 reset windowed/fullscreen.
 */
public interface UsageData
{
}
