package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

import com.drareto.core.CoreMidlet;

/** Starts RSMidlet as the host does and hands it keys on the display's event thread. */
public final class Game {
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the MIDlet once per JVM and waits for the main menu. */
	public static void start() throws Exception {
		if (CoreMidlet.midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "240", "320", "com.drareto.core.RSMidlet" });
		}
		waitFor(() -> GameScreen.state >= 30);
	}

	public static void waitFor(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The key reaches BaseCanvas.keyPressed on the event thread, which paints after it. */
	public static void key(int... codes) throws Exception {
		for (final int code : codes) {
			serially(() -> GameScreen.instance.keyPressed(code));
		}
	}

	/** Runs on the display's event thread, where the game draws and measures its text. */
	public static void serially(final Runnable work) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(CoreMidlet.midlet).callSerially(() -> {
			try {
				work.run();
			} finally {
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** From the main menu: menu items are walked with DOWN, then selected. */
	public static void select(int index) throws Exception {
		for (int i = 0; i < index; i++) key(DOWN);
		key(FIRE);
	}

	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static MenuList menu() throws Exception {
		return (MenuList) field(GameScreen.instance, "menu");
	}

	public static byte musicTrack() throws Exception {
		return ((Byte) field(MusicPlayer.instance, "currentTrack")).byteValue();
	}

	/** The saved language and sound flag, as SettingsStore writes them. */
	public static String savedSettings() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("GEN_SETTINGS", false);
		java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(rs.getRecord(1)));
		String saved = in.readUTF() + " " + in.readBoolean();
		rs.closeRecordStore();
		return saved;
	}

	@SuppressWarnings("unchecked")
	public static java.util.Vector<String> pagerLines() throws Exception {
		return (java.util.Vector<String>) field(TextPager.instance, "lines");
	}
}
