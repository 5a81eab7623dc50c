/*
 * Runs one screen of a 6x6 sliding-block puzzle, where each piece writes its type code into every
 * grid cell it fills and a level is won by sliding the car up out of the top row at the third
 * column. handleKey either moves a cursor from piece to piece in row-major order or, once a piece
 * is held, slides that piece along its own axis. The same method also drives the exit prompt,
 * help, language, sound and result-page soft keys. run() is a 100 ms loop that advances
 * frameCounter and releases the midlet's semaphore. drawScreen paints the board, timer and
 * overlays and lets updateTimer count one second per ten ticks. Painting and moves share the
 * covered table, which drawPieces marks as it draws, so cursor searches and computeRank only tell
 * pieces apart after a paint.
 */
package unnamed;

import com.drareto.core.CoreMidlet;
import com.drareto.core.RSMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that run() can serve as the frame clock on its own thread, while key
 * handling and painting are called from outside.
 */
public final class PuzzleScreen implements Runnable {
  /**
   * Loops, moves and the level tables all assume a square 6x6 board.
   */
  private static final int ROWS = 6;
  private static final int COLS = 6;
  /**
   * Space kept for the soft-key bar; text pages are given SoftKeys.height minus this and 5 more
   * pixels.
   */
  private static final int SK_HEIGHT = 40;

  /**
   * Negative values are device key codes for the navigation keys, handled together with their
   * keypad twins (5, 2, 8, 4, 6); the soft keys -6 and -7 appear as literals in handleKey.
   */
  private static final int SELECT_KEY = -5;
  private static final int UP_KEY = -1;
  private static final int DOWN_KEY = -2;
  private static final int LEFT_KEY = -3;
  private static final int RIGHT_KEY = -4;

  /**
   * RGB values for Graphics.setColor; COLOR_TIMER also colours the level label and whatever
   * SoftKeys.paint draws.
   */
  private static final int COLOR_BACKGROUND = 0x525152;
  private static final int COLOR_BOARD_BG = 0x848584;
  private static final int COLOR_GRID = 0x000000;
  private static final int COLOR_TIMER = 0xFFFF00;

  public static PuzzleScreen instance;
  
  public boolean running;
  /**
   * While true, drawScreen skips updateTimer, so the clock stands still under help and the exit
   * prompt; resume() clears it.
   */
  public boolean menuOpen;
  /**
   * Once set, drawScreen shows the result page instead of the board, and the select and soft keys
   * switch to next-level, replay and home actions.
   */
  public boolean levelComplete;
  /**
   * Nonzero while the exit question is on screen; moves, selection, help and the language key are
   * ignored then.
   */
  public int exitPrompt = 0;
  /**
   * Advanced only by run() and reset by startLevel; updateTimer reads it.
   */
  private int frameCounter;
  private boolean ticked;      // Set on each run() tick, cleared by the first paint after it
  
  // Board layout - Dynamic values calculated in constructor
  public int boardSize;
  /**
   * boardSize / 6, rounded down; every cell, line and image position is boardX or boardY plus a
   * multiple of it.
   */
  public int cellSize;
  public int boardX;           // X position of board
  public int boardY;           // Y position of board
  public int boardEnd;         // End position of board (boardY + boardSize)
  public int pieceCount = 0;    // Number of pieces in the current level
  
  // Grid data: values 0-5 
  public int[][] grid;
  
  // Selection cursor
  public Cursor cursor;
  
  // Piece, marker and arrow images
  public Image horizontalThreeImage = null;
  /**
   * Loaded in the constructor; an IOException stops loading at that image, so it and the ones
   * after it stay null.
   */
  public Image horizontalTwoImage = null;
  public Image verticalThreeImage = null;
  public Image verticalTwoImage = null;
  public Image carImage = null;
  public Image targetImage = null;
  public Image exitArrowImage = null;
  
  // Elapsed time
  public int hours;
  /**
   * The clock fields are zeroed by startLevel and advanced only by updateTimer.
   */
  public int minutes;
  public int seconds;
  
  // Current level (1-12)
  public int level;
  
  // Lookup tables
  public boolean[][] covered;   // Tracks covered cells by multi-cell pieces
  /**
   * Indexed by type - 1 and filled by initPieceSizes before any size lookup.
   */
  public int[][] pieceSizes;     // Piece dimensions: [height][width]
  
  // Current piece type being moved (0 = none, 1-5 = piece type)
  public int selectedType = 0;

  // Cursor position on the board, its place in the selection order and the piece type under it
  public final class Cursor {
    /**
     * -1 means no piece has been chosen yet, and drawScreen and the forward key then search from
     * the top-left cell.
     */
    public int row = -1;
    public int col = -1;
    /**
     * 1-based place of the piece among all anchors in row-major order, kept within 1 to pieceCount
     * by the cursor keys.
     */
    public int rank = 1;
    /**
     * Piece code under the cursor; it stays 0 until a search finds a piece.
     */
    public int type = 0;
  }

  /**
   * Loads images, sizes the board and zeroes state but lays out no level; startLevel must fill
   * grid before the first paint, because drawSelectionFrame needs a piece under the cursor.
   */
  public PuzzleScreen() {
    
	  try {
		  // Loaded before the sizing below, because the wide-screen layout uses the arrow's
		  // height.
		  exitArrowImage = Image.createImage("/ExitArrow.PNG");
	  } catch (Exception arrowError) {
		  arrowError.printStackTrace();
	  }
    
    // Board size depends on the screen:
    //   128x128 screens use a fixed board,
    //   screens wider than 300 fit the board between the exit arrow and the level label,
    //   all other screens use the full screen width
    if(SoftKeys.width == 128 && SoftKeys.height == 128)
    {
      // 102 is 6 x 17, so cellSize is 17 and the board sits 13 pixels in from each edge.
      boardSize = 102;
      boardY = (SoftKeys.height - boardSize) / 2;
    } 
    else if(SoftKeys.width > 300)
    {
      // Fits the board between the arrow above and a text line below; for example, a 400x240
      // screen with a 20-pixel line and a 25-pixel arrow gives 195, trimmed to 192, so cells are
      // 32 and boardX is 104.
      boardSize = SoftKeys.height - TextDraw.getFont().lineHeight() - exitArrowImage.getHeight();
      // Trimmed to a multiple of 6 so the six cells fill the board exactly.
      boardSize -= boardSize % ROWS;
      // The board starts just under the arrow, which drawGrid draws above it.
      boardY = exitArrowImage.getHeight();
      
    } 
    else
    {
      // On a 240x320 screen this gives a 240-pixel board at y 40 with 40-pixel cells, leaving 40
      // pixels above and below.
      boardSize = SoftKeys.width;
      boardY = (SoftKeys.height - boardSize) / 2 ;
    }
    // Centres the board horizontally, so boardX is 0 on screens where the board takes the full
    // width.
    boardX = (SoftKeys.width - boardSize) / 2;
    cellSize = boardSize / ROWS;
    // Used as the lower end of the vertical grid lines.
    boardEnd = boardY + boardSize; // Pre-calculate board end position
    
    
    // Initialize grid
    grid = new int[ROWS][COLS];
    
    // Initialize lookup tables
    pieceSizes = new int[5][2];
    covered = new boolean[ROWS][COLS];
    
    // Initialize cursor
    cursor = new Cursor();
    // Empty labels keep the soft-key bar blank during play; handleKey sets labels only for the
    // exit prompt and the result page.
    SoftKeys.leftLabel="";
    SoftKeys.rightLabel="";
    
    clearCovered();
    exitPrompt = 0;
    // Starting at 1 means the first second is counted when run() brings it to 10.
    frameCounter = 1;
    
    // Initialize timer fields
    seconds = 0;
    minutes = 0;
    hours = 0;
    // Must run before any getPieceWidth or getPieceHeight call.
    initPieceSizes();
    
    try
    {
    	horizontalTwoImage = Image.createImage("/0.png");
	    horizontalThreeImage = Image.createImage("/leftRight3.png");
	    verticalTwoImage = Image.createImage("/UpDown2.png");
	    verticalThreeImage = Image.createImage("/updown3.png");
	    carImage = Image.createImage("/player-car_new.png");
	    targetImage  = Image.createImage("/target.png");
    }
    catch(IOException e)
    {
    	e.printStackTrace();
    }
    
    // Keeps the run() loop going until a soft key clears it on the way to a menu.
    running = true;
    levelComplete = false;
   
  }
  // ═══════════════════════════════════════════════════════════════════════════
  // Helper: Get piece height
  // ═══════════════════════════════════════════════════════════════════════════
  private int getPieceHeight(int type) {
    // type must be 1 to 5; a type of 0 would index row -1 of pieceSizes.
    return pieceSizes[type - 1][0];
  }
  

