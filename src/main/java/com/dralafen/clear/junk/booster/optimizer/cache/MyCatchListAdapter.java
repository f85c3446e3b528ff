/*
 * RecyclerView adapter that lists apps with cached data. Each row shows the app name, the app's
 * icon from the PackageManager and its cache size in binary units. A row's Clear button passes
 * that single package name to MyStorageCleanerManager.cleanStorage. It then asks the hosting
 * HomeActivity to rebuild the list through getCatchList, so the context given to the constructor
 * must be a HomeActivity.
 */
package com.dralafen.clear.junk.booster.optimizer.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.clear.junk.booster.optimizer.HomeActivity;
import com.dralafen.clear.junk.booster.optimizer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyCatchListAdapter extends RecyclerView.Adapter<MyCatchListAdapter.ViewHolder> {

    ArrayList<MyMyAppCache> arrayList = new ArrayList<>();
     Context context;
    public MyCatchListAdapter(ArrayList<MyMyAppCache> data,Context context) {
        this.arrayList = data;
        this.context=context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_catchlist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binary unit sizes: K is 1024, M is 1,048,576, G is 1024 M and T is 1024 G.
     */
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;
    /**
     * Scans from TB down to B and uses the first divider that is not larger than the value; for
     * example, 1,536 is below M but at least K, so it becomes "1.5 KB". Zero and negative values
     * throw IllegalArgumentException. Because the last divider is 1, any value of 1 or more finds
     * a unit.
     */
    public static String convertToStringRepresentation(final long value)
    {
        final long[] dividers = new long[] { T, G, M, K, 1 };
        final String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        if(value < 1)
            throw new IllegalArgumentException("Invalid file size: " + value);
        String result = null;
        for(int i = 0; i < dividers.length; i++){
            final long divider = dividers[i];
            if(value >= divider){
                result = format(value, divider, units[i]);
                break;
            }
        }
        return result;
    }

    /**
     * Keeps at most one decimal and adds grouping commas. For example, 5,347,737 divided by M is
     * 5.1, giving "5.1 MB". A divider of 1 leaves the value as it is.
     */
    private static String format(final long value,
                                 final long divider,
                                 final String unit)
    {
        final double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#,##0.#").format(result) + " " + unit;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtAppName.setText(arrayList.get(position).getName());
        try {
            // If the package is not found, the row shows the default icon, not a recycled row's one.
            Drawable drawable=context.getPackageManager().getApplicationIcon(arrayList.get(position).getPackageName());
            holder.ivAppIcon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.ivAppIcon.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
        }
        // The cache size must be at least 1 here or the formatter throws. Entries built by
        // computeAppsCacheSize always exceed MIN_CACHE_SIZE, so they meet this.
        holder.txtSize.setText(convertToStringRepresentation(arrayList.get(position).getCacheSize()));
        holder.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cleanStorage takes a list, so the single package name is wrapped in one.
                ArrayList<String>packageNames=new ArrayList<>();
                packageNames.add(arrayList.get(position).getPackageName());
                MyStorageCleanerManager.cleanStorage(context,packageNames);
                ((HomeActivity)context).getCatchList();
            }
        });

    }

    /**
     * Removes one row and notifies RecyclerView so it animates the removal and rebinds the rows
     * from position onward, whose indexes have shifted down by one.
     */
    public void removeAt(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView txtAppName,txtSize;
        Button btnClear;
        public ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon=itemView.findViewById(R.id.ivAppIcon);
            txtAppName=itemView.findViewById(R.id.txtPakage);
            txtSize=itemView.findViewById(R.id.txtSize);
            btnClear=itemView.findViewById(R.id.btnClear);
        }
    }
}
