/*
 * Checks the editor's save paths end to end: PNG, JPEG and PDF export, the video hand-off, drafts
 * under My Design, and link stickers. Each test opens a fresh poster and presses save and a
 * format. It then reads the intent sent to the next screen and the files or database rows that
 * intent names. Paid status is switched through TestBilling and decides the lock icons, the
 * watermark and whether a clean copy is written. The After method restores paid status and the
 * static resetOnResume flag so one test's state does not reach the next.
 */
package com.BribeNor.postermaker.activity;

import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.click;
import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.newPoster;
import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.open;
import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.stickerFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.fragment.MyDesignTemplateActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.sticker.BitmapSticker;
import app.sticker.TextSticker;
import app.template.TemplateInfo;
import app.template.db.PosterDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterSaveTest {

    /**
     * Billing status and MyDesignTemplateActivity.resetOnResume outlive a single test, so both are
     * put back after each one, pass or fail.
     */
    @After
    public void unpaid() throws Exception {
        TestBilling.setPaid(RuntimeEnvironment.getApplication(), false);
        MyDesignTemplateActivity.resetOnResume = false;
    }

    /**
     * The item index picks the image format from the dialog's list; the tests use 0 for JPEG and 1
     * for PNG. Idling the main looper lets the save finish before the started activity is read.
     * The is_video lookup defaults to true, so a missing extra fails the check.
     */
    static Intent saveImage(PosterMakerActivity editor, int item) {
        click(editor, R.id.mSave);
        click(editor, R.id.lay_main_imageFormat);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("is_video", true));
        return share;
    }

    /**
     * Reads the pixel 12 in from the right and bottom edges, the spot where the watermarked and
     * clean exports are told apart.
     */
    static int bottomRight(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap.getPixel(bitmap.getWidth() - 12, bitmap.getHeight() - 12);
    }

    /** Whether this process still has the file open (Linux lists its descriptors under /proc/self/fd). */
    static boolean heldOpen(String path) throws IOException {
        // toRealPath resolves links and throws if the file is gone, so the result compares equal
        // to what a descriptor's link points at.
        Path file = new File(path).toPath().toRealPath();
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            try {
                // Each entry under /proc/self/fd is a symbolic link to the file that descriptor
                // has open.
                if (Files.readSymbolicLink(descriptor.toPath()).equals(file)) {
                    return true;
                }
            } catch (IOException gone) {
                // closed since it was listed
            }
        }
        return false;
    }

    @Test
    public void pngWhileUnpaidIsWatermarkedWithCleanCopy() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ff0000"));
        click(editor, R.id.mSave);
        assertEquals(View.VISIBLE, editor.lay_save.getVisibility());
        // While unpaid, this lock icon shows on the save panel.
        assertEquals(View.VISIBLE, editor.imgLock3.getVisibility());
        Intent share = saveImage(editor, 1);
        assertEquals(View.GONE, editor.lay_save.getVisibility());
        assertEquals("PNG", share.getStringExtra("saveType"));
        File file = new File(share.getStringExtra("Path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Poster Maker"),
                file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        // Unpaid saves also write a copy without the watermark, whose path comes in this extra.
        String clean = share.getStringExtra("pathWithoutWatermark");
        assertTrue(new File(clean).exists());
        // checked before the test reads them back
        assertFalse(heldOpen(file.getPath()));
        assertFalse(heldOpen(clean));
        // The clean copy keeps the poster's background colour in the corner, and the watermarked
        // file differs there.
        assertEquals(Color.RED, bottomRight(clean));
        assertNotEquals(Color.RED, bottomRight(file.getPath()));
        // The clean copy is written at the canvas's full width.
        assertEquals(editor.canvasWidth, BitmapFactory.decodeFile(clean).getWidth());
    }

    @Test
    public void jpegWhilePaidHasNoWatermarkAndCustomSize() throws Exception {
        TestBilling.setPaid(RuntimeEnvironment.getApplication(), true);
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "0000ff"));
        click(editor, R.id.mSave);
        // Paid, so this lock icon is hidden.
        assertEquals(View.GONE, editor.imgLock1.getVisibility());
        click(editor, R.id.customEdit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> fields = new ArrayList<>();
        // Collects the dialog views whose text contains the canvas width. The test relies on the
        // width field coming first and the height field second.
        dialog.getWindow().getDecorView().findViewsWithText(fields, String.valueOf(editor.canvasWidth), View.FIND_VIEWS_WITH_TEXT);
        ((android.widget.EditText) fields.get(0)).setText("200");
        ((android.widget.EditText) fields.get(1)).setText("100");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming a custom size ticks the checkbox, and the later save honours it with a 200 by
        // 100 image.
        assertTrue(editor.checkBox.isChecked());

        Intent share = saveImage(editor, 0);
        assertEquals("JPEG", share.getStringExtra("saveType"));
        // Paid saves write no clean copy and leave this extra empty.
        assertEquals("", share.getStringExtra("pathWithoutWatermark"));
        assertFalse(heldOpen(share.getStringExtra("Path")));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("Path"));
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void pdfReadsBackWithOnePage() throws Exception {
        PosterMakerActivity editor = open(newPoster("3:4-0:0", "00ff00"));
        click(editor, R.id.mSave);
        // The PDF button starts the next screen directly, with no list dialog and no looper
        // idling.
        click(editor, R.id.lay_main_pdfFormat);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals("PDF", share.getStringExtra("saveType"));
        File file = new File(share.getStringExtra("Path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Poster Maker PDF"),
                file.getParentFile());
        // Both the main PDF and the clean copy must load as one-page documents whose media box
        // matches the canvas width within half a point.
        for (String path : new String[]{file.getPath(), share.getStringExtra("pathWithoutWatermark")}) {
            try (PDDocument document = PDDocument.load(new File(path))) {
                assertEquals(1, document.getNumberOfPages());
                assertEquals(editor.canvasWidth, document.getPage(0).getMediaBox().getWidth(), 0.5);
            }
        }
    }

    @Test
    public void videoIsLockedWhileUnpaidThenOpensRendererWithSavedDesign() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        // A 40 by 40 image sticker gives the saved design one sticker row to check.
        editor.addImageSticker(stickerFile(40, 40), "Local", "editImage");
        click(editor, R.id.mSave);
        click(editor, R.id.lay_main_videoFormat);
        // While unpaid, the video button asks the purchase screen for a result instead of
        // rendering.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PurchasePremiumActivity.class.getName(), request.getComponent().getClassName());

        // Paid status is set through the activity this time, then the same two clicks are
        // repeated.
        TestBilling.setPaid(editor, true);
        click(editor, R.id.mSave);
        click(editor, R.id.lay_main_videoFormat);
        Intent video = shadowOf(editor).getNextStartedActivity();
        assertEquals(RendererActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("music_1", video.getStringExtra("audioResId"));
        // The renderer gets the id of a template saved for it, which holds the poster's size
        // string and its one sticker.
        int id = video.getIntExtra("templateId", -1);
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(editor);
        assertEquals("1:1-0:0", db.getTemplate(id).getJson());
        assertEquals(1, db.getImageStickers(id, "STICKER").size());
        // That template is not listed under My Design.
        assertTrue(db.getTemplatesByCategory("My Design").isEmpty());
    }

    @Test
    public void draftIsStoredWithStickersAndThumbnail() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffff00"));
        editor.addImageSticker(stickerFile(40, 40), "Local", "editImage");
        click(editor, R.id.mSave);
        // txt_save stores a draft rather than exporting a file.
        click(editor, R.id.txt_save);
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(editor);
        ArrayList<TemplateInfo> designs = db.getTemplatesByCategory("My Design");
        assertEquals(1, designs.size());
        TemplateInfo design = designs.get(0);
        assertTrue(new File(design.getThumbnail()).exists());
        // The thumbnail file must be closed once it is written.
        assertFalse(heldOpen(design.getThumbnail()));
        assertEquals("1:1-0:0", design.getSizeRatio());
        assertEquals(1, db.getImageStickers(design.getTemplateId(), "STICKER").size());
        // Saving a draft sets this static flag, which the After method clears.
        assertTrue(MyDesignTemplateActivity.resetOnResume);

        // A paid design opened from My designs is replaced by the one saved, and stays paid.
        TemplateInfo paid = db.getTemplate(design.getTemplateId());
        // The draft is rewritten with field2 set and inserted again, so it comes back under a new
        // id.
        paid.setField2("Paid Design");
        db.deleteTemplate(design.getTemplateId());
        int paidId = (int) db.insertTemplate(paid);
        // Reopening by that id with the MY_DESIGN type edits the stored design. Saving again must
        // replace it, leaving one row whose design type is still Paid Design.
        editor = open(new Intent(editor, PosterMakerActivity.class).putExtra("TemplateId", paidId).putExtra("Template_Type", "MY_DESIGN"));
        click(editor, R.id.mSave);
        click(editor, R.id.txt_save);
        designs = db.getTemplatesByCategory("My Design");
        assertEquals(1, designs.size());
        assertEquals("Paid Design", designs.get(0).getDesignType());
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition returns null before then. The 4000 by 200 layout gives it
     * room to bind the chosen position.
     */
    static void pickLink(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Only the part after the base link in text_base_link is typed.
     */
    static void typeLink(PosterMakerActivity editor, String rest) {
        editor.mLink_editView.setText(rest);
        click(editor, R.id.link_edit_done);
    }

    @Test
    public void linkStickersFromTemplatesCarryTheirLinksIntoPdfAndDraft() throws Exception {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        click(editor, R.id.mAddLink);
        assertEquals(View.VISIBLE, editor.lay_link.getVisibility());
        pickLink(editor.recycler_textLink, 2);
        assertEquals(View.VISIBLE, editor.lay_link_Edit.getVisibility());
        assertEquals("tel://", editor.text_base_link.getText().toString());
        // A blank remainder is refused, so the link panel stays open and no sticker is added.
        typeLink(editor, " ");
        assertEquals(View.VISIBLE, editor.lay_link.getVisibility());
        assertTrue(editor.stickerView.getStickers().isEmpty());
        typeLink(editor, "12345");
        assertEquals(View.GONE, editor.lay_link.getVisibility());
        TextSticker text = (TextSticker) editor.stickerView.getCurrentSticker();
        assertEquals("Tap To Call Us", text.getText());
        assertEquals("tel://12345", PosterMakerActivity.linkOf(text));

        // With a link sticker selected, the add button reopens its editor holding only the typed
        // part.
        click(editor, R.id.mAddLink);
        // The selected link sticker opens its link to change.
        assertEquals("12345", editor.mLink_editView.getText().toString());
        // Cross backs out to the picker, where the image link list is showing.
        click(editor, R.id.link_edit_cross);
        assertEquals(View.VISIBLE, editor.recycler_imageLink.getVisibility());
        pickLink(editor.recycler_imageLink, 5);
        assertEquals("https://maps.app.goo.gl/", editor.text_base_link.getText().toString());
        typeLink(editor, "abc");
        BitmapSticker picture = (BitmapSticker) editor.stickerView.getCurrentSticker();
        assertEquals(2, editor.stickerView.getStickers().size());
        assertEquals("https://maps.app.goo.gl/abc", PosterMakerActivity.linkOf(picture));
        // A new image link sticker is two fifths of the canvas width, rounded down by integer
        // division; a canvas 1000 wide gives 400.
        assertEquals(editor.canvasWidth * 2 / 5, (int) picture.getWidth());

        // The picture is still selected, so the new text replaces its link.
        click(editor, R.id.mAddLink);
        typeLink(editor, "xyz");
        assertEquals("https://maps.app.goo.gl/xyz", PosterMakerActivity.linkOf(picture));

        // In a PDF each link sticker's box opens its address.
        click(editor, R.id.mSave);
        click(editor, R.id.lay_main_pdfFormat);
        try (PDDocument document = PDDocument.load(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("Path")))) {
            List<PDAnnotation> links = document.getPage(0).getAnnotations();
            // There is one annotation for each link sticker, with the picture's second.
            assertEquals(2, links.size());
            PDAnnotationLink last = (PDAnnotationLink) links.get(1);
            assertEquals("https://maps.app.goo.gl/xyz", ((PDActionURI) last.getAction()).getURI());
            assertEquals(picture.getWidth(), last.getRectangle().getWidth(), 0.5);
            // PDF y runs upward from the bottom, so the expected lower edge is canvasHeight minus
            // getMinScale() minus the height. With 1000, 300 and 200 that gives 500.
            assertEquals(editor.canvasHeight - picture.getMinScale() - picture.getHeight(), last.getRectangle().getLowerLeftY(), 0.5);
        }

        click(editor, R.id.mSave);
        click(editor, R.id.txt_save);
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(editor);
        // templateId is read from the editor after the draft save.
        int id = editor.templateId;
        // The text sticker's link comes back in its font URL field and the picture's in its text
        // field.
        assertEquals("tel://12345", db.getNonEmptyTextStickers(id).get(0).getFontUrl());
        assertEquals("https://maps.app.goo.gl/xyz", db.getImageStickersByType(id, "STICKER").get(0).getText());
    }
}
