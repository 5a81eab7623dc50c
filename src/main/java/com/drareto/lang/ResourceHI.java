/*
 * Builds the Hindi lookup table of display strings, using the same identifiers as the English
 * table where both define a key. The constructor fills it, and getString reads it. Like the
 * English table it is itself a Hashtable, so putString and getString pass straight to put and get,
 * and a repeated key keeps only its last value. The key sets differ: this table adds menu and
 * dialog labels, a LangID entry and an aap entry, but lacks English keys such as lvl and instro. A
 * lookup that succeeds in one language can therefore return null in the other.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * @description  Hindi language Resource class
 */
public class ResourceHI extends Hashtable implements Resource {

	/**
	 * Shared menu and dialog labels come first and game-specific texts after. Order matters only
	 * where a key repeats, as Back and Exit do, and here the repeated values are identical.
	 */
	public ResourceHI() {

		/* Core messages starts */
		
		putString("LangID","HI");
		putString("Details", "विवरण");
		putString("Select", "चुनें");
		putString("Back", "वापस");
		// English keeps its Latin-script label in this table, as Play and Pause do further down.
		putString("English", "English");
		putString("Hindi", "हिन्दी");
		putString("Exit", "बाहर निकलें");
	
		putString("NEXT", "आगे");
		// Back repeats the value put above, so this put overwrites the entry with the same text.
		putString("Back", "वापस");
		putString("CANCEL", "रद्द करें");
		putString("SAVE", "सहेजें");
		putString("Ok", "ओके");
	
		putString("Start Game", "गेम प्रारंभ करें");
		putString("Score", "स्कोर");
		putString("Help", "मदद");
		putString("Game Statistics", "गेम आँकड़े");
		putString("Settings", "सेटिंग्स");
		putString("SMS Service", "SMS सेवा");
		putString("Tell A Friend", "मित्र को बताएँ");
		
		putString("Select Language", "भाषा चुनें");
		putString("Language", "भाषा");
		putString("Sound", "ध्वनि ");
		putString("Exit", "बाहर निकलें");

		putString("Description", "विवरण");
		putString("Instructions", "निर्देश");
		putString("Disclaimer", "अस्वीकरण");
		
		putString("Sound ON", "ध्वनि चालू");
		putString("Sound OFF", "ध्वनि बंद");

		putString("Play", "Play");
		putString("Pause", "Pause");
		putString("Exit Game", "गेम समाप्त करें");
		putString("Resume Game", "गेम पुनः शुरू करें");
		
		/* Core messages ends  */
		
		putString("about_us", "हमारे बारे में :\nExamplesoft मोबाइल के "+
				"लिए समाधान प्रदान करने और उन्हें सक्षम करने वाली अग्रणी प्रदाता "+
				"कंपनी है. अधिक जानकारी के लिए www.examplesoft.example पर लॉग इन करें.");
				
		// The long texts are built from concatenated literals that split at word boundaries. Each
		// piece carries its own trailing space, so words stay separated after joining.
		putString("disclaimer_d", "यह उत्पाद किसी भी प्रकार की वारंटियों, "+
				"व्यक्त या निहित, परंतु इन तक ही सीमित नहीं, कि यह दोषरहित है, "+
				"वायरस रहित है, बिना किसी रुकावट के चलने में सक्षम है, आपका संदेश"+
				" वितरित करेगा ही, या व्यावसायिकता और किसी विशेष प्रयोजन के लिए "+
				"उपयुक्तता की निहित वारंटियों, के बिना उपलब्ध कराया जा रहा है."+
				" उत्पाद में ऐसी सामग्री हो सकती है या नहीं हो सकती है जो संभवत: "+
				"समुदाय के किसी भाग द्वारा स्वीकृत न हो; इसकी ज़िम्मेदारी या दायित्व "+
				"हम पर नहीं है. सर्वाधिकार सुरक्षित. EXAMPLESOFT, EXAMPLESOFT" +
				" (INDIA) PVT. LTD का पंजीकृत ट्रेडमार्क है.");
		// Key names and digits stay in Latin script while the descriptions are in Hindi. Newlines
		// keep one binding per line.
		putString("instro_det", "8/Down-Key: वाहन को नीचे ले जाने के लिए\n2/Up"+
				"-Key: वाहन को ऊपर ले जाने के लिए\n6/Right-Key: वाहन को दाएँ तरफ ले जाने के लिए\n4"+
				"/Left-Key: वाहन को बाएँ तरफ ले जाने के लिए\n5/Select-Key: वाहन का चयन करने/चयन रद्द करने के लिए\nKey *: मदद\nKey #: ध्वनि चालू/बंद\n9-Key: भाषा चयन\n0-Key: गेम समाप्त करें\nनोट : वाहन केवल चयनित मोड में होने पर ही चलेगा.");
		
		putString("app_name", "पार्किंग चैम्पियन");
		putString("about_app", "\"पार्किंग चैम्पियन\" यह एक चुनौतीपूर्ण "+
				"गेम है जिसमें आपको अपनी नीली कार को पार्किंग से निकालना है और गेम के अगले लेवल पर जाना है. "+
				"खिलाड़ी के अगले लेवल पर जाने पर गेम के लेवल और कठिन होते जाएँगे. इसमें कुल 12 लेवल हैं. " +
				"खिलाड़ी वाहन को केवल आगे और पीछे ही ले जा सकता है.");
		putString("Life", "लाईफ");
		putString("Level", "स्तर");
		putString("no_score", "कोई भी स्कोर उपलब्ध नहीं है.");
		putString("scoring", "गेम स्कोरिंग-\n"+
		"प्रत्येक क्रैकर के फटने पर-100 अंक मिलेंगे. यदि क्रैकर "+
		"वेबु या उसके रॉकेट से टकराता हे तो खिलाड़ी अपना एक अवसर गंवा "+
		"देगा.");
		
		putString("SEND_SMS_DETAIL","* SMS शुल्क लागू.\n"+
				"अपने प्रियजनों को मोबाइल पर पार्किंग चैंपियन का आनंद लेने के लिए सूचित करें. "+
				"'Send' दबाएँ.\n");
		putString("Alert_atleast_10", "क्रुपया न्युनतम 10 अंकीय मोबाईल नम्बर देवें.");
		putString("Alert_not_send_sms", "एसएमएस भेजा नहीं जा सका.");
		putString("Alert_sent_sms", "एसएमएस भेजने का आपका अनुरोध " +
				"आगे भेज दिया गया है.");
		putString("Alrt", "सूचना");
		putString("Mobile Number","मोबाईल नम्बर");
		// Word order differs from English: exit_1 carries most of the question and exit_2 only the
		// closing verb. exit_1 ends in a space so the pair reads correctly when joined.
		putString("exit_1", "क्या आप खेल से बाहर ");
		putString("Yes", "हाँ");
		putString("No", "नहीं");
		putString("exit_2", "निकलना चाहते हैं?");
		putString("congs", "बधाई !!! ");
		// aap has no English counterpart, while the English table's lvl is absent here. complt is
		// padded with spaces on both sides, so code that builds a completion message from these
		// keys must cope with each table lacking the other's key.
		putString("aap", "आपने ");
		putString("complt", " पार कर लिया है ");
		putString("gameover","गेम समाप्त!");
		putString("Time","समय : ");
	}

	/**********************************************************************************
	 *@Type 		: Public Overraided
	 *@In-Param 	: Key which shows the value
	 *@Out-Param 	: Value
	 *@Description 	: Return string value according to the key.
	 ***********************************************************************************/
	public final Object getString(String key) {
		// Returns null for a key this table never put, including English-only keys such as lvl.
		// Hashtable.get throws NullPointerException for a null key.
		return super.get(key);
	}
	
	/**********************************************************************************
	 *@Type 		: Public Overraided
	 *@In-Param 	: Key which shows the value
	 *@Out-Param 	: Value
	 *@Description 	: Set string value according to the key.
	 ***********************************************************************************/
	public final void putString(String key,Object value) {
		// Hashtable.put rejects a null key or value with NullPointerException and replaces any
		// earlier value under the same key, which is why the repeated Back and Exit puts leave one
		// entry each.
		super.put(key,value);
	}

}
