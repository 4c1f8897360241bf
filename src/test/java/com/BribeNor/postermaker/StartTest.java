/*
 * Checks the splash screen's two outcomes under Robolectric. With both media read permissions
 * already granted, it starts MainActivity at the three-second mark and finishes. With one
 * permission denied in the callback, it shows the give-permission message and never starts an
 * explicit activity.
 */
package com.BribeNor.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.BribeNor.postermaker.activity.MainActivity;
import com.BribeNor.postermaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Granted on the shadow application before setup, so the splash finds them already held.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    @Test
    public void grantedPermissionsOpenMainAfterThreeSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // 2900 ms and then 200 more bracket the 3 s delay: nothing is started at 2.9 s, and
        // MainActivity is started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionShowsMessageAndStays() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Results follow the order of requestedPermissions; denying the second entry is enough to
        // take the refusal path.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String message = splash.getString(R.string.give_permission_access);
        assertTrue(TestViews.findText(splash.getWindow().getDecorView(), message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Only intents without a component, such as the permission request, may have been started;
        // any explicit activity fails the test.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertTrue(!splash.isFinishing());
    }
}