  // ═══════════════════════════════════════════════════════════════════════════
  // Initialize piece sizes lookup table
  // ═══════════════════════════════════════════════════════════════════════════
  private void initPieceSizes() {
    // Types 1 and 5 have the same size (2 tall, 1 wide) and differ only in image and in the exit
    // rule for type 1.
    pieceSizes[0][0] = 2; pieceSizes[0][1] = 1; // Type 1
    pieceSizes[1][0] = 1; pieceSizes[1][1] = 3; // Type 2
    pieceSizes[2][0] = 1; pieceSizes[2][1] = 2; // Type 3
    pieceSizes[3][0] = 3; pieceSizes[3][1] = 1; // Type 4
    pieceSizes[4][0] = 2; pieceSizes[4][1] = 1; // Type 5
  }
  
  /**
   * Resets board, cursor, selection, clock and prompt for levelNum. covered is cleared before the
   * layout is loaded so that the next drawPieces marks it from scratch, and the cursor at -1 lets
   * the next paint place it on the first piece.
   */
  public final void startLevel(int levelNum) {
	    level = levelNum;
	    SoftKeys.leftLabel="";
	    SoftKeys.rightLabel="";
	    clearCovered();
	    levelComplete = false;

	    // The clock restarts with the level, and its first second is counted nine ticks later when
	    // frameCounter reaches 10.
	    frameCounter = 1;

	    // Initialize level setup
	    setupLevel(level);

	    // Reset cursor
	    cursor.row = -1;
	    cursor.col = -1;
	    cursor.type = 0;
	    cursor.rank = 1;

	    // Reset timer
	    hours = 0;
	    minutes = 0;
	    seconds = 0;

	    // Reset game state
	    selectedType = 0;
	    // Leaves any exit prompt that was open, so the new level starts in play mode.
	    exitPrompt = 0;

	    // Setup level
	    setupLevel(level);
	}
 
