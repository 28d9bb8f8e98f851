/*
 * Turns WildTangent driver callbacks into game actions: render events drive the game loop, mouse
 * events feed the UI with press and release edges, and key events feed name entry, the player's
 * control flags, cheat keys and pause. Each control key sets its flag on press and clears it on
 * release, so the flag stays set while the key is held. Three fields carry state between events:
 * the shift flag used by name entry, the mouse-button flag used for edge detection, and the count
 * of cheat letters typed so far.
 */
import java.awt.event.KeyEvent;

import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTEventCallback;

public class TWTIO implements WTEventCallback {
    Misc pMain;
    // Cheat code progress and input state
    int eventletters = 0;
    private boolean debugMode = false;
    MiscTextString godMode;
    MiscTextString pauseString;
    private boolean shift_state;
    /**
     * Remembers whether the left button was down at the previous mouse event, so each press and
     * each release reaches the UI only once.
     */
    private boolean mouseDown = false;

    // Constructor
    public TWTIO(Main main) {
        // Retrieve object pointers
        pMain = main.misc;
    }

    // onRenderEvent
    public void onRenderEvent(WTEvent wt_event) {
        // Each render event runs one pass of the game loop, with the event passed through.
        pMain.main.GameLoop(wt_event);
    }

    // onExceptionEvent
    public void onExceptionEvent(WTEvent wt_event) { }

    // onMouseEvent
    public void onMouseEvent(WTEvent wt_event) {
        // Only a state of exactly 1, the left button alone, closes the credits and high-score
        // screens, and it does so on every such event, not only the first.
        if (wt_event.getButtonState() == 1) {
            pMain.main.HideCredits();
            pMain.main.HideHiScores();
        }

        // Bit 1 is the left button
        if (!mouseDown && ((wt_event.getButtonState() & 1) != 0)) {
            // Press edge: the third argument is true only for the first event that has the left
            // bit set.
            pMain.main.UI.CheckUI(wt_event.getX(), wt_event.getY(), true, false);
            mouseDown = true;
        }
        else if (mouseDown && ((wt_event.getButtonState() & 1) == 0)) {
            // Release edge: the fourth argument is true only for the first event after the left
            // bit clears.
            pMain.main.UI.CheckUI(wt_event.getX(), wt_event.getY(), false, true);
            mouseDown = false;
        }
        else {
            // Moves and held buttons report neither edge.
            pMain.main.UI.CheckUI(wt_event.getX(), wt_event.getY(), false, false);
        }
    }

