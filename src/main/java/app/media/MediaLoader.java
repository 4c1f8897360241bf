/*
 * Queries the Android MediaStore audio table on the internal or external volume, with the newest
 * additions first. getFolders walks every row and hands it to addFolder, which builds one
 * MediaFolder per distinct parent directory, sharing a list of directory keys already seen.
 * getBucketItems lists the AudioItems whose bucket id matches the one asked for. Both skip rows
 * with a null or empty MIME type, catch any exception or error, and return whatever was collected
 * before the failure.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract  class MediaLoader {

    /**
     * Chooses the volume to query: INTERNAL uses the internal audio content URI and EXTERNAL the
     * external one.
     */
    public enum StorageType{
        INTERNAL,EXTERNAL
    }

    private static void addFolder(String path, String dirName, ArrayList<String> pathKeys, int id, Uri folderUri, Date dateCreated, ArrayList<MediaFolder> storage, String mimeType){
        String folderPname;
        // The parent directory is everything before the last slash, so "/storage/music/rock/a.mp3"
        // gives "/storage/music/rock". A path without a slash falls back to "No_Name". A null path
        // throws here, and the catch in getFolders absorbs it.
        if (path.contains("/"))folderPname=path.substring(0,path.lastIndexOf("/"));
        else folderPname="No_Name";

        String folderName=dirName;
        // When MediaStore gives no bucket display name, the name comes from the last segment of
        // the parent, so "/storage/music/rock" becomes "rock". The "No_Name" fallback is used as
        // the name itself.
        if (folderPname.equals("No_Name")&&folderName==null)folderName=folderPname;
        else if (folderName==null){
            if (folderPname.contains("/"))folderName=folderPname.substring(folderPname.lastIndexOf("/")+1);
            else folderName=folderPname;
        }
        // Keys carry a trailing slash. Only the first row seen for a directory creates a folder,
        // and since rows arrive newest first, the bucket id comes from the most recently added
        // file there.
        boolean exists=(pathKeys.contains(folderPname+"/"));
        if (!exists){
            pathKeys.add(folderPname+"/");
            MediaFolder newItem=new MediaFolder();
            newItem.setBucketId(id);
            newItem.setName(folderName);
            storage.add(newItem);
        }

    }

    /**
     * Lists one folder per directory that holds audio on the chosen volume. On any exception or
     * error the stack trace is printed and the folders gathered so far are returned, which can be
     * an empty list.
     */
    public static ArrayList<MediaFolder> getFolders(Context context, StorageType type){


        ArrayList<MediaFolder> folders=new ArrayList<>();
        Cursor cursor=null;

        try {
            // Shared with addFolder as the record of parent-directory keys already turned into
            // folders.
            final ArrayList<String> albumSet =new ArrayList<>();
            String[] projection = new String[]{MediaStore.Audio.Media._ID,MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.BUCKET_DISPLAY_NAME, MediaStore.Audio.Media.BUCKET_ID, MediaStore.Audio.Media.MIME_TYPE,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.ALBUM,MediaStore.Audio.Media.ARTIST};
            Uri contentUri=MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            if (type==StorageType.EXTERNAL)contentUri=MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // Sorting by DATE_ADDED descending decides which row supplies each folder's bucket id.
            cursor = context.getContentResolver().query(contentUri, projection, null, null, MediaStore.Audio.Media.DATE_ADDED+" DESC");

            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED);
            int bucketCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME);
            int dirIdCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BUCKET_ID);
            int mimeCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE);
            int pathCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int titleCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int albumCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int artistCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);

            // moveToFirst places the cursor on row zero before the do-while. A continue inside a
            // do-while jumps to the moveToNext condition, so skipped rows do not end the loop.
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                do {
                    long id=cursor.getLong(dataColumn);
                    // DATE_ADDED holds seconds while Date takes milliseconds, so 1700000000
                    // becomes 1700000000000.
                    Date dateCreated= new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateColumn)));
                    String dirName=cursor.getString(bucketCol);
                    int dirId=cursor.getInt(dirIdCol);
                    String mimeType=cursor.getString(mimeCol);
                    String path=cursor.getString(pathCol);
                    String title=cursor.getString(titleCol);
                    String album=cursor.getString(albumCol);
                    String artist=cursor.getString(artistCol);
                    Uri contentUrid= ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);



                    // Rows with a null or empty MIME type add no folder.
                    if (mimeType==null|| mimeType.equals(""))continue;
                    else addFolder(path,dirName,albumSet,dirId,contentUrid,dateCreated,folders,mimeType);

                }
                while (cursor.moveToNext());
            }
            // The cursor is closed here on success; the finally block closes it only if an
            // exception left it open.
            cursor.close();



        }
        catch (Exception|Error e){e.printStackTrace();}
        finally {if (cursor!=null&&!cursor.isClosed())cursor.close();}

        return folders;

    }


    /**
     * Returns the audio items in one bucket, newest first, skipping rows without a MIME type.
     * Failures are printed and yield the items gathered so far.
     */
    public static ArrayList<AudioItem> getBucketItems(Context context, int bucketId, StorageType type){


        ArrayList<AudioItem> list=new ArrayList<>();
        Cursor cursor=null;

        try {
            String[] projection = new String[]{MediaStore.Audio.Media._ID,MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.BUCKET_DISPLAY_NAME, MediaStore.Audio.Media.BUCKET_ID, MediaStore.Audio.Media.MIME_TYPE,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.ALBUM,MediaStore.Audio.Media.ARTIST};


            String selection = MediaStore.Audio.Media.BUCKET_ID + " = ? ";
            // The bucket id is passed as a bound string argument for the placeholder in selection,
            // so 42 becomes "42".
            String[] selectionArgs = new String[]{bucketId+""};

            Uri contentUri=MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            if (type==StorageType.EXTERNAL)contentUri=MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, MediaStore.Audio.Media.DATE_ADDED+" DESC");

            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED);
            int mimeCol=cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
            int pathCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int titleCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int albumCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int artistCol=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);

            if (cursor.getCount()>0){
                // A new cursor sits before the first row, so the first moveToNext lands on row
                // zero.
                while (cursor.moveToNext()){
                    long id=cursor.getLong(dataColumn);
                    Date dateCreated= new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateColumn)));
                    String mimeType=cursor.getString(mimeCol);
                    String path=cursor.getString(pathCol);
                    String title=cursor.getString(titleCol);
                    String album=cursor.getString(albumCol);
                    String artist=cursor.getString(artistCol);

                    Uri contentUrid= ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                    if (mimeType==null|| mimeType.equals(""))continue;
                    else {
                        AudioItem newItem=new AudioItem();
                        newItem.setTitle(title);
                        newItem.setAlbum(album);
                        newItem.setArtist(artist);
                        newItem.setPath(path);
                        list.add(newItem);
                    }

                }
            }
            cursor.close();



        }
        catch (Exception|Error e){e.printStackTrace();}
        finally {if (cursor!=null&&!cursor.isClosed())cursor.close();}

        return list;

    }





}
