/*
 * Fills each row with its quote and a scale-in animation, and gives the share button a per-row
 * listener that sends the quote as plain text. Each holder wires its copy button once to put the
 * displayed text on the clipboard through setClipboard, which picks the old or the new clipboard
 * API by SDK level.
 */
package com.app.gqoutes.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.app.gqoutes.R;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.model.Quotes;

import java.util.List;
import java.util.Random;

/**
 * Lists quote strings with add, copy and share buttons. Tapping the quote text or the add button
 * reports its position to the callback.
 */
public class QuatesListAdapter extends RecyclerView.Adapter<QuatesListAdapter.MyViewHolder> {

    Context context;
    List<String> quoteList;
    List<Quotes> quotesCategoriesItemList1;
    RecyclerItemOnClick callback;
    /**
     * Starts at -1 and is set by setAnimation to the most recently animated position.
     */
    int lastPosition = -1;


    public QuatesListAdapter(Context context, List<String> quoteList, RecyclerItemOnClick callback) {
        this.context = context;
        this.quoteList = quoteList;
        this.callback = callback;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quates_list_items, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int pos) {
            myViewHolder.quates_text.setText(quoteList.get(pos));
            setAnimation(myViewHolder.itemView, pos);
            // A new listener replaces the old one on each bind and captures pos, so a reused
            // holder shares the quote it was last bound to.
            myViewHolder.btnShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent s = new Intent(Intent.ACTION_SEND);
                    // The flag lets the share chooser start when context is not an Activity;
                    // without it, starting an activity from another Context can throw.
                    s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    s.setType("text/plain");
                    s.putExtra(Intent.EXTRA_TEXT, quoteList.get(pos));
                    context.startActivity(s);
                }
            });
    }


    @Override
    public int getItemCount() {
        return quoteList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView quates_text;
        AppCompatImageButton btnAddText, btnCopyText, btnShareText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            quates_text = itemView.findViewById(R.id.quates_text);
            btnAddText = itemView.findViewById(R.id.btnAddText);
            btnCopyText = itemView.findViewById(R.id.btnTextCopy);
            btnShareText = itemView.findViewById(R.id.btnShare);
            quates_text.setOnClickListener(this);
            btnAddText.setOnClickListener(this);
            btnCopyText.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the text currently shown in the row rather than reading quoteList, so
                    // it needs no position.
                    setClipboard(context, quates_text.getText().toString());

                }
            });
        }

        @Override
        public void onClick(View v) {
            callback.OnItemPos(getAdapterPosition());
        }
    }


    @SuppressWarnings("deprecation")
    private void setClipboard(Context context, String text) {
        // Below API 11 only android.text.ClipboardManager exists; from API 11 a ClipData labelled
        // "Copied Text" is set as the primary clip. Both branches show the same short toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            Toast.makeText(context, "Copied Text", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied Text", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fades a view from fully transparent to opaque over 1000 ms.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Scales every bound item in from its centre with a random duration
        if (position > -1) {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // nextInt(501) gives 0 to 500 inclusive, so each animation lasts at most half a second
            // and is instant when it draws 0.
            anim.setDuration(new Random().nextInt(501));
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
}
