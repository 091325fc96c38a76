/*
 * Binds the image preview screen: both inflate overloads build activity_image_preview and pass it
 * to bind, which looks up the photo view, top bar and three text views by id and wraps them with
 * the root FrameLayout. bind throws at the first absent view, so a returned binding has every
 * field set, and the fields are final.
 */
package com.r.explorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.r.explorer.R;

/**
 * Thin ViewBinding gốc cho activity_image_preview.xml.
 */
public final class ActivityImagePreviewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull public final PhotoView ivPhoto;
    @NonNull public final LinearLayout topBar;
    @NonNull public final TextView tvCounter;
    @NonNull public final TextView tvHint;
    @NonNull public final TextView tvTitle;

    private ActivityImagePreviewBinding(
            @NonNull FrameLayout rootView,
            @NonNull PhotoView ivPhoto,
            @NonNull LinearLayout topBar,
            @NonNull TextView tvCounter,
            @NonNull TextView tvHint,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivPhoto    = ivPhoto;
        this.topBar     = topBar;
        this.tvCounter  = tvCounter;
        this.tvHint     = tvHint;
        this.tvTitle    = tvTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityImagePreviewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, because true would make inflate return the
        // parent instead of the layout root bind needs; the view is added by hand instead.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        // id holds the current lookup so missingId can name the first view not found; lookups run
        // in field order.
        int id;
        id = R.id.ivPhoto;
        PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
        if (ivPhoto == null) throw missingId(rootView, id);

        id = R.id.topBar;
        LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
        if (topBar == null) throw missingId(rootView, id);

        id = R.id.tvCounter;
        TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
        if (tvCounter == null) throw missingId(rootView, id);

        id = R.id.tvHint;
        TextView tvHint = ViewBindings.findChildViewById(rootView, id);
        if (tvHint == null) throw missingId(rootView, id);

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) throw missingId(rootView, id);

        // The cast means only a FrameLayout root is accepted; any other root type raises
        // ClassCastException.
        return new ActivityImagePreviewBinding(
                (FrameLayout) rootView, ivPhoto, topBar, tvCounter, tvHint, tvTitle);
    }

    @NonNull
    private static NullPointerException missingId(
            @NonNull View rootView, int id) {
        // getResourceName yields the package:id/entry form, so a missing hint view gives a message
        // ending in id/tvHint.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }
}
