/*
 * Binds the music player screen: both inflate overloads build activity_music_player and hand it to
 * bind, which looks up the play/pause button, seek bar and two text views by id and pairs them
 * with the root LinearLayout. The first absent view stops bind with a NullPointerException naming
 * it, so a returned binding carries all four views.
 */
package com.r.explorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.r.explorer.R;

/**
 * Thin ViewBinding gốc cho activity_music_player.xml.
 */
public final class ActivityMusicPlayerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull public final ImageButton btnPlayPause;
    @NonNull public final SeekBar seekBar;
    @NonNull public final TextView tvMusicTime;
    @NonNull public final TextView tvMusicTitle;

    private ActivityMusicPlayerBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton btnPlayPause,
            @NonNull SeekBar seekBar,
            @NonNull TextView tvMusicTime,
            @NonNull TextView tvMusicTitle) {
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.seekBar = seekBar;
        this.tvMusicTime = tvMusicTime;
        this.tvMusicTitle = tvMusicTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityMusicPlayerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicPlayerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false because true would return the parent, not the layout root bind
        // needs; the view is added by hand. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_music_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicPlayerBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, in the order button, seek bar, time, title, so the message
        // names the first view missing.
        int id;
        id = R.id.btnPlayPause;
        ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
        if (btnPlayPause == null) throw missingId(rootView, id);

        id = R.id.seekBar;
        SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
        if (seekBar == null) throw missingId(rootView, id);

        id = R.id.tvMusicTime;
        TextView tvMusicTime = ViewBindings.findChildViewById(rootView, id);
        if (tvMusicTime == null) throw missingId(rootView, id);

        id = R.id.tvMusicTitle;
        TextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvMusicTitle == null) throw missingId(rootView, id);

        // The cast accepts only a LinearLayout root; any other type raises ClassCastException.
        return new ActivityMusicPlayerBinding(
                (LinearLayout) rootView, btnPlayPause, seekBar, tvMusicTime, tvMusicTitle);
    }

    @NonNull
    private static NullPointerException missingId(
            @NonNull View rootView, int id) {
        // Builds the exception for bind to throw; a missing seek bar gives a name ending in
        // id/seekBar.
        return new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)));
    }
}
