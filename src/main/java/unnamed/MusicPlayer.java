/*
 * Plays background MIDI music from bundled resources through MMAPI players, one player per file in
 * `midiFiles`. `loadPlayers` reads each file into memory and prepares a player set to loop.
 * `playTrack` stops the current track and starts the chosen one on a new thread through `run` and
 * `startPlayback`. The `loaded` flag keeps `playTrack` and `stop` from doing anything until
 * `loadPlayers` has finished.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer implements Runnable {
	public static MusicPlayer instance;
	public boolean soundEnabled = true;
	private static final String[] midiFiles = new String[] { "/menu.mid" };
	private boolean loaded = false;
	private byte pendingTrack = 0, currentTrack = -1;
	private static Player[] players;

	public MusicPlayer() {
		players = new Player[midiFiles.length];
		instance = this;
	}

	/**
	 * Reads until the stream reports end. For a 6000-byte file, the first read fills 5400 bytes,
	 * the buffer doubles to 10800, the remaining 600 bytes follow, and 6000 bytes are returned. A
	 * missing resource is printed and gives null.
	 */
	private byte[] readResource(String name) {
		byte[] bytes = null;

		try {
			InputStream is = getClass().getResourceAsStream(name);
			byte[] buffer = new byte[5400];

			int total = 0;
			int read = 0;
			while ((read = is.read(buffer, total, buffer.length - total)) >= 0) {
				total += read;
				// A full buffer is doubled, so a longer resource is read to its end.
				if (total == buffer.length) {
					byte[] larger = new byte[total * 2];
					System.arraycopy(buffer, 0, larger, 0, total);
					buffer = larger;
				}
			}

			bytes = new byte[total];
			System.arraycopy(buffer, 0, bytes, 0, total);

			is.close();
		} catch (Exception ex) {
			System.out.println(" err 1 " + ex);
		}
		return bytes;
	}

	public final void setSoundEnabled(boolean b) {
		soundEnabled = b;
		if (!soundEnabled)
			stop();
	}

	public final void stop() {
		// `currentTrack` is -1 whenever nothing is playing, so repeated calls are harmless.
		if (!loaded || currentTrack == -1)
			return;
		try {
			players[currentTrack].stop();
			currentTrack = -1;
		} catch (Exception ex) {

		}
	}

	public final void playTrack(byte index) {

		if (!soundEnabled || !loaded) {
			return;
		}
		// Asking for the track that is already started is ignored, so frequent calls do not
		// restart the music.
		if (currentTrack == index
				&& players[currentTrack].getState() == Player.STARTED) {
			return;
		}
		pendingTrack = index;
		stop();
		new Thread(this).start();
	}

	private void startPlayback() {
		try {
			if (players[pendingTrack].getState() == Player.UNREALIZED) {
				players[pendingTrack].realize();
			}
			if (players[pendingTrack].getState() == Player.REALIZED) {
				players[pendingTrack].prefetch();
			}
			players[pendingTrack].setMediaTime(0);
			players[pendingTrack].start();
			currentTrack = pendingTrack;
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	public final void release() {
		stop();
		if (players != null) {
			for (byte i = 0; i < midiFiles.length; i++) {
				if (players[i] != null) {
					players[i].deallocate();
					players[i] = null;

				}
			}
		}
	}

	public final void loadPlayers() {

		// A failed file is skipped silently and its player stays null; `loaded` becomes true
		// anyway.
		ByteArrayInputStream is = null;
		for (int i = 0; i < midiFiles.length; i++) {
			try {

				byte[] bytes = readResource(midiFiles[i]);
				is = new ByteArrayInputStream(bytes);
				players[i] = Manager.createPlayer(is, "audio/midi");
				players[i].realize();
				players[i].prefetch();
				players[i].setLoopCount(50);
			} catch (Exception ex) {
			}
		}
		loaded = true;
	}

	public final void setLoopCount(byte playerIndex, int count) {
		// The loop count of the track currently playing is left unchanged.
		if (playerIndex == currentTrack)
			return;
		try {
			if (players[playerIndex].getState() == Player.UNREALIZED) {
				players[playerIndex].realize();
			}
			if (players[playerIndex].getState() == Player.REALIZED) {
				players[playerIndex].prefetch();
			}
			players[playerIndex].setLoopCount(count);
		} catch (Exception ex) {

		}
	}

	public final void run() {
		try {
			startPlayback();
		} catch (Exception ex) {

		}
	}
}
