/*
 * Lets the user browse media folders and pick up to a caller-given number of images or videos,
 * then returns their paths in the result Intent under "result". On start it checks external
 * storage and reads "max" and "mode" from the Intent extras; mode 1 means videos and any other
 * value means images. It then loads the folder list on a background task. Tapping a folder hides
 * the folder grid and loads that folder's media on a second task. Back navigation cancels a
 * running task or returns from the media grid to the folder grid. Two lists must stay in step: the
 * static selectedPaths, which is returned, and selectedItems, which backs the strip of chosen
 * media.
 */
package com.lorveno.multiple_media_picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mediapicker.AnimationCallback;
import mediapicker.Drawables;
import mediapicker.Ids;
import mediapicker.Layouts;
import mediapicker.MediaStoreHelper;
import mediapicker.OnRemoveListener;

import adapters.FolderAdapter;
import adapters.MediaAdapter;
import adapters.SelectedMediaAdapter;

import app.media.MediaFolder;
import models.Media;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class GalleryNew extends AppCompatActivity {
    private Toolbar toolbar;
    private ArrayList<Media> mediaList;
    private ProgressBar progressBar;
    private RecyclerView folderRecycler;
    private RecyclerView mediaRecycler;
    private TextView applyButton;
    private TextView selectedCountText;
    private RecyclerView selectedImagesRecycler;
    private LinearLayout bottomToolbar;
    private SelectedMediaAdapter selectedAdapter;
    /**
     * Media objects currently chosen and shown by selectedAdapter; holds the same items that
     * selectedPaths holds by path.
     */
    private ArrayList<Media> selectedItems=new ArrayList<>();
    private MediaLoadTask mediaTask;
    private FolderLoadTask folderTask;
    MediaAdapter mediaAdapter;
    int maxSelection;
    private int mediaMode;

    /**
     * Static, so it outlives one activity instance; onCreate clears it before a new session, and
     * returnResult puts this list into the result.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Loads the folder list off the main thread; onPostExecute runs on the main thread, hides the
     * progress bar, and shows a toast instead of the grid when no folder was found.
     */
    private class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<MediaFolder>> {

        @Override
        protected ArrayList<MediaFolder> doInBackground(Void... voids) {

            if (mediaMode == 1)
                return MediaStoreHelper.getVideoFolders(GalleryNew.this);
            else
                return MediaStoreHelper.getImageFolders(GalleryNew.this);
        }

        @Override
        protected void onPostExecute(ArrayList<MediaFolder> mediaFolder) {

            progressBar.setVisibility(View.GONE);
            if (mediaFolder.size() > 0)
                showFolders(mediaFolder);
            else
                Toast.makeText(GalleryNew.this, getResources().getString(AnimationCallback.fileNotFound), Toast.LENGTH_SHORT).show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads the media of one bucket; bucketIds[0] is read, so execute must be given at least one
     * id.
     */
    private class MediaLoadTask extends AsyncTask<Integer, Void, ArrayList<Media>> {
        @Override
        protected ArrayList<Media> doInBackground(Integer... bucketIds) {
            int bucketId = bucketIds[0];
            if (mediaMode == 1)
                return MediaStoreHelper.getVideos(GalleryNew.this, bucketId);
            else
                return MediaStoreHelper.getImages(GalleryNew.this, bucketId);
        }

        @Override
        protected void onPostExecute(ArrayList<Media> media) {
            mediaRecycler.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (media.size() > 0) {
                // mediaList is replaced only when something was found, so an empty folder leaves
                // the previous list and adapter in place.
                mediaList = media;
                showMedia();
            } else
                Toast.makeText(GalleryNew.this, getResources().getString(AnimationCallback.fileNotFound), Toast.LENGTH_SHORT).show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Checked in priority order. First, a pending or running folder load is cancelled. Next, a
     * media load is cancelled, and because a cancelled AsyncTask skips onPostExecute, the progress
     * bar is hidden and the folder grid shown here. Otherwise the media grid returns to the folder
     * grid with the title reset. Only from the folder grid does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (folderTask.getStatus() == AsyncTask.Status.PENDING)
            folderTask.cancel(true);
        else if (folderTask.getStatus() == AsyncTask.Status.RUNNING)
            folderTask.cancel(true);
        else if (mediaTask != null && mediaTask.getStatus() == AsyncTask.Status.PENDING) {
            mediaTask.cancel(true);
            progressBar.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        } else if (mediaTask != null && mediaTask.getStatus() == AsyncTask.Status.RUNNING) {
            mediaTask.cancel(true);
            progressBar.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        }
        else {
            if (mediaRecycler.getVisibility() == View.VISIBLE) {
                if (mediaMode == 1)
                    setTitle(getResources().getString(AnimationCallback.choose) + " " + getResources().getString(AnimationCallback.video));
                else
                    setTitle(getResources().getString(AnimationCallback.choose) + " " + getResources().getString(AnimationCallback.image));
                folderRecycler.setVisibility(View.VISIBLE);
                mediaRecycler.setVisibility(View.GONE);
            } else
                super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layouts.activity_gallery_new);

        // States are tested from the most specific: read-only, shared, then anything other than
        // mounted. Each ends in a dialog that finishes the activity, and none of the views or
        // tasks below are set up.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
            showErrorDialog(getResources().getText(AnimationCallback.sdcard_readonly));
        else if (state.equals(Environment.MEDIA_SHARED))
            showErrorDialog(getResources().getText(AnimationCallback.sdcard_shared));
        else if (!state.equals(Environment.MEDIA_MOUNTED))
            showErrorDialog(getResources().getText(AnimationCallback.no_sdcard));
        else {

            // Clears paths left in the static list by an earlier session.
            selectedPaths.clear();

            this.toolbar = findViewById(Ids.toolbar);
            bottomToolbar = findViewById(Ids.bottom_toolbar);
            progressBar = findViewById(Ids.progressBar);
            toolbar.setTitleTextColor(Color.WHITE);
            this.setSupportActionBar(this.toolbar);
            toolbar.setNavigationIcon(Drawables.ic_effect_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // getExtras() must be non-null; a missing "max" or "mode" key reads as 0 under
            // Bundle.getInt.
            maxSelection = getIntent().getExtras().getInt("max");
            mediaMode = getIntent().getExtras().getInt("mode");

            // With a single pick the bottom toolbar is hidden, since a tap on a media item returns
            // at once.
            if (maxSelection == 1)
                bottomToolbar.setVisibility(View.GONE);

            if (mediaMode == 1)
                setTitle(getResources().getString(AnimationCallback.choose) + " " + getResources().getString(AnimationCallback.video));
            else
                setTitle(getResources().getString(AnimationCallback.choose) + " " + getResources().getString(AnimationCallback.image));

            applyButton = findViewById(Ids.button_apply);
            selectedCountText = findViewById(Ids.button_selected_count);
            folderRecycler = findViewById(Ids.folderName_recycler);
            mediaRecycler = findViewById(Ids.media_recycler);
            // The folder task starts only after folderRecycler is found, because its onPostExecute
            // fills that view.
            folderTask=new FolderLoadTask();
            folderTask.execute();
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apply returns only when exactly maxSelection items are chosen; fewer shows
                    // the selectMoreImage toast.
                    if (selectedPaths.size() == maxSelection)
                        returnResult();
                    else
                        Toast.makeText(GalleryNew.this, getResources().getString(AnimationCallback.selectMoreImage), Toast.LENGTH_SHORT).show();
                }
            });
            selectedImagesRecycler = findViewById(Ids.rvSelectedImages);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            selectedImagesRecycler.setLayoutManager(linearLayoutManager);
            selectedCountText.setText(getResources().getString(AnimationCallback.selected) + " : " + selectedPaths.size() + " / " + maxSelection);
        }
    }

    /**
     * Shows folders in a 3-column grid. A tap titles the screen with the folder name, hides the
     * grid, and starts a new MediaLoadTask for that folder's bucket id. That task replaces the
     * mediaTask reference that onBackPressed checks.
     */
    private void showFolders(final ArrayList<MediaFolder> folders) {
        FolderAdapter folderAdapter = new FolderAdapter(this, folders);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        folderRecycler.setLayoutManager(gridLayoutManager);
        folderRecycler.setItemAnimator(new DefaultItemAnimator());
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener(new FolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String folderName, int position) {
                setTitle(folders.get(position).getName());
                folderRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                mediaTask = new MediaLoadTask();
                mediaTask.execute(folders.get(position).getBucketId());
            }
        });
        folderAdapter.notifyDataSetChanged();
    }

    private void showMedia() {
        // Reloaded items that were chosen earlier are marked selected and take the old entry's
        // place in selectedItems.
        for (Media m : mediaList) {
            for (int s = 0; s < selectedItems.size(); s++) {
                if (selectedItems.get(s).path.equals(m.path)) {
                    m.setSelected(true);
                    // The new object takes the old one's place, so selectedItems holds the same
                    // Media instances as mediaList. Later flag changes and removals from
                    // selectedItems through the tapped object then act on one shared object.
                    selectedItems.set(s, m);
                }
            }
        }
        mediaAdapter = new MediaAdapter(this, mediaList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mediaRecycler.setLayoutManager(gridLayoutManager);
        // A zero change duration stops the change animation when notifyItemChanged toggles an
        // item.
        mediaRecycler.getItemAnimator().setChangeDuration(0L);
        mediaRecycler.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path, final int position) {

                final Media media = mediaList.get(position);
                final String filePath = media.getFilePath();

                // A file missing from disk since the scan is refused with a toast before any
                // selection state changes.
                if (new File(filePath).exists()) {

                    // Once the limit is reached only deselecting is allowed.
                    if (selectedPaths.size() >= maxSelection && (selectedPaths.size() != maxSelection || !media.selected)) {
                        // Worked case with maxSelection 3: three chosen and an unselected item
                        // tapped gives 3 >= 3 and !selected true, so this toast shows. Tapping a
                        // selected item makes the bracket false and falls through to deselect.
                        Toast.makeText(GalleryNew.this, AnimationCallback.maxSelected, Toast.LENGTH_SHORT).show();
                    } else {

                        try {
                            // The item's flag, selectedPaths and selectedItems change together so
                            // the grid, the returned paths and the strip stay in step.
                            if (media.selected) {
                                selectedPaths.remove(media.path);
                                media.setSelected(false);
                                selectedItems.remove(media);
                            } else {
                                selectedPaths.add(media.path);
                                media.setSelected(true);
                                selectedItems.add(media);
                            }
                            mediaAdapter.notifyItemChanged(position);

                            // With maxSelection 1 the first selection ends the activity with that
                            // one path; otherwise the counter and selected strip are refreshed.
                            if (maxSelection == 1)
                                returnResult();
                            else
                                updateSelectedCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    Toast.makeText(GalleryNew.this, AnimationCallback.fileNotFound, Toast.LENGTH_SHORT).show();

            }
        });
        mediaAdapter.notifyDataSetChanged();

    }

    /**
     * Not cancelable, and OK finishes the activity, so the picker cannot go on while storage is
     * unusable.
     */
    private void showErrorDialog(CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(AnimationCallback.alert_title_failure)).setMessage(message).setPositiveButton(AnimationCallback.alert_ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * Puts the static selectedPaths list into the result Intent as "result", marks RESULT_OK and
     * finishes.
     */
    public void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putStringArrayListExtra("result", selectedPaths);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Refreshes the label in the form "<selected> : n / max", e.g. 2 chosen of 5 gives ": 2 / 5".
     * The strip adapter is created on the first call, and later calls only notify it of changes.
     */
    private void updateSelectedCount() {

        selectedCountText.setText(getResources().getString(AnimationCallback.selected) + " : " + selectedPaths.size() + " / " + maxSelection);

        if (selectedAdapter == null) {
            selectedAdapter = new SelectedMediaAdapter(GalleryNew.this, selectedItems,new OnRemoveListener() {
                @Override
                public void onRemove(Media media) {
                    // Removing from the strip undoes the selection in both lists. It then clears
                    // the flag on any item in the currently shown mediaList with the same path and
                    // redraws that item.
                    selectedPaths.remove(media.path);
                    selectedItems.remove(media);

                    for (int c = 0; c < mediaList.size(); c++) {
                        if (mediaList.get(c).path.equals(media.path)) {
                            mediaList.get(c).setSelected(false);
                            mediaAdapter.notifyItemChanged(c);
                        }
                    }

                    // This call only refreshes the label and notifies the adapter, since
                    // selectedAdapter is already set and no new adapter is built.
                    updateSelectedCount();
                    selectedAdapter.notifyDataSetChanged();
                }
            });
            selectedImagesRecycler.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.notifyDataSetChanged();
        }

    }

}
