/*
 * Loads a cropped photo, separates the person from its background with the ML Kit
 * image-segmentation analyzer, and lets the user place that foreground over a transparent, swatch
 * or picture background, or draw an outline around it, before saving. onCreate reads the
 * "imagePath" extra and calls loadImage, which decodes, crops and fits the bitmap.
 * removeBackground then starts segmentation off the main thread, and the analyzer's success
 * listener stores foregroundBitmap, which both outline paths depend on. Tab clicks only toggle
 * which list is visible; clicking an item in a list loads bgImage and clears isTransparent. Saving
 * captures mainLayout in SaveImageTask and opens ShareActivity; without a subscription the premium
 * screen is shown first, and onActivityResult starts the save when the user returns.
 */
package com.BribeNor.removebg.ui.removebgtool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.activity.ShareActivity;
import com.BribeNor.removebg.utils.StartPointSeekBar;
import com.BribeNor.postermaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import adapter.ColorAdapter;
import adapter.GradientAdapter;
import adapter.ImageAdapter;

import app.editor.resources.IdRes;
import app.imageutil.BitmapUtils;
import app.resources.ColorResources;
import app.editor.resources.StringResources;

import image.util.BitmapHelper;
import image.util.PresetLists;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import app.image.ImageUtils;

public class RemoveBgActivity extends AppCompatActivity  implements View.OnClickListener {
    ImageView userImage,bgImage ;
    ProgressBar loadingBar;
    /**
     * Segmented foreground from the analyzer. It stays null until segmentation succeeds, so the
     * outline tab and the seek bar both check it before drawing.
     */
    Bitmap foregroundBitmap;
    LinearLayout transparentButton,colorButton,gradientButton,imageButton,outlineButton;
    /**
     * Chooses the save format. Clicking an item in any background list sets it to false, which
     * gives JPEG; only the transparent tab sets it back to true, which keeps PNG.
     */
    boolean isTransparent = true;
    RecyclerView colorRecycler,gradientRecycler,imageRecycler;
    RelativeLayout outlineLayout , mainLayout,proButton;
    StartPointSeekBar outlineSeekBar;
    /**
     * The five tab labels, filled in onCreate before the first highlightTab call, because
     * highlightTab reads every entry.
     */
    private TextView[] tabTexts = new TextView[5];
    /**
     * Cropped and fitted source bitmap. Swatch clicks in setupGradientList scale to its size, so
     * they rely on loadImage having set it.
     */
    Bitmap originalBitmap;
    TextView applyText;
    AdView adView;

