// Stand-in for the 3D web plug-in (it draws nothing, and plays no sound): a clip keeps whether it
// plays.
package wildtangent.webdriver;

public class WTAudioClip extends WTObject {
    WT wt;
    boolean playing, looped;

    WTAudioClip(WT wt) { this.wt = wt; }

    // 1 loops until stop(); 0 plays once, over at the next render event
    public void start(int loop) {
        playing = true;
        looped = loop == 1;
        if (!looped) wt.oneShots.add(this);
    }
    public void stop() { playing = false; }
    public boolean isPlaying() { return playing; }
    /**
     * No effect; the plug-in adjusts sound.
     */
    public void setVolume(int v) { }
    public void setPan(int p) { }
    public void setFrequency(int f) { }
}
