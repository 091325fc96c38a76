/*
 * Shows a list of FileModel entries as rows of icon, name and detail text in a RecyclerView, and
 * sends taps and long presses to the single listener given at construction. setItems replaces the
 * whole backing list, onCreateViewHolder inflates item_file with VH caching its three views, and
 * onBindViewHolder fills a row per position, loading an image or video thumbnail through Glide and
 * a static icon otherwise.
 */
package com.r.explorer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.r.explorer.R;
import com.r.explorer.model.FileModel;
import com.r.explorer.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.VH> {

    public interface OnItemClickListener {
        void onClick(FileModel item);
        void onLongClick(FileModel item, View anchor);
    }

    private final List<FileModel> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public FileAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; null leaves the list empty and every row is rebound.
     */
    public void setItems(List<FileModel> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it show only after the adapter is
     * notified.
     */
    public List<FileModel> getItems() { return items; }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        FileModel item = items.get(pos);
        h.tvName.setText(item.getName());

        // Also serves as Glide's placeholder and error image, so a failed thumbnail load falls
        // back to the type icon.
        int iconRes = FileUtils.getFileIcon(item.getName(), item.isDirectory());
        // Directories never get a thumbnail, even if their name looks like media.
        boolean shouldBind = !item.isDirectory()
                && (FileUtils.isImage(item.getName())
                || FileUtils.isVideo(item.getName()));

        if (shouldBind) {
            Glide.with(h.ivIcon.getContext())
                    .load(item.getFile())
                    .centerCrop()
                    .placeholder(iconRes)
                    .error(iconRes)
                    .into(h.ivIcon);
        } else {
            // IMPORTANT: cancel previous Glide request and clear the bitmap.
            // Without this, recycled ViewHolders keep showing old thumbnails
            // because RecyclerView reuses the same ImageView for different rows.
            Glide.with(h.ivIcon.getContext()).clear(h.ivIcon);
            h.ivIcon.setImageResource(iconRes);
        }

        if (item.isDirectory()) {
            h.tvDetail.setText(item.getReadableDate());
        } else {
            h.tvDetail.setText(item.getReadableSize() + " • " + item.getReadableDate());
        }

        // Reassigned on every bind so a recycled row reports the item it now shows.
        h.itemView.setOnClickListener(v -> listener.onClick(item));
        h.itemView.setOnLongClickListener(v -> {
            listener.onLongClick(item, v);
            // Returning true consumes the long press so the click listener does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    static class VH extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvDetail;
        VH(@NonNull View v) {
            super(v);
            ivIcon   = v.findViewById(R.id.ivIcon);
            tvName   = v.findViewById(R.id.tvName);
            tvDetail = v.findViewById(R.id.tvDetail);
        }
    }
}
