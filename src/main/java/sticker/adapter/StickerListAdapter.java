/*
 * Shows stickers as square images and turns a tapped item into a result for a StickerListListener.
 * In "Edit Images" mode, Glide loads each entry as an image location exactly as given, and a tap
 * reports the entry unchanged. In any other mode it follows the same scheme as StickerAdapter: a
 * premium list's first five stickers are decoded through JniUtils and reported by name. Other
 * stickers are previewed from the remote Data folder and, on tap, found in or downloaded into the
 * app's Pictures/Stickers folder and reported by file path. Download results reach the views
 * through runOnUiThread, so the context must be an AppCompatActivity.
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
import com.BribeNor.postermaker.utility.CustomSquareImageView;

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

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerListHolder> {

    private Context context;
    /**
     * Compared with "Edit Images" both in bind and in click; any other value selects the sticker
     * behaviour.
     */
    private String mode;
    public ArrayList<String> stickers;
    private StickerListListener selectListener;
    /**
     * Starts as true but the constructor always replaces it with its argument.
     */
    private boolean premium = true;
    private int selectedIndex = -1;
    /**
     * Shared by all rows; each bind and each click resets it before use.
     */
    String currentPath = "";

    public StickerListAdapter(Context context, String mode, boolean premium, ArrayList<String> stickersList, StickerListListener selectListener){
        this.context = context;
        this.mode = mode;
        this.premium = premium;
        this.selectListener = selectListener;
        this.stickers = stickersList;
    }

    /**
     * Returns the path of a file in Pictures/Stickers whose name, cut at the first match of the
     * regular expression ".png", equals pic, so "cat.png" matches "cat". Returns "" when there is
     * no match or when the folder had to be created. The scan does not stop at a match, so if
     * several files match, the last one listed wins.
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
                        path = contentList[i].getPath();
                    }
                }
            }
        }
        return path;
    }

    /**
     * Fetches downloadUrl on an OkHttp thread, saves the body as name.png and updates the row.
     * Only a network failure or a failed save reports "" to the listener, and success reports the
     * saved path. A non-200 status or a thrown error makes no listener call, so a caller hears
     * nothing in those cases.
     */
    private void downloadSticker(final String downloadUrl, final StickerListHolder holder, final String name, final int position){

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
                // This runs on a background thread; the listener is called here directly, before
                // the view reset is posted to the UI thread.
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
                    // Only status 200 leads to a save. Any other status shows a toast and resets
                    // the row.
                    if (response.code() == 200) {
                        // The sticker bytes are read from this response's body
                        InputStream in = response.body().byteStream();
                        // The body is fully buffered before saving, so a read that throws never
                        // creates a file.
                        byte[] stickerBytes = readBytes(in);
                        String fileName = name+".png";
                        String path = saveSticker(stickerBytes, fileName);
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
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    // The saved path is reported on the UI thread; from then on
                                    // findLocalSticker finds the file for later binds and clicks.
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
                            }
                        });

                    }
                }
                catch (Exception | java.lang.Error e){
                    // Errors are caught as well as exceptions and logged. The row is reset.
                    e.printStackTrace();
                    ((AppCompatActivity)context).runOnUiThread(new Runnable(){
                        public void run(){
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                        }
                    });
                }
                finally {
                    // Closes the body on every outcome, including after a caught error.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Writes stickerBytes to Pictures/Stickers/name and returns its path, overwriting any file of
     * the same name. Returns "" for null bytes or when opening or writing the file fails.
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
                // Closing in finally releases the file handle even when write or flush throws.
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
     * Reads the stream to its end in chunks of up to 1024 bytes and returns all bytes read. An
     * empty stream gives an empty array. The caller closes the stream.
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
    public void onBindViewHolder(final StickerListHolder holder, final int position) {

        // The spinner stays visible until Glide delivers an image, including after a failed load.
        holder.loading.setVisibility(View.VISIBLE);
        final String name = stickers.get(position);
        currentPath = "";


        // In edit mode the list holds image paths to load directly
        if(mode.equals("Edit Images")) {
            // Direct images use neither spinner nor download icon, and no Glide listener is
            // attached, so a failed load here shows no spinner.
            holder.downloadIcon.setVisibility(View.GONE);
            holder.loading.setVisibility(View.GONE);
            String url = name;

            ((RequestBuilder) Glide
                    .with(context)
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .centerCrop())
                    .into(holder.image);
        }
        else {
            // Same as !premium || position > 4. For example, premium at position 4 takes the
            // bundled branch, while position 5 takes this one.
            if ((premium && position > 4) || !premium) {

                // Only decides whether the download icon shows; both branches load the same remote
                // Data preview.
                currentPath = findLocalSticker(name);

                if (!currentPath.equals("")) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    String url = AppPaths.ImageAssetsPath + "Data/" + name + ".png";
                    ((RequestBuilder) Glide
                            .with(context)
                            .load(url)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                            .centerCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide go on with its own failure
                                    // handling while the spinner stays visible.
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
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    String url = AppPaths.ImageAssetsPath + "Data/" + name + ".png";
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
            } else {
                // Bundled stickers come as bytes from JniUtils for this name and go straight to
                // Glide, so no download icon is shown.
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
        }

        // The badge shows from position 12 on, the thirteenth item, unless ImageUtils reports an
        // active subscription.
        if (position > 11 && !ImageUtils.hasActiveSubscription(context)) {
            holder.proIcon.setVisibility(View.VISIBLE);
        } else {
            holder.proIcon.setVisibility(View.GONE);
        }

        // Clicks are taken on the image view and use the name and position captured at bind. A
        // sticker already on disk or bundled is reported at once. A missing file starts a download
        // whose result arrives later.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!mode.equals("Edit Images")){

                    if(((premium && position > 4) || !premium)){
                        currentPath = findLocalSticker(name);

                        // Checked again at click time, so a file saved since this row was bound is
                        // used without another download.
                        if(currentPath.equals("")){
                            holder.downloadProgress.setVisibility(View.VISIBLE);
                            holder.downloadIcon.setVisibility(View.GONE);
                            // Downloads use the Encript_Sticker folder while previews use Data;
                            // for "cat" the request goes to AppPaths.ImageAssetsPath +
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
                else{
                    // Edit mode returns the entry exactly as stored in stickers.
                    selectListener.onStickerSelected(position, name);
                }

            }
        });
    }

    @Override
    public StickerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.row_sticker2, parent, false);
        return new StickerListHolder(view);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Holds the row's views: image takes the click, downloadIcon and downloadProgress show the
     * download state, loading covers the image load, and proIcon is the subscription badge.
     */
    protected class StickerListHolder extends RecyclerView.ViewHolder {

        View rippleView;
        CustomSquareImageView image;
        ImageView proIcon;
        ImageView downloadIcon;
        ProgressBar loading;
        ProgressBar downloadProgress;

        public StickerListHolder(View itemView) {
            super(itemView);

            rippleView = itemView.findViewById(ResId.rippleView);
            image = (CustomSquareImageView)itemView.findViewById(ResId.ivImage);
            proIcon = (ImageView)itemView.findViewById(ResId.img_proversion);
            downloadIcon = (ImageView)itemView.findViewById(ResId.ivDownloadd);
            loading = (ProgressBar)itemView.findViewById(ResId.progressBar);
            downloadProgress = (ProgressBar)itemView.findViewById(ResId.progressBarDownload);
        }

    }
}
