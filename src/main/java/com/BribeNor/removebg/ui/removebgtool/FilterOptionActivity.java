/*
 * Entry screen of the filter tool: shows a preview image, shows a banner ad to users without an
 * active subscription, and starts a two-step pick-and-crop flow. The select button opens the
 * system chooser with request 1977, and the picked image's file path goes to CropForToolActivity
 * with request 1978. The path string returned from the crop screen, with the crop fractions
 * appended, is passed unchanged to FiltersActivity. Each step runs only when the previous one
 * returned RESULT_OK with data.
 */
package com.BribeNor.removebg.ui.removebgtool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdView;
import com.fennotro.buildlibrary.JniUtils;

import app.editor.resources.IdRes;
import app.editor.resources.StringResources;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.image.ImageUtils;

public class FilterOptionActivity extends AppCompatActivity {
    AdView adView;
    ImageView filterImageView;
    /**
     * Forwards the string exactly as the crop screen returned it, crop fractions included.
     */
    private void launchFiltersActivity(String imagePath) {
        Intent intent = new Intent(FilterOptionActivity.this, FiltersActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newbase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newbase));
    }
    /**
     * Called only from onCreate for users without a subscription; going offline later does not
     * hide the ad.
     */
    public void updateAdVisibility() {
        if (ImageUtils.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1977 && data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // When no file path can be resolved, the content is copied to a temporary file
                    // so the crop screen still gets a path; if both fail, a toast is shown and the
                    // flow stops.
                    String realFilePath = ImageUtils.getRealPathFromUri(selectedImage, this);
                    if (realFilePath == null) {
                        realFilePath = ImageUtils.copyUriToTempFile(this, selectedImage);
                    }
                    if (realFilePath != null) {
                        Intent cropIntent = new Intent(this, CropForToolActivity.class);
                        cropIntent.putExtra("Image_Path", realFilePath);
                        startActivityForResult(cropIntent, 1978);
                    } else {
                        Toast.makeText(this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // A plain if rather than else, but each branch checks its own request code, so only
            // one runs; null extras end the flow silently.
            if (requestCode == 1978 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        launchFiltersActivity(extras.getString("imagePath"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with any shared-element return transition rather than an immediate finish.
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filters_option_activity);
        adView = (AdView) findViewById(IdRes.adView);
        // Subscribers never load an ad; their adView keeps the layout's visibility until onResume
        // hides it.
        if (!ImageUtils.hasActiveSubscription(this)) {
            adView.loadAd(new AdRequest.Builder().build());
            updateAdVisibility();
        }
        filterImageView = findViewById(IdRes.img_filter);
        ((RequestBuilder) Glide.with(this).load(Integer.valueOf(R.drawable.filterimage)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside()).into(this.filterImageView);
        findViewById(IdRes.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterOptionActivity.this.onBackPressed();
            }
        });
        findViewById(IdRes.btn_selectPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static flag is set before leaving for the chooser; nothing in this class
                // resets it.
                JniUtils.isSelectingFile = true;
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_PICK);
                FilterOptionActivity.this.startActivityForResult(Intent.createChooser(galleryIntent, FilterOptionActivity.this.getString(StringResources.select_Picture).toString()), 1977);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the ad is hidden when a subscription has become active while
        // the screen was away.
        if (ImageUtils.hasActiveSubscription(this)) {
            adView.setVisibility(View.GONE);
        }
    }
}
