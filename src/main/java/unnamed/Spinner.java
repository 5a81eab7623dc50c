/*
 * Draws a spinner inside a size-by-size square at the screen centre while visible is true, and
 * run() turns it by changing the angle that paint reads. Each pass of run() sleeps for delay
 * milliseconds and then releases CoreMidlet.midlet.sem, and the loop ends once visible is false.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import javax.microedition.lcdui.Graphics;

// Loading spinner: 10 grayscale arc segments drawn around the screen centre.
// run() rotates the segments while the spinner is visible.
public final class Spinner implements Runnable {
	private int angle = 0;
	private int delay = 5;
	public static Spinner instance;
	public boolean visible;
	public int size = 50;

	public static Spinner getInstance() {
		if (instance == null) instance = new Spinner();
		return instance;
	}

	public final void paint(Graphics graphics) {
		if (visible) {
			// The clip keeps the arcs inside the spinner square, and it is reset to the full
			// screen after the loop.
			graphics.setClip(SoftKeys.centerX - this.size / 2, SoftKeys.centerY - this.size / 2, this.size, this.size);
			for (int i = 0; i <= 9; ++i) {
				// The ten segments step through gray levels 0, 25 and so on up to 225.
				graphics.setGrayScale(i * 25);
				// Each i draws a 20-degree arc and a second one half a turn later; with angle 0
				// and i = 3 they start at 60 and 240 degrees.
				graphics.fillArc(SoftKeys.centerX - this.size / 2, SoftKeys.centerY - this.size / 2, this.size, this.size, (this.angle + i * 20) % 360, 20);
				graphics.fillArc(SoftKeys.centerX - this.size / 2, SoftKeys.centerY - this.size / 2, this.size, this.size, (this.angle + 180) % 360 + i * 20, 20);
			}
			graphics.setClip(0, 0, SoftKeys.width, SoftKeys.height);
		}
	}

	public final void run() {
		while (visible) {
			// Java's % keeps the sign, so angle runs 0, -10, ... -350 and then (-360 % 360) gives
			// 0 again.
			angle = (angle - 10) % 360;
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CoreMidlet.midlet.sem.release();
		}
	}
}