	/**
	 * Clears menuOpen so that drawScreen runs the clock again, and blanks any soft-key labels a
	 * menu left behind.
	 */
	public final void resume() {
	    running = true;
	    menuOpen = false;
	    SoftKeys.leftLabel="";
	    SoftKeys.rightLabel="";
	}
  // ═══════════════════════════════════════════════════════════════════════════
  // Clear covered array
  // ═══════════════════════════════════════════════════════════════════════════
  private void clearCovered() {
    
    // Needed whenever a new layout is loaded, because drawPieces only ever sets marks and counts
    // on old ones being gone.
    for (int row = 0; row < ROWS; row++) {
      for (int col = 0; col < COLS; col++) {
        covered[row][col] = false;
      }
    }
  }
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Setup level layout - piece types (1-5)
  // Piece types: 1=CAR(2 tall), 2=HORIZONTAL(3 wide), 3=HORIZONTAL(2 wide), 4=VERTICAL(3 tall), 5=VERTICAL(2 tall)
  // ═══════════════════════════════════════════════════════════════════════════
  private void setupLevel(int levelNum) {
    // Every case writes all 36 cells, so nothing from the previous level survives. A level outside
    // 1-12 leaves grid and pieceCount as they were. pieceCount must equal the number of pieces laid
    // out, because navigation wraps on it; level 1 has 8.
    switch (levelNum) {
    // A piece's code repeats over all its cells: the three 2s at the start of row 0 are one 3-wide
    // piece, and the 1s in column 2 of rows 3 and 4 are the car, below the exit.
    case 1:
    	this.pieceCount = 8;
    
    	grid[0][0] = 2; grid[0][1] = 2; grid[0][2] = 2; grid[0][3] = 0; grid[0][4] = 5; grid[0][5] = 0;
    	grid[1][0] = 0; grid[1][1] = 0; grid[1][2] = 0; grid[1][3] = 0; grid[1][4] = 5; grid[1][5] = 4;
    	grid[2][0] = 0; grid[2][1] = 2; grid[2][2] = 2; grid[2][3] = 2; grid[2][4] = 0; grid[2][5] = 4;
    	grid[3][0] = 0; grid[3][1] = 0; grid[3][2] = 1; grid[3][3] = 0; grid[3][4] = 0; grid[3][5] = 4;
    	grid[4][0] = 5; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 0; grid[4][4] = 0; grid[4][5] = 0;
        grid[5][0] = 5; grid[5][1] = 2; grid[5][2] = 2; grid[5][3] = 2; grid[5][4] = 3; grid[5][5] = 3; 
        break;

    // Cases 2 to 12 use the same scheme; in each of them the car starts in column 2 with its top
    // cell on row 2, 3 or 4.
    case 2:
    	pieceCount = 6;
    	grid[0][0] = 0; grid[0][1] = 0; grid[0][2] = 0; grid[0][3] = 2; grid[0][4] = 2; grid[0][5] = 2;
        grid[1][0] = 0; grid[1][1] = 0; grid[1][2] = 0; grid[1][3] = 0; grid[1][4] = 0; grid[1][5] = 0;
        grid[2][0] = 0; grid[2][1] = 2; grid[2][2] = 2; grid[2][3] = 2; grid[2][4] = 0; grid[2][5] = 5;
        grid[3][0] = 0; grid[3][1] = 0; grid[3][2] = 1; grid[3][3] = 5; grid[3][4] = 0; grid[3][5] = 5;
        grid[4][0] = 0; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 5; grid[4][4] = 3; grid[4][5] = 3;
        grid[5][0] = 0; grid[5][1] = 0; grid[5][2] = 0; grid[5][3] = 0; grid[5][4] = 0; grid[5][5] = 0;
        break;

    case 3:
    	pieceCount = 11;	
    	grid[0][0] = 4; grid[0][1] = 5; grid[0][2] = 2; grid[0][3] = 2; grid[0][4] = 2; grid[0][5] = 4;
        grid[1][0] = 4; grid[1][1] = 5; grid[1][2] = 0; grid[1][3] = 5; grid[1][4] = 0; grid[1][5] = 4;
        grid[2][0] = 4; grid[2][1] = 0; grid[2][2] = 0; grid[2][3] = 5; grid[2][4] = 0; grid[2][5] = 4;
        grid[3][0] = 3; grid[3][1] = 3; grid[3][2] = 1; grid[3][3] = 2; grid[3][4] = 2; grid[3][5] = 2;
        grid[4][0] = 5; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 0; grid[4][4] = 5; grid[4][5] = 0;
        grid[5][0] = 5; grid[5][1] = 0; grid[5][2] = 3; grid[5][3] = 3; grid[5][4] = 5; grid[5][5] = 0;
        break;

    case 4:
    	pieceCount = 12;
    	grid[0][0] = 5; grid[0][1] = 5; grid[0][2] = 3; grid[0][3] = 3; grid[0][4] = 3; grid[0][5] = 3;
        grid[1][0] = 5; grid[1][1] = 5; grid[1][2] = 2; grid[1][3] = 2; grid[1][4] = 2; grid[1][5] = 0;
        grid[2][0] = 5; grid[2][1] = 3; grid[2][2] = 3; grid[2][3] = 4; grid[2][4] = 0; grid[2][5] = 0;
        grid[3][0] = 5; grid[3][1] = 0; grid[3][2] = 0; grid[3][3] = 4; grid[3][4] = 3; grid[3][5] = 3;
        grid[4][0] = 3; grid[4][1] = 3; grid[4][2] = 1; grid[4][3] = 4; grid[4][4] = 0; grid[4][5] = 0;
        grid[5][0] = 0; grid[5][1] = 0; grid[5][2] = 1; grid[5][3] = 2; grid[5][4] = 2; grid[5][5] = 2;
        break;

    case 5:
    	pieceCount = 8;
    	grid[0][0] = 0; grid[0][1] = 0; grid[0][2] = 0; grid[0][3] = 4; grid[0][4] = 3; grid[0][5] = 3;
        grid[1][0] = 0; grid[1][1] = 0; grid[1][2] = 0; grid[1][3] = 4; grid[1][4] = 0; grid[1][5] = 4;
        grid[2][0] = 2; grid[2][1] = 2; grid[2][2] = 2; grid[2][3] = 4; grid[2][4] = 0; grid[2][5] = 4;
        grid[3][0] = 5; grid[3][1] = 0; grid[3][2] = 1; grid[3][3] = 3; grid[3][4] = 3; grid[3][5] = 4;
        grid[4][0] = 5; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 0; grid[4][4] = 0; grid[4][5] = 0;
        grid[5][0] = 2; grid[5][1] = 2; grid[5][2] = 2; grid[5][3] = 0; grid[5][4] = 0; grid[5][5] = 0;
        break;

    case 6:
    	pieceCount = 12;
    	grid[0][0] = 0; grid[0][1] = 5; grid[0][2] = 3; grid[0][3] = 3; grid[0][4] = 5; grid[0][5] = 0;
        grid[1][0] = 0; grid[1][1] = 5; grid[1][2] = 3; grid[1][3] = 3; grid[1][4] = 5; grid[1][5] = 0;
        grid[2][0] = 0; grid[2][1] = 0; grid[2][2] = 1; grid[2][3] = 5; grid[2][4] = 0; grid[2][5] = 0;
        grid[3][0] = 3; grid[3][1] = 3; grid[3][2] = 1; grid[3][3] = 5; grid[3][4] = 3; grid[3][5] = 3;
        grid[4][0] = 5; grid[4][1] = 0; grid[4][2] = 3; grid[4][3] = 3; grid[4][4] = 0; grid[4][5] = 5;
        grid[5][0] = 5; grid[5][1] = 0; grid[5][2] = 3; grid[5][3] = 3; grid[5][4] = 0; grid[5][5] = 5;
        break;

    case 7:
    	pieceCount = 8;
    	grid[0][0] = 0; grid[0][1] = 0; grid[0][2] = 0; grid[0][3] = 0; grid[0][4] = 0; grid[0][5] = 0;
        grid[1][0] = 5; grid[1][1] = 3; grid[1][2] = 3; grid[1][3] = 3; grid[1][4] = 3; grid[1][5] = 0;
        grid[2][0] = 5; grid[2][1] = 0; grid[2][2] = 1; grid[2][3] = 5; grid[2][4] = 4; grid[2][5] = 0;
        grid[3][0] = 3; grid[3][1] = 3; grid[3][2] = 1; grid[3][3] = 5; grid[3][4] = 4; grid[3][5] = 0;
        grid[4][0] = 0; grid[4][1] = 0; grid[4][2] = 3; grid[4][3] = 3; grid[4][4] = 4; grid[4][5] = 0;
        grid[5][0] = 0; grid[5][1] = 0; grid[5][2] = 0; grid[5][3] = 0; grid[5][4] = 0; grid[5][5] = 0;
        break;

    case 8:
    	pieceCount = 7;
    	grid[0][0] = 0; grid[0][1] = 0; grid[0][2] = 0; grid[0][3] = 0; grid[0][4] = 0; grid[0][5] = 4;
        grid[1][0] = 0; grid[1][1] = 0; grid[1][2] = 0; grid[1][3] = 0; grid[1][4] = 0; grid[1][5] = 4;
        grid[2][0] = 2; grid[2][1] = 2; grid[2][2] = 2; grid[2][3] = 4; grid[2][4] = 0; grid[2][5] = 4;
        grid[3][0] = 3; grid[3][1] = 3; grid[3][2] = 1; grid[3][3] = 4; grid[3][4] = 0; grid[3][5] = 0;
        grid[4][0] = 5; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 4; grid[4][4] = 0; grid[4][5] = 0;
        grid[5][0] = 5; grid[5][1] = 2; grid[5][2] = 2; grid[5][3] = 2; grid[5][4] = 0; grid[5][5] = 0;
        break;

    case 9:
    	pieceCount = 13;
    	grid[0][0] = 5; grid[0][1] = 2; grid[0][2] = 2; grid[0][3] = 2; grid[0][4] = 5; grid[0][5] = 5;
        grid[1][0] = 5; grid[1][1] = 0; grid[1][2] = 3; grid[1][3] = 3; grid[1][4] = 5; grid[1][5] = 5;
        grid[2][0] = 0; grid[2][1] = 0; grid[2][2] = 0; grid[2][3] = 4; grid[2][4] = 3; grid[2][5] = 3;
        grid[3][0] = 3; grid[3][1] = 3; grid[3][2] = 1; grid[3][3] = 4; grid[3][4] = 0; grid[3][5] = 0;
        grid[4][0] = 5; grid[4][1] = 5; grid[4][2] = 1; grid[4][3] = 4; grid[4][4] = 3; grid[4][5] = 3;
        grid[5][0] = 5; grid[5][1] = 5; grid[5][2] = 2; grid[5][3] = 2; grid[5][4] = 2; grid[5][5] = 0;
        break;

    case 10:
    	pieceCount = 12;
    	grid[0][0] = 0; grid[0][1] = 5; grid[0][2] = 0; grid[0][3] = 2; grid[0][4] = 2; grid[0][5] = 2;
        grid[1][0] = 0; grid[1][1] = 5; grid[1][2] = 0; grid[1][3] = 5; grid[1][4] = 4; grid[1][5] = 0;
        grid[2][0] = 3; grid[2][1] = 3; grid[2][2] = 0; grid[2][3] = 5; grid[2][4] = 4; grid[2][5] = 5;
        grid[3][0] = 4; grid[3][1] = 2; grid[3][2] = 2; grid[3][3] = 2; grid[3][4] = 4; grid[3][5] = 5;
        grid[4][0] = 4; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 3; grid[4][4] = 3; grid[4][5] = 5;
        grid[5][0] = 4; grid[5][1] = 0; grid[5][2] = 1; grid[5][3] = 3; grid[5][4] = 3; grid[5][5] = 5;
        break;

    case 11:
    	pieceCount = 12;
    	grid[0][0] = 5; grid[0][1] = 0; grid[0][2] = 0; grid[0][3] = 2; grid[0][4] = 2; grid[0][5] = 2;
        grid[1][0] = 5; grid[1][1] = 0; grid[1][2] = 0; grid[1][3] = 5; grid[1][4] = 3; grid[1][5] = 3;
        grid[2][0] = 0; grid[2][1] = 0; grid[2][2] = 0; grid[2][3] = 5; grid[2][4] = 3; grid[2][5] = 3;
        grid[3][0] = 2; grid[3][1] = 2; grid[3][2] = 2; grid[3][3] = 5; grid[3][4] = 5; grid[3][5] = 4;
        grid[4][0] = 3; grid[4][1] = 3; grid[4][2] = 1; grid[4][3] = 5; grid[4][4] = 5; grid[4][5] = 4;
        grid[5][0] = 0; grid[5][1] = 0; grid[5][2] = 1; grid[5][3] = 3; grid[5][4] = 3; grid[5][5] = 4;
        break;
    case 12:
    	pieceCount = 12;
   
     	grid[0][0] = 4; grid[0][1] = 2; grid[0][2] = 2; grid[0][3] = 2; grid[0][4] = 0; grid[0][5] = 0;
        grid[1][0] = 4; grid[1][1] = 0; grid[1][2] = 0; grid[1][3] = 5; grid[1][4] = 0; grid[1][5] = 0;
        grid[2][0] = 4; grid[2][1] = 3; grid[2][2] = 3; grid[2][3] = 5; grid[2][4] = 5; grid[2][5] = 5;
        // A run such as 3 3 3 3 is read as two 2-wide pieces, because drawPieces pairs cells from
        // the left; stacked 5s pair from the top in the same way.
        grid[3][0] = 3; grid[3][1] = 3; grid[3][2] = 3; grid[3][3] = 3; grid[3][4] = 5; grid[3][5] = 5;
        grid[4][0] = 0; grid[4][1] = 0; grid[4][2] = 1; grid[4][3] = 5; grid[4][4] = 3; grid[4][5] = 3;
        grid[5][0] = 0; grid[5][1] = 0; grid[5][2] = 1; grid[5][3] = 5; grid[5][4] = 3; grid[5][5] = 3;
    	break;
 
    default:
      break;
    }
  }
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Draw grid lines
  // ═══════════════════════════════════════════════════════════════════════════
  private void drawGrid(Graphics g) {
    // Only the five inner vertical lines are stroked, while the horizontal lines span the full
    // boardSize. The exit arrow is drawn last, above column 2 and 3 pixels in from its left edge,
    // which is where the car leaves.
    g.setColor(COLOR_GRID);
    
    // Vertical lines (5 lines for 6 columns)
    g.drawLine(boardX + cellSize, boardY, boardX + cellSize, boardEnd);
    g.drawLine(boardX + 2*cellSize, boardY, boardX + 2*cellSize, boardEnd);
    g.drawLine(boardX + 3*cellSize, boardY, boardX + 3*cellSize, boardEnd);
    g.drawLine(boardX + 4*cellSize, boardY, boardX + 4*cellSize, boardEnd);
    g.drawLine(boardX + 5*cellSize, boardY, boardX + 5*cellSize, boardEnd);
    
    // Horizontal lines (top border and the 5 lines between the 6 rows)
    g.drawLine(boardX, boardY, boardX + boardSize, boardY);
    g.drawLine(boardX, boardY + cellSize, boardX + boardSize, boardY + cellSize);
    g.drawLine(boardX, boardY + 2*cellSize, boardX + boardSize, boardY + 2*cellSize);
    g.drawLine(boardX, boardY + 3*cellSize, boardX + boardSize, boardY + 3*cellSize);
    g.drawLine(boardX, boardY + 4*cellSize, boardX + boardSize, boardY + 4*cellSize);
    g.drawLine(boardX, boardY + 5*cellSize, boardX + boardSize, boardY + 5*cellSize);
    // Bottom border, one pixel lower on screens taller than 150
    if(SoftKeys.height>150)
    {
    	// On screens taller than 150 the bottom line is drawn one pixel lower than 6 x cellSize.
    	g.drawLine(boardX, boardY + 6*cellSize+1, boardX + boardSize, boardY + 6*cellSize+1);
    }
    else
    {
    	g.drawLine(boardX, boardY + 6*cellSize, boardX + boardSize, boardY + 6*cellSize);	
    }
    
    //Drawing Exit Arrow
     g.drawImage(exitArrowImage, cellSize*2+3+boardX, boardY - exitArrowImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    
    
  }
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Handle key input
  // ═══════════════════════════════════════════════════════════════════════════
  public final void handleKey(int key) 
  {
	// Each key group checks exitPrompt and levelComplete first, so the same key can mean a move, a
	// menu choice or nothing, depending on those two flags.
	switch (key) 
	{
	case SELECT_KEY: 
	case Canvas.KEY_NUM5:
		if (exitPrompt == 0) 
		{
			// Toggle piece selection
			if (selectedType == 0) 
			{
				// Holding a piece copies the cursor's type; the moves themselves read cursor.type,
				// and selectedType only marks that a piece is held.
				selectedType = cursor.type;
			} 
			else 
			{
				// deselect
				selectedType = 0;
				// Letting go recomputes rank, because the moved piece may now stand at a different
				// place in row-major order.
				computeRank(cursor.row, cursor.col);
			}
			// On the result page this key also goes to the next level; after level 12 only the
			// soft keys act.
			if (levelComplete) {
				if (level != 12) 
				{
					level++;
					startLevel(level);
					// Releases the same semaphore that run() releases on each tick, once the new
					// layout is in place.
					CoreMidlet.midlet.sem.release();
				}

			}
		}
		break;

	case Canvas.KEY_NUM8:
	case DOWN_KEY: 
	case Canvas.KEY_NUM6:
	case RIGHT_KEY:
		if (exitPrompt == 0) 
		{
			if (selectedType == 0) 
			{
				// rank is the cursor's 1-based place among the level's pieces in row-major order,
				// and pieceCount is their count. Stepping past the last piece, such as from 8 to 9
				// on level 1, wraps to rank 1 and restarts the search at (0, -1), which makes (0,
				// 0) the first candidate.
				if (cursor.rank <= pieceCount) 
				{
					cursor.rank++;
				}
				if (cursor.rank > pieceCount) 
				{
					cursor.rank = 1;
					cursor.row = -1;
					cursor.col = -1;
				}
				// -1,-1 comes from the wrap above or from a fresh level; otherwise the search
				// continues after the current piece.
				if (cursor.row == -1 && cursor.col == -1) 
				{
					findNextPiece(0, -1);
				} 
				else if (cursor.col < COLS) 
				{
					findNextPiece(cursor.row, cursor.col);
				}
			} 
			else 
			{
				// A held piece slides only along its own axis: down needs a 1-wide piece and right
				// needs a 1-tall piece, and any other press does nothing.
				if ((key == DOWN_KEY || key == Canvas.KEY_NUM8)
						&& getPieceWidth(cursor.type) == 1) 
				{
					moveDown();
				} 
				else if ((key == RIGHT_KEY || key == Canvas.KEY_NUM6)
						&& getPieceHeight(cursor.type) == 1) 
				{
					moveRight();
				}
			}
		}
		break;

	case Canvas.KEY_NUM2:
	case UP_KEY:
	case Canvas.KEY_NUM4:
	case LEFT_KEY:
		if (exitPrompt == 0) 
		{
			if (selectedType == 0) 
			{
				// not selected mode
				if (cursor.rank > 0) 
				{
					// Stepping back from rank 1 wraps to pieceCount and searches backwards from
					// the bottom-right cell, which no anchor can occupy since every piece reaches
					// right or down from its anchor.
					cursor.rank--;
				}
				if (cursor.rank == 0) 
				{
					cursor.rank = pieceCount;
					cursor.row = ROWS - 1;
					cursor.col = COLS - 1;
				}
				if (cursor.col >= 0) 
				{
					findPreviousPiece(cursor.row, cursor.col);
				}
			} 
			else 
			{
                // Once the level is complete, presses with a piece held are ignored until a soft
                // key leaves the result page.
                if(!levelComplete){
				// The car standing at the exit (top row, third column) finishes the level when moved up
				if (cursor.type == 1 && cursor.row == 0 && cursor.col == 2) 
				{
					if (key == Canvas.KEY_NUM2 || key == UP_KEY) 
					{
						// Each field is padded to two digits, so 0 h 3 min 7 s is stored as
						// 00:03:07.
						String hr = "" + hours;
						if (hours < 10) 
						{
							hr = "0" + hours;
						}
						String min = minutes + "";
						if (minutes < 10) 
						{
							min = "0" + minutes;
						}
						String sec = seconds + "";
						if (seconds < 10) 
						{
							sec = "0" + seconds;
						}
						GameScreen.instance.levelTimes[level - 1] = hr + ":"
								+ min + ":" + sec;

						// Finishing the highest unlocked level raises levelCount by one, for
						// example from 3 to 4 after level 3; replaying an earlier level leaves it
						// unchanged.
						if (level >= GameScreen.levelCount) 
						{
							GameScreen.levelCount++;
						}

						// Set before the page text is built, so from the next paint on drawScreen
						// shows the result page instead of the board.
						levelComplete = true;
						TextPager.reset();

						if (TextPager.instance != null) 
						{
							// Only the level-12 text ends with the gameover resource.
							if (level == 12) 
							{
								// The EN text puts the complt resource before the level number;
								// the other language puts aap in front and complt after the
								// number.
								if (CoreMidlet.SEL_LANGUAGE.equals("EN")) 
								{
									TextPager.instance
											.setText(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("congs")
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("complt")
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Level")
													+ " "
													+ level
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Time")
													+ GameScreen.instance.levelTimes[level - 1]
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("gameover"),
											TextDraw.getFont(), SoftKeys.width - 8,
											SoftKeys.height - SK_HEIGHT - 5);
								} 
								else 
								{
									TextPager.instance
											.setText(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("congs")
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("aap")
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Level")
													+ " "
													+ level
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("complt")
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Time")
													+ GameScreen.instance.levelTimes[level - 1]
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("gameover"),
											TextDraw.getFont(), SoftKeys.width - 8,
											SoftKeys.height - SK_HEIGHT - 5);
								}

							} 
							else 
							{
								if (CoreMidlet.SEL_LANGUAGE.equals("EN")) 
								{
									TextPager.instance
											.setText(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("congs")
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("complt")
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Level")
													+ " "
													+ level
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Time")
													+ GameScreen.instance.levelTimes[level - 1],
											TextDraw.getFont(), SoftKeys.width - 8,
											SoftKeys.height - SK_HEIGHT - 5);
								} 
								else 
								{
									TextPager.instance
											.setText(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("congs")
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("aap")
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Level")
													+ " "
													+ level
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("complt")
													+ "\n"
													+ CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE)
															.get("Time")
													+ GameScreen.instance.levelTimes[level - 1],
											TextDraw.getFont(), SoftKeys.width - 8,
											SoftKeys.height - SK_HEIGHT - 5);
								}
							}

							// The page starts 10 pixels below the header image and ends 20 pixels
							// above the screen bottom.
							TextPager.setTopY(GameScreen.headerImage.getHeight() + 10);
							TextPager.setBottomY(SoftKeys.height - 20);

							if (level != 12) 
							{
								// The labels match the handlers below: the left soft key (-6) goes
								// to the next level or the level list, and the right one (-7) goes
								// home.
								SoftKeys.leftLabel = "Next Level";
								SoftKeys.rightLabel = "Home";
							} 
							else 
							{
								SoftKeys.leftLabel = "Replay";
								SoftKeys.rightLabel = "Home";
							}
						}

						// Returns at once, so the car is not moved by this press.
						return;
					}

				} 
				else if (getPieceWidth(cursor.type) == 1
						&& (key == Canvas.KEY_NUM2 || key == UP_KEY)) 
				{
					// Vertical pieces move up; moveUp stops them at row 0, so the car leaves only
					// by the exit branch above.
					moveUp();

				} 
				else if (getPieceHeight(cursor.type) == 1
						&& (key == Canvas.KEY_NUM4 || key == LEFT_KEY)) 
				{
					moveLeft();
				}
			}}
		}
		break;

	// ---- Language toggle ----
	case Canvas.KEY_NUM9:
		// During play 9 switches between EN and HI and reloads the header image; with a prompt or
		// the result page up it falls through and toggles sound instead.
		if (exitPrompt == 0 && !levelComplete) {
			if (CoreMidlet.SEL_LANGUAGE.equals("EN"))
				CoreMidlet.SEL_LANGUAGE = "HI";
			else
				CoreMidlet.SEL_LANGUAGE = "EN";
			GameScreen.reloadHeaderImage();
			return;
		}
		// otherwise falls through to the sound toggle

	// ---- Sound toggle ----
	case Canvas.KEY_POUND:
		// Flips the current sound setting; nothing happens if no MusicPlayer instance exists.
		if (MusicPlayer.instance!= null) {
            if (MusicPlayer.instance.soundEnabled) {
            	MusicPlayer.instance.setSoundEnabled(false);
            } else {
                MusicPlayer.instance.setSoundEnabled(true);
            }
        }
		break;

	// ---- Help ----
	case Canvas.KEY_STAR:
		// Sets menuOpen, which stops the clock while help is shown; a GameScreen is created first
		// if none exists.
		if (!levelComplete && exitPrompt == 0) {
			menuOpen = true;
			if (GameScreen.instance == null) {
				GameScreen.instance = new GameScreen();
			}
			GameScreen.reloadHeaderImage();
			GameScreen.instance.showHelp();
		}
		break;

	// ---- Exit (zero key) ----
	case Canvas.KEY_NUM0:
		if (!levelComplete && exitPrompt == 0) {
			// Opening the prompt also sets menuOpen below, so the clock stays still while the
			// question is up.
			exitPrompt = 1;
			TextPager.reset();
			if (TextPager.instance != null) {
				TextPager
						.instance
						.setText(
								CoreMidlet.getResource(
										CoreMidlet.SEL_LANGUAGE).get("exit_1")
										+ "\n"
										+ CoreMidlet.getResource(
												CoreMidlet.SEL_LANGUAGE)
												.get("exit_2"),
								TextDraw.getFont(),
								SoftKeys.width - 8,
								SoftKeys.height - SK_HEIGHT - 5);
				TextPager.setTopY(GameScreen.headerImage.getHeight() + 10);
				TextPager.setBottomY(SoftKeys.height - 20);
				SoftKeys.leftLabel = "Yes";
				SoftKeys.rightLabel = "No";
			}
			menuOpen = true;
		}
		break;

	// ---- Right soft key ----
	case -7:
		// From the result page this goes home: clearing running ends the run() loop, and the pager
		// and game-thread references are dropped.
		if (levelComplete) {
			levelComplete = false;
			menuOpen = true;
			running = false;
			TextPager.instance = null;
			GameScreen.instance.returnToMainMenu();
			RSMidlet.gameThread = null;
		} else if (!levelComplete) {
			// During play it opens the same prompt as key 0; with the prompt open it answers No
			// and returns to play.
			if (exitPrompt == 0) {
				exitPrompt = 1;
				TextPager.reset();
				if (TextPager.instance != null) {
					TextPager
							.instance
							.setText(
									CoreMidlet.getResource(
											CoreMidlet.SEL_LANGUAGE).get(
											"exit_1")
											+ "\n"
											+ CoreMidlet
													.getResource(
															CoreMidlet.SEL_LANGUAGE)
													.get("exit_2"),
									TextDraw.getFont(), SoftKeys.width - 8,
									SoftKeys.height - SK_HEIGHT - 5);
					TextPager.setTopY(GameScreen.headerImage.getHeight() + 10);
					TextPager.setBottomY(SoftKeys.height - 20);
					SoftKeys.leftLabel = "Yes";
					SoftKeys.rightLabel = "No";
				}
				menuOpen = true;
			} else if (exitPrompt != 0) {
				exitPrompt = 0;
				SoftKeys.leftLabel = "";
				SoftKeys.rightLabel = "";
				menuOpen = false;
				return;
			}
		}
		break;

	// ---- Left soft key ----
	case -6:
		if (levelComplete) {
			// After level 12 the Replay label leads to the level list; any earlier level moves
			// straight to the next one.
			if (level == 12) {
				menuOpen = true;
				running = false;
				GameScreen.instance.showLevels();
				levelComplete = false;
				TextPager.instance = null;
				RSMidlet.gameThread = null;
			} else if (level != 12) {
				level++;
				startLevel(level);
				CoreMidlet.midlet.sem.release();
			}
		} else if (!levelComplete && exitPrompt == 0) {
			// During play the left soft key takes and releases pieces like the select key, but
			// skips its level-advance step.
			if (selectedType == 0) {
				selectedType = cursor.type;
				return;
			} else {
				selectedType = 0;
				// As with the select key, the moved piece's rank is recomputed.
				computeRank(cursor.row, cursor.col);
				return;
			}
		}

		else if (exitPrompt != 0) {
			// With the prompt open the left key answers Yes and leaves for the main menu, ending
			// run() in the same way as the home action.
			exitPrompt = 0;
			menuOpen = true;
			running = false;
			GameScreen.instance.returnToMainMenu();
			levelComplete = false;
			TextPager.instance = null;
			RSMidlet.gameThread = null;
		}
  }
  }
  
  
 
