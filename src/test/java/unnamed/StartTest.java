/*
 * Checks the first start, from logo to main menu with music, then the main menu's wrapping and
 * Exit. NAME_ASCENDING runs job1, which must see the launch, before job2, whose Exit ends the
 * MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.drareto.core.CoreMidlet;

/** Jobs 1 and 2: the start from logo to main menu, moving in the main menu and Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@Test
	public void job1StartShowsLogoThenFourSplashFramesThenMainMenuWithMusic() throws Exception {
		List<String> seen = new ArrayList<String>();
		long started = System.currentTimeMillis();
		// Starts on its own thread so this one can sample the state every 5 ms while start waits.
		new Thread(() -> {
			try {
				Game.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		long logoEnd = 0;
		while (GameScreen.state != 30 && System.currentTimeMillis() - started < 15000) {
			GameScreen screen = GameScreen.instance;
			int state = GameScreen.state;
			// Splash states are recorded with the sprite's frame, so each of the four frames shows
			// as its own entry.
			String now = state == 20 && screen.splashSprite != null ? "20:" + screen.splashSprite.getFrame() : "" + state;
			if (state == 20 && logoEnd == 0) logoEnd = System.currentTimeMillis();
			if (screen != null && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now))) seen.add(now);
			Thread.sleep(5);
		}
		seen.add("" + GameScreen.state);
		// A leading state 0, caught before the logo appears, is dropped.
		assertEquals("[10, 20:0, 20:1, 20:2, 20:3, 30]", seen.toString().replace("[0, ", "["));
		assertTrue("logo shown about a second", logoEnd - started >= 900);
		waitFor(() -> musicTrack() == 0);
		waitFor(() -> javax.microedition.lcdui.Display.getDisplay(CoreMidlet.midlet).getCurrent() == GameScreen.instance);
	}

	@Test
	public void job2MainMenuWrapsAndExitEndsTheMidlet() throws Exception {
		start();
		MenuList menu = menu();
		assertEquals(0, menu.selected);
		// UP from item 0 wraps to item 3, the last of four.
		key(UP);
		assertEquals(3, menu.selected);
		key(DOWN, DOWN);
		assertEquals(1, menu.selected);
		key(UP, UP, UP);
		assertEquals(2, menu.selected);
		assertEquals("Exit", SoftKeys.rightLabel);
		key(RIGHT_SOFT);
		assertTrue(CoreMidlet.isExitApp);
		assertEquals("music stopped", -1, musicTrack());
		// Exit stops the music and the emulator no longer runs this MIDlet.
		assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() == CoreMidlet.midlet);
	}
}
