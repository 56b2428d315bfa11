package com.dalrenex.cardwar;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Hosts the offline game table (libGDX).
 */
public class HurrayActivity extends AndroidApplication {
}
