/*
 * Builds the English lookup table of display strings keyed by short identifiers. The constructor
 * fills the whole table once, and getString reads it back. The class is itself the Hashtable, so
 * putString and getString pass straight to its put and get. Each key holds one value, and a later
 * put with the same key replaces the earlier one. It implements Resource, so callers can hold this
 * table or the Hindi one under the same type and change language by changing tables.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * @description  English language Resource class
 */
public class ResourceEN extends Hashtable implements Resource {

	/**
	 * Every entry is stored during construction, so the table is complete before any getString
	 * call. Keys that the Hindi table defines but this one does not, such as Select, Back or
	 * LangID, read back as null here.
	 */
	public ResourceEN() {

		/* Generic messages starts*/
		
		putString("about_us","\nAbout Us : \nExamplesoft is a leading provider & enabler of mobile solutions."+
							"For more information log on to: - www.examplesoft.example");
		putString("Disclaimer", "Disclaimer");
		// The long text is split into concatenated literals that break mid-word. The pieces join
		// into one unbroken string, so an edit must keep each join exact.
		putString("disclaimer_d", "This product is provided as is without warranties of any kind, either expr"+
						 "essed or implied, including, but not limited to, the warranties that it is"+
						 " free of defects, virus free, able to operate on an uninterrupted basis, "+
						 "delivery or the implied warranties of merchantability and fitness for a pa"+
						 "rticular purpose. The product may or may not have content which may not be"+
						 " acceptable by some part of the community; We hold no responsibility and l"+
						 "iability for the same. Examplesoft (India) Pvt. Ltd. All rights reserved"+
						 ". Examplesoft is registered trade mark of Examplesoft (India) Pvt. Ltd.");
		
		putString("instro", "Instructions");
		// Embedded newlines put each key binding on its own line within the single stored string.
		putString("instro_det","8/Down-Key: To move vehicle downwards.\n2/Up-Key: To move vehicle upwards\n6/Ri"+
				 "ght-Key: To move vehicle right side\n4/Left-Key: To move vehicle left side\n5"+
				 "/Select-Key: To select/unselect the vehicle\n* Key: Help.\n# Key: Sound On/Off"+
				 ".\n9-Key: Select Language\n0-Key: Exit Game\nNote: Vehicle will move only when"+ 			
				 " it is selected.");
		
		putString("Description", "Description");
		putString("Instructions", "Instructions");
		// Disclaimer is put a second time with the same value, and Hashtable keeps one entry per
		// key, so this only overwrites the earlier entry.
		putString("Disclaimer", "Disclaimer");
		putString("Life","Life");
		putString("Level","Level");
		putString("Score","Score");
		
		/* Generic messages ends  */
		
		/*Menu Items*/
		putString("Hindi","Hindi");
		/*Menu Items ends*/
		
		/*Project Specific messges starts */
		putString("app_name","Parking Champion");
		putString("no_score", "There is no score available.");
		putString("about_app","\"Parking Champion\" is a challenging game with an objective to move your blue car from the parking and go to the next level of game."+
				" The game levels become harder as the player shifts to next level. There are total 12 levels. Player can move the vehicles "+
				"in forward and reverse direction only.");
		putString("scoring","Game Scoring-\n"+
						"Each cracker burst- 100 points. Player will lose a life if the cracker collides with the Webu or his rocket.");
		// exit_1 ends with a space and exit_2 begins with one, so any text joined between them
		// stays separated by spaces.
		putString("exit_1", "Do you want to exit ");
		putString("exit_2", " from the game ?");
		putString("Yes", "Yes");
		putString("No", "No");
		
		putString("SEND_SMS_DETAIL", "* SMS charges applicable.\n"+
				"Inform your near and dear ones to enjoy Parking Champion. Press 'Send'.\n");
		putString("Alert_atleast_10","Enter atleast 10 digit Mobile Number.");
		putString("Alert_not_send_sms","Could not send the SMS.");
		putString("Alert_sent_sms","Your request to send an SMS has been proceeded.");
		putString("Alrt","Alert");

		putString("congs", "CONGRATULATIONS !!!");
		putString("complt","You have completed ");
		putString("lvl","Level ");
		putString("gameover","Game Over!");
		// Time ends with a colon and a space, so a value appended after it reads as a label
		// followed by the value.
		putString("Time","Time : ");
	}

	/**********************************************************************************
	 *@Type 		: Public Overraided
	 *@In-Param 	: Key which shows the value
	 *@Out-Param 	: Value
	 *@Description 	: Return string value according to the key.
	 ***********************************************************************************/
	public final Object getString(String key) {
		// Hashtable.get returns null for a key that was never put and throws NullPointerException
		// for a null key.
		return super.get(key);
	}
	
	/**********************************************************************************
	 *@Type 		: Public Overraided
	 *@In-Param 	: Key which shows the value
	 *@Out-Param 	: Value
	 *@Description 	: Set string value according to the key.
	 ***********************************************************************************/
	public final void putString(String key,Object value) {
		// Hashtable.put throws NullPointerException on a null key or value and replaces any
		// earlier value stored under the same key.
		super.put(key,value);
	}

}
