package com.r.explorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.r.explorer.R;

/**
 * Thin ViewBinding gốc cho item_file.xml.
 */
public final class ItemFileBinding implements ViewBinding {

    // ── Root view (không thay đổi – chính layout XML đang dùng làm root) ──
    @NonNull
    private final LinearLayout rootView;

    // ── Tất cả view có 'id' trong item_file.xml ────────────────
    @NonNull public final ImageView  ivIcon;
    /**
     * Non-null after construction, because bind throws before building the object if any lookup
     * fails.
     */
    @NonNull public final TextView   tvDetail;
    @NonNull public final TextView   tvName;

    /**
     * Private so that only bind can create instances.
     */
    private ItemFileBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView  ivIcon,
            @NonNull TextView   tvDetail,
            @NonNull TextView   tvName) {
        this.rootView = rootView;
        this.ivIcon   = ivIcon;
        this.tvDetail = tvDetail;
        this.tvName   = tvName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() { return rootView; }

    // ── Factory: inflate + bind cùng lúc ──────────────────────────────────

    /** Inflate không attach vào parent. */
    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        // The root has no parent, so it has no container layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /** Inflate có thể có hoặc không attach vào parent. */
    @NonNull
    public static ItemFileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup     parent,
            boolean                 attachToParent) {
        // The inflater is told not to attach, so it returns the layout root. Attaching happens
        // manually below.
        View root = inflater.inflate(R.layout.item_file, parent, false);
        if (attachToParent) {
            // Throws if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    // ── Bind: ánh xạ từng view ID → field ────────────────────────────────

    @NonNull
    public static ItemFileBinding bind(@NonNull View rootView) {
        // Reused for every lookup so the error names the first missing view.
        int id;

        id = R.id.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) throw missingId(rootView, id);

        id = R.id.tvDetail;
        TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
        if (tvDetail == null) throw missingId(rootView, id);

        id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) throw missingId(rootView, id);

        // Throws ClassCastException if item_file's root is not a LinearLayout.
        return new ItemFileBinding(
                (LinearLayout) rootView, ivIcon, tvDetail, tvName);
    }

    // ── Helper: tạo NullPointerException ────────

    @NonNull
    private static NullPointerException missingId(
            @NonNull View rootView, int id) {
        // Tạo tên ID đọc được để thông báo lỗi
        String missingName = rootView.getResources().getResourceName(id);
        return new NullPointerException(
                "Missing required view with ID: ".concat(missingName));
    }
}
