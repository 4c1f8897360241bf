/*
 * Drives RendererActivity under Robolectric on a design saved through
 * SlideshowViewTest.saveDesign, checking the preview timeline, looping and muted music, replay
 * timing, and export of the video to the share screen. open sets a GLES 2.0 device configuration
 * before setup. surfaceCreated hands the preview a surface and runs the renderer's surface
 * creation by hand. nextStarted polls the main looper until the background save starts the next
 * screen. The encoding tests register pass-through codecs through passThroughCodecsAndSong and
 * swap in the SurfaceInputCodec shadow, so the saved file holds the song's bytes as written.
 */
package com.BribeNor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.rendering.GLTextureView;
import com.fennotro.music.activity.SelectMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;

import app.slideshow.SlideshowViewTest;
import slideshow.TemplateRenderer;

@RunWith(RobolectricTestRunner.class)
public class RendererActivityTest {

    /**
     * Builds the renderer for a design id, with the music extra set. The configuration goes onto
     * the ActivityManager shadow before setup, because setup runs the create, start and resume
     * callbacks, and whatever they read from ActivityManager must already see it.
     */
    static ActivityController<RendererActivity> open(int designId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RendererActivity.class)
                .putExtra("templateId", designId)
                .putExtra("audioResId", "music_1");
        ActivityController<RendererActivity> controller = Robolectric.buildActivity(RendererActivity.class, intent);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        return controller.setup();
    }

    /**
     * Makes the preview's surface available and runs its renderer's surface creation, as the render
     * thread does on a device (here that thread stops at EGL10, which the host lacks).
     */
    static TemplateRenderer surfaceCreated(GLTextureView textureView) throws Exception {
        // Gives the view a 600 by 800 surface, as the system would once its texture is ready.
        textureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 600, 800);
        // The renderer is kept in a private field of GLTextureView, so it is read by reflection.
        // If the field is renamed, getDeclaredField throws NoSuchFieldException.
        Field field = GLTextureView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        TemplateRenderer renderer = (TemplateRenderer) field.get(textureView);
        // Called directly with no GL handle. Any work it posts to the main thread runs during the
        // idle that follows, so callers see the finished template.
        renderer.onSurfaceCreated(null);
        shadowOf(Looper.getMainLooper()).idle();
        return renderer;
    }

    @Test
    public void opensASavedDesignAndBuildsItsTimeline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A design saved through SlideshowViewTest must open without the activity finishing
        // itself.
        RendererActivity activity = open(SlideshowViewTest.saveDesign(context, false)).get();
        assertFalse(activity.isFinishing());
        GLTextureView textureView = activity.findViewById(R.id.textureView);

        TemplateRenderer renderer = surfaceCreated(textureView);

        assertTrue(textureView.isTemplateReady());
        // The saved design's timeline lasts exactly 5 seconds; a delta of 0 allows no rounding.
        assertEquals(5f, renderer.getDuration(), 0f);
        // The loading dialog's message reaches 100% once the timeline is built.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals("(100%) " + activity.getString(R.string.init_data), message.getText().toString());
    }

    @Test
    public void theDesignsMusicLoopsAndMuteSilencesItUntilTappedAgain() throws Exception {
        // Every data source reports a 2000 ms track with no preparation delay, so the activity's
        // MediaPlayer can prepare during setup.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        RendererActivity activity = open(SlideshowViewTest.saveDesign(RuntimeEnvironment.getApplication(), false)).get();
        assertTrue(activity.mediaPlayer.isLooping());
        View mute = activity.findViewById(R.id.mute);

        // Each tap toggles mute. The left-channel volume read from the player's shadow is 0 after
        // the first tap and back to 1 after the second.
        mute.performClick();
        assertEquals(0f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        mute.performClick();
        assertEquals(1f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void replayPlaysTheShowWithItsMusicFromTheStartThenPausesAtItsEnd() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        RendererActivity activity = open(SlideshowViewTest.saveDesign(RuntimeEnvironment.getApplication(), false)).get();
        // Replay drives the renderer, so the surface must exist first.
        surfaceCreated(activity.findViewById(R.id.textureView));
        View replay = activity.findViewById(R.id.btn_replay);

        replay.performClick();
        // Runs the work the click posted before checking that playback began and the button hid.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, replay.getVisibility());

        // the show lasts 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(activity.mediaPlayer.isPlaying());
        // 4900 ms stays 100 ms inside the 5000 ms end. The next 200 ms crosses it at 5100 ms, so
        // the two checks bracket the end without depending on its exact frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, replay.getVisibility());
    }

    /** Waits for the save task and gives back the screen it opened. */
    static Intent nextStarted(RendererActivity activity) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, which is about 10 seconds, because the save runs off
        // the main thread. Each round idles the main looper so the task's completion callback can
        // start the next activity. Returns null if nothing started in that time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void saveEncodesTheVideoAndOpensTheShareScreen() throws Exception {
        RendererActivity activity = open(SlideshowViewTest.saveDesign(RuntimeEnvironment.getApplication(), false)).get();

        // Saving encodes the video in the background, then opens ShareActivity with the file's
        // path and type extras.
        activity.findViewById(R.id.rel_save_video).performClick();
        Intent share = nextStarted(activity);

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Video", share.getStringExtra("saveType"));
        assertTrue(share.getBooleanExtra("is_video", false));
        String path = share.getStringExtra("Path");
        assertTrue(path.endsWith(".mp4"));
        assertTrue(new File(path).exists());
    }

    /**
     * The codecs' surface input, which the host leaves unshadowed: the input surface is a plain
     * Surface and the end of input is queued as an empty end-of-stream buffer.
     */
    @Implements(MediaCodec.class)
    public static class SurfaceInputCodec extends ShadowMediaCodec {
        /**
         * Robolectric injects the codec this shadow belongs to, so the shadow can call the codec's
         * own input-buffer methods.
         */
        @RealObject
        private MediaCodec codec;

        @Implementation
        protected Surface createInputSurface() {
            // Returns a plain Surface over a new SurfaceTexture, so the caller has an input
            // surface to draw to.
            return new Surface(new SurfaceTexture(0));
        }

        @Implementation
        protected void signalEndOfInputStream() {
            // Takes an input buffer without waiting. The end-of-stream flag is then queued on it
            // with offset, size and time all 0, which ends the encoder's output as a surface's end
            // signal would.
            int index = codec.dequeueInputBuffer(0);
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    /**
     * Lists an encoder for the format's MIME type in the codec list, so the app can find it by
     * capability. Color formats are set only when given: the AVC encoder gets COLOR_FormatSurface,
     * and the AAC encoder gets none.
     */
    private static void addEncoder(String name, MediaFormat format, int... colorFormats) {
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                .newBuilder().setMediaFormat(format).setIsEncoder(true);
        if (colorFormats.length > 0) {
            capabilities.setColorFormats(colorFormats);
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(capabilities.build()).build());
    }

    /**
     * Registers codecs that pass their data through, and a 1 s song of the given channel count
     * whose decoded samples are the given bytes; returns the song's file.
     */
    private static File passThroughCodecsAndSong(Context context, String name, int channels, byte[] samples) throws Exception {
        // Input and output buffers of 8192 bytes, with a transform that copies each input to the
        // output unchanged. It is shared by both encoders and the MPEG audio decoder.
        ShadowMediaCodec.CodecConfig copy = new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in));
        // The codec list entries make an AVC encoder with surface input at 600 by 800, and an AAC
        // encoder, discoverable. The ShadowMediaCodec registrations below give them their copying
        // behavior.
        addEncoder("test.avc.encoder", MediaFormat.createVideoFormat("video/avc", 600, 800),
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        addEncoder("test.aac.encoder", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channels));
        ShadowMediaCodec.addEncoder("video/avc", copy);
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", copy);
        ShadowMediaCodec.addDecoder("audio/mpeg", copy);
        // The song goes in the app's external music folder, and its bytes are written so the path
        // handed to the activity exists.
        File song = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
        Files.write(song.toPath(), samples);
        MediaFormat songFormat = MediaFormat.createAudioFormat("audio/mpeg", 44100, channels);
        // Duration is in microseconds, so 1000000 makes the 1 s song.
        songFormat.setLong(MediaFormat.KEY_DURATION, 1000000L);
        songFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        // The extractor serves the given bytes as the MPEG track's data. The copy decoder passes
        // them on unchanged as PCM.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getPath()), songFormat, samples);
        return song;
    }

    @Test
    @Config(shadows = SurfaceInputCodec.class)
    public void changedMusicIsPickedAndGoesIntoTheSavedVideo() throws Exception {
        // Codecs that pass their data through, and a picked song whose samples are "MUSIC!" over
        // and over.
        Context context = RuntimeEnvironment.getApplication();
        // "MUSIC!" is 6 ASCII bytes, so 2000 repeats give 12000 bytes of two-channel samples.
        File song = passThroughCodecsAndSong(context, "song.mp3", 2, "MUSIC!".repeat(2000).getBytes(StandardCharsets.US_ASCII));

        RendererActivity activity = open(SlideshowViewTest.saveDesign(context, false)).get();
        surfaceCreated(activity.findViewById(R.id.textureView));
        // Change audio starts the music picker for a result. The picker's class is checked before
        // it is answered with a musicPath.
        activity.findViewById(R.id.rel_change_audio).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("musicPath", song.getPath()));
        // The picker is also recorded as a started activity. Clearing the list keeps nextStarted
        // from returning it in place of the share screen.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.rel_save_video).performClick();
        Intent share = nextStarted(activity);

        assertEquals("Video", share.getStringExtra("saveType"));
        // With pass-through codecs the saved file holds the raw sample bytes, so the song's
        // pattern appears in it verbatim.
        String video = new String(Files.readAllBytes(new File(share.getStringExtra("Path")).toPath()), StandardCharsets.US_ASCII);
        assertTrue(video.contains("MUSIC!MUSIC!MUSIC!"));
    }

    @Test
    @Config(shadows = SurfaceInputCodec.class)
    public void aMonoSongFillsTheSavedVideoOnceAtItsOwnRate() throws Exception {
        // Pass-through codecs, so the video file holds the song's PCM bytes as they were timed.
        Context context = RuntimeEnvironment.getApplication();
        // one second of 16-bit mono at 44100 Hz
        byte[] samples = new byte[44100 * 2];
        // The samples are zeros, since only their count matters here.
        File song = passThroughCodecsAndSong(context, "mono.mp3", 1, samples);

        RendererActivity activity = open(SlideshowViewTest.saveDesign(context, false)).get();
        surfaceCreated(activity.findViewById(R.id.textureView));
        activity.findViewById(R.id.rel_change_audio).performClick();
        // Answers the picker in one step, giving back the song's path as the chosen music.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("musicPath", song.getPath()));
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.rel_save_video).performClick();
        Intent share = nextStarted(activity);

        // the 1 s song loops through the 5 s show: five times its bytes
        assertEquals(5 * samples.length, new File(share.getStringExtra("Path")).length());
    }
}
