/*
 * Shows a grid of size buttons and returns the chosen aspect ratio as the "Ratio" result string in
 * the "w:h-w:h" form that the crop screen parses. A button's tag supplies its "w:h" text, and
 * onClick decides which half of the string it fills. Premium sizes need a subscription: without
 * one, the purchase screen is opened with request code 1912, and when it returns with a
 * subscription, onActivityResult refreshes the paid icons and replays the stored click.
 * refreshPaidIcons shows or hides the paid marker beside the premium sizes, and onDestroy clears
 * Glide's caches.
 */
package com.fennotro.backgroundGallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.bumptech.glide.Glide;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.BribeNor.postermaker.R;
import app.res.ViewIds;
import app.poster.ImageUtils;

public class RatioActivity extends AppCompatActivity implements View.OnClickListener {

    // premium button to click again once the purchase screen returns
    int selectedButtonId = ViewIds.size_btn1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ratio_layout);

        // Goes through onBackPressed without setResult, so the caller gets RESULT_CANCELED.
        ImageView BackImg = findViewById(ViewIds.back);
        BackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The six "0x" buttons put their tag in the first half of the result.
        findViewById(ViewIds.size_btn01).setOnClickListener(this);
        findViewById(ViewIds.size_btn02).setOnClickListener(this);
        findViewById(ViewIds.size_btn03).setOnClickListener(this);
        findViewById(ViewIds.size_btn04).setOnClickListener(this);
        findViewById(ViewIds.size_btn05).setOnClickListener(this);
        findViewById(ViewIds.size_btn06).setOnClickListener(this);

        // The fifty-two numbered buttons put their tag in the second half; some of them are
        // premium.
        findViewById(ViewIds.size_btn1).setOnClickListener(this);
        findViewById(ViewIds.size_btn2).setOnClickListener(this);
        findViewById(ViewIds.size_btn3).setOnClickListener(this);
        findViewById(ViewIds.size_btn4).setOnClickListener(this);
        findViewById(ViewIds.size_btn5).setOnClickListener(this);
        findViewById(ViewIds.size_btn6).setOnClickListener(this);
        findViewById(ViewIds.size_btn7).setOnClickListener(this);
        findViewById(ViewIds.size_btn8).setOnClickListener(this);
        findViewById(ViewIds.size_btn9).setOnClickListener(this);
        findViewById(ViewIds.size_btn10).setOnClickListener(this);
        findViewById(ViewIds.size_btn11).setOnClickListener(this);
        findViewById(ViewIds.size_btn12).setOnClickListener(this);
        findViewById(ViewIds.size_btn13).setOnClickListener(this);
        findViewById(ViewIds.size_btn14).setOnClickListener(this);
        findViewById(ViewIds.size_btn15).setOnClickListener(this);
        findViewById(ViewIds.size_btn16).setOnClickListener(this);
        findViewById(ViewIds.size_btn17).setOnClickListener(this);
        findViewById(ViewIds.size_btn18).setOnClickListener(this);
        findViewById(ViewIds.size_btn19).setOnClickListener(this);
        findViewById(ViewIds.size_btn20).setOnClickListener(this);
        findViewById(ViewIds.size_btn21).setOnClickListener(this);
        findViewById(ViewIds.size_btn22).setOnClickListener(this);
        findViewById(ViewIds.size_btn23).setOnClickListener(this);
        findViewById(ViewIds.size_btn24).setOnClickListener(this);
        findViewById(ViewIds.size_btn25).setOnClickListener(this);
        findViewById(ViewIds.size_btn26).setOnClickListener(this);
        findViewById(ViewIds.size_btn27).setOnClickListener(this);
        findViewById(ViewIds.size_btn28).setOnClickListener(this);
        findViewById(ViewIds.size_btn29).setOnClickListener(this);
        findViewById(ViewIds.size_btn30).setOnClickListener(this);
        findViewById(ViewIds.size_btn31).setOnClickListener(this);
        findViewById(ViewIds.size_btn32).setOnClickListener(this);
        findViewById(ViewIds.size_btn33).setOnClickListener(this);
        findViewById(ViewIds.size_btn34).setOnClickListener(this);
        findViewById(ViewIds.size_btn35).setOnClickListener(this);
        findViewById(ViewIds.size_btn36).setOnClickListener(this);
        findViewById(ViewIds.size_btn37).setOnClickListener(this);
        findViewById(ViewIds.size_btn38).setOnClickListener(this);
        findViewById(ViewIds.size_btn39).setOnClickListener(this);
        findViewById(ViewIds.size_btn40).setOnClickListener(this);
        findViewById(ViewIds.size_btn41).setOnClickListener(this);
        findViewById(ViewIds.size_btn42).setOnClickListener(this);
        findViewById(ViewIds.size_btn43).setOnClickListener(this);
        findViewById(ViewIds.size_btn44).setOnClickListener(this);
        findViewById(ViewIds.size_btn45).setOnClickListener(this);
        findViewById(ViewIds.size_btn46).setOnClickListener(this);
        findViewById(ViewIds.size_btn47).setOnClickListener(this);
        findViewById(ViewIds.size_btn48).setOnClickListener(this);
        findViewById(ViewIds.size_btn49).setOnClickListener(this);
        findViewById(ViewIds.size_btn50).setOnClickListener(this);
        findViewById(ViewIds.size_btn51).setOnClickListener(this);
        findViewById(ViewIds.size_btn52).setOnClickListener(this);

        // Runs once at start; onActivityResult runs it again after a purchase.
        refreshPaidIcons();
    }

    /**
     * Sets the result and finishes at once, so a screen returns at most one ratio.
     */
    private void returnRatio(String ratio) {
        Intent passwordIntent = new Intent();
        passwordIntent.putExtra("Ratio", ratio);

        setResult(Activity.RESULT_OK, passwordIntent);
        finish();
    }

    /**
     * Uses ic_paid when there is no subscription and resource 0 otherwise, which leaves each
     * marker view empty.
     */
    private void refreshPaidIcons() {
        int pIcon = R.drawable.ic_paid;
        if (ImageUtils.hasSubscription(this)) {
            pIcon = 0;
        }

        // The marker views are the ones numbered like the premium buttons in onClick: 3, 6, 9, 15,
        // 18, 21, 22, 23, 26, 29, 32, 37, 40, 45, 48, 51 and 52.
        ImageView imgViewP = findViewById(ViewIds.img3);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img6);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img9);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img15);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img18);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img21);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img22);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img23);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img26);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img29);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img32);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img37);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img40);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img45);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img48);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img51);
        imgViewP.setImageResource(pIcon);
        imgViewP = findViewById(ViewIds.img52);
        imgViewP.setImageResource(pIcon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1912 is the request code passed when the purchase screen is started from onClick.
        if (requestCode == 1912) {
            if (ImageUtils.hasSubscription(this)) {
                refreshPaidIcons();
                // performClick sends the stored button back through onClick; with the subscription
                // now present it returns that ratio and finishes. Without a subscription nothing
                // happens and the grid stays open.
                findViewById(selectedButtonId).performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every registered size button falls into exactly one of the three branches below.
        int id = v.getId();

        if (id == ViewIds.size_btn1 || id == ViewIds.size_btn12 || id == ViewIds.size_btn2 || id == ViewIds.size_btn4 || id == ViewIds.size_btn5
                || id == ViewIds.size_btn7 || id == ViewIds.size_btn8 || id == ViewIds.size_btn10 || id == ViewIds.size_btn11 || id == ViewIds.size_btn13
                || id == ViewIds.size_btn14 || id == ViewIds.size_btn16 || id == ViewIds.size_btn17 || id == ViewIds.size_btn19 || id == ViewIds.size_btn20
                || id == ViewIds.size_btn24 || id == ViewIds.size_btn25 || id == ViewIds.size_btn27 || id == ViewIds.size_btn28 || id == ViewIds.size_btn30
                || id == ViewIds.size_btn31 || id == ViewIds.size_btn33 || id == ViewIds.size_btn34 || id == ViewIds.size_btn35 || id == ViewIds.size_btn36
                || id == ViewIds.size_btn38 || id == ViewIds.size_btn39 || id == ViewIds.size_btn41 || id == ViewIds.size_btn42 || id == ViewIds.size_btn43
                || id == ViewIds.size_btn44 || id == ViewIds.size_btn46 || id == ViewIds.size_btn47 || id == ViewIds.size_btn49 || id == ViewIds.size_btn50) {
            // Example: a free button tagged "4:5" returns "0:0-4:5", so the crop screen skips the
            // "0:0" half and uses 4:5.
            returnRatio("0:0-" + v.getTag().toString());
        } else if (id == ViewIds.size_btn01 || id == ViewIds.size_btn02 || id == ViewIds.size_btn03 || id == ViewIds.size_btn04
                || id == ViewIds.size_btn05 || id == ViewIds.size_btn06) {
            // A tag of "16:9" here returns "16:9-0:0", and the crop screen uses the first half.
            returnRatio(v.getTag().toString() + "-0:0");
        } else if (id == ViewIds.size_btn3 || id == ViewIds.size_btn6 || id == ViewIds.size_btn9 || id == ViewIds.size_btn15 || id == ViewIds.size_btn18
                || id == ViewIds.size_btn21 || id == ViewIds.size_btn22 || id == ViewIds.size_btn23 || id == ViewIds.size_btn26 || id == ViewIds.size_btn29
                || id == ViewIds.size_btn32 || id == ViewIds.size_btn37 || id == ViewIds.size_btn40 || id == ViewIds.size_btn45
                || id == ViewIds.size_btn48 || id == ViewIds.size_btn51 || id == ViewIds.size_btn52) {//premium sizes
            // Stored before the subscription check so onActivityResult can replay this click after
            // a purchase.
            selectedButtonId = v.getId();
            if (ImageUtils.hasSubscription(this))
                returnRatio("0:0-" + v.getTag().toString());
            else {
                // "NoDialog" is passed as the fromActivity extra; the result arrives in
                // onActivityResult under code 1912.
                Intent i = new Intent(this, PurchasePremiumActivity.class);
                i.putExtra("fromActivity", "NoDialog");
                startActivityForResult(i, 1912);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide caches are cleared each time the screen is destroyed, whatever the outcome.
        clearGlideMemory();
    }

    public void clearGlideMemory() {
        try {
            // Glide's disk cache is cleared on a new thread because clearDiskCache must not run on
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.get(RatioActivity.this).clearDiskCache();
                        Thread.sleep(100L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // clearMemory, in contrast, runs here on the calling main thread as Glide requires.
            Glide.get(this).clearMemory();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requests finalization and a collection after the caches are released.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
