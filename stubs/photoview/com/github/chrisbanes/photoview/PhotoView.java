/*
 * Unlike PhotoView 2.x, offers no (context, attrs, defStyle) constructor.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which no registry here serves. It
 * hands all zooming and tapping on to the served PhotoView 1.2.4 (uk.co.senab.photoview), whose
 * setOnPhotoTapListener takes the same (view, x, y) callback.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
