/*
 * Tests MyDesignTemplateActivity, the list of saved designs: newest-first order and tap-to-edit,
 * the purchase gate on a draft of a paid template, long-press delete, and a held press that only
 * offers options. Designs come either from saveDesign, which writes rows straight into
 * PosterDatabaseHelper, or from draftOfPaidTemplate, which saves through the editor. open sets up
 * the activity and idles the main looper. grid finds the page's RecyclerView and lays it out at
 * 1080 by 1920 so view holders exist to click. tearDown resets the static resetOnResume flag and
 * billing after each test.
 */
package com.BribeNor.postermaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.activity.PosterMakerActivity;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.sticker.StickerConfig;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;
import contentserver.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyDesignTest {

    @ClassRule
    public static ContentServerRule server = new ContentServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // resetOnResume is static and would otherwise stay true into later tests.
        MyDesignTemplateActivity.resetOnResume = false;
        TestBilling.setPaid(context, false);
    }

    /** Saves a design as the editor does: a row in "My Design", an image and a text sticker, a thumbnail. */
    private int saveDesign() throws Exception {
        File thumb = File.createTempFile("thumb-", ".png", context.getCacheDir());
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        TemplateInfo info = new TemplateInfo();
        info.setTemplateCategory("My Design");
        info.setThumbName(thumb.getPath());
        info.setWidth(300);
        info.setHeight(300);
        info.setBgType("COLOR");
        info.setBgColor("0000ff");
        info.setField1("1:1-0:0");
        info.setField2("Free Design");
        // insertTemplate returns the new row id as a long, and it is narrowed to int to tie the
        // stickers and the intent extra to it.
        int id = (int) db.insertTemplate(info);
        StickerConfig image = new StickerConfig();
        // The image sticker is tied to the design by setting its index to the row id.
        image.setIndex(id);
        image.setPath("sticker.png");
        db.insertImageSticker(image);
        TextStickerStyle text = new TextStickerStyle();
        // The text sticker carries the design id in its strokeWidth, as the image sticker does in
        // its index.
        text.setStrokeWidth(id);
        text.setText("Hello");
        db.insertTextSticker(text);
        return id;
    }

    /** The paid designer template (template 4, behind a pro card) opened in the editor and saved as a draft. */
    private int draftOfPaidTemplate() throws Exception {
        PosterMakerActivity editor = Robolectric.buildActivity(PosterMakerActivity.class, new Intent(context, PosterMakerActivity.class)
                .putExtra("TemplateId", 4).putExtra("Template_Type", "SERVER")).setup().get();
        StickerView canvas = editor.findViewById(R.id.sticker_view);
        // Waits up to 500 rounds of 10 ms, about 5 seconds, idling each time, until the template's
        // stickers are on the canvas. Only then are the save taps made.
        for (int i = 0; i < 500 && canvas.getStickers().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The two taps save the draft, which is then read back as the first "My Design" row.
        editor.findViewById(R.id.mSave).performClick();
        editor.findViewById(R.id.txt_save).performClick();
        return PosterDatabaseHelper.getInstance(context).getTemplatesByCategory("My Design").get(0).getTemplateId();
    }

    private static ActivityController<MyDesignTemplateActivity> open() {
        ActivityController<MyDesignTemplateActivity> controller =
                Robolectric.buildActivity(MyDesignTemplateActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView grid(Activity activity) {
        // Each page has its own grid and empty layout, so the grid is found beside the empty layout.
        View empty = activity.findViewById(R.id.subLayout);
        // The grid is the first child of the empty layout's parent.
        RecyclerView grid = (RecyclerView) ((ViewGroup) empty.getParent()).getChildAt(0);
        // An exact measure and layout at 1080 by 1920 is needed, because a RecyclerView that has
        // not been laid out binds no view holders and findViewHolderForAdapterPosition returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void designsListNewestFirstAndTapOpensTheEditor() throws Exception {
        ActivityController<MyDesignTemplateActivity> controller = open();
        MyDesignTemplateActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subLayout).getVisibility());

        int older = saveDesign();
        int newer = saveDesign();
        // Designs saved after opening show up only after a resume with resetOnResume set, so the
        // activity is paused and resumed to reload.
        MyDesignTemplateActivity.resetOnResume = true;
        controller.pause().resume();
        idle();

        assertEquals(View.GONE, activity.findViewById(R.id.subLayout).getVisibility());
        RecyclerView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 0 must be the newer design, as the TemplateId extra checks.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newer, editor.getIntExtra("TemplateId", -1));
        assertEquals("MY_DESIGN", editor.getStringExtra("Template_Type"));
        // Ids grow with each insert, so this confirms which design was saved last.
        assertTrue(newer > older);
    }

    @Test
    public void paidDesignWhileUnpaidOpensThePurchaseScreenFirst() throws Exception {
        int id = draftOfPaidTemplate();
        // As in a fresh process, where no helper has set the database path yet.
        ReflectionHelpers.setStaticField(PosterDatabaseHelper.class, "databasePath", "");
        MyDesignTemplateActivity activity = open().get();
        RecyclerView grid = grid(activity);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        // A draft of template 4 shows the pro badge on its card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivPro).getVisibility());

        card.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult purchase = shadow.getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, so any bits set in the upper half of the started
        // request code do not matter.
        assertEquals(1923 & 0xffff, purchase.requestCode & 0xffff);
        // The first started activity is the purchase screen itself, so the editor did not open
        // before it.
        assertEquals(purchase.intent, shadow.getNextStartedActivity());

        // Back unpaid: nothing opens; back paid: the design opens.
        shadow.receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result while unpaid starts nothing.
        assertEquals(null, shadow.getNextStartedActivity());
        TestBilling.setPaid(context, true);
        // With billing paid, a successful result opens the editor on the same draft id.
        shadow.receiveResult(purchase.intent, Activity.RESULT_OK, null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(id, editor.getIntExtra("TemplateId", -1));
    }

    @Test
    public void longPressDeleteRemovesTheDesignItsStickersAndThumbnail() throws Exception {
        int id = saveDesign();
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        File thumb = new File(db.getTemplate(id).getThumbName());
        MyDesignTemplateActivity activity = open().get();

        // A long press opens the options dialog, and its delete button removes the row, both
        // sticker kinds and the thumbnail file.
        grid(activity).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // For a removed id, getTemplate gives back an object whose id is 0.
        assertEquals(0, db.getTemplate(id).getTemplateId());
        assertEquals(0, db.getImageStickers(id, "").size());
        assertEquals(0, db.getTextStickers(id).size());
        assertFalse(thumb.exists());
        // The grid keeps its last card drawn: the empty page covers it, opaque, with its message.
        ViewGroup empty = activity.findViewById(R.id.subLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(PixelFormat.OPAQUE, empty.getBackground().getOpacity());
        assertEquals(context.getString(R.string.no_designs), ((TextView) empty.getChildAt(0)).getText().toString());
    }

    @Test
    public void aHeldPressOffersTheOptionsAndOpensNothing() throws Exception {
        saveDesign();
        MyDesignTemplateActivity activity = open().get();
        View card = grid(activity).findViewHolderForAdapterPosition(0).itemView;
        long t = SystemClock.uptimeMillis();
        // A DOWN at (5, 5), then the clock advanced 200 ms past the long-press timeout, then an UP
        // at the same point, so the view sees a long press rather than a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        card.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The UP that follows the long press must not count as a click, so no editor starts.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
