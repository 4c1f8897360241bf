/*
 * Edits a poster. onCreate binds the views, wires the background, link and save sheets and the
 * sticker panel, and reads background extras for a new poster, then waits for the middle area's
 * layout so openPoster can load a saved design, a server template or that background. Background
 * settings sit in shared fields, and layoutCanvas must set canvasWidth and canvasHeight before the
 * background is drawn or stickers are placed. Sticker view events pick the bottom panel, and the
 * presenters' callbacks change the selected sticker. Saving renders the canvas view for an image
 * or PDF, or stores the design and its ordered stickers in the database.
 */
package com.BribeNor.postermaker.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Layout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.PosterMakerApplication;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.adapter.LinkTemplateAdapter;
import com.BribeNor.postermaker.adapter.OverlayAdapter;
import com.BribeNor.postermaker.adapter.SelectLinkAdapter;
import com.BribeNor.postermaker.barcode.BarCodeOptionActivity;
import com.BribeNor.postermaker.fragment.MyDesignTemplateActivity;
import com.BribeNor.postermaker.qrcode.QRCodeOptionActivity;
import com.BribeNor.postermaker.utility.GuidelineImageView;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.image.AppPaths;
import app.image.ImageUtils;
import app.imageutil.AppUtils;
import app.imageutil.BitmapUtils;
import app.sticker.BitmapSticker;
import app.sticker.Sticker;
import app.sticker.StickerConfig;
import app.sticker.TextSticker;
import app.sticker.TextStickerStyle;
import app.template.TemplateInfo;
import app.textstyle.TextStylePresenter;
import app.textstyle.TextStyleView;
import app.template.db.PosterDatabaseHelper;
import image.util.BitmapHelper;
import model.LinkTemplate;
import model.SelectLink;
import sticker.premium.StickerPresenter;
import sticker.premium.StickerPresenterImpl;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The poster editor. It opens a new poster from the background chosen on home (extras Ratio,
 * Profile, BackgroundName, Image_Path, Color, Gradient), a saved design (TemplateId with
 * Template_Type "MY_DESIGN") or a server template (Template_Type "SERVER"), and edits its
 * background (change, blur, overlay) and its stickers on the canvas.
 */
