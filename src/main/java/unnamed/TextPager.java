/*
 * Wraps text into a Vector of lines that fit a given width, then paints them from scrollOffset
 * downward between topY and bottomY, adding a scrollbar when they don't all fit. setText must run
 * before paintContent has anything to draw, and handleKey moves scrollOffset within 0 to
 * maxScrollOffset or clears the pager. scrollOffset, topY, bottomY, header and returnScreen are
 * static and shared, while lines and image belong to the instance.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Text pager: word wrap, drawing, scrolling and key handling.
public final class TextPager {
	private Vector lines;
	private Image image;
	public static TextPager instance;
	public static int scrollOffset = 0;
	/**
	 * When this is non-null, the -6 and -5 keys switch the display to it and clear lines and
	 * image.
	 */
	public static Object returnScreen;
	private static String header = null;
	public static int topY;
	public static int currentY;
	/**
	 * This reads SoftKeys.height, so loading this class also runs the SoftKeys static block.
	 */
	public static int bottomY = SoftKeys.height;
	public BitmapFont font;

	public TextPager() {
		instance = this;
		header = "";
		this.font = TextDraw.getFont();
	}

	public static void reset() {
		if (instance == null) instance = new TextPager();
		scrollOffset = 0;
	}

	public static void setBottomY(int y) {
		bottomY = y;
	}

	/**
	 * A null argument keeps the image set before.
	 */
	public final void setImage(Image theImage) {
		if (theImage != null) {
			image = theImage;
		}
	}

	public static void ensureInstance() {
		if (instance == null) instance = new TextPager();
	}

	public final void paint(Graphics graphics, boolean centerText) {
		paintContent(graphics, centerText);
	}

	public final void paintContent(Graphics graphics, boolean centerText) {
		// Only in states 100 and 70 does the pager draw the background and header images itself.
		if (GameScreen.state == 100 || GameScreen.state == 70) {
			graphics.drawImage(GameScreen.instance.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(GameScreen.headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		graphics.drawImage(GameScreen.softkeyBar, 0, SoftKeys.height - GameScreen.softkeyBar.getHeight(), Graphics.TOP | Graphics.LEFT);
		graphics.setColor(16776960);
		if (header != null) {
			TextRenderer.drawText(graphics, header, (SoftKeys.width - TextDraw.getFont().stringWidth(header)) / 2, 10, Graphics.VCENTER | Graphics.LEFT);
		}

		currentY = topY;
		if (header != null) {
			currentY += 2;
		}

		try {
			Vector pageLines = lines;
			int lineIndex = scrollOffset;
			if (pageLines == null) {
				return;
			}

			// Rows step by lineHeight - 1, and drawing stops before a row would go past bottomY -
			// lineHeight; with topY 20, a header, lineHeight 12 and bottomY 100, rows start at 22,
			// 33 and so on up to 88, which gives 7 lines.
			for (; lineIndex < pageLines.size() && currentY <= bottomY - TextDraw.getFont().lineHeight(); currentY += TextDraw.getFont().lineHeight() - 1) {
				try {
					graphics.setColor(16777215);
					// An image line moves currentY by the image height minus one line plus 3, so
					// after the loop step the next line starts image height + 2 pixels lower.
					if (((String) pageLines.elementAt(lineIndex)).indexOf("<myimg>") >= 0 && image != null) {
						graphics.drawImage(image, SoftKeys.centerX, currentY, Graphics.TOP | Graphics.HCENTER);

						currentY += image.getHeight() - this.font.lineHeight() + 3;
					} else if (((String) pageLines.elementAt(lineIndex)).indexOf("<linebrk>") >= 0) {
						graphics.setColor(16776960);
						graphics.fillRect(0, currentY + TextDraw.getFont().lineHeight() / 2 - 2, SoftKeys.width, 2);
						graphics.setColor(0, 0, 0);
					} else if (!centerText) {
						TextRenderer.drawText(graphics, (String) pageLines.elementAt(lineIndex), 3, currentY, 0);
					} else {
						TextRenderer.drawText(graphics, (String) pageLines.elementAt(lineIndex), SoftKeys.centerX, currentY, Graphics.HCENTER | Graphics.VCENTER);
					}
				} catch (Exception ignored) {
				}

				++lineIndex;
			}

			if (hasOverflow()) {
				paintScrollbar(graphics, topY, SoftKeys.width, bottomY, 3);
			}
			// Outside state 100, painting also sets the softkey labels to OK and blank.
			if (GameScreen.state != 100) {
				SoftKeys.leftLabel = "OK";
				SoftKeys.rightLabel = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
			// Lines and header are cleared only while a right label is showing.
			case -7:
				if (!SoftKeys.rightLabel.equals("")) {
					lines = null;
					header = "";
				}
				break;
			case -6:
			case -5:
				if (returnScreen != null) {
					CoreMidlet.switchDisplay(returnScreen);
					lines = null;
					returnScreen = null;
					image = null;
				}
				break;
			// Each press moves one line, held between 0 and maxScrollOffset.
			case -2:
				++scrollOffset;
				if (scrollOffset > this.maxScrollOffset()) {
					scrollOffset = this.maxScrollOffset();
				}
				break;
			case -1:
				--scrollOffset;
				if (scrollOffset < 0) {
					scrollOffset = 0;
				}
				break;
			default:
		}
	}

	/**
	 * A fresh Vector replaces the old lines before wrapping, so earlier text is dropped.
	 */
	public final void setText(String rawText, BitmapFont fontRef, int maxWidth, int maxHeight) {
		lines = new Vector();
		wrapText(rawText, fontRef, maxWidth);
	}

	private void wrapText(String rawText, BitmapFont fontRef, int maxWidth) {
		lines.removeAllElements();
		int plainPos = 0;

		int wordEnd;
		int nextWordStart;
		boolean done;
		int lineStart;
		int lineEnd;
		int width;
		while (plainPos < rawText.length()) {
			// Scans the first word up to the next space or newline, which marks where the line
			// starts.
			for (lineStart = plainPos; plainPos < rawText.length() && !isWordBreak(rawText.charAt(plainPos)); ++plainPos) {
			}

			if ((width = fontRef.textWidth(rawText.substring(lineStart, plainPos))) > maxWidth) {
				// The first word alone is too wide: cut it character by character.
				for (; width > maxWidth; width -= fontRef.charWidth(rawText.charAt(plainPos))) {
					--plainPos;
				}

				lineEnd = plainPos;
			} else {
				lineEnd = lineStart;
				done = false;

				while (true) {
					wordEnd = plainPos;
					// wordEnd keeps the end of the last word, so spaces before a line break never
					// end up at the end of the line.
					while (plainPos < rawText.length() && rawText.charAt(plainPos) == ' ') {
						++plainPos;
					}

					if (plainPos == rawText.length()) {
						done = true;
						lineEnd = wordEnd;
						break;
					}

					switch (rawText.charAt(plainPos)) {
						// A newline ends the line and is consumed, so a leading newline produces
						// an empty line.
						case '\n':
							done = true;
							lineEnd = wordEnd;
							++plainPos;
							break;
						default:
							if (fontRef.textWidth(rawText.substring(lineStart, plainPos)) > maxWidth) {
								done = true;
								lineEnd = wordEnd;
							}
					}

					if (done) {
						break;
					}

					nextWordStart = plainPos;

					// Takes in the next word, and if the line gets too wide with it, plainPos goes
					// back to that word so it starts the next line.
					do {
						++plainPos;
					} while (plainPos < rawText.length() && !isWordBreak(rawText.charAt(plainPos)));

					if (fontRef.textWidth(rawText.substring(lineStart, plainPos)) > maxWidth) {
						lineEnd = nextWordStart;
						plainPos = nextWordStart;
						done = true;
					}

					if (done) {
						break;
					}
				}
			}

			lines.addElement(rawText.substring(lineStart, lineEnd));
		}
	}

	private static boolean isWordBreak(char ch) {
		if (ch != ' ' && ch != '\n') {
			return false;
		} else {
			return true;
		}
	}

	private void paintScrollbar(Graphics graphics, int top, int right, int bottom, int scrollerWidth) {
		graphics.setColor(0);
		// The black strip is the track along the right edge, and the thumb height is the visible
		// share of the lines.
		graphics.fillRect(right - scrollerWidth, top, scrollerWidth, bottom - top);
		int trackHeight = bottom - top - TextDraw.getFont().lineHeight();
		int visibleLines = (bottom - top) / TextDraw.getFont().lineHeight();
		int thumbHeight = visibleLines * trackHeight / lines.size();
		int thumbTravel = bottom - 2 - thumbHeight - top;
		int thumbY = 0;

		try {
			// With top 20, bottom 100, lineHeight 12, 20 lines and scrollOffset 7, thumbHeight is
			// 20, travel is 58 and thumbY is 58*7/14+21 = 50; if the division throws, the catch
			// leaves thumbY at 0.
			thumbY = thumbTravel * scrollOffset / maxScrollOffset() + 1 + top;
		} catch (Exception ignored) {
		}

		graphics.setColor(16776960);
		graphics.fillRect(right - scrollerWidth, thumbY, scrollerWidth, thumbHeight);
	}

	private int maxScrollOffset() {
		// With 20 lines and 6 rows fitting on screen, the offset can reach 14, and it never goes
		// below 0.
		int screenLines = (bottomY - topY) / TextDraw.getFont().lineHeight();
		int scrollableLines = lines.size() - screenLines;
		return scrollableLines < 0 ? 0 : scrollableLines;
	}

	private boolean hasOverflow() {
		// This uses the same row count as maxScrollOffset, so it is true exactly when that value
		// is above 0.
		int screenLines = (bottomY - topY) / TextDraw.getFont().lineHeight();
		return screenLines < lines.size();
	}

	public static void setTopY(int y) {
		topY = y;
	}

	public final void paintScreen(Graphics graphics) {
		// The background is always drawn, and the header image or the softkey bar goes at the top
		// depending on the state, before the left-aligned content.
		graphics.drawImage(GameScreen.instance.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (GameScreen.state == 100 || GameScreen.state == 70) {
			graphics.drawImage(GameScreen.headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		} else {
			graphics.drawImage(GameScreen.softkeyBar, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		paintContent(graphics, false);
	}
}