  // ═══════════════════════════════════════════════════════════════════════════
  // Find next piece from position (row, col) - NO ALLOCATIONS
  // ═══════════════════════════════════════════════════════════════════════════
  private void findNextPiece(int row, int col) 
  {
	  // Takes the first anchor strictly after (row, col) in row-major order, skipping empty cells
	  // and covered non-anchor cells; if there is none, the cursor is left as it was. On a fresh
	  // level 1, starting from (0, 0) gives (0, 4).
	  try {
		  int matched=0;
		  for (int r = row; r < ROWS; r++) {

			  for (int c = 0; c < COLS; c++) {
				  if (grid[r][c] == 0 || covered[r][c])
					  continue;
				  // Within the start row only later columns count; any later row counts in full.
				  if (!((r == row && c > col) || (r > row)))
					  continue;

				  cursor.row = r;
				  cursor.col = c;
				  cursor.type = grid[r][c];
				  matched++;
				  break;
			  }
			  if(matched>0)
				  break;
		  }
	  }catch (Exception e) {
		e.printStackTrace();
	}  
  }
  
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Move piece down
  // ═══════════════════════════════════════════════════════════════════════════
  private void moveDown() 
  {
    int row = cursor.row;
    int col = cursor.col;
    int height = getPieceHeight(cursor.type);
    
    // The cell just past the piece's lower end must be on the board and empty.
    if(row+height < ROWS && grid[row+height][col] == 0) {
          // The old top cell is emptied and the next cell down becomes the new anchor, so both
          // lose their covered mark.
          grid[row][col] = 0;
          covered[row][col] = false;
          covered[row+1][col] = false; // Uncover the old second cell
          
          int i;
          
          // Update covered array
          for(i = 2; i < height; i++) {
            // Runs only for 3-tall pieces: a type-4 piece at row 1 gets row 3 marked covered here,
            // and row 4 takes the type below and its covered mark on the next paint.
            covered[row+i][col] = true;
            grid[row+i][col] = cursor.type;
          }
          
          grid[row+height][col] = cursor.type;
          cursor.row++;
    }
  }
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Move piece right
  // ═══════════════════════════════════════════════════════════════════════════
  private void moveRight() 
  {
    int row = cursor.row;
    int col = cursor.col;
    int width = getPieceWidth(cursor.type);
    
    // Same steps as moveDown along the row: the cell just past the right end must be on the board
    // and empty, and col + 1 becomes the anchor.
    if(col+width < COLS && grid[row][col+width] == 0) {
          grid[row][col] = 0;
          covered[row][col] = false;
          covered[row][col+1] = false; // Uncover the old second cell
          
          int i;
         
          // Update covered array
          for(i = 2; i < width; i++) {
            covered[row][col+i] = true;
            grid[row][col+i] = cursor.type;
          }
          
          grid[row][col+width] = cursor.type;
          cursor.col++;
    }
  }
  
