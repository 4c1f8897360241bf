/*
 * Shows a list of background names as image tiles and reports the chosen background to a
 * NameSelectListener. Names containing "wall", "color" or "texture" are decrypted through JniUtils
 * and shown directly. Other names get a server preview when bound. When tapped, they resolve
 * either to a file already saved under the app's external Pictures/Backgrounds folder
 * (findDownloadedFile) or to a fresh download (downloadImage) that saveImage writes there. The
 * listener receives a name, a saved file path, or "" after a failed download.
 */
package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennotro.buildlibrary.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.BribeNor.postermaker.fragment.NameSelectListener;
import app.poster.ApiConfig;
import app.poster.ImageUtils;
import com.BribeNor.postermaker.R;
import app.res.StringResources;
import app.res.ViewIds;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The download callbacks cast context to AppCompatActivity, so the adapter must be created with
 * such an activity as its context.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

    private Context context;
    private NameSelectListener listener;
    /**
     * Item names, some prefixed with "pre_". The list is kept as passed in, so outside changes to
     * it need a notify call on this adapter.
     */
    public ArrayList<String> backgrounds;
    /**
     * Scratch value shared by every bind and click to hold the latest findDownloadedFile result;
     * "" means no saved file exists.
     */
    String selectedPath = "";
    public BackgroundAdapter(Context context, ArrayList<String> backgrounds, NameSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(BackgroundHolder holder, int position) {
        // The spinner starts visible on every bind. Only the bundled branch or a finished Glide
        // preview load hides it.
        holder.progress.setVisibility(View.VISIBLE);
        final String url = backgrounds.get(position);
        // The "pre_" marker is stripped to get the base name, e.g. "pre_flower1" becomes
        // "flower1". The preview URL keeps the original name, while the download URL and the saved
        // file use the base name.
        String prevUrl=url.replace("pre_","");
        selectedPath = "";
        // Bundled backgrounds are decrypted natively; all others are previewed from the server
        if (prevUrl.contains("wall") || prevUrl.contains("color") || prevUrl.contains("texture")){
            holder.download.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            // The decrypted bytes go straight to Glide for decoding, so no network or saved-file
            // lookup happens for these names.
            byte[] byteArray = JniUtils.decryptResourceJNI(context,prevUrl);
            Glide.with(context)
                    .load(byteArray)
                    .centerInside().into(holder.image);
        }else {
            // A saved copy only decides whether the download icon shows; both branches below still
            // load the same server preview.
            selectedPath = findDownloadedFile(prevUrl);

            if (selectedPath.equals("")) {
                holder.download.setVisibility(View.VISIBLE);
                // With url "pre_flower1" this loads baseUrl +
                // "Backgrounds_Preview/pre_flower1.jpg". DiskCacheStrategy.DATA keeps the fetched
                // image bytes in Glide's disk cache, so later binds can skip the network.
                String path = ApiConfig.baseUrl+"Backgrounds_Preview/"+url+".jpg";
                Glide.with(context)
                        .load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed preview leaves the spinner showing. Returning false
                                // lets Glide still run its default failure handling on the target.
                                holder.progress.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.image);
            } else {
                holder.download.setVisibility(View.GONE);
                String path = ApiConfig.baseUrl+"Backgrounds_Preview/"+url+".jpg";
                Glide.with(context)
                        .load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.progress.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.image);
            }
        }


        // Items from position 12 onward get the pro badge unless a subscription is present;
        // positions 0 to 11 never show it.
        if (position > 11 && !ImageUtils.hasSubscription(context)) {
            holder.proVersion.setVisibility(View.VISIBLE);
        } else {
            holder.proVersion.setVisibility(View.GONE);
        }
        // The tag holds the base name, so the bundled branch of the click handler can pass it back
        // unchanged.
        holder.container.setTag(prevUrl);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prevUrl.contains("wall") || prevUrl.contains("color") || prevUrl.contains("texture")){
                    listener.onNameSelected(position, (String) view.getTag());
                }else {
                    // The saved-file check is repeated at click time because a download may have
                    // finished after this row was bound.
                    selectedPath = findDownloadedFile(prevUrl);
                    if (selectedPath.equals("")) {
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.download.setVisibility(View.GONE);
                        // For base name "flower1", the full image is requested from baseUrl +
                        // "Backgrounds_Encript/flower1.jpg" and later saved as "flower1.jpg".
                        String path = ApiConfig.baseUrl+"Backgrounds_Encript/"+prevUrl+".jpg";
                        downloadImage(path, holder, prevUrl, position);
                    } else {
                        // When the file is already saved, the listener gets its path at once with
                        // no network call.
                        listener.onNameSelected(position, selectedPath);
                    }
                }

            }
        });

    }

    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background, parent, false);
        return new BackgroundHolder(view);
    }

    protected class BackgroundHolder extends RecyclerView.ViewHolder {
        ImageView image,download,proVersion;
        View ripple,container;
        ProgressBar progress, downloadProgress;
        public BackgroundHolder(View itemView) {
            super(itemView);
            this.ripple = itemView.findViewById(ViewIds.rippleView);
            this.container = itemView.findViewById(ViewIds.cont);
            this.image = itemView.findViewById(ViewIds.ivImage);
            this.download=itemView.findViewById(ViewIds.ivDownload);
            this.proVersion=itemView.findViewById(ViewIds.img_proversion);
            this.progress=itemView.findViewById(ViewIds.progressBar);
            this.downloadProgress=itemView.findViewById(ViewIds.pBarDownload);
        }
    }

    /**
     * Fetches url asynchronously and saves the body as name + ".jpg", then reports the result for
     * position. Row views are updated through runOnUiThread because enqueued OkHttp callbacks run
     * off the main thread. The listener itself is called from the callback thread.
     */
    private void downloadImage(final String url, final BackgroundHolder holder, final String name, final int position){
        // A new client with 10 s connect and write timeouts and a 30 s read timeout is built for
        // each download.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the listener gets "" and the row goes back to showing the
                // download icon.
                call.cancel();
                listener.onNameSelected(position, "");
                ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.download.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {

                try{
                    // Only status 200 is saved. Any other code shows the something_wrong toast and
                    // resets the row without calling the listener.
                    if (response.code() == 200) {
                        // The bytes come from this response's body.
                        byte[] byteArray = readAllBytes(response.body().byteStream());
                        String dest = name +".jpg";
                        // saveImage returns "" when it could not write the file, and that case is
                        // handled like a failed download.
                        String path = saveImage(byteArray,dest);
                        if (path.equals("")){
                            ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.download.setVisibility(View.VISIBLE);
                                }
                            });
                            listener.onNameSelected(position, "");
                        } else {
                            ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    // Success hides both the spinner and the download icon, which
                                    // matches how a saved background is bound later.
                                    holder.download.setVisibility(View.GONE);
                                }
                            });
                            listener.onNameSelected(position, path);
                        }
                    } else{
                        ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.downloadProgress.setVisibility(View.GONE);
                                holder.download.setVisibility(View.VISIBLE);
                                Toast.makeText(context, context.getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception | Error e){
                    // Any Exception or Error while fetching or saving ends here and reports "" to
                    // the listener.
                    e.printStackTrace();
                    ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.download.setVisibility(View.VISIBLE);
                        }
                    });
                    listener.onNameSelected(position, "");
                } finally {
                    // Closing the body in finally releases the connection on every path taken
                    // above.
                    response.body().close();
                }
            }
        });
    }


    /**
     * Writes byteArray to dest in the app's external Pictures/Backgrounds folder, creating the
     * folder first if needed. It returns the file path, or "" for null input or a write error. An
     * existing file with the same name is overwritten.
     */
    private String saveImage(byte[] byteArray,String dest){
        if(byteArray == null){
            return "";
        }
        File directory = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"Backgrounds");
        if (!directory.exists()){
            directory.mkdirs();
        }
        File file = new File(directory, dest);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            } finally {
                // The stream is closed even when write or flush throws, before the outer catch
                // makes the method return "".
                fileOutputStream.close();
            }
            byteArrayOutputStream.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    // Returns the path of an already downloaded background with this name, or "" if none
    private String findDownloadedFile(String name){
        // Uses the same folder as saveImage, so anything saved there is found here.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"Backgrounds");
        if (!file.exists()){
            // A missing folder is created and the method falls through to return "", since a new
            // folder holds no files.
            file.mkdirs();
        } else {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // The text before ".jpg" is compared with the name, e.g. "flower1.jpg" gives
                    // "flower1". The first matching file wins.
                    String[] filename = files[i].getName().split(".jpg");
                    if (name.equals(filename[0])) {
                        return files[i].getPath();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Copies the whole stream into one byte array, at most 1024 bytes per read, until read returns
     * -1; a 2500-byte body could arrive as 1024, 1024 and 452. The stream is not closed here;
     * downloadImage closes the response body.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException{
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);
        byte[] buffer=outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();

        return buffer;
    }
}
