/*
 * Exercises ShareActivity: how it shows a saved JPEG, PDF or MP4, the content URI its share
 * chooser sends, the ad view it hosts for the home screen, the rating prompt, the done button and
 * paid watermark removal. The helpers write real files into the public folders and build the
 * launch intent with its Path, is_video, saveType and pathWithoutWatermark extras. click idles the
 * main looper after each tap, so posted work has run before the checks. The @Before step moves
 * external storage onto the public folders' parent and empties FileProvider's cache, so each
 * test's content URIs resolve against current roots.
 */
package com.BribeNor.postermaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import androidx.core.content.FileProvider;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

/** The share screen (ShareActivity): show, share, rate, remove the watermark, done. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    /**
     * As on a phone, the public folders lie in the external storage that the FileProvider's
     * external-path names (Robolectric puts them apart), and its roots are read anew for each test.
     */
    @Before
    public void publicFoldersOnExternalStorage() {
        // The parent of DCIM is the public folders' root. Making it the external storage directory
        // puts every saved file under the provider's external-path root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // FileProvider caches its path strategy per authority in the static sCache. Clearing it
        // makes the next URI be built from this test's storage root instead of an earlier test's.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Writes a blank ARGB bitmap, width by 40 pixels, as a quality-90 JPEG, creating parent
     * folders first. A width of 30 gives the "30*40" in the details line.
     */
    static File jpeg(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Saves a PDFBox document with the given number of blank pages, creating parent folders first.
     */
    static File pdf(File file, int pages) throws Exception {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        return file;
    }

    static File output(String type, String path) {
        return new File(Environment.getExternalStoragePublicDirectory(type), path);
    }

    static Intent intent(File file, String saveType, File withoutWatermark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("Path", file.getAbsolutePath());
        intent.putExtra("is_video", false);
        intent.putExtra("saveType", saveType);
        // With no clean copy, an empty string is sent rather than leaving the extra out.
        intent.putExtra("pathWithoutWatermark", withoutWatermark == null ? "" : withoutWatermark.getAbsolutePath());
        return intent;
    }

    static ShareActivity open(File file, String saveType, File withoutWatermark) {
        return Robolectric.buildActivity(ShareActivity.class, intent(file, saveType, withoutWatermark)).setup().get();
    }

    static void click(ShareActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps share and unwraps the chooser. The wrapped intent must carry the given MIME type and a
     * content URI from the app's provider authority in EXTRA_STREAM. The URI is returned so
     * callers can check its path.
     */
    static Uri sharedUri(ShareActivity activity, String type) {
        click(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.BribeNor.postermaker.provider", uri.getAuthority());
        return uri;
    }

    @Test
    public void showsTheSavedFileAndSharesItAsContentUri() throws Exception {
        File image = jpeg(output(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-1.jpg"), 30);
        ShareActivity activity = open(image, "", null);
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        // The file is only a few bytes, so its size shows as 0 kb.
        assertEquals("JPEG - 30*40 Size - 0 kb", activity.txt_imageDetails.getText().toString());
        // No clean copy was passed, so the remove-watermark option stays hidden.
        assertEquals(View.GONE, activity.lay_RemoveWatermark.getVisibility());
        assertTrue(sharedUri(activity, "image/*").getPath().endsWith("/DCIM/Poster Maker/PosterMaker-1.jpg"));

        File document = pdf(output(Environment.DIRECTORY_DOWNLOADS, "Poster Maker PDF/PosterMaker-2.pdf"), 1);
        activity = open(document, "PDF", null);
        assertEquals(View.VISIBLE, activity.pdfview.getVisibility());
        assertEquals(View.GONE, activity.imageView.getVisibility());
        // The PDF's page was drawn into the image view.
        assertTrue(activity.pdfview.getDrawable() != null);
        sharedUri(activity, "application/pdf");

        // a video, opened from My creations (saveType "Video")
        File video = output(Environment.DIRECTORY_MOVIES, "PosterMaker/PosterMaker-3.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[64]);
        // The retriever's width and height feed the "1080*1920" in the details line.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        // The video view's player needs media info for this path to prepare: 2000 ms, with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("Path", video.getAbsolutePath()).putExtra("is_video", true)
                .putExtra("saveType", "Video").putExtra("pathWithoutWatermark", "");
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.layout_video_view.getVisibility());
        assertEquals("MP4 - 1080*1920 Size - 0 kb", activity.txt_imageDetails.getText().toString());
        assertTrue(sharedUri(activity, "image/*").getPath().endsWith("/Movies/PosterMaker/PosterMaker-3.mp4"));
    }

    @Test
    public void theHomeScreensPreloadedAdIsHostedUntilTheShareScreenCloses() throws Exception {
        // Setting up the home screen creates the static sharedAdHelper, whose view the share
        // screen then hosts.
        Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View ad = MainActivity.sharedAdHelper.getView();
            ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class,
                    intent(jpeg(output(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-1.jpg"), 30), "JPEG", null)).setup();
            // The ad view has been moved into the share screen's moreAppsLayout.
            assertEquals(share.get().moreAppsLayout, ad.getParent());
            // no ad has loaded (the stand-in has no fill), so the help block shows instead
            assertEquals(View.GONE, share.get().moreAppsLayout.getVisibility());
            // Destroying the share screen detaches the ad view, so it can be placed in another
            // layout.
            share.destroy();
            assertEquals(null, ad.getParent());
        } finally {
            // The helper is static, so it is cleared even on failure to keep its view out of later
            // tests.
            MainActivity.sharedAdHelper = null;
        }
    }

    @Test
    public void doneReturnsToTheHomeScreen() throws Exception {
        ShareActivity activity = open(jpeg(output(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-1.jpg"), 30), "JPEG", null);
        click(activity, R.id.fabDone);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing home screen and removes the screens
        // above it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void ratingFacesLeadToHelpMailOrTheStoreAndThenHide() throws Exception {
        ShareActivity activity = open(jpeg(output(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-1.jpg"), 30), "JPEG", null);
        View helpAndFeedback = activity.findViewById(R.id.lay_helpAndFeedback);
        assertEquals(View.VISIBLE, helpAndFeedback.getVisibility());
        assertEquals(View.GONE, activity.rateclick.getVisibility());

        // Excellent sets the prompt to ask for five stars. The rate button then opens the store
        // page by ACTION_VIEW, with the app's package in the link, for a result.
        click(activity, R.id.excellent);
        assertEquals(activity.getString(R.string.give_five_stars), activity.rateText.getText().toString());
        click(activity, R.id.rateClick);
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9999, store.requestCode);
        assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
        assertTrue(store.intent.getDataString().endsWith("id=com.BribeNor.postermaker"));

        // Bad shows the rate button and a help message. The same button now opens a chooser whose
        // wrapped ACTION_SENDTO targets the support address.
        click(activity, R.id.bad);
        assertEquals(View.VISIBLE, activity.rateclick.getVisibility());
        assertEquals(activity.getString(R.string.need_help), activity.information1.getText().toString());
        click(activity, R.id.rateClick);
        ShadowActivity.IntentForResult mail = shadowOf(activity).getNextStartedActivityForResult();
        Intent sendTo = mail.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals(activity.getString(R.string.emailSupport), sendTo.getData().getSchemeSpecificPart());

        // Any return from the mail chooser, including a cancel, hides the feedback block.
        shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, helpAndFeedback.getVisibility());
    }

    @Test
    public void removeWatermarkOpensThePurchaseScreenAndOnlyPaidSwapsTheFile() throws Exception {
        File image = jpeg(output(Environment.DIRECTORY_DCIM, "Poster Maker/PosterMaker-1.jpg"), 30);
        // It is 50 pixels wide, against 30 for the watermarked image, so the byte comparison can
        // tell which file ended up at the image path.
        File clean = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Temp/clean.jpg"), 50);
        byte[] cleanBytes = Files.readAllBytes(clean.toPath());
        ShareActivity activity = open(image, "JPEG", clean);
        assertEquals(View.VISIBLE, activity.lay_RemoveWatermark.getVisibility());

        activity.lay_RemoveWatermark.performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("NoDialog", purchase.intent.getStringExtra("fromActivity"));
        assertEquals(1923, purchase.requestCode);

        // unpaid on return: nothing changes
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        // A successful purchase result alone changes nothing; the billing state decides.
        assertTrue(clean.exists());
        assertEquals(View.VISIBLE, activity.lay_bottom.getVisibility());

        // Marks the app paid. The finally block restores unpaid even if a check fails.
        TestBilling.setPaid(activity, true);
        try {
            shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
            // The clean bytes replace the watermarked image at its own path, the temporary clean
            // copy is deleted, and the bottom bar hides.
            assertArrayEquals(cleanBytes, Files.readAllBytes(image.toPath()));
            assertFalse(clean.exists());
            assertEquals(View.GONE, activity.lay_bottom.getVisibility());

            // a PDF: the watermarked file goes, and share sends the clean one
            File document = pdf(output(Environment.DIRECTORY_DOWNLOADS, "Poster Maker PDF/PosterMaker-2.pdf"), 1);
            // Two pages, against one in the watermarked PDF, so the documents differ.
            File cleanPdf = pdf(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Temp/clean.pdf"), 2);
            TestBilling.setPaid(activity, false);
            // Opened while unpaid and made paid only before the purchase result, as in the image
            // case.
            activity = open(document, "PDF", cleanPdf);
            TestBilling.setPaid(activity, true);
            // The earlier purchase intent is reused, and the result goes to this new activity.
            shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
            assertFalse(document.exists());
            // For a PDF the watermarked file is deleted, and sharing points at the clean file in
            // Temp instead of a copy at the old path.
            assertTrue(sharedUri(activity, "application/pdf").getPath().endsWith("/Temp/clean.pdf"));
        } finally {
            TestBilling.setPaid(activity, false);
        }
    }
}
