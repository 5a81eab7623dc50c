package com.drareto.lang;

/**
 * @description  Turns Unicode text into the glyph codes that BitmapFont draws: Latin through
 *               UniToEN into English-font codes, Devanagari into Hindi-font codes 32 + glyph.
 */
public class UnicodeToIndic {

	/** First and last character of the Devanagari block; its glyphs start at Hindi glyph 1. */
	private static final char DEVANAGARI_FIRST = '\u0900';
	private static final char DEVANAGARI_LAST = '\u097F';
	private static final char VOWEL_SIGN_I = '\u093F';
	private static final char NUKTA = '\u093C';

	private final GlobalVariable uini = new GlobalVariable();
	private UniToLang converter;

	/**
	 * Carries the output and the character in hand between UniToEN and convert.
	 */
	public static class GlobalVariable {
		public StringBuffer output;
		public char currentChar;
	}

	/*****************************************************************************
	 *@Param[in] 	: lang, the language whose script is converted. The fonts hold Devanagari
	 *				  only, so every language goes through UniToEN and then convert.
	 ******************************************************************************/
	public void setLanguage(String lang) {
		converter = new UniToEN();
	}

	/*****************************************************************************
	 *@Param[in] 	: text, Unicode text
	 *@Param[out] 	: The glyph codes BitmapFont draws and measures
	 ******************************************************************************/
	public String toGlyphCodes(String text) {
		return converter.convert(text, uini);
	}

	/*****************************************************************************
	 *@Description 	: Gives each Devanagari character its Hindi-font code and moves the vowel
	 *				  sign i in front of its consonant; every other character stays.
	 ******************************************************************************/
	public static void convert(GlobalVariable uini) {
		StringBuffer source = uini.output;
		uini.output = new StringBuffer();
		// Where the last consonant (with its nukta) starts in the output, -1 after anything else.
		int consonantAt = -1;
		for (int i = 0; i < source.length(); ++i) {
			uini.currentChar = source.charAt(i);
			if (uini.currentChar < DEVANAGARI_FIRST || uini.currentChar > DEVANAGARI_LAST) {
				uini.output.append(uini.currentChar);
				consonantAt = -1;
				continue;
			}
			char code = (char) (32 + 1 + uini.currentChar - DEVANAGARI_FIRST);
			if (uini.currentChar == VOWEL_SIGN_I && consonantAt >= 0) {
				// Stored after its consonant, shown before it.
				uini.output.insert(consonantAt, code);
			} else {
				if (isConsonant(uini.currentChar)) {
					consonantAt = uini.output.length();
				} else if (uini.currentChar != NUKTA) {
					consonantAt = -1;
				}
				uini.output.append(code);
			}
		}
	}

	private static boolean isConsonant(char ch) {
		return (ch >= '\u0915' && ch <= '\u0939') || (ch >= '\u0958' && ch <= '\u095F');
	}
}
