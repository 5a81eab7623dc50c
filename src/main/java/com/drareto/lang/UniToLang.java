package com.drareto.lang;

/**
 * @description  Converts a source string into the glyph codes of one language's fonts
 */
public interface UniToLang {

	public String convert(String sourceStr, UnicodeToIndic.GlobalVariable uini);
}