  private int getPieceWidth(int type) {
    return pieceSizes[type - 1][1];
  }
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Move piece up
  // ═══════════════════════════════════════════════════════════════════════════
  private void moveUp() 
  {
    int row = cursor.row;
    int col = cursor.col;
    int height = getPieceHeight(cursor.type);
    
    if (row > 0 && grid[row - 1][col] == 0) {
      // oldRow is the piece's last cell: a type-5 piece at row 3 empties row 4, fills row 2 as its
      // new uncovered anchor and marks row 3 covered.
      int oldRow = row + height - 1;
      
          grid[oldRow][col] = 0;
          covered[oldRow][col] = false;
          grid[row - 1][col] = cursor.type;
          covered[row - 1][col] = false;
          covered[row][col] = true;
          cursor.row--;
    }
  }
  
  // ═══════════════════════════════════════════════════════════════════════════
  // Move piece left
  // ═══════════════════════════════════════════════════════════════════════════
  private void moveLeft() 
  {
    int row = cursor.row;
    int col = cursor.col;
    int width = getPieceWidth(cursor.type);
    
    // Mirror of moveUp: the rightmost cell is emptied, col - 1 becomes the anchor and the old
    // anchor is marked covered.
    if(col > 0) {
      if(grid[row][col-1] == 0) 
      {
    	  grid[row][col + width - 1] = 0;
    	  covered[row][col + width - 1] = false;
    	  grid[row][col - 1] = cursor.type;
    	  covered[row][col - 1] = false;
    	  covered[row][col] = true;
    	  cursor.col--;   
      }
    }
  }
  

