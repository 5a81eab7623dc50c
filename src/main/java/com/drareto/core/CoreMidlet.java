package com.drareto.core;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.drareto.lang.Resource;
import com.drareto.lang.ResourceEN;
import com.drareto.lang.ResourceHI;

import unnamed.GameScreen;
import unnamed.MusicPlayer;
import unnamed.SettingsStore;

/**
 * @Description  CoreMidlet holds what every screen shares: the running MIDlet, the selected
 *               language and its resources, the screen bands and the paint requests.
 */
public abstract class CoreMidlet extends MIDlet {

	public static CoreMidlet midlet;
	public static boolean isPaused = false;
	public static boolean isExitApp = false;
	/** "HI" or "EN"; loaded and saved by SettingsStore. */
	public static String SEL_LANGUAGE = "HI";
	public static int FOOTER_HEIGHT;
	public static int HEADER_HEIGHT;
	public static final String APP_VERSION = "1.0";

	private static Resource resourceEN;
	private static Resource resourceHI;

	/** Null until the first start has built the game. */
	public Semaphore sem;

	public CoreMidlet() {
		midlet = this;
	}

	/*****************************************************************************
	 *@Type 		: Public
	 *@Param[in] 	: lang, "EN" or any other code for Hindi
	 *@Param[out] 	: The resource of that language, built on first use
	 ******************************************************************************/
	public static Resource getResource(String lang) {
		if ("EN".equals(lang)) {
			if (resourceEN == null)
				resourceEN = new ResourceEN();
			return resourceEN;
		}
		if (resourceHI == null)
			resourceHI = new ResourceHI();
		return resourceHI;
	}

	/*****************************************************************************
	 *@Type 		: Public
	 *@Param[in] 	: pDisplayable, the Displayable to show
	 ******************************************************************************/
	public static void switchDisplay(Object pDisplayable) {
		Display.getDisplay(midlet).setCurrent((Displayable) pDisplayable);
	}

	/*****************************************************************************
	 *@Type 		: Public
	 *@Description 	: Stops the music and ends the MIDlet.
	 ******************************************************************************/
	public void exitApp() {
		isExitApp = true;
		if (MusicPlayer.instance != null)
			MusicPlayer.instance.release();
		destroyApp(true);
		notifyDestroyed();
	}

	public abstract void startGame(int pLevelNumber);

	/** Declared again without MIDlet's checked exception: RSMidlet's destroyApp throws none. */
	protected abstract void destroyApp(boolean unconditional);

	/*****************************************************************************
	 *@Type 		: Public
	 *@Description 	: On the first start builds the game: music, saved settings, the screen,
	 *				  then the logo and splash. Later starts build nothing again.
	 ******************************************************************************/
	public void VSERV_BCI_orgApp_Start_000() {
		if (sem != null)
			return;
		sem = new Semaphore();
		new MusicPlayer();
		// Settings come before GameScreen, which picks its pictures by SEL_LANGUAGE.
		new SettingsStore().loadGeneralSettings();
		new GameScreen();
		GameScreen.instance.showMainMenu();
	}

	/**
	 * The threads' way to get the game canvas painted: each call requests a paint and returns once
	 * it is done, so it never waits for another thread to signal.
	 */
	public static final class Semaphore {
		public void release() {
			GameScreen.instance.repaint();
			GameScreen.instance.serviceRepaints();
		}

		public void acquire() {
			release();
		}
	}
}
