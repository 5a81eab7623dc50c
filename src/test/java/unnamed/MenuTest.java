/*
 * Drives the running game through the main menu's entries with key presses and checks the states,
 * menu items, saved settings and pictures each entry leads to; it also calls the glyph conversion
 * and the pager's line wrapping directly. Every test begins at the main menu with its first item
 * selected, as atMainMenu arranges, and keys reach GameScreen on the display's event thread
 * through Game's helpers. The MIDlet is started once per JVM and shared, so the tests that change
 * settings end by restoring Hindi with sound on.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.drareto.core.CoreMidlet;
import com.drareto.core.RSMidlet;
import com.drareto.lang.UnicodeToIndic;

/** Jobs 3, 9, 10, 11, 12 and 14: the menus, statistics, settings, help and the text. */
public class MenuTest {

	/**
	 * Backs out of whatever screen an earlier test left: states 51 and 70 are left with FIRE, any
	 * other with the right soft key, until state 30 is reached; then DOWN is pressed until item 0
	 * is selected.
	 */
	@Before
	public void atMainMenu() throws Exception {
		start();
		while (GameScreen.state != 30) key(GameScreen.state == 51 || GameScreen.state == 70 ? FIRE : RIGHT_SOFT);
		while (menu().selected != 0) key(DOWN);
	}

	@Test
	public void job3LevelListInCurrentLanguageWithLockedLevels() throws Exception {
		// Main-menu item 0 leads to state 60, the level list.
		select(0);
		assertEquals(60, GameScreen.state);
		MenuList menu = menu();
		assertEquals(12, menu.items.length);
		// Labels are in Hindi because the tests start in Hindi.
		assertEquals("\u0938\u094d\u0924\u0930 1", menu.items[0]);
		assertEquals("\u0938\u094d\u0924\u0930 12", menu.items[11]);
		// Moves down to level 2 and presses FIRE; since that level is locked, the list stays and
		// no game thread is made.
		select(1);
		assertEquals("locked level does not start", 60, GameScreen.state);
		assertNull(RSMidlet.gameThread);
		key(RIGHT_SOFT);
		assertEquals(30, GameScreen.state);
	}

	@Test
	public void job9StatisticsWithoutFinishedLevelSaysNoScore() throws Exception {
		// Item 1 leads to the statistics pager, which here holds the Hindi no_score text.
		select(1);
		assertEquals(70, GameScreen.state);
		assertTrue(pagerLines().contains(CoreMidlet.getResource("HI").getString("no_score")));
		key(FIRE);
		assertEquals(30, GameScreen.state);
	}

	@Test
	public void job10LanguageIsChosenSavedAndReadAtNextStart() throws Exception {
		assertEquals("first run is Hindi with sound", "HI true", savedSettings());
		// The header picture's top-left pixel, kept to show that the picture is reloaded when the
		// language changes.
		int hindiHeader = pixel(GameScreen.headerImage);
		// Settings, then its first entry (state 41), whose second entry picks English.
		select(2);
		select(0);
		assertEquals(41, GameScreen.state);
		select(1);
		assertEquals("EN", CoreMidlet.SEL_LANGUAGE);
		assertEquals("EN true", savedSettings());
		assertTrue("header picture follows", hindiHeader != pixel(GameScreen.headerImage));
		key(RIGHT_SOFT);
		// The level list is now labelled in English.
		select(0);
		assertEquals("Level 1", menu().items[0]);
		// Sets the field to the opposite value, so a load that left it alone would fail; the saved
		// record must restore English.
		CoreMidlet.SEL_LANGUAGE = "HI";
		new SettingsStore().loadGeneralSettings();
		assertEquals("EN", CoreMidlet.SEL_LANGUAGE);
		key(RIGHT_SOFT);
		// Back to settings to pick Hindi again, so later tests start as this one did.
		select(2);
		select(0);
		select(0);
		assertEquals("HI true", savedSettings());
	}

