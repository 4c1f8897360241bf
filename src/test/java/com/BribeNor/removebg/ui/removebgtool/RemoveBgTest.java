/*
 * Robolectric tests drive the photo tools end to end. The gallery pick on an option screen is
 * answered with a generated PNG, the crop screen is run for real and its result handed back, and
 * the Intent the option screen then starts opens the editor under test. The helpers are layered:
 * writePhoto feeds pickAndCrop, and cutOut builds on pickAndCrop to return a RemoveBgActivity
 * whose cut-out has appeared. The tests share static state, JniUtils.isSelectingFile and the paid
 * flag kept by TestBilling, and tearDown resets both after each test.
 */
package com.BribeNor.removebg.ui.removebgtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.activity.ShareActivity;
import com.BribeNor.removebg.utils.StartPointSeekBar;
import com.fennotro.buildlibrary.JniUtils;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RemoveBgTest {

    /**
     * Runs after every test so a pick that set the selecting flag, or a test that marked the app
     * as paid, cannot leak into the next test.
     */
    @After
    public void tearDown() throws Exception {
        JniUtils.isSelectingFile = false;
        TestBilling.setPaid(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Polls up to 100 times. Each round sleeps 50 ms of wall time so background threads can work,
     * then advances the main looper 100 ms so their posted callbacks run. After about 5 s the
     * final assertion fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so that a condition which turns true only in the last round still
        // passes.
        assertTrue(condition.getAsBoolean());
    }

    static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** A red photo with a blue top half, written where a gallery pick would point. */
    static File writePhoto(Activity activity) throws Exception {
        // The photo is 200 by 300 pixels, red everywhere, with rows 0 to 149 painted blue. The top
        // half is blue and the bottom half red, which later assertions rely on.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 200, 150, paint(Color.BLUE));
        // The file sits in the activity's cache directory, and its file Uri is what the faked
        // gallery result carries.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps "select photo" on an option screen, answers the gallery pick with a photo, crops it
     * with done, and hands the crop back: returns the Intent the option screen then starts.
     */
    static Intent pickAndCrop(Activity option) throws Exception {
        // Tapping the button must raise the static selecting flag, and tearDown lowers it again.
        option.findViewById(R.id.btn_selectPhoto).performClick();
        assertTrue(JniUtils.isSelectingFile);
        ShadowActivity shadow = shadowOf(option);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery pick is expected under request code 1977.
        assertEquals(1977, pick.requestCode);
        File photo = writePhoto(option);
        // Answering the pick with the photo's Uri should make the option screen start the crop
        // screen for a result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropForToolActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.intent.getStringExtra("Image_Path"));
        // The crop screen is built from the exact Intent the option screen started, so it sees the
        // same extras the real flow would pass.
        CropForToolActivity cropScreen = Robolectric.buildActivity(CropForToolActivity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.done).performClick();
        assertTrue(cropScreen.isFinishing());
        Intent cropResult = shadowOf(cropScreen).getResultIntent();
        // The crop result's imagePath is the source path followed by a colon and further fields,
        // so only that prefix is checked.
        assertTrue(cropResult.getStringExtra("imagePath").startsWith(photo.getPath() + ":"));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropResult);
        // The screen after the crop is expected as a plain start, not a start for result.
        return shadow.getNextStartedActivity();
    }

    static RemoveBgActivity cutOut() throws Exception {
        RemoveBgOptionActivity option = Robolectric.buildActivity(RemoveBgOptionActivity.class).setup().get();
        Intent editor = pickAndCrop(option);
        assertEquals(RemoveBgActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the Intent the option screen produced. Its cut-out arrives
        // asynchronously, so the test waits for img_user to get a drawable.
        RemoveBgActivity removeBg = Robolectric.buildActivity(RemoveBgActivity.class, editor).setup().get();
        ImageView user = removeBg.findViewById(R.id.img_user);
        await(() -> user.getDrawable() != null);
        return removeBg;
    }

    @Test
    public void pickedPhotoIsCroppedAndCutOutOnTheEditScreen() throws Exception {
        RemoveBgActivity removeBg = cutOut();
        Bitmap foreground = ((BitmapDrawable) ((ImageView) removeBg.findViewById(R.id.img_user)).getDrawable()).getBitmap();
        // The sample near the top is blue and the one near the bottom is red, so the cut-out keeps
        // the photo's two halves in their order.
        assertEquals(Color.BLUE, foreground.getPixel(foreground.getWidth() / 2, 2));
        assertEquals(Color.RED, foreground.getPixel(foreground.getWidth() / 2, foreground.getHeight() - 2));
        assertEquals(View.GONE, removeBg.findViewById(R.id.progressBar).getVisibility());
        // unpaid: the pro button shows once the cut-out is there
        assertEquals(View.VISIBLE, removeBg.findViewById(R.id.btn_pro).getVisibility());

        // Opening the colour tab shows the colour list. The looper is idled so the RecyclerView
        // binds its holders; otherwise findViewHolderForAdapterPosition(0) returns null.
        removeBg.findViewById(R.id.btn_color).performClick();
        RecyclerView colors = removeBg.findViewById(R.id.mRecycleColor);
        assertEquals(View.VISIBLE, colors.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        colors.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageView background = removeBg.findViewById(R.id.img_bg);
        assertEquals(View.VISIBLE, background.getVisibility());
        // Picking the first colour shows img_bg, laid out at the foreground bitmap's width.
        assertEquals(foreground.getWidth(), background.getLayoutParams().width);
    }

    @Test
    public void theOutlineTabWaitsForTheCutOutThenItsSliderSetsTheWidth() throws Exception {
        RemoveBgOptionActivity option = Robolectric.buildActivity(RemoveBgOptionActivity.class).setup().get();
        Intent editor = pickAndCrop(option);
        // The TestScheduler replaces RxJava's io scheduler, so segmentation work is queued rather
        // than run. This keeps the cut-out pending while the outline tab is tapped.
        TestScheduler segmentation = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> segmentation);
        RemoveBgActivity removeBg;
        try {
            removeBg = Robolectric.buildActivity(RemoveBgActivity.class, editor).setup().get();
            // tapped while the photo is still being cut out
            removeBg.findViewById(R.id.btn_outline).performClick();
            // Runs the queued work. The plugins are reset in finally so later code and later tests
            // get real schedulers again.
            segmentation.triggerActions();
        } finally {
            RxJavaPlugins.reset();
        }
        ImageView user = removeBg.findViewById(R.id.img_user);
        await(() -> user.getDrawable() != null);

        // A second tap, once the cut-out exists, is expected to open the outline panel.
        removeBg.findViewById(R.id.btn_outline).performClick();
        assertEquals(View.VISIBLE, removeBg.findViewById(R.id.lay_outLine).getVisibility());
        ((StartPointSeekBar) removeBg.findViewById(R.id.sb_outLine)).setProgress(10);
        // The drawable is read after setProgress, so it already holds the outlined bitmap.
        Bitmap outlined = ((BitmapDrawable) user.getDrawable()).getBitmap();
        // a 10 pixel white rim round the cut-out (red in its lower half)
        int lower = outlined.getHeight() * 3 / 4;
        // The row sits three quarters down, for example row 225 of a 300-pixel-high bitmap. Column
        // 5 lies inside the 10-pixel rim and column 15 just past it, on the red lower half.
        assertEquals(Color.WHITE, outlined.getPixel(5, lower));
        assertEquals(Color.RED, outlined.getPixel(15, lower));
    }

    @Test
    public void saveIsPremiumAndWritesPngThenOpensShare() throws Exception {
        RemoveBgActivity removeBg = cutOut();
        ShadowActivity shadow = shadowOf(removeBg);
        // While the app is unpaid, apply is expected to open the purchase screen under request
        // code 1912 instead of saving.
        removeBg.findViewById(R.id.txt_apply).performClick();
        ShadowActivity.IntentForResult purchase = shadow.getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(1912, purchase.requestCode);
        // Clears the queue so the null check below only sees activities started after the
        // cancelled purchase.
        shadow.clearNextStartedActivities();
        // still unpaid when the purchase screen closes: nothing is saved
        shadow.receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        // Idling lets any work posted by the result handler run before the test checks that
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());

        TestBilling.setPaid(removeBg, true);
        removeBg.findViewById(R.id.txt_apply).performClick();
        // Saving runs off the main thread, so the test waits until the share screen has been
        // started.
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("PNG", share.getStringExtra("saveType"));
        assertFalse(share.getBooleanExtra("is_video", true));
        // An empty string, not null, is expected for the watermark-free path.
        assertEquals("", share.getStringExtra("pathWithoutWatermark"));
        String path = share.getStringExtra("Path");
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved PNG has the width of lay_main, so the image is rendered from the editor's
        // layout rather than from the source bitmap.
        assertEquals(removeBg.findViewById(R.id.lay_main).getWidth(), saved.getWidth());
    }

    @Test
    public void filterChangesThePixelsAndIsSaved() throws Exception {
        // The filter tool goes through the same pick-and-crop path and is expected to lead to
        // FiltersActivity.
        FilterOptionActivity option = Robolectric.buildActivity(FilterOptionActivity.class).setup().get();
        Intent filtersIntent = pickAndCrop(option);
        assertEquals(FiltersActivity.class.getName(), filtersIntent.getComponent().getClassName());
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, filtersIntent).setup().get();
        RecyclerView list = filters.findViewById(R.id.rvFilters);
        // Lets the filter list bind its holders before position 1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // the second filter, Mono
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        filters.findViewById(R.id.done).performClick();

        // Done is expected to start the share screen at once, so no waiting is needed here.
        Intent share = shadowOf(filters).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("JPEG", share.getStringExtra("saveType"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("Path"));
        // Five rows above the bottom lies in the red half of the photo.
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 5);
        // red became grey
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8);
        assertTrue(Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8);
        assertTrue(Color.red(pixel) > 40);
    }
}
