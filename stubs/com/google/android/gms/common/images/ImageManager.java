/*
 * Stand-in for the Google Play services ImageManager, which loads a player's photo: here it reads
 * the image at the Uri through the content resolver (a file or content Uri; no network) and tells
 * the listener on the main thread. An image that cannot be read is not reported.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager {

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
        // In this stub the Uri is read and decoded on the calling thread before loadImage returns,
        // and only the listener call is posted; Play services loads the image off the calling
        // thread.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeStream(in));
            if (drawable.getBitmap() == null) throw new IOException("not an image");
            new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, drawable, true));
        } catch (Exception e) {
            Log.w("ImageManager", "cannot load " + uri + ": " + e);
        }
    }
}
