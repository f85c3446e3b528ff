/*
 * Binds file paths to cells. Each cell's thumbnail mode comes from the static MainActivity.isFrom
 * when the cell is bound. A tap toggles the path in selected, and getSelected hands that live list
 * to the caller. refreshAdapter swaps in a new path list and empties the selection together.
 */
package com.dralafen.clear.junk.booster.optimizer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * One item per file path: a picture for images, a frame for videos, and the file name with a
 * CheckBox that shows whether a tap has chosen it.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    Context context;
    ArrayList<String> list;
    /**
     * Holds paths rather than positions, so a choice survives scrolling and rebinding. The
     * CheckBox state is always derived from this list.
     */
    ArrayList<String> selected = new ArrayList<>();

    public ImageGridAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String path = list.get(position);
        // isFrom is read at bind time, so the mode follows its current value, not its value when
        // the adapter was built.
        if ("Image".equals(MainActivity.isFrom)) {
            // a quarter of the width and height is enough for a grid cell
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so a 64x64 JPEG becomes a 16x16 bitmap.
            // decodeFile gives null for a file it cannot decode.
            options.inSampleSize = 4;
            holder.ivThumb.setImageBitmap(BitmapFactory.decodeFile(path, options));
        } else if ("Video".equals(MainActivity.isFrom)) {
            holder.ivThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
        } else {
            // Any other value, such as "Audio", hides the thumbnail so the row shows only the
            // CheckBox.
            holder.ivThumb.setVisibility(View.GONE);
        }
        holder.cbSelected.setText(new File(path).getName());
        // Set on every bind because recycled holders still carry the previous row's checked state.
        holder.cbSelected.setChecked(selected.contains(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true only if the path was there, so the first tap adds it and a
                // second tap removes it.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // Updates this CheckBox directly, with no notify, so no other rows rebind.
                holder.cbSelected.setChecked(selected.contains(path));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<String> getSelected() {
        // Returns the adapter's own list, not a copy, so a caller that changes it changes the
        // selection.
        return selected;
    }

    public void refreshAdapter(ArrayList<String> list) {
        this.list = list;
        // Cleared because old selected paths may not be in the new list.
        selected.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        CheckBox cbSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            cbSelected = itemView.findViewById(R.id.cbSelected);
        }
    }
}
