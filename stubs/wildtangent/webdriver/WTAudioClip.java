// Stand-in for the 3D web plug-in (it draws nothing, and plays no sound): a clip keeps whether it
// plays and its settings.
package wildtangent.webdriver;

public class WTAudioClip extends WTObject {
    WT wt;
    boolean playing, looped;
    int volume, pan, frequency;

    WTAudioClip(WT wt) { this.wt = wt; }

    // 1 loops until stop(); 0 plays once, over at the next render event
    public void start(int loop) {
        playing = true;
        looped = loop == 1;
        if (!looped) wt.oneShots.add(this);
    }
    public void stop() { playing = false; }
    public boolean isPlaying() { return playing; }
    public void setVolume(int v) { volume = v; }
    public void setPan(int p) { pan = p; }
    public void setFrequency(int f) { frequency = f; }
}
