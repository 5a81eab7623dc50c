package com.drareto.core;

/**
 * Stand-in for the Vserv ad SDK's start screen, which no registry serves: it shows nothing and
 * hands control back to the MIDlet as the SDK does when its screen is done.
 */
public class VSERV_BCI_CLASS_000 {

	private final RSMidlet midlet;

	public VSERV_BCI_CLASS_000(RSMidlet midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		midlet.VSERV_BCI_orgApp_Start_001();
		midlet.VSERV_BCI_orgApp_Start_000();
	}
}
