/*
 * A separate activity class that reuses HurraySetting's settings screen unchanged.
 */
package com.dalrenex.cardwar;

public class HurraySettingMulti extends HurraySetting{

	
}
