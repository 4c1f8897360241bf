package com.BribeNor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.TextView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.rendering.GLTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import app.slideshow.SlideshowViewTest;
import slideshow.TemplateRenderer;

@RunWith(RobolectricTestRunner.class)
public class RendererActivityTest {

    static ActivityController<RendererActivity> open(int designId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RendererActivity.class)
                .putExtra("templateId", designId)
                .putExtra("audioResId", "music_1");
        ActivityController<RendererActivity> controller = Robolectric.buildActivity(RendererActivity.class, intent);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        return controller.setup();
    }

    @Test
    public void opensASavedDesignAndBuildsItsTimeline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RendererActivity activity = open(SlideshowViewTest.saveDesign(context, false)).get();
        assertFalse(activity.isFinishing());
        GLTextureView textureView = activity.findViewById(R.id.textureView);

        textureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 600, 800);
        Field field = GLTextureView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        TemplateRenderer renderer = (TemplateRenderer) field.get(textureView);
        renderer.onSurfaceCreated(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(textureView.isTemplateReady());
        assertEquals(5f, renderer.getDuration(), 0f);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals("(100%) " + activity.getString(R.string.init_data), message.getText().toString());
    }

    /** Waits for the save task and gives back the screen it opened. */
    static Intent nextStarted(RendererActivity activity) throws InterruptedException {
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

        activity.findViewById(R.id.rel_save_video).performClick();
        Intent share = nextStarted(activity);

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Video", share.getStringExtra("saveType"));
        assertTrue(share.getBooleanExtra("is_video", false));
        String path = share.getStringExtra("Path");
        assertTrue(path.endsWith(".mp4"));
        assertTrue(new File(path).exists());
    }
}
