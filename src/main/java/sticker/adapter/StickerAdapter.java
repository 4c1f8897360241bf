/*
 * Fills one horizontal strip of sticker thumbnails and turns a tapped sticker into something the
 * StickerListListener can use. In a premium category, positions 0 to 4 are decoded through
 * JniUtils and reported by name. Every other sticker is previewed from the remote Data folder. On
 * tap, that sticker is either found as a saved PNG in the app's Pictures/Stickers folder or
 * downloaded, saved there and reported by file path. Downloads run on OkHttp threads and touch
 * views only through runOnUiThread, so the context must be an AppCompatActivity.
 */
package sticker.adapter;

import app.image.AppPaths;
import app.image.ImageUtils;
import app.listener.StickerListListener;
import app.resources.LayoutRes;
import app.resources.ResId;
import app.resources.StringResources;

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
import com.bumptech.glide.RequestBuilder;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    private String folderName;
    private Context context;
    /**
     * Sticker names without extension; each one builds the preview URL, the download URL and the
     * saved file name name + ".png".
     */
    public ArrayList<String> stickers;
    private StickerListListener selectListener;
    /**
     * When true, positions 0 to 4 are bundled and decoded locally. When false, every position goes
     * through the local-file or download path.
     */
    private boolean premium;
    /**
     * Path of the last sticker looked up by a bind or a click. All rows of this adapter share it,
     * so each bind and each click resets it before use.
     */
    String currentPath = "";

    public StickerAdapter(Context context, ArrayList<String> images, String folder , boolean premium , StickerListListener itemSelectedListener){
        this.context = context;
        this.selectListener = itemSelectedListener;
        this.folderName = folder;
        this.premium = premium;
        this.stickers = images;
    }

    /**
     * Returns the path of the first file in Pictures/Stickers whose name, cut at the first match
     * of ".png", equals pic; otherwise returns "". split takes ".png" as a regular expression, so
     * for "cat.png" the compared piece is "cat". A missing folder is created and "" is returned
     * without a scan.
     */
    private String findLocalSticker(String pic){
        String path = "";

        File dir = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

        if(!dir.exists()){
            dir.mkdirs();
        }
        else{
            File[] contentList = (dir).listFiles();

            if(contentList.length > 0){

                for(int i=0; i<contentList.length; i++){
                    String[] imgContent = contentList[i].getName().split(".png");
                    if(pic.equals(imgContent[0])){
                        return contentList[i].getPath();
                    }
                }
            }
        }
        return path;
    }

    /**
     * Fetches downloadUrl asynchronously, saves the body as name.png through saveSticker and
     * reports the outcome for position to selectListener. The download spinner started by the
     * click handler is hidden in every outcome. The download icon returns unless the save produced
     * a path. A new client is built per call, with 10 s connect and write timeouts and a 30 s read
     * timeout.
     */
    private void downloadSticker(final String downloadUrl, final StickerHolder holder, final String name, final int position){

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClient.build();
        Request request = new Request.Builder().url(downloadUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this for network failures and timeouts on a background thread. The
                // empty path is reported here directly, and only the view reset is posted to the
                // UI thread.
                call.cancel();
                selectListener.onStickerSelected(position, "");
                ((AppCompatActivity) context).runOnUiThread(new Runnable(){
                    public void run(){
                        holder.downloadProgress.setVisibility(View.GONE);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    // Any status other than 200 shows a toast, resets the row and reports "" to
                    // the listener.
                    if (response.code() == 200) {
                        // The sticker bytes are read from this response's body
                        InputStream in = response.body().byteStream();
                        // The whole body is buffered in memory before anything is written, so a
                        // read that throws never reaches saveSticker.
                        byte[] stickerBytes = readBytes(in);
                        String fileName = name+".png";
                        String path = saveSticker(stickerBytes, fileName);
                        // saveSticker signals a failed write with an empty string rather than an
                        // exception.
                        if(path.equals("")){
                            ((AppCompatActivity)context).runOnUiThread(new Runnable(){
                                public void run(){
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            selectListener.onStickerSelected(position, "");
                        }
                        else {
                            final String savedPath = path;
                            ((AppCompatActivity)context).runOnUiThread(new Runnable(){
                                public void run(){
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    // Both indicators stay hidden because the sticker is now on
                                    // disk, where later binds and clicks find it through
                                    // findLocalSticker.
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    selectListener.onStickerSelected(position, savedPath);
                                }
                            });
                        }
                    } else {
                        ((AppCompatActivity)context).runOnUiThread(new Runnable(){
                            public void run(){
                                Toast.makeText(context , context.getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                                holder.downloadProgress.setVisibility(View.GONE);
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                                selectListener.onStickerSelected(position, "");
                            }
                        });

                    }
                }
                catch (Exception | java.lang.Error e){
                    // Errors are caught as well as exceptions, so a failed read or save is
                    // logged, the row is reset and "" is reported to the listener.
                    e.printStackTrace();
                    ((AppCompatActivity)context).runOnUiThread(new Runnable(){
                        public void run(){
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            selectListener.onStickerSelected(position, "");
                        }
                    });
                }
                finally {
                    // Runs after success, a bad status or a thrown error alike, so the response
                    // body is always closed.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Writes stickerBytes to Pictures/Stickers/name, creating the folder if needed, and returns
     * the file's path; an existing file of that name is overwritten. Returns "" when stickerBytes
     * is null or the file cannot be opened or written, so callers test for "" instead of catching.
     */
    private String saveSticker(byte[] stickerBytes, String name){

        if(stickerBytes == null){
            return "";
        }

        File directory = new File(this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");

        if(!directory.exists()){
            directory.mkdirs();
        }
        File file = new File(directory , name);

        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            FileOutputStream output = new FileOutputStream(file);
            try {
                output.write(stickerBytes);
                output.flush();
            } finally {
                // Closing in finally releases the file handle even when write or flush throws;
                // that IOException still reaches the catch below.
                output.close();
            }
            outStream.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads inputStream to its end in chunks of up to 1024 bytes and returns every byte read. An
     * empty stream gives an empty array, not null. A 2500-byte body may arrive as 1024, 1024 and
     * 452 bytes. The stream is left open for the caller.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byte[] returnValue = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();
        return returnValue;
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, final int position) {

        // The spinner is shown first and hidden only when Glide delivers an image, so it stays up
        // while loading and after a failure.
        holder.loading.setVisibility(View.VISIBLE);

        final String name = stickers.get(position);

        // Cleared so this bind never reuses a path left by another row.
        currentPath = "";
        // In a premium category only the first five stickers are bundled; the rest come from the server
        if((premium && position > 4) || !premium){

            // The result only decides whether the download icon shows. Both branches below load
            // the same remote Data preview.
            currentPath = findLocalSticker(name);

            if(!currentPath.equals("")){
                holder.downloadIcon.setVisibility(View.GONE);
                // For name "cat", the URL is AppPaths.ImageAssetsPath + "Data/cat.png".
                String url = AppPaths.ImageAssetsPath+ "Data/" + name + ".png" ;
                ((RequestBuilder) Glide
                        .with(context)
                        .load(url)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .centerCrop())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its own failure
                                // handling, and the spinner stays visible to mark the missing
                                // image.
                                holder.loading.setVisibility(View.VISIBLE);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.loading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.image);
            }
            else{
                holder.downloadIcon.setVisibility(View.VISIBLE);
                String url = AppPaths.ImageAssetsPath+ "Data/" + name + ".png" ;
                ((RequestBuilder) Glide
                        .with(context)
                        .load(url)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .centerCrop())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.loading.setVisibility(View.VISIBLE);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.loading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.image);
            }
        }
        else{
            // Bundled stickers come as bytes from JniUtils for this name and go straight to Glide,
            // so no download icon is shown.
            byte[] bytes = JniUtils.decryptResourceJNI(this.context, name);
            holder.downloadIcon.setVisibility(View.GONE);
            ((RequestBuilder) Glide.with(context)
                    .load(bytes)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.loading.setVisibility(View.VISIBLE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        }

        // The pro badge marks positions 12 and up, that is from the thirteenth sticker, unless
        // ImageUtils reports an active subscription.
        if(position > 11 && !ImageUtils.hasActiveSubscription(context)){
            holder.proIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.proIcon.setVisibility(View.GONE);
        }

        // Set on each bind, this handler captures that bind's name and position. Premium positions
        // 0 to 4 report the sticker name itself. Other positions report a saved file path,
        // downloading first when none exists, in which case the result arrives later through
        // downloadSticker's callbacks.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(((premium && position > 4) || !premium)){
                    currentPath = findLocalSticker(name);

                    // The disk is checked again at click time, so a sticker saved after this row
                    // was bound is used without another download.
                    if(currentPath.equals("")){
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.downloadIcon.setVisibility(View.GONE);
                        // Downloads use the Encript_Sticker folder while previews use Data; for
                        // "cat" the request goes to AppPaths.ImageAssetsPath +
                        // "Encript_Sticker/cat.png".
                        String url = AppPaths.ImageAssetsPath + "Encript_Sticker/" + name + ".png";
                        downloadSticker(url, holder, stickers.get(position), position);
                    }
                    else{
                        selectListener.onStickerSelected(position, currentPath);
                    }
                }
                else{
                    selectListener.onStickerSelected(position, stickers.get(position));
                }
            }
        });

    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.row_sticker, parent, false);
        return new StickerHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Holds the row's views: container takes the click, downloadIcon and downloadProgress show the
     * download state, loading covers the image load, and proIcon is the subscription badge.
     */
    public class StickerHolder extends RecyclerView.ViewHolder {

        View rippleView;
        View container;
        ImageView image;
        ImageView proIcon;
        ImageView downloadIcon;
        ProgressBar loading;
        ProgressBar downloadProgress;

        public StickerHolder(View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(ResId.rippleView);
            container = itemView.findViewById(ResId.cont);
            image = (ImageView)itemView.findViewById(ResId.ivImage);
            downloadIcon = (ImageView)itemView.findViewById(ResId.ivDownload);
            proIcon = (ImageView)itemView.findViewById(ResId.img_proversion);
            loading = (ProgressBar)itemView.findViewById(ResId.progressBar);
            downloadProgress = (ProgressBar)itemView.findViewById(ResId.pBarDownload);
        }
    }

}