  // Counts the pieces before (row, col) to place the cursor in the selection order
  private void computeRank(int tRow, int tCol) 
  {
    // Relies on covered marks from the last paint. On a fresh level 1 with the car at (3, 2), the
    // anchors before it are (0, 0), (0, 4), (1, 5) and (2, 1), so rank is 5.
    int rank = 0;
    for (int r = tRow; r >= 0; r--) {
      for (int c = COLS - 1; c >= 0; c--) {
        if (grid[r][c] == 0 || covered[r][c])
          continue;
        if ((r == tRow && c < tCol) || (r < tRow)) 
        {
          rank++;
        }
      }
    }
    cursor.rank = rank + 1;
  }

  
  
  /**
   * Mirror of findNextPiece: scans rows upwards and each row from right to left, takes the first
   * anchor strictly before (row, col), and leaves the cursor alone if there is none.
   */
  private void findPreviousPiece(int row, int col) 
  {
	  int match=0;  
	  for(int r = row; r >= 0; r--)
	  {
		  for (int c = COLS - 1; c >= 0; c--) {
			  if(grid[r][c]==0 || covered[r][c])
				  continue; //skip
			  if(!((r==row && c < col) || (r < row)))
				  continue; //skip
			  
			  cursor.row=r;
			  cursor.col=c;
			  cursor.type=grid[r][c];
			  match++;
			  break;
		  }
		  if(match > 0)
			  break;
	  }
  }
   