	@Test
	public void job11SoundOffStopsAndOnStartsTheMenuTrack() throws Exception {
		// Settings, then its second entry, the sound screen (state 42).
		select(2);
		select(1);
		assertEquals(42, GameScreen.state);
		// Turning sound off stops the music, leaving no current track (-1), and saves the flag.
		select(1);
		assertFalse(MusicPlayer.instance.soundEnabled);
		assertEquals(-1, musicTrack());
		assertEquals("HI false", savedSettings());
		// Both fields are set away from the saved values, so only a real load brings back HI and
		// sound off.
		CoreMidlet.SEL_LANGUAGE = "EN";
		MusicPlayer.instance.soundEnabled = true;
		new SettingsStore().loadGeneralSettings();
		assertFalse("read at the next start", MusicPlayer.instance.soundEnabled);
		// These two selections turn sound back on, which restarts track 0 and saves HI true.
		select(1);
		select(0);
		assertTrue(MusicPlayer.instance.soundEnabled);
		waitFor(() -> musicTrack() == 0);
		assertEquals("HI true", savedSettings());

		// A track longer than the first read buffer of 5400 bytes is read whole.
		java.lang.reflect.Method read = MusicPlayer.class.getDeclaredMethod("readResource", String.class);
		// readResource is private, so reflection opens it.
		read.setAccessible(true);
		final byte[][] track = new byte[1][];
		// Reads on its own daemon thread, so a read that hangs cannot keep the JVM alive; join
		// gives up after 10 seconds.
		Thread reader = new Thread(() -> {
			try {
				track[0] = (byte[]) read.invoke(MusicPlayer.instance, "/unnamed/PuzzleScreen.class");
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		reader.join(10000);
		// Compared byte for byte with the class file on disk; if the read threw, track[0] stays
		// null and the assertion fails.
		assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(MusicPlayer.class.getResource("/unnamed/PuzzleScreen.class").toURI())), track[0]);
	}

	@Test
	public void job12HelpPagesWrapScrollAndReturn() throws Exception {
		// Item 3 leads to help (state 50), whose entry 1 opens a page (state 51).
		select(3);
		assertEquals(50, GameScreen.state);
		select(1);
		assertEquals(51, GameScreen.state);
		Vector<String> lines = pagerLines();
		assertTrue(lines.size() > 10);
		for (String line : lines)
			assertTrue(line, width(line) <= SoftKeys.width - 8);
		// Two DOWNs scroll the page by two lines and one UP scrolls back one.
		key(DOWN, DOWN);
		assertEquals(2, TextPager.scrollOffset);
		key(UP);
		assertEquals(1, TextPager.scrollOffset);
		key(FIRE);
		assertEquals(50, GameScreen.state);
		// This page starts with the image marker line and shows the version.
		key(FIRE);
		assertEquals("<myimg>", pagerLines().get(0));
		assertTrue(pagerLines().contains("Version " + CoreMidlet.APP_VERSION));
		// Back to the list, two entries down, then FIRE opens the page whose title is the Hindi
		// Disclaimer text.
		key(FIRE, DOWN, DOWN, FIRE);
		assertEquals(CoreMidlet.getResource("HI").getString("Disclaimer"), GameScreen.instance.helpTitle);
		key(FIRE, RIGHT_SOFT);
		assertEquals(30, GameScreen.state);
	}

	@Test
	public void job14MixedTextIsConvertedMeasuredAndDrawn() throws Exception {
		final BitmapFont font = TextDraw.getFont();
		final String mixed = "Level \u0915\u093f";
		final String[] codes = new String[1];
		final Image image = Image.createImage(240, font.lineHeight());
		// Converting and drawing both run on the event thread, because the converter's buffer is
		// shared with the game's own drawing.
		serially(() -> {
			codes[0] = font.lanConverter.toGlyphCodes(mixed);
			Graphics g = image.getGraphics();
			g.setColor(0);
			font.drawString(g, mixed, 0, 0, 0);
		});
		// Latin characters become negative offsets from 32: 'L' is 76, 76 - 32 = 44, and the code
		// is (char) -44.
		assertEquals("Latin codes", (char) -('L' - 32), codes[0].charAt(0));
		assertEquals("space", ' ', codes[0].charAt(5));
		// Each Devanagari code is 33 + (char - U+0900): U+093F gives 96 and U+0915 gives 54, and
		// the sign comes first.
		assertEquals("\u093f shown before its consonant", "" + (char) (33 + 0x3F) + (char) (33 + 0x15), codes[0].substring(6));
		int width = width(mixed);
		// Widths add up across scripts.
		assertEquals(width("Level ") + width("\u0915\u093f"), width);
		int[] row = new int[240];
		int right = -1;
		// Finds the rightmost black pixel on any row of the one-line image.
		for (int y = 0; y < font.lineHeight(); y++) {
			image.getRGB(row, 0, 240, 0, y, 240, 1);
			for (int x = 0; x < 240; x++)
				if ((row[x] & 0xFFFFFF) == 0) right = Math.max(right, x);
		}
		// The ink must end within 4 pixels of the measured width.
		assertTrue("drawn up to its measured width: " + right + " of " + width, right >= width - 4 && right < width + 4);

		final int line = font.lineHeight();
		final Image bottom = Image.createImage(240, 2 * line);
		serially(() -> {
			Graphics g = bottom.getGraphics();
			g.setColor(0);
			// Anchored bottom-centre at y = line inside an image two lines high.
			font.drawAligned(g, "Level", 120, line, Graphics.HCENTER | Graphics.BOTTOM);
		});
		int[] pixels = new int[240 * 2 * line];
		bottom.getRGB(pixels, 0, 240, 0, 0, 240, 2 * line);
		int lowest = -1;
		for (int i = 0; i < pixels.length; i++)
			if ((pixels[i] & 0xFFFFFF) == 0) lowest = i / 240;
		// Text anchored at BOTTOM is drawn wholly above its anchor row.
		assertTrue("bottom-centred text ends above its anchor: " + lowest, lowest >= 0 && lowest < line);
	}

	@Test
	public void vowelSignIMovesBeforeItsConsonantOnly() throws Exception {
		UnicodeToIndic converter = new UnicodeToIndic();
		converter.setLanguage("HI");
		// \u0938\u0947\u091f\u093f\u0902: se, then ti with the anusvara; nukta stays with its consonant
		assertEquals(codes("\u0938\u0947\u093f\u091f\u0902"), converter.toGlyphCodes("\u0938\u0947\u091f\u093f\u0902"));
		// The nukta keeps the consonant open, so the sign is placed in front of da and its nukta
		// together.
		assertEquals(codes("\u093f\u0921\u093c"), converter.toGlyphCodes("\u0921\u093c\u093f"));
		// The virama closes ka, so the sign goes before ssa only.
		assertEquals(codes("\u0915\u094d\u093f\u0937"), converter.toGlyphCodes("\u0915\u094d\u0937\u093f"));
		// After the vowel aa no consonant is open, so the sign is just appended.
		assertEquals("a lone sign stays", codes("\u0906\u093f"), converter.toGlyphCodes("\u0906\u093f"));
	}

	@Test
	public void pagerCutsAWordWiderThanTheLine() throws Exception {
		// Makes the pager if no screen has made it yet.
		TextPager.ensureInstance();
		serially(() -> TextPager.instance.setText("ab WWWWWWWWWWWW cd", TextDraw.getFont(), 60, 0));
		Vector<String> lines = pagerLines();
		// The first line keeps the space that ends it.
		assertEquals("ab ", lines.get(0));
		String joined = "";
		for (int i = 1; i < lines.size(); i++) {
			assertTrue(lines.get(i), width(lines.get(i)) <= 60);
			joined += lines.get(i);
		}
		// The word wider than 60 pixels is cut across at least two lines, each within 60.
		assertTrue(joined, joined.startsWith("WWWWWWWWWWWW") && lines.size() >= 3);
	}

	/** Measured on the event thread, which the game's own drawing shares the converter with. */
	private static int width(final String text) throws Exception {
		final int[] width = new int[1];
		serially(() -> width[0] = TextDraw.getFont().stringWidth(text));
		return width[0];
	}

	/**
	 * The same formula that convert uses (33 + offset from U+0900), without reordering, so
	 * expected strings are written in display order.
	 */
	private static String codes(String devanagari) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < devanagari.length(); i++)
			out.append((char) (33 + devanagari.charAt(i) - 0x900));
		return out.toString();
	}

	/**
	 * The ARGB value of the image's top-left pixel.
	 */
	private static int pixel(Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}
}
