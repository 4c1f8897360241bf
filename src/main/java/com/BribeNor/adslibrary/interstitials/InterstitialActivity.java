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

import loading.DataSource;

import engine.DiskCacheStrategy;
import engine.LoadException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import helper.LocaleHelper;

import http.HttpCall;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.MediaType;
import http.RequestBody;

import api.ApiUrls;

import request.RequestListener;
import request.RequestOptions;

import res.DrawableRes;
import res.LayoutRes;
import res.ViewIds;

import target.Target;

/**
 * Full-screen ad that shows the image named by the launching intent. Tapping the image opens the
 * store page and posts a click count. The close button and the image tap are the only handlers
 * wired here.
 */
public class InterstitialActivity extends AppCompatActivity {

    public static final MediaType jsonMediaType;
    ImageView loaderView;
    ImageView closeButton;
    ImageView adImage;
    String imagePath, packageName, appName, appAccountName;
    AnimationDrawable loaderAnimation;

    static {
        // Parsed once and shared by every count post.
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * The IOException branch is never taken. Network failures from postCount arrive in its
     * callback, not here.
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

        // A new client is built for every tap: 10 s to connect, 10 s to write, 30 s to read.
        HttpClient client = new HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Map<String, String> data = new HashMap<>();
        data.put("App_Name", appName);
        data.put("Account_Name", appAccountName);
        JSONObject jsonObject = new JSONObject(data);
        RequestBody body = RequestBody
                .create(jsonMediaType, jsonObject.toString());

        // Create a request carrying the json data
        HttpRequest request = new HttpRequest.Builder()
                .url(ApiUrls.COUNT)
                .post(body)
                .build();

        // Create a new call and enqueue it.
        client
                .newCall(request).enqueue(new HttpCallback() {

            @Override
            public void onFailure(HttpCall call, IOException e) {
                // A failed count is dropped and never retried.
                call.cancel();
            }

            @Override
            public void onResponse(HttpCall call, HttpResponse response) throws IOException {
                // The body is read but ignored. A non-200 response is not logged.
                response.body().string();
                if (response.code() == 200) {
                    Log.d("count", "counter increase");
                }


            }
        });

    }

    private void readIntentExtras() {
        // These extra keys must match the launching code exactly, including "pgkName". A missing
        // extra leaves its field null.
        imagePath = getIntent().getStringExtra("imgPath");
        packageName = getIntent().getStringExtra("pgkName");
        appName = getIntent().getStringExtra("appName");
        appAccountName = getIntent().getStringExtra("appAccountName");
        // This loads into adImage and touches loaderView, so it must run after the findViewById
        // calls in onCreate.
        loadImage(imagePath);
    }

    /**
     * Tries the store app first and falls back to the web page. If the fallback also finds no
     * activity, its exception propagates.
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

    private void loadImage(String url) {
        Glide.with(this).load(url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)).o0(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(LoadException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                // On failure the loader stays visible and its animation keeps running, so the
                // screen is not left blank.
                loaderView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Hide and stop the loader only once the image has arrived.
                loaderView.setVisibility(View.GONE);
                stopLoader();
                return false;
            }
        }).into(adImage);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale must be applied here so the activity's resources are resolved with it.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public void startLoader() {
        // Requires onCreate to have set loaderAnimation first.
        loaderAnimation.start();
    }

    public void stopLoader() {
        // The check lets this be called even when the animation has already stopped.
        if (loaderAnimation.isRunning()) {
            loaderAnimation.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.interstitial_ads);

        closeButton = findViewById(ViewIds.ivAdClose);
        adImage = findViewById(ViewIds.ivAdImage);
        loaderView = findViewById(ViewIds.ivLoader);
        loaderView.setBackgroundResource(DrawableRes.animation_rabbit);
        // The cast only holds while the background resource is an AnimationDrawable. Any other
        // drawable throws ClassCastException.
        loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        // Started before the image request, so the loader shows for the whole load.
        startLoader();
        readIntentExtras();
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If openStore throws, the count is not sent and N0 is not reached.
                openStore(packageName);
                sendCount(appName, appAccountName);
                N0();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                N0();

            }
        });

    }


    /**
     * Back presses are swallowed on purpose.
     */
    @Override
    public void onBackPressed() {
    }
}