public class PosterMakerActivity extends AppCompatActivity implements StickerView.OnStickerOperationListener,
        StickerPresenter.StickerPresenterListener {

    /**
     * Request codes for the screens started from here; onActivityResult treats the three sticker
     * sources alike and the background result on its own.
     */
    static final int REQUEST_BACKGROUND = 1930;
    static final int REQUEST_STICKER = 1931;
    static final int REQUEST_QRCODE = 1932;
    static final int REQUEST_BARCODE = 1933;
    /**
     * onActivityResult does not read this result; onResume refreshes the watermark state on return
     * instead.
     */
    static final int REQUEST_PREMIUM = 1923;

    /** The overlay drawables the effect panel offers, by name. */
    static final String[] OVERLAYS = {"overlay_1", "overlay_2", "overlay_3", "overlay_4", "overlay_5", "overlay_6"};

    // Bound by PosterMakerActivity_ViewBinding.
    ImageView mBack, btn_gridLine, mSave, bg_Image, background_blur, overlay_Image, ivBlurOpacity, btn_layControls,
            link_edit_cross, cross_link, cross_Save, customEdit, imgLock1, imgLock2, imgLock3;
    RelativeLayout mMidView, mBackground, mAddText, mAddSticker, mLayoutBgBlur, mQRCode, mBarCode, mAddLink,
            mTextView, mSetUpView, mBottom, mBottomViewLayout, lay_main_videoFormat;
    /**
     * The drawing surface. Its sticker list order is the drawing order that the layers dialog,
     * saving and the PDF link boxes use.
     */
    StickerView stickerView;
    RecyclerView mRecycleViewOverlay, recycler_textLink, recycler_imageLink;
    TextView link_edit_done, text_base_link, txt_save, txt_custom;
    LinearLayout lay_link_Edit, mTextEditLayout, mDrawableEditLayout, mOverlayLayout, mBgBlurLayout,
            bottom_sheet_behavior_id, lay_main_imageFormat, lay_main_pdfFormat, bottom_sheet_save_id;
    EditText mLink_editView, mEditText;
    CoordinatorLayout lay_link, lay_save;
    ImageButton btn_Up;
    CheckBox checkBox;
    View view;

    /**
     * Found by id rather than bound. Its visibility is toggled by the grid button and decides
     * whether moves light the centre lines.
     */
    GuidelineImageView guideline;
    SeekBar blurSeekBar, overlaySeekBar;
    OverlayAdapter overlayAdapter;
    /**
     * Built in onCreate with this activity as its listener; its view goes into the drawable edit
     * panel.
     */
    StickerPresenter stickerPresenter;
    Unbinder unbinder;
    /** Where the current sticker stood when the 3D tab's offset sliders were last at 0. */
    PointF offsetBase = new PointF();

    // The poster: its size ("w:h-0:0" ratio or "0:0-w:h" pixels) and background.
    String templateType = "";
    /**
     * Id of the design being edited, -1 for a new poster; saveDraft replaces it with the id of the
     * newly inserted row.
     */
    int templateId = -1;
    /**
     * Default 3:4 shape until the extras or a template set another; parsed by parseSize.
     */
    String ratio = "3:4-0:0";
    /** INSIDE_IMAGE, USER_IMAGE, COLOR or GRADIENT. */
    String profile = "COLOR";
    /**
     * For bundled or downloaded pictures, "name:left:top:width:height" as loadBackground reads it.
     */
    String backgroundName = "";
    String imagePath = "";
    /**
     * Hex colour without '#'; a COLOR background adds the '#' before parsing.
     */
    String color = "ffffff";
    String gradient = "";
    /**
     * 0 means no blurred copy is drawn; otherwise it is the blur layer's image alpha.
     */
    int blurValue = 0;
    String overlayName = "";
    /** FIELD_2 of a saved design: "Paid Design" or another type. */
    String designType = "Free Design";
    /**
     * Image alpha of the overlay layer, set from its seek bar.
     */
    int overlayValue = 0;
    /**
     * The decoded background, kept so the blur can be made from it; null after a failed load.
     */
    Bitmap backgroundBitmap;
    /**
     * The canvas in screen pixels, set by layoutCanvas. Saved sticker positions, the default
     * output size and the PDF link boxes are scaled against it.
     */
    int canvasWidth, canvasHeight;
    /** The panel of the bottom area that is open (or was, before the panel went down). */
    View openPanel;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_maker);
        unbinder = ButterKnife.bind(this);
        guideline = findViewById(R.id.guideline);
        blurSeekBar = findViewById(R.id.sb_blur);
        overlaySeekBar = findViewById(R.id.sb_overlay);
        stickerView.setOnStickerOperationListener(this);
        initBackgroundPanels();
        initSaveSheet();
        initLinkSheet();
        // Created after binding, since its view is added to mDrawableEditLayout right away.
        stickerPresenter = StickerPresenterImpl.create(this, this).build();
        mDrawableEditLayout.addView(stickerPresenter.getView());

        Bundle extras = getIntent().getExtras();
        // Without extras the defaults, a white 3:4 colour poster, are used.
        if (extras != null) {
            templateType = extras.getString("Template_Type", "");
            templateId = extras.getInt("TemplateId", -1);
            // Saved designs and server templates bring their own background, so the background
            // extras are read only for a new poster.
            if (!templateType.equals("MY_DESIGN") && !templateType.equals("SERVER")) {
                readBackgroundExtras(extras);
            }
        }
        // The canvas is sized from the area left to it, once that is laid out.
        mMidView.post(new Runnable() {
            @Override
            public void run() {
                openPoster();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a purchase made on another screen removes the watermark
        // button on return.
        findViewById(R.id.watermark_rel).setVisibility(BitmapUtils.isPremiumUser(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    void openPoster() {
        // Any other Template_Type, including "", opens the background taken from the extras.
        if (templateType.equals("MY_DESIGN")) {
            openSavedDesign(templateId);
        } else if (templateType.equals("SERVER")) {
            openServerTemplate(templateId);
        } else {
            // The canvas size must be known first, because the background bitmap is made at that
            // size.
            layoutCanvas();
            showBackground();
        }
    }

    //**********************************
    //
    //         Opening a poster
    //
    //**********************************

    /** The background extras BackgroundGalleryActivity returns. */
    void readBackgroundExtras(Bundle extras) {
        // Ratio and profile keep their current values when missing; the other four fall back to
        // "", so a gallery result replaces the whole previous background.
        ratio = extras.getString("Ratio", ratio);
        profile = extras.getString("Profile", profile);
        backgroundName = extras.getString("BackgroundName", "");
        imagePath = extras.getString("Image_Path", "");
        color = extras.getString("Color", "");
        gradient = extras.getString("Gradient", "");
    }

    /** A design from the database: its background, then its stickers scaled to this canvas. */
    void openSavedDesign(int id) {
        // Reads everything and closes the database before building the canvas; picture stickers
        // are fetched under the title "STICKER".
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(this);
        TemplateInfo info = db.getTemplate(id);
        ArrayList<StickerConfig> images = db.getImageStickers(id, "STICKER");
        ArrayList<TextStickerStyle> texts = db.getTextStickers(id);
        db.close();
        // applyTemplate sizes the canvas, which placeStickers needs for scaling positions.
        applyTemplate(info);
        placeStickers(info, images, texts);
    }

    /**
     * A designer template: its JSON is fetched again by id (the template screen downloaded only
     * its background and stickers). Keys are the database's column names.
     */
    void openServerTemplate(int id) {
        // The body is {"id": "<id>"}, with the id as a string, posted as JSON.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        JSONObject body = new JSONObject();
        try {
            body.put("id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(AppPaths.templateUrl)
                .post(RequestBody.create(PosterMakerApplication.jsonMediaType, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows a toast and closes the editor, on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        templateFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and the response closed on OkHttp's thread; only the text and
                // the status reach the UI thread.
                final String text = response.body().string();
                final int code = response.code();
                response.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (code != 200) {
                                templateFailed();
                            } else if (!isFinishing()) {
                                openTemplateJson(new JSONObject(text).getJSONObject("Data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            templateFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Leaves the editor, since there is no poster to show.
     */
    void templateFailed() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        finish();
    }

    void openTemplateJson(JSONObject data) throws JSONException {
        TemplateInfo info = new TemplateInfo();
        // Required keys are read with get… and throw when absent; the others fall back to opt…
        // defaults ("" or 0).
        info.setWidth(data.getInt("WIDTH"));
        info.setHeight(data.getInt("HEIGHT"));
        info.setBgType(data.getString("BG_TYPE"));
        info.setBgPath(data.optString("BG_PATH"));
        info.setBgColor(data.optString("BG_COLOR"));
        info.setBgGradient(data.optString("BG_GRADIENT"));
        info.setUserImagePath(data.optString("USER_IMAGE_PATH"));
        info.setBlurValue(data.optInt("BLUR_VALUE"));
        info.setOverlayName(data.optString("OVERLAY_NAME"));
        info.setOverlayValue(data.optInt("OVERLAY_VALUE"));
        // FIELD_1 is the column saveDesign fills with the ratio string.
        info.setField1(data.getString("FIELD_1"));
        // Keeps the current type when the template has no FIELD_2.
        designType = data.optString("FIELD_2", designType);

        ArrayList<StickerConfig> images = new ArrayList<>();
        JSONArray imageInfo = data.optJSONArray("STICKER_IMAGE_INFO");
        // A missing sticker array counts as no stickers.
        for (int i = 0; imageInfo != null && i < imageInfo.length(); i++) {
            JSONObject json = imageInfo.getJSONObject(i);
            StickerConfig config = new StickerConfig();
            config.setTitle(json.optString("STICKER_TYPE", "STICKER"));
            config.setSource(json.getString("FIELD_2"));
            String path = json.getString("STICKER_PATH");
            // A server sticker was downloaded to Pictures/Stickers/<name>.png.
            config.setPath(config.getSource().equals("Server")
                    ? new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers"), path + ".png").getPath()
                    : path);
            // X and Y are the sticker's centre and WIDTH and HEIGHT its size, in pixels of the
            // template's WIDTH × HEIGHT canvas.
            config.setCenterX((float) json.getDouble("X"));
            config.setCenterY((float) json.getDouble("Y"));
            config.setWidth(json.getInt("WIDTH"));
            config.setHeight(json.getInt("HEIGHT"));
            config.setColor(json.optInt("STICKER_COLOR"));
            config.setTint(json.optInt("STICKER_HUE"));
            // Opacity defaults to 255, fully opaque.
            config.setOpacity(json.optInt("STICKER_OPACITY", 255));
            config.setFlipped("1".equals(json.optString("FLIP")));
            config.setRotation((float) json.optDouble("ROTATION", 0));
            // ORDER1 is the drawing position, which placeStickers sorts by.
            config.setType(json.optInt("ORDER1"));
            config.setLockState(json.optString("FIELD_1"));
            config.setMode(json.optString("FIELD_3"));
            config.setExtraData(json.optString("FIELD_4"));
            config.setText(json.optString("FIELD_5"));
            images.add(config);
        }

        ArrayList<TextStickerStyle> texts = new ArrayList<>();
        JSONArray textInfo = data.optJSONArray("STICKER_TEXT_INFO");
        for (int i = 0; textInfo != null && i < textInfo.length(); i++) {
            JSONObject json = textInfo.getJSONObject(i);
            TextStickerStyle style = new TextStickerStyle();
            style.setText(json.optString("STICKER_TYPE", "TEXT"));
            style.setHint(json.getString("TEXT"));
            // The text style keeps the centre in its opacity and scale-factor fields and the box
            // size in its shadow-radius and outline-colour fields; placeStickers reads them back
            // from the same fields.
            style.setOpacity((float) json.getDouble("X"));
            style.setScaleFactor((float) json.getDouble("Y"));
            style.setShadowRadius(json.getInt("WIDTH"));
            style.setOutlineColor(json.getInt("HEIGHT"));
            style.setDescription(json.optString("FONT_NAME"));
            style.setMaxLength(json.optInt("TEXT_COLOR"));
            style.setSuffix(json.optString("TEXT_TEXTURE"));
            style.setWeight(json.optInt("TEXT_OPACITY", 255));
            style.setGravity(json.optInt("SHADOW_COLOR"));
            style.setLayer(json.optInt("SHADOW_VALUE"));
            style.setStartIndex(json.optInt("TEXT_BG_COLOR"));
            style.setContent(json.optString("TEXT_BG_TEXTURE"));
            style.setDuration(json.optInt("TEXT_BG_OPACITY", 255));
            style.setLabel(json.optString("TEXT_GRAVITY", "C"));
            style.setTitle(json.optString("TEXT_STYLE", "0"));
            style.setBold("1".equals(json.optString("FLIP")));
            style.setLineSpacing((float) json.optDouble("SCALE", 0));
            // ROTATION goes into letter spacing, which placeStickers passes as the sticker's turn.
            style.setLetterSpacing((float) json.optDouble("ROTATION", 0));
            // ORDER1 goes into the font-colour field, the sort key placeStickers uses for texts.
            style.setFontColor(json.optInt("ORDER1"));
            style.setImagePath(json.optString("FIELD_1"));
            style.setFontName(json.optString("FIELD_2"));
            style.setFontPath(json.optString("FIELD_3"));
            style.setFontStyle(json.optString("FIELD_4"));
            style.setFontUrl(json.optString("FIELD_5"));
            texts.add(style);
        }
        // From here it follows the same path as a saved design.
        applyTemplate(info);
        placeStickers(info, images, texts);
    }

    void applyTemplate(TemplateInfo info) {
        // Every background field is replaced, and the canvas is rebuilt before any sticker goes
        // on.
        ratio = info.getSizeRatio();
        profile = info.getBgType();
        backgroundName = info.getBgPath();
        imagePath = info.getUserImagePath();
        color = info.getBgColor();
        gradient = info.getBgGradient();
        blurValue = info.getBlurValue();
        // A null overlay name becomes "", so showOverlay clears the layer instead of looking up a
        // resource.
        overlayName = info.getOverlayName() == null ? "" : info.getOverlayName();
        overlayValue = info.getOverlayValue();
        layoutCanvas();
        showBackground();
        showOverlay();
        // Moves the sliders to the template's values so later moves start from them.
        blurSeekBar.setProgress(blurValue);
        overlaySeekBar.setProgress(overlayValue);
    }

    /**
     * Saved positions are centres in the pixels of the canvas the design was made on
     * (info width x height); they are scaled to this canvas and drawn in their saved order.
     */
    void placeStickers(TemplateInfo info, List<StickerConfig> images, List<TextStickerStyle> texts) {
        // Worked: a design made on a 900-wide canvas and opened on a 600-wide one gives sx =
        // 600/900 ≈ 0.667, so a centre at x 450 lands at 300 and a 300-wide sticker becomes 200. A
        // stored size of 0 keeps a scale of 1.
        float sx = info.getWidth() > 0 ? canvasWidth / (float) info.getWidth() : 1f;
        float sy = info.getHeight() > 0 ? canvasHeight / (float) info.getHeight() : 1f;
        // Keyed by saved order. The tree map walks keys in ascending order, so lower orders are
        // added, and drawn, first; items sharing a key keep insertion order, pictures before
        // texts.
        TreeMap<Integer, List<Object>> order = new TreeMap<>();
        for (StickerConfig config : images) {
            addInOrder(order, config.getType(), config);
        }
        for (TextStickerStyle style : texts) {
            addInOrder(order, style.getFontColor(), style);
        }
        for (Map.Entry<Integer, List<Object>> entry : order.entrySet()) {
            for (Object item : entry.getValue()) {
                if (item instanceof StickerConfig) {
                    StickerConfig config = (StickerConfig) item;
                    // Pictures are placed by centre and size and turned by their saved rotation.
                    stickerView.addSticker(new BitmapSticker(this, config),
                            new PointF(config.getCenterX() * sx, config.getCenterY() * sy),
                            (int) (config.getWidth() * sx), (int) (config.getHeight() * sy), config.getRotation());
                } else {
                    TextStickerStyle style = (TextStickerStyle) item;
                    // Texts are placed the same way, with the turn read from the letter-spacing
                    // field.
                    stickerView.addSticker(new TextSticker(this, style),
                            new PointF(style.getOpacity() * sx, style.getScaleFactor() * sy),
                            (int) (style.getShadowRadius() * sx), (int) (style.getOutlineColor() * sy), style.getLetterSpacing());
                }
            }
        }
        // Nothing stays selected after loading, and onTouchOutside closes the sticker and text
        // panels in case the adds opened them.
        stickerView.setCurrentSticker(null);
        onTouchOutside();
    }

    /**
     * Groups items under their order key, creating the bucket on first use.
     */
    private static void addInOrder(TreeMap<Integer, List<Object>> order, int key, Object item) {
        List<Object> items = order.get(key);
        if (items == null) {
            items = new ArrayList<>();
            order.put(key, items);
        }
        items.add(item);
    }

    /** Width and height of the poster in its own units, from "w:h-0:0" (ratio) or "0:0-w:h" (size). */
    static int[] parseSize(String size) {
        // Worked: "3:4-0:0" splits into "3:4" and "0:0"; the first part is not "0:0", so [3, 4] is
        // returned. "0:0-1080:1350" uses the second part and gives [1080, 1350].
        String[] split = size.split("-");
        String[] part = (!split[0].equals("0:0") ? split[0] : split[1]).split(":");
        return new int[]{Integer.parseInt(part[0]), Integer.parseInt(part[1])};
    }

    /** Fits the poster's shape into the area between the bars. */
    void layoutCanvas() {
        // Worked: in a 1000×1200 area, a 3:4 poster gets scale min(1000/3, 1200/4) = 300, giving a
        // 900×1200 canvas. A pixel size such as 1080:1350 is scaled down in the same way.
        int[] size = parseSize(ratio);
        float scale = Math.min(mMidView.getWidth() / (float) size[0], mMidView.getHeight() / (float) size[1]);
        // At least 1 pixel each way, so bitmaps created at the canvas size never get a zero side,
        // for example before the area is laid out.
        canvasWidth = Math.max(1, (int) (size[0] * scale));
        canvasHeight = Math.max(1, (int) (size[1] * scale));
        // The canvas view takes the poster's shape; renderPoster later draws it at the output
        // size.
        ViewGroup.LayoutParams params = mSetUpView.getLayoutParams();
        params.width = canvasWidth;
        params.height = canvasHeight;
        mSetUpView.setLayoutParams(params);
    }

    //**********************************
    //
    //           Background
    //
    //**********************************

    void showBackground() {
        // Sets the shared background type from profile before loading; valueOf needs profile to
        // match one of the enum's names.
        AppUtils.backgroundType = AppUtils.BackgroundType.valueOf(profile);
        try {
            backgroundBitmap = loadBackground();
        } catch (Exception | Error e) {
            e.printStackTrace();
            backgroundBitmap = null;
        }
        bg_Image.setImageBitmap(backgroundBitmap);
        // The blurred layer is rebuilt from the new background.
        showBlur();
    }

    /**
     * The background as the renderers read it: a bundled ("wall", "color", "texture") or
     * downloaded picture "name:left:top:width:height" cut by fractions, the user's picture
     * "uri:left:top:width:height", a colour as hex without '#', or a gradient as JSON.
     */
    Bitmap loadBackground() throws JSONException {
        // A solid bitmap at canvas size; e.g. "ffffff" becomes "#ffffff", white.
        if (profile.equals("COLOR")) {
            Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#" + color));
            return bitmap;
        } else if (profile.equals("GRADIENT")) {
            // The gradient JSON gives an Orientation enum name and two int colours, drawn as a
            // linear gradient along that orientation at canvas size.
            JSONObject json = new JSONObject(gradient);
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.valueOf(json.getString("Orientation")),
                    new int[]{json.getInt("Color1"), json.getInt("Color2")});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return BitmapUtils.drawableToBitmap(drawable, canvasWidth, canvasHeight);
        } else if (profile.equals("USER_IMAGE")) {
            // The user's picture is cut by ImageUtils.cropBitmap from its stored string.
            return ImageUtils.cropBitmap(this, imagePath);
        }
        // m[0] is the name or path; m[1] to m[4] are left, top, width and height as fractions of
        // the loaded bitmap.
        String[] m = backgroundName.split(":");
        // The longer canvas side bounds the decoded size.
        int maxSize = Math.max(canvasWidth, canvasHeight);
        Bitmap bitmap;
        // Bundled names are recognised by these words; anything else is a file path, or failing
        // that a downloaded name looked up in Backgrounds.
        if (m[0].contains("wall") || m[0].contains("color") || m[0].contains("texture")) {
            bitmap = ImageUtils.loadDecryptedBitmap(this, m[0], maxSize);
        } else if (new File(m[0]).exists()) {
            bitmap = ImageUtils.loadEncodedFileBitmap(this, m[0], maxSize);
        } else {
            bitmap = ImageUtils.loadEncodedFileBitmap(this, findBackgroundPath(m[0]), maxSize);
        }
        // Worked: "name:0.1:0:0.8:1" on a 1000×800 bitmap cuts from x 100, y 0, 800 wide and 800
        // high.
        return Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * Float.parseFloat(m[1])),
                (int) (bitmap.getHeight() * Float.parseFloat(m[2])),
                (int) (bitmap.getWidth() * Float.parseFloat(m[3])),
                (int) (bitmap.getHeight() * Float.parseFloat(m[4])));
    }

    /** A downloaded background by name, in Pictures/Backgrounds; "" when it is not there. */
    String findBackgroundPath(String name) {
        // Compares each file name with everything from ".jpg" on removed: "sky.jpg" matches "sky".
        File[] files = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().split("\\.jpg")[0].equals(name)) {
                    return file.getPath();
                }
            }
        }
        // loadBackground then passes this "" on to loadEncodedFileBitmap.
        return "";
    }

    void initBackgroundPanels() {
        // The overlay strip, its seek bar and the blur seek bar are wired once here, and each acts
        // on the shared fields.
        overlayAdapter = new OverlayAdapter(this, OVERLAYS);
        overlayAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item's tag is its index in OVERLAYS.
                overlayName = OVERLAYS[(int) v.getTag()];
                overlayAdapter.selectItem(overlayName);
                // An overlay picked while its strength is 0 would not show, so the slider jumps to
                // 128; setProgress in turn sets overlayValue and the layer alpha through the
                // listener below.
                if (overlayValue == 0) {
                    overlaySeekBar.setProgress(128);
                }
                showOverlay();
            }
        });
        mRecycleViewOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycleViewOverlay.setAdapter(overlayAdapter);
        overlaySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                overlayValue = progress;
                // Only the alpha changes; the chosen drawable stays.
                overlay_Image.setImageAlpha(overlayValue);
            }
        });
        blurSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The blurred copy is made only when blur rises from 0 and no copy is shown; later
                // moves only change its alpha.
                boolean wasClear = blurValue == 0;
                blurValue = progress;
                if (wasClear && background_blur.getDrawable() == null) {
                    showBlur();
                }
                background_blur.setImageAlpha(blurValue);
            }
        });
    }

    /** The blurred copy of the background lies over it with the blur value as its opacity. */
    void showBlur() {
        // The alpha is set first, so even the early return leaves it matching blurValue.
        background_blur.setImageAlpha(blurValue);
        // With no blur or no background the layer is emptied, and the blur seek bar checks for
        // that empty layer to know when to rebuild it.
        if (blurValue == 0 || backgroundBitmap == null) {
            background_blur.setImageDrawable(null);
            return;
        }
        try {
            // A failed blur keeps whatever the layer showed before.
            background_blur.setImageBitmap(BitmapHelper.getInstance().blur(backgroundBitmap, this));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    void showOverlay() {
        // An empty name means no overlay.
        if (overlayName.equals("")) {
            overlay_Image.setImageDrawable(null);
            return;
        }
        // The drawable is looked up by the stored name, so saved names must match drawable
        // resources.
        overlay_Image.setImageResource(getResources().getIdentifier(overlayName, "drawable", getPackageName()));
        overlay_Image.setImageAlpha(overlayValue);
        // Keeps the strip's selection in step when the overlay comes from a template.
        overlayAdapter.selectItem(overlayName);
    }

    //**********************************
    //
    //      Panels of the bottom area
    //
    //**********************************

    void showPanel(View panel) {
        // Only one of the four bottom panels is visible at a time.
        for (View other : new View[]{mTextEditLayout, mDrawableEditLayout, mOverlayLayout, mBgBlurLayout}) {
            if (other != panel) {
                other.setVisibility(View.GONE);
            }
        }
        // Remembered even when the panel is already visible, so the arrow later acts on it.
        openPanel = panel;
        // Only a hidden panel is animated, so repeated calls do not replay the slide.
        if (panel.getVisibility() != View.VISIBLE) {
            panel.setVisibility(View.VISIBLE);
            panel.startAnimation(AppUtils.loadSlideUpAnimation(this));
        }
    }

    void hidePanel(View panel) {
        // Hiding leaves openPanel unchanged, which lets togglePanel bring the same panel back.
        if (panel.getVisibility() == View.VISIBLE) {
            panel.startAnimation(AppUtils.loadSlideDownAnimation(this));
            panel.setVisibility(View.GONE);
        }
    }

    /** The arrow takes the open panel down, and brings it up again. */
    void togglePanel() {
        // Before any panel has opened, the arrow does nothing.
        if (openPanel == null) {
            return;
        }
        if (openPanel.getVisibility() == View.VISIBLE) {
            hidePanel(openPanel);
        } else {
            showPanel(openPanel);
        }
    }

    //**********************************
    //
    //             Stickers
    //
    //**********************************

    /**
     * A picture sticker as the sticker gallery, QR code and barcode screens return it: its path or
     * name, its source ("Local"/"Server") and mode ("", "editImage" or a mask). It comes in the
     * middle of the canvas, two fifths of its width wide, in its own shape.
     */
    void addImageSticker(String path, String source, String mode) {
        // Worked: a 900-wide canvas gives a 360 box; a 400×200 picture becomes 360×180, a 200×400
        // one 180×360, and a picture that cannot be loaded keeps 360×360.
        int size = canvasWidth * 2 / 5;
        StickerConfig config = new StickerConfig();
        config.setTitle("STICKER");
        config.setPath(path);
        config.setSource(source);
        config.setMode(mode);
        config.setWidth(size);
        config.setHeight(size);
        config.setOpacity(255);
        // New stickers start unlocked and fully opaque, with no link (empty text).
        config.setLockState("UnLock");
        config.setExtraData("");
        config.setText("");
        BitmapSticker sticker = new BitmapSticker(this, config);
        Bitmap bitmap = sticker.getBitmap();
        int w = size, h = size;
        if (bitmap != null && bitmap.getWidth() >= bitmap.getHeight()) {
            // Integer maths; max(1, …) keeps a very wide or tall picture from getting a height or
            // width of 0.
            h = Math.max(1, size * bitmap.getHeight() / bitmap.getWidth());
        } else if (bitmap != null) {
            w = Math.max(1, size * bitmap.getWidth() / bitmap.getHeight());
        }
        stickerView.addSticker(sticker, new PointF(canvasWidth / 2f, canvasHeight / 2f), w, h, 0);
    }

    /**
     * An added sticker is handled as if selected, so its panel opens.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
        onStickerSelected(sticker);
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Stores the sticker's current place as the base that the offset sliders add to.
        offsetBase.set(sticker.getRotation(), sticker.getMinScale());
        if (sticker instanceof BitmapSticker) {
            BitmapSticker bitmapSticker = (BitmapSticker) sticker;
            stickerPresenter.setOpacity(bitmapSticker.getAlpha());
            // The hue slider reports what it is set to, and a tint clears a colour.
            if (bitmapSticker.getTint() != 0 || bitmapSticker.getColor() == 0) {
                stickerPresenter.setHue(bitmapSticker.getTint());
            }
            // Picture stickers open the drawable panel; onTextSelected then handles text stickers,
            // and closes the text panel for pictures.
            showPanel(mDrawableEditLayout);
        }
        onTextSelected(sticker);
    }

    @Override
    public void onStickerMoved(Sticker sticker) {
        // Only while the grid is shown: each axis lights when the sticker's centre is within 2
        // pixels of the canvas centre, e.g. an x centre of 449 on a 900 canvas lights the x match.
        if (guideline.getVisibility() == View.VISIBLE) {
            float cx = sticker.getRotation() + sticker.getWidth() / 2;
            float cy = sticker.getMinScale() + sticker.getHeight() / 2;
            guideline.setHighlight(Math.abs(cx - canvasWidth / 2f) < 2, Math.abs(cy - canvasHeight / 2f) < 2);
        }
    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        // With the sticker gone, neither of its panels has anything to edit.
        hidePanel(mDrawableEditLayout);
        hidePanel(mTextEditLayout);
    }

    @Override
    public void onTouchOutside() {
        hidePanel(mDrawableEditLayout);
        hidePanel(mTextEditLayout);
    }

    //**********************************
    //
    //              Layers
    //
    //**********************************

    /** The stickers as layers, topmost first: show, lock, and a step up or down in the order. */
    void showLayers() {
        // The dialog is built anew each time from the sticker view's current list.
        View content = getLayoutInflater().inflate(R.layout.dialog_layers, null);
        fillLayers((LinearLayout) content.findViewById(R.id.layers_list));
        new AlertDialog.Builder(this).setTitle(R.string.editor_layers).setView(content)
                .setPositiveButton(R.string.editor_done, null).show();
    }

    void fillLayers(final LinearLayout list) {
        // Rebuilt after every up or down move so the rows follow the new order.
        list.removeAllViews();
        final List<Sticker> stickers = stickerView.getStickers();
        // Walks from the end, so the topmost, last-drawn sticker is the first row. Picture labels
        // count from the bottom, so the first-drawn sticker is "1".
        for (int i = stickers.size() - 1; i >= 0; i--) {
            final Sticker sticker = stickers.get(i);
            View row = getLayoutInflater().inflate(R.layout.row_layer, list, false);
            TextView name = row.findViewById(R.id.layer_name);
            name.setText(sticker instanceof TextSticker ? getString(R.string.layer_text, ((TextSticker) sticker).getText())
                    : getString(R.string.layer_sticker, i + 1));
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row selects that sticker on the canvas and opens its panel.
                    stickerView.setCurrentSticker(sticker);
                    onStickerSelected(sticker);
                }
            });
            CheckBox visible = row.findViewById(R.id.layer_visible);
            // The model's isLocked() tells whether the sticker is shown.
            visible.setChecked(sticker.isLocked());
            visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (sticker instanceof BitmapSticker) {
                        ((BitmapSticker) sticker).setVisible(checked);
                    } else if (sticker instanceof TextSticker) {
                        ((TextSticker) sticker).setVisible(checked);
                    }
                    // Redrawn so the change shows at once.
                    stickerView.invalidate();
                }
            });
            CheckBox lock = row.findViewById(R.id.layer_lock);
            lock.setChecked(sticker instanceof BitmapSticker ? ((BitmapSticker) sticker).isLocked2()
                    : sticker instanceof TextSticker && ((TextSticker) sticker).isLocked3());
            lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (sticker instanceof BitmapSticker) {
                        ((BitmapSticker) sticker).setLocked(checked);
                    } else if (sticker instanceof TextSticker) {
                        ((TextSticker) sticker).setLocked(checked);
                    }
                }
            });
            row.findViewById(R.id.layer_up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up moves it later in the list, so it draws over more stickers and rises in
                    // this list.
                    moveLayer(sticker, 1);
                    fillLayers(list);
                }
            });
            row.findViewById(R.id.layer_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveLayer(sticker, -1);
                    fillLayers(list);
                }
            });
            list.addView(row);
        }
    }

    /** One step up (+1, drawn later) or down (-1) in the drawing order. */
    void moveLayer(Sticker sticker, int step) {
        // Changes the sticker view's own list in place; saving, the layers dialog and the PDF link
        // boxes all read this order.
        List<Sticker> stickers = stickerView.getStickers();
        int index = stickers.indexOf(sticker);
        int target = index + step;
        // A sticker not in the list, or a step past either end (up on the top one, down on the
        // bottom one), is ignored.
        if (index < 0 || target < 0 || target >= stickers.size()) {
            return;
        }
        // Removed, then inserted at the target: with [A, B, C], moving A up (+1) gives [B, A, C].
        stickers.remove(index);
        stickers.add(target, sticker);
        stickerView.invalidate();
    }

    //**********************************
    //
    //     Sticker control panel
    //
    //**********************************

    /** The picture sticker the panel acts on, or null. */
    BitmapSticker currentBitmapSticker() {
        // Null when nothing or a text sticker is selected, so the picture-only controls then do
        // nothing.
        Sticker sticker = stickerView.getCurrentSticker();
        return sticker instanceof BitmapSticker ? (BitmapSticker) sticker : null;
    }

    @Override
    public void onColorChanged(int color) {
        if (currentBitmapSticker() != null) {
            currentBitmapSticker().setColor(color);
            stickerView.invalidate();
        }
    }

    @Override
    public void onHueChanged(double val) {
        if (currentBitmapSticker() != null) {
            // The presenter's double is rounded to the nearest int, e.g. 12.5 gives 13.
            currentBitmapSticker().setTint((int) Math.round(val));
            stickerView.invalidate();
        }
    }

    /**
     * Rounded the same way before it is passed to setAlpha3.
     */
    @Override
    public void onOpacityChanged(double val) {
        if (currentBitmapSticker() != null) {
            currentBitmapSticker().setAlpha3((int) Math.round(val));
            stickerView.invalidate();
        }
    }

    /**
     * The slider value is an offset in dp from offsetBase, so putting the slider back to 0
     * restores the base; e.g. 10 at density 3 adds 30 pixels.
     */
    @Override
    public void onHorizontalChanged(float val) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            sticker.setMinScale(offsetBase.x + val * getResources().getDisplayMetrics().density);
            stickerView.invalidate();
        }
    }

    /**
     * Same as the horizontal slider, starting from offsetBase.y and applied through setRotation.
     */
    @Override
    public void onVerticalChanged(float val) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            sticker.setRotation(offsetBase.y + val * getResources().getDisplayMetrics().density);
            stickerView.invalidate();
        }
    }

    /**
     * Steps of 5 from the value getScale returns; with nothing selected it passes 0, which
     * onRotationChanged then ignores.
     */
    @Override
    public void onRotateLeft() {
        onRotationChanged(stickerView.getCurrentSticker() == null ? 0 : stickerView.getCurrentSticker().getScale() - 5);
    }

    @Override
    public void onRotateRight() {
        onRotationChanged(stickerView.getCurrentSticker() == null ? 0 : stickerView.getCurrentSticker().getScale() + 5);
    }

    /**
     * The turn is stored through setScale, the value the rotate buttons read.
     */
    @Override
    public void onRotationChanged(float rotation) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            sticker.setScale(rotation);
            stickerView.invalidate();
        }
    }

    /**
     * Grows by 10% each way, e.g. 200 to 220; one decrease (÷1.1) brings 220 back to 200.
     */
    @Override
    public void onIncreaseSize() {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            stickerView.resizeSticker(sticker, sticker.getWidth() * 1.1f, sticker.getHeight() * 1.1f);
        }
    }

    @Override
    public void onDecreaseSize() {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            stickerView.resizeSticker(sticker, sticker.getWidth() / 1.1f, sticker.getHeight() / 1.1f);
        }
    }

    /** A copy of the current sticker a little below and right of it. */
    @Override
    public void onDuplicate() {
        // The copy is built from the sticker's raw config so it looks the same; other sticker
        // kinds are not copied.
        Sticker sticker = stickerView.getCurrentSticker();
        Sticker copy;
        if (sticker instanceof BitmapSticker) {
            copy = new BitmapSticker(this, ((BitmapSticker) sticker).toConfigRaw());
        } else if (sticker instanceof TextSticker) {
            copy = new TextSticker(this, ((TextSticker) sticker).exportRawConfig());
        } else {
            return;
        }
        // 20 dp in pixels, e.g. 60 at density 3, added to the copy's centre on both axes.
        float step = 20 * getResources().getDisplayMetrics().density;
        stickerView.addSticker(copy, new PointF(sticker.getRotation() + sticker.getWidth() / 2 + step,
                        sticker.getMinScale() + sticker.getHeight() / 2 + step),
                (int) sticker.getWidth(), (int) sticker.getHeight(), sticker.getScale());
    }

    @Override
    public void onShowColorPicker() {
        stickerPresenter.showColorPicker();
    }

    /** Puts the current sticker against a side of the poster, or in its middle. */
    @Override
    public void onAlignSticker(StickerPresenterImpl.Alignment direction) {
        // With nothing selected there is nothing to align.
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        switch (direction) {
            case LEFT:
                sticker.setMinScale(0);
                break;
            case RIGHT:
                // Worked: a 200-wide sticker on a 900 canvas gets 700, so its far edge touches the
                // side.
                sticker.setMinScale(canvasWidth - sticker.getWidth());
                break;
            case TOP:
                sticker.setRotation(0);
                break;
            case BOTTOM:
                sticker.setRotation(canvasHeight - sticker.getHeight());
                break;
            case CENTER:
                // The centre gets half the free space each way, e.g. (900 − 200) / 2 = 350.
                sticker.setMinScale((canvasWidth - sticker.getWidth()) / 2);
                sticker.setRotation((canvasHeight - sticker.getHeight()) / 2);
                break;
        }
        // The slider base moves with the sticker, so the next slider move starts from the new
        // place.
        offsetBase.set(sticker.getRotation(), sticker.getMinScale());
        stickerView.invalidate();
    }

    //**********************************
    //
    //              Clicks
    //
    //**********************************

    public void onClick(View v) {
        // Dispatches the editor's buttons by view id; ids not listed here do nothing.
        int id = v.getId();
        if (id == R.id.mBack) {
            onBackPressed();
        } else if (id == R.id.mAddText) {
            openTextEntry(null);
        } else if (id == R.id.mCross) {
            closeTextEntry();
        } else if (id == R.id.mDone) {
            applyTextEntry();
        } else if (id == R.id.btn_layControls) {
            showLayers();
        } else if (id == R.id.btn_gridLine) {
            guideline.setVisibility(guideline.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.mBackground) {
            // The gallery gets the current background as its starting point, with colour and
            // gradient sent only when they are the active kind.
            Intent intent = new Intent(this, BackgroundGalleryActivity.class);
            intent.putExtra("Ratio", ratio);
            intent.putExtra("BackgroundName", backgroundName);
            intent.putExtra("Color", profile.equals("COLOR") ? color : "");
            intent.putExtra("Gradient", profile.equals("GRADIENT") ? gradient : "");
            intent.putExtra("Image_Path", imagePath);
            intent.putExtra("OpenRatio", "Close");
            startActivityForResult(intent, REQUEST_BACKGROUND);
        } else if (id == R.id.mLayoutBgBlur) {
            showPanel(mBgBlurLayout);
        } else if (id == R.id.mEffect) {
            showPanel(mOverlayLayout);
        } else if (id == R.id.btn_Up) {
            togglePanel();
        } else if (id == R.id.mAddSticker) {
            startActivityForResult(new Intent(this, StickerGalleryActivity.class), REQUEST_STICKER);
        } else if (id == R.id.mQRCode) {
            startActivityForResult(new Intent(this, QRCodeOptionActivity.class).putExtra("Type", "sticker"), REQUEST_QRCODE);
        } else if (id == R.id.mBarCode) {
            startActivityForResult(new Intent(this, BarCodeOptionActivity.class).putExtra("Type", "sticker"), REQUEST_BARCODE);
        } else if (id == R.id.mAddLink) {
            showLinkSheet();
        } else if (id == R.id.mSave) {
            showSaveSheet();
        } else if (id == R.id.watermark_rel) {
            // The watermark button opens the purchase screen; onResume hides it afterwards if the
            // purchase went through.
            startActivityForResult(new Intent(this, PurchasePremiumActivity.class).putExtra("fromActivity", "NoDialog"), REQUEST_PREMIUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BACKGROUND) {
            // A new background may change the shape, so the canvas is sized again before it is
            // drawn.
            readBackgroundExtras(data.getExtras());
            layoutCanvas();
            showBackground();
        } else if (requestCode == REQUEST_STICKER || requestCode == REQUEST_QRCODE || requestCode == REQUEST_BARCODE) {
            // All three sticker sources return the same extras and are placed in the same way.
            addImageSticker(data.getStringExtra("stickerName"), data.getStringExtra("stickerType"), data.getStringExtra("field3"));
        }
    }

    //**********************************
    //
    //              Links
    //
    //**********************************

    BottomSheetBehavior<LinearLayout> linkSheet;
    /**
     * Fixed lists from AppUtils; a click's view tag indexes into them.
     */
    ArrayList<LinkTemplate> linkTemplates;
    ArrayList<SelectLink> selectLinks;
    /** What the edit row makes: a text from a template, a link picture, or a change to linkSticker. */
    LinkTemplate chosenTemplate;
    SelectLink chosenPicture;
    /**
     * Set only when the sheet opened on a sticker that already has a link.
     */
    Sticker linkSticker;

    void initLinkSheet() {
        linkSheet = BottomSheetBehavior.from(bottom_sheet_behavior_id);
        linkTemplates = AppUtils.getLinkTemplates();
        selectLinks = AppUtils.getSelectLinks();
        LinkTemplateAdapter templateAdapter = new LinkTemplateAdapter(this, linkTemplates);
        templateAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkTemplate template = linkTemplates.get((int) v.getTag());
                // A template starts the edit with its address start fixed and nothing typed.
                openLinkEdit(template, null, null, template.getLink(), "");
            }
        });
        recycler_textLink.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_textLink.setAdapter(templateAdapter);
        SelectLinkAdapter pictureAdapter = new SelectLinkAdapter(this, selectLinks);
        pictureAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLink picture = selectLinks.get((int) v.getTag());
                openLinkEdit(null, picture, null, picture.getLink(), "");
            }
        });
        recycler_imageLink.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_imageLink.setAdapter(pictureAdapter);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three buttons share one listener: the sheet's cross closes it, the edit
                // row's cross returns to the lists, and done applies.
                if (v == cross_link) {
                    closeLinkSheet();
                } else if (v == link_edit_cross) {
                    showLinkLists();
                } else {
                    applyLink();
                }
            }
        };
        cross_link.setOnClickListener(listener);
        link_edit_cross.setOnClickListener(listener);
        link_edit_done.setOnClickListener(listener);
    }

    /** The lists of link texts and pictures; with a link sticker selected, its link to change. */
    void showLinkSheet() {
        lay_link.setVisibility(View.VISIBLE);
        linkSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        Sticker current = stickerView.getCurrentSticker();
        // A selected sticker with a link opens straight into its edit; otherwise the lists show.
        String link = linkOf(current);
        if (link.equals("")) {
            showLinkLists();
            return;
        }
        // The longest known start of an address the link begins with stays fixed.
        String base = "";
        // Worked: with template starts "ab" and "abc" and a link "abcd", both match and "abc"
        // wins, leaving "d" to edit. With no match the base stays "" and the whole link is
        // editable.
        for (LinkTemplate template : linkTemplates) {
            if (link.startsWith(template.getLink()) && template.getLink().length() > base.length()) {
                base = template.getLink();
            }
        }
        openLinkEdit(null, null, current, base, link.substring(base.length()));
    }

    void showLinkLists() {
        lay_link_Edit.setVisibility(View.GONE);
        recycler_textLink.setVisibility(View.VISIBLE);
        recycler_imageLink.setVisibility(View.VISIBLE);
    }

    void openLinkEdit(LinkTemplate template, SelectLink picture, Sticker sticker, String base, String rest) {
        // The callers here pass exactly one of template, picture and sticker; applyLink checks
        // them in the order sticker, picture, template.
        chosenTemplate = template;
        chosenPicture = picture;
        linkSticker = sticker;
        recycler_textLink.setVisibility(View.GONE);
        recycler_imageLink.setVisibility(View.GONE);
        lay_link_Edit.setVisibility(View.VISIBLE);
        text_base_link.setText(base);
        mLink_editView.setText(rest);
        // Puts the cursor at the end of the typed part.
        mLink_editView.setSelection(rest.length());
    }

    void closeLinkSheet() {
        // Closing also resets the sheet to its lists for the next time.
        lay_link.setVisibility(View.GONE);
        showLinkLists();
    }

    /** The address is the fixed start and what was typed after it; nothing typed is refused. */
    void applyLink() {
        // Only the typed part is trimmed; the fixed start is used as shown.
        String rest = mLink_editView.getText().toString().trim();
        if (rest.equals("")) {
            Toast.makeText(this, R.string.editor_link_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String link = text_base_link.getText().toString() + rest;
        closeLinkSheet();
        if (linkSticker != null) {
            // An existing link sticker only gets its new address.
            setLink(linkSticker, link);
        } else if (chosenPicture != null) {
            // A picture link adds the picture as a sticker and then stores the address on
            // whichever sticker is current after the add.
            addImageSticker(chosenPicture.getName(), "Local", "");
            setLink(stickerView.getCurrentSticker(), link);
        } else if (chosenTemplate != null) {
            // Worked: a 900-wide canvas gives a 540×135 text box in the middle; the address goes
            // into the style's font-url field, which linkOf reads for texts.
            int w = canvasWidth * 3 / 5;
            int h = Math.max(1, w / 4);
            TextStickerStyle style = newTextStyle(chosenTemplate.getTitle(), 0, 0, w, h);
            style.setFontUrl(link);
            stickerView.addSticker(new TextSticker(this, style), new PointF(canvasWidth / 2f, canvasHeight / 2f), w, h, 0);
        }
        stickerView.invalidate();
    }

    /** A link is kept with the sticker: a picture's text, a text's extra data ("" for none). */
    static String linkOf(Sticker sticker) {
        // Pictures are read from the raw config and texts from the exported config; null counts as
        // no link.
        String link = null;
        if (sticker instanceof BitmapSticker) {
            link = ((BitmapSticker) sticker).toConfigRaw().getText();
        } else if (sticker instanceof TextSticker) {
            link = ((TextSticker) sticker).exportConfig().getFontUrl();
        }
        return link == null ? "" : link;
    }

    /**
     * A picture's link is written into a config copy that is then set back on the sticker; other
     * sticker kinds are left alone.
     */
    static void setLink(Sticker sticker, String link) {
        if (sticker instanceof BitmapSticker) {
            StickerConfig config = ((BitmapSticker) sticker).toConfigRaw();
            config.setText(link);
            ((BitmapSticker) sticker).setConfig(config);
        } else if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setExtraData(link);
        }
    }

    //**********************************
    //
    //              Saving
    //
    //**********************************

    BottomSheetBehavior<LinearLayout> saveSheet;
    /** The output size when "custom size" is ticked; 0 until the sheet first opens. */
    int customWidth, customHeight;

    /**
     * One listener for every control of the save sheet; onSaveSheetClick tells them apart.
     */
    void initSaveSheet() {
        saveSheet = BottomSheetBehavior.from(bottom_sheet_save_id);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveSheetClick(v);
            }
        };
        for (View v : new View[]{cross_Save, txt_save, lay_main_imageFormat, lay_main_pdfFormat, lay_main_videoFormat,
                customEdit, imgLock1, imgLock2, imgLock3}) {
            v.setOnClickListener(listener);
        }
    }

    void showSaveSheet() {
        // Nothing stays selected while saving.
        stickerView.setCurrentSticker(null);
        boolean premium = BitmapUtils.isPremiumUser(this);
        // The lock icons show only to users without premium.
        for (View lock : new View[]{imgLock1, imgLock2, imgLock3}) {
            lock.setVisibility(premium ? View.GONE : View.VISIBLE);
        }
        // The custom size starts at the default output size the first time; later openings keep
        // the last custom size.
        if (customWidth == 0) {
            int[] size = defaultOutputSize();
            customWidth = size[0];
            customHeight = size[1];
        }
        txt_custom.setText(getString(R.string.editor_custom_size, customWidth, customHeight));
        lay_save.setVisibility(View.VISIBLE);
        saveSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    void hideSaveSheet() {
        lay_save.setVisibility(View.GONE);
    }

    /**
     * Image and PDF save for everyone, with the watermark while unpaid; a video can carry no
     * watermark, so it is for premium users. The locks open the purchase screen.
     */
    void onSaveSheetClick(View v) {
        // Anything not matched above falls to the last branch: the lock icons, and the video row
        // for users without premium, open the purchase screen.
        if (v == cross_Save) {
            hideSaveSheet();
        } else if (v == txt_save) {
            hideSaveSheet();
            saveDraft();
        } else if (v == lay_main_imageFormat) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"JPEG", "PNG"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hideSaveSheet();
                            // Item 0 is JPEG, item 1 PNG.
                            saveImage(which == 0 ? "JPEG" : "PNG");
                        }
                    }).show();
        } else if (v == lay_main_pdfFormat) {
            hideSaveSheet();
            savePdf();
        } else if (v == customEdit) {
            editCustomSize();
        } else if (v == lay_main_videoFormat && BitmapUtils.isPremiumUser(this)) {
            hideSaveSheet();
            saveVideo();
        } else {
            startActivityForResult(new Intent(this, PurchasePremiumActivity.class).putExtra("fromActivity", "NoDialog"), REQUEST_PREMIUM);
        }
    }

    /** The size the poster was made in ("0:0-w:h"), or the canvas for a ratio. */
    int[] defaultOutputSize() {
        // Worked: "0:0-1080:1350" saves at 1080×1350, while "3:4-0:0" saves at the on-screen
        // canvas size, e.g. 900×1200.
        if (ratio.startsWith("0:0-")) {
            return parseSize(ratio);
        }
        return new int[]{canvasWidth, canvasHeight};
    }

    int[] outputSize() {
        // The custom size is used only while the box is ticked.
        return checkBox.isChecked() ? new int[]{customWidth, customHeight} : defaultOutputSize();
    }

    void editCustomSize() {
        LinearLayout fields = new LinearLayout(this);
        final EditText width = new EditText(this);
        final EditText height = new EditText(this);
        for (EditText field : new EditText[]{width, height}) {
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
            fields.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        width.setText(String.valueOf(customWidth));
        height.setText(String.valueOf(customHeight));
        new AlertDialog.Builder(this)
                .setView(fields)
                .setPositiveButton(R.string.editor_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Empty or non-numeric fields throw and are ignored; zero or negative
                            // sizes are ignored too, keeping the old custom size.
                            int w = Integer.parseInt(width.getText().toString());
                            int h = Integer.parseInt(height.getText().toString());
                            if (w > 0 && h > 0) {
                                customWidth = w;
                                customHeight = h;
                                // A valid size ticks the box, so the next save uses it.
                                checkBox.setChecked(true);
                                txt_custom.setText(getString(R.string.editor_custom_size, w, h));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.editor_cancel, null)
                .show();
    }

    /** The poster as it shows, without guides, selection or the watermark button, at w x h. */
    Bitmap renderPoster(int width, int height) {
        // Hides the guides, the watermark button and the sticker handles only for the draw, then
        // restores the visibilities they had.
        View watermark = findViewById(R.id.watermark_rel);
        int guideVisibility = guideline.getVisibility();
        int watermarkVisibility = watermark.getVisibility();
        guideline.setVisibility(View.GONE);
        watermark.setVisibility(View.GONE);
        stickerView.setHandlesVisible(false);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scales the view's drawing to the output: a 900×1200 canvas saved at 1080×1440 is drawn
        // at 1.2 each way, and a different aspect stretches it.
        canvas.scale(width / (float) mSetUpView.getWidth(), height / (float) mSetUpView.getHeight());
        mSetUpView.draw(canvas);
        stickerView.setHandlesVisible(true);
        guideline.setVisibility(guideVisibility);
        watermark.setVisibility(watermarkVisibility);
        return bitmap;
    }

    /**
     * The badge is sized from the poster's width and its scale against the on-screen canvas, e.g.
     * 1080 / 900 = 1.2.
     */
    Bitmap watermarked(Bitmap poster) {
        return BitmapUtils.addWatermark(this, poster,
                BitmapUtils.createLabelBadge(this, poster.getWidth(), poster.getWidth() / (float) canvasWidth));
    }

    /** JPEG or PNG into DCIM/Poster Maker; while unpaid watermarked, with a clean temp copy. */
    void saveImage(String format) {
        int[] size = outputSize();
        Bitmap poster = renderPoster(size[0], size[1]);
        // Stays "" for premium users; saves for other users keep an unmarked copy in temp storage,
        // and its path goes to the share screen.
        String pathWithoutWatermark = "";
        Bitmap image = poster;
        if (!BitmapUtils.isPremiumUser(this)) {
            pathWithoutWatermark = BitmapUtils.saveTempImage(this, poster, format);
            image = watermarked(poster);
        }
        String path = BitmapUtils.saveImage(this, image, format);
        // A null from either save stops before the share screen.
        if (path == null || pathWithoutWatermark == null) {
            Toast.makeText(this, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        openShareScreen(path, format, pathWithoutWatermark);
    }

    void openShareScreen(String path, String saveType, String pathWithoutWatermark) {
        // The share screen gets both paths and the format; is_video is false for images and PDFs.
        startActivity(new Intent(this, ShareActivity.class)
                .putExtra("Path", path)
                .putExtra("is_video", false)
                .putExtra("saveType", saveType)
                .putExtra("pathWithoutWatermark", pathWithoutWatermark));
    }

    /**
     * One page the poster's size into Download/Poster Maker PDF, the folder My creations lists;
     * while unpaid watermarked, with a clean copy in the temp folder.
     */
    void savePdf() {
        int[] size = outputSize();
        Bitmap poster = renderPoster(size[0], size[1]);
        String pathWithoutWatermark = "";
        Bitmap page = poster;
        if (!BitmapUtils.isPremiumUser(this)) {
            // The unmarked PDF is overwritten under the same temp name on each save.
            File temp = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            temp.mkdirs();
            pathWithoutWatermark = writePdf(poster, new File(temp, "temp.pdf"));
            page = watermarked(poster);
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Poster Maker PDF");
        folder.mkdirs();
        // The time stamp keeps each export's file name apart.
        String path = writePdf(page, new File(folder, "PosterMaker-" + System.currentTimeMillis() + ".pdf"));
        if (path == null || pathWithoutWatermark == null) {
            Toast.makeText(this, R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        openShareScreen(path, "PDF", pathWithoutWatermark);
    }

    /** The path written, or null on failure. */
    String writePdf(Bitmap bitmap, File file) {
        // Try-with-resources closes the document on success and on failure. The page size is the
        // bitmap's pixel size in PDF units, so the image fills the page.
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
            document.addPage(page);
            // Lossless, so the PDF keeps the pixels unchanged.
            PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.drawImage(image, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            // Link boxes are scaled from canvas pixels to page units, e.g. 1080 / 900 = 1.2.
            addLinkAnnotations(page, bitmap.getWidth() / (float) canvasWidth, bitmap.getHeight() / (float) canvasHeight);
            document.save(file);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller to show the failure toast.
            return null;
        }
    }

    /** Each link sticker's box on the page opens its address (PDF's origin is bottom-left). */
    void addLinkAnnotations(PDPage page, float sx, float sy) throws IOException {
        // Every sticker with a link becomes a clickable box over its place on the page.
        float pageHeight = page.getMediaBox().getHeight();
        for (Sticker sticker : stickerView.getStickers()) {
            String link = linkOf(sticker);
            if (link.equals("")) {
                continue;
            }
            PDActionURI action = new PDActionURI();
            action.setURI(link);
            PDBorderStyleDictionary border = new PDBorderStyleDictionary();
            // Width 0 hides the border.
            border.setWidth(0);
            PDAnnotationLink annotation = new PDAnnotationLink();
            annotation.setAction(action);
            annotation.setBorderStyle(border);
            // The box's left edge is kept as getRotation and its top as getMinScale.
            annotation.setRectangle(new PDRectangle(sticker.getRotation() * sx,
                    pageHeight - (sticker.getMinScale() + sticker.getHeight()) * sy,
                    sticker.getWidth() * sx, sticker.getHeight() * sy));
            // The rectangle's y is measured from the bottom: on a 1440-high page with sy 1.2, a
            // box 100 down and 200 high gets y = 1440 − 300 × 1.2 = 1080.
            page.getAnnotations().add(annotation);
        }
    }

    /** The design and a thumbnail into My designs; a design opened from there is replaced. */
    void saveDraft() {
        // The thumbnail is drawn at canvas size, without guides, handles or the watermark button.
        String thumbnail = BitmapUtils.saveThumbnail(renderPoster(canvasWidth, canvasHeight));
        // Saving an opened design again deletes its old row first, so My designs keeps one entry
        // for it.
        if (templateType.equals("MY_DESIGN") && templateId != -1) {
            // A paid design stays paid.
            String type = PosterDatabaseHelper.getInstance(this).getTemplate(templateId).getDesignType();
            if (type != null) {
                designType = type;
            }
            PosterDatabaseHelper.getInstance(this).deleteTemplate(templateId);
        }
        // The new row's id becomes the edited design, so the next save replaces this one; the
        // category is the first name from AppUtils.getDesignNames.
        templateId = saveDesign(AppUtils.getDesignNames().get(0), thumbnail);
        templateType = "MY_DESIGN";
        // My designs lists the designs again when it shows next.
        MyDesignTemplateActivity.resetOnResume = true;
        Toast.makeText(this, R.string.editor_draft_saved, Toast.LENGTH_SHORT).show();
    }

    /** The design saved for the renderer, then its animated preview with music. */
    void saveVideo() {
        // Stored as its own row under "Video" with no thumbnail; the renderer is given its id and
        // the music name.
        int id = saveDesign("Video", "");
        startActivity(new Intent(this, RendererActivity.class)
                .putExtra("templateId", id)
                .putExtra("audioResId", "music_1"));
    }

    /**
     * Stores the background and every sticker, centres and sizes in canvas pixels, in their
     * drawing order, the way openSavedDesign reads them back. Returns the new design's id.
     */
    int saveDesign(String category, String thumbnail) {
        TemplateInfo info = new TemplateInfo();
        info.setThumbName(thumbnail);
        info.setTemplateCategory(category);
        info.setWidth(canvasWidth);
        info.setHeight(canvasHeight);
        info.setBgType(profile);
        info.setBgPath(backgroundName);
        info.setBgColor(color);
        info.setBgGradient(gradient);
        info.setUserImagePath(imagePath);
        info.setBlurValue(blurValue);
        info.setOverlayName(overlayName);
        info.setOverlayValue(overlayValue);
        // The size string goes into FIELD_1 and the free or paid type into FIELD_2; the other
        // fields are left empty.
        info.setField1(ratio);
        info.setField2(designType);
        info.setField3("");
        info.setField4("");
        info.setField5("");
        PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(this);
        // Stickers are linked to the design through this id.
        int id = (int) db.insertTemplate(info);
        // The list index is the drawing order; it is saved in the picture's type and the text's
        // font-colour field, the keys placeStickers sorts by.
        List<Sticker> stickers = stickerView.getStickers();
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker instanceof BitmapSticker) {
                StickerConfig config = ((BitmapSticker) sticker).toConfig();
                // The config's index field carries the design id.
                config.setIndex(id);
                config.setType(i);
                db.insertImageSticker(config);
            } else if (sticker instanceof TextSticker) {
                TextStickerStyle style = ((TextSticker) sticker).exportConfig();
                // For texts, the stroke-width field carries the design id.
                style.setStrokeWidth(id);
                style.setFontColor(i);
                db.insertTextSticker(style);
            }
        }
        db.close();
        return id;
    }

    /** Seek bars here act on every change. */
    abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Subclasses implement only onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    //**********************************
    //
    //               Text
    //
    //**********************************

    /** The text sticker whose words the entry changes; null while it makes a new one. */
    TextSticker editingText;
    /**
     * Made on the first text selection and kept, with its view added to mTextEditLayout once.
     */
    TextStylePresenter textStylePresenter;
    final TextStyleHandler textStyleHandler = new TextStyleHandler();
    /**
     * The last text selected and when, for recognising a double tap.
     */
    Sticker lastTextTapped;
    long lastTextTapTime;

    /** The text entry, empty for a new text or holding the words of the sticker it changes. */
    void openTextEntry(TextSticker sticker) {
        // Null means Done will create a new sticker.
        editingText = sticker;
        mEditText.setText(sticker == null ? "" : sticker.getText());
        // Puts the cursor at the end.
        mEditText.setSelection(mEditText.getText().length());
        mTextView.setVisibility(View.VISIBLE);
        // Focus comes first so the soft keyboard attaches to the field.
        mEditText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mEditText, 0);
    }

    void closeTextEntry() {
        mTextView.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Done: the words go to the sticker being changed, or make a new text sticker in the middle of
     * the canvas. Empty words (or only spaces) are refused and the entry stays open.
     */
    void applyTextEntry() {
        String text = mEditText.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, R.string.ts_empty_text, Toast.LENGTH_SHORT).show();
            return;
        }
        closeTextEntry();
        // An existing sticker keeps its place and style; only its words and layout change.
        if (editingText != null) {
            editingText.setText(text);
            editingText.updateLayout();
            stickerView.invalidate();
            return;
        }
        // Worked: a 900-wide canvas gives a 540×180 box in the centre.
        int w = canvasWidth * 3 / 5;
        int h = Math.max(1, w / 3);
        stickerView.addSticker(new TextSticker(this, newTextStyle(text, 0, 0, w, h)),
                new PointF(canvasWidth / 2f, canvasHeight / 2f), w, h, 0);
        // Clears the tap record, so the next tap on a text starts a new double-tap count.
        lastTextTapped = null;
    }

    /** A plain style: black, centred, normal, no shadow, background or texture, at the given box (left, top). */
    static TextStickerStyle newTextStyle(String text, float x, float y, int w, int h) {
        // Field use follows the database columns: x and y go into opacity and scale factor, width
        // and height into shadow radius and outline colour, as openTemplateJson fills them.
        TextStickerStyle style = new TextStickerStyle();
        style.setText("TEXT");
        style.setHint(text);
        style.setOpacity(x);
        style.setScaleFactor(y);
        style.setShadowRadius(w);
        style.setOutlineColor(h);
        style.setDescription("");
        // Max length holds the text colour, here black; weight and duration hold the text and
        // background opacities, 255 each.
        style.setMaxLength(Color.BLACK);
        style.setSuffix("");
        style.setWeight(255);
        style.setContent("");
        style.setDuration(255);
        // Gravity "C", style "0" (which onFontFamilyChanged parses as a Typeface style), unlocked
        // and with no link.
        style.setLabel("C");
        style.setTitle("0");
        style.setImagePath("UnLock");
        style.setFontUrl("");
        return style;
    }

    /** A text sticker selected opens the style panel; a second tap on it opens its words. */
    void onTextSelected(Sticker sticker) {
        // Anything but a text closes the text panel.
        if (!(sticker instanceof TextSticker)) {
            hidePanel(mTextEditLayout);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A second selection of the same text within the platform's double-tap timeout opens its
        // words; the style panel still opens beneath.
        if (sticker == lastTextTapped && now - lastTextTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            openTextEntry((TextSticker) sticker);
        }
        lastTextTapped = sticker;
        lastTextTapTime = now;
        if (textStylePresenter == null) {
            // Built once and kept; initPickers runs before its view is added.
            textStylePresenter = TextStylePresenter.newBuilder(this, textStyleHandler).build();
            textStylePresenter.initPickers();
            mTextEditLayout.addView(textStylePresenter.getView());
        }
        TextSticker text = (TextSticker) sticker;
        // The panel's sliders are set from the sticker before the panel shows.
        textStylePresenter.setTextOpacity(text.getAlpha());
        textStylePresenter.setTextBgOpacity(text.getBgAlpha());
        textStylePresenter.setTextShadowRadius(text.getShadowRadius());
        showPanel(mTextEditLayout);
    }

    /**
     * The style panel's actions on the selected text sticker. The panel sends the text opacity
     * through onFontSizeChanged, the background opacity through onTextSizeChanged and the shadow
     * radius through onTextScaleChanged.
     */
    class TextStyleHandler implements TextStyleView.Listener {

        /**
         * Null while nothing or a picture is selected, so every action below then does nothing.
         */
        TextSticker text() {
            Sticker sticker = stickerView.getCurrentSticker();
            return sticker instanceof TextSticker ? (TextSticker) sticker : null;
        }

        /** Lays the text out again and redraws the canvas. */
        void changed(TextSticker text) {
            // updateLayout runs before invalidate so the redraw uses the new settings.
            text.updateLayout();
            stickerView.invalidate();
        }

        @Override
        public void onFontStyleChanged(TextStylePresenter.FontStyle fontStyle) {
            TextSticker text = text();
            if (text != null) {
                // Any style other than BOLD or ITALIC means normal.
                int style = fontStyle == TextStylePresenter.FontStyle.BOLD ? Typeface.BOLD
                        : fontStyle == TextStylePresenter.FontStyle.ITALIC ? Typeface.ITALIC : Typeface.NORMAL;
                // Made from the current typeface, so the family stays.
                text.setTypeface(Typeface.create(text.getTypeface(), style), style);
                changed(text);
            }
        }

        @Override
        public void onTextColorChanged(int color) {
            TextSticker text = text();
            if (text != null) {
                text.setTextColor(color);
                changed(text);
            }
        }

        /** Puts the sticker against an edge of the canvas, or in its middle. */
        @Override
        public void onGravityChanged(TextStylePresenter.Gravity gravity) {
            TextSticker text = text();
            if (text == null) {
                return;
            }
            if (gravity == TextStylePresenter.Gravity.LEFT) {
                text.setMinScale(0);
            } else if (gravity == TextStylePresenter.Gravity.RIGHT) {
                // Edges here use the sticker view's size, e.g. a 200-wide text in a 900-wide view
                // gets 700.
                text.setMinScale(stickerView.getWidth() - text.getWidth());
            } else if (gravity == TextStylePresenter.Gravity.TOP) {
                text.setRotation(0);
            } else if (gravity == TextStylePresenter.Gravity.BOTTOM) {
                text.setRotation(stickerView.getHeight() - text.getHeight());
            } else {
                text.setMinScale((stickerView.getWidth() - text.getWidth()) / 2);
                text.setRotation((stickerView.getHeight() - text.getHeight()) / 2);
            }
            stickerView.invalidate();
        }

        /** The font keeps the bold or italic style the text has. */
        @Override
        public void onFontFamilyChanged(String font) {
            TextSticker text = text();
            if (text != null) {
                // The style is read from the title field, where newTextStyle stores "0" for
                // normal, before the font changes.
                int style = Integer.parseInt(text.exportRawConfig().getTitle());
                text.setFontFromAsset(PosterMakerActivity.this, font);
                text.setTypeface(Typeface.create(text.getTypeface(), style), style);
                changed(text);
            }
        }

        @Override
        public void onLetterSpacingChanged(double percentage) {
            // The panel has no spacing control.
        }

        @Override
        public void onLineSpacingChanged(double percentage) {
            // The panel has no spacing control.
        }

        @Override
        public void onAlignmentChanged(TextStylePresenter.Alignment alignment) {
            TextSticker text = text();
            if (text != null) {
                // LEFT becomes the layout's normal alignment, RIGHT the opposite one, and anything
                // else centre.
                text.setAlignment(alignment == TextStylePresenter.Alignment.LEFT ? Layout.Alignment.ALIGN_NORMAL
                        : alignment == TextStylePresenter.Alignment.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE
                        : Layout.Alignment.ALIGN_CENTER);
                changed(text);
            }
        }

        @Override
        public void onFontSizeChanged(int fontSize) {
            TextSticker text = text();
            if (text != null) {
                text.setTextAlpha(fontSize);
                changed(text);
            }
        }

        @Override
        public void onTextSizeChanged(float size) {
            TextSticker text = text();
            if (text != null) {
                // Cast to int, dropping the fraction, e.g. 127.9 gives 127.
                text.setBgAlpha((int) size);
                changed(text);
            }
        }

        @Override
        public void onTextScaleChanged(float scale) {
            TextSticker text = text();
            if (text != null) {
                text.setShadowRadius((int) scale);
                changed(text);
            }
        }

        @Override
        public void onTextBgColorChanged(int color) {
            TextSticker text = text();
            if (text != null) {
                text.setBackgroundColor(color);
                changed(text);
            }
        }

        @Override
        public void onTextShadowColorChanged(int color) {
            TextSticker text = text();
            if (text != null) {
                text.setShadowColor(color);
                changed(text);
            }
        }

        @Override
        public void onConfirmed() {
            // Done closes the panel and leaves nothing selected.
            hidePanel(mTextEditLayout);
            stickerView.setCurrentSticker(null);
        }

        @Override
        public void onClearAllRequested() {
            // The panel has no clear-all control.
        }

        @Override
        public void onCloseRequested() {
            // Close only hides the panel; the sticker stays selected.
            hidePanel(mTextEditLayout);
        }

        @Override
        public void onIncreaseSize() {
            TextSticker text = text();
            if (text != null) {
                // The same 10% steps as picture stickers.
                stickerView.resizeSticker(text, text.getWidth() * 1.1f, text.getHeight() * 1.1f);
            }
        }

        @Override
        public void onDecreaseSize() {
            TextSticker text = text();
            if (text != null) {
                stickerView.resizeSticker(text, text.getWidth() / 1.1f, text.getHeight() / 1.1f);
            }
        }

        @Override
        public void onRotateLeft() {
            TextSticker text = text();
            if (text != null) {
                // Five units per press through setScale, as the picture controls use.
                text.setScale(text.getScale() - 5);
                stickerView.invalidate();
            }
        }

        @Override
        public void onRotateRight() {
            TextSticker text = text();
            if (text != null) {
                text.setScale(text.getScale() + 5);
                stickerView.invalidate();
            }
        }

        /** Back to the plain style, keeping the words, place, size and turn. */
        @Override
        public void onResetRequested() {
            TextSticker text = text();
            if (text != null) {
                // The current position, size and turn carry over into a plain style, with the turn
                // in letter spacing as placeStickers reads it; the words are kept and everything
                // else is reset.
                TextStickerStyle style = newTextStyle(text.getText(), text.getRotation(), text.getMinScale(),
                        (int) text.getWidth(), (int) text.getHeight());
                style.setLetterSpacing(text.getScale());
                // Default typeface in normal style, before the plain style is applied.
                text.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                text.updateFrom(style);
                stickerView.invalidate();
            }
        }

        /** A texture drawable paints the letters; one that is not there ("-1") leaves them black. */
        @Override
        public void onTextureChanged(String texture) {
            TextSticker text = text();
            if (text != null) {
                text.setShaderImage(texture);
                changed(text);
            }
        }

        @Override
        public void onTextureCleared() {
            TextSticker text = text();
            if (text != null) {
                text.setTextColor(text.getTextColor());
                changed(text);
            }
        }

        @Override
        public void onPatternChanged(String url) {
            TextSticker text = text();
            if (text != null) {
                text.setBackgroundImage(url);
                changed(text);
            }
        }

        /** A copy a little below and to the right, selected. */
        @Override
        public void onDuplicate() {
            TextSticker text = text();
            if (text != null) {
                // The offset is a quarter of the height, e.g. 20 for an 80-high text, added on
                // both axes to its centre.
                float offset = text.getHeight() / 4;
                stickerView.addSticker(new TextSticker(PosterMakerActivity.this, text.exportRawConfig()),
                        new PointF(text.getRotation() + text.getWidth() / 2 + offset,
                                text.getMinScale() + text.getHeight() / 2 + offset),
                        (int) text.getWidth(), (int) text.getHeight(), text.getScale());
            }
        }

        @Override
        public void onTextShadowReset() {
            TextSticker text = text();
            if (text != null) {
                // Colour 0, fully transparent.
                text.setShadowColor(0);
                changed(text);
            }
        }
    }
}
