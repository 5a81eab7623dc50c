/*
 * Runs the game's front-end screens as a numbered state machine kept in the static `state`:
 * `renderScreen` paints whatever the current state calls for, `handleKey` turns soft, fire, arrow
 * and number keys into state changes, and `run` steps the logo and splash animation on its own
 * thread. That thread is started by `enterState(10)`, which reaches this canvas through
 * `instance`, so the constructor has to run first. Screen size and soft-key labels are shared
 * through static `SoftKeys` fields. Music goes through `MusicPlayer.instance`, which must exist
 * before any state change or repaint. Play itself is handed to `PuzzleScreen.instance` once the
 * state is 100.
 */
package unnamed;

import com.drareto.core.CoreMidlet;
import com.drareto.core.RSMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends BaseCanvas implements Runnable
{
    public static GameScreen instance;
    public Image logoImage;
    public String helpTitle = "";
    public static BitmapFont font;
    public String[] levelTimes;
    
    public Image splashImage = null;
    public Image languageImage = null;
    public static Image headerImage = null;
    public static Image softkeyBar = null;
    public Image backgroundImage = null;
    public Sprite splashSprite;
    public static int levelCount = 1;
	public boolean returnToGame = false;
    private String[] mainMenuItems = null;
    
    public static int state;
    

	private MenuList menu;
    private String[] levelNames;

    private final String[] settingsItems = new String[] { "Language", "Sound" };
    private final String[] languageOptions = { "Hindi", "English" };
    private final String[] soundOptions  = { "Sound ON", "Sound OFF" };
    private final String[] helpItems = { "Description", "Instructions", "Disclaimer" };
    
    public GameScreen()
    {
    	// Set before anything else, because `enterState` and the splash thread reach this canvas
    	// only through `instance`.
    	GameScreen.instance = this;
    	// Screen size goes into `SoftKeys` before the menu is built, because the menu's bottom
    	// edge is taken from `SoftKeys.height`.
    	updateScreenSize();
    	
    	mainMenuItems =  new String[]{"Start Game", "Game Statistics", "Settings", "Help"};
    	
    	
    	GameScreen.font = TextDraw.getFont();
    	// Twelve slots, one for each entry in the level-selection list built in `setState(60)`.
    	levelTimes = new String[12];
    	TextPager.ensureInstance();
    	
    	logoImage = SoftKeys.loadImage("/drareto.png");
    	
    	
    	// If one image fails to load, the `IOException` is printed and the images after it in this
    	// block are left null.
    	try {
    		
			splashImage = Image.createImage("/splash.png");

			backgroundImage = Image.createImage("/main_bg.png");
			softkeyBar = Image.createImage("/softkeybar.png");
			// The footer and header heights are published on `CoreMidlet` so other screens can lay
			// out around the bars.
			CoreMidlet.FOOTER_HEIGHT = softkeyBar.getHeight();
			// Only the exact code "EN" picks the English images; any other language value falls
			// back to the Hindi set.
			if(CoreMidlet.SEL_LANGUAGE.equals("EN")){
			  languageImage = Image.createImage("/eng.png");
			  headerImage = Image.createImage("/main_header.png");
			}
			else {
				languageImage = Image.createImage("/hin.png");
				headerImage = Image.createImage("/main_header_hin.png");
				
			}
			 
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// the splash image holds four animation frames side by side
			splashSprite = new Sprite(splashImage,splashImage.getWidth() / 4,splashImage.getHeight());
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
  
		// Only the field is cleared; the sprite keeps its own reference to the frames it draws.
		splashImage = null;
		
		CoreMidlet.HEADER_HEIGHT = headerImage.getHeight();
		// The list gets the space between the bottom of the header and the top of the soft-key
		// bar.
		menu = new MenuList(mainMenuItems,0, headerImage.getHeight(),SoftKeys.height-softkeyBar.getHeight() );
   
    }
     
	/**
	 * Used for moves between menu states. It restarts track 0 when sound is on (`playTrack` skips
	 * a track that is already playing) and swaps the list items for the list states. Other values
	 * only change `state`.
	 */
	private void setState(int newState)
    {
		state = newState;
        if (MusicPlayer.instance.soundEnabled) {
        	MusicPlayer.instance.playTrack((byte) 0);
        }
        
        switch (state) {
            case 30: // main menu
            	menu.setItems(mainMenuItems);
            	break;
            case 40: // settings
                menu.setItems(settingsItems);
                break;
            case 41: // language
                menu.setItems(languageOptions);
                break;
            case 42: // sound
            	menu.setItems(soundOptions);
            	break;
            case 50: // help
                menu.setItems(helpItems);
                break;
            case 60: // level selection
                // The names use the localized "Level" word plus a 1-based number, for example
                // "Level 3" for index 2.
                levelNames = new String[12];
                String levelStr = (String) (CoreMidlet.getResource(
								CoreMidlet.SEL_LANGUAGE).getString("Level"));
                for (int i = 0; i < levelNames.length; i++) {
                	levelNames[i] = levelStr + " " + (i + 1);
                }
                menu.setItems(levelNames);
                break;
        }
    }
    

    
   
    
    /**
     * Re-reads the canvas size on every repaint, clears to white, then draws the current state.
     * Soft-key labels are set here, during painting, rather than on state change.
     */
    public final void renderScreen(Graphics g)
    {
    	 updateScreenSize();

       g.setColor(255, 255, 255);
       g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
           
    	   
    	 g.setClip(0, 0, SoftKeys.width, SoftKeys.height);
        switch(GameScreen.state) {
            case 10: // logo
            	updateScreenSize();

                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
                 
                    g.setClip(0, 0, SoftKeys.width, SoftKeys.height);
   
                      
                // The logo is optional: if it failed to load, the logo state shows only the white
                // screen.
                if(logoImage != null) {
            	 g.drawImage(logoImage, SoftKeys.centerX, SoftKeys.centerY, Graphics.HCENTER | Graphics.VCENTER);
             
                }
                SoftKeys.leftLabel = "";
                SoftKeys.rightLabel = "";
                break;

            case 20: // splash animation
            	g.setColor(0x3A3939);
                g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
                 
                if (splashSprite != null) {
                    

                	 splashSprite.setPosition(SoftKeys.width / 2 - splashSprite.getWidth() / 2,
                               SoftKeys.height / 2 - splashSprite.getHeight() / 2);
                   
                    splashSprite.paint(g);
                    // The language image is laid over the sprite only while the last frame is
                    // showing, which is the frame `run` holds before moving to the main menu.
                    if (splashSprite.getFrame() == (splashSprite.getFrameSequenceLength()-1) && languageImage != null) {
                    	
                    	 
                    	g.drawImage(languageImage, (SoftKeys.width - languageImage.getWidth()) / 2, 
                    			(this.getHeight()- languageImage.getHeight()) / 2, Graphics.TOP| Graphics.LEFT);
                    }
                   
                }
                break;

            // All list states share one layout: background, header, footer bar, then the menu on
            // top. Only the main menu offers "Exit" on the right soft key; the others offer
            // "Back".
            case 30:
            case 40:
            case 41:
            case 42:
            case 50:
            case 60:
                
            	g.setColor(0);
                g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
                 
                   
                g.setClip(0, 0, SoftKeys.width, SoftKeys.height);
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(softkeyBar, 0, SoftKeys.height - softkeyBar.getHeight(), Graphics.TOP | Graphics.LEFT);
                try {
					menu.paint(g);
				} catch (Exception e) {
					e.printStackTrace();
				}
          
                SoftKeys.leftLabel = "Select";
                
                if(state == 30) {
                	SoftKeys.rightLabel = "Exit";
                }
                else {
                	SoftKeys.rightLabel = "Back";
                }
                
                // Called on every repaint of a list state; `playTrack` returns early while track 0
                // is already playing, so this only restarts music that has stopped.
                MusicPlayer.instance.playTrack((byte) 0);
                break;

            // The help text screen has no header image. The title is drawn centred in yellow at y
            // = 10, and the music is stopped while reading.
            case 51: // help text
                g.setColor(0x000000);
                g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
               
                  
                g.setClip(0, 0, SoftKeys.width, SoftKeys.height);

                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(softkeyBar, 0, SoftKeys.height - softkeyBar.getHeight(), Graphics.TOP | Graphics.LEFT);
                try {
				
                	if(TextPager.instance != null) {
                             TextPager.instance.paintScreen(g);
                	}
                } catch (Exception e) {
    				e.printStackTrace();
    			}
                
                if(helpTitle != null ) {
                	g.setColor(0xFFFF00);
                	int startx = (SoftKeys.width - TextDraw.getFont().stringWidth(helpTitle)) / 2;
                	TextRenderer.drawTextStyled(g, helpTitle,startx, 10, Graphics.VCENTER | Graphics.LEFT, true);
                }
                SoftKeys.leftLabel = "Ok";
                SoftKeys.rightLabel = "";
                MusicPlayer.instance.stop();
                break;
            // The statistics text prepared by the "Game Statistics" item is drawn here through
            // `paintContent`.
            case 70: // ScoreBoard
            	g.setColor(0x000000);
                g.fillRect(0, 0, SoftKeys.width, SoftKeys.height);
               
                  
                g.setClip(0, 0, SoftKeys.width, SoftKeys.height);

                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(softkeyBar, 0, SoftKeys.height - softkeyBar.getHeight(), Graphics.TOP | Graphics.LEFT);
                try {
				
                	
                	if(TextPager.instance != null) {
                		TextPager.instance.paintContent(g, true);
                	}
                } catch (Exception e) {
    				e.printStackTrace();
    			}
                SoftKeys.leftLabel = "Ok";
                SoftKeys.rightLabel = "";
                MusicPlayer.instance.stop();
                break;
            case 100: // game play
            	PuzzleScreen.instance.drawScreen(g);
                break;
        }
    }
    
	/**
	 * Unlike `setState`, this only sets the field, so it changes neither the menu items nor the
	 * music. Entering 10 starts the splash thread before the MIDI players are loaded; `playTrack`
	 * stays silent until loading has finished.
	 */
	public static void enterState(int newState) {
		state = newState;
		if (state == 10) {
			new Thread(instance).start();
			MusicPlayer.instance.loadPlayers();
		}
	}
   
    /**
     * Key codes -7 and -6 are the soft keys, -5 is fire, -4 and -3 are right and left, -2 and -1
     * are down and up. States not listed under a key ignore it. For example, the right soft key
     * does nothing in states 10, 20, 51 and 70, where its label is blank.
     */
    public final void handleKey(int keyCode) {
    	 switch(keyCode) {
    	 
    	 case -7: // right soft key
    		 switch (state) {
    		 case 30: 
    			 CoreMidlet.midlet.exitApp();
    			
    			 break;
  
    		 case 40:
    		 case 60: {
    			 setState(30);
    			 break;
    		 }
    		 case 41: {
    			 setState(40);
    			 break;
    		 }
    		 case 42: {
    			 setState(40);
    			 break;
    		 }
    		 case 50: {
    			 // `returnToGame` is true only when help was opened from play through `showHelp`.
    			 // In that case Back goes straight back to the game instead of the main menu.
    			 if(returnToGame) {
    				 // Set directly rather than through `setState`, so the menu music is not
    				 // restarted before play resumes.
    				 state = 100;
    				  if (MusicPlayer.instance != null) {
    						MusicPlayer.instance.stop();
    					}
    				 PuzzleScreen.instance.resume();
    				 returnToGame = false;

    				 
    			 }
    			 else {
    			  setState(30);
    			 }
    			 break;
    		 }
    		 
    		 case 100: {
    			 PuzzleScreen.instance.handleKey(keyCode);
    			 break;
    		 }
    		 }		
    		 break;
    	
    	 case -6: // left soft key
    	 case -5: // fire
    		 switch (state) {
         
          case 30: 
              {
               
            	  switch (menu.selected) {
	                case 0: // Start Game
	                	setState(60);
	          
	                    break;

	                case 1: // Game Statistics
	                	{
	                	 state = 70;
	                 	 
	                	 TextPager.reset();
	                	 StringBuffer buf = new StringBuffer();
		                if(TextPager.instance != null)  {
		                                 
		                               	
		                	// `levelCount` starts at 1 and statistics are shown for levels 1 to
		                	// `levelCount - 1`, so 1 means no finished level and a localized "no
		                	// score" text is shown.
		                	if(levelCount == 1) {
		                		TextPager.instance.setText( "\n"+CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("no_score"), TextDraw.getFont(),
		    							SoftKeys.width - 8,  SoftKeys.height - 40 - font.lineHeight() - 5);
		                		 TextPager.setTopY(headerImage.getHeight()+10);
		                	}
		                	else {
		                	
		                		TextPager.setTopY( CoreMidlet.HEADER_HEIGHT);
		                		
		                		// With `levelCount` = 3, this writes entries for levels 1 and 2
		                		// from `levelTimes[0]` and `levelTimes[1]`. The "<linebrk>" marker
		                		// goes only between entries, not after the last one.
		                		for(int i =0; i < levelCount - 1; i++) {
		                			buf.append(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("Level"));
		                			buf.append(" : " + (i + 1));
		                			buf.append("\n");
		                			buf.append(CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("Time") + levelTimes[i]);
		                			if(i != levelCount - 2) {
		                		     buf.append("\n"+"<linebrk>"+ "\n");
		                			}
		                			
		                		}
		                		
		                		
		                		TextPager.instance.setText(buf.toString(),
		                		TextDraw.getFont(), SoftKeys.width - 8, SoftKeys.height - 40 - font.lineHeight() - 5);
		                	}
		                	
		                    TextPager.setBottomY(SoftKeys.height -20 - font.lineHeight());
		                    
		                    
		                }
	                	}
	                    break;

	                case 2: // Settings
	                	setState(40);
	                    break;

	                case 3: // Help
	                	returnToGame = false;
	                	 
	                	setState(50);
	                    break;
            	  }
               break;
               
              }
             case 40:
                  switch (menu.selected) {
                      case 0: // language selected
                      	setState(41);
                          break;
                      case 1:
                      	setState(42);
                          break;
                  }
                  break;

              case 41:
                  switch (menu.selected) {
                      case 0: // Hindi selected
                    	  CoreMidlet.SEL_LANGUAGE = "HI";
                      	break;
                      case 1:
                    	  CoreMidlet.SEL_LANGUAGE = "EN";
                      	break;
                  }
                  // The language is stored before the list is rebuilt. The header is reloaded in
                  // the new language, and both settings are saved together.
                  setState(40);
                  
                  reloadHeaderImage(); // because language changed
                  SettingsStore.instance.saveGeneralSettings();
                 
                  break;

              case 42:
                  switch (menu.selected) {
                      // Turning sound on starts the music at once; `setState(40)` below then finds
                      // it already playing.
                      case 0: { // sound - on selected
                    	  MusicPlayer.instance.setSoundEnabled(true);
                      	MusicPlayer.instance.playTrack((byte) 0);
                      	}
                      	break;
                      case 1: {
                    	MusicPlayer.instance.setSoundEnabled(false);
                      	
                      	break;
                      }
                  }
                   setState(40);
                  SettingsStore.instance.saveGeneralSettings();
                  break;

              // The pager is reset before each help page, so no text or image from an earlier page
              // is carried over.
              case 50:
            	  TextPager.reset();
                 
                  switch (menu.selected) {
                      case 0: // Description selected
                    	  TextPager.instance.setImage(logoImage);
                          helpTitle = (String) CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("Description");
                          if(TextPager.instance != null) {
                        	  // The "<myimg>" marker at the start of the text marks where the logo
                        	  // set just above goes in the page.
                        	  TextPager.instance.setText(
                   				   "<myimg>"+"\n"+CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("app_name")
                                   	+"\n"+"Version "+ CoreMidlet.APP_VERSION+"\n"+
                                    CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("about_app")+ "\n" + 
                                    CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("about_us")
                        		  , TextDraw.getFont(), SoftKeys.width - 8, SoftKeys.height - 40 - font.lineHeight() - 5);

 
                        	  
                                  TextPager.setTopY(CoreMidlet.HEADER_HEIGHT);
                      	          TextPager.setBottomY(SoftKeys.height -20 - font.lineHeight());
                    	  }
                	    	  
                      	break;
                      case 1:

                      	helpTitle = (String) CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("Instructions");

                    	  if(TextPager.instance != null) {
                    		  TextPager.instance.setText((String)CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("instro_det"),
                        			TextDraw.getFont(), SoftKeys.width - 8, SoftKeys.height - 40 - font.lineHeight() - 5);
                                    TextPager.setTopY(CoreMidlet.HEADER_HEIGHT);
                                    TextPager.setBottomY(SoftKeys.height -20 - font.lineHeight());
                    	  }
                    	   
                      	break;
                      case 2: {
                    	 
                    	  helpTitle = (String) CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("Disclaimer");
                    	  if(TextPager.instance != null) {
                    		  TextPager.instance.setText((String) CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString("disclaimer_d"),
                    			TextDraw.getFont(), SoftKeys.width - 8, SoftKeys.height - 40 - font.lineHeight() - 5);
                                    TextPager.setTopY(CoreMidlet.HEADER_HEIGHT);
                                    TextPager.setBottomY(SoftKeys.height -20 - font.lineHeight());
                    	  }
                      	break;
                      }
                  }
                  // Set directly, so the help items stay in the menu and the Ok key in state 51
                  // can return to the same list.
                  state = 51;
                	
                  break;

              case 51: {
            	  // Going through `setState` restarts the menu music, which was stopped while the
            	  // help text was shown.
            	  setState(50);
            	  break;
              }
              case 60: {
            	  // Only indexes below `levelCount` are unlocked: with `levelCount` = 1, only
            	  // "Level 1" (index 0) starts. A game is started only when no game thread exists,
            	  // with the level number passed as 1-based.
            	  if(menu.selected < levelCount) {
                	 
               		 if(RSMidlet.gameThread == null) {
                		 GameScreen.state = 100;
                		 CoreMidlet.midlet.startGame(menu.selected+1 );
                		 if (MusicPlayer.instance != null) {
                				MusicPlayer.instance.stop();
                			}
                		 // The selection is reset to 0 so the next list shown opens at its first
                		 // item.
                		 menu.selected = 0;
               		 }
                      break;
                }
                  // a locked level falls through to the game screen's key handling
              }
              case 100: {
            	  PuzzleScreen.instance.handleKey(keyCode);
            	  	 
            	  break;
              }
              case 70: {
            	  setState(30);
            	  break;
              }
		}
		
		break;

    	 case -4: // right
    	 case -3: // left
    		    		 
    		 switch (state) {
	          case 100: {
					
	        			 PuzzleScreen.instance.handleKey(keyCode);
						
		             
					break;
				}
    		 }
    		 
    	 
		 break;
    	 case -2: // down
    	 case -1: // up
    		  
    		 switch (state) {
	          case 30:
	          case 40:
	          case 41:
	          case 42:
	          case 50:
	          case 60: {
	              menu.moveSelection(keyCode);
	              break;
	          }

			// The text screens scroll with up and down through the shared pager instead of the
			// menu list.
			case 51:
			case 70:
				TextPager.instance.handleKey(keyCode);
				break;
			case 100: {
				PuzzleScreen.instance.handleKey(keyCode);
				break;
			}
    		 }
   		 
    	 
    		 break;
    	 // Only these number keys are passed to the game during play; 1, 3 and 7 are not handled
    	 // in any state.
    	 case Canvas.KEY_POUND:
    	 case Canvas.KEY_STAR:
    	 case Canvas.KEY_NUM0:
    	 case Canvas.KEY_NUM2:
    	 case Canvas.KEY_NUM4:
    	 case Canvas.KEY_NUM5:
    	 case Canvas.KEY_NUM6:
    	 case Canvas.KEY_NUM8:
    	 case Canvas.KEY_NUM9:
    			 			 
    		 switch (state) {
	          case 100: {
					
	        			 PuzzleScreen.instance.handleKey(keyCode);
	        			
						
		             
					break;
				}
    		 }
    		 
    	 
		 break;
    	 }
    }
  
    
    
    /**
     * Any exception, including an interrupted sleep, is printed and ends the thread. Each
     * animation step first waits on the midlet's `sem`, so the speed of the logo and splash also
     * depends on whatever releases it.
     */
    public final void run()
    {
       System.out.println("width = " + SoftKeys.width);
       System.out.println("Height = " + SoftKeys.height);
       
       if(CoreMidlet.isExitApp) return;

    	 
        try
        {
            // The logo stays for one wait on `sem` plus one second before the splash begins.
            if (GameScreen.state == 10) {
                {
                	CoreMidlet.midlet.sem.acquire();
                	
                   Thread.sleep(1000);
                    GameScreen.state = 20;
                }
            }
            // Each pass waits, sleeps 900 ms and shows the next frame. With four frames this takes
            // three passes to reach the last frame and one more to leave it. Leaving it switches
            // to the main menu and sets track 0 to loop 50 times.
            while(GameScreen.state == 20) {
            	CoreMidlet.midlet.sem.acquire();
            	
            	Thread.sleep(900);
            	  if (splashSprite != null) {

                      if (splashSprite.getFrame() < (splashSprite.getFrameSequenceLength() - 1)) {
                          splashSprite.nextFrame();

                          splashSprite.setPosition(SoftKeys.width / 2 - splashSprite.getWidth() / 2,
                                  SoftKeys.height / 2 - splashSprite.getHeight() / 2);

                      } else {
                          splashSprite = null;
                          GameScreen.state = 30;
                        	MusicPlayer.instance.setLoopCount(
       							(byte) 0, 50);
                      }
                  }
             
            	  	// A second wait on `sem` in each pass, so each frame costs two acquires.
            	  	CoreMidlet.midlet.sem.acquire();
            }
           
            if(GameScreen.state == 30) {
            	CoreMidlet.midlet.sem.acquire();
            }
            CoreMidlet.midlet.sem.acquire();
            // The thread's last step, once the splash is finished, is to ask for garbage
            // collection.
            System.gc();
            Runtime.getRuntime().gc();
          }
        
         
         
      catch(Exception e)
        {
            e.printStackTrace();
        }
    	
    }

  

    

    
    /**
     * Left empty; the size is read again on every repaint through `updateScreenSize`.
     */
    public final void sizeChanged(int w, int h)
    {
    }

	public final void showLevels() {
		setState(60);
		
	}

	/**
	 * Called by RSMidlet on each start once it is not paused: shows this screen again.
	 */
	public final void resumeScreen() {
		CoreMidlet.switchDisplay(instance);
		repaint();
	}

	public final void returnToMainMenu() {
		setState(30);
		CoreMidlet.switchDisplay(instance);
		
	}

	/**
	 * The flag is set after `setState`, so that Back from the help list goes back to the game
	 * instead of the main menu.
	 */
	public final void showHelp() {
			setState(50);
			returnToGame = true;
		
	}
	
	/**
	 * The centre point is recomputed only when the width changes: a 240x320 screen gives (120,
	 * 160), and a change in height alone keeps the old `centerY`.
	 */
	private void updateScreenSize()
    {
        SoftKeys.height = getHeight();
        SoftKeys.width = getWidth();
        
      
        {
	
	         if (SoftKeys.centerX != (SoftKeys.width / 2))
             {
                 SoftKeys.centerX = SoftKeys.width / 2;
                 SoftKeys.centerY = SoftKeys.height / 2;
               
             }
        }
       
    }
	
	/**
	 * If loading fails, the exception is printed and the previous header image stays in place.
	 */
	public static void reloadHeaderImage() {
		  if(CoreMidlet.SEL_LANGUAGE.equals("EN")){
			   
			  try {
				headerImage = Image.createImage("/main_header.png");
					  
				} catch (IOException e) {
					e.printStackTrace();
				}
			  
			}
			else {
				try {
					headerImage = Image.createImage("/main_header_hin.png");
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
			}
	}
	
}
