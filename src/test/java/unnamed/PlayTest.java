/*
 * Plays puzzle levels through key presses on the running MIDlet and checks the grid, cursor,
 * clock, soft-key labels and the game state that follow. Each test starts at the main menu (state
 * 30) and opens a level through startLevel, which keeps the PuzzleScreen in puzzle. leave then
 * backs out from the board or any other screen, so the next test again finds the main menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Game.*;

import java.util.Arrays;

import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.drareto.core.CoreMidlet;
import com.drareto.core.RSMidlet;

/** Jobs 4 to 8 and 13: playing, finishing and leaving a level, help, toggles, pause. */
public class PlayTest {
	/**
	 * The key codes are the character codes of '0', '9', '*' and '#'.
	 */
	private static final int KEY_0 = 48, KEY_9 = 57, STAR = 42, POUND = 35;
	private PuzzleScreen puzzle;

	@Before
	public void atMainMenu() throws Exception {
		start();
	}

	@After
	public void leave() throws Exception {
		// On the board, a finished level is left with the right soft key; otherwise key 0 raises
		// the exit question, and the left soft key below answers yes.
		if (GameScreen.state == 100) key(puzzle.levelComplete ? RIGHT_SOFT : KEY_0);
		if (GameScreen.state == 100) key(LEFT_SOFT);
		if (GameScreen.state != 30) key(RIGHT_SOFT);
	}

	/**
	 * Opens the level list, moves down level - 1 times and starts that level on the board (state
	 * 100).
	 */
	private void startLevel(int level) throws Exception {
		assertEquals(30, GameScreen.state);
		select(0);
		for (int i = 1; i < level; i++) key(DOWN);
		key(FIRE);
		assertEquals(100, GameScreen.state);
		puzzle = PuzzleScreen.instance;
		assertEquals(level, puzzle.level);
	}

	/** Steps the cursor forward to the piece at (row, col) and takes it. */
	private void take(int row, int col) throws Exception {
		// At most 20 steps, so a piece that is never reached fails the assertion instead of
		// looping.
		for (int i = 0; i < 20 && !(puzzle.cursor.row == row && puzzle.cursor.col == col); i++) key(RIGHT);
		assertEquals(row + "," + col, puzzle.cursor.row + "," + puzzle.cursor.col);
		key(FIRE);
	}

	/**
	 * Moves eight pieces; the last move needs four UPs, and the level must not count as finished
	 * before the fourth.
	 */
	private void solveLevel1() throws Exception {
		take(4, 0); key(UP, FIRE);
		take(5, 1); key(LEFT, FIRE);
		take(5, 4); key(LEFT, FIRE);
		take(1, 5); key(DOWN, DOWN, FIRE);
		take(0, 4); key(DOWN, DOWN, DOWN, FIRE);
		take(2, 1); key(RIGHT, RIGHT, FIRE);
		take(0, 0); key(RIGHT, RIGHT, RIGHT, FIRE);
		take(3, 2); key(UP, UP, UP);
		assertFalse(puzzle.levelComplete);
		key(UP);
	}

	@Test
	public void job4PlayLevelOneCursorTakeMoveAndClock() throws Exception {
		startLevel(1);
		assertEquals("[2, 2, 2, 0, 5, 0]", Arrays.toString(puzzle.grid[0]));
		assertEquals("0,0", puzzle.cursor.row + "," + puzzle.cursor.col);
		// RIGHT jumps from piece to piece, here from (0,0) to the next piece at (0,4).
		key(RIGHT);
		assertEquals("0,4", puzzle.cursor.row + "," + puzzle.cursor.col);
		key(DOWN);
		assertEquals("1,5", puzzle.cursor.row + "," + puzzle.cursor.col);
		// LEFT steps back to (0,4), and FIRE takes that piece, of type 5.
		key(LEFT, FIRE);
		assertEquals(5, puzzle.selectedType);
		// The taken piece moves one row down, emptying its top cell.
		key(DOWN);
		assertEquals(0, puzzle.grid[0][4]);
		assertEquals(5, puzzle.grid[2][4]);
		key(FIRE);
		assertEquals(0, puzzle.selectedType);
		waitFor(() -> puzzle.seconds >= 2);
		assertEquals(0, puzzle.hours);

		// Keys pressed in the tick that counts a second add no more seconds.
		waitFor(() -> (Integer) field(puzzle, "frameCounter") % 10 == 9);
		int before = puzzle.seconds;
		waitFor(() -> (Integer) field(puzzle, "frameCounter") % 10 == 0);
		key(RIGHT, LEFT, RIGHT, LEFT);
		assertEquals(before + 1, puzzle.seconds);
	}

