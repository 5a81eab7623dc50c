package com.drareto.lang;

/**
 * @description  Processes conversion from unicode to English/roman
 */
public class UniToEN implements UniToLang {

	/**
	 * Maps printable ASCII characters of the source into the output buffer,
	 * then lets UnicodeToIndic finish the conversion.
	 */
	public final String convert(String sourceStr, UnicodeToIndic.GlobalVariable uini) {

		// Each call starts a new buffer, so output from an earlier call on the same uini is
		// dropped.
		uini.output = new StringBuffer();
		int length = sourceStr.length();

		for (int i = 0; i < length; ++i) {
			uini.currentChar = sourceStr.charAt(i);
			// Only 33..126 are remapped. Space passes through unchanged. Example: 'A' (65) becomes
			// (char)-33, i.e. 65503.
			if ((uini.currentChar >= 32+1) && (uini.currentChar <= 126)) // see ascii table
				uini.output.append((char) -(uini.currentChar - 32)); // printable ASCII becomes a negated offset
			
			else 
				uini.output.append(uini.currentChar); // Add other char as it is
		}

		UnicodeToIndic.convert(uini);
		return uini.output.toString();
	}

}