    /**
     * Display width, and display height less 140 dp. loadImage uses both as the decode target and
     * as the fit bounds, so onCreate must set them before it calls loadImage.
     */
    float screenWidth , availableHeight ;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1912 is the request code the apply and pro buttons pass to PurchasePremiumActivity. The
        // save resumes only if the subscription is active now; resultCode is not consulted.
        if (requestCode == 1912 && ImageUtils.hasActiveSubscription(RemoveBgActivity.this)){
            proButton.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            (new SaveImageTask()).execute();
        }

    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }


    /**
     * Saves the composition off the main thread and hands the file to the share screen. savedPath
     * and saveType are written in doInBackground and read in onPostExecute, which AsyncTask runs
     * on the main thread afterwards.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        String savedPath = "";
        String saveType = "PNG";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The bitmap is taken from mainLayout as a whole, not from foregroundBitmap, so the
            // background shown with the foreground is part of the capture.
            Bitmap bitmapToSave =  BitmapHelper.getInstance().captureView(mainLayout);

            // JPEG has no alpha channel, so PNG is kept only while the transparent background is
            // chosen.
            if (isTransparent)
                saveType = "PNG";
            else
                saveType = "JPEG";

            savedPath = BitmapUtils.saveImage(RemoveBgActivity.this, bitmapToSave,saveType );
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only a non-null, non-empty path leads to the toast and the share screen; on any
            // other result the task ends without feedback.
            if (savedPath != null && !savedPath.equals("")) {

                Toast.makeText(
                        RemoveBgActivity.this, getResources().getString(StringResources.save_image_success),
                        Toast.LENGTH_SHORT).show();

                Intent shareIntent = new Intent(RemoveBgActivity.this, ShareActivity.class);

                // The share screen receives the file path and its format, and is_video is false
                // because this screen only produces still images.
                shareIntent.putExtra("Path", savedPath);
                shareIntent.putExtra("is_video", false);
                shareIntent.putExtra("saveType", saveType);
                shareIntent.putExtra("pathWithoutWatermark", "");
                startActivity(shareIntent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the five tabs highlights its label, shows at most one list and hides
        // outlineLayout unless the outline tab was picked. None of the tabs except the transparent
        // one touches isTransparent.
        int i = view.getId();
        if (i == IdRes.btn_transparent) {
            // Hiding bgImage leaves nothing behind the foreground, matching the PNG choice that
            // isTransparent makes when saving.
            isTransparent = true;
            bgImage.setVisibility(View.GONE);
            highlightTab(IdRes.txt1);
            colorRecycler.setVisibility(View.GONE);
            gradientRecycler.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
            outlineLayout.setVisibility(View.GONE);

        }
        else if (i == IdRes.btn_color) {
            bgImage.setVisibility(View.VISIBLE);
            highlightTab(IdRes.txt2);
            colorRecycler.setVisibility(View.VISIBLE);
            gradientRecycler.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
            outlineLayout.setVisibility(View.GONE);

        }
        else if (i == IdRes.btn_gradient) {
            bgImage.setVisibility(View.VISIBLE);
            highlightTab(IdRes.txt3);
            colorRecycler.setVisibility(View.GONE);
            gradientRecycler.setVisibility(View.VISIBLE);
            imageRecycler.setVisibility(View.GONE);
            outlineLayout.setVisibility(View.GONE);

        }
        else if (i == IdRes.btn_Image) {
            bgImage.setVisibility(View.VISIBLE);
            highlightTab(IdRes.txt4);
            colorRecycler.setVisibility(View.GONE);
            gradientRecycler.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
            outlineLayout.setVisibility(View.GONE);

        }
        else if (i == IdRes.btn_outline) {
            bgImage.setVisibility(View.VISIBLE);
            highlightTab(IdRes.txt5);
            colorRecycler.setVisibility(View.GONE);
            gradientRecycler.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
            outlineLayout.setVisibility(View.VISIBLE);

            // foregroundBitmap is set only after segmentation succeeds; until then there is
            // nothing to outline.
            if (foregroundBitmap != null) {
                // Opening the tab draws an outline 30 pixels wide on each side at once; after
                // that, widths come from the seek bar.
                Bitmap outlinedFrame = addOutline(foregroundBitmap, 30);
                userImage.setImageBitmap(outlinedFrame);
            }
        }
        else if (i == IdRes.txt_apply) {
            // All lists are hidden before saving or going to the premium screen.
            colorRecycler.setVisibility(View.GONE);
            gradientRecycler.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
            outlineLayout.setVisibility(View.GONE);

            // Without a subscription, the purchase screen opens with request 1912, and
            // onActivityResult runs the save if the purchase went through.
            if (!ImageUtils.hasActiveSubscription(RemoveBgActivity.this)){
                Intent premiumIntent = new Intent(RemoveBgActivity.this, PurchasePremiumActivity.class);
                premiumIntent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(premiumIntent, 1912);
            }else {
                (new SaveImageTask()).execute();
            }

        }else if (i == IdRes.btn_pro) {
            colorRecycler.setVisibility(View.GONE);
            gradientRecycler.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
            outlineLayout.setVisibility(View.GONE);

            if (!ImageUtils.hasActiveSubscription(RemoveBgActivity.this)){
                Intent premiumIntent = new Intent(RemoveBgActivity.this, PurchasePremiumActivity.class);
                premiumIntent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(premiumIntent, 1912);
            }else {
                (new SaveImageTask()).execute();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_bg_activity);

        tabTexts[0] = (TextView) findViewById(IdRes.txt1);
        tabTexts[1] = (TextView) findViewById(IdRes.txt2);
        tabTexts[2] = (TextView) findViewById(IdRes.txt3);
        tabTexts[3] = (TextView) findViewById(IdRes.txt4);
        tabTexts[4] = (TextView) findViewById(IdRes.txt5);

        // Selects the transparent tab's label at start, matching the initial isTransparent value
        // and the transparent background.
        highlightTab(IdRes.txt1);

        outlineLayout = (RelativeLayout) findViewById(IdRes.lay_outLine);
        mainLayout = (RelativeLayout) findViewById(IdRes.lay_main);
        proButton = (RelativeLayout) findViewById(IdRes.btn_pro);
        applyText = (TextView) findViewById(IdRes.txt_apply);

        userImage = (ImageView) findViewById(IdRes.img_user);
        loadingBar = findViewById(IdRes.progressBar);

        bgImage = (ImageView) findViewById(IdRes.img_bg);
        transparentButton = (LinearLayout) findViewById(IdRes.btn_transparent);
        colorButton = (LinearLayout) findViewById(IdRes.btn_color);
        gradientButton = (LinearLayout) findViewById(IdRes.btn_gradient);
        imageButton = (LinearLayout) findViewById(IdRes.btn_Image);
        outlineButton = (LinearLayout) findViewById(IdRes.btn_outline);
        colorRecycler = (RecyclerView) findViewById(IdRes.mRecycleColor);
        gradientRecycler = (RecyclerView) findViewById(IdRes.mRecycleGradient);
        imageRecycler = (RecyclerView) findViewById(IdRes.mRecycleImage);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels ;
        // Example: a display 1080 px wide and 2340 px tall at a density of 3 gives availableHeight
        // = 2340 − 420 = 1920.
        availableHeight = displayMetrics.heightPixels - BitmapUtils.dpToPx(RemoveBgActivity.this, 140);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            String path = extras.getString("imagePath");
            // The extra has the form uri:x:y:width:height that loadImage splits. Segmentation
            // starts here, but its result arrives asynchronously, after the rest of onCreate has
            // run.
            loadImage(path);
        }

        adView = (AdView)findViewById(IdRes.adView);

        // Ads are requested only for users without a subscription, and updateAdVisibility then
        // decides whether the banner shows.
        if (!ImageUtils.hasActiveSubscription(RemoveBgActivity.this)){
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            updateAdVisibility();
        }

        ImageView back = findViewById(IdRes.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        transparentButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        gradientButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        outlineButton.setOnClickListener(this);
        applyText.setOnClickListener(this);
        proButton.setOnClickListener(this);

        // These calls install the adapters for all three recyclers, although the method names do
        // not match the recycler each one fills.
        setupGradientList();
        setupImageList();
        setupColorList();

        outlineSeekBar = (StartPointSeekBar) findViewById(IdRes.sb_outLine);
        // The listener always redraws from foregroundBitmap rather than from the image currently
        // shown, so moving the slider never stacks one outline on top of another.
        outlineSeekBar.setRange(0, 25);
        outlineSeekBar.setOnSeekBarChangeListener(new  StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                if (foregroundBitmap != null) {
                    Bitmap outlinedFrame = addOutline(foregroundBitmap, (int) value);
                    userImage.setImageBitmap(outlinedFrame);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Requests collection and finalization as the screen is torn down, after adView has
        // released its resources.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    // The input has the form "uri:x:y:width:height", with the crop given as fractions of the image size.
    private void loadImage(String inputPath){
        // Example: for "/p.jpg:0.1:0.2:0.5:0.5" with a 1000×800 decode, the crop starts at (100,
        // 160) and is 500×400.
        String[] inputs = inputPath.split(":");
        String imagePath = inputs[0];
        float x = Float.parseFloat(inputs[1]);
        float y = Float.parseFloat(inputs[2]);
        float width = Float.parseFloat(inputs[3]);
        float height = Float.parseFloat(inputs[4]);

        try {
            // The larger of the two screen dimensions is used as the decode target, so the crop
            // keeps enough detail before fitBitmap reduces it.
            int actualWidth = (int) Math.max(screenWidth,availableHeight);

            originalBitmap = ImageUtils.loadScaledBitmapFromUri(Uri.parse(imagePath), RemoveBgActivity.this,actualWidth);
            if (originalBitmap != null) {
                originalBitmap = Bitmap.createBitmap(originalBitmap,(int)(originalBitmap.getWidth() * x),(int)(originalBitmap.getHeight() * y),
                        (int)(originalBitmap.getWidth() * width),(int)(originalBitmap.getHeight() * height));

                // The fitted bitmap is both the segmentation input and the size reference for
                // swatch backgrounds.
                originalBitmap = ImageUtils.fitBitmap(originalBitmap, (int) screenWidth, (int) availableHeight);
                if (originalBitmap != null) {
                    removeBackground(originalBitmap);
                }
            }
        } catch (Exception e) {
            // Any exception here is only logged, and removeBackground is never reached, so no
            // foreground is produced.
            e.printStackTrace();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of img. First it draws a colour-filtered copy of img
     * at full size, then a copy shrunk by outlineWidth on every side and offset by outlineWidth,
     * so the ring between the two shows as the outline. Example: a 400×600 frame with width 10
     * gives a 380×580 inner copy drawn at (10, 10); a width of 0 covers the whole frame.
     */
    private Bitmap addOutline(Bitmap img, int outlineWidth) {
        Bitmap newImg = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas tempCanvas = new Canvas(newImg);

        Bitmap mask = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(newImg);

        // Draws the image as a white silhouette.
        ColorFilter filter = new LightingColorFilter(0x00000000, 0xFFFFFFFF);
        Paint outlinePaint = new Paint();
        outlinePaint.setColorFilter(filter);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setFilterBitmap(true);
        maskCanvas.drawBitmap(img, 0, 0, outlinePaint);

        Path path = new Path();
        tempCanvas.drawBitmap(mask, 0, 0, new Paint());

        // The shrunk image on top leaves the silhouette visible as the outline.
        Bitmap resized = BitmapHelper.getInstance().scaleBitmap(img,img.getWidth() - (2 *outlineWidth),
        img.getHeight() - (2 * outlineWidth));
        tempCanvas.drawBitmap(resized,(float) (outlineWidth),(float) (outlineWidth), new Paint());
        return newImg;
    }

    /**
     * Hides the loading bar as well as showing the message, so a failed run does not leave the
     * spinner up.
     */
    private void showError(Throwable t) {
        // The "" prefix turns a null message into the text "null".
        Toast.makeText(RemoveBgActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
        loadingBar.setVisibility(View.GONE);

    }

    /**
     * processInBackground runs on the io scheduler, and its result and any error are delivered on
     * the main thread. The foreground itself arrives later, through the analyzer listener that
     * segmentPerson attaches.
     */
    private void removeBackground(Bitmap originalBitmap) {
        loadingBar.setVisibility(View.VISIBLE);
        Single.fromCallable(() -> {
            return processInBackground(originalBitmap);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSegmentationDone, this::onSegmentationError);
    }

    /**
     * Returns true whether or not a bitmap was given; for a null bitmap it skips segmentation.
     */
    private Boolean processInBackground(Bitmap originalBitmap) {

        if (originalBitmap != null) {

            segmentPerson(originalBitmap);
        }

        return true;
    }

    /**
     * Runs once processInBackground returns, which is after segmentPerson has queued the analysis,
     * not after the foreground is ready.
     */
    private void onSegmentationDone(Boolean mBitmap) {
        loadingBar.setVisibility(View.GONE);
    }

    private void onSegmentationError(Throwable e) {
        showError(e);
    }

    /**
     * Builds an exact-mode segmentation analyzer, wraps the bitmap in an MLFrame and queues
     * asynchronous analysis. On success the listener either leaves the screen or stores the
     * foreground and lays out the views; on failure it reports that no person was found and
     * leaves. The analyzer is stopped right after the listeners are attached.
     */
    private void segmentPerson(final Bitmap original){
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                // Set the type of image segmentation to detect.
                .setAnalyzerType(0)
                // Enable exact segmentation mode.
                .setExact(true)
                .setScene(2)
                // Create an setting for image segmentation.
                .create();
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

        MLFrame frame = null;
        try {
            frame = MLFrame.fromBitmap(original);
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            Runtime.getRuntime().runFinalization();
        }

        try {
            analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation result) {

                    if (result.foreground != null) {

                        // A value above 90 is treated as "no person": for example 95 shows the
                        // message and leaves the screen, while 40 keeps the result.
                        int transparentPixelsCount = ImageUtils.getTransparentPercentage(original,result.foreground);
                        if (transparentPixelsCount >90){

                            Toast.makeText(RemoveBgActivity.this,getResources().getString(StringResources.no_person_detected_in_image),Toast.LENGTH_LONG).show();
                            onBackPressed();
                        }
                        else
                        {
                            foregroundBitmap = result.foreground;
                            userImage.setImageBitmap(foregroundBitmap);
                            // bgImage takes the foreground's pixel size so that the background and
                            // the person line up inside mainLayout.
                            ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
                            layoutParams.width = result.foreground.getWidth();
                            layoutParams.height = result.foreground.getHeight();
                            bgImage.setLayoutParams(layoutParams);
                            loadingBar.setVisibility(View.GONE);
                            // The pro button appears only once a usable foreground exists, and
                            // only for users without a subscription.
                            if (!ImageUtils.hasActiveSubscription(RemoveBgActivity.this))
                                proButton.setVisibility(View.VISIBLE);
                            else
                                proButton.setVisibility(View.GONE);
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();

                    // Any analysis failure gets the same message as an empty result and closes the
                    // screen.
                    Toast.makeText(RemoveBgActivity.this, getResources().getString(StringResources.no_person_detected_in_image), Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            Runtime.getRuntime().runFinalization();
        } finally {
            System.gc();
            System.runFinalization();
            Runtime.getRuntime().runFinalization();
        }

        // The IOException from stop is shown as a toast; any other exception is only logged.
        if (analyzer != null) {
            try {
                try {
                    analyzer.stop();
                } catch (IOException e) {
                    Toast.makeText(RemoveBgActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Matches labels by view id: the label whose id matches turns pink and the others turn white.
     * An id outside the five labels leaves all of them white.
     */
    public void highlightTab(int selectedTabId) {

        for (int i = 0; i < tabTexts.length; i++) {
            if (tabTexts[i].getId() == selectedTabId) {
                // Highlight the selected tab
                tabTexts[i].setTextColor(ContextCompat.getColor(this,ColorResources.darkPinkColor));
            } else {
                // Reset other tabs to default color
                tabTexts[i].setTextColor(ContextCompat.getColor(this,ColorResources.white));
            }
        }
    }

    /**
     * Horizontal list of background drawable names. A click resolves the name to a drawable id
     * through getIdentifier and loads it into bgImage without disk caching.
     */
    private void setupColorList()
    {
        final ArrayList<String> colors = PresetLists.getBackgroundNames();
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this,  LinearLayoutManager.HORIZONTAL, false);

        imageRecycler.setLayoutManager(horizontalLayoutManagaer); // set LayoutManager to RecyclerView
        final ColorAdapter adapter = new ColorAdapter(this, colors);

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item view must carry its Integer position as its tag. Setting
                // selectedPosition and then calling notifyDataSetChanged redraws the list so the
                // selection mark moves.
                int  position = (Integer) view.getTag();
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String imageName = colors.get(position);

                int resourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());

                Glide.with(RemoveBgActivity.this)
                        .load(resourceId)
                        .centerInside()
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(bgImage);

                isTransparent = false;
            }
        });
        imageRecycler.setAdapter(adapter);
    }

    private void setupGradientList()
    {
        // Horizontal list of colour strings. A click fills a 100×100 bitmap with the colour,
        // scales it to originalBitmap's size and shows it as the background.
        final ArrayList<String> colors = PresetLists.getColorHexes();
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this,  LinearLayoutManager.HORIZONTAL, false);

        colorRecycler.setLayoutManager(horizontalLayoutManagaer); // set LayoutManager to RecyclerView
        final GradientAdapter adapter = new GradientAdapter(this, colors);

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int  position = (Integer) view.getTag();
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String color = colors.get(position);

                Bitmap colorBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and this listener does not catch it.
                colorBitmap.eraseColor(Color.parseColor(color));

                colorBitmap = BitmapHelper.getInstance().scaleBitmap(colorBitmap, originalBitmap.getWidth(), originalBitmap.getHeight());

                Glide.with(RemoveBgActivity.this)
                        .load(colorBitmap)
                        .centerInside()
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(bgImage);
                isTransparent = false;
            }
        });
        colorRecycler.setAdapter(adapter);
    }

    private void setupImageList()
    {
        // Horizontal list of picture names, resolved to drawables in the same way as in
        // setupColorList.
        final ArrayList<String> images = PresetLists.getFilterNames();
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this,  LinearLayoutManager.HORIZONTAL, false);

        gradientRecycler.setLayoutManager(horizontalLayoutManagaer); // set LayoutManager to RecyclerView
        final ImageAdapter adapter = new ImageAdapter(this, images);

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int  position = (Integer) view.getTag();
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String imageName = images.get(position);

                int resourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());

                Glide.with(RemoveBgActivity.this)
                        .load(resourceId)
                        .centerInside()
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(bgImage);

                isTransparent = false;
            }
        });
        gradientRecycler.setAdapter(adapter);
    }

    /**
     * Shows the banner only when ImageUtils.shouldShowAds allows it; onCreate calls this only
     * after an ad has been requested.
     */
    public void updateAdVisibility() {
        if (ImageUtils.shouldShowAds(RemoveBgActivity.this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
