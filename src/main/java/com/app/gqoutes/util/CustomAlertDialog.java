/*
 * Dialog fragment that shows a message, a remote banner image with a loading spinner, and OK and
 * Cancel buttons, and reports the button choice to a DialogListener before dismissing. The
 * four-argument constructor supplies the texts and listener for the first showing. When the system
 * re-creates the fragment, onSaveInstanceState and onCreate carry the texts and the cancel flag
 * across, and onCreateDialog builds the view from them. Tapping the image opens the stored link in
 * a view intent.
 */
package com.app.gqoutes.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.gqoutes.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

@SuppressLint("ValidFragment")
public class CustomAlertDialog extends DialogFragment implements View.OnClickListener {

    private DialogListener dialogListener;
    private String title,url,playstorelink;
    private ProgressBar progressBar;
    private boolean isHideCancel=false;
    /**
     * The listener is held only in a field and is not saved, so after re-creation it comes back
     * only if the host activity implements DialogListener.
     */
    @SuppressLint("ValidFragment")
    public CustomAlertDialog(DialogListener dialogListener, String title, String url,String playstorelink) {
        this.dialogListener = dialogListener;
        this.title = title;
        this.url = url;
        this.playstorelink = playstorelink;
    }

    /**
     * Used when the system re-creates the dialog; onCreate then takes back its texts and flag, and
     * the host activity as the listener.
     */
    public CustomAlertDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, where the values set by the constructor stand.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            playstorelink = savedInstanceState.getString("playstorelink");
            isHideCancel = savedInstanceState.getBoolean("isHideCancel");
            if (getActivity() instanceof DialogListener) {
                dialogListener = (DialogListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putString("playstorelink", playstorelink);
        outState.putBoolean("isHideCancel", isHideCancel);
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog reads the flag only
     * once, while building the view.
     */
    public void hideCancelBtn(){
        isHideCancel=true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        final Dialog dialog = new Dialog(getContext());
        // Android requires window features to be requested before content is set, so this call
        // comes before setContentView below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_layout, null);

        TextView tv_Message = dialogView.findViewById(R.id.dialog_tv_message);

        ImageView imv_BannerAd = dialogView.findViewById(R.id.ad_banner_image);

        // Prefixing "" turns a null title into the text "null" instead of passing null to setText.
        tv_Message.setText("" + title);

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(this);
        // A hidden cancel button gets no click listener, so of the two buttons only OK can reach
        // onClick.
        if(isHideCancel){
            dialogView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }else {
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        }


        progressBar = dialogView.findViewById(R.id.progressBar);
        // Glide loads the url into the banner, and both callbacks hide the spinner. Returning
        // false leaves Glide to set the image, or handle the failure, on the view as usual.
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imv_BannerAd);

        imv_BannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The stored link is opened with ACTION_VIEW, so the system picks an app that
                // handles it.
                i.setData(Uri.parse(playstorelink));
                startActivity(i);
            }
        });

        dialog.setContentView(dialogView);
        return dialog;
    }

    public interface DialogListener {
        void onSuccessClick();

        void onCancelClick();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // With no listener, as after re-creation under a host that is not a DialogListener, either
        // button just closes the dialog.
        if (dialogListener == null) {
            dismiss();
            return;
        }
        // The listener is told first and then the dialog closes; OK calls onSuccessClick and
        // Cancel calls onCancelClick.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (dialogListener != null) {
                    dialogListener.onCancelClick();
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (dialogListener != null) {
                    dialogListener.onSuccessClick();
                }
                dismiss();
                break;
        }
    }
}
