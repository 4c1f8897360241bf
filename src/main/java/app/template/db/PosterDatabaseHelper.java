/*
 * Stores poster templates and their image and text stickers in a local SQLite database of three
 * tables, and reads them back as TemplateInfo, StickerConfig and TextStickerStyle objects. Each
 * sticker row carries a TEMPLATE_ID value that links it to a template, and the sticker queries,
 * the cascade in deleteTemplate and the path-use count all filter on that column. Each public
 * method opens the database itself, runs its insert, query or deletes, and closes the database
 * before returning, so no connection is held between calls. getInstance must set the static path
 * before the constructor runs, because the constructor hands that path to SQLiteOpenHelper. Read
 * methods map columns by position, so their indices depend on the column order in createTables.
 */
package app.template.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import app.sticker.StickerConfig;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;

public class PosterDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared by all instances. getInstance writes it just before calling the constructor, which
     * passes it to SQLiteOpenHelper as the database name. A helper built directly with the
     * constructor uses whatever value was last written here.
     */
    private static String databasePath = "";
    private Context context;

    public PosterDatabaseHelper(Context context) {
        // Schema version 1. SQLiteOpenHelper calls onCreate when this database file is first
        // created.
        super(context, databasePath, null, 1);
        this.context = context;
    }

    /**
     * Builds a new helper on every call rather than returning a cached one. getDatabasePath
     * resolves the name POSTER_MAKER_DB inside the app's private databases directory, and that
     * path must be stored before the constructor reads it.
     */
    public static PosterDatabaseHelper getInstance(Context context) {
        databasePath = context.getDatabasePath("POSTER_MAKER_DB").getPath();
        return new PosterDatabaseHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs once per database file, when SQLiteOpenHelper first creates it. The boolean that
        // createTables returns is not used.
        createTables(db);

    }

    private boolean createTables(SQLiteDatabase db) {

        // Every column except the INTEGER PRIMARY KEY has TEXT affinity. Numbers and booleans
        // written by the insert methods are therefore stored as text, and cursor.getInt or
        // getFloat convert them back on read. This column order fixes the indices 0 to 17 that
        // getTemplate and getTemplatesByCategory use.
        String create_TEMPLATES_TABLE = "CREATE TABLE TEMPLATES("
                + "TEMPLATE_ID INTEGER PRIMARY KEY,THUMB_NAME TEXT,"
                + "TEMPLATE_CATEGORY TEXT,WIDTH TEXT,"
                + "HEIGHT TEXT,"
                + "BG_TYPE TEXT,BG_PATH TEXT,"
                + "BG_COLOR TEXT,BG_GRADIENT TEXT,"
                + "USER_IMAGE_PATH TEXT,BLUR_VALUE TEXT,"
                + "OVERLAY_NAME TEXT,OVERLAY_VALUE TEXT,"
                + "FIELD_1 TEXT,FIELD_2 TEXT,FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT" + ")";
        db.execSQL(create_TEMPLATES_TABLE);

        // 31 columns, read as indices 0 to 30 by the text sticker queries. TEXT_ID is column 0,
        // TEMPLATE_ID is column 1, FLIP is column 19, and FIELD_1 to FIELD_5 are columns 26 to 30.
        String create_STICKER_TEXT_TABLE = "CREATE TABLE STICKER_TEXT_INFO("
                + "TEXT_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT,"
                + "STICKER_TYPE TEXT,"
                + "TEXT TEXT,"
                + "X TEXT,Y TEXT,"
                + "WIDTH TEXT,HEIGHT TEXT,"
                + "FONT_NAME TEXT,"
                + "TEXT_COLOR TEXT,TEXT_TEXTURE TEXT,"
                + "TEXT_OPACITY TEXT,SHADOW_COLOR TEXT,"
                + "SHADOW_VALUE TEXT,"
                + "TEXT_BG_COLOR TEXT,"
                + "TEXT_BG_TEXTURE TEXT,TEXT_BG_OPACITY TEXT,"
                + "TEXT_GRAVITY TEXT,"
                + "TEXT_STYLE TEXT,FLIP TEXT,SCALE"
                + " TEXT,ROTATION TEXT,X_ROTATE TEXT,Y_ROTATE"
                + " TEXT,Z_ROTATE TEXT,ORDER1 TEXT,"
                + "FIELD_1 TEXT,FIELD_2 TEXT,"
                + "FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT" + ")";
        db.execSQL(create_STICKER_TEXT_TABLE);


        // 23 columns, read as indices 0 to 22 by the image sticker queries. FLIP is column 11, and
        // FIELD_5, which getImageStickersByType filters on, is column 22.
        String create_STICKER_IMAGE_TABLE = "CREATE TABLE STICKER_IMAGE_INFO("
                + "STICKER_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT,"
                + "STICKER_TYPE TEXT,STICKER_PATH TEXT,"
                + "X TEXT,Y TEXT,WIDTH TEXT,"
                + "HEIGHT TEXT,STICKER_COLOR TEXT,STICKER_HUE TEXT,"
                + "STICKER_OPACITY TEXT,FLIP TEXT,SCALE TEXT,"
                + "ROTATION TEXT,X_ROTATE TEXT,Y_ROTATE TEXT,"
                + "Z_ROTATE TEXT,ORDER1 TEXT,FIELD_1 TEXT,"
                + "FIELD_2 TEXT,FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT" + ")";
        db.execSQL(create_STICKER_IMAGE_TABLE);

        return true;

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes every TEMPLATES column except TEMPLATE_ID, which SQLite assigns. Because TEMPLATE_ID
     * is an INTEGER PRIMARY KEY it is the rowid, so db.insert returns the new template's id, or -1
     * if the insert failed. The sticker inserts must carry that id in their TEMPLATE_ID column for
     * the query methods to find those stickers.
     */
    public long insertTemplate(TemplateInfo templateInfo) {
        // On first use, getWritableDatabase creates the file and runs onCreate. The close at the
        // end releases the connection so the next method can open it again.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("THUMB_NAME", templateInfo.getThumbName());
        values.put("TEMPLATE_CATEGORY", templateInfo.getTemplateCategory());

        values.put("WIDTH", templateInfo.getWidth());
        values.put("HEIGHT", templateInfo.getHeight());
        values.put("BG_TYPE", templateInfo.getBgType());
        values.put("BG_PATH", templateInfo.getBgPath());
        values.put("BG_COLOR", templateInfo.getBgColor());
        values.put("BG_GRADIENT", templateInfo.getBgGradient());
        values.put("USER_IMAGE_PATH", templateInfo.getUserImagePath());
        values.put("BLUR_VALUE", templateInfo.getBlurValue());
        values.put("OVERLAY_NAME", templateInfo.getOverlayName());
        values.put("OVERLAY_VALUE", templateInfo.getOverlayValue());

        values.put("FIELD_1", templateInfo.getField1());
        values.put("FIELD_2", templateInfo.getField2());
        values.put("FIELD_3", templateInfo.getField3());
        values.put("FIELD_4", templateInfo.getField4());
        values.put("FIELD_5", templateInfo.getField5());

        long template_id = db.insert("TEMPLATES", null, values);
        Log.i("DatabaseHandler", " Template ID "+template_id);
        db.close();

        return template_id;
    }

    /**
     * Writes one STICKER_TEXT_INFO row by pairing each getter with a column by position, not by
     * name. getTextStickers reads the same columns back into the matching setters, so any change
     * to one mapping must be made to the other as well.
     */
    public void insertTextSticker(TextStickerStyle textStickerStyle) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // TEMPLATE_ID takes getStrokeWidth(). A text sticker's strokeWidth is therefore the value
        // that getTextStickers, getNonEmptyTextStickers and deleteTemplate match against a
        // template id.
        values.put("TEMPLATE_ID", textStickerStyle.getStrokeWidth());
        values.put("STICKER_TYPE", textStickerStyle.getText());
        values.put("TEXT", textStickerStyle.getHint());
        values.put("X", textStickerStyle.getOpacity());
        values.put("Y", textStickerStyle.getScaleFactor());
        values.put("WIDTH", textStickerStyle.getShadowRadius());
        values.put("HEIGHT", textStickerStyle.getOutlineColor());
        values.put("FONT_NAME", textStickerStyle.getDescription());
        values.put("TEXT_COLOR", textStickerStyle.getMaxLength());
        values.put("TEXT_TEXTURE", textStickerStyle.getSuffix());
        values.put("TEXT_OPACITY", textStickerStyle.getWeight());
        values.put("SHADOW_COLOR", textStickerStyle.getGravity());
        values.put("SHADOW_VALUE", textStickerStyle.getLayer());
        values.put("TEXT_BG_COLOR", textStickerStyle.getStartIndex());
        values.put("TEXT_BG_TEXTURE", textStickerStyle.getContent());
        values.put("TEXT_BG_OPACITY", textStickerStyle.getDuration());
        values.put("TEXT_GRAVITY", textStickerStyle.getLabel());
        values.put("TEXT_STYLE", textStickerStyle.getTitle());
        // ContentValues stores a Boolean as 1 or 0, which this TEXT column keeps as "1" or "0". On
        // read, only "1" becomes true.
        values.put("FLIP", textStickerStyle.isBold());
        values.put("SCALE", textStickerStyle.getLineSpacing());
        values.put("ROTATION", textStickerStyle.getLetterSpacing());
        values.put("X_ROTATE", textStickerStyle.getMaxWidth());
        values.put("Y_ROTATE", textStickerStyle.getMinWidth());
        values.put("Z_ROTATE", textStickerStyle.getMinHeight());
        values.put("ORDER1", textStickerStyle.getFontColor());
        values.put("FIELD_1", textStickerStyle.getImagePath());
        values.put("FIELD_2", textStickerStyle.getFontName());
        values.put("FIELD_3", textStickerStyle.getFontPath());
        values.put("FIELD_4", textStickerStyle.getFontStyle());
        // FIELD_5 takes getFontUrl(), and getNonEmptyTextStickers only returns rows where that
        // value is neither NULL nor empty.
        values.put("FIELD_5", textStickerStyle.getFontUrl());

        // Nothing is returned here. The row's TEXT_ID comes back later as column 0, which
        // getTextStickers passes to setAlignment.
        long textId = db.insert("STICKER_TEXT_INFO", null, values);
        Log.i("DatabaseHandler", " Text ID "+textId);
        db.close();
    }

    /**
     * Uses the same positional scheme as insertTextSticker, here for STICKER_IMAGE_INFO.
     * getIndex() goes into TEMPLATE_ID, so a StickerConfig's index is the template id that the
     * image queries and countStickerPathUses filter on.
     */
    public void insertImageSticker(StickerConfig stickerType) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("TEMPLATE_ID", stickerType.getIndex());
        values.put("STICKER_TYPE", stickerType.getTitle());
        values.put("STICKER_PATH", stickerType.getPath());
        values.put("X", stickerType.getCenterX());
        values.put("Y", stickerType.getCenterY());
        values.put("WIDTH", stickerType.getWidth());
        values.put("HEIGHT", stickerType.getHeight());

        values.put("STICKER_COLOR", stickerType.getColor());
        values.put("STICKER_HUE", stickerType.getTint());
        values.put("STICKER_OPACITY", stickerType.getOpacity());
        Log.i("isFlippedHorizontally", " database "+stickerType.isFlipped());
        // Stored as "1" or "0". The image queries treat only "1" as flipped.
        values.put("FLIP", stickerType.isFlipped());
        values.put("SCALE", stickerType.getScale());
        values.put("ROTATION", stickerType.getRotation());
        // X_ROTATE, Y_ROTATE, Z_ROTATE and ORDER1 take zOrder, pivotX, pivotY and type, and the
        // read methods return these columns to the same four fields.
        values.put("X_ROTATE", stickerType.getZOrder());
        values.put("Y_ROTATE", stickerType.getPivotX());
        values.put("Z_ROTATE", stickerType.getPivotY());
        values.put("ORDER1", stickerType.getType());

        values.put("FIELD_1", stickerType.getLockState());
        values.put("FIELD_2", stickerType.getSource());
        values.put("FIELD_3", stickerType.getMode());
        values.put("FIELD_4", stickerType.getExtraData());
        // FIELD_5 takes getText(), and getImageStickersByType only returns rows where that value
        // is neither NULL nor empty.
        values.put("FIELD_5", stickerType.getText());

        // SQLite assigns STICKER_ID here, and it comes back as column 0, which the read methods
        // pass to setLayer.
        long drawableId = db.insert("STICKER_IMAGE_INFO", null, values);
        Log.i("DatabaseHandler", " Drawable ID "+drawableId);
        db.close();
    }

    /**
     * Fills a TemplateInfo from the row whose TEMPLATE_ID matches. When no row matches, it returns
     * a fresh TemplateInfo on which no setter was called. TEMPLATE_ID is the primary key, so the
     * loop runs at most once.
     */
    public TemplateInfo getTemplate(int template_id) {

        TemplateInfo templateInfo = new TemplateInfo();

        String selectQuery = "SELECT  * FROM TEMPLATES"
                + " WHERE TEMPLATE_ID = " + template_id + ";";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Both getCount and moveToFirst guard against an empty result, so a missing id skips the
        // loop entirely.
        if (null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            do {
                templateInfo.setTemplateId(cursor.getInt(0));
                templateInfo.setThumbName(cursor.getString(1));
                templateInfo.setTemplateCategory(cursor.getString(2));
                // WIDTH and HEIGHT are TEXT columns, and getInt converts their stored text, so
                // "1080" is read as 1080.
                templateInfo.setWidth(cursor.getInt(3));
                templateInfo.setHeight(cursor.getInt(4));
                templateInfo.setBgType(cursor.getString(5));
                templateInfo.setBgPath(cursor.getString(6));
                templateInfo.setBgColor(cursor.getString(7));
                templateInfo.setBgGradient(cursor.getString(8));
                templateInfo.setUserImagePath(cursor.getString(9));
                // BLUR_VALUE and OVERLAY_VALUE are also read as ints. Under SQLite's conversion,
                // stored text that is not a number reads as 0.
                templateInfo.setBlurValue(cursor.getInt(10));
                templateInfo.setOverlayName(cursor.getString(11));
                templateInfo.setOverlayValue(cursor.getInt(12));
                templateInfo.setField1(cursor.getString(13));
                templateInfo.setField2(cursor.getString(14));
                templateInfo.setField3(cursor.getString(15));
                templateInfo.setField4(cursor.getString(16));
                templateInfo.setField5(cursor.getString(17));

            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, so no open cursor outlives its connection.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return templateInfo;
    }

    /**
     * Lists every template whose TEMPLATE_CATEGORY equals categoryName, highest id first. For
     * example, ids 3, 7 and 5 come back as 7, 5, 3. Returns an empty list when nothing matches.
     */
    public ArrayList<TemplateInfo> getTemplatesByCategory(String categoryName) {

        ArrayList<TemplateInfo> templateInfoArrayList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM TEMPLATES"
                + " WHERE TEMPLATE_CATEGORY=?"
                + " ORDER BY TEMPLATE_ID DESC;";

        SQLiteDatabase db = this.getReadableDatabase();
        // The category is bound as a parameter. String.valueOf turns a null categoryName into the
        // text "null", so a null argument matches only rows stored with that literal value.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(categoryName)});

        if (null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            do {
                // A new object is created for each row. Reusing one object would fill the list
                // with references to a single instance holding the last row.
                TemplateInfo templateInfo = new TemplateInfo();

                templateInfo.setTemplateId(cursor.getInt(0));
                templateInfo.setThumbName(cursor.getString(1));
                templateInfo.setTemplateCategory(cursor.getString(2));

                templateInfo.setWidth(cursor.getInt(3));
                templateInfo.setHeight(cursor.getInt(4));

                templateInfo.setBgType(cursor.getString(5));
                templateInfo.setBgPath(cursor.getString(6));
                templateInfo.setBgColor(cursor.getString(7));
                templateInfo.setBgGradient(cursor.getString(8));

                templateInfo.setUserImagePath(cursor.getString(9));

                templateInfo.setBlurValue(cursor.getInt(10));

                templateInfo.setOverlayName(cursor.getString(11));
                templateInfo.setOverlayValue(cursor.getInt(12));

                templateInfo.setField1(cursor.getString(13));
                templateInfo.setField2(cursor.getString(14));
                templateInfo.setField3(cursor.getString(15));

                templateInfo.setField4(cursor.getString(16));
                templateInfo.setField5(cursor.getString(17));

                templateInfoArrayList.add(templateInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return templateInfoArrayList;
    }

    /**
     * Removes the template row and every image and text sticker row whose TEMPLATE_ID matches, and
     * returns false if any statement throws. The three statements run outside a transaction, so a
     * failure after the first one leaves the earlier deletions in place.
     */
    public boolean deleteTemplate(int templateID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The quoted literal such as '5' still matches the INTEGER key, because SQLite applies
            // the column's integer affinity to it. In the two sticker tables it matches the stored
            // text directly.
            db.execSQL("DELETE FROM TEMPLATES WHERE TEMPLATE_ID='" + templateID + "'");
            db.execSQL("DELETE FROM STICKER_IMAGE_INFO WHERE TEMPLATE_ID='" + templateID + "'");
            db.execSQL("DELETE FROM STICKER_TEXT_INFO WHERE TEMPLATE_ID='" + templateID + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns every image sticker whose TEMPLATE_ID equals templateId. There is no ORDER BY, so
     * rows come in whatever order SQLite yields them.
     */
    public ArrayList<StickerConfig> getImageStickers(int templateId, String stickerType) {
        ArrayList<StickerConfig> stickerArrayList = new ArrayList<>();

        String SELECT_STICKER_QUERY = "SELECT * FROM STICKER_IMAGE_INFO WHERE TEMPLATE_ID='" + templateId + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_STICKER_QUERY, null);

        if(null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            do {
                StickerConfig stickerConfig = new StickerConfig();
                // Column 0 is STICKER_ID, so setLayer receives the row id. setIndex receives the
                // template id from column 1.
                stickerConfig.setLayer(cursor.getInt(0));
                stickerConfig.setIndex(cursor.getInt(1));
                stickerConfig.setTitle(cursor.getString(2));
                stickerConfig.setPath(cursor.getString(3));
                // X and Y are read as floats, while WIDTH, HEIGHT, color, hue and opacity are read
                // as ints.
                stickerConfig.setCenterX(cursor.getFloat(4));
                stickerConfig.setCenterY(cursor.getFloat(5));
                stickerConfig.setWidth(cursor.getInt(6));
                stickerConfig.setHeight(cursor.getInt(7));
                stickerConfig.setColor(cursor.getInt(8));
                stickerConfig.setTint(cursor.getInt(9));
                stickerConfig.setOpacity(cursor.getInt(10));
                // FLIP is stored as 1 or 0
                if(cursor.getString(11).equals("1")){
                    // "0", or any stored text other than "1", sets flipped to false.
                    stickerConfig.setFlipped(true);
                }else{
                    stickerConfig.setFlipped(false);
                }
                Log.e("DatabaseHandler",cursor.getString(11)+" , "+Boolean.parseBoolean(cursor.getString(11)));
                stickerConfig.setScale(cursor.getFloat(12));
                stickerConfig.setRotation(cursor.getFloat(13));
                stickerConfig.setZOrder(cursor.getInt(14));
                stickerConfig.setPivotX(cursor.getInt(15));
                stickerConfig.setPivotY(cursor.getInt(16));
                stickerConfig.setType(cursor.getInt(17));
                stickerConfig.setLockState(cursor.getString(18));
                stickerConfig.setSource(cursor.getString(19));
                stickerConfig.setMode(cursor.getString(20));
                stickerConfig.setExtraData(cursor.getString(21));
                stickerConfig.setText(cursor.getString(22));

                stickerArrayList.add(stickerConfig);
            } while (cursor.moveToNext());
        }

        if(cursor!=null) {
            cursor.close();
        }
        db.close();

        return stickerArrayList;
    }


    /**
     * Works like getImageStickers, but also requires STICKER_TYPE to equal stickerType, the value
     * insertImageSticker wrote from getTitle(). FIELD_5 must also be neither NULL nor empty. A
     * NULL FIELD_5 is excluded too, because NULL != '' evaluates to NULL, which fails the WHERE
     * clause.
     */
    public ArrayList<StickerConfig> getImageStickersByType(int templateId, String stickerType) {
        ArrayList<StickerConfig> stickerArrayList = new ArrayList<>();

        String SELECT_STICKER_QUERY = "SELECT * FROM STICKER_IMAGE_INFO WHERE TEMPLATE_ID='" + templateId + "' AND STICKER_TYPE = ? AND FIELD_5 != ''";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_STICKER_QUERY, new String[]{String.valueOf(stickerType)});

        if(null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            do {
                StickerConfig stickerConfig = new StickerConfig();
                stickerConfig.setLayer(cursor.getInt(0));
                stickerConfig.setIndex(cursor.getInt(1));
                stickerConfig.setTitle(cursor.getString(2));
                stickerConfig.setPath(cursor.getString(3));
                stickerConfig.setCenterX(cursor.getFloat(4));
                stickerConfig.setCenterY(cursor.getFloat(5));
                stickerConfig.setWidth(cursor.getInt(6));
                stickerConfig.setHeight(cursor.getInt(7));
                stickerConfig.setColor(cursor.getInt(8));
                stickerConfig.setTint(cursor.getInt(9));
                stickerConfig.setOpacity(cursor.getInt(10));
                if(cursor.getString(11).equals("1")){
                    stickerConfig.setFlipped(true);
                }else{
                    stickerConfig.setFlipped(false);
                }
                stickerConfig.setScale(cursor.getFloat(12));
                stickerConfig.setRotation(cursor.getFloat(13));
                stickerConfig.setZOrder(cursor.getInt(14));
                stickerConfig.setPivotX(cursor.getInt(15));
                stickerConfig.setPivotY(cursor.getInt(16));
                stickerConfig.setType(cursor.getInt(17));
                stickerConfig.setLockState(cursor.getString(18));
                stickerConfig.setSource(cursor.getString(19));
                stickerConfig.setMode(cursor.getString(20));
                stickerConfig.setExtraData(cursor.getString(21));
                stickerConfig.setText(cursor.getString(22));

                stickerArrayList.add(stickerConfig);
            } while (cursor.moveToNext());
        }

        if(cursor!=null) {
            cursor.close();
        }
        db.close();

        return stickerArrayList;
    }

    /**
     * Returns every text sticker row for the template and maps each column back into the setter
     * whose getter insertTextSticker stored there, so each field round-trips. TEXT_ID in column 0
     * has no insert counterpart and lands in setAlignment.
     */
    public ArrayList<TextStickerStyle> getTextStickers(int templateId) {
        ArrayList<TextStickerStyle> stickerArrayList = new ArrayList<>();

        String SELECT_STICKER_QUERY = "SELECT * FROM STICKER_TEXT_INFO WHERE TEMPLATE_ID='" + templateId + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_STICKER_QUERY, null);

        if(null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            do {
                TextStickerStyle textStickerStyle = new TextStickerStyle();
                textStickerStyle.setAlignment(cursor.getInt(0));
                textStickerStyle.setStrokeWidth(cursor.getInt(1));
                textStickerStyle.setText(cursor.getString(2));
                textStickerStyle.setHint(cursor.getString(3));
                textStickerStyle.setOpacity(cursor.getFloat(4));
                textStickerStyle.setScaleFactor(cursor.getFloat(5));
                textStickerStyle.setShadowRadius(cursor.getInt(6));
                textStickerStyle.setOutlineColor(cursor.getInt(7));
                textStickerStyle.setDescription(cursor.getString(8));
                textStickerStyle.setMaxLength(cursor.getInt(9));
                textStickerStyle.setSuffix(cursor.getString(10));
                textStickerStyle.setWeight(cursor.getInt(11));
                textStickerStyle.setGravity(cursor.getInt(12));
                textStickerStyle.setLayer(cursor.getInt(13));
                textStickerStyle.setStartIndex(cursor.getInt(14));
                textStickerStyle.setContent(cursor.getString(15));
                textStickerStyle.setDuration(cursor.getInt(16));
                textStickerStyle.setLabel(cursor.getString(17));
                textStickerStyle.setTitle(cursor.getString(18));
                // FLIP is stored as 1 or 0
                textStickerStyle.setBold("1".equals(cursor.getString(19)));
                textStickerStyle.setLineSpacing(cursor.getFloat(20));
                textStickerStyle.setLetterSpacing(cursor.getFloat(21));
                textStickerStyle.setMaxWidth(cursor.getInt(22));
                textStickerStyle.setMinWidth(cursor.getInt(23));
                textStickerStyle.setMinHeight(cursor.getInt(24));
                textStickerStyle.setFontColor(cursor.getInt(25));
                textStickerStyle.setImagePath(cursor.getString(26));
                textStickerStyle.setFontName(cursor.getString(27));
                textStickerStyle.setFontPath(cursor.getString(28));
                textStickerStyle.setFontStyle(cursor.getString(29));
                textStickerStyle.setFontUrl(cursor.getString(30));

                stickerArrayList.add(textStickerStyle);

            } while (cursor.moveToNext());
        }

        if(cursor!=null) {
            cursor.close();
        }
        db.close();

        return stickerArrayList;
    }

    /**
     * Uses the same mapping as getTextStickers, limited to rows whose FIELD_5, written from
     * getFontUrl(), is neither NULL nor empty.
     */
    public ArrayList<TextStickerStyle> getNonEmptyTextStickers(int templateId) {
        ArrayList<TextStickerStyle> stickerArrayList = new ArrayList<>();

        String SELECT_STICKER_QUERY = "SELECT * FROM STICKER_TEXT_INFO WHERE TEMPLATE_ID='" + templateId + "' AND FIELD_5 != ''";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_STICKER_QUERY, null);

        if(null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            do {
                TextStickerStyle textStickerStyle = new TextStickerStyle();
                textStickerStyle.setAlignment(cursor.getInt(0));
                textStickerStyle.setStrokeWidth(cursor.getInt(1));
                textStickerStyle.setText(cursor.getString(2));
                textStickerStyle.setHint(cursor.getString(3));
                textStickerStyle.setOpacity(cursor.getFloat(4));
                textStickerStyle.setScaleFactor(cursor.getFloat(5));
                textStickerStyle.setShadowRadius(cursor.getInt(6));
                textStickerStyle.setOutlineColor(cursor.getInt(7));
                textStickerStyle.setDescription(cursor.getString(8));
                textStickerStyle.setMaxLength(cursor.getInt(9));
                textStickerStyle.setSuffix(cursor.getString(10));
                textStickerStyle.setWeight(cursor.getInt(11));
                textStickerStyle.setGravity(cursor.getInt(12));
                textStickerStyle.setLayer(cursor.getInt(13));
                textStickerStyle.setStartIndex(cursor.getInt(14));
                textStickerStyle.setContent(cursor.getString(15));
                textStickerStyle.setDuration(cursor.getInt(16));
                textStickerStyle.setLabel(cursor.getString(17));
                textStickerStyle.setTitle(cursor.getString(18));
                // "1".equals also accepts a NULL column, which reads as not bold.
                textStickerStyle.setBold("1".equals(cursor.getString(19)));
                textStickerStyle.setLineSpacing(cursor.getFloat(20));
                textStickerStyle.setLetterSpacing(cursor.getFloat(21));
                textStickerStyle.setMaxWidth(cursor.getInt(22));
                textStickerStyle.setMinWidth(cursor.getInt(23));
                textStickerStyle.setMinHeight(cursor.getInt(24));
                textStickerStyle.setFontColor(cursor.getInt(25));
                textStickerStyle.setImagePath(cursor.getString(26));
                textStickerStyle.setFontName(cursor.getString(27));
                textStickerStyle.setFontPath(cursor.getString(28));
                textStickerStyle.setFontStyle(cursor.getString(29));
                textStickerStyle.setFontUrl(cursor.getString(30));

                stickerArrayList.add(textStickerStyle);

            } while (cursor.moveToNext());
        }

        if(cursor!=null) {
            cursor.close();
        }
        db.close();

        return stickerArrayList;
    }

    /**
     * Counts image sticker rows in other templates whose STICKER_PATH begins with stickerPath,
     * using LIKE with a trailing %. For example, "stickers/star.png" matches both
     * "stickers/star.png" and "stickers/star.png.1", but rows belonging to templateId itself are
     * excluded. SQLite's LIKE ignores ASCII case by default, and any % or _ inside stickerPath
     * also acts as a wildcard.
     */
    public int countStickerPathUses(int templateId, String stickerPath){
        int ct=0;
        // TEMPLATE_ID is a TEXT column compared with an integer literal. SQLite applies the
        // column's text affinity to the number, so 5 is compared as "5".
        String COUNT_OF_STICKER_PATH = "select COUNT(*) from STICKER_IMAGE_INFO where STICKER_PATH LIKE ? and TEMPLATE_ID!="+templateId+";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(COUNT_OF_STICKER_PATH, new String[]{stickerPath + "%"});

        // COUNT(*) always yields exactly one row, so ct stays 0 only when no cursor comes back.
        if (null != cursor && (cursor.getCount() > 0) && cursor.moveToFirst()) {
            ct = cursor.getInt(0);
        }

        if(cursor!=null) {
            cursor.close();
        }
        db.close();
        return ct;
    }
}
