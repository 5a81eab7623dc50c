/*
 * Keeps one BitmapFont and the Graphics passed last to setGraphics, and both draw methods draw on
 * that stored context, so setGraphics must be called first, as TextRenderer does. getFont fetches
 * the font again if the field is still null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Draws text with the shared bitmap font onto the graphics context set last.
public final class TextDraw {
	private static BitmapFont font = BitmapFont.getInstance();
	private static Graphics graphics;

	public static BitmapFont getFont() {
		if (font == null) {
			font = BitmapFont.getInstance();
		}
		return font;
	}

	public static void setGraphics(Graphics g) {
		graphics = g;
	}

	public static void drawText(String text, int x, int y, int anchor) {
		getFont().drawAligned(graphics, text, x, y, anchor);
	}

	public static void drawTextStyled(String text, int x, int y, int anchor, boolean bold) {
		getFont().setBold(bold);
		getFont().drawAligned(graphics, text, x, y, anchor);
	}
}
