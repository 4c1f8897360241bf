/*
 * Lists the device's media through the content resolver in two steps. The folder lists group
 * images or videos by bucket id, and a chosen folder's bucket id then fetches that folder's file
 * paths. The public methods only pick the image or video collection and pass it to one shared
 * folder query or one shared file query, and nothing is kept between calls.
 */
package mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.MediaFolder;
import models.Media;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reads the device's images and videos from MediaStore: their folders (buckets), and the files in
 * one folder, newest first. A failed query gives an empty list.
 */
public abstract class MediaStoreHelper {

    public static ArrayList<MediaFolder> getImageFolders(Context context) {
        return getFolders(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static ArrayList<MediaFolder> getVideoFolders(Context context) {
        return getFolders(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public static ArrayList<Media> getImages(Context context, int bucketId) {
        return getMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId);
    }

    public static ArrayList<Media> getVideos(Context context, int bucketId) {
        return getMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId);
    }

    /**
     * One folder per bucket id, in the order of each bucket's newest file.
     */
    private static ArrayList<MediaFolder> getFolders(Context context, Uri contentUri) {
        ArrayList<MediaFolder> folders = new ArrayList<>();
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        // Sorting by date added, newest first, makes the first row met for each bucket its newest
        // file, so folders come out in order of their latest addition.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null)
            return folders;
        try {
            // HashSet.add returns false for an id already seen, so only a bucket's first row makes
            // a folder; rows for buckets 7, 3, 7 give folders 7 then 3.
            HashSet<Integer> seen = new HashSet<>();
            while (cursor.moveToNext()) {
                int bucketId = cursor.getInt(0);
                if (seen.add(bucketId)) {
                    MediaFolder folder = new MediaFolder();
                    folder.setBucketId(bucketId);
                    folder.setName(cursor.getString(1));
                    folders.add(folder);
                }
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
        return folders;
    }

    private static ArrayList<Media> getMedia(Context context, Uri contentUri, int bucketId) {
        ArrayList<Media> media = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The bucket id is bound as a ? argument, so only that folder's rows come back, newest
        // first; column 0 is the file path.
        Cursor cursor = context.getContentResolver().query(contentUri, projection,
                MediaStore.Images.ImageColumns.BUCKET_ID + "=?", new String[]{String.valueOf(bucketId)},
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null)
            return media;
        try {
            while (cursor.moveToNext()) {
                media.add(new Media(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return media;
    }
}
