/*
 * Robolectric tests for the background picker a poster starts from. Each test opens
 * BackgroundGalleryActivity with the home screen's extras and drives one source: plain colour,
 * gradient, bundled or server image, gallery or camera photo, ratio presets, or category search.
 * It then checks the extras of the result Intent the gallery finishes with. Server rows come from
 * a ContentServerRule shared by the whole class, and downloads run on other threads, so await
 * polls while idling the main looper. Crop screens run for real through cropAndReturn, whose
 * result is fed back to the gallery before the gallery's own result is read. Tests that change the
 * paid flag or ApiConfig.baseUrl restore them in finally blocks.
 */
package com.fennotro.backgroundGallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.TestViews;
import com.fennotro.buildlibrary.JniUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import app.poster.ApiConfig;
import contentserver.ContentServer;
import contentserver.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class BackgroundGalleryTest {

    /**
     * One content server serves every test in the class, so its request log must be cleared before
     * a test counts requests.
     */
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    /** The FileProvider's roots are read anew for each test (Robolectric moves the folders). */
    @Before
    public void freshFileProviderRoots() {
        // Reflection reaches FileProvider's private static cache. Clearing it makes the next
        // lookup rebuild the roots from this test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The Intent the home screen's "create poster" tile sends. */
    static Intent homeIntent(String openRatio) {
        // Every background extra starts as an empty string and the ratio as "3:4-0:0". With
        // OpenRatio "Open" the gallery is expected to start RatioActivity at once. Every other
        // test passes "Close" and expects its first started activity to be something else.
        return new Intent().putExtra("Ratio", "3:4-0:0").putExtra("BackgroundName", "").putExtra("Color", "")
                .putExtra("Gradient", "").putExtra("Image_Path", "").putExtra("OpenRatio", openRatio);
    }

    static BackgroundGalleryActivity open(String openRatio) {
        // setClass points the Intent at the gallery, using the application as the context.
        Intent intent = homeIntent(openRatio).setClass(org.robolectric.RuntimeEnvironment.getApplication(), BackgroundGalleryActivity.class);
        return Robolectric.buildActivity(BackgroundGalleryActivity.class, intent).setup().get();
    }

    static void idle() {
        // Advancing the clock 100 ms runs tasks posted to the main looper that fall due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits (idling the main looper) until the condition holds, for OkHttp's threads. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and a 100 ms idle, about 5 s in all, before the
        // assertion fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Fails unless the activity is finishing with RESULT_OK, so callers can use the returned
     * Intent directly.
     */
    static Intent result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Runs the crop screen the gallery started, presses done, and hands its result back. */
    static Intent cropAndReturn(BackgroundGalleryActivity gallery, Intent cropIntent) {
        // The crop screen is built from the Intent the gallery started. Pressing done must finish
        // it with RESULT_OK.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.done).performClick();
        Intent cropResult = result(crop);
        // Feeding the crop result back should make the gallery finish with its own result, which
        // result() then checks.
        shadowOf(gallery).receiveResult(cropIntent, Activity.RESULT_OK, cropResult);
        return result(gallery);
    }

    static RecyclerView categoryList(BackgroundGalleryActivity gallery) {
        // The search is scoped to content_main because content_main_List holds a RecyclerView with
        // the same id.
        return gallery.findViewById(R.id.content_main).findViewById(R.id.recyclerView);
    }

    /** The cell at index of the category row at row. */
    static View cell(BackgroundGalleryActivity gallery, int row, int index) {
        // The list has two levels: the outer list has one row per category, and each row holds a
        // horizontal rvColorifyCat list. Each level is scrolled and idled so the holder is laid
        // out before it is looked up.
        RecyclerView rows = categoryList(gallery);
        rows.scrollToPosition(row);
        idle();
        View rowView = rows.findViewHolderForAdapterPosition(row).itemView;
        RecyclerView list = rowView.findViewById(R.id.rvColorifyCat);
        list.scrollToPosition(index);
        idle();
        // Returns the cont view inside the cell, the part the tests click.
        return list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.cont);
    }

    @Test
    public void colourDoneReturnsColourWithChosenRatio() {
        BackgroundGalleryActivity gallery = open("Open");
        Intent ratioIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(RatioActivity.class.getName(), ratioIntent.getComponent().getClassName());
        // The ratio screen's answer replaces the default "3:4-0:0" and must come back in the
        // gallery's result.
        shadowOf(gallery).receiveResult(ratioIntent, Activity.RESULT_OK, new Intent().putExtra("Ratio", "0:0-1080:1920"));

        gallery.findViewById(R.id.btn_Color).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rLayoutColor).getVisibility());
        gallery.findViewById(R.id.tvColorDone).performClick();

        Intent data = result(gallery);
        assertEquals("0:0-1080:1920", data.getStringExtra("Ratio"));
        assertEquals("COLOR", data.getStringExtra("Profile"));
        // For a colour, Profile is COLOR and Color holds the chosen colour as a string. The other
        // source extras stay empty strings.
        assertEquals("ffff0000", data.getStringExtra("Color"));
        assertEquals("", data.getStringExtra("Gradient"));
        assertEquals("", data.getStringExtra("BackgroundName"));
        assertEquals("", data.getStringExtra("Image_Path"));
    }

    @Test
    public void gradientDoneReturnsOrientationAndFlippedColours() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        gallery.findViewById(R.id.btn_Gradient).performClick();
        // img_3 selects an orientation and img_flip swaps the two colours before done is pressed.
        gallery.findViewById(R.id.img_3).performClick();
        gallery.findViewById(R.id.img_flip).performClick();
        gallery.findViewById(R.id.btn_done).performClick();

        Intent data = result(gallery);
        assertEquals("GRADIENT", data.getStringExtra("Profile"));
        // The gradient comes back as a JSON string with Orientation, Color1 and Color2. The test
        // expects these exact int values.
        JSONObject gradient = new JSONObject(data.getStringExtra("Gradient"));
        assertEquals("LEFT_RIGHT", gradient.getString("Orientation"));
        assertEquals(0xFF90EE90, gradient.getInt("Color1"));
        assertEquals(0xFFFFCCCB, gradient.getInt("Color2"));
        assertEquals("", data.getStringExtra("Color"));
    }

    @Test
    public void bundledBackgroundIsCroppedAndReturned() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        // Categories load asynchronously, so the test waits until the outer list has an adapter
        // before reaching for a cell.
        await(() -> categoryList(gallery).getAdapter() != null);
        cell(gallery, 0, 0).performClick();
        idle();
        Intent cropIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // A bundled background passes a name, not a file path, as Image_Path to the crop screen.
        assertEquals("wall_26", cropIntent.getStringExtra("Image_Path"));

        Intent data = cropAndReturn(gallery, cropIntent);
        assertEquals("INSIDE_IMAGE", data.getStringExtra("Profile"));
        // After cropping, the name is returned in BackgroundName followed by colon-separated crop
        // values starting "0.0:0.0:". Image_Path stays empty.
        assertTrue(data.getStringExtra("BackgroundName").startsWith("wall_26:0.0:0.0:"));
        assertEquals("", data.getStringExtra("Image_Path"));
    }

    @Test
    public void backgroundsPastTheTwelfthNeedPremium() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        await(() -> categoryList(gallery).getAdapter() != null);
        // Index 12 is the thirteenth cell of the first row, the first one expected to require the
        // premium purchase under request code 1923.
        cell(gallery, 0, 12).performClick();
        idle();
        ShadowActivity.IntentForResult purchase = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(1923, purchase.requestCode);
        TestBilling.setPaid(gallery, true);
        try {
            // Once the app is marked paid and the purchase screen returns OK, the gallery goes on
            // to crop the tapped background.
            shadowOf(gallery).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent());
            assertEquals("wall_23", shadowOf(gallery).getNextStartedActivityForResult().intent.getStringExtra("Image_Path"));
        } finally {
            // This class has no teardown, so the paid flag is reset here whether or not the
            // assertions pass.
            TestBilling.setPaid(gallery, false);
        }
    }

    @Test
    public void serverBackgroundIsDownloadedOnceOnTap() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        // Five rows means the server categories have arrived. Row 3 is then a server category
        // whose cells must be downloaded.
        await(() -> categoryList(gallery).getAdapter() != null && categoryList(gallery).getAdapter().getItemCount() == 5);
        String download = "GET /Poster/Backgrounds_Encript/nature_2.jpg";
        // Clearing the shared log makes the count below measure only this tap's download.
        ContentServer.clearRequests();
        cell(gallery, 3, 1).performClick();
        ShadowActivity shadow = shadowOf(gallery);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        // The download is stored under the app's external Pictures folder in Backgrounds, and that
        // file path is handed to the crop screen.
        File saved = new File(gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds/nature_2.jpg");
        assertTrue(saved.exists());
        int downloads = ContentServer.count(download);
        assertTrue(downloads > 0);
        assertEquals(saved.getPath(), shadow.getNextStartedActivityForResult().intent.getStringExtra("Image_Path"));

        // A second tap on the same cell must start the crop without another GET, so the saved file
        // is reused.
        cell(gallery, 3, 1).performClick();
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(downloads, ContentServer.count(download));
        Intent data = cropAndReturn(gallery, shadow.getNextStartedActivityForResult().intent);
        assertEquals("INSIDE_IMAGE", data.getStringExtra("Profile"));
        // For a server image, BackgroundName starts with the saved file's path followed by a
        // colon.
        assertTrue(data.getStringExtra("BackgroundName").startsWith(saved.getPath() + ":"));
    }

    @Test
    public void aFailedDownloadGivesTheRowItsDownloadIconBack() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        await(() -> categoryList(gallery).getAdapter() != null && categoryList(gallery).getAdapter().getItemCount() == 5);
        View tile = cell(gallery, 3, 1);
        // The cell's parent holds both the download progress bar and the download icon.
        View row = (View) tile.getParent();
        String url = ApiConfig.baseUrl;
        // Points downloads at a prefix the test expects the content server not to serve, so the
        // download fails. The old base URL is restored in finally.
        ApiConfig.baseUrl = ContentServer.BASE + "Missing/";
        try {
            tile.performClick();
            // The progress bar shows as soon as the cell is tapped and must hide again once the
            // download ends.
            assertEquals(View.VISIBLE, row.findViewById(R.id.pBarDownload).getVisibility());
            await(() -> row.findViewById(R.id.pBarDownload).getVisibility() == View.GONE);
        } finally {
            ApiConfig.baseUrl = url;
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivDownload).getVisibility());
        // After the failure the download icon is back and no crop screen has been started.
        assertNull(shadowOf(gallery).peekNextStartedActivityForResult());
    }

    @Test
    public void galleryPhotoIsCroppedAndReturnedAsUserImage() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        gallery.findViewById(R.id.btn_Gallery).performClick();
        gallery.findViewById(R.id.galleryLayout).performClick();
        // Choosing gallery then galleryLayout is expected to start a pick for a result, answered
        // here with a 60 by 80 PNG.
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        File photo = new File(gallery.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // UserImageIs marks the crop as a user photo rather than a bundled background.
        assertTrue(cropIntent.getBooleanExtra("UserImageIs", false));

        Intent data = cropAndReturn(gallery, cropIntent);
        // The pick leaves the static selecting flag set, and this class has no teardown to clear
        // it.
        JniUtils.isSelectingFile = false;
        assertEquals("USER_IMAGE", data.getStringExtra("Profile"));
        // A user photo comes back in Image_Path as the source path followed by a colon, with
        // BackgroundName empty.
        assertTrue(data.getStringExtra("Image_Path").startsWith(photo.getPath() + ":"));
        assertEquals("", data.getStringExtra("BackgroundName"));
    }

    @Test
    public void cameraPhotoIsCroppedOnceTheCameraIsAllowed() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        // Both permissions are granted up front, so the tap is expected to go straight to the
        // camera Intent.
        shadowOf(gallery.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.cameraLayout).performClick();
        idle();
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes the JPEG itself at the path the gallery exposes, standing where the
        // camera app would write.
        try (FileOutputStream out = new FileOutputStream(gallery.cameraImagePath)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result Intent is enough, because the crop is expected to read the file the
        // gallery already named.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();
        Intent cropIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(gallery.cameraImagePath, cropIntent.getStringExtra("Image_Path"));
        assertTrue(cropIntent.getBooleanExtra("UserImageIs", false));
        assertEquals("USER_IMAGE", cropAndReturn(gallery, cropIntent).getStringExtra("Profile"));
    }

    @Test
    public void theCameraStartsThoughWriteStorageIsDenied() {
        BackgroundGalleryActivity gallery = open("Close");
        // Only CAMERA is granted beforehand, so the tap is expected to request permissions.
        shadowOf(gallery.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        gallery.findViewById(R.id.cameraLayout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        int[] grants = new int[request.requestedPermissions.length];
        // The answer grants only CAMERA and denies every other requested permission. It is
        // delivered by calling onRequestPermissionsResult directly.
        for (int i = 0; i < grants.length; i++) {
            grants[i] = request.requestedPermissions[i].equals(android.Manifest.permission.CAMERA)
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        idle();
        // The camera must still start even though the other permissions were refused.
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    }

    @Test
    public void cameraButtonPhotoIsReturnedAsUserImage() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        // The camera button path uses the cameraFile field rather than cameraImagePath, and the
        // test writes its JPEG there.
        gallery.findViewById(R.id.btn_Camera).performClick();
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (FileOutputStream out = new FileOutputStream(gallery.cameraFile)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent cropIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Intent data = cropAndReturn(gallery, cropIntent);
        assertEquals("USER_IMAGE", data.getStringExtra("Profile"));
        // The returned Image_Path starts with that file's path followed by a colon.
        assertTrue(data.getStringExtra("Image_Path").startsWith(gallery.cameraFile.getPath() + ":"));
        assertEquals("", data.getStringExtra("BackgroundName"));
    }

    @Test
    public void ratioPresetsReturnRatioOrSizeAndPremiumSizesOpenPurchase() throws Exception {
        // Each preset needs a fresh RatioActivity because a chosen preset finishes the screen.
        RatioActivity ratio = Robolectric.buildActivity(RatioActivity.class).setup().get();
        ratio.findViewById(R.id.size_btn01).performClick();
        // A ratio preset fills the part before the dash and leaves "0:0" after it. A size preset,
        // as the next case shows, does the reverse.
        assertEquals("1:1-0:0", result(ratio).getStringExtra("Ratio"));

        ratio = Robolectric.buildActivity(RatioActivity.class).setup().get();
        ratio.findViewById(R.id.size_btn2).performClick();
        assertEquals("0:0-1080:1350", result(ratio).getStringExtra("Ratio"));

        ratio = Robolectric.buildActivity(RatioActivity.class).setup().get();
        // This size preset is premium: it is expected to open the purchase screen under request
        // code 1912 and keep the ratio screen open.
        ratio.findViewById(R.id.size_btn21).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(ratio).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(1912, purchase.requestCode);
        assertTrue(!ratio.isFinishing());
        TestBilling.setPaid(ratio, true);
        try {
            // Once the app is paid, an OK purchase result finishes the screen with the preset's
            // size.
            shadowOf(ratio).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent());
            assertEquals("0:0-2560:1440", result(ratio).getStringExtra("Ratio"));
        } finally {
            TestBilling.setPaid(ratio, false);
        }
    }

    @Test
    public void cropRefusesAnEmptySize() {
        // Both halves of the ratio are zero, and the crop screen is expected to finish at once
        // with RESULT_CANCELED.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("Ratio", "0:0-0:0").putExtra("Image_Path", "wall_1").putExtra("UserImageIs", false);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void categorySearchFiltersAndOpensTheCategory() throws Exception {
        BackgroundGalleryActivity gallery = open("Close");
        await(() -> categoryList(gallery).getAdapter() != null && categoryList(gallery).getAdapter().getItemCount() == 5);
        gallery.findViewById(R.id.img_search).performClick();
        // The test reads the search dialog through the gallery's categoryDialog field.
        androidx.appcompat.app.AlertDialog dialog = gallery.categoryDialog;
        assertTrue(dialog.isShowing());
        ((androidx.appcompat.widget.SearchView) dialog.findViewById(R.id.searchView)).setQuery("TEX", false);
        RecyclerView found = dialog.findViewById(R.id.recyclerView_category);
        assertEquals(1, found.getAdapter().getItemCount());
        idle();
        // The looper is idled before and after the tap, so the holder exists and the tap's effects
        // run.
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rippleView).performClick();
        idle();

        assertTrue(!dialog.isShowing());
        assertTrue(TestViews.findText(gallery.getWindow().getDecorView(), gallery.getString(R.string.texture)));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_main_List).getVisibility());
        RecyclerView grid = gallery.findViewById(R.id.content_main_List).findViewById(R.id.recyclerView);
        // Choosing the category is expected to close the dialog, show the texture title and open a
        // 30-item grid.
        assertEquals(30, grid.getAdapter().getItemCount());
        // Back hides the category grid instead of finishing the gallery.
        gallery.onBackPressed();
        assertEquals(View.GONE, gallery.findViewById(R.id.content_main_List).getVisibility());
    }
}
