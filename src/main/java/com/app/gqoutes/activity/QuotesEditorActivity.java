/*
 * Lets the user place a quote as a movable text sticker over a background picture, restyle it and
 * export the result as an image. onCreate reads the launch extras (ratio, image position, text box
 * size, category and line indexes, quote, photo path), loads the chosen category's quotes and
 * binds the views. After layout, it sizes the StickerView to the requested aspect ratio and adds a
 * semi-transparent shape sticker followed by the text sticker. The static handler accepts later
 * quote text (what 100) and picked photo Uris (what 200); edit, colour and alignment actions
 * change only the currently selected TextSticker. The home item returns the text, photo path and
 * background position as a result, and share saves the StickerView to a temp file.
 */
package com.app.gqoutes.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout.Alignment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.app.gqoutes.R;
import com.app.gqoutes.model.ImageData;
import com.app.gqoutes.util.FileUtil;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Nearly all state lives in package-private fields that the posted Runnables, dialogs and handler
 * read and write on the main thread, so the order in which they run decides what each one sees.
 */
public class QuotesEditorActivity extends AppCompatActivity {
    private static final String TAG = "QuotesEditorActivity";

    /**
     * Holds both stickers and is also the view that share renders into a file; its size is set
     * through the ConstraintSet in onCreate.
     */
    StickerView stickerView;
    StickerView stickerView2;
    /**
     * The text sticker most recently created by initTextSticker or the handler; editQuotes reads
     * its text when singleQuote is still null, while the other actions work on stickerView's
     * current sticker instead.
     */
    TextSticker textSticker;
    /**
     * Semi-transparent shape placed behind the quote, sized from text_width and text_height.
     */
    DrawableSticker drawableSticker;


    FrameLayout frameLayout;

    ConstraintLayout layout;

    AppCompatTextView lable_photos, lable_category, lable_edt_text, lable_set_color, lable_set_alignment;

    AppCompatImageButton btnAddQuotes, btnEditQuotes, btnSetFontColor, btnSetBackground, btnSetTextAlignment
            , btnSaveImage, btnInsta, btnWp, btnAspectRatio, btnFb;

    AmbilWarnaDialog dialog;

    /**
     * Last colour accepted in the colour picker, used as the picker's starting colour next time;
     * it starts as 0.
     */
    int currentColor;

    AdView mAdView;

    /**
     * set_img is the background image view that initTextSticker, handler case 200 and
     * onActivityResult all replace.
     */
    AppCompatImageView set_img, set_img2;

    /**
     * img_pos is offset by one when indexing imageDataList, because entry 0 of that list is the
     * add-photo icon; text_width and text_height give the shape sticker's size in pixels.
     */
    int img_pos, text_width, text_height;

    ImageButton alignment_left, alignment_center, alignment_right;

    LinearLayout linear_three;

    LinearLayout lin_one, lin_two, lin_sub_1, lin_sub_2, lin_sub_3, lin_sub_4;

    /**
     * Fixed-size list view over one category's string array, chosen by indexQC in initQuote.
     */
    List<String> dailyQuotes1;
    int quote_pos, index;


    /*Static Image List*/

    ImageData imageData;

    /**
     * Index 0 is the add-photo icon and indexes 1 to 30 are the built-in backgrounds; backImagePos
     * and the "pos" result extra index into this list.
     */
    List<ImageData> imageDataList;


    /*All Quote Category*/
    int indexQC, indexQuoteLine;

    /*Sent By Intent*/
    String current_img_path, current_text;
    /**
     * Compared exactly against "9:16", "6:13" and "1:1"; any other value, including the text
     * "null" for a missing extra, leaves set_width and set_height at 0.
     */
    String current_ratio;

    /*Check Text Exist Or Not*/
    boolean flag = true;

    Boolean b = false;

    /**
     * Filled in initTransparentShape only on LOLLIPOP and later.
     */
    GradientDrawable gradientDrawable;
    Drawable drawable;

    /**
     * tmp_back_text and tmp_back_img_path hold the latest quote text and picked-photo Uri string
     * that the home item sends back; path is the file saved for sharing.
     */
    String path, tmp_back_img_path, tmp_back_text;
    /**
     * Index into imageDataList of the current built-in background, returned as "pos_of_pic"; it is
     * set to img_pos + 1 even when a photo path was used.
     */
    int backImagePos;
    Bitmap bitmap;

