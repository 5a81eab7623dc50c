/*
 * Full-screen GameCanvas base that sends painting and key presses to an attached TextPager, or to
 * the subclass's renderScreen and handleKey when none is attached. Each paint draws that content
 * first, then the spinner when it is visible and the soft keys in white, so these two always sit
 * on top. A failure while painting is shown as an Alert with no timeout, and garbage collection is
 * requested after every paint. Each key press ends by releasing CoreMidlet.midlet.sem when it
 * exists.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class BaseCanvas extends GameCanvas implements Runnable {
    public TextPager currentScreen;

    public BaseCanvas() {
        super(false);
        this.currentScreen = null;
        this.getGraphics();
        this.setFullScreenMode(true);
    }

    public abstract void renderScreen(Graphics g);

    public abstract void handleKey(int keyCode);

    public final void paint(Graphics g) {

        // Nothing is painted once the application is exiting
        if (CoreMidlet.isExitApp) {
            return;
        }
        try {
            if (this.currentScreen != null) {

                this.currentScreen.paintScreen(g);
                g.setColor(0x000000);
            } else {
                this.renderScreen(g);
            }

            // Waiting spinner painting
            if (Spinner.getInstance().visible) {
                Spinner.instance.paint(g);

            }

            // Soft keys painting
            g.setColor(0xFFFFFF);
            SoftKeys.paint(g);
        } catch (Exception e) {
            Alert al = new Alert("ABS E");
            al.setString("" + e.toString());
            al.setTimeout(Alert.FOREVER);
            CoreMidlet.switchDisplay(al);
        } catch (OutOfMemoryError e) {
            Alert al = new Alert("OUT OFF");
            al.setString("" + e.toString());
            al.setTimeout(Alert.FOREVER);
            CoreMidlet.switchDisplay(al);
        } finally {
            System.gc();
            Runtime.getRuntime().gc();
        }
    }

    public final void keyPressed(int keyCode) {
        try {

            // Key code -11 is dropped before routing, but the finally block still releases the
            // semaphore for it.
            if (keyCode == -11) {
                return;
            }

            if (this.currentScreen != null) {
                this.currentScreen.handleKey(keyCode);
            } else {
                this.handleKey(keyCode);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs even when the handler throws, so a thread blocked on this semaphore is woken
            // after every key press.
            if (CoreMidlet.midlet.sem != null) {
                CoreMidlet.midlet.sem.release();

            }
        }
    }

    public final void showMainMenu() {
        GameScreen.enterState(10);
        CoreMidlet.switchDisplay(GameScreen.instance);
        this.serviceRepaints();
        this.serviceRepaints();
    }

    public void run() {
    }

    /**
     * Once this is cleared, paint and keyPressed go back to the subclass's renderScreen and
     * handleKey.
     */
    public final void clearScreen() {
        this.currentScreen = null;
    }

    public void showNotify() {
    }

    public void hideNotify() {
    }

    public void sizeChanged(int width, int height) {
    }

    public void keyRepeated(int keyCode) {
    }

}
