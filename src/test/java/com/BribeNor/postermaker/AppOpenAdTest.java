/*
 * Checks how PosterMakerApplication tracks the current activity and loads an app-open ad when the
 * process returns to the foreground. The tests read and change private fields of the application
 * and of its ad manager by reflection, through field and set. The names they pass must therefore
 * match the declared field names.
 */
package com.BribeNor.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.BribeNor.postermaker.activity.MainActivity;
import com.BribeNor.postermaker.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private final PosterMakerApplication app = (PosterMakerApplication) RuntimeEnvironment.getApplication();

    @After
    public void unpaid() throws Exception {
        TestBilling.setPaid(app, false);
    }

    @Test
    public void returningToForegroundLoadsAnAdForTheLastScreenButNotTheSplash() throws Exception {
        shadowOf(app).grantPermissions(StartTest.MEDIA);
        // The splash runs first and is expected not to become the current activity, while
        // MainActivity started after it is.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(field(app, "currentActivity"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main, field(app, "currentActivity"));

        // onStart is the call the process lifecycle makes on returning to the foreground. A load
        // is expected to start at once, and idling the looper lets it finish without an ad.
        app.onStart(ProcessLifecycleOwner.get());
        Object manager = field(app, "appOpenAdManager");
        assertTrue((Boolean) field(manager, "isLoadingAd"));
        shadowOf(Looper.getMainLooper()).idle();
        // the ads stand-in has no fill
        assertFalse((Boolean) field(manager, "isLoadingAd"));
        assertNull(field(manager, "appOpenAd"));
    }

    @Test
    public void noAdScreenForPremiumUsersOrWhileAnAdShows() throws Exception {
        Object manager = field(app, "appOpenAdManager");
        set(manager, "isShowingAd", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(field(app, "currentActivity"));

        set(manager, "isShowingAd", false);
        TestBilling.setPaid(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(field(app, "currentActivity"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the exact runtime class, not its superclasses, and
        // setAccessible opens private fields for reading and writing.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
