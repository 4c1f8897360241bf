/*
 * Exercises how PosterDatabaseHelper stores a design (TemplateInfo) and its two kinds of stickers.
 * Each test gets the shared helper through getInstance, inserts a design to obtain its row id,
 * then inserts image and text stickers that carry that id and reads them back through the query
 * methods. The builders fill every field with a distinct, non-default value, so a column that is
 * dropped, swapped or mistyped shows up as a mismatch. The tests cover the full round trip,
 * listing by category, how far a deletion reaches, and the filters for stickers with a link.
 */
package app.template.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.sticker.StickerConfig;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;

@RunWith(RobolectricTestRunner.class)
public class PosterDatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call returns a fresh object with the same values, so a test can build one copy to
     * insert and another as the expected copy; only the category varies.
     */
    static TemplateInfo design(String category) {
        TemplateInfo t = new TemplateInfo();
        t.setThumbName("/sdcard/DCIM/.Poster Maker/MyDesigns/thumb-1.png");
        t.setTemplateCategory(category);
        t.setWidth(600);
        t.setHeight(800);
        t.setBgType("COLOR");
        t.setBgPath("wall1:0.0:0.0:1.0:1.0");
        t.setBgColor("3366CC");
        t.setBgGradient("{\"Orientation\":\"TOP_BOTTOM\",\"Color1\":1,\"Color2\":2}");
        t.setUserImagePath("content://x:0:0:1:1");
        t.setBlurValue(40);
        t.setOverlayName("overlay1");
        t.setOverlayValue(90);
        t.setField1("3:4-0:0");
        t.setField2("Paid Design");
        t.setField3("f3");
        t.setField4("f4");
        t.setField5("f5");
        return t;
    }

    /**
     * templateId is stored as the index, order as the type and link as the text, and the link
     * queries filter on that text. The floats 150.5, 250.25, 1.5 and 30 are exact in binary, so
     * the read-backs can be compared with zero tolerance.
     */
    static StickerConfig imageSticker(int templateId, int order, String link) {
        StickerConfig s = new StickerConfig();
        s.setIndex(templateId);
        s.setTitle("STICKER");
        s.setPath("/files/Stickers/star.png");
        s.setCenterX(150.5f);
        s.setCenterY(250.25f);
        s.setWidth(120);
        s.setHeight(100);
        s.setColor(0xFF00FF00);
        s.setTint(45);
        s.setOpacity(200);
        s.setFlipped(true);
        s.setScale(1.5f);
        s.setRotation(30f);
        s.setZOrder(1);
        s.setPivotX(2);
        s.setPivotY(3);
        s.setType(order);
        s.setLockState("Lock");
        s.setSource("Local");
        s.setMode("editImage");
        s.setExtraData("extra");
        s.setText(link);
        return s;
    }

    /**
     * The template id travels in strokeWidth, order in fontColor and link in fontUrl; these are
     * the fields the read-back assertions and the link query check. Several ints are full ARGB
     * words such as 0xFFFF0000, which are negative as Java ints, so the round trip also shows that
     * the sign survives storage.
     */
    static TextStickerStyle textSticker(int templateId, int order, String link) {
        TextStickerStyle t = new TextStickerStyle();
        t.setStrokeWidth(templateId);
        t.setText("TEXT");
        t.setHint("Grand Sale");
        t.setOpacity(300f);
        t.setScaleFactor(600f);
        t.setShadowRadius(400);
        t.setOutlineColor(100);
        t.setDescription("fonts/a.ttf");
        t.setMaxLength(0xFFFF0000);
        t.setSuffix("texture1");
        t.setWeight(250);
        t.setGravity(0xFF000000);
        t.setLayer(5);
        t.setStartIndex(0xFFFFFF00);
        t.setContent("bg2");
        t.setDuration(180);
        t.setLabel("R");
        t.setTitle("1");
        t.setBold(true);
        t.setLineSpacing(1.25f);
        t.setLetterSpacing(-15f);
        t.setMaxWidth(4);
        t.setMinWidth(5);
        t.setMinHeight(6);
        t.setFontColor(order);
        t.setImagePath("UnLock");
        t.setFontName("n2");
        t.setFontPath("n3");
        t.setFontStyle("n4");
        t.setFontUrl(link);
        return t;
    }

    @Test
    public void designIsSavedAndReadBackFieldForField() {
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        // insertTemplate returns the new row id as a long, and a positive value means the insert
        // succeeded. The id is narrowed to int because the stickers carry it as an int.
        int id = (int) db.insertTemplate(design("My Design"));
        assertTrue(id > 0);
        db.insertImageSticker(imageSticker(id, 2, "https://x"));
        db.insertTextSticker(textSticker(id, 3, "tel://1"));

        // e is a second copy from the same builder, so the expected strings come from one place
        // instead of being retyped.
        TemplateInfo t = db.getTemplate(id);
        TemplateInfo e = design("My Design");
        assertEquals(id, t.getTemplateId());
        assertEquals(e.getThumbName(), t.getThumbName());
        assertEquals("My Design", t.getTemplateCategory());
        assertEquals(600, t.getWidth());
        assertEquals(800, t.getHeight());
        assertEquals("COLOR", t.getBgType());
        assertEquals(e.getBgPath(), t.getBgPath());
        assertEquals("3366CC", t.getBgColor());
        assertEquals(e.getBgGradient(), t.getBgGradient());
        assertEquals(e.getUserImagePath(), t.getUserImagePath());
        assertEquals(40, t.getBlurValue());
        assertEquals("overlay1", t.getOverlayName());
        assertEquals(90, t.getOverlayValue());
        // The five spare fields are joined into one string, so a single failure message shows all
        // of them in order.
        assertEquals("3:4-0:0 Paid Design f3 f4 f5", t.getField1() + " " + t.getField2() + " "
                + t.getField3() + " " + t.getField4() + " " + t.getField5());

        // Only the one sticker inserted for this id with the title STICKER should come back.
        ArrayList<StickerConfig> stickers = db.getImageStickers(id, "STICKER");
        assertEquals(1, stickers.size());
        StickerConfig s = stickers.get(0);
        assertEquals(id, s.getIndex());
        assertEquals("STICKER", s.getTitle());
        assertEquals("/files/Stickers/star.png", s.getPath());
        assertEquals(150.5f, s.getCenterX(), 0f);
        assertEquals(250.25f, s.getCenterY(), 0f);
        assertEquals(120, s.getWidth());
        assertEquals(100, s.getHeight());
        assertEquals(0xFF00FF00, s.getColor());
        assertEquals(45, s.getTint());
        assertEquals(200, s.getOpacity());
        assertTrue(s.isFlipped());
        assertEquals(1.5f, s.getScale(), 0f);
        assertEquals(30f, s.getRotation(), 0f);
        assertEquals(1, s.getZOrder());
        assertEquals(2, s.getPivotX());
        assertEquals(3, s.getPivotY());
        // The type holds the order argument passed to the builder, 2 here.
        assertEquals(2, s.getType());
        assertEquals("Lock Local editImage extra https://x", s.getLockState() + " " + s.getSource()
                + " " + s.getMode() + " " + s.getExtraData() + " " + s.getText());

        ArrayList<TextStickerStyle> texts = db.getTextStickers(id);
        assertEquals(1, texts.size());
        TextStickerStyle x = texts.get(0);
        // The template id was stored through setStrokeWidth, so it is read back the same way.
        assertEquals(id, x.getStrokeWidth());
        assertEquals("TEXT", x.getText());
        assertEquals("Grand Sale", x.getHint());
        assertEquals(300f, x.getOpacity(), 0f);
        assertEquals(600f, x.getScaleFactor(), 0f);
        assertEquals(400, x.getShadowRadius());
        assertEquals(100, x.getOutlineColor());
        assertEquals("fonts/a.ttf", x.getDescription());
        assertEquals(0xFFFF0000, x.getMaxLength());
        assertEquals("texture1", x.getSuffix());
        assertEquals(250, x.getWeight());
        assertEquals(0xFF000000, x.getGravity());
        assertEquals(5, x.getLayer());
        assertEquals(0xFFFFFF00, x.getStartIndex());
        assertEquals("bg2", x.getContent());
        assertEquals(180, x.getDuration());
        assertEquals("R", x.getLabel());
        assertEquals("1", x.getTitle());
        assertTrue(x.isBold());
        assertEquals(1.25f, x.getLineSpacing(), 0f);
        assertEquals(-15f, x.getLetterSpacing(), 0f);
        assertEquals(4, x.getMaxWidth());
        assertEquals(5, x.getMinWidth());
        assertEquals(6, x.getMinHeight());
        // fontColor holds the order argument, 3.
        assertEquals(3, x.getFontColor());
        assertEquals("UnLock n2 n3 n4 tel://1", x.getImagePath() + " " + x.getFontName() + " "
                + x.getFontPath() + " " + x.getFontStyle() + " " + x.getFontUrl());
    }

    @Test
    public void designsAreListedByCategoryNewestFirst() {
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        // Three inserts, two of them in My Design. The ids grow with each insert, so first is
        // lower than third.
        long first = db.insertTemplate(design("My Design"));
        db.insertTemplate(design("Other"));
        long third = db.insertTemplate(design("My Design"));

        ArrayList<TemplateInfo> list = db.getTemplatesByCategory("My Design");
        // The expected size of two counts only the rows made here for this category. Newest first
        // means the higher id leads the list.
        assertEquals(2, list.size());
        assertEquals(third, list.get(0).getTemplateId());
        assertEquals(first, list.get(1).getTemplateId());
        assertTrue(db.getTemplatesByCategory("None").isEmpty());
        // An id with no row gives an unfilled design, not null.
        assertEquals(0, db.getTemplate(999).getTemplateId());
    }

    @Test
    public void deletingADesignRemovesItsStickersOnly() {
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        int gone = (int) db.insertTemplate(design("My Design"));
        int kept = (int) db.insertTemplate(design("My Design"));
        // Both designs get one image sticker and one text sticker, so the deletion can be checked
        // against a design that survives.
        for (int id : new int[]{gone, kept}) {
            db.insertImageSticker(imageSticker(id, 1, ""));
            db.insertTextSticker(textSticker(id, 2, ""));
        }

        // deleteTemplate reports success as true. Afterwards the design and both sticker lists for
        // gone are empty, while kept still has one sticker of each kind.
        assertTrue(db.deleteTemplate(gone));

        assertEquals(0, db.getTemplate(gone).getTemplateId());
        assertTrue(db.getImageStickers(gone, "STICKER").isEmpty());
        assertTrue(db.getTextStickers(gone).isEmpty());
        assertEquals(kept, db.getTemplate(kept).getTemplateId());
        assertEquals(1, db.getImageStickers(kept, "STICKER").size());
        assertEquals(1, db.getTextStickers(kept).size());
    }

    @Test
    public void linkQueriesKeepOnlyStickersWithALink() {
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(context);
        int id = (int) db.insertTemplate(design("My Design"));
        // Two stickers of each kind: one with a non-empty link and one with an empty string, so
        // each filter has something to drop.
        db.insertImageSticker(imageSticker(id, 1, "https://shop"));
        db.insertImageSticker(imageSticker(id, 2, ""));
        db.insertTextSticker(textSticker(id, 3, "mailto:a@b"));
        db.insertTextSticker(textSticker(id, 4, ""));

        // The image sticker whose text is set is kept. The second argument STICKER matches the
        // stickers made here, while TEXT matches none of them.
        ArrayList<StickerConfig> links = db.getImageStickersByType(id, "STICKER");
        assertEquals(1, links.size());
        assertEquals("https://shop", links.get(0).getText());
        assertTrue(db.getImageStickersByType(id, "TEXT").isEmpty());
        // Only the text sticker with a non-empty fontUrl is kept.
        ArrayList<TextStickerStyle> textLinks = db.getNonEmptyTextStickers(id);
        assertEquals(1, textLinks.size());
        assertEquals("mailto:a@b", textLinks.get(0).getFontUrl());
    }
}
