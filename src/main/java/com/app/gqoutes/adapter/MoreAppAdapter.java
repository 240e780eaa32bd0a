/*
 * Lists apps from Type3Item entries as rows with an icon, a name and an install button, and
 * reports the row's position when its install button is tapped. Icons load through Glide from each
 * item's icon path, with a placeholder drawable while loading or when no path is set.
 */
package com.app.gqoutes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.gqoutes.R;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.network.Type3Item;
import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder> {

    Context context;
    List<Type3Item> type3ItemList;
    RecyclerItemOnClick callback;

    public MoreAppAdapter(Context context, List<Type3Item> type3ItemList, RecyclerItemOnClick callback) {
        this.context = context;
        this.type3ItemList = type3ItemList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_more_app, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int pos) {
        String url = type3ItemList.get(pos).getAppIconImagePath();
        // Glide is called only for a non-null icon path. With null, the placeholder replaces the
        // icon of the app the row showed before.
        if (url!=null){
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(myViewHolder.imageView);
        } else {
            Glide.clear(myViewHolder.imageView);
            myViewHolder.imageView.setImageResource(R.drawable.ic_placeholder);
        }

        // Set on every bind, so a reused row does not keep the previous app's name.
        myViewHolder.app_description.setText(type3ItemList.get(pos).getAppName());
    }

    @Override
    public int getItemCount() {
        return type3ItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView app_description;
        Button btn_install;

        public MyViewHolder(@NonNull View v) {
            super(v);

            imageView = v.findViewById(R.id.app_logo);
            app_description = v.findViewById(R.id.app_description);
            btn_install = v.findViewById(R.id.btn_install);
            // Only the install button is wired, so tapping elsewhere on the row reports nothing.
            // The position comes from getAdapterPosition at tap time, so it matches type3ItemList
            // after later changes.
            btn_install.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            callback.OnItemPos(getAdapterPosition());
        }
    }
}
