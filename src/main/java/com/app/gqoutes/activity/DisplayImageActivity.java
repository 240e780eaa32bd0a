/*
 * Shows a photo whose path arrives in the "photo" extra, stamped with the launcher icon as a
 * watermark, and lets the user save it, share it or go home. onCreate decodes the file into the
 * mutable bitmap field, which the save and share handlers both read. While that field is null, the
 * button handlers only log an analytics event. Saving and sharing both go through
 * saveToInternalStorage, which writes a JPEG and checks the saveRequested flag to decide whether
 * to show the success toast, so a share writes its file silently. Icon buttons and text labels
 * carry near-identical handlers; onCreate also shows a loaded interstitial, logs analytics and
 * sets up a banner ad.
 */
package com.app.gqoutes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.gqoutes.R;
import com.app.gqoutes.util.AppPref;
import com.app.gqoutes.util.BaseApp;
import com.app.gqoutes.util.FileUtil;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DisplayImageActivity extends AppCompatActivity {
    private static final String TAG = "DisplayImageActivity";
    /**
     * Watermarked, mutable copy of the decoded photo; it stays null when the extra is missing or
     * the file does not open or decode, and save and share then skip their work.
     */
    Bitmap bitmap;
    AppCompatImageButton btn_img_save, btn_img_share, btnHome;
    AppCompatImageView img_display;

    Rect src, dst;
    int[] result;
    String img_path;
    /**
     * Set to 1 by a save click just before saveToInternalStorage, which shows the success toast
     * only in that case and leaves the flag at 0 afterwards; a share never sets it.
     */
    int saveRequested = 0;
    AppCompatTextView lable_save, lable_share, lable_home;
    int set_log_height,
            set_logo_width;
    String url, share_url;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Created by showBannerAds and destroyed in onDestroy when present.
     */
    AdView adView;
    FrameLayout frameLayout;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_display_image);

        // Shows the shared interstitial only if it has already loaded; nothing is loaded or
        // awaited here.
        if (BaseApp.interstitialAd != null && BaseApp.interstitialAd.isAdLoaded()) {
            BaseApp.interstitialAd.show();
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();
        getSupportActionBar().setTitle("SUCCESS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // Views must be looked up before clickListner and showBannerAds, which use the fields set
        // here.
        findViewById();
        clickListner();
        showBannerAds();

        // getExtras() must be non-null here; if the "photo" value is null, no image is shown.
        img_path = getIntent().getExtras().getString("photo");

        if (img_path!=null){
            File photoFile = new File(img_path);
            Uri photoURI = Uri.fromFile(photoFile);
            if (photoURI != null) {
                InputStream input = null;
                try {
                    input = getContentResolver().openInputStream(photoURI);
                    Log.d("input", "onClick: "+input);
                    Bitmap decoded = BitmapFactory.decodeStream(input);
                    input.close();
                    // A file that is no image leaves bitmap null, as a missing "photo" does.
                    if (decoded == null) {
                        return;
                    }
                    // The decoded bitmap may be immutable; the ARGB_8888 mutable copy is needed
                    // because a Canvas can only draw on a mutable bitmap.
                    bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);

                    Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                    // Margin in pixels from a dimension resource, kept between the watermark and
                    // the right and bottom edges.
                    int margin= (int) getResources().getDimension(R.dimen._10sdp);

                    // The Canvas wraps the bitmap field itself, so the watermark becomes part of
                    // the image later saved and shared; the icon's left edge is width minus icon
                    // width minus margin, e.g. 1080 - 192 - 30 = 858.
                    Canvas canvas = new Canvas(bitmap);

                    // draw the launcher icon as a watermark near the bottom-right corner
                    canvas.drawBitmap(watermark, bitmap.getWidth() - (watermark.getWidth())-
                            (margin), bitmap.getHeight() - (watermark.getWidth())-(margin), null);
                    img_display.setImageBitmap(bitmap);
                } catch (IOException e) {
                    // The exception can only come before the copy is made, so bitmap stays null
                    // and the screen shows no image.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wires the three icon buttons, then hands the text labels to textClickListner.
     */
    private void clickListner() {
        btn_img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    File photoFile = new File(img_path);
                    Uri photoURI = Uri.fromFile(photoFile);
                    if (photoURI != null) {
                        InputStream input = null;
                        try {
                            // The source file is opened and closed before saving; if that throws,
                            // the save is skipped and the exception only printed.
                            input = getContentResolver().openInputStream(photoURI);
                            Log.d("input", "onClick: "+input);
                            input.close();
                            // The flag must be set before the call so that a successful write
                            // shows the success toast.
                            saveRequested = 1;
                            saveToInternalStorage(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Logged on every click, even when nothing was saved.
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.save_img), "save_img");
                mFirebaseAnalytics.logEvent(getString(R.string.save_img_log), bundle);

            }
        });
        btn_img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share writes a fresh JPEG with saveRequested left at 0, so no toast on
                // success; null means there is no bitmap or the write failed.
                String saved = bitmap != null ? saveToInternalStorage(bitmap) : null;
                if (saved != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The authority is the package name, so a FileProvider with that authority
                    // covering the written file's directory must be declared, or this call throws.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                            new File(saved));
                    try {
                        // The content Uri is opened and closed only as a probe; an IOException is
                        // printed and the share goes ahead anyway.
                        InputStream stream =
                                getContentResolver().openInputStream(uri);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    share.setType("image/jpeg");
                    // The read grant lets the chosen receiving app open the content Uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share,
                            "Share image using"));

                }
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.share_img), "share_img");
                mFirebaseAnalytics.logEvent(getString(R.string.share_img_log), bundle);

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DisplayImageActivity.this, HomeActivity.class);
                // CLEAR_TOP reuses an existing HomeActivity by closing the activities above it,
                // and false is passed under the is_ad_show key.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(getString(R.string.is_ad_show),false);
                startActivity(mIntent);
                finish();
            } });
        textClickListner();
    }

    /**
     * These handlers repeat the button ones, except that they log no analytics and the share label
     * also attaches share_url as text when it is set.
     */
    private void textClickListner() {
        lable_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    File photoFile = new File(img_path);
                    Uri photoURI = Uri.fromFile(photoFile);
                    if (photoURI != null) {
                        InputStream input = null;
                        try {
                            input = getContentResolver().openInputStream(photoURI);
                            Log.d("input", "onClick: "+input);
                            input.close();
                            saveRequested = 1;
                            saveToInternalStorage(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        lable_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String saved = bitmap != null ? saveToInternalStorage(bitmap) : null;
                if (saved != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                            new File(saved));
                    try {
                        InputStream stream =
                                getContentResolver().openInputStream(uri);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    share.setType("image/jpeg");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    if (share_url != null) {
                        share.putExtra(Intent.EXTRA_TEXT, share_url);
                    }
                    startActivity(Intent.createChooser(share,
                            "Share image using"));

                }
            }
        });
        lable_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DisplayImageActivity.this, HomeActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(getString(R.string.is_ad_show),false);

                startActivity(mIntent);
                finish();
            } });
        }


    /**
     * Must run after setContentView, since every id is looked up in activity_display_image.
     */
    private void findViewById() {
        btn_img_save = findViewById(R.id.image_save);
        btn_img_share = findViewById(R.id.image_share);
        img_display = findViewById(R.id.img_display);
        btnHome = findViewById(R.id.btnHome);
        frameLayout = findViewById(R.id.adViewFrame);
        lable_save = findViewById(R.id.lable_save);
        lable_share = findViewById(R.id.lable_share);
        lable_home = findViewById(R.id.lable_home);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The action bar's up arrow only finishes this screen, unlike the home button, which
            // starts HomeActivity.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a new file from FileUtil, sends it to the
     * media scanner and returns its path. A failed write is told in a toast and returns null.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        File mypath = FileUtil.getNewFile(this, "Quotes Of The Day");
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(mypath);
            // compress returns false when encoding fails; an exception while opening or writing
            // also leaves saved false.
            saved = bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether compress succeeded, failed or threw.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Failure also resets the flag, so a later share that succeeds does not show the save
        // toast.
        if (!saved) {
            Toast.makeText(getApplicationContext(), "Image Not Saved!", Toast.LENGTH_SHORT).show();
            saveRequested = 0;
            return null;
        }
        // Only a written file is passed to the media scanner.
        galleryAddPic(getApplicationContext(), mypath);
        if (saveRequested == 1) {
            Toast.makeText(getApplicationContext(), "Image Save Sucessfully!", Toast.LENGTH_SHORT).show();
            saveRequested = 0;
        }

        // Concatenation turns the File into its path string, as File.toString gives.
        return mypath + "";
    }

    /**
     * On KitKat and later, only the one file is scanned; on older versions, MEDIA_MOUNTED is
     * broadcast for the whole external storage root.
     */
    public static void galleryAddPic(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null when showBannerAds did not create it.
        if (adView != null) {
            adView.destroy();
        }
    }

    private void fireBaseLog() {
        Bundle bundle = new Bundle();
        // The same string is used as both key and value.
        bundle.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.display_img_screen), bundle);
    }

    /**
     * A banner is built only when the saved ads response and its data exist and getType1() is null
     * or non-empty; an empty list only logs. Any exception is printed and ignored.
     */
    public void showBannerAds() {

        try {

            if (BaseApp.getInstance().getPref().getAdsResponse() != null &&
                    BaseApp.getInstance().getPref().getAdsResponse().getData() != null) {
                if (BaseApp.getInstance().getPref().getAdsResponse().getData().getType1() == null
                        || BaseApp.getInstance().getPref().
                        getAdsResponse().getData().getType1().size() != 0) {
                    String adsType = AppPref.getAdsId(this, AppPref.AdTypes.BANNER);
                    // The placement id for the BANNER type comes from AppPref; the banner is 50 dp
                    // tall.
                    adView = new AdView(this, adsType, AdSize.BANNER_HEIGHT_50);

                    // loadAd runs before the listener is attached, and only onError does anything,
                    // logging the ad's placement and the error code and message.
                    adView.loadAd();
                    frameLayout.addView(adView);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("post", "error setting " + ad.toString() + "  " + ad.getPlacementId());
                            Log.e("post", "error setting " + adError.getErrorCode() + "  " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                } else {
                    Log.d(TAG, "intializ Ad: 222");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
