package com.drareto.core;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK's agent, which no registry serves: it shows no ad.
 */
public class VservAgent {

	public VservAgent(MIDlet midlet) {
	}

	public void showAtStart() {
	}
}
