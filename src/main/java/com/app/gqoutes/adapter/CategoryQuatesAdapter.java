/*
 * Shows quote categories as coloured cards, each with an icon and the category name, and reports
 * the tapped card's position through RecyclerItemOnClick. Card colours come from the color string
 * array resource and icons from a fixed drawable list. Both are picked by position and wrap round,
 * so the category list can be longer than either.
 */
package com.app.gqoutes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.gqoutes.R;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.model.QuotesCategoriesItem;

import java.util.List;

public class CategoryQuatesAdapter extends RecyclerView.Adapter<CategoryQuatesAdapter.MyViewHolder> {

    Context context;
    List<QuotesCategoriesItem> quotesCategoriesItemList;
    RecyclerItemOnClick callbacks;
    /**
     * Filled with hex colour strings in onCreateViewHolder and read in onBindViewHolder, which
     * relies on a holder having been created before any bind.
     */
    String[] colorArray;

    /**
     * Icons are matched to categories by position only, not by any field of QuotesCategoriesItem,
     * so icon i shows beside category i for the first 15 entries.
     */
    Integer[] icons = {
            R.drawable.jivan_ic,
            R.drawable.karya_ic,
            R.drawable.dard_ic,
            R.drawable.safalata_ic,
            R.drawable.prem_ic,
            R.drawable.sabandh_ic,
            R.drawable.romance_ic,
            R.drawable.god_ic,
            R.drawable.attitude_ic,
            R.drawable.dosti_ic,
            R.drawable.narajagi_ic,
            R.drawable.prernadayi_ic,
            R.drawable.bewafa_ic,
            R.drawable.judai_ic,
            R.drawable.brokenheart_ic
    };

    public CategoryQuatesAdapter(Context context, List<QuotesCategoriesItem> quotesCategoriesItemList, RecyclerItemOnClick callbacks) {
        this.context = context;
        this.quotesCategoriesItemList = quotesCategoriesItemList;
        this.callbacks = callbacks;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quates_catname_list, viewGroup, false);
        // Reloaded each time a holder is created, and each load replaces the same array.
        colorArray = context.getResources().getStringArray(R.array.color);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int pos) {
            // The modulo cycles through the resources: with 15 icons, position 17 gives 17 % 15 =
            // 2, the third icon, dard_ic. Color.parseColor throws IllegalArgumentException for a
            // string it cannot parse.
            myViewHolder.card_view.setCardBackgroundColor(Color.parseColor(colorArray[pos % colorArray.length]));
            myViewHolder.cat_icons.setBackgroundResource(icons[pos % icons.length]);
            myViewHolder.cat_name.setText(quotesCategoriesItemList.get(pos).getCatName());
    }

    @Override
    public int getItemCount() {
        return quotesCategoriesItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView card_view;
        AppCompatTextView cat_name;
        AppCompatImageView cat_icons;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            cat_name = itemView.findViewById(R.id.quates_cat_name);
            cat_icons = itemView.findViewById(R.id.cat_icons);
            // The whole row takes clicks, and onClick reads the adapter position at tap time, so
            // it follows moves made after binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            callbacks.OnItemPos(getAdapterPosition());
        }
    }
}
