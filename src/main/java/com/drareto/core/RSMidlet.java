package com.drareto.core;

import unnamed.GameScreen;
import unnamed.PuzzleScreen;

/**
 * @Description  RSMidlet is main Midlet class which have all basic functionality of Midlet.
 */
public class RSMidlet extends CoreMidlet {
	
	/**
	 * Created once by startGame and then kept, so later games reuse the same running thread
	 * instead of starting another.
	 */
	public static Thread gameThread;
	
	/*****************************************************************************
	 *@Type 			: Public (Overriden existing method)
	 *@Param[in] 	: None
	 *@Param[out] 	: None
	 *@Description 	: This method called when midlet goes to background
	 ******************************************************************************/
	public void pauseApp() {
		isPaused = true;
	}

	/*****************************************************************************
	 *@Type 		: Public
	 *@Param[in] 	: unconditional
	 *@Param[out] 	: None
	 *@Description 	: Does nothing on exit.
	 ******************************************************************************/
	public void destroyApp(boolean unconditional) {
	}

	/*****************************************************************************
	 *@Type 		: Public
	 *@Param[in] 	: None
	 *@Param[out] 	: None
	 *@Description 	: Resets the paused and exit flags.
	 ******************************************************************************/
	public void VSERV_BCI_orgApp_Start_001(){
		isPaused = false;
		isExitApp = false;
	}

	/*****************************************************************************
	 *@Type 		: Public
	 *@Param[in] 	: None
	 *@Param[out] 	: None
	 *@Description 	: Shows the Vserv agent and, when not paused, resumes the game screen.
	 ******************************************************************************/
	public void VSERV_BCI_orgApp_Start_000() {
		VservAgent	lVservAgent = new VservAgent(this);
		lVservAgent.showAtStart();
		
		super.VSERV_BCI_orgApp_Start_000();

		// isPaused is set by pauseApp and cleared only in VSERV_BCI_orgApp_Start_001, so the game
		// screen is resumed here only after that reset has run.
		if(!isPaused) {
			// GameScreen.instance must already exist; unlike PuzzleScreen.instance it is not
			// null-checked.
			GameScreen.instance.resumeScreen();
			if( null != PuzzleScreen.instance)
				PuzzleScreen.instance.menuOpen = false;
		}
	}

	/*****************************************************************************
	 *@Type 		: Protected
	 *@Param[in] 	: None
	 *@Param[out] 	: None
	 *@Description 	: Shows the Vserv agent and the splash screen.
	 ******************************************************************************/
	protected void startApp() {
		VservAgent	lVservAgent = new VservAgent(this);
		lVservAgent.showAtStart();

		VSERV_BCI_CLASS_000 lSplashScreen = new VSERV_BCI_CLASS_000(this);
		lSplashScreen.showAtStart();
	}

	public void startGame(int pLevelNumber) {
		//Following statement is used to create object of Puzzle Screen
		if(PuzzleScreen.instance == null)
			PuzzleScreen.instance = new PuzzleScreen();
		PuzzleScreen.instance.resume();
		PuzzleScreen.instance.startLevel(pLevelNumber);
		
		//Game thread is created and started here
		if(gameThread == null) {
			gameThread = new Thread(PuzzleScreen.instance);
			gameThread.start();
		}

		System.gc();
	}
}
