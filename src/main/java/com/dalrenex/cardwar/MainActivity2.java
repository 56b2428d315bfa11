/*
 * Android activity that hides its window title bar when created.
 */
package com.dalrenex.cardwar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Activity without a title bar.
 *
 */
public class MainActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

}
