/*
 * Shows a three-column grid of built-in backgrounds, headed by an add-photo tile, and returns the
 * user's choice. Tapping a built-in tile ends the activity and returns that tile's list position
 * in the "pos" extra. Tapping position 0 opens a single-image gallery picker instead. A picked
 * file is checked by decoding it, and its file Uri is posted as message 200 to
 * QuotesEditorActivity's static handler before the activity closes. The images list is shared
 * between the picker launch and its result, and each open logs a screen event to Firebase
 * Analytics.
 */
package com.app.gqoutes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.app.gqoutes.R;
import com.app.gqoutes.adapter.ImagesDataAdapter;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.model.ImageData;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zet.enterprises.multimediapicker.MultimediaPicker;
import com.zet.enterprises.multimediapicker.model.Image;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectBackgroudActivity extends AppCompatActivity {
    /**
     * Filled by initImageList in display order, so a tile's adapter position is its index here;
     * the order of the adds defines the "pos" values the caller receives.
     */
    List<ImageData> imageDataList;
    RecyclerView recyclerView;
    /**
     * Scratch slot reused for every add in initImageList; once that method has run it holds the
     * last entry.
     */
    ImageData imageData;
    ImagesDataAdapter imagesDataAdapter;
    /**
     * Request code that ties the picker launch in selectImageFromGallary to the check in
     * onActivityResult.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * Passed to the picker as its origin, then replaced by the picker's "selectedImages" list in
     * onActivityResult.
     */
    private ArrayList<Image> images = new ArrayList<>();
    AppCompatImageButton btn_pick_image;
    private static final String TAG="SelectBackgroudActivity";
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_select_backgroud);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();

        getSupportActionBar().setTitle("Choose Background");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // Binds recyclerView, which must happen before the adapter and layout manager are attached
        // below.
        findViewById();
        clickListner();
        initImageList();
        // initImageList always adds 31 entries, so this branch always runs and the adapter is
        // never null when it is set on the grid.
        if (!imageDataList.isEmpty()) {
            imagesDataAdapter = new ImagesDataAdapter(this, imageDataList, new RecyclerItemOnClick() {
                @Override
                public void OnItemPos(int position) {
                    Intent intent=new Intent();
                    // Index 0 is the add-photo icon from initImageList, so it opens the picker
                    // instead of returning a result, and the activity stays open.
                    if (position==0)
                    {
                        selectImageFromGallary();
                    }
                    else if (position !=0)
                    {
                        // Returns the raw index. Position 1 is background_img, and position n for
                        // n from 2 to 30 is back_img n; for example, tapping the third tile
                        // returns 2 for back_img2.
                        intent.putExtra("pos",position);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            });
        }
        // Three columns over 31 items give 11 rows, with a single tile in the last row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(imagesDataAdapter);
    }

    private void selectImageFromGallary() {
        // Asks for at most one image, browsed by folder, with no camera tile; the result comes
        // back through onActivityResult with request code PICK_IMAGE.
        MultimediaPicker.create(this)
                .folderMode(true)
                .folderTitle("Folder")
                .imageTitle("Tap to select")
                .setOnlyImages(true)
                .single()
                .limit(1)
                .showCamera(false)
                .imageDirectory("Camera")
                .origin(images)
                .start(PICK_IMAGE);
    }

    private void clickListner() {

    }

    private void findViewById() {
        recyclerView = findViewById(R.id.recycler_view);

    }

    private void initImageList() {
        // Rebuilt from scratch on each call. The first entry must stay the add-photo icon, because
        // OnItemPos treats position 0 as the picker tile.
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




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code falls through with no effect, leaving this
        // activity open.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "Please Select Logo !", Toast.LENGTH_SHORT).show();
                return;
            }
            // This replaces the list passed as origin on the next picker launch; the loop below
            // handles each returned entry in turn.
            images = data.getParcelableArrayListExtra("selectedImages");
            for (int i = 0; i < images.size(); i++) {
                Log.d(TAG, "onActivityResult: "+images.size());
                Uri imageUri = Uri.fromFile(new File(images.get(i).getPath()));
                Log.d(TAG, "onActivityResult: "+imageUri);
                if (imageUri != null) {
                    try {
                        // Decoding fails with IOException if the picked file can't be read
                        MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        // The message is sent, and the activity closed, only when the editor's
                        // static handler is non-null. Otherwise the decoded image is dropped and
                        // this screen stays open.
                        if (QuotesEditorActivity.handler !=null)
                        {
                            Message message = new Message();
                            // 200 is the code the receiving handler must match, and obj carries
                            // the file Uri built above.
                            message.what = 200;
                            message.obj = imageUri;
                            Log.d("", "onActivityResult: "+imageUri);
                            QuotesEditorActivity.handler.sendMessage(message);
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Can Not Read This Image !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * Logs one event, named by the select_background_screen string, with a single parameter whose
     * key and value are both the screen_open string.
     */
    private void fireBaseLog() {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.screen_open),getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.select_background_screen), bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow closes the activity without setResult, so the caller gets
        // RESULT_CANCELED and no "pos" extra.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
