/*
 * Reads audio entries from the Android MediaStore and turns them into MediaFolder or AudioItem
 * lists, plus two small helpers for playlist names and connectivity. queryAudioFolders walks every
 * audio row, newest first, and passes each row that has a MIME type to addFolder. addFolder keeps
 * one MediaFolder per parent directory, tracked through the shared keys list. queryAudioByBucket
 * queries only the rows with a given bucket id and builds an AudioItem for each. Both query
 * methods catch any Exception or Error, close their cursor in a finally block and return whatever
 * they had collected up to that point.
 */
package app.media2;

import static android.provider.MediaStore.Audio.Media.ALBUM;
import static android.provider.MediaStore.Audio.Media.ARTIST;
import static android.provider.MediaStore.Audio.Media.BUCKET_DISPLAY_NAME;
import static android.provider.MediaStore.Audio.Media.BUCKET_ID;
import static android.provider.MediaStore.Audio.Media.DATA;
import static android.provider.MediaStore.Audio.Media.DATE_ADDED;
import static android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Audio.Media.MIME_TYPE;
import static android.provider.MediaStore.Audio.Media.SIZE;
import static android.provider.MediaStore.Audio.Media.TITLE;
import static android.provider.MediaStore.Audio.Media._ID;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.media.AudioItem;
import app.media.MediaFolder;

public abstract class MediaQuery {

    /**
     * Placeholder used both as the key and as the name for paths that contain no slash.
     */
    private static final String NO_NAME = "No_Name";

    /**
     * Chooses between the external and internal MediaStore audio tables in both query methods.
     */
    public enum StorageLocation {
        INTERNAL,
        EXTERNAL
    }

    /**
     * Adds one MediaFolder per distinct directory. The directory string decides what counts as
     * distinct, so the bucket id plays no part in that test.
     */
    private static void addFolder(final String path, String folderName, ArrayList<String> keys, int id, Uri uri, Date date, ArrayList<MediaFolder> folders, String mimeType) {

        // The key is the path up to its last slash, so "/sdcard/Music/a.mp3" gives
        // "/sdcard/Music". A null path throws here, and the caller's catch then ends its loop.
        String key;
        if (path.contains("/")) {
            key = path.substring(0, path.lastIndexOf("/"));
        } else {
            key = NO_NAME;
        }

        // The MediaStore bucket name wins when present. Otherwise the last segment of the key is
        // used, so "/sdcard/Music" becomes "Music", and a path with no slash is named "No_Name".
        if (key.equals(NO_NAME)) {
            if (folderName == null) {
                folderName = key;
            }
        } else {
            if (folderName == null) {
                if (key.contains("/")) {
                    folderName = key.substring(key.lastIndexOf("/") + 1);
                } else {
                    folderName = key;
                }
            }
        }

        // Keys are stored with a trailing slash, for example "/sdcard/Music/", and the case with
        // no slash is stored as "No_Name/".
        key = key+"/";
        // Only the first row seen for a directory creates a folder. Because the query returns the
        // newest rows first, the stored bucket id and name come from that directory's newest file.
        // Later rows in the same directory are ignored, even when they carry a different bucket
        // id.
        if (!keys.contains(key)) {
            keys.add(key);
            final MediaFolder f = new MediaFolder();
            f.setBucketId(id);
            f.setName(folderName);
            folders.add(f);
        }
    }

