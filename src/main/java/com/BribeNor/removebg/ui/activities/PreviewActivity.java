/*
 * Loads an image named by the launching intent, optionally cuts out its subject with a segmenter,
 * and lets the user erase or restore pixels with a finger brush before saving the edited bitmap
 * and returning its path. onCreate loads stickerBitmap; only local names containing ':' go through
 * processImageAsync, which builds resultBitmap off the main thread, and displayBitmap then sets up
 * baseBitmap and maskBitmap. Touches are mapped from view to bitmap coordinates and painted onto
 * maskCanvas as paths, either clearing pixels or painting stickerBitmap back through a shader.
 * Finished strokes go into three parallel undo lists that redrawStrokes replays over baseBitmap,
 * and the oldest stroke is baked into baseBitmap once ten are held. The erase or restore mode is
 * kept only as which button's text color is white.
 */
package com.BribeNor.removebg.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.BribeNor.removebg.customview.BrushImageView;
import com.BribeNor.removebg.customview.TouchImageView;
import com.BribeNor.postermaker.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.image.ImageUtils;
import image.util.BitmapHelper;
import image.util.CircleBorderView;
import imaging.Segmenter;
import imaging.SegmenterProvider;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.editor.resources.EditorResourceIds;
import app.editor.resources.IdRes;
import app.editor.resources.StringResources;
import app.resources.ColorResources;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Every button click comes back through onClick, which tells the buttons apart by view id.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Full display width in pixels, set in onCreate; updateBrushOverlay uses it to place the
     * magnifier against the right edge.
     */
    private int screenWidth;
    private Point screenSize;
    private TextView titleView;
    private ImageView backButton;
    private ImageView selectOptionButton;
    private RelativeLayout shaderLayout;
    private RelativeLayout editParentLayout;
    private RelativeLayout parentLayout;
    private RelativeLayout editChildLayout;
    /**
     * Zoomable view that shows maskBitmap; its pan and zoom are read to turn touch points into
     * bitmap coordinates.
     */
    private TouchImageView drawingView;
    /**
     * Draws the brush circle; its offset, centerX, centerY and radius fields are written directly
     * by the update methods at the end of the class.
     */
    private BrushImageView brushView;
    /**
     * The text color of these two buttons is the brush mode: onTouch and saveStroke compare it
     * with colorWhite to decide erase or restore.
     */
    private TextView eraseButton;
    private TextView restoreButton;
    private ImageView undoButton;
    private ImageView redoButton;
    /**
     * Its progress plus 20 gives brushSize, so the 0..150 range yields brush sizes 20..170.
     */
    private SeekBar brushSizeSeekBar;
    /**
     * Despite the name, its progress becomes brushAlpha, a pixel offset subtracted from each
     * touch's Y before drawing.
     */
    private SeekBar brushAlphaSeekBar;


    /**
     * stickerBitmap is the loaded image and the restore source, resultBitmap the segmented
     * cut-out, and pendingBitmap a trimmed copy used only to test whether segmentation produced
     * anything.
     */
    Bitmap stickerBitmap, resultBitmap, pendingBitmap;
    KProgressHUD progressHud;
    String stickerName, stickerType, sourceField;
    /**
     * Mutable copy of the bitmap passed to setupBitmaps; baseBitmap is copied from it.
     */
    private Bitmap sourceCopyBitmap;
    /**
     * Size of stickerBitmap after any upscaling in onCreate; prepareResultBitmap scales the
     * segmenter input and the final mask from these.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * The bitmap being edited, shown by drawingView and saved by the select button; maskCanvas
     * draws onto it.
     */
    private Bitmap maskBitmap;
    /**
     * Layer under all live strokes: redrawStrokes starts from it, and flattenStrokes bakes the
     * oldest stroke into it so that stroke can leave the undo lists.
     */
    private Bitmap baseBitmap;
    private Canvas maskCanvas;
    /**
     * 0 when idle, 1 while a single finger draws, 2 during multi-touch pan or zoom; only mode 1
     * adds points on ACTION_MOVE.
     */
    private int touchMode;
    /**
     * The stroke being drawn, in bitmap coordinates; saveStroke hands it to undoPaths and replaces
     * it.
     */
    private Path currentPath;
    int layoutWidth, layoutHeight;
    private float touchX, touchY;
    /**
     * Points in the current stroke, counted up to maxStrokeSteps (20); once 20 are reached
     * pointLimitReached is set and a second finger no longer switches to pan and zoom.
     */
    private int strokePointCount;
    /**
     * Becomes true once any point of the stroke lands strictly inside the bitmap; only such
     * strokes are saved to history.
     */
    private boolean strokeInBounds;
    private boolean pointLimitReached;
    private int maxStrokeSteps = 20;
    /**
     * Width of the current stroke in bitmap pixels, fixed at stroke start from brushSize and the
     * zoom.
     */
    private int strokeWidth;
    /**
     * undoPaths, strokeWidths and strokeModes are parallel: index i in each describes the same
     * stroke, so every add or remove must touch all three. The redo trio follows the same rule.
     */
    private ArrayList<Path> redoPaths;
    private ArrayList<Path> undoPaths;
    private Vector<Integer> redoStrokeWidths;
    private Vector<Integer> strokeWidths;
    private Vector<Boolean> redoStrokeModes;
    private Vector<Boolean> strokeModes;
    /**
     * Cap on undoPaths; reaching it flattens and drops the oldest stroke in saveStroke.
     */
    private int maxUndoSteps;
    private float brushSize;
    /**
     * Scale applied by updateBrushOverlay to the magnifier image around the touch point.
     */
    float overlayScale;
    /**
     * Shader over stickerBitmap, created in displayBitmap; restore strokes paint with it so
     * original pixels come back, and while it is null they paint a transparent color.
     */
    BitmapShader bgShader;
    /**
     * A quarter of brushSize; updateBrushOverlay sizes the magnifier circle as 2.5 times this.
     */
    int brushRadius;
    /**
     * Which top corner the magnifier sits in; updateBrushOverlay flips it when the finger nears
     * that side.
     */
    private boolean leftSide;
    private boolean drawFlag;
    private CircleBorderView brushOverlay;
    String cachedPath, cachedName;
    /**
     * Vertical offset in pixels, 0..350 from its seek bar, so the stroke lands above the finger
     * where the brush circle is drawn.
     */
    private int brushAlpha;
    private ActivityResultLauncher<Intent> changeBgLauncher;
    private ActivityResultRegistry activityResultRegistry;
    /**
     * Subscription of the running segmentation; onDestroy disposes it so the callbacks don't reach
     * a finished activity.
     */
    private Disposable imageDisposable;

    /**
     * All six history lists start empty, so undo() and redo() do nothing before the first stroke.
     */
    public PreviewActivity() {
        touchMode = 0;
        maxUndoSteps = 10;
        brushAlpha = 0;
        overlayScale = 1.0f;
        brushSize = 70f;
        brushOverlay = null;
        leftSide = true;
        drawFlag = false;
        cachedPath = "";
        cachedName = "";
        stickerName = "";
        sourceField = "";
        undoPaths = new ArrayList<Path>();
        redoPaths = new ArrayList<Path>();
        strokeWidths = new Vector<Integer>();
        redoStrokeWidths = new Vector<Integer>();
        strokeModes = new Vector<Boolean>();
        redoStrokeModes = new Vector<Boolean>();
    }

    /**
     * Called on ACTION_UP for an in-bounds stroke. With ten strokes held, the eleventh first bakes
     * stroke 0 into baseBitmap and drops index 0 from all three lists, leaving nine, then appends
     * to make ten again.
     */
    private void saveStroke() {
        if (undoPaths.size() >= maxUndoSteps) {
            flattenStrokes();
            // remove head to make room
            undoPaths.remove(0);
            strokeWidths.remove(0);
            strokeModes.remove(0);
        }

        // The first entry turns undo on and redo off; startStroke has already cleared the redo
        // lists.
        if (undoPaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
            undoButton.setImageResource(EditorResourceIds.ic_undo1);
            redoButton.setImageResource(EditorResourceIds.ic_redo);
        }

        // Width is stored per stroke because brush size and zoom may change between strokes, and
        // replays need the width each was drawn with.
        strokeWidths.add(strokeWidth);
        // true for a restore stroke, so a replay draws it the same way
        strokeModes.add(restoreButton.getCurrentTextColor() == ContextCompat.getColor(this, ColorResources.colorWhite));
        // add stroke to undo history
        undoPaths.add(currentPath);

        // clear current stroke
        currentPath = new Path();
    }


    /**
     * onImageReady treats a null pendingBitmap as failed segmentation, which happens at least
     * whenever resultBitmap is null.
     */
    private void createPendingBitmap() {
        if (resultBitmap != null) {
            pendingBitmap = BitmapHelper.getInstance().cropTransparent(resultBitmap);
        }
    }



    /**
     * Looks in the app's external Pictures/Stickers folder, creating it when missing and then
     * returning false. Each file's full path is compared with the name, so a match needs
     * stickerName to be that exact path.
     */
    private boolean isStickerCached(String stickerName) {
        File cache = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

        if (!cache.exists()) {
            cache.mkdirs();

        } else {
            File[] files = cache.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (stickerName.equals(files[i].getPath())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * SRC with a transparent color replaces every pixel under the stroke with a fully clear one,
     * cutting it out of maskBitmap. The whole growing path is drawn again on each move, which
     * gives the same result as drawing it once.
     */
    private void eraseStroke() {
        // Set up the paint with which to draw.
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // Paint to the display and draw buffer
        maskCanvas.drawPath(currentPath, paint);

        drawingView.invalidate();
    }

    /**
     * SRC_OVER with a shader over stickerBitmap paints the original image's pixels back under the
     * stroke, taking each pixel from the same coordinates in stickerBitmap.
     */
    private void restoreStroke() {

        // Set up the paint with which to draw.
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        if (bgShader != null) {
            paint.setShader(bgShader);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        paint.setStyle(Paint.Style.STROKE);

        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // Paint to the display and draw buffer
        maskCanvas.drawPath(currentPath, paint);

        drawingView.invalidate();
    }

    /**
     * Saves a bitmap off the main thread with the progress HUD shown; on success returns the file
     * path to the caller and closes the activity.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        private Bitmap bitmap;

        SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (bitmap != null) {
                return saveSticker(bitmap);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            progressHud.dismiss();
            // An empty path, from a null bitmap, only hides the HUD and keeps the activity open.
            if (!path.equals("")) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("imagePath", path);
                returnIntent.putExtra("stickerType", "Local");
                returnIntent.putExtra("field3", "editImage");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHud.show();
        }
    }


    /**
     * Initializes the shared segmenter on a background thread; the returned flag is not read here.
     */
    private class InitTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return SegmenterProvider.getSegmenter().init(PreviewActivity.this);
        }
    }

    private void showError(Throwable throwable) {
        // Appending an empty string makes a null message show as the text "null" rather than fail.
        Toast.makeText(this, throwable.getMessage() + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * prepareCanvasBitmaps runs on an I/O thread and its outcome is handled on the main thread;
     * the HUD stays up until onImageReady or onImageError hides it.
     */
    private void processImageAsync() {
        progressHud.show();
        imageDisposable = Single.fromCallable(this::prepareCanvasBitmaps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageReady, this::onImageError);
    }

    /**
     * Shrinks the image so its longer side matches the segmenter's input size, segments it, and
     * scales the result back into a mask. With an input size of 512 and a 2000×1000 image,
     * scaleFactor is 0.256 and the input is 512×256. Each intermediate bitmap is recycled as soon
     * as the next is made.
     */
    private void prepareResultBitmap() {
        Segmenter manager = SegmenterProvider.getSegmenter();

        float scaleFactor = (float) manager.getInputSize() / Math.max(imageWidth, imageHeight);
        int scaledWidth = Math.round(imageWidth * scaleFactor);
        int scaledHeight = Math.round(imageHeight * scaleFactor);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(stickerBitmap, scaledWidth, scaledHeight, true);
        Bitmap segmentedBitmap = manager.segment(scaledBitmap);

        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }

        // A null segmentation leaves resultBitmap null, which onImageReady reports as an unusable
        // image.
        if (segmentedBitmap != null) {
            // Cuts the centered scaledWidth×scaledHeight region out of the output; a 512×512
            // output for a 512×256 input gives offsets (0, 128).
            Bitmap croppedSegmentation = Bitmap.createBitmap(
                    segmentedBitmap,
                    (segmentedBitmap.getWidth() - scaledWidth) / 2,
                    (segmentedBitmap.getHeight() - scaledHeight) / 2,
                    scaledWidth,
                    scaledHeight
            );

            if (!segmentedBitmap.isRecycled()) {
                segmentedBitmap.recycle();
            }

            Bitmap blurredMask = BitmapHelper.getInstance().blur(croppedSegmentation, this);
            if (croppedSegmentation != null && !croppedSegmentation.isRecycled()) {
                croppedSegmentation.recycle();
            }

            // The blurred mask goes back to full image size so applyMask can pair it pixel for
            // pixel with stickerBitmap.
            Bitmap mask = Bitmap.createScaledBitmap(blurredMask, imageWidth, imageHeight, true);
            if (blurredMask != null && !blurredMask.isRecycled()) {
                blurredMask.recycle();
            }

            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
                resultBitmap = null;
            }

            resultBitmap = BitmapHelper.getInstance().applyMask(stickerBitmap, mask);
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }
        } else {
            resultBitmap = null;
        }
    }

    /**
     * Must run after bindViews, since setupBrushControls attaches listeners to drawingView and the
     * seek bars.
     */
    private void initDrawingState() {
        currentPath = new Path();

        screenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(screenSize);

        setupBrushControls();
    }

    /**
     * Fits the container to the bitmap's aspect ratio once the next layout pass has measured it;
     * the listener removes itself so it runs once. A 1080×1500 container with a 2000×1000 bitmap
     * gives 1080×540; with 1000×2000 the height 2160 exceeds 1500, so it becomes 750×1500.
     */
    private void fitLayoutToBitmap(final Bitmap bitmap) {
        editChildLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        editChildLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        layoutHeight = editChildLayout.getHeight();
                        layoutWidth = editChildLayout.getWidth();

                        if (bitmap != null) {
                            float aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                            int width = layoutWidth;
                            int height = (int) (width / aspectRatio);

                            if (height > layoutHeight) {
                                height = layoutHeight;
                                width = (int) (height * aspectRatio);
                            }

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editChildLayout.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            editChildLayout.setLayoutParams(params);
                            editChildLayout.invalidate();
                        }
                    }
                });
    }

    /**
     * Registers under the key "changeBg" through the activity's registry; a result arriving
     * through this launcher goes to onChangeBgResult.
     */
    private void registerChangeBgLauncher() {
        changeBgLauncher = activityResultRegistry.register(
                "changeBg",
                new ActivityResultContracts.StartActivityForResult(),
                this::onChangeBgResult
        );
    }

    private void startInitTask() {
        new InitTask().execute((Void) null);
    }

    private void initProgressHud() {
        progressHud = BitmapHelper.getInstance().createProgressHud(this);
    }

    /**
     * Also adds a CircleBorderView filling shaderLayout, which updateBrushOverlay uses as the
     * magnifier. The six buttons all send clicks to onClick.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(IdRes.tvTitle);
        backButton = (ImageView) findViewById(IdRes.ivPreviewBack);
        selectOptionButton = (ImageView) findViewById(IdRes.ivSelectOption);
        shaderLayout = (RelativeLayout) findViewById(IdRes.ivShader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shaderLayout.getLayoutParams();
        brushOverlay = new CircleBorderView(this);
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        brushOverlay.setLayoutParams(newParams);
        shaderLayout.addView(brushOverlay);
        editParentLayout = (RelativeLayout) findViewById(IdRes.editParentLayout);
        parentLayout = (RelativeLayout) findViewById(IdRes.parentL);
        editChildLayout = (RelativeLayout) findViewById(IdRes.editChildLayout);
        drawingView = (TouchImageView) findViewById(IdRes.drawingImageView);
        brushView = (BrushImageView) findViewById(IdRes.brushContainingView);
        eraseButton = (TextView) findViewById(IdRes.tvErase);
        restoreButton = (TextView) findViewById(IdRes.tvRestore);
        undoButton = (ImageView) findViewById(IdRes.ivUndo);
        redoButton = (ImageView) findViewById(IdRes.ivRedo);
        brushSizeSeekBar = (SeekBar) findViewById(IdRes.seekBarBrushSize);
        brushAlphaSeekBar = (SeekBar) findViewById(IdRes.seekBarBrushAlpha);

        backButton.setOnClickListener(this);
        selectOptionButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    /**
     * Starting progress 50 stands for the default brushSize 70, and brushRadius starts at (70 -
     * 20) / 4 = 12 until updateBrushPosition or updateBrushSize sets it to brushSize / 4.
     */
    private void setupBrushControls() {
        drawingView.setOnTouchListener(new CanvasTouchListener());
        brushSizeSeekBar.setMax(150);
        brushSizeSeekBar.setProgress((int) brushSize - 20);
        brushRadius = (int) (((brushSize - 20) / 2) / 2);
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());

        brushAlphaSeekBar.setMax(350);
        brushAlphaSeekBar.setProgress(brushAlpha);
        brushAlphaSeekBar.setOnSeekBarChangeListener(new BrushAlphaListener());
    }

    /**
     * Runs on the I/O thread. The constant result only gives the Single a value to emit;
     * onImageReady ignores it.
     */
    private Boolean prepareCanvasBitmaps() {
        prepareResultBitmap();
        createPendingBitmap();
        return false;
    }

    /**
     * pendingBitmap only tells whether anything was segmented, so it is recycled once checked and
     * resultBitmap is displayed. Without it the user is told to pick another image and sent back.
     */
    private void onImageReady(Boolean ignored) {
        if (pendingBitmap == null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            Toast.makeText(this, getString(StringResources.select_another), Toast.LENGTH_SHORT).show();
            if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
                pendingBitmap.recycle();
                pendingBitmap = null;
            }
            onBackPressed();
            return;
        } else if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
            pendingBitmap.recycle();
            pendingBitmap = null;
        }

        displayBitmap(resultBitmap);
    }

    private void onImageError(Throwable throwable) {
        progressHud.dismiss();
        showError(throwable);
    }

    /**
     * Returns the "imgPath" extra from the launched screen; a cancelled result or a missing intent
     * changes nothing.
     */
    private void onChangeBgResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                returnResult(data.getStringExtra("imgPath"));
            }
        }
    }

    /**
     * Appends one touch point to currentPath in bitmap coordinates: subtract the brush offset from
     * Y, then subtract the image transform and divide by the zoom. A touch at (600, 900) with
     * offset 100, transform (50, 100) and zoom 2 becomes (275, 350).
     */
    private void addLinePoint(Bitmap baseBitmap, float touchX, float touchY) {
        // Add a point (to the current stroke) for the specified drawing view at the specified coordinates
        if (strokePointCount < maxStrokeSteps) {
            // Count the points in this stroke
            strokePointCount++;

            // Check if we have reached the max
            if (strokePointCount == maxStrokeSteps) {
                pointLimitReached = true;
            }
        }

        float imageZoom = getImageZoom();
        touchY = touchY - brushAlpha;

        // Translate view co-ordinates into bitmap co-ordinates based on the image's
        // pan and zoom
        PointF imageTransform = getImageTransform();
        touchX = (touchX - imageTransform.x) / imageZoom;
        touchY = (touchY - imageTransform.y) / imageZoom;

        // Check if the stroke is within the image area
        int x = (int) touchX;
        int y = (int) touchY;
        if (!strokeInBounds) {
            // The test is strict, so a stroke touching only row or column 0 or the far edges is
            // never marked in bounds.
            if (x > 0 && x < baseBitmap.getWidth()
                    && y > 0 && y < baseBitmap.getHeight()) {

                strokeInBounds = true;
            }
        }

        currentPath.lineTo(x, y);

    }

    /**
     * One finger draws; two or more pan and zoom drawingView, unless 20 points were already laid,
     * in which case drawing continues.
     */
    private class CanvasTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int action = event.getAction();

            if (event.getPointerCount() == 1 || pointLimitReached) {
                // Single finger touch - draw with the brush

                if (action == MotionEvent.ACTION_DOWN) {
                    strokeInBounds = false;

                    // The down event also goes to drawingView so it sees the start of a gesture
                    // that may turn into pan or zoom.
                    drawingView.onTouchEvent(event);
                    touchMode = 1;

                    strokePointCount = 0;
                    pointLimitReached = false;
                    startStroke(event.getX(), event.getY());

                    updateBrushPosition(event.getX(), event.getY());
                    updateBrushOverlay(event.getX(), event.getY(), event.getRawX(), event.getRawY(), true);
                } else if (action == MotionEvent.ACTION_MOVE) {

                    if (touchMode == 1) {
                        touchX = event.getX();
                        touchY = event.getY();

                        updateBrushPosition(touchX, touchY);
                        addLinePoint(maskBitmap, touchX, touchY);

                        // The whole path is redrawn in the mode whose button text is white; if
                        // neither is, points are still recorded but nothing is painted.
                        if (eraseButton.getCurrentTextColor() == ContextCompat.getColor(PreviewActivity.this, ColorResources.colorWhite)) {
                            eraseStroke();
                        } else if (restoreButton.getCurrentTextColor() == ContextCompat.getColor(PreviewActivity.this, ColorResources.colorWhite)) {
                            restoreStroke();
                        }
                    }

                    updateBrushOverlay(event.getX(), event.getY(), event.getRawX(), event.getRawY(), true);

                    int width = maskCanvas.getWidth();
                    int height = maskCanvas.getHeight();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {

                    updateBrushOverlay(event.getX(), event.getY(), event.getRawX(), event.getRawY(), false);

                    // Strokes never inside the image are dropped here but remain drawn on
                    // maskCanvas until the next redrawStrokes.
                    if (touchMode == 1) {
                        if (strokeInBounds) {
                            // If the line is within the image area add it to the drawing list

                            // Check if we need to flatten the strokes.
                            saveStroke();

                        }
                    }

                    pointLimitReached = false;
                    strokePointCount = 0;
                    touchMode = 0;
                }

            } else {
                // Multi touch, so no drawing - check for pan and zoom
                if (strokePointCount > 0) {
                    // Points have been laid down, so redo everything
                    redrawStrokes();

                    // Discard the current stroke
                    currentPath.reset();

                    strokePointCount = 0;
                }

                drawingView.onTouchEvent(event);
                // Mode 2 keeps later single-finger moves from drawing until a fresh ACTION_DOWN
                // sets mode 1 again.
                touchMode = 2;
            }
            // Up events end any mode, whichever branch handled them.
            if ((action == MotionEvent.ACTION_UP)
                    || (action == MotionEvent.ACTION_POINTER_UP)) {
                touchMode = 0;
            }
            return true;
        }
    }

    /**
     * Shares the file through the FileProvider whose authority is the package name plus
     * ".fileProvider", and also passes the raw path as "imgPath".
     */
    private void returnResult(String imgPath) {
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(imgPath));
        Intent returnIntent = new Intent();
        returnIntent.setData(imageUri);
        returnIntent.putExtra("imgPath", imgPath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * A new stroke starts a new branch of history, so the redo lists are cleared before anything
     * is drawn.
     */
    private void startStroke(float x, float y) {

        // Start a new stroke for the specified drawing view at the specified coordinates

        // Get current image zoom
        float imageZoom = getImageZoom();

        y = y - brushAlpha;

        // Clear any redo history
        if (redoPaths.size() > 0) {
            clearRedoHistory();
        }

        // Translate view co-ordinates into bitmap co-ordinates based on the image's
        // pan and zoom
        PointF imageTransform = getImageTransform();
        x = (x - imageTransform.x) / imageZoom;
        y = (y - imageTransform.y) / imageZoom;

        currentPath.moveTo((int) x, (int) y);

        // Set stroke brush width based on zoom
        strokeWidth = (int) (brushSize / imageZoom);
    }

    private String saveSticker(Bitmap bitmap) {
        return BitmapHelper.getInstance().saveSticker(this, bitmap);
    }

    /**
     * bgShader is created over stickerBitmap, the unsegmented image, with CLAMP, so restore
     * strokes past an edge take that edge's pixels.
     */
    private void displayBitmap(Bitmap bitmap) {
        setupBitmaps(bitmap);
        brushView.setVisibility(View.VISIBLE);

        bgShader = new BitmapShader(stickerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * Builds a magnifier: copies maskBitmap into a new bitmap on every call, rotated against
     * drawingView's rotation and then again unrotated, and hands it as a shader to brushOverlay.
     */
    private void updateBrushOverlay(float touchX, float touchY, float absoluteX, float absoluteY, boolean status) {
        touchY = touchY - brushAlpha;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        Bitmap emptyBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(emptyBitmap);

        Matrix matrix = new Matrix();
        matrix.setRotate(-drawingView.getRotation(),
                maskBitmap.getWidth() / 2,
                maskBitmap.getHeight() / 2);

        if (maskBitmap != null) {
            imageCanvas.drawBitmap(maskBitmap, matrix, paint);
        }
        imageCanvas.drawBitmap(maskBitmap, 0, 0, paint);

        if (brushOverlay != null) {
            Paint brushPaint = new Paint();

            // The side flips only while the finger is within the top 300 dp: within 180 dp of the
            // left edge the magnifier moves right, within 180 dp of the right edge it moves left,
            // otherwise it stays.
            if (absoluteY < dpToPx(this, 300)) {
                if (absoluteX < dpToPx(this, 180)) {
                    leftSide = false;
                }
                if (absoluteX > screenWidth - dpToPx(this, 180)) {
                    leftSide = true;
                }
            }
            BitmapShader shader = new BitmapShader(emptyBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            brushPaint.setShader(shader);

            Matrix shaderMatrix = new Matrix();
            // Scales about the touch point, then moves that point to the magnifier's center, 75 dp
            // from the top and from the chosen side.
            shaderMatrix.postScale(overlayScale * 1.0f, overlayScale * 1.0f, touchX, touchY);

            if (leftSide) {
                shaderMatrix.postTranslate(-(touchX - (int) dpToPx(this, 75)), -(touchY - (int) dpToPx(this, 75)));
            } else {
                shaderMatrix.postTranslate(-(touchX - (screenWidth - (int) dpToPx(this, 75))), -(touchY - (int) dpToPx(this, 75)));
            }

            shader.setLocalMatrix(shaderMatrix);

            brushOverlay.setStyle(brushPaint, (int) (brushRadius * 2.5), status, leftSide, drawFlag, drawingView.getRotation());
        }
    }

    /**
     * At 440 dpi the factor is 2.75, so 75 dp becomes 206.25 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * (metrics.densityDpi / 160f);
    }

    public PointF getImageTransform() {
        return drawingView.getTransForm();

    }

    public float getImageZoom() {
        return drawingView.getCurrentZoom();
    }

    private class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int brushLevel, boolean fromUser) {
            // Progress 0..150 becomes a brush size of 20..170.
            brushSize = brushLevel + 20f;
            updateBrushSize();
        }

        public void onStartTrackingTouch(SeekBar seek) {
            // Required by interface
        }

        public void onStopTrackingTouch(SeekBar seek) {
            // Required by interface
        }
    }

    private class BrushAlphaListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int alpha, boolean fromUser) {
            // Moves the brush circle by the change in offset, so it stays where strokes will land.
            brushAlpha = alpha;
            updateBrushOffset();
        }

        public void onStartTrackingTouch(SeekBar seek) {
            // Required by interface
        }

        public void onStopTrackingTouch(SeekBar seek) {
            // Required by interface
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so its inflation interceptors apply to this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Draws only index 0, the oldest stroke, into baseBitmap with the same paint redrawStrokes
     * uses; saveStroke calls it before removing that index, so the stroke survives without a
     * history entry.
     */
    public void flattenStrokes() {

        // Create a Canvas object for drawing on
        Canvas canvas = new Canvas(baseBitmap);

        // Draw the oldest stroke into the base bitmap
        for (int i = 0; i < 1; i++) {

            int strokeWidth = strokeWidths.get(i).intValue();

            // Set up the paint with which to draw.
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);

            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // A restore stroke paints the loaded image back, as restoreStroke does.
            if (strokeModes.get(i) && bgShader != null) {
                paint.setAlpha(255);
                paint.setShader(bgShader);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            paint.setStrokeWidth(strokeWidth);

            // Paint to the display
            canvas.drawPath(undoPaths.get(i), paint);
        }
    }

    /**
     * Rebuilds maskBitmap from scratch: clear, draw baseBitmap, then replay every saved stroke in
     * order. Order matters because later erase and restore strokes overwrite earlier ones where
     * they overlap.
     */
    public void redrawStrokes() {
        // Clear the canvas
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(baseBitmap, 0, 0, null);

        // Draw all strokes for the drawing view
        for (int i = 0; i < undoPaths.size(); i++) {

            int strokeWidth = strokeWidths.get(i).intValue();

            // Set up the paint with which to draw.
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);

            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // A restore stroke paints the loaded image back, as restoreStroke does.
            if (strokeModes.get(i) && bgShader != null) {
                paint.setAlpha(255);
                paint.setShader(bgShader);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            paint.setStrokeWidth(strokeWidth);

            // Paint to the display
            maskCanvas.drawPath(undoPaths.get(i), paint);
        }

        drawingView.invalidate();
    }

    /**
     * Moves the newest redo entry back to the end of the undo lists, disabling redo when it was
     * the last one, then redraws.
     */
    public void redo() {
        int size = redoPaths.size();
        if (size != 0) {
            if (size == 1) {
                redoButton.setEnabled(false);
                redoButton.setImageResource(EditorResourceIds.ic_redo);
            }
            size--;
            // add redo path to undo history
            undoPaths.add(redoPaths.remove(size));
            strokeWidths.add(redoStrokeWidths.remove(size));
            strokeModes.add(redoStrokeModes.remove(size));

            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
                undoButton.setImageResource(EditorResourceIds.ic_undo1);

            }

            redrawStrokes();
        }
    }


    /**
     * Moves the newest stroke to the redo lists and redraws without it; strokes already flattened
     * into baseBitmap can't be undone.
     */
    public void undo() {
        int size = undoPaths.size();
        if (size != 0) {
            if (size == 1) {
                undoButton.setEnabled(false);
                undoButton.setImageResource(EditorResourceIds.ic_undo);
            }

            size--;
            // move last path to redo history
            redoPaths.add(undoPaths.remove(size));
            redoStrokeWidths.add(strokeWidths.remove(size));
            redoStrokeModes.add(strokeModes.remove(size));
            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
                redoButton.setImageResource(EditorResourceIds.ic_redo1);
            }

            redrawStrokes();

        }
    }

    /**
     * Empties both histories and greys out both buttons; setupBitmaps calls it because old paths
     * belong to the previous bitmap.
     */
    public void clearHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        undoButton.setImageResource(EditorResourceIds.ic_undo);
        redoButton.setImageResource(EditorResourceIds.ic_redo);

        undoPaths.clear();
        strokeWidths.clear();
        strokeModes.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoStrokeModes.clear();
    }

    public void clearRedoHistory() {
        redoButton.setEnabled(false);
        redoButton.setImageResource(EditorResourceIds.ic_redo);

        redoPaths.clear();
        redoStrokeWidths.clear();
        redoStrokeModes.clear();
    }


    /**
     * Replaces all editing bitmaps for a new image: frees the old ones, makes a mutable copy,
     * builds baseBitmap and a maskBitmap painted from it, and shows maskBitmap in drawingView.
     */
    public void setupBitmaps(Bitmap destBitmap) {
        if (sourceCopyBitmap != null && !sourceCopyBitmap.isRecycled()) {
            sourceCopyBitmap.recycle();
            sourceCopyBitmap = null;
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        maskCanvas = null;

        sourceCopyBitmap = destBitmap.copy(destBitmap.getConfig(), true);
        fitLayoutToBitmap(sourceCopyBitmap);

        // Centers the brush on the container's current size; fitLayoutToBitmap only resizes the
        // container after the next layout pass.
        int posX = (editChildLayout.getWidth() / 2);
        int posY = (editChildLayout.getHeight() / 2);
        updateBrushPosition(posX, posY);

        baseBitmap = sourceCopyBitmap.copy(Bitmap.Config.ARGB_8888, true);

        maskBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawBitmap(baseBitmap, 0, 0, null);

        drawingView.setImageBitmap(maskBitmap);
        drawingView.setZoom(1.0f);

        // Zoom is reset to 1 and history cleared, so saved paths never refer to a different
        // bitmap.
        clearHistory();

        drawingView.setPan(false);
        brushView.invalidate();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.ivPreviewBack) {
            onBackPressed();
        } else if (view.getId() == IdRes.ivSelectOption) {
            // Saves maskBitmap as edited, including erased areas as transparent pixels.
            SaveImageTask saveImageTask = new SaveImageTask(maskBitmap);
            saveImageTask.execute();
        } else if (view.getId() == IdRes.tvErase) {
            // Swapping text colors is what switches the mode, since onTouch and saveStroke read
            // the color.
            eraseButton.setBackgroundResource(R.drawable.button_border1);
            eraseButton.setTextColor(ContextCompat.getColor(this, ColorResources.colorWhite));

            restoreButton.setBackgroundResource(R.drawable.button_border);
            restoreButton.setTextColor(ContextCompat.getColor(this, ColorResources.gray_color));

        } else if (view.getId() == IdRes.tvRestore) {
            eraseButton.setBackgroundResource(R.drawable.button_border);
            eraseButton.setTextColor(ContextCompat.getColor(this, ColorResources.gray_color));

            restoreButton.setBackgroundResource(R.drawable.button_border1);
            restoreButton.setTextColor(ContextCompat.getColor(this, ColorResources.colorWhite));
        } else if (view.getId() == IdRes.ivUndo) {
            undo();
        } else if (view.getId() == IdRes.ivRedo) {
            redo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        activityResultRegistry = getActivityResultRegistry();
        // Only screenWidth is kept from these metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        bindViews();
        initProgressHud();
        startInitTask();
        initDrawingState();
        registerChangeBgLauncher();

        // Target size for loading: the display width and the height less 110 dp; the longer side
        // caps how large a bitmap is decoded.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels - (int) ImageUtils.dpToPx(this, 110f);

        Bundle dataBundle = getIntent().getExtras();

        if (dataBundle != null) {
            try {
                stickerName = dataBundle.getString("stickerName");
                stickerType = dataBundle.getString("stickerType");
                sourceField = dataBundle.getString("field3");

                try {

                    // Unless the "field3" extra is "editImage", the "stickerType" extra chooses
                    // the loader; "editImage" loads stickerName as a content Uri.
                    if (!sourceField.equals("editImage")) {
                        if (stickerType.equals("Local") && stickerName.contains(":")) {
                            stickerBitmap = ImageUtils.cropBitmap(this, stickerName);
                        } else if (stickerType.equals("Local")) {
                            int size = Math.max(width, height);
                            stickerBitmap = ImageUtils.loadDecryptedBitmap(this, stickerName, size);
                        } else if (stickerType.equals("Server")) {
                            // A server image is loaded only when isStickerCached finds it;
                            // otherwise stickerBitmap stays null and the activity closes below.
                            if (isStickerCached(stickerName)) {
                                int size = Math.max(width, height);
                                stickerBitmap = ImageUtils.loadEncodedFileBitmap(this, stickerName, size);
                            }
                        } else {

                            int placeholderResId = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                            stickerBitmap = BitmapFactory.decodeResource(getResources(), placeholderResId);
                        }
                    } else {

                        int size = Math.max(width, height);

                        stickerBitmap = ImageUtils.loadScaledBitmapFromUri(Uri.parse(stickerName), this, size);
                    }

                } catch (Exception | Error e) {

                    int placeholderResId = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                    stickerBitmap = BitmapFactory.decodeResource(getResources(), placeholderResId);
                }

                if (stickerBitmap == null) {
                    Toast.makeText(PreviewActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Only an image smaller than the target in both dimensions goes through fitBitmap;
                // larger ones keep their size.
                if (stickerBitmap.getWidth() < width && stickerBitmap.getHeight() < height) {
                    stickerBitmap = ImageUtils.fitBitmap(stickerBitmap, width, height);
                }
                imageHeight = stickerBitmap.getHeight();
                imageWidth = stickerBitmap.getWidth();

                // Only local names containing ':' are segmented; every other image is edited as
                // loaded.
                if (stickerType.equals("Local") && stickerName.contains(":")) {
                    processImageAsync();
                } else {
                    displayBitmap(stickerBitmap);
                }

            } catch (Exception | Error e) {
                e.printStackTrace();
                Toast.makeText(PreviewActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the loaded and segmented bitmaps with the activity. A segmentation still running
        // reads them, so it is only cut off from the screen and they are left to the collector.
        boolean segmenting = imageDisposable != null && !imageDisposable.isDisposed();
        if (imageDisposable != null) {
            imageDisposable.dispose();
            imageDisposable = null;
        }
        cachedPath = "";
        cachedName = "";
        if (!segmenting && stickerBitmap != null && !stickerBitmap.isRecycled()) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (!segmenting && resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        // cachedPath and cachedName are reset to empty strings before the base class tears the
        // activity down.
        super.onDestroy();
    }

    /**
     * Stores the current offset so updateBrushOffset can later move the circle by the difference.
     * brushSize 70 gives radius 35 and brushRadius 17.
     */
    public void updateBrushPosition(float w, float h) {
        brushView.offset = brushAlpha;
        brushView.centerX = w;
        brushView.centerY = h;
        brushView.radius = (brushSize / 2);
        brushRadius = (int) ((brushSize / 2) / 2);
        brushView.invalidate();
    }

    /**
     * Going from offset 0 to 100 moves the circle's center down by 100 px.
     */
    public void updateBrushOffset() {
        float deltaAlpha = brushAlpha - brushView.offset;
        brushView.centerY = brushView.centerY + deltaAlpha;
        brushView.offset = brushAlpha;
        brushView.invalidate();
    }

    /**
     * Changes only the circle's size; its center stays put until the next touch.
     */
    public void updateBrushSize() {
        brushView.radius = (brushSize / 2);
        brushRadius = (int) ((brushSize / 2) / 2);
        brushView.invalidate();
    }


}
