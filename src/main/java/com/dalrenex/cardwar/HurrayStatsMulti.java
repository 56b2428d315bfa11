/*
 * A separate activity class that reuses HurrayStats's stats screen unchanged.
 */
package com.dalrenex.cardwar;

public class HurrayStatsMulti extends HurrayStats{

	
}
