/*
 * Shows the first page of a PDF file as a bitmap. setSource opens the file with PdfBox.
 * startRendering or attaching to a window then starts a RenderTask, which renders page 0 off the
 * main thread, scales it to the requested size, hands it to setImageBitmap and closes the
 * document. loadState, shared with the task, stops a second render while one runs or after one has
 * finished. Detaching before completion cancels the task so a later attach starts over. Load or
 * render failures show the error drawable.
 */
package com.BribeNor.postermaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.BribeNor.postermaker.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;

import app.imageutil.BitmapUtils;
import app.imageutil.TaskState;

public class DynamicPdfView extends AppCompatImageView {
    /**
     * Open between setSource and the end of a render; null after a failed load or once the page is
     * shown.
     */
    PDDocument document;
    private RenderTask renderTask;
    private Context context;

    private TaskState loadState;
    private String filePath;
    private int pageWidth, pageHeight;


    public DynamicPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadState = TaskState.INITIALIZED;
        document = null;
        renderTask = new RenderTask();
        filePath = "";
    }

    /**
     * Closes any earlier document first; on failure document stays null, which stops
     * onAttachedToWindow from rendering. The context is kept for loading the error drawable.
     */
    public void setSource(Context context, int width, int height, String filePath) {
        this.context = context;
        this.pageWidth = width;
        this.pageHeight = height;
        this.filePath = filePath;
        try {
            if (document != null) {
                document.close();
            }
            document = PDDocument.load(new File(filePath));
        } catch (Exception e) {
            document = null;
            e.printStackTrace();
        }

    }

    public void startRendering() {
        if (loadState != TaskState.ISRUNNING && loadState != TaskState.COMPLETE) {
            // A new task each time, since an AsyncTask instance can be executed only once.
            renderTask = new RenderTask();
            renderTask.execute();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (document == null) {
            return;
        }

        if (loadState != TaskState.ISRUNNING && loadState != TaskState.COMPLETE) {
            renderTask = new RenderTask();
            renderTask.execute();

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (document == null) {
            return;
        }
        if (loadState != TaskState.COMPLETE) {
            if (renderTask != null) {
                renderTask.cancel(true);
                // Calling onCancelled directly sets DETACHEDFROMWINDOW, which the next line
                // overwrites with CANCELLED; either lets onAttachedToWindow start a new render.
                renderTask.onCancelled();
            }
            loadState = TaskState.CANCELLED;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            if (((BitmapDrawable) getDrawable()).getBitmap().isRecycled()) {
                return;
            }
        }
        super.onDraw(canvas);
    }


    class RenderTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadState = TaskState.ISRUNNING;
        }

        @Override
        protected Bitmap doInBackground(Void... args) {
            try {
                Point point = new Point();
                point.x = pageWidth;
                point.y = pageHeight;
                if (document != null) {

                    PDFRenderer pdfPageRenderer = new PDFRenderer(document);
                    // Page 0 at scale 1, without an alpha channel.
                    Bitmap rendered = pdfPageRenderer.renderImage(0, 1.0F, ImageType.RGB);
                    rendered = BitmapUtils.scaleToFit(rendered, pageWidth, pageHeight);
                    return rendered;
                } else {
                    return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loaderror);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loaderror);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_loaderror);
            }

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            setImageBitmap(result);

            setPadding(0, 0, 0, 0);
            loadState = TaskState.COMPLETE;
            if (document != null) {
                try {
                    // The page is rendered once, so the document is released; a later attach then
                    // returns at the null check.
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                document = null;
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadState = TaskState.DETACHEDFROMWINDOW;

        }
    }


}
