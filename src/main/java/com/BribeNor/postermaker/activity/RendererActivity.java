package com.BribeNor.postermaker.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.rendering.GLTextureView;
import com.fennotro.music.activity.SelectMusicActivity;

import java.io.File;

import app.slideshow.LoadingDialog;

import app.template.db.PosterDatabaseHelper;
import app.encoder.VideoEncoder;
import app.image.ImageUtils;
import app.imageutil.AppUtils;
import app.imageutil.BitmapUtils;
import app.collage.PageRenderer;

/**
 * Previews a template as a GL animation with looping audio and saves it as a video through
 * SaveVideoTask.
 */
public class RendererActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    MediaPlayer mediaPlayer;
    private ImageButton replayButton;
    private float screenHeight;
    private float screenWidth;
    private GLTextureView textureView;
    LoadingDialog progressDialog = null;
    private boolean paused;
    private boolean muted = false;
    private int templateId;
    private String audioResId = null;
    private float outputWidth;
    private float outputHeight;
    private Button muteButton;
    private boolean videoFinished = false;
    private String musicPath = null;

    /**
     * The database helper is closed as soon as the template JSON has been read. MediaPlayer.create
     * returns null when it cannot create a player, so every later use of mediaPlayer checks for
     * null.
     */
    private void setupVideo() {
        showLoadingDialog();
        PosterDatabaseHelper dBManager = PosterDatabaseHelper.getInstance(this.context);
        String json = dBManager.getTemplate(this.templateId).getJson();
        dBManager.close();
        String stringExtra = getIntent().getStringExtra("audioResId");
        this.audioResId = stringExtra;
        this.mediaPlayer = MediaPlayer.create(this.context, AppUtils.getResourceId(this, "raw", stringExtra));
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
        // The size returned by computeFitSize for the template size against the screen area is
        // reused for the layout, for every initRenderer call and for SaveVideoTask.
        int[] templateSize = PageRenderer.parseSize(json);
        int[] fitSize = ImageUtils.computeFitSize(templateSize[0], templateSize[1], (int) this.screenWidth, (int) this.screenHeight);
        this.outputWidth = fitSize[0];
        this.outputHeight = fitSize[1];
        Log.i("VideoRecorderParams", " outputWidth : " + this.outputWidth + " outputHeight : " + this.outputHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) this.outputWidth, (int) this.outputHeight);
        // 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE.
        layoutParams.addRule(13, -1);
        this.textureView.setLayoutParams(layoutParams);
        this.textureView.setTextureAnimListener(new GLTextureView.TextureAnimListener() {
            @Override
            public void onAnimationStop() {
                // When the animation restarts, the looping audio is rewound to the start, unless
                // the activity is paused.
                if (RendererActivity.this.mediaPlayer != null && !RendererActivity.this.paused) {
                    RendererActivity.this.mediaPlayer.seekTo(0);
                    RendererActivity.this.mediaPlayer.start();
                }
                // The view changes are posted to the UI thread. 8 is View.GONE and 0 is
                // View.VISIBLE.
                RendererActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RendererActivity.this.progressDialog.dismiss();
                        RendererActivity.this.replayButton.setVisibility(8);
                        if (RendererActivity.this.paused) {
                            RendererActivity.this.textureView.setPaused(true);
                            RendererActivity.this.replayButton.setVisibility(0);
                        }
                    }
                });
            }

            @Override
            public void onAnimationDelayElapsed() {
                if (RendererActivity.this.mediaPlayer != null) {
                    if (RendererActivity.this.mediaPlayer.isPlaying()) {
                        RendererActivity.this.mediaPlayer.pause();
                    }
                    RendererActivity.this.replayButton.setVisibility(0);
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                // Read by onActivityResult: after a new track is chosen, this flag is consumed
                // instead of calling restartAnimation.
                RendererActivity.this.videoFinished = true;
                RendererActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onFrame(final int i) {
                RendererActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value i is shown as a percentage, e.g. 40 becomes "(40%) " followed
                        // by the init_data text.
                        RendererActivity.this.progressDialog.updateMessage("(" + i + "%) " + RendererActivity.this.getResources().getString(R.string.init_data));
                    }
                });
            }

            @Override
            public void onSurfaceAvailable() {
                // Whenever the surface becomes available again, the renderer is re-initialised
                // with the same sizes at 30 fps.
                RendererActivity.this.showLoadingDialog();
                RendererActivity.this.progressDialog.setMessage(RendererActivity.this.getResources().getString(R.string.init_data));
                RendererActivity.this.textureView.setFps(30);
                RendererActivity.this.textureView.initRenderer(RendererActivity.this.templateId, RendererActivity.this.outputWidth, RendererActivity.this.outputHeight, RendererActivity.this.screenWidth, RendererActivity.this.screenHeight);
                RendererActivity.this.videoFinished = false;
            }
        });
        this.textureView.setListener(new GLTextureView.ResultListener() {
            @Override
            public void onResult(String str) {
            }
        });
        this.textureView.initRenderer(this.templateId, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight);
        this.textureView.setOpaque(false);
        this.textureView.setVisibility(0);
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without a player. The muted state is reapplied to any player
                // created later in onActivityResult.
                if (RendererActivity.this.mediaPlayer != null) {
                    if (RendererActivity.this.muted) {
                        RendererActivity.this.mediaPlayer.setVolume(1.0f, 1.0f);
                        RendererActivity.this.muteButton.setBackgroundResource(R.drawable.unmute);
                        RendererActivity.this.muted = false;
                    } else {
                        RendererActivity.this.mediaPlayer.setVolume(0.0f, 0.0f);
                        RendererActivity.this.muteButton.setBackgroundResource(R.drawable.mute);
                        RendererActivity.this.muted = true;
                    }
                }
            }
        });
    }

    private void showLoadingDialog() {
        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 478 always finishes the activity. 598 is the music picker and is handled
        // only on RESULT_OK (-1).
        if (i == 478) {
            finish();
        }
        if (i2 == -1 && i == 598) {
            this.paused = false;
            // The old player is stopped and released before it is replaced, so only one player
            // exists at a time.
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                this.mediaPlayer.release();
            }
            String stringExtra = intent.getStringExtra("musicPath");
            this.musicPath = stringExtra;
            this.mediaPlayer = MediaPlayer.create(this.context, Uri.parse(stringExtra));
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setLooping(true);
                // The current mute state carries over to the new track.
                if (!this.muted) {
                    this.mediaPlayer.setVolume(1.0f, 1.0f);
                    this.muteButton.setBackgroundResource(R.drawable.unmute);
                } else {
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                    this.muteButton.setBackgroundResource(R.drawable.mute);
                }
            }
            // Restarting the animation also rewinds the new track in onAnimationStop, so picture
            // and sound begin together.
            if (this.textureView.isSurfaceReady()) {
                if (this.videoFinished) {
                    this.videoFinished = false;
                } else {
                    this.textureView.restartAnimation();
                }
            }
        }
    }

    /**
     * Encodes the template to a video file off the UI thread, then opens ShareActivity on success.
     */
    public class SaveVideoTask extends AsyncTask<String, Void, Boolean> {
        private Context context;
        private ProgressDialog progressDialog;
        private String musicPath;
        private String outputPath;
        private int audioResourceId;
        private int templateId;
        private float outputWidth;
        private float outputHeight;
        private float screenWidth;
        private float screenHeight;

        /**
         * Argument order is: music path, audio resource id, template id, output width, output
         * height, screen width, screen height.
         */
        public SaveVideoTask(Context context, String str, int i, int i2, float f, float f2, float f3, float f4) {
            this.context = context;
            this.musicPath = str;
            this.audioResourceId = i;
            this.outputWidth = f;
            this.outputHeight = f2;
            this.screenWidth = f3;
            this.screenHeight = f4;
            this.templateId = i2;
        }

        @Override
        protected Boolean doInBackground(String... strArr) {
            VideoEncoder videoEncoder = new VideoEncoder();
            try {
                String path = ImageUtils.createVideoFilePath();
                this.outputPath = path;
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                videoEncoder.start(this.musicPath, this.audioResourceId, this.context, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight, this.templateId, this.outputPath);
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            if (bool.booleanValue()) {
                this.progressDialog.dismiss();
                // The new file is registered with the media scanner twice, once by broadcast and
                // once through BitmapUtils.
                RendererActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.outputPath))));
                BitmapUtils.scanMediaFile(this.outputPath);
                Intent intent = new Intent(RendererActivity.this, ShareActivity.class);
                intent.putExtra("Path", this.outputPath);
                intent.putExtra("is_video", true);
                intent.putExtra("saveType", "Video");
                intent.putExtra("pathWithoutWatermark", "");
                RendererActivity.this.startActivity(intent);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, RendererActivity.this.getResources().getString(R.string.save), 0).show();
                return;
            }
            // On failure a partial output file is removed before the error toast.
            File file = this.outputPath != null ? new File(this.outputPath) : null;
            if (file != null && file.exists()) {
                file.delete();
            }
            Toast.makeText(this.context, RendererActivity.this.getResources().getString(R.string.save_error_des), 0).show();
            this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            ProgressDialog progressDialog = new ProgressDialog(this.context);
            this.progressDialog = progressDialog;
            progressDialog.setMessage(this.context.getResources().getString(R.string.saving_video_));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            try {
                if (RendererActivity.this.mediaPlayer == null || !RendererActivity.this.mediaPlayer.isPlaying()) {
                    return;
                }
                RendererActivity.this.mediaPlayer.pause();
                if (RendererActivity.this.textureView == null || !RendererActivity.this.textureView.isSurfaceReady()) {
                    return;
                }
                RendererActivity.this.textureView.setPaused(true);
                RendererActivity.this.replayButton.setVisibility(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_replay:
                this.textureView.restartAnimation();
                break;
            case R.id.rel_change_audio:
                // The music picker opens only once the template is ready. Otherwise the click is
                // ignored.
                if (this.textureView.isTemplateReady()) {
                    startActivityForResult(new Intent(this, SelectMusicActivity.class), 598);
                    break;
                }
                break;
            case R.id.rel_save_video:
                // The audio resource is looked up again from its name. musicPath stays null until
                // a track is picked.
                new SaveVideoTask(this.context, this.musicPath, AppUtils.getResourceId(this, "raw", this.audioResId), this.templateId, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight).execute(new String[0]);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, used as both the flags and the mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_renderer);
        this.context = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // The render area is 100dp shorter than the display height.
        this.screenHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 100.0f);
        // 131072 is 0x20000, OpenGL ES 2.0
        boolean supportsGlEs2 = ((ActivityManager) getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
        // The dialog is created before the GL check because setupVideo and the listeners use it.
        LoadingDialog loadingDialog = new LoadingDialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        this.progressDialog = loadingDialog;
        // 1 is Window.FEATURE_NO_TITLE.
        loadingDialog.requestWindowFeature(1);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setContentView(R.layout.progress_dialog);
        // Returns before any view lookup, so setupVideo never runs without OpenGL ES 2.0.
        if (!supportsGlEs2) {
            Toast.makeText(this, getResources().getString(R.string.error), 0).show();
            finish();
            return;
        }
        this.textureView = (GLTextureView) findViewById(R.id.textureView);
        this.muteButton = (Button) findViewById(R.id.mute);
        this.replayButton = (ImageButton) findViewById(R.id.btn_replay);
        // Falls back to template 0 when the extra is missing.
        this.templateId = getIntent().getIntExtra("templateId", 0);
        ((ImageView) findViewById(R.id.img_music)).setColorFilter(getResources().getColor(R.color.white));
        setupVideo();
    }

    @Override
    public void onDestroy() {
        // The player is released and set to null, so callbacks that arrive later skip it.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the early returns, so onAnimationStop will not restart the audio even if
        // nothing was playing.
        this.paused = true;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }
        this.mediaPlayer.pause();
        GLTextureView gLTextureView = this.textureView;
        if (gLTextureView == null || !gLTextureView.isSurfaceReady()) {
            return;
        }
        this.textureView.setPaused(true);
        this.replayButton.setVisibility(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }
}
