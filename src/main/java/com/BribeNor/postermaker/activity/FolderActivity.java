/*
 * Shows the app's saved output in three tabs: images from DCIM/Poster Maker, non-image files from
 * Movies/PosterMaker, and non-image files from Downloads/Poster Maker PDF. The user can open or
 * delete each item. LoadFilesTask scans the folders on a background thread, assigns the shared
 * imageUris, videoUris and pdfUris lists, then builds an adapter per list on the main thread.
 * selectedType, set by the tab buttons, decides which list a delete acts on and which type is
 * rescanned afterwards. On Android R and later a delete goes through a MediaStore delete request
 * whose result (request code 111) triggers the rescan; on older versions a confirmation dialog
 * deletes the file directly and rescans only if that worked.
 */
package com.BribeNor.postermaker.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.adapter.PDFAdapter;
import com.BribeNor.postermaker.adapter.VideoAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.imageutil.BitmapUtils;

import listener.ItemActionListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FolderActivity extends BaseActivity {

    /**
     * Image tab grid; its own item click listener does nothing, and opening an image is handled by
     * itemClickListener on each cell's layout.
     */
    GridView gridView;
    ImageView backButton;
    ImageAdapter imageAdapter;
    @BindView(R.id.lay_video)
    RelativeLayout lay_video;
    @BindView(R.id.lay_image)
    RelativeLayout lay_image;
    @BindView(R.id.lay_pdf)
    RelativeLayout lay_pdf;
    VideoAdapter videoAdapter;
    @BindView(R.id.txt_Video)
    TextView txt_Video;
    @BindView(R.id.txt_pdf)
    TextView txt_pdf;
    @BindView(R.id.txt_Image)
    TextView txt_Image;
    @BindView(R.id.recycler_view_video)
    RecyclerView recycler_view_video;
    PDFAdapter pdfAdapter;
    @BindView(R.id.recycler_view_pdf)
    RecyclerView recycler_view_pdf;
    LinearLayout parentLayout;
    RelativeLayout mainLayout, subLayout;
    AdView adView;
    /**
     * Suffixes that mark a file as an image: they select files for the image tab and exclude files
     * from the video and PDF tabs.
     */
    String[] imageExtensions = {
            ".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"
    };
    private ProgressBar progressBar = null;
    /**
     * The three lists are assigned by LoadFilesTask on a background thread and read by the
     * adapters and click handlers; each stays null until its first scan completes.
     */
    private ArrayList<Uri> imageUris;
    private ArrayList<Uri> videoUris;
    private ArrayList<Uri> pdfUris;
    /**
     * A new task is created for every rescan because an AsyncTask instance can be executed only
     * once.
     */
    private LoadFilesTask loadTask;
    /**
     * Read by requestDelete, the dialog's yes handler and onActivityResult to pick the list and
     * scan type, so it must match the tab on screen.
     */
    int selectedType = 1;// 1=image,2=video, 3=pdf

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Callbacks handed to VideoAdapter: delete chooses the system delete request or the in-app
     * dialog by API level, and click opens ShareActivity for the file at that position.
     */
    ItemActionListener videoListener = new ItemActionListener() {

        @Override
        public void onItemDelete(int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDelete(position);
            } else {
                showDeleteDialog(position);
            }
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
            // Uris here come from Uri.fromFile, so getPath yields the absolute file path sent as
            // the Path extra.
            intent.putExtra("Path", videoUris.get(position).getPath());
            intent.putExtra("is_video", true);
            intent.putExtra("saveType", "Video");
            intent.putExtra("pathWithoutWatermark", ("" + ""));
            startActivity(intent);
            // showAd runs only for non-premium users, right after the share screen is started.
            if (!BitmapUtils.isPremiumUser(FolderActivity.this)) {
                showAd();
            }
        }
    };

    /**
     * Behaves like videoListener but reads pdfUris and marks the share as a PDF that is not a
     * video.
     */
    ItemActionListener pdfListener = new ItemActionListener() {

        @Override
        public void onItemDelete(int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDelete(position);
            } else {
                showDeleteDialog(position);
            }
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
            intent.putExtra("Path", pdfUris.get(position).getPath());
            intent.putExtra("is_video", false);
            intent.putExtra("saveType", "PDF");
            intent.putExtra("pathWithoutWatermark", ("" + ""));
            startActivity(intent);
            if (!BitmapUtils.isPremiumUser(FolderActivity.this)) {
                showAd();
            }
        }
    };

    /**
     * Set on each image cell's inner layout, so the grid position is looked up from the clicked
     * view's parent; any exception while building or starting the intent is swallowed.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int position = gridView.getPositionForView((View) view.getParent());
            try {
                Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
                intent.putExtra("Path", imageUris.get(position).getPath());
                intent.putExtra("is_video", false);
                intent.putExtra("saveType", "");
                intent.putExtra("pathWithoutWatermark", ("" + ""));
                startActivity(intent);
                if (!BitmapUtils.isPremiumUser(FolderActivity.this)) {
                    showAd();
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Tries up to three ways to remove the file, moving to the next only while it still exists: a
     * plain delete, a delete through the canonical path, and removal of its MediaStore files row.
     * Each attempt overwrites isDeleted, so the result reflects the last one tried. A media-scan
     * broadcast for the path is sent in every case. An exception shows a toast and returns
     * whatever result was recorded before it.
     */
    private boolean deleteMedia(Uri path) {
        boolean isDeleted = false;
        try {
            File file = new File(path.getPath());

            isDeleted = file.delete();


            if (file.exists()) {
                try {
                    isDeleted = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (file.exists()) {
                    // Removes the file's media store row by its absolute path, which also removes
                    // the file itself, and counts only if the file is then gone.
                    isDeleted = getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()}) > 0
                            && !file.exists();
                }
            }
            // Asks the media scanner to recheck this path so the media index matches the file's
            // new state.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return isDeleted;
    }

    public static Uri getImageUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // If several rows share the path, only the first returned is used.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup and insert as getImageUri, but against the video table, so a file with no video
     * row is inserted there.
     */
    public static Uri getVideoUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup as getImageUri, against the files table, which also holds documents such as PDFs.
     */
    public static Uri getFileUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = context.getContentResolver().query(
                filesUri, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // Unlike the image and video lookups, the id is appended to the files content Uri
            // itself rather than to a fixed base string.
            return Uri.withAppendedPath(filesUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DATA, filePath);
                return context.getContentResolver().insert(filesUri, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Builds a one-item list holding the content Uri of the file at position in the current tab's
     * list. It then launches the system confirmation with request code 111, which onActivityResult
     * checks before rescanning. The lookup inserts a MediaStore row when none exists, so the
     * request always names a row for an existing file.
     */
    private void requestDelete(int position) {
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        PendingIntent pendingIntent;
        List<Uri> contentUris = new ArrayList<>();
        if (selectedType == 2) {
            contentUris.add(getVideoUri(FolderActivity.this, new File(videoUris.get(position).getPath())));
        } else if (selectedType == 3) {
            contentUris.add(getFileUri(FolderActivity.this, new File(pdfUris.get(position).getPath())));
        } else {
            contentUris.add(getImageUri(FolderActivity.this, new File(imageUris.get(position).getPath())));
        }

        // createDeleteRequest exists only from API R, and every caller in this class reaches this
        // method only on R or later.
        pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? MediaStore.createDeleteRequest(contentResolver, contentUris) : null;

        try {
            startIntentSenderForResult(Objects.requireNonNull(pendingIntent).getIntentSender(), 111,
                    null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Files are grouped by last-modified time, so files sharing a time are all kept. Keys are
     * then read from largest to smallest, giving newest first. Extension matching
     * is case-sensitive to the listed variants, so ".Jpg" is not picked up.
     */
    private ArrayList<Uri> getImageFiles() {
        ArrayList<Uri> uris = new ArrayList();
        HashMap<Long, ArrayList<Uri>> dataUri = new HashMap<>();
        // Reads the Poster Maker folder under the public DCIM directory; if it is missing or not a
        // directory, the result is an empty list.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        final File targetDirectory = new File(file + "/Poster Maker");

        if (targetDirectory.isDirectory()) {
            File[] files = targetDirectory.listFiles();

            if (files != null && files.length > 0) {
                for (File target : files) {
                    if (target.isDirectory())
                        continue;

                    // The listed suffixes never end with one another (".jpeg" does not end with
                    // ".jpg"), so a file matches at most one suffix and is added once.
                    for (int i = 0; i < imageExtensions.length; i++) {
                        if (target.getAbsolutePath().endsWith(imageExtensions[i])) {
                            putByTime(dataUri, target);
                        }
                    }

                }
            }
        }
        List<Long> keys = new ArrayList<Long>(dataUri.keySet());
        Collections.sort(keys);

        // Worked example: keys 300, 100, 200 sort to 100, 200, 300, and reading from the end gives
        // the files stamped 300 first.
        for (int i = keys.size() - 1; i >= 0; --i) {
            uris.addAll(dataUri.get(keys.get(i)));
        }

        return uris;
    }

    /**
     * Takes every regular file that does not end in a listed image extension. Order is newest
     * first, and files with equal modification times are all kept.
     */
    private ArrayList<Uri> getVideoFiles() {
        ArrayList<Uri> uris = new ArrayList();
        HashMap<Long, ArrayList<Uri>> dataUri = new HashMap<>();
        // Reads the PosterMaker folder (no space) under the public Movies directory; any non-image
        // regular file counts, whatever its type.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        final File targetDirectory = new File(file + "/PosterMaker");

        if (targetDirectory.isDirectory()) {
            File[] files = targetDirectory.listFiles();

            if (files != null && files.length > 0) {
                for (File target : files) {
                    if (target.isDirectory())
                        continue;

                    // files with an image extension are skipped
                    boolean isImage = false;
                    for (int i = 0; i < imageExtensions.length; i++) {
                        if (target.getAbsolutePath().endsWith(imageExtensions[i])) {
                            isImage = true;
                            break;
                        }
                    }
                    if (!isImage) {
                        putByTime(dataUri, target);
                    }

                }
            }
        }

        // Same newest-first ordering as getImageFiles.
        List<Long> keys = new ArrayList<Long>(dataUri.keySet());
        Collections.sort(keys);

        for (int i = keys.size() - 1; i >= 0; --i) {
            uris.addAll(dataUri.get(keys.get(i)));
        }

        return uris;
    }

    /**
     * Lists regular files in the Poster Maker PDF folder under the public Downloads directory,
     * skipping those with an image suffix, so any other file type also appears here. Files are
     * ordered newest first, and files with the same time stay together.
     */
    private ArrayList<Uri> getPdfFiles() {
        ArrayList<Uri> uris = new ArrayList();
        HashMap<Long, ArrayList<Uri>> dataUri = new HashMap<>();
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File targetDirectory = new File(file + "/Poster Maker PDF");

        if (targetDirectory.isDirectory()) {
            File[] files = targetDirectory.listFiles();

            if (files != null && files.length > 0) {
                for (File target : files) {
                    if (target.isDirectory())
                        continue;

                    // files with an image extension are skipped
                    boolean isImage = false;
                    for (int i = 0; i < imageExtensions.length; i++) {
                        if (target.getAbsolutePath().endsWith(imageExtensions[i])) {
                            isImage = true;
                            break;
                        }
                    }
                    if (!isImage) {
                        putByTime(dataUri, target);
                    }

                }
            }
        }
        List<Long> keys = new ArrayList<Long>(dataUri.keySet());
        Collections.sort(keys);

        for (int i = keys.size() - 1; i >= 0; --i) {
            uris.addAll(dataUri.get(keys.get(i)));
        }

        return uris;
    }

    /**
     * Groups a file's Uri under its last-modified time and creates the list on first use, so two
     * files saved in the same millisecond both survive. lastModified returns 0 when the time
     * cannot be read, so such files share one bucket and sort last.
     */
    private static void putByTime(HashMap<Long, ArrayList<Uri>> dataUri, File target) {
        long time = target.lastModified();
        ArrayList<Uri> sameTime = dataUri.get(time);
        if (sameTime == null) {
            sameTime = new ArrayList<>();
            dataUri.put(time, sameTime);
        }
        sameTime.add(Uri.fromFile(target));
    }

    /**
     * Shows the banner only when isthis is true and a network is available; every other case hides
     * it.
     */
    public void setAdVisibility(boolean isthis) {
        if (BitmapUtils.isNetworkAvailable(this)) {
            if (isthis) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Kept in a field so the button handlers, created before builder.create, can dismiss the
     * dialog that holds them.
     */
    AlertDialog dialog = null;

    /**
     * Non-cancelable confirmation used below API R. The yes button deletes the file directly and,
     * only when deleteMedia reports success, rescans just the current tab's type; a failed delete
     * leaves the list and adapter unchanged.
     */
    public void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View view = View.inflate(this, R.layout.dialog_delete, null);
        builder.setView(view);

        TextView yes = (TextView) view.findViewById(R.id.yes);
        TextView no = (TextView) view.findViewById(R.id.cancel);
        TextView tvBackDilaogTitle = (TextView) view.findViewById(R.id.tvBackDilaogTitle);

        tvBackDilaogTitle.setText("" + getResources().getString(R.string.do_you_want_to_delete));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // delete from the list of the tab that is shown
                ArrayList<Uri> uris = selectedType == 2 ? videoUris : selectedType == 3 ? pdfUris : imageUris;
                // These strings must match the type names LoadFilesTask compares against, or the
                // task would scan all three folders.
                String type = selectedType == 2 ? "Video" : selectedType == 3 ? "PDF" : "Image";
                if (deleteMedia(uris.get(position))) {
                    // The list is emptied before the rescan assigns a new list to the field and
                    // onPostExecute builds a fresh adapter for it.
                    uris.clear();
                    loadTask = new LoadFilesTask();
                    loadTask.execute(type);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles the answer to requestDelete's system prompt. Only request code 111 with RESULT_OK
     * rescans the tab in selectedType; a cancel leaves the lists as they are.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (selectedType == 1) {
                imageUris.clear();
                loadTask = new LoadFilesTask();
                loadTask.execute("Image");
            } else if (selectedType == 2) {
                videoUris.clear();
                loadTask = new LoadFilesTask();
                loadTask.execute("Video");
            } else if (selectedType == 3) {
                pdfUris.clear();
                loadTask = new LoadFilesTask();
                loadTask.execute("PDF");
            }
        }
    }

    /**
     * Binds views, loads the ad banner unless the user is premium, lays out the video and PDF
     * lists as two-column grids, starts one scan of all three folders, and wires the tab and item
     * handlers.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.folder_actibity);
        // Must run before the bound tab views and RecyclerViews are used below, since ButterKnife
        // assigns those fields here.
        ButterKnife.bind(this);
        adView = findViewById(R.id.adView);
        if (!BitmapUtils.isPremiumUser(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdVisibility(true);
        } else {
            setAdVisibility(false);
        }
        this.gridView = (GridView) findViewById(R.id.gridView1);
        this.recycler_view_video.setLayoutManager(new GridLayoutManager(this, 2));
        this.recycler_view_pdf.setLayoutManager(new GridLayoutManager(this, 2));
        this.parentLayout = (LinearLayout) findViewById(R.id.parent);
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.subLayout = (RelativeLayout) findViewById(R.id.subLayout);
        this.backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Stays hidden until LoadFilesTask.onPreExecute shows it, and onPostExecute hides it
        // again.
        progressBar.setVisibility(View.GONE);

        loadTask = new LoadFilesTask();
        // "All" is not one of the named types, so the task scans and shows all three folders.
        loadTask.execute("All");

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // A long press deletes the cell just as its delete icon does; returning true consumes the
        // press so no click follows.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDelete(position);
                } else {
                    showDeleteDialog(position);
                }
                return true;
            }

        });
        // Each tab button sets selectedType, shows only its own list and highlights its own label,
        // turning the other two labels white.
        lay_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedType = 1;
                recycler_view_video.setVisibility(View.GONE);
                recycler_view_pdf.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                txt_Video.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.white));
                txt_Image.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.toggle_color));
                txt_pdf.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.white));
            }
        });
        lay_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedType = 2;
                recycler_view_video.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                recycler_view_pdf.setVisibility(View.GONE);
                txt_Video.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.toggle_color));
                txt_Image.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.white));
                txt_pdf.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.white));
            }
        });
        lay_pdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedType = 3;
                recycler_view_pdf.setVisibility(View.VISIBLE);
                recycler_view_video.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                txt_Video.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.white));
                txt_Image.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.white));
                txt_pdf.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.toggle_color));
            }
        });
    }

    /**
     * Requests garbage collection and finalization before the normal teardown; the runtime treats
     * these calls only as hints.
     */
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    /**
     * Multiplies by display density, e.g. 200 dp at density 2.0 gives 400 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        return valueInDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Scans folders on a background thread and attaches adapters on the main thread. The first
     * argument selects Image, Video, PDF, or, for any other string, all three. currentType carries
     * that choice from doInBackground to onPostExecute.
     */
    public class LoadFilesTask extends AsyncTask<String, Void, String> {

        String currentType = "";

        @Override
        protected String doInBackground(String... strings) {
            // An exception during a scan is printed and leaves that list as it was, and the task
            // still finishes normally.
            try {
                currentType = strings[0];
                if (strings[0].equals("Image")) {
                    imageUris = getImageFiles();
                } else if (strings[0].equals("Video")) {
                    videoUris = getVideoFiles();
                } else if (strings[0].equals("PDF")) {
                    pdfUris = getPdfFiles();
                } else {
                    imageUris = getImageFiles();
                    videoUris = getVideoFiles();
                    pdfUris = getPdfFiles();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Errors as well as exceptions are caught here, so a failure while building one
            // adapter stops the remaining steps without ending the activity.
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (currentType.equals("Image")) {
                    imageAdapter = new ImageAdapter(FolderActivity.this, imageUris);
                    gridView.setAdapter(imageAdapter);
                } else if (currentType.equals("Video")) {
                    videoAdapter = new VideoAdapter(FolderActivity.this, videoUris, videoListener);
                    recycler_view_video.setAdapter(videoAdapter);
                } else if (currentType.equals("PDF")) {
                    pdfAdapter = new PDFAdapter(FolderActivity.this, pdfUris, pdfListener);
                    recycler_view_pdf.setAdapter(pdfAdapter);
                } else {
                    imageAdapter = new ImageAdapter(FolderActivity.this, imageUris);
                    gridView.setAdapter(imageAdapter);
                    videoAdapter = new VideoAdapter(FolderActivity.this, videoUris, videoListener);
                    recycler_view_video.setAdapter(videoAdapter);
                    Log.i("urisPDFList", "" + pdfUris.size());
                    pdfAdapter = new PDFAdapter(FolderActivity.this, pdfUris, pdfListener);
                    recycler_view_pdf.setAdapter(pdfAdapter);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grid adapter for the image tab that returns the position as both item and id, and loads each
     * cell's thumbnail with Glide.
     */
    public class ImageAdapter extends BaseAdapter {

        Context context;

        BitmapFactory.Options bitmapOptions = null;
        ArrayList<Uri> uris;

        public ImageAdapter(Context context, ArrayList<Uri> uris) {
            this.uris = uris;
            this.context = context;
            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = 5;
        }

        public int getCount() {
            return uris.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // Captured by the posted loader and the delete handler, which run later with this
            // cell's position.
            final int i = position;
            // A recycled cell is reused when one is given, so the image and both listeners are set
            // again on every bind.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.inflate, viewGroup, false);
            }

            ImageView imageView = view.findViewById(R.id.slide);
            // Loading is posted to the view's queue and asks Glide for a 200 dp square, e.g. 400
            // px at density 2.0, with disk caching turned off.
            imageView.post(new Runnable() {

                @Override
                public void run() {
                    int w = (int) getOuter().dpToPx(context, 200);
                    Glide.with(FolderActivity.this)
                            .load(imageUris.get(i).toString())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .override(w, w)
                            .into(imageView);
                }
            });

            RelativeLayout itemLayout = view.findViewById(R.id.layout_item);
            ImageView delete = view.findViewById(R.id.delete);

            itemLayout.setOnClickListener(itemClickListener);

            // The delete icon uses the same API-level choice as every other delete path in this
            // class.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestDelete(i);
                    } else {
                        showDeleteDialog(i);
                    }
                }
            });
            return view;
        }

        /**
         * Gives the posted Runnable access to the enclosing activity so it can call dpToPx.
         */
        final FolderActivity getOuter() {
            return FolderActivity.this;
        }
    }
}
