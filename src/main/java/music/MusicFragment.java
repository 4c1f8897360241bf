/*
 * Lets the user pick a music track from one category. For the "Local Music" category it lists the
 * device's audio folders and then the songs in a chosen folder. For any other category it posts
 * the category name to a server and lists the songs that come back. onViewCreated chooses the mode
 * from the "categoryName" argument that newInstance stores. A click on a server song first looks
 * for a saved copy with findLocalFile; if there is none, downloadFile saves the song through
 * getLocalPath, and either path is handed to SelectMusicActivity.returnMusicPath. The click
 * handler shows progressDialog and the download callbacks dismiss it.
 */
package music;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.AudioAdapter;
import app.music.FolderAdapter;
import app.music.MusicAdapter;

import com.bumptech.glide.Glide;
import com.fennotro.music.activity.SelectMusicActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media2.ApiUrls;
import app.media2.MediaQuery;
import app.media2.ServerSongClickListener;

import app.media.AudioItem;
import app.media.MediaFolder;
import app.model.ServerSong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.res2.LayoutIds;
import app.res2.LoadingStrings;
import app.res2.StringIds;
import app.res2.ViewIds;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MusicFragment extends Fragment {
    /**
     * Content type of the JSON body that fetchServerSongs posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set only by showLocalSongs, so it stays null until a folder has been opened;
     * notifyDataChanged relies on that null check.
     */
    AudioAdapter localSongAdapter;
    String categoryName;
    RecyclerView serverRecycler, folderRecycler, mediaRecycler;
    RelativeLayout localLayout;
    MusicAdapter musicAdapter;
    LinearLayout noInternetLayout;
    LinearLayout timeoutLayout;
    LinearLayout loadLayout;
    ImageView loadImage;
    /**
     * Created in onViewCreated only for server categories. It is filled on the OkHttp callback
     * thread and then handed, as the same list instance, to MusicAdapter on the UI thread.
     */
    List<ServerSong> serverSongs;
    private FolderListTask localMusicTask;
    /**
     * Replaced with a fresh task on every folder click, because an AsyncTask can only be executed
     * once.
     */
    private SongListTask songListTask;

    // Streams the reply's body into the local music folder.
    private void downloadFile(final Activity activity, final String songUrl, final String songName) {
        // Each download builds its own client with 10 s connect and write timeouts and a 30 s read
        // timeout. enqueue runs the call off the UI thread, which is why every view change below
        // goes through runOnUiThread.
        new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(songUrl).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // Only status 200 writes a file; any other status shows the check-internet
                    // toast and dismisses the dialog.
                    if (response.code() == 200) {
                        // getLocalPath throws IllegalArgumentException when the name would land
                        // outside the Data folder; the catch below turns that into the same toast.
                        final String localPath = getLocalPath(activity, songName);
                        InputStream input = new BufferedInputStream(response.body().byteStream());
                        OutputStream output = new FileOutputStream(localPath);
                        try {
                            // Copies in 1024-byte chunks until read returns -1 at end of stream.
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int read = input.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                output.write(bArr, 0, read);
                            }
                            output.flush();
                        } finally {
                            // Closing in finally releases the file handle even when a read or
                            // write throws partway through.
                            output.close();
                        }
                        // Success writes to Data/<songName>.mp3, the same place findLocalFile looks.
                        // A later click on the same song then returns the saved file without
                        // downloading it again.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((SelectMusicActivity) getActivity()).returnMusicPath(localPath);
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.check_internet), Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.check_internet), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });
                    }
                } finally {
                    // Closes the response body on every path through onResponse, including the
                    // error ones.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on connection failure or timeout; no file is written.
                call.cancel();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.check_internet), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void fetchServerSongs(String categoryName) {
        // Uses the same timeout settings as downloadFile.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        HashMap<String, String> hashMap = new HashMap<>();
        // The request body is a one-key object, e.g. category "Pop" is sent as
        // {"categoryName":"Pop"}.
        hashMap.put("categoryName", categoryName);
        okHttpClient.newCall(new Request.Builder().url(ApiUrls.musicCategoryUrl).post(RequestBody.create(JSON, new JSONObject(hashMap).toString())).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string before the status check, because the reply is
                // parsed as JSON whatever the status.
                String responseBody = response.body().string();
                // Clearing first keeps a repeated fetch from appending duplicates to the shared
                // list.
                serverSongs.clear();
                try {
                    try {
                        // A body that is not JSON throws here and reaches the JSONException
                        // branch, which shows the same timeout layout as a non-200 status.
                        JSONObject reply = new JSONObject(responseBody);
                        if (response.code() != 200) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadLayout.setVisibility(View.GONE);
                                        timeoutLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            return;
                        }
                        // Expects a "Data" array of objects with CATEGORY, DISPLAY_NAME and
                        // MUSIC_NAME. A missing key throws JSONException, so showServerSongs is
                        // not called and the timeout layout is shown instead.
                        JSONArray songs = reply.getJSONArray("Data");
                        for (int i = 0; i < songs.length(); i++) {
                            JSONObject song = songs.getJSONObject(i);
                            serverSongs.add(new ServerSong(song.getString("CATEGORY"), song.getString("DISPLAY_NAME"), song.getString("MUSIC_NAME")));
                        }
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadLayout.setVisibility(View.GONE);
                                        // The list is bound on the UI thread only after parsing
                                        // has fully succeeded.
                                        showServerSongs(serverSongs);
                                    }
                                });
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (JSONException | Error e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadLayout.setVisibility(View.GONE);
                                    timeoutLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } finally {
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure and timeout both hide the spinner and show the timeout layout.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadLayout.setVisibility(View.GONE);
                            timeoutLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
                call.cancel();
            }
        });
    }

    /**
     * Putting the category in the arguments Bundle means it is still there when the fragment is
     * recreated; onViewCreated reads it back with getString.
     */
    public static MusicFragment newInstance(String categoryName) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryName", categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A click on a folder hides the folder list, shows the song list and loads that folder's songs
     * by bucket id; showFolderList reverses that swap.
     */
    private void showFolders(final ArrayList<MediaFolder> arrayList) {
        final FolderAdapter folderAdapter = new FolderAdapter(getActivity(), arrayList);
        folderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        folderRecycler.setItemAnimator(new DefaultItemAnimator());
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setListener(new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(String name, int position) {
                folderRecycler.setVisibility(View.GONE);
                mediaRecycler.setVisibility(View.VISIBLE);
                songListTask = new SongListTask();
                songListTask.execute(arrayList.get(position).getBucketId());

            }

        });
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Created for each download click in showServerSongs and dismissed by whichever downloadFile
     * callback finishes the download.
     */
    ProgressDialog progressDialog = null;

    /**
     * Binds the songs of one folder; a click returns the song's path to SelectMusicActivity.
     */
    private void showLocalSongs(final ArrayList<AudioItem> arrayList) {
        localSongAdapter = new AudioAdapter(getActivity(), arrayList);
        mediaRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mediaRecycler.setItemAnimator(new DefaultItemAnimator());
        mediaRecycler.setAdapter(localSongAdapter);
        localSongAdapter.setListener(new AudioAdapter.OnAudioPlayListener() {
            @Override
            public void onItemClick(String s, int position) {
                // Existence is checked at click time because a listed path may no longer exist on
                // disk.
                File file = new File(arrayList.get(position).getPath());
                if (file.exists())
                {

                    ((SelectMusicActivity) getActivity()).returnMusicPath(arrayList.get(position).getPath());
                } else
                    Toast.makeText(getActivity(), StringIds.fileNotFound, Toast.LENGTH_SHORT).show();


            }

        });
        localSongAdapter.notifyDataSetChanged();

    }


    /**
     * The adapter passes the song's key as localPath. That one key is used both to look up a saved
     * file and to name the download, so a finished download is found on the next click.
     */
    private void showServerSongs(final List<ServerSong> list) {
        serverRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        musicAdapter = new MusicAdapter(getActivity(), list);
        serverRecycler.setAdapter(musicAdapter);
        musicAdapter.setListener(new ServerSongClickListener() {
            @Override
            public void onSongClick(int pos, String localPath) {


                // An empty string means no saved copy exists yet, so the song is downloaded.
                String localFile = findLocalFile(getActivity(), localPath, ".mp3");
                if (!(localFile.equals(""))) {
                    ((SelectMusicActivity) getActivity()).returnMusicPath(localFile);
                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getResources().getString(StringIds.plzwait));
                    // Not cancelable, so the user waits until a downloadFile callback dismisses
                    // it.
                    progressDialog.setCancelable(false);

                    progressDialog.show();
                    // For key "song1" the URL is baseUrl + "Music/song1.mp3".
                    String url = ApiUrls.baseUrl + "Music/" + localPath + ".mp3";
                    downloadFile(getActivity(), url, localPath);

                }


            }

        });

    }


    // Returns the path of an already downloaded file whose name (without ext) matches serverKey, or "".
    public String findLocalFile(Context context, String serverKey, String ext) {
        // Looks in a "Data" folder under the app's external Music directory. If the folder is
        // missing it is created and "" is returned, since there is nothing to find.
        String localFileName = "Data";
        String filePath = "";
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), localFileName);


        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Strips the extension before comparing, e.g. "song1.mp3" split on ".mp3"
                    // gives "song1", which matches key "song1".
                    String localFile = files[i].getName().split(ext)[0];

                    if (serverKey.equals(localFile)) {
                        // The first match wins; if no file matches, the loop falls through and ""
                        // is returned.
                        return files[i].getPath();
                    }
                }
            }
        }
        return filePath;
    }

    public int isMediaVisible() {
        // Returns the View visibility constant (VISIBLE or GONE), so a caller can tell whether a
        // folder's song list is open.
        return mediaRecycler.getVisibility();
    }

    public String getLocalPath(Context context, String name) {
        // Creates the Data folder before the download opens its output stream there.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data");
        if (!file.exists()) {
            file.mkdirs();
        }
        // For name "song1" the target is Data/song1.mp3.
        String fileName = name + ".mp3";
        File target = new File(file, fileName);
        // Rejects names that resolve outside Data. For example, "../x" gives Data/../x.mp3, whose
        // canonical path is in the parent folder and fails the prefix check.
        if (!isInsideFolder(file, target)) {
            throw new IllegalArgumentException("Invalid file name: " + name);
        }
        return target.getPath();
    }

    private static boolean isInsideFolder(File base, File target) {
        try {
            // The trailing separator stops a sibling such as "DataOld" from passing a plain prefix
            // test against "Data".
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If a canonical path cannot be resolved, the target is treated as outside the folder.
            return false;
        }
    }

    public void showFolderList() {
        // Does nothing unless a folder's song list is showing.
        if (mediaRecycler.getVisibility() == View.VISIBLE) {
            mediaRecycler.setVisibility(View.GONE);
            folderRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataChanged(int tabSelected) {

        // Tab 0 is the local tab: it stops the local adapter's playback and returns without
        // touching the server adapter.
        if (tabSelected == 0) {
            if (localSongAdapter != null) {
                localSongAdapter.stopPlayback();
                return;
            }
        }
        // Falls back to the server adapter when no local adapter exists yet.
        if (musicAdapter != null)
            musicAdapter.stopPlayback();
    }

    /**
     * Set to EXTERNAL in local mode before either task runs, because both tasks read it in the
     * background.
     */
    MediaQuery.StorageLocation storageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.music_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);


        serverRecycler = v.findViewById(ViewIds.rvServerData);
        localLayout = v.findViewById(ViewIds.lay_Local);
        folderRecycler = v.findViewById(ViewIds.folderName_recycler);
        mediaRecycler = v.findViewById(ViewIds.media_recycler);
        noInternetLayout = v.findViewById(ViewIds.lay_NoInternet);
        timeoutLayout = v.findViewById(ViewIds.lay_TimeOut);
        loadLayout = v.findViewById(ViewIds.lay_Load);
        loadImage = v.findViewById(ViewIds.imgLoad);
        // Glide loads the loading animation into loadImage.
        Glide.with(getActivity()).load(LoadingStrings.loading).into(loadImage);


        // The loading layout starts visible; it is hidden by FolderListTask.onPostExecute or by a
        // fetchServerSongs callback.
        loadLayout.setVisibility(View.VISIBLE);
        if (getArguments() != null) {

            categoryName = getArguments().getString("categoryName");
            // Only the exact name "Local Music" selects local mode; every other name is treated as
            // a server category.
            if (categoryName.equals("Local Music")) {
                localLayout.setVisibility(View.VISIBLE);
                folderRecycler.setVisibility(View.VISIBLE);
                mediaRecycler.setVisibility(View.GONE);
                serverRecycler.setVisibility(View.GONE);
                storageType = MediaQuery.StorageLocation.EXTERNAL;
                localMusicTask = new FolderListTask();
                localMusicTask.execute();
            } else {
                serverRecycler.setVisibility(View.VISIBLE);
                localLayout.setVisibility(View.GONE);
                serverSongs = new ArrayList<>();
                // Network is checked before any request; when offline, the no-internet layout is
                // shown and nothing is fetched.
                if (MediaQuery.isNetworkConnected(getActivity())) {
                    noInternetLayout.setVisibility(View.GONE);
                    fetchServerSongs(categoryName);
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);

                }

            }
        }


    }

    /**
     * Loads the audio folders off the UI thread, then hides the spinner and shows the folders, or
     * a toast when there are none.
     */
    private class FolderListTask extends AsyncTask<Void, Void, ArrayList<MediaFolder>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<MediaFolder> doInBackground(Void... params) {
            return MediaQuery.queryAudioFolders(getActivity(), storageType);

        }

        @Override
        protected void onPostExecute(final ArrayList<MediaFolder> folderList) {
            loadLayout.setVisibility(View.GONE);
            // An empty result leaves the folder list without an adapter and shows the not-found
            // toast.
            if (folderList.size() > 0) {
                showFolders(folderList);
            } else
                Toast.makeText(getActivity(), getResources().getString(StringIds.fileNotFound), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the songs of one folder off the UI thread; it is started only by a folder click in
     * showFolders.
     */
    private class SongListTask extends AsyncTask<Integer, Void, ArrayList<AudioItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AudioItem> doInBackground(Integer... params) {
            // The folder id comes from getBucketId of the clicked MediaFolder.
            int folderId = params[0];
            return MediaQuery.queryAudioByBucket(getActivity(), folderId, storageType);

        }

        @Override
        protected void onPostExecute(final ArrayList<AudioItem> songList) {
            // When the folder has no songs, the song list just made visible gets no new adapter
            // and a not-found toast is shown.
            if (songList.size() > 0) {
                showLocalSongs(songList);
            } else {
                Toast.makeText(getActivity(), getResources().getString(StringIds.fileNotFound), Toast.LENGTH_SHORT).show();


            }

        }
    }
}
