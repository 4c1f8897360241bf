/*
 * Starts the content server, resolves the launcher intent from the package manager and opens it.
 * It answers the splash's permission request with every permission granted, advances the main
 * looper three seconds, then opens the first explicit intent the splash started. open builds each
 * activity through setup, idles the looper half a second and passes it to save, which draws the
 * decor view into a bitmap and writes a numbered PNG. The screens counter is shared between calls,
 * so files are numbered in the order the screens open.
 */
package com.BribeNor.postermaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start command: Robolectric plays the phone. It starts the launcher activity from the
 * manifest, taps Allow on the permission request, lets the splash's 3 s pass, and saves a PNG of
 * each screen it shows under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /**
     * Pre-incremented in save, so the first file is 01, the second 02.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        contentserver.ContentServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Sized to the requested permissions so that each one gets a GRANTED entry in the
        // callback.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        // Intents without a component, such as the permission request, are skipped; the loop stops
        // at the first explicit intent or at null.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null && next.getComponent() == null) {
            // the permission controller's request, answered above
        }
        open(next);
    }

    private Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Half a second of looper time lets posted work run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the splash screen is saved as 01-SplashActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
