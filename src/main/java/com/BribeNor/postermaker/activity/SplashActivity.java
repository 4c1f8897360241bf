/*
 * Shows the splash layout, starts billing setup with one one-time product and two subscription
 * products read from string resources, and then asks for storage or media permissions. The
 * permission result decides the next step: if every requested permission is granted, a 3000 ms
 * delay is posted and MainActivity is opened. Otherwise a snackbar on the root layout asks for
 * access. The launcher is registered in onCreate before launch() is called, and the static
 * reference is cleared in onDestroy.
 */
package com.BribeNor.postermaker.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.imageutil.BitmapUtils;

import billing.BillingHelper;

import com.BribeNor.postermaker.R;
import com.google.android.material.snackbar.Snackbar;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
       /**
        * Requested below API 33 (TIRAMISU).
        */
       private String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
   /**
    * Requested on API 33 and above: two permissions, both of which must be granted to continue.
    */
   private String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    public static ActivityResultLauncher<String[]> permissionLauncher;
    private RelativeLayout parentLayout;


    /**
     * Must run from onCreate, because registerForActivityResult is only allowed before the
     * activity is started. The launcher is static, so it points at the most recently
     * created SplashActivity; any SplashActivity's destroy clears it, as it is only launched here.
     */
    private void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Starts at true, so an empty result map counts as all granted and still
                        // navigates.
                        boolean allAreGranted = true;
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            // The loop stops at the first denied permission; one denial is enough
                            // to show the snackbar.
                            if (!entry.getValue()) {
                                allAreGranted = false;
                                break;
                            }
                        }
                        if (!allAreGranted) {
                            // parentLayout must already be set when this callback runs, which is
                            // why onCreate assigns it before registering the launcher.
                            Snackbar snackbar = Snackbar.make(parentLayout,getResources().getString(R.string.give_permission_access), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }else{
                            navigateAfterDelay();
                        }
                    }
                });
    }

    /**
     * Finishing after starting MainActivity removes the splash from the back stack, so Back in
     * MainActivity does not return here.
     */
    void openMainActivity(){
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        supportFinishAfterTransition();
    }
    public void navigateAfterDelay() {
        // The no-argument Handler uses the looper of the calling thread, which is the main thread
        // when called from the permission callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // If the activity was destroyed during the 3000 ms wait, MainActivity is not
                // started.
                if (isDestroyed())
                    return;

                openMainActivity();
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash_layout);
      // The product id lists are passed to the billing helper before init(), so init() sees both
      // lists.
      List<String> oneTimeSkuList = new ArrayList<>();
        oneTimeSkuList.add(getResources().getString(R.string.onetime_sku));

        List<String> subsSkuList = new ArrayList<>();
        subsSkuList.add(getResources().getString(R.string.monthly_subs));
        subsSkuList.add(getResources().getString(R.string.yearly_subs));
        BillingHelper.with(this)
                .setOneTimeSkus(oneTimeSkuList)
                .setSubscriptionSkus(subsSkuList)
                .init();


        Log.e("billing", BitmapUtils.isPremiumUser(SplashActivity.this)+"");
      parentLayout = (RelativeLayout) findViewById(R.id.parentL);
        // Registration happens here, before the activity starts, and launch() follows immediately
        // on the new launcher.
        registerPermissionLauncher();

                    // Android 13+ asks for the granular media permissions instead of storage access
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionLauncher.launch(mediaPermissions);
                    }else {

                        permissionLauncher.launch(writeStoragePermissions);
                    }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static so it no longer refers to this destroyed activity's launcher.
        permissionLauncher = null;
    }
}