    /**
     * Returns a new list, which is empty when the query fails or finds no rows. Folders appear in
     * the order in which their newest file was added.
     */
    public static ArrayList<MediaFolder> queryAudioFolders(final Context context, StorageLocation location) {

        final ArrayList<MediaFolder> audios = new ArrayList<MediaFolder>();

        try {
            final ArrayList<String> keys = new ArrayList<String>();
            final String[] projectiomAudio = {_ID, DATE_ADDED, SIZE, BUCKET_DISPLAY_NAME, BUCKET_ID, MIME_TYPE, DATA, TITLE, ALBUM, ARTIST};
            final Uri uriAudio = location == StorageLocation.EXTERNAL ? EXTERNAL_CONTENT_URI : INTERNAL_CONTENT_URI;

            final ContentResolver cr = context.getContentResolver();
            // Sorting by DATE_ADDED descending decides which row reaches addFolder first for each
            // directory. If the query returns a null cursor, the next call throws and the
            // exception is caught below, giving an empty list.
            final Cursor cursorImage = cr.query(uriAudio, projectiomAudio, null, null, DATE_ADDED + " DESC");
            try {

            final int audioId = cursorImage.getColumnIndexOrThrow(_ID);
            final int dateColumnAudio = cursorImage.getColumnIndexOrThrow(DATE_ADDED);
            final int bucketColumnAudio = cursorImage.getColumnIndexOrThrow(BUCKET_DISPLAY_NAME);
            final int bucketIdAudio = cursorImage.getColumnIndexOrThrow(BUCKET_ID);
            final int mimeTypeAudio = cursorImage.getColumnIndexOrThrow(MIME_TYPE);
            final int columnDataAudio = cursorImage.getColumnIndexOrThrow(DATA);

            final int columnTitle = cursorImage.getColumnIndexOrThrow(TITLE);
            final int columnAlbum = cursorImage.getColumnIndexOrThrow(ALBUM);
            final int columnArtist = cursorImage.getColumnIndexOrThrow(ARTIST);

            // The count check stops the do-while from reading when there are no rows, because its
            // body runs before the first moveToNext.
            if (cursorImage.getCount() > 0) {
                cursorImage.moveToFirst();

                do {

                    final long id = cursorImage.getLong(audioId);
                    final long dateLong = cursorImage.getLong(dateColumnAudio);
                    // DATE_ADDED is stored in seconds, so a value of 60 becomes 60,000 ms for
                    // Date.
                    final Date date = new Date(TimeUnit.SECONDS.toMillis(dateLong));
                    final String folderName = cursorImage.getString(bucketColumnAudio);
                    final int bucketId = cursorImage.getInt(bucketIdAudio);
                    final String mime = cursorImage.getString(mimeTypeAudio);
                    final String path = cursorImage.getString(columnDataAudio);

                    String title = cursorImage.getString(columnTitle);
                    String album = cursorImage.getString(columnAlbum);
                    String artist = cursorImage.getString(columnArtist);

                    final Uri uri1 = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, id);

                    // Rows with a null or empty MIME type never reach addFolder, so their
                    // directory is listed only if some other row supplies it.
                    if (mime != null && !mime.equals("")) {
                        addFolder(path, folderName, keys, bucketId, uri1, date, audios, mime);
                    }

                } while (cursorImage.moveToNext());
            }
            } finally {
                cursorImage.close();
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return audios;
    }

    /**
     * Lists the audio rows whose BUCKET_ID equals bucketId, newest first, as AudioItems carrying
     * title, album, artist and path. The list is empty on failure or when nothing matches.
     */
    public static ArrayList<AudioItem> queryAudioByBucket(final Context context, int bucketId, StorageLocation location) {

        final ArrayList<AudioItem> songs = new ArrayList<AudioItem>();

        try {

            final String[] projectiomAudio = {_ID, DATE_ADDED, SIZE, BUCKET_DISPLAY_NAME, BUCKET_ID, MIME_TYPE, DATA, TITLE, ALBUM, ARTIST};
            final String[] selectionArgAudio = {String.valueOf(bucketId)};
            final Uri uriAudio = location == StorageLocation.EXTERNAL ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            final ContentResolver cr = context.getContentResolver();
            // The bucket id is passed as a selection argument string rather than being pasted into
            // the SQL text.
            final Cursor cursorImage = cr.query(uriAudio, projectiomAudio, BUCKET_ID + " = ? ", selectionArgAudio, DATE_ADDED + " DESC");
            try {

            final int audioId = cursorImage.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            final int dateColumnAudio = cursorImage.getColumnIndexOrThrow(DATE_ADDED);
            // MIME_TYPE is looked up with getColumnIndex, so a missing column yields -1 here
            // instead of throwing at this point.
            int mimeTypeAudio = cursorImage.getColumnIndex(MIME_TYPE);
            final int columnDataAudio = cursorImage.getColumnIndexOrThrow(DATA);

            int columnTitle = cursorImage.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
            int columnAlbum = cursorImage.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM);
            int columnArtist = cursorImage.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);


            if (cursorImage.getCount() > 0) {

                // A fresh cursor sits before the first row, so moveToNext on its own visits every
                // row, starting with the first.
                while (cursorImage.moveToNext()) {

                    final long id = cursorImage.getLong(audioId);
                    final long dateLong = cursorImage.getLong(dateColumnAudio);
                    final Date date = new Date(TimeUnit.SECONDS.toMillis(dateLong));
                    final String mime = cursorImage.getString(mimeTypeAudio);
                    final String path = cursorImage.getString(columnDataAudio);


                    final String title = cursorImage.getString(columnTitle);
                    final String album = cursorImage.getString(columnAlbum);
                    final String artist = cursorImage.getString(columnArtist);

                    final Uri uri1 = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, id);


                    // Uses the same MIME filter as queryAudioFolders, so rows with no type are
                    // left out of the result.
                    if (mime != null && !mime.equals("")) {
                        final AudioItem song = new AudioItem();
                        song.setTitle(title);
                        song.setAlbum(album);
                        song.setArtist(artist);
                        song.setPath(path);
                        songs.add(song);
                    }

                }
            }
            } finally {
                cursorImage.close();
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
        }


        return songs;
    }

    /**
     * Builds a new mutable list on each call, so callers may change it without affecting later
     * calls. The seven names always come in this fixed order.
     */
    public static ArrayList<String> defaultPlaylistNames() {

        final ArrayList<String> names = new ArrayList<>();
        names.add("Local Music");
        names.add("Mix");
        names.add("Wedding");
        names.add("Birthday");
        names.add("Anniversary");
        names.add("Baby Shower");
        names.add("Kitty Party");

        return names;
    }

    /**
     * Returns false for a null context, when no active network is reported, or when the lookup
     * throws. It returns true only if the active network reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                isConnected = activeNetwork != null && activeNetwork.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConnected;
    }
}
