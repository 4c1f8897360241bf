/*
 * Drives MainActivity under Robolectric: the launch through the splash, each home tile's started
 * intent, the exit dialog on back, the rate and privacy intents, the layout for a paying user, and
 * SubActivity's fragment chosen by action. home builds the activity through setup and drains the
 * main looper. click taps a view, drains the looper and returns the next started intent. Reading
 * that intent consumes it, so each later check sees only the intent from its own tap.
 */
package com.BribeNor.postermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import android.Manifest;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.TestViews;
import com.BribeNor.postermaker.barcode.BarCodeOptionActivity;
import com.BribeNor.postermaker.base.SubActivity;
import com.BribeNor.postermaker.fragment.HomeFragment;
import com.BribeNor.postermaker.fragment.MyDesignTemplateActivity;
import com.BribeNor.postermaker.fragment.TemplateCategoryActivity;
import com.BribeNor.postermaker.qrcode.QRCodeOptionActivity;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs after each test so the static value does not carry into the next test in the same
     * process.
     */
    @After
    public void dropSharedAd() {
        MainActivity.sharedAdHelper = null; // home's shared ad view, which other tests' screens take
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsHomeAfterSplash() {
        // Both media permissions are granted first, so the splash skips its request and only waits
        // out its timer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the intent the splash started, as the system would build it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
        assertTrue(TestViews.findText(home.getWindow().getDecorView(), home.getString(R.string.home_create_poster)));
        assertEquals(View.GONE, home.findViewById(R.id.tvPrivacyOption).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity activity = home();
        // The create tile starts the background gallery for a result, so its intent is read with
        // getNextStartedActivityForResult instead of through click.
        activity.findViewById(R.id.mCreatePoster).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BackgroundGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // 1925 is the request code that home checks when the gallery answers.
        assertEquals(1925, gallery.requestCode);
        assertEquals("Open", gallery.intent.getStringExtra("OpenRatio"));
        // Plays the gallery's answer: a 3:4 ratio, the colour profile and red, which home passes
        // on to the editor.
        Intent chosen = new Intent().putExtra("Ratio", "3:4-0:0").putExtra("Profile", "COLOR").putExtra("Color", "#FF0000");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, chosen);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("#FF0000", editor.getStringExtra("Color"));

        // Each of these taps starts a plain activity; the QR and bar code screens get Type save,
        // and the premium screen gets fromActivity NoDialog.
        assertEquals(TemplateCategoryActivity.class.getName(), click(activity, R.id.mDesignerPoster).getComponent().getClassName());
        assertEquals(MyDesignTemplateActivity.class.getName(), click(activity, R.id.mMyTemplates).getComponent().getClassName());
        assertEquals(FolderActivity.class.getName(), click(activity, R.id.mMyCreation).getComponent().getClassName());
        Intent qr = click(activity, R.id.mQRCode);
        assertEquals(QRCodeOptionActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("save", qr.getStringExtra("Type"));
        Intent bar = click(activity, R.id.mBarCode);
        assertEquals(BarCodeOptionActivity.class.getName(), bar.getComponent().getClassName());
        assertEquals("save", bar.getStringExtra("Type"));
        Intent premium = click(activity, R.id.mPremiumView);
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("NoDialog", premium.getStringExtra("fromActivity"));
    }

    @Test
    public void backShowsExitDialogAndYesClosesTheApp() {
        MainActivity activity = home();
        // The first back shows the dialog; cancel dismisses it without finishing the activity.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The second back shows the same dialog instance again, with nothing yet in its ad layout.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(0, ((android.view.ViewGroup) dialog.findViewById(R.id.adlayout)).getChildCount());
        // Yes dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsAndPrivacyPolicySendTheirIntents() {
        MainActivity activity = home();
        Intent rate = click(activity, R.id.mRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market URI is built from the package name.
        assertEquals("market://details?id=com.BribeNor.postermaker", rate.getDataString());

        // no browser: the tap does nothing
        assertNull(click(activity, R.id.txt_privacy));
        // Registers a resolver for exactly this VIEW intent and URI; after that, the same tap
        // starts it.
        String url = activity.getString(R.string.privacyPolicyUrl);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        Intent privacy = click(activity, R.id.txt_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(url, privacy.getDataString());
    }

    @Test
    public void premiumUserGetsNoBannerAndNoExitAd() throws Exception {
        // BillingHelper's singleton outlives the test, so the finally block sets it back to unpaid
        // for later tests.
        TestBilling.setPaid(RuntimeEnvironment.getApplication(), true);
        try {
            MainActivity activity = home();
            // With the subscription held, the banner and the exit dialog's ad area are both GONE.
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
            activity.onBackPressed();
            assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.adlayout).getVisibility());
        } finally {
            TestBilling.setPaid(RuntimeEnvironment.getApplication(), false);
        }
    }

    @Test
    public void subActivityShowsTheFragmentItsActionNames() {
        // The intent's action holds a fragment class name; with no action, no fragment is added to
        // content_main.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(HomeFragment.class.getName());
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.mCreatePoster) != null);

        SubActivity empty = Robolectric.buildActivity(SubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)).setup().get();
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.content_main));
    }
}
