/*
 * Robolectric tests for the sticker gallery screen, run against a local content server that
 * ContentServerRule starts once for the whole class. Each test opens the gallery through
 * gallery(), which waits until the progress overlay is hidden. Tests then reach rows through
 * categories() and list() and scroll items into view with item(). Loading and downloads finish
 * asynchronously, so await polls a condition, sleeping and advancing the main looper between
 * checks, and fails if the condition never turns true. Several tests swap static URLs in AppPaths
 * and restore them in finally, because those fields are process-wide and later tests would
 * otherwise see them.
 */
package com.fennotro.stickergallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.stickergallery.activity.CropActivity;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;

import app.image.AppPaths;
import contentserver.ContentServer;
import contentserver.ContentServerRule;
import sticker.adapter.StickerCategoryAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StickerGalleryTest {

    /**
     * As a class rule, one server serves every test, and ContentServer.count reports how many
     * requests have reached a given path since it started.
     */
    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Unlike the idle in CropAndMaskTest, this moves the looper clock forward 100 ms, so messages
     * posted with a delay of up to 100 ms also run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls at most 200 times with a 50 ms sleep each, about 10 s of wall time and 20 s of looper
     * time. The final check sits outside the loop, so a condition that turns true on the last idle
     * still passes.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * setup() runs create through resume. The progress overlay turning GONE is taken as the sign
     * that the categories have loaded, either from the server or from the bundled fallback.
     */
    private StickerGalleryActivity gallery() throws InterruptedException {
        StickerGalleryActivity activity = Robolectric.buildActivity(StickerGalleryActivity.class,
                new Intent(context, StickerGalleryActivity.class)).setup().get();
        View progress = activity.findViewById(R.id.lay_progressBar);
        await(() -> progress.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Both panes hold a view with the id recyclerView, so the lookup is scoped to the pane's
     * container first. A plain findViewById on the activity could return either list.
     */
    private static RecyclerView categories(StickerGalleryActivity activity) {
        return activity.findViewById(R.id.content_main).findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(StickerGalleryActivity activity) {
        return activity.findViewById(R.id.content_main_List).findViewById(R.id.recyclerView);
    }

    /**
     * scrollToPosition only requests a layout, so the view holder appears only after the looper
     * runs. await covers that and any adapter update still in flight.
     */
    private static View item(RecyclerView recycler, int position) throws InterruptedException {
        recycler.scrollToPosition(position);
        await(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theGalleryListsTheServerCategoriesWithTheBundledStickersFirst() throws Exception {
        StickerGalleryActivity activity = gallery();
        StickerCategoryAdapter adapter = (StickerCategoryAdapter) categories(activity).getAdapter();
        // The server returns four categories. In the first, Love, the 5 bundled stickers such as
        // love_1 come first and the server ones follow from index 5 with love_s1, giving 5 + 8 =
        // 13.
        assertEquals(4, adapter.getItemCount());
        assertEquals("Love", adapter.categories.get(0).name);
        assertEquals(13, adapter.categories.get(0).stickers.size());
        assertEquals("love_1", adapter.categories.get(0).stickers.get(0));
        assertEquals("love_s1", adapter.categories.get(0).stickers.get(5));
        assertTrue(adapter.categories.get(0).premium);
        assertEquals("Travel", adapter.categories.get(3).name);
        assertTrue(!adapter.categories.get(3).premium);
    }

    @Test
    public void theBundledCategoriesShowWhenTheServerIsUnreachable() throws Exception {
        // The URL is kept so finally can restore it even when an assertion fails. Port 1 on
        // loopback has nothing listening, so the request fails straight away.
        String url = AppPaths.STICKER_CATEGORY_URL;
        AppPaths.STICKER_CATEGORY_URL = "http://127.0.0.1:1/getstickers.php";
        try {
            StickerCategoryAdapter adapter = (StickerCategoryAdapter) categories(gallery()).getAdapter();
            // Only the three bundled categories remain, and the first holds just its 5 bundled
            // stickers instead of 13.
            assertEquals(3, adapter.getItemCount());
            assertEquals(5, adapter.categories.get(0).stickers.size());
        } finally {
            AppPaths.STICKER_CATEGORY_URL = url;
        }
    }

    @Test
    public void viewAllAndSearchOpenOneCategory() throws Exception {
        StickerGalleryActivity activity = gallery();
        // Category 1 is Party, whose View All opens a list of 7 stickers.
        item(categories(activity), 1).findViewById(R.id.tvViewAll).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main_List).getVisibility());
        assertEquals("Party", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(7, list(activity).getAdapter().getItemCount());
        // the list's view made again (the fragment kept) shows the same stickers
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_main_List);
        // Detaching destroys the fragment's view and attaching builds a new one while the same
        // fragment instance stays. commitNow applies each step at once, so the count is read from
        // the rebuilt list.
        activity.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        assertEquals(7, list(activity).getAdapter().getItemCount());

        // Back closes the list pane rather than the activity, as the GONE check shows.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.content_main_List).getVisibility());
        activity.findViewById(R.id.img_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("trav", true);
        RecyclerView found = search.findViewById(R.id.recyclerView_category);
        assertEquals(1, found.getAdapter().getItemCount());
        item(found, 0).findViewById(R.id.rippleView).performClick();
        idle();
        assertTrue(!search.isShowing());
        assertEquals("Travel", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aServerStickerDownloadsOnceAndUseReturnsItToTheCaller() throws Exception {
        // The file is deleted first so that a copy left by an earlier run cannot hide the
        // download.
        File saved = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers"), "love_s1.png");
        saved.delete();
        StickerGalleryActivity activity = gallery();
        RecyclerView row = item(categories(activity), 0).findViewById(R.id.rvColorifyCat);
        String path = "GET /Poster/Stickers/Encript_Sticker/love_s1.png";
        // The server's counter accumulates across the whole class, so requests are measured as a
        // difference from this baseline.
        int before = ContentServer.count(path);
        item(row, 5).findViewById(R.id.cont).performClick();
        // The sticker dialog is expected only after the download, so waiting for the dialog also
        // waits for the saved file.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(saved.isFile());
        int fetched = ContentServer.count(path) - before;
        assertTrue(fetched > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();

        // A second tap must reuse the saved file, so the request count stays at the earlier
        // figure. fetched may be more than 1; the test only requires no further requests.
        item(row, 5).findViewById(R.id.cont).performClick();
        idle();
        assertEquals(fetched, ContentServer.count(path) - before);
        // Use finishes the gallery with the saved file's path, type Server and an empty field3.
        dialog.findViewById(R.id.txt_use).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(saved.getPath(), shadow.getResultIntent().getStringExtra("stickerName"));
        assertEquals("Server", shadow.getResultIntent().getStringExtra("stickerType"));
        assertEquals("", shadow.getResultIntent().getStringExtra("field3"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadGivesTheRowItsDownloadIconBackAndOpensNoDialog() throws Exception {
        StickerGalleryActivity activity = gallery();
        item(categories(activity), 1).findViewById(R.id.tvViewAll).performClick();
        idle();
        // The activity and the row are obtained before the URL is swapped, so only the sticker
        // download is sent to the Missing folder under the server base and fails.
        View row = item(list(activity), 5);
        String url = AppPaths.ImageAssetsPath;
        AppPaths.ImageAssetsPath = ContentServer.BASE + "Missing/";
        try {
            row.findViewById(R.id.ivImage).performClick();
            // The progress bar shows at once on click, and the await then waits for the failed
            // download to hide it.
            assertEquals(View.VISIBLE, row.findViewById(R.id.progressBarDownload).getVisibility());
            await(() -> row.findViewById(R.id.progressBarDownload).getVisibility() == View.GONE);
        } finally {
            AppPaths.ImageAssetsPath = url;
        }
        // After the failure the row shows its download icon again, and neither a dialog nor
        // another screen has opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDownloadd).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aBundledStickerGoesToEditOrMaskingAndTheMaskComesBack() throws Exception {
        StickerGalleryActivity activity = gallery();
        item(categories(activity), 0).findViewById(R.id.tvViewAll).performClick();
        idle();
        // Item 2 of Love is the bundled love_3. Edit starts the preview screen for request 1913
        // with an empty field3, and Mask starts masking for request 1912 with type Local.
        item(list(activity), 2).findViewById(R.id.ivImage).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1913, edit.requestCode);
        assertEquals("love_3", edit.intent.getStringExtra("stickerName"));
        assertEquals("", edit.intent.getStringExtra("field3"));
        item(list(activity), 2).findViewById(R.id.ivImage).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_mask).performClick();
        ShadowActivity.IntentForResult mask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MaskingActivity.class.getName(), mask.intent.getComponent().getClassName());
        assertEquals(1912, mask.requestCode);
        assertEquals("love_3", mask.intent.getStringExtra("stickerName"));
        assertEquals("Local", mask.intent.getStringExtra("stickerType"));

        String json = "{\"StickerName\":\"mask_1\"}";
        // Delivering a masking result for request 1912 makes the gallery finish with the same
        // sticker name and pass the mask JSON through field3 unchanged.
        shadowOf(activity).receiveResult(mask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("imagePath", "love_3").putExtra("stickerType", "Local").putExtra("field3", json));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("love_3", shadowOf(activity).getResultIntent().getStringExtra("stickerName"));
        assertEquals(json, shadowOf(activity).getResultIntent().getStringExtra("field3"));
    }

    @Test
    public void aPremiumStickerWhileUnpaidOpensThePurchaseScreen() throws Exception {
        StickerGalleryActivity activity = gallery();
        item(categories(activity), 0).findViewById(R.id.tvViewAll).performClick();
        idle();
        // Item 12 is the last of Love's 13 stickers, past the bundled ones. With no purchase,
        // tapping it eventually starts the purchase screen with fromActivity set to NoDialog.
        item(list(activity), 12).findViewById(R.id.ivImage).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("NoDialog", started.getStringExtra("fromActivity"));
    }

    @Test
    public void aGalleryPhotoIsCroppedAndTheCropReturned() throws Exception {
        StickerGalleryActivity activity = gallery();
        // The gallery button starts a picker for request 1910 and sets the process-wide picker
        // flag.
        activity.findViewById(R.id.btn_Gallery).performClick();
        // The picker flag skips the app-open ad once; it is process-wide, so it is put back.
        assertTrue(JniUtils.isSelectingFile);
        JniUtils.isSelectingFile = false;
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1910, pick.requestCode);
        // A 60x40 photo is returned as a file Uri, and the gallery passes its path to the crop
        // screen as Image_Path.
        File photo = CropAndMaskTest.png(new File(context.getCacheDir(), "pick.png"), 60, 40);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.intent.getStringExtra("Image_Path"));
        // A crop result in the form the crop screen returns, the path followed by four fractions.
        // The gallery hands the whole string on as stickerName with type Local.
        String cropped = photo.getPath() + ":0.1:0.2:0.5:0.5";
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("imagePath", cropped).putExtra("openType", "Use"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped, shadowOf(activity).getResultIntent().getStringExtra("stickerName"));
        assertEquals("Local", shadowOf(activity).getResultIntent().getStringExtra("stickerType"));
    }

    @Test
    public void myStickersListsTheSavedOnesAndUseMarksThemEditImage() throws Exception {
        // The sticker is written under the internal files Stickers folder before the gallery
        // opens. The await covers the list filling in asynchronously after My Stickers is tapped.
        File mine = CropAndMaskTest.png(new File(new File(context.getFilesDir(), "Stickers"), "Sticker-1.png"), 40, 40);
        StickerGalleryActivity activity = gallery();
        activity.findViewById(R.id.btn_MyEditSticker).performClick();
        await(() -> activity.findViewById(R.id.content_main_List).getVisibility() == View.VISIBLE
                && list(activity).getAdapter() != null);
        assertEquals(activity.getString(R.string.edit_image), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        item(list(activity), 0).findViewById(R.id.ivImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a saved sticker the dialog hides Mask. Use returns the absolute path with type Local
        // and field3 set to editImage.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_mask).getVisibility());
        dialog.findViewById(R.id.txt_use).performClick();
        assertEquals(mine.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("stickerName"));
        assertEquals("Local", shadowOf(activity).getResultIntent().getStringExtra("stickerType"));
        assertEquals("editImage", shadowOf(activity).getResultIntent().getStringExtra("field3"));
    }
}
