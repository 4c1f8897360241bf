/*
 * Shows a just-saved poster, PDF or MP4 video, lets the user share it, rate the experience, and
 * buy premium to get a copy without the watermark. onCreate reads the file path, type and
 * unwatermarked path from the launching intent, then picks one of three previews: a zoomable
 * image, the first PDF page rendered to a bitmap, or a video sized once layout is known. Ads, the
 * watermark button and the bottom panel depend on premium status, network state and a shared ad
 * helper owned by MainActivity. Two request codes drive onActivityResult: 9999 marks feedback as
 * given, and 1923 swaps in the unwatermarked file after a purchase.
 */
package com.BribeNor.postermaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;

import app.imageutil.BitmapUtils;
import app.imageutil.MenuStrings;
import app.imageutil.PulseAnimator;

import ads.AdHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Views are bound by ButterKnife in onCreate, so no bound field may be used before
 * ButterKnife.bind runs. The ad banner and the help layout are looked up by hand instead.
 */
public class ShareActivity extends BaseActivity {

    public static final int DEFAULT_RATING = 0;
    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.video_loader)
    VideoView mVideoView;
    @BindView(R.id.layout_video_view)
    RelativeLayout layout_video_view;
    @BindView(R.id.icon_video_play)
    ImageView mPlayView;
    @BindView(R.id.more_apps)
    ImageView more_apps;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;
    @BindView(R.id.moreAppsLayout)
    RelativeLayout moreAppsLayout;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.txt_imageDetails)
    TextView txt_imageDetails;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.excellentText)
    TextView excellentText;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.tvAskTitle)
    TextView tvAskTitle;
    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.rateimage)
    ImageView rateImage;
    @BindView(R.id.rateText)
    TextView rateText;
    @BindView(R.id.rateClick)
    LinearLayout rateclick;
    @BindView(R.id.lay_bottom)
    LinearLayoutCompat lay_bottom;
    @BindView(R.id.pdfview)
    ImageView pdfview;
    /**
     * Found with findViewById in onCreate. It is destroyed in onDestroy only if that lookup
     * returned a view.
     */
    AdView adView;
    /**
     * Shown until the user has gone through a feedback or store action. After that,
     * updateBottomLayout hides it.
     */
    LinearLayoutCompat helpAndFeedbackLayout;
    @BindView(R.id.lay_RemoveWatermark)
    RelativeLayout lay_RemoveWatermark;
    @BindView(R.id.premium)
    ImageView premium;
    /**
     * Default shared preferences. They hold only the "helpAndFeedback" flag, which survives across
     * launches and decides which bottom panel is shown.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Path of the shown file. After a premium purchase of a PDF it is repointed to the
     * unwatermarked copy, so sharing then sends that copy.
     */
    private String filePath;
    /**
     * Compared with "PDF" using equals in onCreate, on share and after purchase, so the intent
     * must supply a non-null value. Any other value is treated as an image.
     */
    private String saveType;
    /**
     * Empty means there is no unwatermarked copy, which hides the watermark button. The intent's
     * value replaces this default, and it must be non-null for the equals check in the image and
     * PDF branch.
     */
    private String pathWithoutWatermark = "";
    private PulseAnimator pulseAnimator;
    /**
     * Read from the intent extras. If true, the video preview is used and the PDF/image branch is
     * skipped entirely.
     */
    boolean isVideo = false;
    /**
     * Selected face: 0 bad, 1 good, 2 excellent. It indexes the MenuStrings arrays and picks the
     * rateClick action: help email, suggestion email or store page.
     */
    int afterRating = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so layout inflation passes through ViewPump's interceptors before
        // any view is created.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * With CLEAR_TOP, an existing MainActivity in the task is brought forward and the activities
     * above it, this one included, are finished.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the feedback email chooser and the store page are started with 9999. Returning from
        // either counts as feedback given, so the help panel gives way to the ad panel.
        if (requestCode == 9999) {
            preferencesEditor.putBoolean("helpAndFeedback", true);
            preferencesEditor.apply();
            updateBottomLayout();
        }

        // The check relies on the stored premium state rather than resultCode, so a purchase made
        // and reported through BitmapUtils is enough, even if the result code says otherwise.
        if (requestCode == 1923 && BitmapUtils.isPremiumUser(ShareActivity.this)) {

            adView.setVisibility(View.GONE);
            lay_bottom.setVisibility(View.GONE);

            // PDF path: render the clean file's first page, remove the watermarked file, then
            // point filePath at the clean file. The steps run in that order because deletion uses
            // the old filePath before it is reassigned.
            if (saveType.equals("PDF")) {
                try {
                    PDDocument document = PDDocument.load(new File(pathWithoutWatermark));
                    PDFRenderer pdfRenderer = new PDFRenderer(document);
                    // Page index 0 at scale 1, so only the first page is previewed. The bitmap
                    // stays valid after the document is closed.
                    Bitmap bitmapPDF = pdfRenderer.renderImage(0, 1, ImageType.RGB);
                    document.close();
                    pdfview.setImageBitmap(bitmapPDF);
                    // Delete file with watermark
                    deleteImageFile(Uri.fromFile(new File(filePath)));
                    filePath = pathWithoutWatermark;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Image path: the clean copy overwrites the file at filePath, so the path stays
                // the same. The preview is reloaded and the temp copy is then deleted.
                try {
                    BitmapUtils.copyFile(ShareActivity.this, new File(pathWithoutWatermark), new File(filePath));
                    imageView.setImage(ImageSource.uri(Uri.fromFile(new File(filePath))));
                    // Delete temp file
                    deleteImageFile(Uri.fromFile(new File(pathWithoutWatermark)));

                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries a plain delete, then the canonical path, then the file's media store row by its
     * absolute path, which counts only if the file is then gone. The result reflects the last
     * attempt made. The media-scan broadcast lets galleries drop the entry. Any exception shows a
     * toast and returns false.
     */
    private boolean deleteImageFile(Uri fileUri) {
        boolean result = false;
        try {
            File file = new File(fileUri.getPath());
            result = file.delete();
            if (file.exists()) {
                try {
                    result = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    // Deleting the MediaStore row by its DATA column lets the provider remove the
                    // file. Success also requires the file to be gone afterwards.
                    result = getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()}) > 0
                            && !file.exists();
                }
            }
            // Sent even when every attempt failed, so the gallery rescans the path either way.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            Toast.makeText(ShareActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @OnClick({R.id.bad, R.id.excellent, R.id.good, R.id.rateClick})
    protected void onClick(View view) {
        // The three faces share the same steps: store the rating, restyle the faces, reveal the
        // hint texts and action button, then fill them from the MenuStrings arrays at that index.
        switch (view.getId()) {

            case R.id.rateClick:
                // The action follows the last face tapped. Before any face is tapped the button is
                // hidden, so the initial 0 is only reached after a choice.
                switch (afterRating) {
                    case 0:
                        sendFeedbackEmail(ShareActivity.this, getString(R.string.app_name) + " ", getResources().getString(R.string.txt_help), getString(R.string.emailSupport), getResources().getString(R.string.help));
                        break;
                    case 1:
                        sendFeedbackEmail(this, getString(R.string.app_name) + " ", getResources().getString(R.string.freedback), getString(R.string.emailSupport), getResources().getString(R.string.suggestion));
                        break;
                    case 2:
                        openPlayStore(this);
                        break;
                }
                break;

            case R.id.good:
                afterRating = 1;
                updateRatingViews();
                setRatingVisible(true);
                information1.setText(MenuStrings.helpTitles[afterRating]);
                information2.setText(MenuStrings.feedbackTitles[afterRating]);
                rateImage.setImageResource(MenuStrings.icons[afterRating]);
                rateText.setText(MenuStrings.actionTitles[afterRating]);
                rateclick.setBackgroundResource(MenuStrings.boxDrawables[afterRating]);
                break;

            case R.id.bad:
                // Selecting bad offers help: helpTitles, feedbackTitles, icons, actionTitles and
                // boxDrawables at index 0, and a help email on tap.
                afterRating = 0;
                updateRatingViews();
                setRatingVisible(true);
                information1.setText(MenuStrings.helpTitles[afterRating]);
                information2.setText(MenuStrings.feedbackTitles[afterRating]);
                rateImage.setImageResource(MenuStrings.icons[afterRating]);
                rateText.setText(MenuStrings.actionTitles[afterRating]);
                rateclick.setBackgroundResource(MenuStrings.boxDrawables[afterRating]);
                break;

            case R.id.excellent:
                afterRating = 2;
                updateRatingViews();
                setRatingVisible(true);
                information1.setText(MenuStrings.helpTitles[afterRating]);
                information2.setText(MenuStrings.feedbackTitles[afterRating]);
                rateImage.setImageResource(MenuStrings.icons[afterRating]);
                rateText.setText(MenuStrings.actionTitles[afterRating]);
                rateclick.setBackgroundResource(MenuStrings.boxDrawables[afterRating]);
                break;
        }
    }

    /**
     * Toggles the two hint texts and the action button together. onCreate hides them until a face
     * is chosen.
     */
    private void setRatingVisible(boolean flag) {
        if (flag) {
            information1.setVisibility(View.VISIBLE);
            information2.setVisibility(View.VISIBLE);
            rateclick.setVisibility(View.VISIBLE);

        } else {
            information1.setVisibility(View.GONE);
            information2.setVisibility(View.GONE);
            rateclick.setVisibility(View.GONE);
        }
    }

    /**
     * First resets all three faces to their plain icons and black text, then highlights only the
     * selected one. Calling it again after another choice leaves a single face highlighted.
     */
    private void updateRatingViews() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);

        badText.setTextColor(ContextCompat.getColor(this, R.color.black));
        goodText.setTextColor(ContextCompat.getColor(this, R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(this, R.color.black));

        if (afterRating == 0) {
            badImage.setImageResource(R.drawable.badsmile1);
            badText.setTextColor(ContextCompat.getColor(this, R.color.box1));
        } else if (afterRating == 1) {
            goodImage.setImageResource(R.drawable.good1);
            goodText.setTextColor(ContextCompat.getColor(this, R.color.box2));
        } else if (afterRating == 2) {
            excellentImage.setImageResource(R.drawable.excellent1);
            excellentText.setTextColor(ContextCompat.getColor(this, R.color.box3));
        }
    }

    // For SetOnClick button
    @OnClick({R.id.fabBack, R.id.share, R.id.fabDone, R.id.more_apps, R.id.premium})
    void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;

            case R.id.share:
                // PDF files go through the PDF share helper. Images and videos both go through
                // shareImage with the current filePath.
                if (saveType.equals("PDF")) {
                    BitmapUtils.sharePdf(ShareActivity.this, filePath);
                } else {
                    BitmapUtils.shareImage(ShareActivity.this, filePath);
                }
                break;

            case R.id.fabDone:
                openMainActivity();
                break;

            case R.id.more_apps:
                openMoreApps();
                break;

            case R.id.premium:
                // "NoDialog" is passed as the fromActivity extra. The result comes back under
                // 1923, where the unwatermarked file is swapped in.
                Intent intent = new Intent(this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        rateImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        //File path
        filePath = getIntent().getStringExtra("Path");
        // getExtras must be non-null here. A missing "is_video" key reads as false.
        isVideo = getIntent().getExtras().getBoolean("is_video");
        saveType = getIntent().getStringExtra("saveType");
        pathWithoutWatermark = getIntent().getStringExtra("pathWithoutWatermark");

        pulseAnimator = PulseAnimator.getInstance();

        // Banner ads
        adView = (AdView) findViewById(R.id.adView);
        // Non-premium users get a banner ad, which is visible only while a network connection is
        // available at this moment.
        if (!BitmapUtils.isPremiumUser(ShareActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            updateAdVisibility();
        }

        share.setColorFilter(getResources().getColor(R.color.gray_color));
        more_apps.setColorFilter(getResources().getColor(R.color.gray_color));

        helpAndFeedbackLayout = (LinearLayoutCompat) findViewById(R.id.lay_helpAndFeedback);

        // The shared helper's view is attached to this layout. A view can have only one parent, so
        // onDestroy removes it again for the next activity.
        if (!BitmapUtils.isPremiumUser(ShareActivity.this)) {
            AdHelper adHelper = MainActivity.sharedAdHelper;
            if (adHelper != null)
                moreAppsLayout.addView(adHelper.getView());
        } else {
            lay_bottom.setVisibility(View.GONE);
        }


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        if (isVideo) {
            imageView.setVisibility(View.GONE);
            layout_video_view.setVisibility(View.VISIBLE);
            pdfview.setVisibility(View.GONE);

            // The prepared callback sizes the view to the video and starts playback. Completion
            // rewinds and shows the play icon.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    onVideoPrepared(mp);
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onVideoCompletion();
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false reports the error as not handled here, leaving it to the
                    // player's default handling.
                    return false;
                }
            });

            final GestureDetector gestureDetector;
            // onSingleTapConfirmed fires only once a double tap is ruled out. A single tap
            // therefore pauses or resumes playback.
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    toggleVideoPlayback();
                    return true;
                }

            });

            // Returning true consumes every touch, so only the gesture detector reacts to touches
            // on the video.
            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }

            });

            // The video path is set only after the container has been laid out. Otherwise
            // onVideoPrepared could read a width and height of 0 and divide by 0. The listener
            // removes itself so this runs once, using the pre-Jelly Bean method name on older
            // versions.
            layout_video_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        layout_video_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        layout_video_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    mVideoView.setVideoPath(filePath);
                    mVideoView.requestFocus();
                }

            });

            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(filePath);
                String al = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                int widthAudio = Integer.parseInt(al);
                al = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int heightAudio = Integer.parseInt(al);
                retriever.release();
                File file = new File(filePath);
                // Integer division floors to whole kilobytes: 1536 bytes gives 1 kb, under 1024
                // gives 0. A missing file has length 0.
                long file_size = file.length() / 1024; // in kilobytes
                // Always labelled MP4. For example: "MP4 - 1920*1080 Size - 2048 kb".
                txt_imageDetails.setText("MP4 - " + widthAudio + "*" + heightAudio + " Size - " + file_size + " kb");
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            if (saveType.equals("PDF")) {

                imageView.setVisibility(View.GONE);
                layout_video_view.setVisibility(View.GONE);

                pdfview.setVisibility(View.VISIBLE);
                try {
                    // Renders only page 0 at scale 1. A load or render failure leaves the PDF view
                    // empty, and the size text is still set below.
                    PDDocument document = PDDocument.load(new File(filePath));
                    PDFRenderer pdfRenderer = new PDFRenderer(document);
                    Bitmap bitmapPDF = pdfRenderer.renderImage(0, 1, ImageType.RGB);
                    document.close();
                    pdfview.setImageBitmap(bitmapPDF);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    File file = new File(filePath);
                    long file_size = file.length() / 1024; // in kilobytes
                    txt_imageDetails.setText("PDF Size - " + file_size + " kb");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                imageView.setVisibility(View.VISIBLE);
                layout_video_view.setVisibility(View.GONE);
                pdfview.setVisibility(View.GONE);

                try {
                    // Any Error, such as running out of memory, or any exception ends the screen
                    // with an error toast instead of showing an empty preview.
                    imageView.setImage(ImageSource.uri(Uri.fromFile(new File(filePath))));
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error).toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the header to fill outWidth and outHeight, without decoding
                    // pixels. If decoding fails, they are -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    File file = new File(filePath);
                    long file_size = file.length() / 1024; // in kilobytes
                    // The label comes from the path suffix, not the decoded format. For example,
                    // "poster.png" at 1080 by 1920 with 300 kb shows "PNG - 1080*1920 Size - 300
                    // kb", and any other suffix shows JPEG.
                    if (filePath.endsWith("png")) {
                        txt_imageDetails.setText("PNG - " + imageWidth + "*" + imageHeight + " Size - " + file_size + " kb");
                    } else {
                        txt_imageDetails.setText("JPEG - " + imageWidth + "*" + imageHeight + " Size - " + file_size + " kb");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The remove-watermark button appears only when a clean copy exists and the user is
            // not yet premium.
            if (pathWithoutWatermark.equals("") || BitmapUtils.isPremiumUser(ShareActivity.this)) {
                lay_RemoveWatermark.setVisibility(View.GONE);
            } else {
                lay_RemoveWatermark.setVisibility(View.VISIBLE);
            }
        }

        setRatingVisible(false);

        // The pulse starts 90 ms after posting, once the face views have been attached, and runs
        // on all three faces.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseAnimator.startPulse(badImage, null);
                pulseAnimator.startPulse(goodImage, null);
                pulseAnimator.startPulse(excellentImage, null);
            }
        }, 90);

        lay_RemoveWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
            }
        });
    }

    private void openMoreApps() {
        String devName = getResources().getString(R.string.moreApp);
        // The developer page is built from a string resource appended as the id query parameter.
        String rateLink = "https://play.google.com/store/apps/developer?id=" + devName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(rateLink));
        startActivity(intent);
    }

    private void toggleVideoPlayback() {
        // The play icon is shown while paused and hidden while playing, so it always shows the
        // state a tap would move to.
        if (mVideoView.isPlaying()) {
            mPlayView.setVisibility(View.VISIBLE);
            mVideoView.pause();
        } else {
            mPlayView.setVisibility(View.GONE);
            mVideoView.start();
        }
    }

    private void onVideoCompletion() {
        mPlayView.setVisibility(View.VISIBLE);
        layout_video_view.invalidate();
        // Rewinding to 0 means the next tap replays from the start, with the play icon still
        // visible.
        mVideoView.seekTo(0);
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        // Fits the video inside the container while keeping its aspect ratio. For example, a 1920
        // by 1080 video (1.78) in a 1080 by 1500 container (0.72) gets width 1080 and height
        // 1080/1.78 = 607. A 720 by 1280 video (0.5625) in the same container gets height 1500 and
        // width 843.
        float videoProportion = videoWidth / videoHeight;
        int screenWidth = layout_video_view.getWidth();
        int screenHeight = layout_video_view.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;
        android.view.ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }

        mVideoView.setLayoutParams(lp);
        // Playback starts automatically once prepared, so the play icon is hidden until the video
        // is paused or ends.
        mPlayView.setVisibility(View.INVISIBLE);
        mVideoView.start();
    }

    // Layout update
    private void updateBottomLayout() {

        // False until a feedback email or store visit returns under request code 9999. Until then,
        // only the help and feedback panel shows.
        boolean showFeedbackView = preferences.getBoolean("helpAndFeedback", false);

        if (showFeedbackView) {
            // Once feedback is given, the ad panel shows only for non-premium users who are online
            // and whose shared ad is ready. In every other case both panels are hidden.
            if (!BitmapUtils.isPremiumUser(ShareActivity.this)) {
                if (BitmapUtils.isNetworkAvailable(ShareActivity.this)) {

                    AdHelper adHelper = MainActivity.sharedAdHelper;
                    if (adHelper != null) {
                        if (adHelper.isReady()) {
                            moreAppsLayout.setVisibility(View.VISIBLE);
                            helpAndFeedbackLayout.setVisibility(View.GONE);
                        } else {
                            moreAppsLayout.setVisibility(View.GONE);
                            helpAndFeedbackLayout.setVisibility(View.GONE);
                        }
                    } else {
                        moreAppsLayout.setVisibility(View.GONE);
                        helpAndFeedbackLayout.setVisibility(View.GONE);
                    }
                } else {
                    helpAndFeedbackLayout.setVisibility(View.GONE);
                    moreAppsLayout.setVisibility(View.GONE);
                }
            } else {
                helpAndFeedbackLayout.setVisibility(View.GONE);
                moreAppsLayout.setVisibility(View.GONE);
            }
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            helpAndFeedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass teardown, and only if it was found in
        // onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

        try {
            // Detaches the shared ad view, so it can be added to another layout later without
            // already having a parent.
            moreAppsLayout.removeAllViews();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // These calls only request collection and finalization. The runtime decides whether any
        // work is done.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdHelper adHelper = MainActivity.sharedAdHelper;
        // A shared ad that is not ready is destroyed and loaded again. The bottom panel is then
        // updated from whatever state the helper reports right away.
        if (adHelper != null && !adHelper.isReady()) {
            MainActivity.sharedAdHelper.destroy();
            MainActivity.sharedAdHelper.load();
        }

        updateBottomLayout();
    }

    public void sendFeedbackEmail(Context context, String emailSubject, String emailBody, String emailTo, String chooserTitle) {
        try {
            // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle email. The
            // subject and body are passed as extras.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.fromParts(
                    "mailto", emailTo, null));
            i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            i.putExtra(Intent.EXTRA_TEXT, emailBody);
            // Started for result under 9999. When the user returns, onActivityResult records that
            // feedback was given.
            startActivityForResult(Intent.createChooser(i, chooserTitle), 9999);
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public void updateAdVisibility() {
        // Checked only when the banner is loaded in onCreate. A later change in connectivity does
        // not update the banner.
        if (BitmapUtils.isNetworkAvailable(ShareActivity.this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void openPlayStore(Context context) {
        String appPackageName = context.getPackageName();
        // Opens this app's own store listing, built from the package name. Returning from it also
        // counts as feedback under 9999.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName);
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(playStoreIntent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