	@Test
	public void job5FinishLevelThenNextLevelHomeAndReplay() throws Exception {
		startLevel(1);
		solveLevel1();
		assertTrue(puzzle.levelComplete);
		String time = GameScreen.instance.levelTimes[0];
		assertEquals(time, String.format("%02d:%02d:%02d", puzzle.hours, puzzle.minutes, puzzle.seconds));
		// Finishing level 1 unlocks a second level.
		assertEquals(2, GameScreen.levelCount);
		assertTrue("congratulations with the time", pagerLines().toString().contains(time));
		assertEquals("Next Level", SoftKeys.leftLabel);
		assertEquals("Home", SoftKeys.rightLabel);
		key(LEFT_SOFT);
		// Next Level opens level 2 on a fresh board.
		assertEquals(2, puzzle.level);
		assertFalse(puzzle.levelComplete);
		assertEquals("[0, 0, 0, 2, 2, 2]", Arrays.toString(puzzle.grid[0]));
		// Exit question, then yes, back to the main menu.
		key(KEY_0, LEFT_SOFT);

		startLevel(1);
		solveLevel1();
		key(RIGHT_SOFT);
		assertEquals("Home", 30, GameScreen.state);
		assertNull(RSMidlet.gameThread);

		select(1);
		assertEquals("statistics list the finished level", "Level : 1",
				pagerLines().get(0).replace((String) CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("Level"), "Level"));
		key(FIRE);

		startLevel(1);
		// Marks the level as the last one, so its finished screen offers Replay instead of Next
		// Level.
		puzzle.level = 12;
		solveLevel1();
		assertEquals("Replay", SoftKeys.leftLabel);
		key(LEFT_SOFT);
		assertEquals("level list", 60, GameScreen.state);
		key(RIGHT_SOFT);
	}

	@Test
	public void job6ExitQuestionNoResumesYesLeaves() throws Exception {
		startLevel(1);
		// Key 0 raises the exit question.
		key(KEY_0);
		assertEquals(1, puzzle.exitPrompt);
		assertEquals("Yes", SoftKeys.leftLabel);
		assertEquals("No", SoftKeys.rightLabel);
		int stopped = puzzle.seconds;
		// Waits longer than a second to show the clock does not count while the question is open.
		Thread.sleep(1300);
		assertEquals("clock stopped", stopped, puzzle.seconds);
		key(RIGHT_SOFT);
		assertEquals(0, puzzle.exitPrompt);
		assertEquals(100, GameScreen.state);
		waitFor(() -> puzzle.seconds > stopped);
		// The right soft key raises the same question during play.
		key(RIGHT_SOFT);
		assertEquals(1, puzzle.exitPrompt);
		key(LEFT_SOFT);
		assertEquals(30, GameScreen.state);
		assertFalse(puzzle.running);
	}

	@Test
	public void job7HelpDuringPlayReturnsToTheBoard() throws Exception {
		startLevel(1);
		// The star key opens help over the board (state 50); the right soft key returns to the
		// board.
		key(STAR);
		assertEquals(50, GameScreen.state);
		assertTrue(puzzle.menuOpen);
		key(RIGHT_SOFT);
		assertEquals(100, GameScreen.state);
		assertFalse(puzzle.menuOpen);
	}

