package unnamed;

import javax.microedition.lcdui.Graphics;

// Sets the graphics context on TextDraw and draws the text with it.
public final class TextRenderer {
	public static void drawTextStyled(Graphics graphics, String text, int x, int y, int anchor, boolean bold) {
		// TextDraw keeps the context in one static field, so it is set again on every call before
		// drawing.
		TextDraw.setGraphics(graphics);
		TextDraw.drawTextStyled(text, x, y, anchor, bold);
	}

	public static void drawText(Graphics graphics, String text, int x, int y, int anchor) {
		TextDraw.setGraphics(graphics);
		TextDraw.drawText(text, x, y, anchor);
	}
}
