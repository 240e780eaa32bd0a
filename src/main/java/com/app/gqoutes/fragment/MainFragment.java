/*
 * Shows a daily background image and quote, lets the user pick a story or post frame that resizes
 * the sticker view, hands the current state to the quote editor and shows what it returns, and
 * shares the composed picture through a chooser. The daily pick is stored in the "mypref"
 * preferences under the day of year, so reopening on the same day restores the same image and
 * quote. onCreateView wires views and listeners, builds the image list, restores or rolls the
 * daily pick, then posts a runnable that computes the three frame sizes. Every ratio button reads
 * those sizes, so they depend on that runnable having run.
 */
package com.app.gqoutes.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.gqoutes.R;
import com.app.gqoutes.activity.QuotesEditorActivity;
import com.app.gqoutes.model.ImageData;
import com.app.gqoutes.util.FileUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainFragment extends Fragment {

    private static final String TAG = "MainFragment";
    private OnFragmentInteractionListener mListener;
    /**
     * Five of these buttons select a frame ratio. btn_edit opens the editor and btn_share exports
     * the sticker view.
     */
    AppCompatImageButton btn_instagram_story, btn_instagram_post, btn_whatsapp_story, btn_fb_story, btn_snapchat_story, btn_share, btn_edit;
    StickerView stickerView;
    LinearLayout linearLayout2;
    /**
     * Each holds {width, height} in pixels for the sticker view. They are null until the
     * layout.post runnable in onCreateView fills them through the funRatio methods.
     */
    int[] result9by16, result6by13, result1by1;
    ConstraintLayout layout;
    boolean flagIsSelected = true;
    /**
     * Id of the ratio button drawn as selected. It starts as the Instagram story id, so the first
     * activeSelection call first restores that button's plain icon.
     */
    int old = R.id.ic_instagram_story;
    String share_url, url, uri_image_path;
    AppCompatImageView set_img1;
    /**
     * Measured size of the con1 layout. It is recorded once, after the first layout pass.
     */
    int layout_width, layout_height;
    AppCompatTextView text_quotes;
    /**
     * Index into imageDataList for the background shown. It comes from preferences on load, or
     * from the editor's pos_of_pic minus one.
     */
    int img_pos;
    /**
     * File path returned by the editor. It stays null until an edit comes back and is forwarded to
     * the editor again as sent_path.
     */
    String img_path;
    int quote_pos;
    String sent_quote;
    /**
     * indexQC picks one of the sixteen category arrays in common, and indexQuoteLine picks a line
     * inside it. Both are persisted, so they must stay within those arrays' bounds.
     */
    int indexQuoteLine, indexQC;
    String current_ratio;
    /**
     * Ratio label sent to the editor under "ratio". The handlers set it to "9:16", "1:1" or
     * "6:13".
     */
    String current_pos;
    private SharedPreferences prefs;
    Date currentDate;
    private SharedPreferences.Editor editor;
    private int totalCount;
    private int imgNumberCount;
    String dateValue;
    List<ImageData> imageDataList;
    ImageData imageData;
    /**
     * Size of text_quotes, measured after every frame change and passed to the editor.
     */
    int text_height, text_width;
    FirebaseAnalytics mFirebaseAnalytics;

    public MainFragment() {
    }


    /**
     * List view over the currently chosen category array.
     */
    List<String> dailyQuotes1 = new ArrayList<>();
    /**
     * Image index rolled on a new day, then written to preferences as img_pos.
     */
    int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance must exist before fireBaseLog runs, because that method logs
        // through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        fireBaseLog();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Preferences are opened before initDisplayImageQuote, which reads and writes the daily
        // keys.
        prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Views are looked up first because clickListner and the init methods all dereference
        // them.
        findViewByIds(view);
        clickListner();
        // The image list must be filled before initDisplayImageQuote indexes it with img_pos.
        initImageList();
        initDisplayImageQuote();
        // Passing the same id as the initial value of old resets the Instagram story icon, then
        // highlights it as the default frame.
        activeSelection(R.id.ic_instagram_story);

        //get display width and height
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display size is only logged. The frame sizes come from the measured layout below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        Log.d(TAG, "h" + height + " w " + width);
        // Posting defers the work until after layout, when getMeasuredWidth and getMeasuredHeight
        // return real sizes rather than zero.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout_width = layout.getMeasuredWidth();
                layout_height = layout.getMeasuredHeight();
                // Example with con1 at 1080x1600: 9:16 gives 900x1600, 6:13 gives 738x1600
                // (9600/13 truncated), and 1:1 gives 1030x1030.
                funRatio9by16(layout_width, layout_height);
                funRatio6by13(layout_width, layout_height);
                funRatio1by1(layout_width, layout_height);

                int width = result9by16[0];
                int height = result9by16[1];

                // The clone, modify, apply sequence changes only the sticker_view size constraints
                // and keeps the rest of con1's constraints. The initial frame is 9:16.
                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.constrainWidth(R.id.sticker_view, width);
                set.constrainHeight(R.id.sticker_view, height);
                set.applyTo(layout);
                current_pos = "9:16";

                // This is posted again so the text is measured after the sticker view has been
                // resized.
                text_quotes.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height = text_quotes.getHeight();
                        text_width = text_quotes.getWidth();
                        Log.d(TAG, "run: " + text_quotes.getWidth() + "get h" + text_quotes.getHeight());
                    }
                });
            }
        });

        return view;

    }

    /**
     * Loads the sixteen quote categories, then either restores the saved category and line, or
     * rolls a new image, category and line when the stored day differs from today. The chosen
     * image and quote are then shown.
     */
    private void initDisplayImageQuote() {
        //quotes file
        String[] jeevan = getResources().getStringArray(R.array.jeevan);
        String[] karya = getResources().getStringArray(R.array.karya);
        String[] dard = getResources().getStringArray(R.array.dard);
        String[] safalta = getResources().getStringArray(R.array.safalta);
        String[] prem = getResources().getStringArray(R.array.prem);
        String[] sabandho = getResources().getStringArray(R.array.sabandho);
        String[] romanchak = getResources().getStringArray(R.array.romanchak);
        String[] sangharsha = getResources().getStringArray(R.array.sangharsha);
        String[] ishwar = getResources().getStringArray(R.array.ishwar);
        String[] attitude = getResources().getStringArray(R.array.attitude);
        String[] dosti = getResources().getStringArray(R.array.dosti);
        String[] narazgi = getResources().getStringArray(R.array.narajgi);
        String[] prerna = getResources().getStringArray(R.array.prernadayi);
        String[] bewafa = getResources().getStringArray(R.array.bewafa);
        String[] judai = getResources().getStringArray(R.array.judai);
        String[] ghayaldil = getResources().getStringArray(R.array.ghayaldil);

        // The order of this array defines what a saved indexQC means. Reordering it makes saved
        // indices point at different categories.
        final String[][] common = {
                jeevan,
                karya,
                dard,
                safalta,
                prem,
                sabandho,
                romanchak,
                sangharsha,
                ishwar,
                attitude,
                dosti,
                narazgi,
                prerna,
                bewafa,
                judai,
                ghayaldil
        };

        // pick a new image and quote once per day
        editor = prefs.edit();
        // DAY_OF_YEAR runs from 1 to 366, so the default of 0 never matches. The first launch
        // therefore always rolls a new pick.
        int savedDay = prefs.getInt("day", 0);
        quote_pos = prefs.getInt("quote_pos", 0);
        indexQC = prefs.getInt("indexQC",0);
        indexQuoteLine = prefs.getInt("indexQuoteLine",0);

        // Built from the saved category so that a same-day launch shows the same quote as before.
        dailyQuotes1 = Arrays.asList(common[indexQC]);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Only the day-of-year number is compared. The pick changes whenever that number differs
        // from the saved one.
        if (currentDay!=savedDay){
            Log.d(TAG, "not match");

            int imgNumberCount = imageDataList.size();
            Random random = new Random();
            // Draws imgNumberCount minus one values and keeps the last one. With 30 images that is
            // 29 draws, and the final index falls in 0..29.
            for (int i = 1; i < imgNumberCount; i++) {
                index = random.nextInt(imageDataList.size());
            }
            // indexQC falls in 0..15. nextInt would throw IllegalArgumentException if the chosen
            // category array were empty, because its bound would be 0.
            indexQC = random.nextInt(common.length);
            dailyQuotes1  = Arrays.asList(common[indexQC]);
            indexQuoteLine = random.nextInt(dailyQuotes1.size());
            Log.d(TAG, dailyQuotes1.get(indexQuoteLine)+"indexQuoteLine");


            Log.d(TAG, "not match");
            editor.putInt("img_pos", index);
            // quote_pos is written back with the value read earlier.
            editor.putInt("quote_pos", quote_pos);
            editor.putInt("indexQC",indexQC);
            editor.putInt("indexQuoteLine",indexQuoteLine);
            editor.putInt("day", currentDay);
            // commit writes synchronously, so the getInt for img_pos below sees the newly rolled
            // index.
            editor.commit();
            editor.apply();

        }
        // Read after any write: on a new day this gives the fresh roll, and on the same day it
        // gives the stored index.
        img_pos = prefs.getInt("img_pos" ,0 );

        // The background comes from the ImageData's drawable resource, and the quote comes from
        // the current category line.
        set_img1.setImageResource(imageDataList.get(img_pos).getImage());
        text_quotes.setText(dailyQuotes1.get(indexQuoteLine));
        sent_quote = dailyQuotes1.get(indexQuoteLine);
        Log.d(TAG,dailyQuotes1.get(indexQuoteLine)+"");
    }

    /**
     * Builds the 30 background entries in fixed order. img_pos and the editor's pos_of_pic (minus
     * one) index this list, so insertion order decides which drawable a stored index shows.
     * imageData is reused as a temporary for each entry.
     */
    private void initImageList() {
        imageDataList = new ArrayList<>();
        imageData = new ImageData(R.drawable.background_img);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img2);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img3);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img4);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img5);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img6);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img7);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img8);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img9);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img10);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img11);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img12);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img13);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img14);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img15);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img16);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img17);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img18);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img19);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img20);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img21);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img22);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img23);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img24);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img25);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img26);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img27);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img28);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img29);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img30);
        imageDataList.add(imageData);

    }

    /**
     * Binds every view field used elsewhere. Calling anything that touches these fields before
     * this step would dereference null.
     */
    private void findViewByIds(View view) {
        btn_instagram_story = view.findViewById(R.id.ic_instagram_story);
        btn_instagram_post = view.findViewById(R.id.ic_instagram_post);
        btn_whatsapp_story = view.findViewById(R.id.ic_wp_story);
        btn_fb_story = view.findViewById(R.id.ic_fb_story);
        btn_snapchat_story = view.findViewById(R.id.ic_snapchat_story);
        btn_share = view.findViewById(R.id.btn_share);
        stickerView = view.findViewById(R.id.sticker_view);
        btn_edit = view.findViewById(R.id.btn_edit);
        linearLayout2 = view.findViewById(R.id.linearLayout2);
        layout = view.findViewById(R.id.con1);
        set_img1 = view.findViewById(R.id.set_img1);
        text_quotes = view.findViewById(R.id.text_quotes);

    }

    /**
     * The first switch restores the plain icon of the previously selected button. The second
     * switch draws the selected icon for the new id. An id that matches no case falls to the
     * default branch and highlights the Instagram story icon.
     */
    private void activeSelection(int id) {
        switch (this.old) {
            case R.id.ic_instagram_story:
                btn_instagram_story.setImageResource(R.drawable.insta_story_ic);
                break;
            case R.id.ic_instagram_post:
                btn_instagram_post.setImageResource(R.drawable.insta_post_ic);
                break;
            case R.id.ic_wp_story:
                btn_whatsapp_story.setImageResource(R.drawable.whats_app_story_ic);
                break;
            case R.id.ic_fb_story:
                btn_fb_story.setImageResource(R.drawable.facebook_story_ic);
                break;
            case R.id.ic_snapchat_story:
                btn_snapchat_story.setImageResource(R.drawable.snapchat_post_ic);
                break;

        }
        this.old = id;
        switch (this.old) {
            case R.id.ic_instagram_story:
                btn_instagram_story.setImageResource(R.drawable.insta_story_selected_ic);
                break;
            case R.id.ic_instagram_post:
                btn_instagram_post.setImageResource(R.drawable.insta_post_selected_ic);
                break;
            case R.id.ic_wp_story:
                btn_whatsapp_story.setImageResource(R.drawable.whats_app_story_selected_ic);
                break;
            case R.id.ic_fb_story:
                btn_fb_story.setImageResource(R.drawable.facebook_story_selected_ic);
                break;
            case R.id.ic_snapchat_story:
                btn_snapchat_story.setImageResource(R.drawable.snapchat_post_selected_ic);
                break;
            default:
                btn_instagram_story.setImageResource(R.drawable.insta_story_selected_ic);
        }
        this.old = id;
    }

    private void clickListner() {
        // Each ratio handler follows the same steps: apply the precomputed frame size to
        // sticker_view, move the highlight, record the ratio label, remeasure the text, and log an
        // analytics event.
        btn_instagram_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int width = result9by16[0];
                int height = result9by16[1];

                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.constrainWidth(R.id.sticker_view, width);
                set.constrainHeight(R.id.sticker_view, height);
                set.applyTo(layout);

                activeSelection(v.getId());
                current_pos = "9:16";
                // current_ratio holds a ConstraintLayout-style ratio string and is set only by
                // some of the handlers.
                current_ratio = "h,9:16";

                text_quotes.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height = text_quotes.getHeight();
                        text_width = text_quotes.getWidth();
                        Log.d(TAG, "run: " + text_quotes.getWidth() + "get h" + text_quotes.getHeight());
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.ratio),"9:16");
                mFirebaseAnalytics.logEvent(getString(R.string.set_insta_story_ratio),bundle);
            }
        });
        btn_instagram_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The square frame is based on the layout width minus 50, not on the height.
                int width = result1by1[0];
                int height = result1by1[1];

                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.constrainWidth(R.id.sticker_view, width);
                set.constrainHeight(R.id.sticker_view, height);
                set.applyTo(layout);

                activeSelection(v.getId());
                current_pos = "1:1";
                current_ratio = "H,4:4";


                text_quotes.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height = text_quotes.getHeight();
                        text_width = text_quotes.getWidth();
                        Log.d(TAG, "run: " + text_quotes.getWidth() + "get h" + text_quotes.getHeight());
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.ratio),"1:1");
                mFirebaseAnalytics.logEvent(getString(R.string.set_insta_post_ratio),bundle);
            }
        });
        btn_fb_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Facebook stories reuse the 9:16 size computed for Instagram stories.
                int width = result9by16[0];
                int height = result9by16[1];

                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.constrainWidth(R.id.sticker_view, width);
                set.constrainHeight(R.id.sticker_view, height);
                set.applyTo(layout);

                activeSelection(v.getId());
                current_pos = "9:16";
                current_ratio = "H,9:16";

                text_quotes.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height = text_quotes.getHeight();
                        text_width = text_quotes.getWidth();
                        Log.d(TAG, "run: " + text_quotes.getWidth() + "get h" + text_quotes.getHeight());
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.ratio),"9:16");
                mFirebaseAnalytics.logEvent(getString(R.string.set_fb_story_ratio),bundle);
            }
        });

        btn_whatsapp_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WhatsApp stories also use the 9:16 size. current_ratio keeps whatever the last
                // handler set.
                int width = result9by16[0];
                int height = result9by16[1];

                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.constrainWidth(R.id.sticker_view, width);
                set.constrainHeight(R.id.sticker_view, height);
                set.applyTo(layout);

                activeSelection(v.getId());
                current_pos = "9:16";
                text_quotes.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height = text_quotes.getHeight();
                        text_width = text_quotes.getWidth();
                        Log.d(TAG, "run: " + text_quotes.getWidth() + "get h" + text_quotes.getHeight());
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.ratio),"9:16");
                mFirebaseAnalytics.logEvent(getString(R.string.set_wp_story_ratio),bundle);
            }
        });

        btn_snapchat_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapchat uses the narrower 6:13 frame, 738 px wide for a 1600 px tall layout.
                int width = result6by13[0];
                int height = result6by13[1];

                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.constrainWidth(R.id.sticker_view, width);
                set.constrainHeight(R.id.sticker_view, height);
                set.applyTo(layout);

                activeSelection(v.getId());
                current_pos = "6:13";

                text_quotes.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height = text_quotes.getHeight();
                        text_width = text_quotes.getWidth();
                        Log.d(TAG, "run: " + text_quotes.getWidth() + "get h" + text_quotes.getHeight());
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.ratio),"9:16");
                mFirebaseAnalytics.logEvent(getString(R.string.set_snap_story_ratio),bundle);
            }

        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 200 is what onActivityResult checks for. The extras pass the
                // current frame, image, quote indices and text, any edited image path, and the
                // measured text size.
                Intent intent = new Intent(getActivity(), QuotesEditorActivity.class);
                intent.putExtra("ratio", current_pos);
                intent.putExtra("img_pos", img_pos);
                intent.putExtra("indexQuoteLine_pos", indexQuoteLine);
                intent.putExtra("indexQC_pos", indexQC);
                intent.putExtra("sent_quote", sent_quote);
                intent.putExtra("sent_path", img_path);
                intent.putExtra("text_height", text_height);
                intent.putExtra("text_width", text_width);
                startActivityForResult(intent, 200);
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the sticker view is saved after pending drawing completes. If
                // FileUtil.getTempFile returns null, nothing is saved or shared.
                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        File file = FileUtil.getTempFile(getContext(), "Quotes Of The Day/Temp");
                        if (file != null) {
                            stickerView.save(file);
                            uri_image_path = file.getAbsolutePath();
                            shareCurrentImage(uri_image_path);
                        }
                    }
                });
                // The share event is logged on every tap, whether or not a file was produced.
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.share_img),"welcome_img_share");
                mFirebaseAnalytics.logEvent(getString(R.string.welcome_img_share),bundle);
            }
        });
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Width comes from height alone, truncated by integer division. A height of 1600 gives
     * 1600*9/16 = 900 wide. The result is also stored in result9by16 for the click handlers.
     */
    public int[] funRatio9by16(int x, int y) {
        int[] i = new int[2];
        i[0] = y * 9 / 16;
        i[1] = y;
        result9by16 = i;
        return i;
    }

    /**
     * A height of 1600 gives 1600*6/13 = 738 after truncation, so the frame is 738x1600.
     */
    public int[] funRatio6by13(int x, int y) {
        int[] i = new int[2];
        i[0] = y * 6 / 13;
        i[1] = y;
        result6by13 = i;
        return i;
    }


    /**
     * Both sides equal the width minus 50, so x = 1080 gives 1030x1030. Any x below 50 yields a
     * negative size.
     */
    public int[] funRatio1by1(int x, int y) {
        int[] i = new int[2];
        i[0] = x - 50;
        i[1] = x - 50;
        result1by1 = i;
        return i;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a new file from FileUtil.getNewFile, closes the
     * stream in finally even after a failure, then shares and returns the file's path.
     */
    private String saveToInternalStorage(Bitmap bitmap) {
        FileOutputStream fos = null;
        File uri = FileUtil.getNewFile(getContext(), "Quotes Of The Day/Image");
        try {
            fos = new FileOutputStream(uri);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // String.valueOf on a File gives its path string, which shareCurrentImage turns back into
        // a File.
        uri_image_path = String.valueOf(uri);
        shareCurrentImage(uri_image_path);
        return String.valueOf(uri);
    }

    /**
     * Converts a file path into a content URI and opens a share chooser for it. A null path does
     * nothing.
     */
    private void shareCurrentImage(String uri) {
        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority is the package name. getUriForFile throws IllegalArgumentException
            // unless a provider with that authority covers the file's directory.
            final Uri path = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), new File(uri));
            try {
                // Opening and closing the stream checks that the content URI is readable. An
                // IOException is only printed, and sharing continues.
                getActivity().getContentResolver().openInputStream(path).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            shareIntent.setType("image/jpeg");

            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(shareIntent, "Share image using"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the editor request with RESULT_OK are handled. A null data intent
        // throws, and the catch below only prints it.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bundle bundle = data.getExtras();
                    img_path = bundle.getString("path_of_pic");
                    final int back_pos = bundle.getInt("pos_of_pic");
                    final String back_text = bundle.getString("quote_text");
                    //for image
                    img_pos = back_pos - 1;

                    // The text update is posted to the view's queue, and sent_quote is updated
                    // there as well, so a later edit sends the returned text.
                    text_quotes.post(new Runnable() {
                        @Override
                        public void run() {
                            text_quotes.setText(back_text);
                            sent_quote = back_text;
                        }
                    });

                    // An edited image file takes priority. Without one, the background falls back
                    // to the list drawable at back_pos minus one.
                    set_img1.post(new Runnable() {
                        @Override
                        public void run() {
                            if (img_path != null) {
                                set_img1.setImageURI(Uri.parse(img_path));
                            } else {
                                set_img1.setImageResource(imageDataList.get(back_pos - 1).getImage());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Logs the main-screen open event once per onCreate.
     */
    private void fireBaseLog() {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.screen_open),getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.main_screen),bundle);
    }
    /**
     * On KitKat and later, asks the media scanner to index the single file. Older versions
     * broadcast MEDIA_MOUNTED for the whole external storage root. It is static and needs only an
     * Activity to send the broadcast.
     */
    public static void galleryAddPic(Activity activity, File imgFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // ask the media scanner to index the single file
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imgFile);
            mediaScanIntent.setData(uri);
            activity.sendBroadcast(mediaScanIntent);
        } else {
            // older API levels: MEDIA_MOUNTED broadcast rescans the whole storage
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
