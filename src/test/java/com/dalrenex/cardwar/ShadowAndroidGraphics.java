/*
 * Robolectric shadow over one method of libGDX's AndroidGraphics, registered by class name because
 * that class is not part of the Android SDK.
 */
package com.dalrenex.cardwar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for libGDX's check of the device's OpenGL ES 2.0 support (AndroidGraphics.checkGL20),
 * which asks the native EGL library that Robolectric cannot provide; the GL itself is StandInGL.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