  /**
   * Draw selection frame around current piece (if any)
   */
  private void drawSelectionFrame(Graphics g) {
    
	  
	  // Two rectangles, the second set 1 pixel inside, form a 2-pixel green frame sized to the
	  // piece; cursor.type must be 1 to 5 for the size lookups.
	  g.setColor(0x00FF00);
	  int frameThickness = 2;
 	  int pieceWidth = getPieceWidth(cursor.type);
	  int pieceHeight = getPieceHeight(cursor.type);
	  g.drawRect(boardX+cursor.col*cellSize, boardY+cursor.row*cellSize, (cellSize*pieceWidth),(cellSize*pieceHeight));
	  g.drawRect(boardX+cursor.col*cellSize+1, boardY+cursor.row*cellSize+1, (cellSize*pieceWidth)-frameThickness,(cellSize*pieceHeight)-frameThickness);
	  
	  
  }
  
  
 // ═══════════════════════════════════════════════════════════════════════════
  // Draw pieces
  // ═══════════════════════════════════════════════════════════════════════════
  private void drawPieces(Graphics g) {
    int r, c;
    
    // The row-major scan meets each piece's first cell before its others and treats it as the
    // anchor, so drawing it marks the remaining cells covered. That both hides them from this loop
    // and tells the cursor searches and computeRank to skip them. Marks are only set here, so the
    // move methods and clearCovered must clear the ones that no longer apply.
    for (r = 0; r < ROWS; r++) {
      for (c = 0; c < COLS; c++) {
        if (grid[r][c] == 0 || covered[r][c]) continue;
        
        
        
        switch (grid[r][c]) {
        case 1:
          // Mark bottom row as covered for 2-tall car
          g.drawImage(carImage, boardX+c*cellSize+2, boardY+r*cellSize+2, Graphics.TOP | Graphics.LEFT);
          // The r + 1 and c + 1 or c + 2 indexes assume every layout keeps each piece inside the
          // board.
          covered[r + 1][c] = true;
        	  break;

        case 2:
          // Mark right cells as covered for 3-wide horizontal piece
          g.drawImage(horizontalThreeImage, boardX+c*cellSize+2, boardY+r*cellSize+2, Graphics.TOP | Graphics.LEFT);
          covered[r][c+1] = true; covered[r][c+2] = true;
        
          break;
        case 3:
          // Mark right cell as covered for 2-wide horizontal piece
          g.drawImage(horizontalTwoImage, boardX+c*cellSize+2, boardY+r*cellSize+2, Graphics.TOP | Graphics.LEFT);
          covered[r][c+1] = true;
          break;
        case 4:
          // Mark bottom cells as covered for 3-tall vertical piece
          g.drawImage(verticalThreeImage, boardX+c*cellSize+2, boardY+r*cellSize+2, Graphics.TOP | Graphics.LEFT);
          covered[r + 1][c] = true; covered[r + 2][c] = true;
          break;
        case 5:
          // Mark bottom row as covered for 2-tall vertical piece
          g.drawImage(verticalTwoImage, boardX+c*cellSize+2, boardY+r*cellSize+2, Graphics.TOP | Graphics.LEFT);
          covered[r + 1][c] = true;
          break;
        }
        
      }
    }
  }

