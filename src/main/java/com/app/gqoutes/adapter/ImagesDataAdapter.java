/*
 * Shows a grid of images from ImageData entries, with position 0 kept as an add-photo tile, and
 * passes the tapped tile's position to RecyclerItemOnClick. Glide loads each remaining image into
 * its holder's ImageView.
 */
package com.app.gqoutes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.gqoutes.R;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.model.ImageData;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImagesDataAdapter extends RecyclerView.Adapter<ImagesDataAdapter.MyViewHolder> {

    int pos;
    Context mContext;
    /**
     * Its size sets the tile count, but entry 0's image is never read, because that slot always
     * shows the add-photo icon.
     */
    List<ImageData> imageDataList;
    RecyclerItemOnClick callback;

    public ImagesDataAdapter(Context mContext, List<ImageData> imageDataList, RecyclerItemOnClick callback) {
        this.mContext = mContext;
        this.imageDataList = imageDataList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.images_items, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Only positions other than 0 load their entry's image through Glide, cropped to the tile
        // as images_items sets, which a holder that showed position 0 has to get back.
        if (position != 0) {
            myViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(imageDataList.get(position).getImage())
                    .into(myViewHolder.imageView);
        } else {
            // Position 0 shows a fixed icon, centred without scaling, in place of any image still
            // loading for the holder's earlier position.
            Glide.clear(myViewHolder.imageView);
            myViewHolder.imageView.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
            myViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @Override
    public int getItemCount() {
        return imageDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.myImageView);
            // Only the ImageView takes clicks, not the whole item view, and position 0 is reported
            // like any other, so the callback receives 0 for the add tile.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the list as it is now rather than
            // at bind.
            callback.OnItemPos(getAdapterPosition());
        }
    }

}
