package com.dalrenex.cardwar;

/**
 * Adds nothing. It runs the same screen as HurrayHelp.
 */
public class HurrayHelpMain extends HurrayHelp{

	
}
