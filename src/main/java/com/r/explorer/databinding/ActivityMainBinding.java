/*
 * Binds the main file-list screen: a header bar with path and sub-info text, a swipe-to-refresh
 * RecyclerView with an empty-state text, and a horizontally scrolling bottom bar of six
 * LinearLayout buttons. Both inflate overloads end in bind, which looks up all fourteen child
 * views by id in a fixed order and stops at the first absent one, so a returned binding holds
 * every view. Fields are public final and set once in the private constructor.
 */
package com.r.explorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.r.explorer.R;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * The inflated layout itself, so it is not among the fourteen views searched for in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    public final LinearLayout bottomBar;
    public final HorizontalScrollView bottomScroll;
    public final LinearLayout btnCopy;
    public final LinearLayout btnCut;
    public final LinearLayout btnDelete;
    public final LinearLayout btnNewFolder;
    public final LinearLayout btnPaste;
    public final LinearLayout btnRefresh;
    public final LinearLayout headerBar;
    public final RecyclerView rvFiles;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvEmpty;
    public final TextView tvPath;
    public final TextView tvSubInfo;

    private ActivityMainBinding(@NonNull LinearLayout rootView, LinearLayout bottomBar, HorizontalScrollView bottomScroll, LinearLayout btnCopy, LinearLayout btnCut, LinearLayout btnDelete, LinearLayout btnNewFolder, LinearLayout btnPaste, LinearLayout btnRefresh, LinearLayout headerBar, RecyclerView rvFiles, SwipeRefreshLayout swipeRefresh, TextView tvEmpty, TextView tvPath, TextView tvSubInfo) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.bottomScroll = bottomScroll;
        this.btnCopy = btnCopy;
        this.btnCut = btnCut;
        this.btnDelete = btnDelete;
        this.btnNewFolder = btnNewFolder;
        this.btnPaste = btnPaste;
        this.btnRefresh = btnRefresh;
        this.headerBar = headerBar;
        this.rvFiles = rvFiles;
        this.swipeRefresh = swipeRefresh;
        this.tvEmpty = tvEmpty;
        this.tvPath = tvPath;
        this.tvSubInfo = tvSubInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created without container layout params and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, since true would return the parent rather
        // than the layout root that bind needs; the view is then added by hand. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its value survives a break and can be named in the
        // message below.
        int id;
        // A failed lookup breaks out of this block, skipping the return and falling through to the
        // throw; if btnCut is absent, id was just set to R.id.btnCut, so the message names btnCut
        // and the views after it are never searched.
        missingId: {
            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.bottomScroll;
            HorizontalScrollView bottomScroll = ViewBindings.findChildViewById(rootView, id);
            if (bottomScroll == null) {
                break missingId;
            }

            id = R.id.btnCopy;
            LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btnCut;
            LinearLayout btnCut = ViewBindings.findChildViewById(rootView, id);
            if (btnCut == null) {
                break missingId;
            }

            id = R.id.btnDelete;
            LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnNewFolder;
            LinearLayout btnNewFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFolder == null) {
                break missingId;
            }

            id = R.id.btnPaste;
            LinearLayout btnPaste = ViewBindings.findChildViewById(rootView, id);
            if (btnPaste == null) {
                break missingId;
            }

            id = R.id.btnRefresh;
            LinearLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.headerBar;
            LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.rvFiles;
            RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvFiles == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvPath;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }

            id = R.id.tvSubInfo;
            TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSubInfo == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast requires the root to be a
            // LinearLayout, or ClassCastException is raised.
            return new ActivityMainBinding((LinearLayout) rootView, bottomBar, bottomScroll,
                    btnCopy, btnCut, btnDelete, btnNewFolder, btnPaste, btnRefresh, headerBar,
                    rvFiles, swipeRefresh, tvEmpty, tvPath, tvSubInfo);
        }
        // getResourceName gives the package:id/entry form, e.g. one ending in id/tvPath when that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
