/*
 * Shows a grid of cells, each with a drawable image and a numbered progress bar, taken by the same
 * index from two parallel integer lists. The row count comes from the image list alone, and update
 * replaces only that list, so the progress list must hold at least as many entries.
 */
package com.garsalio.patogh.view.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.widgets.progressbar.NumberProgressBar;
import com.garsalio.patogh.R;

import java.util.List;

public class LibraryGridAdapter extends RecyclerView.Adapter<LibraryGridAdapter.ViewHolder> {

    private Context context;
    private List<Integer> images;
    private List<Integer> progress;
    private int position;

    public LibraryGridAdapter(Context context, List<Integer> images, List<Integer> progress) {
        this.context = context;
        this.images = images;
        this.progress = progress;
    }

    public void update(List<Integer> images) {

        this.images = images;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_grid_library, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This records the last position bound; getPosition returns it, and it changes with every
        // bind as the grid scrolls.
        this.position = position;
        // images holds drawable resource ids, and each progress value is passed straight to the
        // bar at the same index.
        holder.img.setImageResource(images.get(position));
        holder.progressBar.setProgress(progress.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;
        private NumberProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            img = (ImageView) itemView.findViewById(R.id.img);
            // Views are looked up once per holder and reused each time the holder is bound again.
            progressBar = (NumberProgressBar) itemView.findViewById(R.id.number_progress);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
