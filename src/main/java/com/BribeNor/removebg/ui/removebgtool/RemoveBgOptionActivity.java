/*
 * Entry screen for background removal: shows an animated demo, lets the user pick a gallery photo,
 * sends it to CropForToolActivity and opens RemoveBgActivity with the crop result. Request 1977
 * returns the picked URI, which is turned into a file path or copied to a temporary file. Request
 * 1978 returns an "imagePath" extra that openEditor passes on unchanged. Ads are requested only
 * without a subscription and are hidden on resume once one is active.
 */
package com.BribeNor.removebg.ui.removebgtool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.resources.IdRes;
import app.editor.resources.StringResources;

import com.BribeNor.postermaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennotro.buildlibrary.JniUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.image.ImageUtils;

public class RemoveBgOptionActivity extends AppCompatActivity {

    ImageView gifImage;
    AdView adView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void updateAdVisibility() {
        if (ImageUtils.shouldShowAds(RemoveBgOptionActivity.this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a cancelled picker normally returns no data, so this branch
        // is skipped.
        if (requestCode == 1977 && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {

                String imagePath = ImageUtils.getRealPathFromUri(selectedImage, RemoveBgOptionActivity.this);
                if (imagePath == null) {
                    // When the URI has no file path, its content is copied to a temporary file so
                    // the crop screen still receives a path.
                    imagePath = ImageUtils.copyUriToTempFile(RemoveBgOptionActivity.this, selectedImage);
                }
                if (imagePath != null) {
                    Intent imageCrop = new Intent(RemoveBgOptionActivity.this, CropForToolActivity.class);
                    imageCrop.putExtra("Image_Path", imagePath);
                    startActivityForResult(imageCrop, 1978);
                } else {
                    Toast.makeText(RemoveBgOptionActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RemoveBgOptionActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        // The crop screen's result is forwarded only if it carries extras; an exception while
        // opening the editor shows the generic error toast.
        if (requestCode == 1978 && data != null) {
            try {

                Bundle extras = data.getExtras();
                if (extras != null) {
                    String path = extras.getString("imagePath");
                    openEditor(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(
                    RemoveBgOptionActivity.this, getResources().getString(StringResources.something_wrong),
                    Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    private void openEditor(String path){
        Intent intent = new Intent(RemoveBgOptionActivity.this,RemoveBgActivity.class);
        // The "imagePath" key is the one RemoveBgActivity reads in onCreate, and it must hold the
        // uri:x:y:width:height form that its loadImage splits.
        intent.putExtra("imagePath",path);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_bg_option_activity);

        adView = (AdView) findViewById(IdRes.adView);
        if (!ImageUtils.hasActiveSubscription(RemoveBgOptionActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            updateAdVisibility();
        }

        gifImage = (ImageView) findViewById(IdRes.img_gif);



        // Plays the demo animation as a GIF without disk caching.
        Glide.with(RemoveBgOptionActivity.this)
                .asGif()
                .load(R.drawable.background_eraser)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .centerInside()
                .into(gifImage);

        ImageView back = findViewById(IdRes.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RelativeLayout selectPhoto = (RelativeLayout) findViewById(IdRes.btn_selectPhoto) ;
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JniUtils.isSelectingFile = true;
                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_PICK);


                // Picks any image type through a chooser. The result comes back as request 1977 in
                // onActivityResult.
                startActivityForResult(Intent.createChooser(pickIntent, getString(StringResources.select_Picture).toString()), 1977);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Requests collection and finalization after the banner is destroyed and the activity is
        // torn down.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the banner when a subscription has become active since creation; it is never shown
        // again here once hidden.
        if (ImageUtils.hasActiveSubscription(RemoveBgOptionActivity.this)) {
            adView.setVisibility(View.GONE);
        }
    }
}
