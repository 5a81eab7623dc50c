/*
 * Holds the screen width, height and centre, read once from GameScreen.instance when the class is
 * first initialised, so that instance must already exist at that moment. loadImage returns null
 * when Image.createImage throws. paint draws the two softkey labels through TextRenderer and skips
 * any label set to an empty string.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Screen size and centre, image loading, and the yellow left/right
// softkey labels drawn at the bottom of the screen.
public final class SoftKeys {
	public static int width;
	public static int height;
	public static int centerX;
	public static int centerY;
	public static String leftLabel = "";
	public static String rightLabel = "";

	public static Image loadImage(String filename) {
		Image image = null;
		try {
			image = Image.createImage(filename);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return image;
	}

	public static void paint(Graphics graphics) {
		// The caller's colour is saved here and restored at the end, so drawing the labels leaves
		// the context's colour as it was.
		int colorSave = graphics.getColor();
		graphics.setColor(16776960);
		if (!leftLabel.equals("")) {
			// The y value is the middle of the footer band, and VCENTER centres the text on it.
			TextRenderer.drawText(graphics, leftLabel, 2, height- CoreMidlet.FOOTER_HEIGHT / 2, Graphics.VCENTER | Graphics.LEFT);
		}

		if (!rightLabel.equals("")) {
			TextRenderer.drawText(graphics, rightLabel, width - 2, height-CoreMidlet.FOOTER_HEIGHT / 2, Graphics.VCENTER | Graphics.RIGHT);
		}

		graphics.setColor(colorSave);
	}

	static {
		height = GameScreen.instance.getHeight();
		width = GameScreen.instance.getWidth();
		centerX = width / 2;
		centerY = height / 2;
	}
}
