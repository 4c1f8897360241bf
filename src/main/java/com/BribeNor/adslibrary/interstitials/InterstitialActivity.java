/*
 * Full-screen ad screen. onCreate starts a frame-animation loader, reads the image URL, target
 * package and two account labels from the launching intent, and loads the image with Glide.
 * Glide's listener hides and stops the loader once the image is ready. Tapping the image opens the
 * store page for the package, posts a tap count to the counting endpoint in the background and
 * closes the screen, while the close button only closes it. Fields are set in onCreate and read
 * later by the listeners, so every method here depends on onCreate having run first.
 */
package com.BribeNor.adslibrary.interstitials;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import api.ApiUrls;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.BribeNor.postermaker.R;

public class InterstitialActivity extends AppCompatActivity {

    /**
     * Content type for the count request body, parsed once when the class loads.
     */
    public static final MediaType jsonMediaType;
    ImageView loaderView;
    ImageView closeButton;
    ImageView adImage;
    /**
     * Filled from intent extras in readIntentExtras; a missing extra leaves its field null.
     */
    String imagePath, packageName, appName, appAccountName;
    /**
     * Background of loaderView, cast in onCreate; startLoader and stopLoader fail if they are
     * called before that.
     */
    AnimationDrawable loaderAnimation;

    static {
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Wraps postCount. The request is enqueued, so network errors arrive in the callback's
     * onFailure rather than in this catch.
     */
    private void sendCount(String appName, String appAccountName) {
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            postCount(appName, appAccountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void postCount(String appName, String appAccountName) {

        // A new client is built for each tap, with 10-second connect and write timeouts and a
        // 30-second read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Map<String, String> data = new HashMap<>();
        data.put("App_Name", appName);
        data.put("Account_Name", appAccountName);
        // The body is a flat JSON object; for example, appName "Foo" and appAccountName "Bar" give
        // {"App_Name":"Foo","Account_Name":"Bar"}.
        JSONObject jsonObject = new JSONObject(data);
        RequestBody body = RequestBody
                .create(jsonMediaType, jsonObject.toString());

        // Create a request carrying the json data
        Request request = new Request.Builder()
                .url(ApiUrls.COUNT)
                .post(body)
                .build();

        // Create a new call and enqueue it.
        client
                .newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is dropped without a log, and the tap is not retried.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body to the end; any status other than 200 is ignored without a log.
                response.body().string();
                if (response.code() == 200) {
                    Log.d("count", "counter increase");
                }


            }
        });

    }

    /**
     * Must run after loaderView and loaderAnimation are set, since loadImage's listener uses both.
     */
    private void readIntentExtras() {
        imagePath = getIntent().getStringExtra("imgPath");
        packageName = getIntent().getStringExtra("pgkName");
        appName = getIntent().getStringExtra("appName");
        appAccountName = getIntent().getStringExtra("appAccountName");
        loadImage(imagePath);
    }

    /**
     * Tries the store app's market: scheme first. If no app handles it, the same id is opened as a
     * web page; for example, package "a.b" ends the URL with details?id=a.b.
     */
    private void openStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Caches the image on disk. Both listener methods return false, so Glide still carries on and
     * places the image, or runs its failure handling, on adImage.
     */
    private void loadImage(String url) {
        Glide.with(this).load(url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                // On failure the loader stays visible and its animation keeps running.
                loaderView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                loaderView.setVisibility(View.GONE);
                stopLoader();
                return false;
            }
        }).into(adImage);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this screen's view inflation through ViewPump's wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void startLoader() {
        loaderAnimation.start();
    }

    public void stopLoader() {
        // The isRunning check makes this a no-op when the animation has already stopped.
        if (loaderAnimation.isRunning()) {
            loaderAnimation.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstitial_ads);

        closeButton = findViewById(R.id.ivAdClose);
        adImage = findViewById(R.id.ivAdImage);
        loaderView = findViewById(R.id.ivLoader);
        // The animation list is set as the background and then read back, so the cast below
        // depends on that drawable being an animation list.
        loaderView.setBackgroundResource(R.drawable.animation_rabbit);
        loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        startLoader();
        readIntentExtras();
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If openStore throws, the count is not sent and the screen does not close.
                openStore(packageName);
                sendCount(appName, appAccountName);
                supportFinishAfterTransition();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();

            }
        });

    }


    /**
     * Left empty, so the system back key does not close the ad; only the close button or a tap on
     * the image does.
     */
    @Override
    public void onBackPressed() {
    }
}