    /**
     * Static and replaced every time initHandler runs, so messages posted to it reach the most
     * recently created editor; null once that editor is destroyed. what 100 carries new quote text
     * in obj; what 200 carries a picked photo Uri.
     */
    public static Handler handler;
    /**
     * Latest quote text, either received by the handler or confirmed in the edit dialog; null
     * until the first one, and editQuotes prefers it over the sticker's own text.
     */
    String singleQuote;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash reporting is set up before the content view so that failures during layout
        // inflation are also captured.
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_quotes_editor);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Analytics must be obtained first, since fireBaseLog logs through mFirebaseAnalytics.
        fireBaseLog();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // Every value the editor starts from comes from these extras; getInt gives 0 for a missing
        // key, so a missing index selects the first category and the first background.
        Bundle bundle = getIntent().getExtras();

        current_ratio = String.valueOf(bundle.get("ratio"));

        img_pos = bundle.getInt("img_pos");
        text_width = bundle.getInt("text_width");
        text_height = bundle.getInt("text_height");
        // indexQC chooses the category array in initQuote; indexQuoteLine is only used there to
        // log one line.
        indexQC = bundle.getInt("indexQC_pos");

        current_text = bundle.getString("sent_quote");
        current_img_path = bundle.getString("sent_path");

        indexQuoteLine = bundle.getInt("indexQuoteLine_pos");

        Log.d(TAG, "onCreate: " + current_ratio);


        // Runs after indexQC is read because it indexes the category table with it.
        initQuote();

        // Views must be bound before layout.post below, which measures layout and resizes
        // stickerView.
        findViewById();

        // Posting waits until the ConstraintLayout has been measured, so getMeasuredWidth and
        // getMeasuredHeight are no longer 0.
        layout.post(new Runnable() {
            @Override
            public void run() {

                layout_width = layout.getMeasuredWidth();
                layout_height = layout.getMeasuredHeight();
                // All three sizes are computed from the same measured layout; only the one
                // matching current_ratio is used below.
                funRatio9by16(layout_width, layout_height);
                funRatio6by13(layout_width, layout_height);
                funRatio1by1(layout_width, layout_height);

                stickerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // For a layout 1600 px tall, 9:16 gives 900 x 1600; with 6:13 it gives 738
                        // x 1600 after integer division.
                        if (current_ratio.equals("9:16")) {
                            set_width = result9by16[0];
                            set_height = result9by16[1];
                        }

                        if (current_ratio.equals("6:13")) {
                            set_width = result6by13[0];
                            set_height = result6by13[1];
                        }

                        if (current_ratio.equals("1:1")) {
                            set_width = result1by1[0];
                            // The square case adds 2 px to the height, so a 1080 px wide layout
                            // gives 1030 x 1032.
                            set_height = result1by1[1] + 2;
                        }

                        // The sticker view's size is changed by cloning the layout's constraints,
                        // overriding width and height for R.id.sticker_view, and applying them
                        // back.
                        ConstraintSet constraintSet = new ConstraintSet();

                        constraintSet.clone(layout);

                        constraintSet.constrainWidth(R.id.sticker_view, set_width);
                        constraintSet.constrainHeight(R.id.sticker_view, set_height);

                        constraintSet.applyTo(layout);

                        // The shape is posted before the text, so it is added first and gets the
                        // lower order value, which puts the text sticker above it.
                        initTransparentShape();
                        initTextSticker();
                        Log.d(TAG, "1:1: " + stickerView.getWidth() + "  " + stickerView.getHeight());
                    }
                });


            }
        });

        // Replaces the static handler with one bound to this instance.
        initHandler();

        // Filled before the posted layout code runs, because initTextSticker reads imageDataList
        // at img_pos + 1.
        initImageList();
        clickListner();

        mAdView = new AdView(this);
        float d = getResources().getDisplayMetrics().density;
        Log.e("", "" + d);

        // Only deletion has an effect here; the other callbacks only log.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");


                // Deleting the shape sticker leaves flag unchanged; only losing a TextSticker
                // makes the handler add a new one.
                if (sticker instanceof TextSticker) {
                    flag = false;
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerTouchedUp(@NonNull Sticker sticker) {

            }
        });
    }

    /**
     * Logs one analytics event named by R.string.quotes_editor_screen, with a single parameter
     * whose key and value are both the R.string.screen_open text.
     */
    private void fireBaseLog() {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.quotes_editor_screen), bundle);
    }

    /**
     * The sixteen arrays are placed in a fixed table whose row order defines what each indexQC
     * means; for example, indexQC 2 selects the dard array. indexQC outside 0 to 15 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void initQuote() {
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
        String[] friendship = getResources().getStringArray(R.array.dosti);
        String[] angry = getResources().getStringArray(R.array.narajgi);
        String[] motivational = getResources().getStringArray(R.array.prernadayi);
        String[] bewafa = getResources().getStringArray(R.array.bewafa);
        String[] judai = getResources().getStringArray(R.array.judai);
        String[] ghayal = getResources().getStringArray(R.array.ghayaldil);

        // Arrays.asList wraps the selected array without copying it, so the list cannot grow or
        // shrink.
        dailyQuotes1 = Arrays.asList((new String[][]{
                jeevan, karya, dard, safalta, prem, sabandho, romanchak,
                sangharsha, ishwar, attitude, friendship, angry,
                motivational, bewafa, judai, ghayal
        })[indexQC]);

        // get throws IndexOutOfBoundsException if indexQuoteLine is past the end of the chosen
        // category.
        Log.d(TAG, "initQuote: " + dailyQuotes1.get(indexQuoteLine));
    }

    /*
     *
     * Create Handler For Get The UPDATED, EDITED Quote
     *
     * */

    private void initHandler() {
        // The Handler is created on the main thread, so its callback and the Runnables it posts
        // run on the UI thread. Returning false lets Handler.handleMessage also run, and that
        // method does nothing here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {


                // what 100 expects a non-null obj whose toString is the new quote text.
                switch (msg.what) {
                    case 100:
                        Log.d(TAG, "handleMessage: " + msg.obj.toString());
                        singleQuote = msg.obj.toString();

                        Log.d(TAG, "handleMessage: ");
                        // When no text sticker exists, a new one is built with the same styling as
                        // initTextSticker and centred; flag is set back to true so later messages
                        // only update.
                        if (!flag) {
                            stickerView.post(new Runnable() {
                                @Override
                                public void run() {

                                    tmp_back_text = singleQuote;

                                    textSticker = new TextSticker(QuotesEditorActivity.this);
                                    textSticker.setText(singleQuote);
                                    textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background_normal));
                                    textSticker.setLetterSpacingExtra(0f);

                                    // The view width is passed before resizeText so the text is
                                    // fitted to the current canvas width.
                                    textSticker.setStickerViewWidth(stickerView.getWidth());
                                    textSticker.setTextColor(Color.WHITE);
                                    textSticker.setMinTextSize(12);
                                    textSticker.setMaxTextSize(15);
                                    textSticker.setTextAlign(Alignment.ALIGN_CENTER);
                                    textSticker.setRotation(0);
                                    textSticker.setScale(1);
                                    // Using the current sticker count as the order puts the new
                                    // sticker above every existing one.
                                    textSticker.setOrder(stickerView.getStickerCount());
                                    textSticker.resizeText();
                                    // Centring: in a 900 px wide view, a 300 px wide sticker gets
                                    // dx = 450 - 150 = 300.
                                    textSticker.setDx((stickerView.getWidth() / 2) - (textSticker.getWidth() / 2));
                                    textSticker.setDy((stickerView.getHeight() / 2) - (textSticker.getHeight() / 2));

                                    stickerView.addSticker(textSticker);

                                    flag = true;

                                    Log.d(TAG, "add (new)");
                                    Log.d(TAG, "textSticker" + textSticker.getTextHeight() + " h " + textSticker.getTextWidth());
                                }
                            });

                        }
                        // Runs for every what-100 message, after any add Runnable queued above,
                        // because posted Runnables run in the order they are posted.
                        stickerView.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "update");
                                tmp_back_text = singleQuote;

                                // Only a selected TextSticker with non-empty text is updated;
                                // otherwise the quote is only stored in singleQuote and
                                // tmp_back_text.
                                if (stickerView.getCurrentSticker() != null
                                        && !singleQuote.equals("")
                                        && stickerView.getCurrentSticker() instanceof TextSticker) {

                                    // This is the selected sticker, which may differ from the
                                    // textSticker field; the local variable hides that field.
                                    TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();

                                    textSticker.setText(singleQuote);
                                    textSticker.setMinTextSize(12);
                                    textSticker.setMaxTextSize(15);

                                    textSticker.setStickerViewWidth(stickerView.getWidth());
                                    textSticker.resizeText();

                                    // The text is changed and resized first; updateTextSticker and
                                    // invalidate then apply the change and redraw.
                                    stickerView.updateTextSticker(textSticker);
                                    stickerView.invalidate();
                                    Log.d(TAG, "textSticker" + textSticker.getTextHeight() + " h " + textSticker.getTextWidth());
                                }
                            }
                        });
                        break;
                    // what 200 carries the Uri of a user-picked photo, which is shown directly in
                    // set_img.
                    case 200:
                        /*Get User Selected Photo*/
                        Uri uri = (Uri) msg.obj;
                        // tmp_back_img_path keeps its previous value when the Uri is null.
                        if (uri!= null){
                            tmp_back_img_path = String.valueOf(uri);
                        }
                        set_img.setImageURI(uri);
                        break;
                }

                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference means code that posts to handler has to check it for null
        // once the editor is gone.
        handler = null;
    }

    /**
     * Binds the views this activity uses; ids resolve against activity_quotes_editor, so it must
     * run after setContentView.
     */
    private void findViewById() {
        frameLayout = findViewById(R.id.adViewFrame);

        stickerView = findViewById(R.id.sticker_view);

        btnAddQuotes = findViewById(R.id.btnAddQuotes);
        btnEditQuotes = findViewById(R.id.btnEditQuotes);
        btnSetFontColor = findViewById(R.id.btnSetColor);
        btnSetTextAlignment = findViewById(R.id.btnSetTextAlignment);
        set_img = findViewById(R.id.set_img1);
        linear_three = findViewById(R.id.linear_three);
    /*
    Image Source Change By User
     */
        btnSetBackground = findViewById(R.id.btnSetBackground);

        // The ConstraintLayout whose measured size drives the aspect-ratio calculation.
        layout = findViewById(R.id.con1);


        lable_photos = findViewById(R.id.lable_photos);
        lable_category = findViewById(R.id.lable_category);
        lable_edt_text = findViewById(R.id.lable_edt_text);
        lable_set_color = findViewById(R.id.lable_set_color);
        lable_set_alignment = findViewById(R.id.lable_set_alignment);

        alignment_center = findViewById(R.id.alignment_center);
        alignment_right = findViewById(R.id.alignment_right);
        alignment_left = findViewById(R.id.alignment_left);


    }


    /**
     * set_width and set_height hold the chosen sticker view size; the result arrays are written by
     * the funRatio methods.
     */
    int set_height, set_width;
    int layout_width, layout_height;
    int[] result9by16, result6by13, result1by1;

    /**
     * Builds the 31-entry list in a fixed order; indexes returned by the background picker and
     * stored in backImagePos depend on that order, so inserting an entry shifts every later
     * background.
     */
    private void initImageList() {
        // Add Static Image To Image List
        imageDataList = new ArrayList<>();
        imageData = new ImageData(R.drawable.ic_add_a_photo_black_24dp);
        imageDataList.add(imageData);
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
     * Adds the semi-transparent box that sits behind the quote, centred in stickerView; it is
     * posted so the view width and height are known when the offsets are computed.
     */
    private void initTransparentShape() {
        // Add Semi-Transparent Shape..

        stickerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // The shape is loaded and sized to text_width x text_height only on
                        // LOLLIPOP and later.
                        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.custom_transparent_shape);
                        gradientDrawable.setSize(text_width, text_height);
                    }

                    drawableSticker = new DrawableSticker(gradientDrawable);
                    // Order equals the current sticker count; at this point that makes it the
                    // lowest sticker.
                    drawableSticker.setOrder(stickerView.getStickerCount());
                    drawableSticker.setScale(1f);
                    drawableSticker.setAlignment(Alignment.ALIGN_CENTER);
                    // Centred the same way as the text: half the view size minus half the sticker
                    // size.
                    drawableSticker.setDx((stickerView.getWidth() / 2) -
                            (drawableSticker.getWidth() / 2));
                    drawableSticker.setDy((stickerView.getHeight() / 2) -
                            (drawableSticker.getHeight() / 2));

                    stickerView.addSticker(drawableSticker);

                } catch (Exception e) {
                    // Any failure only prints the stack trace, and the editor continues without
                    // the shape.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sets the background, then posts creation of the first text sticker. A passed photo path
     * takes priority over the built-in list, and the sticker is centred at white 12 to 15 size
     * text.
     */
    private void initTextSticker() {

        // Add text quote

        if (current_img_path != null) {
            // A passed path is treated as a Uri string.
            set_img.setImageURI(Uri.parse(current_img_path));
        } else {
            // The +1 skips the add-photo icon at index 0, so img_pos 0 shows background_img at
            // index 1.
            set_img.setImageResource(imageDataList.get(img_pos + 1).getImage());
        }

        // Recorded even when a photo path was used, so the result can carry a list position as
        // well.
        backImagePos = img_pos + 1;

        stickerView.post(new Runnable() {
            @Override
            public void run() {

                // Starts the returned text as the launch quote, in case the user never edits it.
                tmp_back_text = current_text;
                textSticker = new TextSticker(QuotesEditorActivity.this);
                textSticker.setText(current_text);
                textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background_normal));

                textSticker.setStickerViewWidth(stickerView.getWidth());
                textSticker.setLetterSpacingExtra(0f);

                textSticker.setStickerViewWidth(stickerView.getWidth());
                textSticker.setTextColor(Color.WHITE);
                textSticker.setMinTextSize(12);
                textSticker.setMaxTextSize(15);
                textSticker.setLineSpacingMultiplier(1f);
                textSticker.setTextAlign(Alignment.ALIGN_CENTER);
                textSticker.setRotation(0);
                textSticker.setScale(1);
                // resizeText runs before the dx/dy centring, so the centring uses the sticker's
                // fitted size.
                textSticker.resizeText();
                textSticker.setOrder(stickerView.getStickerCount());
                textSticker.setDx((stickerView.getWidth() / 2) - (textSticker.getWidth() / 2));
                textSticker.setDy((stickerView.getHeight() / 2) - (textSticker.getHeight() / 2));
                stickerView.addSticker(textSticker);
                Log.d(TAG, "first");

                Log.d(TAG, "run: " + stickerView.getMeasuredHeight()
                        + "  " + stickerView.getMeasuredWidth());

                Log.d(TAG, "textSticker" + textSticker.getTextWidth() + " h " + textSticker.getTextHeight());

            }
        });
    }


    /**
     * Full-screen dialog that edits the selected text sticker's content; empty input leaves the
     * sticker and stored text unchanged but still closes the dialog.
     */
    private void editQuotes() {
        final Dialog editDialog = new Dialog(this, R.style.MyDialog);
        // Window size is set before setContentView so the content view fills the screen.
        editDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        editDialog.setTitle("Enter Text");
        editDialog.setCancelable(true);
        editDialog.setContentView(R.layout.edit_text_dialog);

        final EditText editText = editDialog.findViewById(R.id.edtText);
        Button btnEditDone = editDialog.findViewById(R.id.btnEditDone);
        Button btnCancelDone = editDialog.findViewById(R.id.btnCancelDone);


        editText.setText(textSticker.getText());

        // Text received from the handler or confirmed in an earlier edit wins over the sticker's
        // own text.
        if (singleQuote != null) {
            editText.setText(singleQuote);
        } else {
            editText.setText(textSticker.getText());
        }

        btnEditDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty input is applied; whitespace-only text still counts as non-empty.
                if (!editText.getText().toString().equals("")) {

                    singleQuote = editText.getText().toString();

                    // The change goes to whichever sticker is selected when Done is pressed, not
                    // to the textSticker field.
                    if (stickerView.getCurrentSticker() != null
                            && stickerView.getCurrentSticker() instanceof TextSticker) {


                        ((TextSticker) stickerView.getCurrentSticker()).setText(singleQuote);

                        // Set new width of text sticker

                        ((TextSticker) stickerView.getCurrentSticker()).setStickerViewWidth(stickerView.getWidth());

                        stickerView.updateTextSticker(stickerView.getCurrentSticker());
                        ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                        stickerView.invalidate();
                    }
                    // Both the returned text and singleQuote take the new text, so the next edit
                    // dialog opens with it.
                    tmp_back_text = singleQuote = editText.getText().toString();
                }

                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }

            }
        });

        btnCancelDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }
            }
        });

        editDialog.show();

    }


    /**
     * Opens a colour picker starting at the last accepted colour; OK records the colour and
     * applies it to the selected text sticker, and Cancel changes nothing.
     */
    private void openColorDialog() {
        dialog = new AmbilWarnaDialog(this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                currentColor = color;

                // Checked again at OK time because the selection can change while the dialog is
                // open.
                if (stickerView.getCurrentSticker() != null
                        && stickerView.getCurrentSticker() instanceof TextSticker) {

                    ((TextSticker) stickerView.getCurrentSticker()).setTextColor(currentColor);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }
            }
        });
        dialog.show();
    }

    /**
     * Wires the toolbar buttons; textClickListner gives the matching labels the same actions.
     */
    private void clickListner() {

        btnAddQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findStickersPosition(1) is only logged.
                Log.d(TAG, "onClick: " + stickerView.findStickersPosition(1));
                try {
                    // The last-added sticker is made current before opening the category list, so
                    // the handler's update step, which acts on getCurrentSticker, has a sticker to
                    // change when new text arrives; failures are only printed.
                    stickerView.setCurrentStickerLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(getApplicationContext(), QuotesCategoryListActivity.class));
            }
        });

        btnEditQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "ln h" + linear_three.getMeasuredHeight() + " ln w" + linear_three.getMeasuredWidth());

                // instanceof is false for null, so the toast also shows when nothing is selected.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    editQuotes();
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this,
                            getString(R.string.select_text)
                            , Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnSetFontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    openColorDialog();
                } else {
                    Toast.makeText(QuotesEditorActivity.this,
                            getString(R.string.select_text)
                            , Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnSetBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is the one onActivityResult handles; the picker must return a
                // "pos" extra.
                startActivityForResult(new Intent(getApplicationContext(), SelectBackgroudActivity.class),
                        100);
            }
        });

        btnSetTextAlignment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {


                if (stickerView.getCurrentSticker() instanceof TextSticker) {

                    DisplayDialog(v);
                    stickerView.invalidate();

                } else {
                    Toast.makeText(QuotesEditorActivity.this,
                            getString(R.string.select_text)
                            , Toast.LENGTH_SHORT).show();
                }

            }
        });

        textClickListner();
    }

    /**
     * Shows the alignment choices as a transparent, undimmed dialog anchored at the bottom,
     * shifted from the tapped control. For a control at x 400 with a 200 px tall bottom bar, the
     * offsets are x 200 and y 160.
     */
    private void DisplayDialog(View v) {

        int xPos = (int) v.getX();
        final View selectionView = getLayoutInflater().inflate(R.layout.layout_align, null);
        // Create Dialog and set dialog layout.
        final Dialog dialog = new Dialog(QuotesEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0);
        WindowManager.LayoutParams layoutParams =
                dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.x = xPos / 2;
        layoutParams.y = linear_three.getHeight() - 40;

        dialog.setContentView(selectionView);
        dialog.show();

        // These local buttons come from the inflated dialog layout and hide the activity's fields
        // of the same names.
        ImageButton alignment_left = selectionView.findViewById(R.id.alignment_left);
        ImageButton alignment_center = selectionView.findViewById(R.id.alignment_center);
        ImageButton alignment_right = selectionView.findViewById(R.id.alignment_right);


        alignment_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is checked again at click time; the dialog is dismissed whether or
                // not the alignment was applied.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) stickerView.getCurrentSticker())
                            .setTextAlign(Alignment.ALIGN_LEFT);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        alignment_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) stickerView.getCurrentSticker())
                            .setTextAlign(Alignment.ALIGN_CENTER);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        alignment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) stickerView.getCurrentSticker())
                            .setTextAlign(Alignment.ALIGN_RIGHT);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    private void DisplayPopupWindow(View v) {
        PopupWindow popup = new PopupWindow(QuotesEditorActivity.this);
        final View inflatedView = getLayoutInflater().inflate(R.layout.layout_align, null);
        popup.setContentView(inflatedView);

        // Set height and width for the popup
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // Set popup background
        popup.setBackgroundDrawable(new BitmapDrawable());
    }

    /*
     *
     * Click Listner For Text
     *
     * */

    private void textClickListner() {
        // Labels under the toolbar icons repeat the actions of the buttons wired in clickListner,
        // with the same select-text checks and the same request code.
        lable_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stickerView.setCurrentStickerLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getApplicationContext(), QuotesCategoryListActivity.class));
            }
        });

        lable_edt_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "ln h" + linear_three.getMeasuredHeight() + " ln w" + linear_three.getMeasuredWidth());

                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    editQuotes();
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this,
                            getString(R.string.select_text)
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });

        lable_set_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    openColorDialog();
                } else {
                    Toast.makeText(QuotesEditorActivity.this,
                            getString(R.string.select_text)
                            , Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Uses the same request code 100 as btnSetBackground, so both open the same background
        // picker result path.
        lable_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), SelectBackgroudActivity.class),
                        100);
            }
        });

        lable_set_alignment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    DisplayDialog(v);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this,
                            getString(R.string.select_text)
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both items post their work to stickerView, so any sticker updates already queued run before
     * the result is built or the image is saved.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                stickerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Returns the latest text, picked-photo Uri string and list position;
                        // extras that were never set are sent as null.
                        Intent intent = new Intent();
                        intent.putExtra("quote_text", tmp_back_text);
                        intent.putExtra("path_of_pic", tmp_back_img_path);
                        intent.putExtra("pos_of_pic", backImagePos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                break;

            case R.id.share:


                stickerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Renders stickerView into a temp file and passes its absolute path to
                        // DisplayImageActivity; nothing opens if no file could be created.
                        File file = FileUtil.getTempFile(QuotesEditorActivity.this, "Quotes Of The Day/Temp");
                        if (file != null) {

                            stickerView.save(file);

                            path = file.getAbsolutePath();
                            if (path != null) {
                                Intent intent = new Intent(getApplicationContext(), DisplayImageActivity.class);
                                intent.putExtra("photo", path);
                                startActivity(intent);
                            }
                        }
                    }
                });

                break;


            default:
                return super.onOptionsItemSelected(item);
        }

        // Both handled items report the menu event as consumed.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the background picker is handled; its "pos" extra replaces
        // backImagePos and the shown background.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    // A missing extra, a non-Integer value or an out-of-range index throws; the
                    // exception is only printed and the previous background stays.
                    backImagePos = (int) data.getExtras().get("pos");
                    if (!imageDataList.isEmpty()) {
                        set_img.setImageResource(imageDataList.get(backImagePos).getImage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Keeps the full height and derives the width with integer division; height 1600 gives 900 x
     * 1600. Stores the result in result9by16 as well as returning it.
     */
    public int[] funRatio9by16(int width, int height) {
        result9by16 = new int[2];
        result9by16[0] = ((height * 9) / 16);
        result9by16[1] = height;
        Log.d(TAG, "funRatio9by16: " + result9by16);

        return result9by16;
    }

    /**
     * Same approach for 6:13; height 1300 gives a width of 600.
     */
    public int[] funRatio6by13(int width, int height) {

        result6by13 = new int[2];
        result6by13[0] = ((height * 6) / 13);
        result6by13[1] = height;
        Log.d(TAG, "result6by13: " + result6by13);
        return result6by13;
    }

    /**
     * Builds a square from the layout width minus 50 px; width 1080 gives 1030 x 1030.
     */
    public int[] funRatio1by1(int width, int height) {
        result1by1 = new int[2];
        result1by1[0] = width - 50;
        result1by1[1] = width - 50;

        return result1by1;
    }


    /**
     * Asks the media scanner to index the file: on KITKAT and later by broadcasting a single-file
     * scan, and on older versions by broadcasting MEDIA_MOUNTED for the whole external storage
     * directory.
     */
    public static void galleryAddPic(Context context, File f) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);

            context.sendBroadcast(mediaScanIntent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Unlike the home item, this path calls no setResult, so the caller receives none of the
     * result extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