    // onKeyboardEvent
    public void onKeyboardEvent(WTEvent wt_event) {
        // Name entry on key press
        if (pMain.main.isEnteringName() && wt_event.getKeyState() != 0) {
            // Name entry does not return, so the same press also runs the control switch below;
            // the 0 key acts as backspace here and, in cheat mode, adds a shield ball as well.
            if (wt_event.getKey() == KeyEvent.VK_BACK_SPACE || wt_event.getKey() == KeyEvent.VK_0) {
                pMain.main.EnterNameSpecialCharacter(0);
            }
            else if (wt_event.getKey() == 13) {
                // Enter
                pMain.main.EnterNameSpecialCharacter(1);
            }
            else if (wt_event.getKey() == KeyEvent.VK_SHIFT){
                // PASS
            }
            else {
    	    	// The shift state left by earlier Shift presses and releases selects the character
    	    	// for this key code.
    	    	pMain.main.EnterNameCharacter(Util.getKeyPressValue(wt_event.getKey(), shift_state));
            }
        }

        // Different check for pressed or depressed keys
        if (wt_event.getKeyState() != 0) {
            switch (wt_event.getKey()) {
            // --- Shift
            case KeyEvent.VK_SHIFT:
                shift_state = true;
                break;
                // --- Turn Left
            case KeyEvent.VK_LEFT:
                pMain.main.playerObject.turnLeft=true;
                break;
                // --- Turn Right
            case KeyEvent.VK_RIGHT:
                pMain.main.playerObject.turnRight=true;
                break;
                // --- Fire Thruster
            case KeyEvent.VK_Z:
            case KeyEvent.VK_UP:
                pMain.main.playerObject.throttleOn=true;
                break;
                // --- Fire Gun ---
            case KeyEvent.VK_SPACE:
                pMain.main.playerObject.fire=true;
                break;
            case KeyEvent.VK_X:
            case KeyEvent.VK_CONTROL:
                pMain.main.playerObject.fireSpecial=true;
                break;
                // --- Cheat code sequence ---
            case KeyEvent.VK_D:
                // D advances the count as the second or third letter; returning skips the reset
                // after the switch.
                if (eventletters == 1 || eventletters==2) {
                    eventletters++;
                    return;
                }
                else if (eventletters == 4) {
                    // Sequence complete: toggle cheat mode
                    pMain.main.cheat_mode = !pMain.main.cheat_mode;
                    // The fifth letter flips cheat mode, and the break then resets the count, so
                    // the whole sequence must be typed again to flip it back. The on-screen notice
                    // exists only while this code has cheat mode on; it is cleaned up and dropped
                    // when the mode turns off.
                    if (pMain.main.cheat_mode) {
                        godMode = new MiscTextString(pMain.main, "Degreeless mode on!", 0, 456, false, true);
                    }
                    else {
                        godMode.cleanup();
                        godMode = null;
                    }
                    try {
                        if (pMain.main.use_sound) {
                            pMain.main.data.buzzerSound.start(0);
                        }
                    }
                    catch (Exception E) {}
                }
                break;
                // --- Addshield ---
            case KeyEvent.VK_0:
                // In cheat mode, 0 adds a shield ball and the keys 1 to 5 grant guns 0 to 4;
                // outside cheat mode these keys do nothing here.
                if (pMain.main.cheat_mode) {
                    pMain.main.playerObject.AddShieldBall();
                }
                break;
                // --- Gun 0 ---
            case KeyEvent.VK_1:
                if (pMain.main.cheat_mode) {
                    pMain.main.playerObject.PickupGun(0);
                }
                break;
                // --- Gun 1 ---
            case KeyEvent.VK_2:
                if (pMain.main.cheat_mode) {
                    pMain.main.playerObject.PickupGun(1);
                }
                break;
                // --- Gun 2 ---
            case KeyEvent.VK_3:
                if (pMain.main.cheat_mode) {
                    pMain.main.playerObject.PickupGun(2);
                }
                break;
                // --- Gun 3 ---
            case KeyEvent.VK_4:
                if (pMain.main.cheat_mode) {
                    pMain.main.playerObject.PickupGun(3);
                }
                break;
                // --- Gun 4 ---
            case KeyEvent.VK_5:
                if (pMain.main.cheat_mode) {
                    pMain.main.playerObject.PickupGun(4);
                }
                break;
                // --- Cheat code sequence: first letter ---
            case KeyEvent.VK_I:
                if (eventletters == 0) {
                    eventletters++;
                    return;
                }
                break;
                // --- Level Warp ---
            case KeyEvent.VK_F9:
                if (pMain.main.cheat_mode) {
                    pMain.main.LevelWarp();
                }
                break;
                // --- Cheat code sequence: fourth letter ---
            case KeyEvent.VK_Q:
                if (eventletters == 3) {
                    eventletters++;
                    return;
                }
                break;
                // --- Credits ---
            case KeyEvent.VK_Y: {
                // A Y typed as part of a name does not open the credits.
                if (!pMain.main.isEnteringName()) {
                    // Show Initial Credits
                    pMain.main.ShowCredits();
                }
            }
            }
            // Reached by every press that did not advance the sequence, including the D that
            // completes it.
            eventletters = 0;
        }
        else {
            // Key Depressed
            switch (wt_event.getKey()) {
            // --- Shift
            case KeyEvent.VK_SHIFT:
                shift_state = false;
                break;
                // --- Turn Left
            case KeyEvent.VK_LEFT:
                pMain.main.playerObject.turnLeft=false;
                break;
                // --- Turn Right
            case KeyEvent.VK_RIGHT:
                pMain.main.playerObject.turnRight=false;
                break;
                // --- Fire Thruster
            case KeyEvent.VK_Z:
            case KeyEvent.VK_UP:
                pMain.main.playerObject.throttleOn=false;
                // Releasing thrust switches the thruster off as well as clearing its flag.
                pMain.main.playerObject.DisableThruster();
                break;
                // --- Fire Gun ---
            case KeyEvent.VK_SPACE:
                pMain.main.playerObject.fire=false;
                // Releasing Space also closes the credits and high-score screens.
                pMain.main.HideCredits();
                pMain.main.HideHiScores();
                break;
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_X:
                pMain.main.playerObject.fireSpecial=false;
                break;
                // --- Toggle Pause ---
            case KeyEvent.VK_PAUSE:
                if (!pMain.main.isEnteringName()) {
                    // Pause flips on key release and is ignored during name entry; the "Paused"
                    // label is created when pausing and cleaned up when resuming.
                    pMain.main.pause = !pMain.main.pause;
                    if (pMain.main.pause) {
                        pauseString = new MiscTextString(pMain.main, "Paused", 580, 470, false, true);
                    }
                    else {
                        pauseString.cleanup();
                        pauseString = null;
                    }
                }
                break;
            }
        }
    }
};
