/*
 * Renders and measures text with two 1-bit bitmap fonts, a Hindi one and an English one, loaded
 * from /HI.fnt and /EN.fnt into FontData objects. Text first goes through a UnicodeToIndic
 * converter set to "HI". Each resulting code picks a glyph in one of the fonts, and the glyph's
 * pixels are read out of that font's bitmap strip and plotted one point at a time. drawAligned
 * turns an anchor into a top-left position using stringWidth and lineHeight, then draws. A bold
 * flag set through setBold lasts for only one drawAligned call.
 */
package unnamed;

import com.drareto.lang.UnicodeToIndic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {

    /**
     * These two sizes are added into pixelOffset (54 + 8 = 62) once a font loads, which is where
     * pixel rows start inside bitmapData.
     */
    public byte headerSize = 54;
    public byte paletteSize = 8;
    public int pixelOffset = 0;
    public int bitmapOffset = 0;
    public static BitmapFont instance;
    public UnicodeToIndic lanConverter;
    public FontData hindiFont;
    public FontData englishFont;
    /**
     * Static, so it applies to any drawing until drawAligned clears it.
     */
    private static boolean bold;

    /**
     * Creates the shared font lazily. The constructor also assigns instance, so creating a
     * BitmapFont directly replaces the one returned here.
     */
    public static BitmapFont getInstance() {
        if (instance == null) {
            instance = new BitmapFont();
        }
        return instance;
    }

    public BitmapFont() {
        this.lanConverter = null;
        this.hindiFont = null;
        this.englishFont = null;
        this.pixelOffset = 0;
        instance = this;
        System.out.println("************************************** FONT ONLY ONE TIME **********************************");
        if (this.lanConverter == null)
            this.lanConverter = new UnicodeToIndic();

        this.lanConverter.setLanguage("HI");

        this.hindiFont = new FontData("/HI.fnt");
        this.englishFont = new FontData("/EN.fnt");
    }

    /**
     * Reads the whole resource in 512-byte chunks, then splits it. Bytes 0 to 222 are per-glyph
     * widths. For files whose name lacks "EN", 225 leading widths and 225 advance widths follow.
     * The rest is a BMP image that holds every glyph side by side in one strip. If the resource is
     * missing, the method returns early and leaves the arrays null.
     */
    private void loadFontFile(FontData data) {
      InputStream inputStream = null;

        try {
            inputStream = this.getClass().getResourceAsStream(data.fileName);
            if (inputStream == null) {
                return;
            }

            byte[] buffer = new byte[512];
            int bytesRead;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            byte[] fileData = baos.toByteArray();
            baos.close();
            if (fileData != null) {
                data.charOffsets = new int[225];
                data.charOffsets[0] = 0;
                int idx = 1;
                // Prefix sums turn the widths into each glyph's starting column in the strip:
                // widths 5 and 3 give offsets 0, 5 and 8. Slot 224 later gets the full bitmap
                // width, so the last glyph runs to the strip edge.
                while (idx < 224) {
                    data.charOffsets[idx] = data.charOffsets[idx - 1]
                            + fileData[idx - 1];
                    ++idx;
                }
                // English font files carry no width tables
                int leadingCount = data.fileName.indexOf("EN") > -1 ? 0 : 225;
                data.leadingWidths = new byte[leadingCount];
                System.arraycopy(fileData, 225, data.leadingWidths, 0, leadingCount);
                int advanceCount = data.fileName.indexOf("EN") > -1 ? 0 : 225;
                data.advanceWidths = new byte[advanceCount];
                System.arraycopy(fileData, 225 + leadingCount, data.advanceWidths, 0,advanceCount);
                // This is 675 for a Hindi file and 225 for the English file.
                this.bitmapOffset = 225 + advanceCount + leadingCount;
                data.bitmapData = new byte[fileData.length - this.bitmapOffset];
                System.arraycopy(fileData, this.bitmapOffset, data.bitmapData, 0,data.bitmapData.length);
                // Width and height come from the BMP header fields at offsets 18 and 22, read
                // little-endian from their low two bytes.
                data.bitmapWidth = (data.bitmapData[18] & 255)+ 256 * (data.bitmapData[19] & 255);
                data.bitmapHeight = (data.bitmapData[22] & 255)+ 256 * (data.bitmapData[23] & 255);
                this.pixelOffset = this.headerSize + this.paletteSize;
                // Bytes per row are the width in bits rounded up to whole bytes. For example, 1000
                // px gives 125, which the loop below raises to 128.
                int bytesPerRow = data.bitmapWidth / 8;
                if (bytesPerRow * 8 < data.bitmapWidth) {
                    ++bytesPerRow;
                }

                // Rows are padded to a multiple of four bytes
                while (true) {
                    if (bytesPerRow % 4 == 0) {
                        data.rowBytes = bytesPerRow;
                        data.charOffsets[224] = data.bitmapWidth;
                        return;
                    }

                    ++bytesPerRow;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Draws glyph by glyph starting at x. A Hindi glyph adds its leading width before it and its
     * advance width after it. An English glyph adds its width, plus one pixel for any code other
     * than 32. Drawing stops once x reaches the clip width, and an exception inside a glyph ends
     * the whole string.
     */
    private void drawText(String text, int x, int y, Graphics g) {
        if (text == null) {
            return;
        }
        // Text is drawn and measured only after passing through lanConverter.toGlyphCodes.
        String converted = this.lanConverter.toGlyphCodes(text);
        FontData glyphFont;
        int i = 0;
        while (i < converted.length()) {
            int charIndex = converted.charAt(i) - 32;
            boolean isEnglish = isEnglishCode(converted.charAt(i));
            // For an English code c the glyph index is ((32 - c) & 255) - 32. For example, c =
            // 0xFFBF gives charIndex 65439, whose negated low byte is 97, which gives glyph 65.
            if (isEnglish || charIndex < 0) {
                charIndex = -charIndex & 255;
                charIndex = (char) (charIndex - ' ');
                glyphFont = this.englishFont;
            } else {
                glyphFont = this.hindiFont;
                x += this.hindiFont.leadingWidths[charIndex];
            }
            int glyphWidth = glyphFont.charOffsets[charIndex + 1]
                    - glyphFont.charOffsets[charIndex];
            try {
                for (int row = 0; row < glyphFont.bitmapHeight; ++row) {
                    int col = 0;
                    while (col < glyphWidth) {
                        // bitPos is the pixel's column in the whole strip. nextByteBoundary / 8 -
                        // 1 equals bitPos / 8, the byte that holds it, and bitIndex counts from
                        // bit 7 for the leftmost pixel. For bitPos 13 that is byte 1, bit 2.
                        int bitPos = col + glyphFont.charOffsets[charIndex];
                        int nextByteBoundary = bitPos + (8 - bitPos % 8);
                        // Bitmap rows are stored bottom-up
                        int byteIndex = (glyphFont.rowBytes * (glyphFont.bitmapHeight - row - 1))
                                + nextByteBoundary / 8 - 1;
                        byteIndex += this.pixelOffset;
                        byte bits = glyphFont.bitmapData[byteIndex];
                        int bitIndex = 7 - (col + glyphFont.charOffsets[charIndex])
                                % 8;
                        // A zero byte skips its remaining bits. At bitIndex 2 the column advances
                        // 2 here and 1 below, which lands it on the next byte.
                        if (bits == 0) {
                            col += bitIndex;
                        } else if ((bits & 1 << bitIndex) != 0) {
                            g.drawLine(x + col, y + row, x + col, y + row);
                            // Bold repeats each lit pixel one column to the right, and the advance
                            // grows by one per non-space code to make room for it.
                            if (bold) {
                                g.drawLine(1 + (x + col), y + row,
                                        1 + (x + col), y + row);
                            }
                        }
                        col++;
                    }
                }
                if (glyphFont == this.hindiFont) {
                    x += this.hindiFont.advanceWidths[charIndex];
                } else {
                    x += glyphWidth;
                    if (converted.charAt(i) != 32) {
                        x++;
                    }
                }
                if (bold && converted.charAt(i) != 32) {
                    x++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            i++;
            // The check uses the clip width alone, not clip x plus width.
            if (x >= g.getClipWidth()) {
                return;
            }
        }
        return;
    }

    public final int charWidth(char ch) {
        return this.stringWidth(String.valueOf(ch));
    }

    public final int stringWidth(String text) {
        return measureText(text, false);
    }

    /**
     * Sums a width for each converted code. An English glyph counts its width plus one, except for
     * glyph 0. A Hindi glyph counts its leading plus advance width. includeSpacing adds one per
     * character of the unconverted text, and stringWidth passes false.
     */
    private int measureText(String text, boolean includeSpacing) {
        if (text == null) {
            return 0;
        }
        int totalWidth = 0;

        String converted = this.lanConverter.toGlyphCodes(text);
        int length = converted.length();
        for (int i = 0; i < length; ++i) {
            int actualWidth;
            char offsetIndex = (char) (converted.charAt(i) - 32);
            if (isEnglishCode(offsetIndex)) {
                char lowByte = (char) ((-offsetIndex & 255) - 32);
                actualWidth = this.englishFont.charOffsets[lowByte + 1]
                        - this.englishFont.charOffsets[lowByte];
                if (lowByte != 0) {
                    ++actualWidth;
                }
            } else {
                actualWidth = this.hindiFont.advanceWidths[offsetIndex]
                        + this.hindiFont.leadingWidths[offsetIndex];
            }
            totalWidth += actualWidth;
        }
        if (includeSpacing) {
            totalWidth += text.length();
        }
        return totalWidth;
    }

    /**
     * Codes above 0xFDE8 use the English font; all other codes index the Hindi tables.
     */
    private static boolean isEnglishCode(char ch) {
        return ch > '\ufde8';
    }

    /**
     * Returns the taller of the two fonts, so mixed-script lines share one height.
     */
    public final int lineHeight() {
        return this.hindiFont.bitmapHeight > this.englishFont.bitmapHeight ? this.hindiFont.bitmapHeight : this.englishFont.bitmapHeight;
    }

    /**
     * Holds one font's tables. The constructor loads the file at once through loadFontInto, so the
     * tables are filled as soon as the object exists.
     */
    public class FontData {
        public String fileName;
        public int charOffsets[];
        public byte[] leadingWidths;
        public byte[] advanceWidths;
        public byte[] bitmapData;
        public int bitmapWidth;
        public int bitmapHeight;
        public int rowBytes;

        private FontData(String fileName) {
            this.charOffsets = null;
            this.leadingWidths = null;
            this.advanceWidths = null;
            this.rowBytes = 0;
            this.fileName = fileName;
            BitmapFont.loadFontInto(BitmapFont.this, this);
        }
    }

    public final int textWidth(String text) {
        return this.stringWidth(text);
    }

    /**
     * The anchor argument is ignored; text is always placed with its top-left corner at x, y.
     */
    public final void drawString(Graphics g, String text, int x, int y,  int anchor) {
        this.drawAligned(g, text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Shifts x and y by the measured width and lineHeight. For example, HCENTER|VCENTER with width
     * 40 and line height 16 at (120, 100) draws from (100, 92). In bold, centering also subtracts
     * half the unconverted text length. Anchor 0 acts as TOP|LEFT, and an unlisted anchor draws
     * nothing and leaves bold set.
     */
    public final void drawAligned(Graphics g, String text, int x, int y,int anchor) {
        switch (anchor) {
            case 0:
            case Graphics.TOP | Graphics.LEFT:
                break;
            case Graphics.HCENTER | Graphics.VCENTER:
                x -= this.textWidth(text) / 2;
                if (bold) {
                    x -= text.length() / 2;
                }
                y -= this.lineHeight() / 2;
                break;
            case Graphics.VCENTER | Graphics.LEFT:
                y -= this.lineHeight() / 2;
                break;
            case Graphics.VCENTER | Graphics.RIGHT:
                x -= this.textWidth(text);
                y -= this.lineHeight() / 2;
                break;
            case Graphics.HCENTER | Graphics.TOP:
                x -= this.textWidth(text) / 2;
                if (bold) {
                    x -= text.length() / 2;
                }
                break;
            case Graphics.TOP | Graphics.RIGHT:
                x -= this.textWidth(text);
                break;
            case Graphics.HCENTER | Graphics.BOTTOM:
                x -= this.textWidth(text) / 2;
                if (bold) {
                    x -= text.length() / 2;
                }
                y -= this.lineHeight();
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                y -= this.lineHeight();
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                x -= this.textWidth(text);
                y -= this.lineHeight();
                break;
            default:
                return;
        }
        this.drawText(text, x, y, g);
        // Because bold is reset after each draw, setBold must be called again before every bold
        // string.
        bold = false;
    }

    public static void loadFontInto(BitmapFont font, BitmapFont.FontData data) {
        font.loadFontFile(data);
    }

    public final void setBold(boolean val) {
    	bold = val;
    }
}
