/*
 * Plays a poster template as a GLTextureView animation with looping background audio, and can
 * encode the template to a video file. onCreate measures the screen less 100 dp, requires OpenGL
 * ES 2.0, then setupVideo reads the template JSON, fits its size into that area, sizes the texture
 * view and wires renderer callbacks back to the MediaPlayer, the loading dialog and the replay
 * button. The paused flag, set in onPause and cleared in onResume or after new music is picked,
 * decides whether audio restarts when an animation ends. Saving runs SaveVideoTask off the UI
 * thread and opens ShareActivity with the resulting file.
 */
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
import android.view.Window;
import android.view.WindowManager;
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
 * Button clicks are routed here by view id; the layout's onClick wiring is assumed to target this
 * class.
 */
public class RendererActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the activity itself, assigned in onCreate before setupVideo uses it.
     */
    private Context context;
    /**
     * May be null when MediaPlayer.create fails, so every use is guarded by a null check.
     */
    MediaPlayer mediaPlayer;
    private ImageButton replayButton;
    /**
     * Screen height minus 100 dp, computed in onCreate; used both for fitting and passed on to the
     * renderer and encoder.
     */
    private float screenHeight;
    private float screenWidth;
    private GLTextureView textureView;
    /**
     * Created in onCreate before any call to showLoadingDialog, which assumes it is not null.
     */
    LoadingDialog progressDialog = null;
    /**
     * True between onPause and onResume; also cleared when music is picked, so the next animation
     * end restarts audio.
     */
    private boolean paused;
    private boolean muted = false;
    private int templateId;
    /**
     * Name of a raw resource taken from the intent; resolved to a resource id both for playback
     * and again for saving.
     */
    private String audioResId = null;
    private float outputWidth;
    private float outputHeight;
    private Button muteButton;
    /**
     * Set when the texture surface is destroyed and consumed by onActivityResult to avoid
     * restarting an animation on a surface that is gone.
     */
    private boolean videoFinished = false;
    /**
     * Stays null until the user picks music; SaveVideoTask receives it along with the raw resource
     * id.
     */
    private String musicPath = null;

    /**
     * Loads the template and sets up sizing, audio and renderer callbacks; must run after the
     * texture view, mute and replay buttons are found in onCreate.
     */
    private void setupVideo() {
        showLoadingDialog();
        PosterDatabaseHelper dBManager = PosterDatabaseHelper.getInstance(this.context);
        // The database is closed right after the JSON is read, so later steps work only from this
        // string and templateId.
        String json = dBManager.getTemplate(this.templateId).getJson();
        dBManager.close();
        this.audioResId = getIntent().getStringExtra("audioResId");
        // MediaPlayer.create returns null when the resource cannot be loaded, which leaves the
        // activity running without sound.
        this.mediaPlayer = MediaPlayer.create(this.context, AppUtils.getResourceId(this, "raw", this.audioResId));
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(true);
        }
        // parseSize returns width at index 0 and height at index 1, as the next line reads them.
        int[] templateSize = PageRenderer.parseSize(json);
        // The fitted size becomes both the view size and the render output size, so the preview
        // and the saved video share the same dimensions.
        int[] fitSize = ImageUtils.computeFitSize(templateSize[0], templateSize[1], (int) this.screenWidth, (int) this.screenHeight);
        this.outputWidth = fitSize[0];
        this.outputHeight = fitSize[1];
        Log.i("VideoRecorderParams", " outputWidth : " + this.outputWidth + " outputHeight : " + this.outputHeight);
        // The texture view gets exactly the output size and is centred in its parent, leaving the
        // rest of the screen area empty.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) this.outputWidth, (int) this.outputHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.textureView.setLayoutParams(layoutParams);
        this.textureView.setTextureAnimListener(new GLTextureView.TextureAnimListener() {
            @Override
            public void onAnimationStop() {
                // When an animation ends, audio is rewound to its start so each replay begins with
                // the track in sync; while paused it stays silent.
                if (RendererActivity.this.mediaPlayer != null && !RendererActivity.this.paused) {
                    RendererActivity.this.mediaPlayer.seekTo(0);
                    RendererActivity.this.mediaPlayer.start();
                }
                // The view changes are posted to the UI thread.
                RendererActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed and replay hidden first; a paused activity then
                        // freezes the renderer and shows replay again.
                        RendererActivity.this.progressDialog.dismiss();
                        RendererActivity.this.replayButton.setVisibility(View.GONE);
                        if (RendererActivity.this.paused) {
                            RendererActivity.this.textureView.setPaused(true);
                            RendererActivity.this.replayButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onAnimationDelayElapsed() {
                // Audio pauses when the animation's delay runs out, and the replay button appears
                // only when there is a player.
                if (RendererActivity.this.mediaPlayer != null) {
                    if (RendererActivity.this.mediaPlayer.isPlaying()) {
                        RendererActivity.this.mediaPlayer.pause();
                    }
                    RendererActivity.this.replayButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                // Marks the video as finished so a later music change does not call
                // restartAnimation on a destroyed surface.
                RendererActivity.this.videoFinished = true;
                RendererActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onFrame(final int percent) {
                RendererActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 40 becomes "(40%) " followed by the init_data text.
                        RendererActivity.this.progressDialog.updateMessage("(" + percent + "%) " + RendererActivity.this.getResources().getString(R.string.init_data));
                    }
                });
            }

            @Override
            public void onSurfaceAvailable() {
                // A new surface re-runs initRenderer at 30 fps with the same sizes, showing the
                // loading dialog until the next onAnimationStop.
                RendererActivity.this.showLoadingDialog();
                RendererActivity.this.progressDialog.setMessage(RendererActivity.this.getResources().getString(R.string.init_data));
                RendererActivity.this.textureView.setFps(30);
                RendererActivity.this.textureView.initRenderer(RendererActivity.this.templateId, RendererActivity.this.outputWidth, RendererActivity.this.outputHeight, RendererActivity.this.screenWidth, RendererActivity.this.screenHeight);
                RendererActivity.this.videoFinished = false;
            }
        });
        this.textureView.setListener(new GLTextureView.ResultListener() {
            @Override
            public void onResult(String result) {
            }
        });
        // The first renderer start; later starts come from onSurfaceAvailable.
        this.textureView.initRenderer(this.templateId, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight);
        this.textureView.setOpaque(false);
        this.textureView.setVisibility(View.VISIBLE);
        // The muted flag and the button icon change together, and onActivityResult reapplies the
        // flag to a new player so muting survives a music change.
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Not cancelable, so the dialog stays until a renderer callback or save step dismisses it.
     */
    private void showLoadingDialog() {
        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 478 always finishes the activity. 598 is the music picker and is handled
        // only on RESULT_OK.
        if (requestCode == 478) {
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == 598) {
            this.paused = false;
            if (this.mediaPlayer != null) {
                // The old player is stopped and released before a new one replaces it.
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            }
            // The picker's "musicPath" extra is parsed as a URI; data is used without a null check
            // on this path.
            this.musicPath = data.getStringExtra("musicPath");
            this.mediaPlayer = MediaPlayer.create(this.context, Uri.parse(this.musicPath));
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setLooping(true);
                // The new player takes the current mute state, keeping volume and icon consistent.
                if (!this.muted) {
                    this.mediaPlayer.setVolume(1.0f, 1.0f);
                    this.muteButton.setBackgroundResource(R.drawable.unmute);
                } else {
                    this.mediaPlayer.setVolume(0.0f, 0.0f);
                    this.muteButton.setBackgroundResource(R.drawable.mute);
                }
            }
            // Only a ready surface is touched: a finished video just has its flag cleared,
            // otherwise the animation restarts so it lines up with the new track.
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
     * Encodes the template to a video file off the UI thread, then scans the file and opens
     * ShareActivity; it receives sizes and audio as fixed values when built.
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

        public SaveVideoTask(Context context, String musicPath, int audioResourceId, int templateId, float outputWidth, float outputHeight, float screenWidth, float screenHeight) {
            this.context = context;
            this.musicPath = musicPath;
            this.audioResourceId = audioResourceId;
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.templateId = templateId;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            VideoEncoder videoEncoder = new VideoEncoder();
            try {
                // The file is created empty if absent, so the encoder always writes to an existing
                // path.
                this.outputPath = ImageUtils.createVideoFilePath();
                File file = new File(this.outputPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Success is reported as soon as start returns without throwing.
                videoEncoder.start(this.musicPath, this.audioResourceId, this.context, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight, this.templateId, this.outputPath);
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                this.progressDialog.dismiss();
                // The file is announced by broadcast and also by scanMediaFile before
                // ShareActivity opens with it.
                RendererActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.outputPath))));
                BitmapUtils.scanMediaFile(this.outputPath);
                Intent intent = new Intent(RendererActivity.this, ShareActivity.class);
                intent.putExtra("Path", this.outputPath);
                intent.putExtra("is_video", true);
                intent.putExtra("saveType", "Video");
                intent.putExtra("pathWithoutWatermark", "");
                RendererActivity.this.startActivity(intent);
                Toast.makeText(this.context, RendererActivity.this.getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
                return;
            }
            // outputPath is null if the path could not be created; otherwise a partial file is
            // deleted on failure.
            File file = this.outputPath != null ? new File(this.outputPath) : null;
            if (file != null && file.exists()) {
                file.delete();
            }
            Toast.makeText(this.context, RendererActivity.this.getResources().getString(R.string.save_error_des), Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before encoding; it shows a blocking dialog and pauses
            // playback.
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(this.context.getResources().getString(R.string.saving_video_));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            try {
                // The renderer is paused only when audio was playing and the surface is ready, the
                // same steps as onPause.
                if (RendererActivity.this.mediaPlayer == null || !RendererActivity.this.mediaPlayer.isPlaying()) {
                    return;
                }
                RendererActivity.this.mediaPlayer.pause();
                if (RendererActivity.this.textureView == null || !RendererActivity.this.textureView.isSurfaceReady()) {
                    return;
                }
                RendererActivity.this.textureView.setPaused(true);
                RendererActivity.this.replayButton.setVisibility(View.VISIBLE);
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
                // The music picker opens only once the template is ready; earlier taps are
                // ignored.
                if (this.textureView.isTemplateReady()) {
                    startActivityForResult(new Intent(this, SelectMusicActivity.class), 598);
                    break;
                }
                break;
            case R.id.rel_save_video:
                // The raw resource id is resolved from audioResId again here; musicPath may still
                // be null.
                new SaveVideoTask(this.context, this.musicPath, AppUtils.getResourceId(this, "raw", this.audioResId), this.templateId, this.outputWidth, this.outputHeight, this.screenWidth, this.screenHeight).execute(new String[0]);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_renderer);
        this.context = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // For example, a 2340-pixel-tall display where dpToPx returns 300 leaves 2040 pixels for
        // the texture area.
        this.screenHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 100.0f);
        // 131072 is 0x20000, OpenGL ES 2.0
        boolean supportsGlEs2 = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
        // The dialog is built before the GL check so it exists for any later showLoadingDialog
        // call.
        this.progressDialog = new LoadingDialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setContentView(R.layout.progress_dialog);
        // Without ES 2.0 the activity closes before any views are looked up or setupVideo runs.
        if (!supportsGlEs2) {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.textureView = (GLTextureView) findViewById(R.id.textureView);
        this.muteButton = (Button) findViewById(R.id.mute);
        this.replayButton = (ImageButton) findViewById(R.id.btn_replay);
        // A missing "templateId" extra falls back to 0, which is then used for the database
        // lookup.
        this.templateId = getIntent().getIntExtra("templateId", 0);
        ((ImageView) findViewById(R.id.img_music)).setColorFilter(getResources().getColor(R.color.white));
        setupVideo();
    }

    @Override
    public void onDestroy() {
        // The player is stopped only if playing, then always released and nulled so no later
        // callback uses it.
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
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
        // paused is set even without audio, so onAnimationStop still freezes the renderer.
        this.paused = true;
        if (this.mediaPlayer == null || !this.mediaPlayer.isPlaying()) {
            return;
        }
        this.mediaPlayer.pause();
        if (this.textureView == null || !this.textureView.isSurfaceReady()) {
            return;
        }
        this.textureView.setPaused(true);
        this.replayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears paused but does not resume audio or rendering; that waits for the next animation
        // end or a replay.
        this.paused = false;
    }
}
