/*
 * Opens InterstitialActivity with an ad image served by the test content server and a promoted
 * package name, then checks the image tap and the back and close controls. ContentServerRule runs
 * the server for the whole class. ContentServer.count gives how many requests with a given request
 * line the server has seen, which is how the click-count post is observed.
 */
package com.BribeNor.adslibrary.interstitials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.BribeNor.postermaker.R;

import contentserver.ContentServer;
import contentserver.ContentServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    /**
     * The activity reads these extras under these exact keys, and the image URL points at the
     * local content server.
     */
    private InterstitialActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialActivity.class)
                .putExtra("imgPath", ContentServer.BASE + "Poster/Backgrounds_Preview/nature_1.jpg")
                .putExtra("pgkName", "com.example.promoted")
                .putExtra("appName", "Promoted")
                .putExtra("appAccountName", "Example");
        return Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
    }

    @Test
    public void imageTapOpensStorePagePostsCountAndCloses() throws Exception {
        InterstitialActivity activity = open();
        // The count is taken before the tap because the counter is shared by every test in the
        // class.
        int before = ContentServer.count("POST /Ads/count.php");
        activity.findViewById(R.id.ivAdImage).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.promoted", store.getDataString());
        assertTrue(activity.isFinishing());
        // The post is sent off the test thread, so the count is polled up to 100 times at 50 ms
        // intervals, five seconds in all, before the exact check.
        for (int i = 0; i < 100 && ContentServer.count("POST /Ads/count.php") == before; i++) {
            Thread.sleep(50);
        }
        assertEquals(before + 1, ContentServer.count("POST /Ads/count.php"));
    }

    @Test
    public void backIsSwallowedAndCloseFinishes() {
        InterstitialActivity activity = open();
        // Back must leave the activity open. Only the close view ends it, once the looper has run
        // its posted work.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ivAdClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