  public final void run() {

		// Cleared once when the thread starts, before the first tick.
		this.levelComplete = false;

		while (running) {
			// frameCounter runs 1 to 200, then restarts at 1, so every tenth tick is a multiple
			// of 10. The loop ends when a soft-key handler clears running on the way to a menu.
			if (frameCounter < 200) 
			{
				frameCounter++;
			} 
			else
			{
				// Wrap the frame counter
				frameCounter = 1;
			}
			// Lets updateTimer count this tick once, even if several paints follow it.
			ticked = true;

			// Released once per tick; handleKey releases it too after starting a new level.
			CoreMidlet.midlet.sem.release();
			try {
				// With 100 ms ticks, the ten ticks per timer second take about a second plus the
				// loop's own time.
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}
    
    
    
    
    
    
  // ═══════════════════════════════════════════════════════════════════════════
  // Paint the full screen
  // ═══════════════════════════════════════════════════════════════════════════
  public final void drawScreen(Graphics g) {
    // Background 
	  g.setColor(COLOR_BACKGROUND);
	  g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
	  
	  // Sets the clip to the whole screen before the board and text are drawn.
	  g.setClip(0, 0, SoftKeys.width, SoftKeys.height);
	  
	  g.setColor(COLOR_BOARD_BG);
	  g.fillRect(boardX, boardY, boardSize, boardSize);
	  
	  g.setColor(COLOR_TIMER);
	  
		// x = centerX - width / 2 centres the label; screens up to 150 tall put it at the bottom
		// edge, and taller ones lift it 2 pixels.
		int levelWidth = TextDraw.getFont().textWidth(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).get("Level")+" : "+level);
		if(SoftKeys.height<=150)
		{
			TextRenderer.drawText(g, CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).get("Level")+" : "+ level, SoftKeys.centerX - (levelWidth / 2), SoftKeys.height - TextDraw.getFont().lineHeight(), Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			TextRenderer.drawText(g, CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).get("Level")+" : "+ level, SoftKeys.centerX - (levelWidth / 2), SoftKeys.height - TextDraw.getFont().lineHeight() - 2, Graphics.TOP | Graphics.LEFT);
		}
	  
	  
	// The result page takes the board's place, so the clock is neither advanced nor drawn there.
	if (levelComplete) {
		drawCompleteOverlay(g);
	}
	else {
		// drawPieces must come before the cursor search and the frame, because both depend on the
		// covered marks it sets.
		drawGrid(g);
		drawPieces(g);

		// A fresh level has the cursor at -1, so the first paint puts it on the first anchor in
		// row-major order.
		if (cursor.row == -1 && cursor.col == -1) {
			findNextPiece(0, -1);
		}

		drawSelectionFrame(g);
		if (selectedType != 0) {
			drawTargetMarker(g);
		}
		
		// The clock stops while help or the exit prompt holds menuOpen.
		if (!menuOpen) {
			updateTimer();
		}
		
		
		g.setColor(COLOR_TIMER);
		
		// Fields are right-aligned in slots as wide as ":00": seconds end at the right edge,
		// minutes sit one slot to the left, and hours sit a further "00" width to the left, so 1 h
		// 5 min 9 s reads 01:05:09.
		if(seconds<10)
		   TextRenderer.drawText(g, (":0"+ seconds), SoftKeys.width-TextDraw.getFont().textWidth(":00") , 0, Graphics.TOP | Graphics.LEFT);
		else
		   TextRenderer.drawText(g, (":"+ seconds), SoftKeys.width-TextDraw.getFont().textWidth(":00"), 0, Graphics.TOP | Graphics.LEFT);
		
		
		if(minutes<10)
		   TextRenderer.drawText(g, (":0"+ minutes), SoftKeys.width-(TextDraw.getFont().textWidth(":00")*2) , 0, Graphics.TOP | Graphics.LEFT);
		else
		   TextRenderer.drawText(g, (":"+ minutes), SoftKeys.width-(TextDraw.getFont().textWidth(":00")*2), 0, Graphics.TOP | Graphics.LEFT);
		
		if(hours<10)
		TextRenderer.drawText(g, ("0"+hours), SoftKeys.width-(TextDraw.getFont().textWidth(":00")*2+TextDraw.getFont().textWidth("00")) , 0, Graphics.TOP | Graphics.LEFT);
		else
		TextRenderer.drawText(g, (""+hours), SoftKeys.width-(TextDraw.getFont().textWidth(":00")*2+TextDraw.getFont().textWidth("00")), 0, Graphics.TOP | Graphics.LEFT);
		
	}
   

  	g.setColor(COLOR_TIMER);

	// Soft keys at bottom
	SoftKeys.paint(g);
	
	// Overlays (on top everything)
	if (exitPrompt != 0)
		drawExitOverlay(g);
	
	// Asks for garbage collection after every paint.
	System.gc();
	Runtime.getRuntime().gc();
  }
  
  
  
  
  private void drawTargetMarker(Graphics g) 
  {        
	    // Centres targetImage on the held piece; with 40-pixel cells and a 20-pixel image on a
	    // 2-tall piece, markerX = (40 - 20) / 2 = 10 and markerY = (80 - 20) / 2 = 30.
	    int pieceWidth = getPieceWidth(cursor.type);
	    int pieceHeight = getPieceHeight(cursor.type);
	    int widthPixels = pieceWidth * cellSize;
        int heightPixels = pieceHeight * cellSize;
        int markerX = (widthPixels - targetImage.getWidth()) / 2;
        int markerY = (heightPixels - targetImage.getHeight()) / 2;

        int destX =  boardX + cursor.col * cellSize + markerX;
        int destY =  boardY + cursor.row * cellSize + markerY;
        
        g.drawImage(targetImage,destX,destY,Graphics.TOP|Graphics.LEFT );
  }
  
  
    
  // ═══════════════════════════════════════════════════════════════════════════
  // Timer update: one second on every tenth frame counter value
  // ═══════════════════════════════════════════════════════════════════════════
  private void updateTimer() {
        // Counts one second on the first paint of a tick that sees a multiple of 10, so paints
        // after a key press count nothing more. run() advances frameCounter once per 100 ms tick.
        // Rollover runs from 0:59:59 to 1:00:00, and hours have no upper bound.
        if (ticked && frameCounter % 10 == 0) {
          // Carries from 59 seconds into minutes and from 59 minutes into hours.
          if (seconds < 59) {
            seconds++;
          } else {
            seconds = 0;

            if (minutes < 59) {
              minutes++;
            } else {
              minutes = 0;
              hours++;
            }
          }
        }
        // Cleared on every call, including calls that count nothing, so later key-driven paints
        // cannot count the same tick again.
        ticked = false;
  }
  
  /**
   * Both overlays paint whatever page TextPager.instance holds; handleKey fills it just before
   * turning on exitPrompt or levelComplete.
   */
  private static void drawExitOverlay(Graphics g) {
    TextPager.instance.paint(g, true);
  }
 
  private static void drawCompleteOverlay(Graphics g) {
    TextPager.instance.paint(g, true);
  }

}
