/*
 * Renders two TrueType fonts into 20-pixel-high glyphs with antialiasing off and writes each font
 * as a table of widths, plus leading and advance tables for Hindi, followed by a one-bit BMP of
 * all glyphs side by side. main makes 225 glyphs per font: 95 ASCII glyphs for English, and the
 * space and 128 Devanagari glyphs for Hindi. The rest are left empty with width 0. render crops
 * each glyph to its inked columns and write packs them into the strip.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes /EN.fnt and /HI.fnt, the bitmap fonts BitmapFont reads, from DejaVu Sans and Lohit
 * Devanagari (Debian's fonts-dejavu-core and fonts-lohit-deva). Not run by the build or CI:
 * java tools/FontMaker.java src/main/resources
 * EN glyph i is ASCII 32 + i; HI glyph 0 is the space and HI glyph 1 + k is U+0900 + k.
 */
public class FontMaker {
    static final int HEIGHT = 20, BASELINE = 15, GLYPHS = 225;

    public static void main(String[] args) throws Exception {
        Font en = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")).deriveFont(13f);
        Font hi = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/lohit-devanagari/Lohit-Devanagari.ttf")).deriveFont(15f);
        Glyph[] enGlyphs = new Glyph[GLYPHS], hiGlyphs = new Glyph[GLYPHS];
        for (int i = 0; i < GLYPHS; i++) {
            enGlyphs[i] = i < 95 ? render(en, (char) (32 + i), true) : new Glyph();
            // Glyph 0 is the English-font space; 0x8FF + i puts glyph 1 at U+0900 and glyph 128 at
            // U+097F.
            hiGlyphs[i] = i == 0 ? render(en, ' ', false) : i <= 128 ? render(hi, (char) (0x8FF + i), false) : new Glyph();
        }
        write(new File(args[0], "EN.fnt"), enGlyphs, false);
        write(new File(args[0], "HI.fnt"), hiGlyphs, true);
    }

    static class Glyph {
        int width, leading, advance;
        boolean[][] ink = new boolean[HEIGHT][0];
    }

    /** English glyphs start at the pen and take the advance less BitmapFont's one-pixel gap. */
    static Glyph render(Font font, char ch, boolean english) {
        FontRenderContext frc = new FontRenderContext(null, false, false);
        GlyphVector gv = font.createGlyphVector(frc, new char[] { ch });
        // The pen starts at x 40 in a 120-pixel image, so ink left of the pen stays inside.
        int pad = 40, size = 120;
        BufferedImage img = new BufferedImage(size, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setColor(Color.WHITE);
        g.drawGlyphVector(gv, pad, BASELINE);
        int left = Integer.MAX_VALUE, right = -1;
        for (int x = 0; x < size; x++)
            for (int y = 0; y < HEIGHT; y++)
                if ((img.getRGB(x, y) & 0xFF) > 127) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
        int advance = Math.round(gv.getGlyphMetrics(0).getAdvance());
        Glyph glyph = new Glyph();
        if (english) {
            left = pad;
            // The width is at least advance - 1: right = pad + advance - 2, so an advance of 8
            // gives width 7 or more.
            right = Math.max(right, pad + advance - 2);
        } else if (right < 0) {
            left = pad;
            right = pad - 1;
        }
        glyph.width = right - left + 1;
        glyph.leading = left - pad;
        // The advance is counted from where the ink starts: ink at x 42 with advance 9 gives
        // leading 2 and advance 7.
        glyph.advance = advance - glyph.leading;
        glyph.ink = new boolean[HEIGHT][glyph.width];
        for (int y = 0; y < HEIGHT; y++)
            for (int x = 0; x < glyph.width; x++)
                glyph.ink[y][x] = (img.getRGB(left + x, y) & 0xFF) > 127;
        return glyph;
    }

    /** Widths, for HI also leading and advance widths, then a 1-bit BMP of the glyph strip. */
    static void write(File file, Glyph[] glyphs, boolean widthTables) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int stripWidth = 0;
        for (Glyph glyph : glyphs) {
            out.write(glyph.width);
            stripWidth += glyph.width;
        }
        if (widthTables) {
            for (Glyph glyph : glyphs) out.write(glyph.leading);
            for (Glyph glyph : glyphs) out.write(glyph.advance);
        }
        // BMP rows are padded to 4 bytes: a 700-pixel strip needs (731 / 32) * 4 = 88 bytes.
        int rowBytes = (stripWidth + 31) / 32 * 4;
        int pixelBytes = rowBytes * HEIGHT;
        // 62 bytes = the 14-byte file header, the 40-byte info header and two 4-byte palette
        // entries.
        byte[] bmp = new byte[62 + pixelBytes];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putLittleEndian(bmp, 2, bmp.length);
        putLittleEndian(bmp, 10, 62);
        putLittleEndian(bmp, 14, 40);
        putLittleEndian(bmp, 18, stripWidth);
        // A positive height means rows are stored from the bottom up.
        putLittleEndian(bmp, 22, HEIGHT);
        bmp[26] = 1;
        bmp[28] = 1;
        putLittleEndian(bmp, 34, pixelBytes);
        putLittleEndian(bmp, 46, 2);
        bmp[58] = bmp[59] = bmp[60] = (byte) 255; // palette entry 1 is white, entry 0 black
        int x0 = 0;
        for (Glyph glyph : glyphs) {
            for (int y = 0; y < HEIGHT; y++)
                for (int x = 0; x < glyph.width; x++)
                    if (glyph.ink[y][x]) {
                        int bit = x0 + x;
                        // Row y goes to HEIGHT - 1 - y because rows are bottom-up, and the high
                        // bit of each byte is the leftmost pixel.
                        bmp[62 + (HEIGHT - 1 - y) * rowBytes + bit / 8] |= 0x80 >> (bit % 8);
                    }
            x0 += glyph.width;
        }
        out.write(bmp);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
    }

    static void putLittleEndian(byte[] b, int at, int value) {
        // Least significant byte first, as BMP headers require.
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (value >> (8 * i));
    }
}