	@Test
	public void job8LanguageAndSoundToggleDuringPlay() throws Exception {
		startLevel(1);
		String language = CoreMidlet.SEL_LANGUAGE;
		// Key 9 toggles the language and the pound key toggles sound; each is pressed twice to
		// restore the setting.
		key(KEY_9);
		assertFalse(language.equals(CoreMidlet.SEL_LANGUAGE));
		key(KEY_9);
		assertEquals(language, CoreMidlet.SEL_LANGUAGE);
		key(POUND);
		assertFalse(MusicPlayer.instance.soundEnabled);
		key(POUND);
		assertTrue(MusicPlayer.instance.soundEnabled);
	}

	@Test
	public void job13PauseAndResumeShowTheGameAgain() throws Exception {
		startLevel(1);
		// Pauses through the emulator's bridge, as the platform would on an incoming call, then
		// shows another screen.
		MIDletBridge.getMIDletAccess(CoreMidlet.midlet).pauseApp();
		assertTrue(CoreMidlet.isPaused);
		Form call = new Form("call");
		CoreMidlet.switchDisplay(call);
		waitFor(() -> javax.microedition.lcdui.Display.getDisplay(CoreMidlet.midlet).getCurrent() == call);
		MIDletBridge.getMIDletAccess(CoreMidlet.midlet).startApp();
		assertFalse(CoreMidlet.isPaused);
		// After startApp the game screen is shown again and the clock runs on.
		waitFor(() -> javax.microedition.lcdui.Display.getDisplay(CoreMidlet.midlet).getCurrent() == GameScreen.instance);
		int before = puzzle.seconds;
		waitFor(() -> puzzle.seconds > before);
	}

	@Test
	public void piecesStopAtTheEdgeAndAtOtherPieces() throws Exception {
		startLevel(1);
		take(0, 0);
		// At the left edge, neither LEFT nor UP changes row 0.
		key(LEFT, UP);
		assertEquals("[2, 2, 2, 0, 5, 0]", Arrays.toString(puzzle.grid[0]));
		// Only one step succeeds: the piece in column 4 blocks the second; the cursor follows the
		// piece to column 1.
		key(RIGHT, RIGHT);
		assertEquals("[0, 2, 2, 2, 5, 0]", Arrays.toString(puzzle.grid[0]));
		assertEquals(1, puzzle.cursor.col);
		key(FIRE);
		take(0, 4);
		key(UP, LEFT);
		assertEquals("[0, 2, 2, 2, 5, 0]", Arrays.toString(puzzle.grid[0]));
		key(FIRE);
		take(2, 1);
		key(RIGHT, RIGHT);
		assertEquals("blocked by the piece in column 5", "[0, 0, 2, 2, 2, 4]", Arrays.toString(puzzle.grid[2]));
		key(FIRE);
	}

	@Test
	public void cursorWrapsBothWaysOnEveryPieceCount() throws Exception {
		startLevel(1);
		// LEFT from the first piece wraps to the last, rank 8.
		key(LEFT);
		assertEquals("5,4", puzzle.cursor.row + "," + puzzle.cursor.col);
		assertEquals(8, puzzle.cursor.rank);
		key(RIGHT);
		assertEquals("0,0", puzzle.cursor.row + "," + puzzle.cursor.col);
		key(KEY_0, LEFT_SOFT);
		// Raising the count unlocks level 4 without playing the levels before it.
		GameScreen.levelCount = 4;
		startLevel(4);
		for (int i = 0; i < 11; i++) key(RIGHT);
		assertEquals("last of level 4's 12 pieces", "5,3", puzzle.cursor.row + "," + puzzle.cursor.col);
		key(RIGHT);
		assertEquals("0,0", puzzle.cursor.row + "," + puzzle.cursor.col);
	}

	@Test
	public void clockRollsOverSecondsAndMinutes() throws Exception {
		startLevel(1);
		// At 59:59 the next counted second carries into the hours; the seconds check allows one
		// more tick before it is read.
		puzzle.seconds = 59;
		puzzle.minutes = 59;
		waitFor(() -> puzzle.hours == 1);
		assertEquals(0, puzzle.minutes);
		assertTrue(puzzle.seconds <= 1);
	}
}
