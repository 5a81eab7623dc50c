/*
 * Vertical menu that paints rows first to last from items, highlights the selected row and adds a
 * scrollbar when the items outnumber the visible rows. Row height is the shared font's line height
 * plus 5, and vis is the number of rows that fit between the top and bottom y. moveSelection and
 * setItems change selected, then call adjustWindow, which slides first and last so the selection
 * stays on screen. Labels are translated through CoreMidlet resources except in certain GameScreen
 * states.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuList {
    public String[] items;
    public Image selectionIcon;
    public int textX;
    public int highlightColor = 10839073;
    public int textColor = 268435455;
    private int top;
    public int rowHeight;
    public int rowWidth;
    public int vis;
    public boolean scrollable;
    public int count;
    public int selected;
    public int first;
    public int last;
    public Image lockIcon;

    public BitmapFont font;

    public MenuList(String[] items, int leftX, int topY, int bottomY) {
        this.selectionIcon = null;
        this.lockIcon = null;

        this.rowHeight = BitmapFont.getInstance().lineHeight() + 5;

        this.scrollable = false;
        this.count = 0;
        this.selected = 0;
        this.first = 0;
        this.last = 0;
        this.items = items;

        setup(leftX, topY, bottomY);
    }

    private void setup(int leftX, int topY, int bottomY) {

        try {
            this.selectionIcon = Image.createImage("/car-icon_new.png");
            this.lockIcon = Image.createImage("/lock.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The text column starts after the selection icon. With top 40, bottom 300 and line height
        // 15, rows are 20 px and vis is 13.
        this.textX = leftX + this.selectionIcon.getWidth();
        this.top = topY;
        this.vis = (bottomY - topY) / this.rowHeight;

        this.updateCount();
        // With more items than fit, the first window is rows 0 to vis - 1; otherwise every item is
        // shown.
        if (this.count > this.vis) {
            this.last = this.vis - 1;
        } else {
            this.last = this.items.length - 1;
        }

        try {
        	this.font = BitmapFont.getInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        try {
            if (this.items != null) {
                int mainY = this.top;
                for (int i = this.first; i <= this.last; ++i) {
                    this.rowWidth = SoftKeys.width - this.textX;

                    // Selected item icon and highlight
                    if (i == this.selected) {
                    	// In state 60 the selection icon is left out, and rows at or past
                    	// GameScreen.levelCount get the lock icon in that spot.
                    	if(GameScreen.state != 60){
                    		g.drawImage(this.selectionIcon, 0,mainY + 2 + 2,Graphics.TOP | Graphics.LEFT);
                    	}

                        g.setColor(this.highlightColor);
                        g.fillRect(this.textX, mainY + 2 + 2, rowWidth, this.rowHeight);
                        g.setColor(0x4A0000);
                        g.drawRect(this.textX, mainY + 2 + 2, rowWidth, this.rowHeight);
                    }
                    // Lock icon for levels from levelCount on
                    if (GameScreen.state == 60) {
                    	 if(i >=GameScreen.levelCount){
                    		g.drawImage(this.lockIcon, 0,mainY + 2 + 2,Graphics.TOP | Graphics.LEFT);
                    	 }
                    }
                    
                    
                    g.setColor(this.textColor);
                    // With language "EN", state 41 looks items up in the "HI" resource and other
                    // states draw the raw strings. With any other language, state 60 draws the raw
                    // strings and other states use the selected language's resource.
                    if (CoreMidlet.SEL_LANGUAGE.equals("EN")) {
                        if (GameScreen.state == 41) {
                            this.font.drawString(g, (String) CoreMidlet.getResource("HI").getString(items[i]), this.textX + 2, mainY + 2 + 2 + 2, 5);
                        } else {
                            this.font.drawString(g, this.items[i], this.textX + 2, mainY + 2 + 2 + 2, 5);
                        }
                    } else {
                    	  if (GameScreen.state == 60) {
                    		  this.font.drawString(g, this.items[i],this.textX + 2, mainY + 2 + 2 + 2, 5);
                    	  } else{	
                    	        this.font.drawString(g, (String) CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).getString(items[i]), this.textX + 2, mainY + 2 + 2 + 2, 5);
                    	  }
                    }

                    mainY += this.rowHeight;
                }

                // The bar runs from the menu top to the screen height minus the footer, along the
                // right edge of SoftKeys.width.
                if (this.scrollable) {
                    drawScrollbar(g, this.top, SoftKeys.width,SoftKeys.height - CoreMidlet.FOOTER_HEIGHT, 3);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Direction -1 moves up and -2 moves down, and both wrap around the ends. Other values are
     * ignored.
     */
    public final void moveSelection(int dir) {
        switch (dir) {
            case -1:
                if (this.selected > 0) {
                    if (this.count > 0) {
                        this.selected--;
                    }
                } else {
                    this.selected = this.count - 1;
                }
                this.adjustWindow();
                return;
            case -2:
                if (this.selected < this.count - 1) {
                    ++this.selected;
                } else {
                    this.selected = 0;
                }
                this.adjustWindow();
                return;
            default:
                return;
        }
    }

    public final void setItems(String[] items) {
        this.items = items;
        this.selected = 0;
        this.updateCount();
        if (this.count > this.vis) {
            this.last = this.vis - 1;
        } else {
            this.last = this.items.length - 1;
        }
        this.adjustWindow();
    }

    /**
     * Example with 20 items and vis 13: moving from 12 to 13 gives first 1 and last 13, and
     * wrapping up from 0 to 19 gives first 7 and last 19. The third branch grows a short window
     * upward by one row. The final clamps keep last below count and first at least 0.
     */
    private void adjustWindow() {
        if (this.selected < this.first) {
            this.first = this.selected;
            this.last = this.first + this.vis - 1;
        } else if (this.selected > this.last) {
            this.last = this.selected;
            this.first = this.last - this.vis + 1;
        } else if (this.last - this.first < this.vis - 1) {
            --this.first;
        }

        if (this.last >= this.count) {
            this.last = this.count - 1;
        }

        if (this.first < 0) {
            this.first = 0;
        }
    }

    private void updateCount() {
        this.count = this.items.length;

        if (this.count > this.vis) {
            this.scrollable = true;
        } else {
            this.scrollable = false;
        }
    }

    /**
     * bottom is the y of the bottom edge. Top 40, bottom 300 and 13 items give a 260
     * px track and 19 px segments (259 / 13).
     */
    private void drawScrollbar(Graphics g, int y, int width, int bottom,int size) {
        if (this.count > 0 && this.count > this.vis) {
            int barHeight = bottom - y;
            int segment = (barHeight - 1) / this.count;
            g.setColor(0x000000);
            g.fillRect(width - 3, y, 3, bottom - y);
            // The handle moves one segment per index. The last item is pinned to bottom - segment
            // so the handle meets the bottom despite rounding; in the example above, item 12 would
            // sit at 269 but is drawn at 281.
            int handleY = y + (this.selected * segment) + 1;

            if (this.selected == (this.count - 1)) {
                handleY = (bottom - segment);
            }

            g.setColor(0xFFFF00);
            g.fillRect(width - 3, handleY, 3, segment);
        }
    }
}
