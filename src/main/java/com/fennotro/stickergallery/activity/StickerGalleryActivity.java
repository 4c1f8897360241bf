/*
 * Hosts a sticker category fragment and a sticker list fragment in two containers and swaps their
 * visibility, so back from the list returns to the categories. A gallery pick is resolved to a
 * file path and sent to the crop screen; its result, by open type, is returned right away or sent
 * on to a preview or masking screen, whose results are passed back to this activity's caller
 * through returnResult. A search dialog filters the static category lists by name. A background
 * task lists the user's edited stickers. A banner ad is loaded and shown only when a network is
 * connected and no subscription is active.
 */
package com.fennotro.stickergallery.activity;

import sticker.adapter.CategoryTextAdapter;
import app.sticker.ui.StickerCategoryFragment;
import app.sticker.ui.StickerListFragment;
import app.image.ImageUtils;
import app.image.StickerCategory;
import app.listener.CategoryClickListener;
import app.sticker.AnimRes;
import app.resources.LayoutRes;
import app.resources.ResId;
import app.resources.StringResources;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.stickergallery.masking.MaskingActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

//-------------------------- class StickerGalleryActivity ----------------------------------------------
public class StickerGalleryActivity extends AppCompatActivity {

    // UI View,
    ImageView backButton;       // Back Button.
    ImageView searchButton;     // image search Button.
    TextView titleText;         // Title Text.
    RelativeLayout adContainer; // Banner Ad Frame Layout.
    RelativeLayout mainContent; // stickerCategoryFragment Layout.
    RelativeLayout listContent; // stickerListFragment Layout.
    /**
     * A new task is made on each tap, since an AsyncTask instance can be executed only once.
     */
    private EditImageLoadTask loadTask;
    LinearLayout galleryButton; // gallery Button.
    LinearLayout myStickersButton; // edit sticker Button.
    /**
     * Created only by loadAd, so it stays null when offline or subscribed.
     */
    private com.google.android.gms.ads.AdView adView;
    // variable
    public static ArrayList<StickerCategory> stickers; // stickerList variable.
    /**
     * Fallback used by search whenever stickers is empty; stickers itself is read directly, so it
     * must be non-null before the search dialog opens.
     */
    public static ArrayList<StickerCategory> defaultStickers; // default stickerList variable.
    /**
     * Built on the first search tap and reused afterward.
     */
    AlertDialog searchDialog = null;  // search Dialog Of  image.
    /**
     * Created with the first search dialog; filterStickers later swaps its data in place.
     */
    CategoryTextAdapter stickerAdapter;

    /**
     * Matches names case-insensitively by substring, e.g. "Cat" matches "Cute cats"; an empty
     * query matches every name, and an empty result still replaces the list so it shows nothing.
     */
    private void filterStickers(String query) {
        ArrayList<StickerCategory> filtered = new ArrayList<>();

        for (StickerCategory sticker : (stickers.size() > 0 ? stickers : defaultStickers)) {
            if (sticker.name.toLowerCase().contains(query.toLowerCase())) {
                filtered.add(sticker);
            }
        }
        if(filtered.isEmpty())
            stickerAdapter.setCategories(filtered);
        else
            stickerAdapter.setCategories(filtered);
    }

    /**
     * Shows a non-cancellable progress dialog, lists the sticker files off the main thread, then
     * dismisses the dialog and opens the list on the main thread.
     */
    public class EditImageLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Built with the task, so each run has its own dialog.
         */
        final ProgressDialog progressDialog = new ProgressDialog(StickerGalleryActivity.this);
        ArrayList<String> editImagePaths;

        @Override
        protected String doInBackground(String... args) {
            try {
                editImagePaths=ImageUtils.listStickerFiles(StickerGalleryActivity.this);
            } catch (Exception e) {
                // A listing failure is logged and leaves an empty list, and onPostExecute still runs.
                e.printStackTrace();
                editImagePaths = new ArrayList<>();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, so the list is never null here: it is
            // either the listing or the empty fallback.
            progressDialog.dismiss();
            Log.i("editImagePathList", "" + editImagePaths.size());
            // This title string is special-cased by showStickerList, and false hides the edit
            // icon.
            showStickerList("Edit Images",false, editImagePaths);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getResources().getString(StringResources.please_wait_));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The four container and button lookups must come before showMainFragment, which changes
        // their visibility.
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_sticker_gallery);
         mainContent=(RelativeLayout)findViewById(ResId.content_main);
         listContent=(RelativeLayout)findViewById(ResId.content_main_List);
         galleryButton=(LinearLayout) findViewById(ResId.btn_Gallery);
         myStickersButton=(LinearLayout) findViewById(ResId.btn_MyEditSticker);

        // Passing null for the back-stack name keeps the first category screen off the back stack.
        showMainFragment(StickerCategoryFragment.class.getName(), null, null);

        // Banner Ad container.
        adContainer = (RelativeLayout) findViewById(ResId.adContainerView);
        titleText = (TextView)findViewById(ResId.tv_title);
        backButton = (ImageView) findViewById(ResId.back);
        searchButton = (ImageView) findViewById(ResId.img_search);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sticker category list search Event.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the dialog is already showing nothing happens; otherwise it is built once and
                // then shown.
                if (searchDialog != null && !searchDialog.isShowing())
                    searchDialog.show();  // show search  dialog.
                else if (searchDialog == null) {
                    showSearchDialog();
                    searchDialog.show();
                }
            }


        });

        // Select an image from the gallery.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniUtils.setIsSelectingFile(true);
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_PICK);

                // 1910 is the request code onActivityResult uses to recognise a gallery pick.
                startActivityForResult(Intent.createChooser(photoPickerIntent,getString(StringResources.select_Picture).toString()), 1910);
            }
        });
        // Edit Stickers List .
        myStickersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadTask = new StickerGalleryActivity.EditImageLoadTask();
                // The argument is ignored; doInBackground lists files on its own.
                loadTask.execute("");
            }
        });
        // load Banner Ad.
        loadAd();
        // Uses the same network and subscription test as loadAd, so the container is hidden
        // whenever no ad was built.
        updateAdVisibility();
    }

    /**
     * Finishes with RESULT_OK and three extras; used for "Use" picks and to pass on results from
     * the preview and masking screens.
     */
    public void returnResult(String imageName,String stickerType,String field3) {
        Intent intent = new Intent();
        intent.putExtra("stickerName", imageName);
        intent.putExtra("stickerType", stickerType);
        intent.putExtra("field3", field3);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the list is visible, back undoes showListFragment's visibility changes and resets
        // the title instead of leaving; the list fragment is hidden, not removed.
        if(listContent.getVisibility()==View.VISIBLE){
            titleText.setText(getResources().getString(StringResources.choose_sticker));
            mainContent.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            myStickersButton.setVisibility(View.VISIBLE);
            listContent.setVisibility(View.GONE);
        }else
        super.onBackPressed();
    }

    /**
     * Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types; either being
     * connected gives true.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) || (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED);
    }

    public void showStickerList(String title, boolean showEditIcon, ArrayList<String> stickers) {
        // Only the shown title is localized; the raw title is still passed into the fragment
        // arguments.
        if (title.equals("Edit Images"))
            titleText.setText(getResources().getString(StringResources.edit_image));
        else
            titleText.setText(title);
        showListFragment(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(title, showEditIcon, stickers));
    }

    public void loadAd() {
        // Each call makes a fresh banner and clears the container first, so repeated calls never
        // stack ads.
        if (isNetworkConnected() && !ImageUtils.hasActiveSubscription(this)) {
            adView = new com.google.android.gms.ads.AdView(StickerGalleryActivity.this);
            adView.setAdUnitId(getString(StringResources.add_id));
            adView.setAdSize(AdSize.BANNER);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Any fragment with the same tag is removed first and a new one is created from the class
     * name, so each call starts with fresh state; a null backStackStateName keeps the change off
     * the back stack.
     */
    public void showMainFragment(final String tag, String backStackStateName, Bundle args) {
        Fragment singleProductFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (singleProductFragment != null)
            getSupportFragmentManager().beginTransaction().remove(singleProductFragment).commit();
        Fragment fragment = Fragment.instantiate(this, tag, args);
        if (backStackStateName != null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ResId.content_main, fragment, tag).addToBackStack(backStackStateName).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ResId.content_main, fragment, tag).commitAllowingStateLoss();
        mainContent.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        myStickersButton.setVisibility(View.VISIBLE);
        listContent.setVisibility(View.GONE);
    }

    //------------- function is used to show fragment by tag name -------------------------------------------------
    public void showListFragment(final String tag, String backStackStateName, Bundle args) {
        // Same pattern for the list container: every call replaces the current list fragment with
        // a new one built from args, then hides the category views.
        Fragment singleProductFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (singleProductFragment != null)
            getSupportFragmentManager().beginTransaction().remove(singleProductFragment).commit();
        Fragment fragment = Fragment.instantiate(this, tag, args);
        if (backStackStateName != null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ResId.content_main_List, fragment, tag).addToBackStack(backStackStateName).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right).replace(ResId.content_main_List, fragment, tag).commitAllowingStateLoss();

        mainContent.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        myStickersButton.setVisibility(View.GONE);

        listContent.setVisibility(View.VISIBLE);
    }

    // call this function when your want to hide/show ad_view base on some condition
    public void updateAdVisibility() {
        if (isNetworkConnected() && !ImageUtils.hasActiveSubscription(this))
            adContainer.setVisibility(View.VISIBLE);
        else
            adContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the search dialog without showing it; callers show searchDialog afterward.
     */
    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = View.inflate(this, LayoutRes.dialog_category_search, null);
        builder.setView(dialogView);
        RecyclerView catRecyclerView = (RecyclerView) dialogView.findViewById(ResId.recyclerView_category);
        // A grid with a single span lays the categories out as a vertical list.
        catRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));

        // Initialize the adapter with your original data list
        if (stickerAdapter == null) {
            stickerAdapter = new CategoryTextAdapter(this, (stickers.size() > 0 ? stickers : defaultStickers),  new CategoryClickListener() {
                @Override
                public void onCategoryClick(String name, boolean isResize, ArrayList<String> stickersName) {
                    // The list is shown before the dialog is dismissed; searchDialog is assigned
                    // at the end of this method, before any click can happen.
                    showStickerList(name,isResize,stickersName);
                    searchDialog.dismiss();
                }
            });
            catRecyclerView.setAdapter(stickerAdapter);
        }

        // Handle the SearchView query text change
        SearchView searchView = dialogView.findViewById(ResId.searchView);
        // Filtering runs only when the query is submitted; typing alone changes nothing, and
        // returning false lets SearchView do its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterStickers(query); // Filter the stickers based on the query
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Cancel only hides the dialog, so the adapter keeps its last filter for the next opening.
        ImageView cancelImageView = (ImageView) dialogView.findViewById(ResId.cancel);
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
        searchDialog = builder.create();
    }

    // ------------------function call when startActivityForResult called-------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK, so cancelled results, such as the crop screen's back
        // button, are ignored.
        if (resultCode == RESULT_OK) {

            // called when select Local Photos.
            if (requestCode == 1910 && data != null) {
                Uri selectedImage = data.getData();
                if(selectedImage!=null) {
                    // Tries to resolve a file path first; if that gives null, the content is
                    // copied to a temp file, and only when both give null is the error toast
                    // shown.
                    String path=ImageUtils.getRealPathFromUri(selectedImage,StickerGalleryActivity.this);
                    if(path==null)
                        path=ImageUtils.copyUriToTempFile(this,selectedImage);
                    if(path!=null){
                        Intent i = new Intent(StickerGalleryActivity.this, CropActivity.class);
                        // The key must match what CropActivity reads.
                        i.putExtra("Image_Path",path);
                        startActivityForResult(i,1911);
                    }else
                        Toast.makeText(StickerGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }else
                    Toast.makeText(StickerGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
            }
            // function is called when Activity ends
            if (requestCode == 1911 && data != null)
            {    try {
                    // A missing openType gives null, and the equals call in openSticker then
                    // throws a NullPointerException that lands in this catch and shows the toast.
                    Bundle b = data.getExtras();
                   if(b!=null)
                        openSticker(b.getString("imagePath"),b.getString("openType"),"Local");

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StickerGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
              // function is called when Activity ends
            if (requestCode == 1912 && data != null)
            {    try {
                    // The masking screen's imagePath becomes this activity's stickerName result.
                    Bundle b = data.getExtras();
                    if(b!=null)
                        returnResult(b.getString("imagePath"),b.getString("stickerType"),b.getString("field3"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StickerGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // function is called when Activity ends
            if (requestCode == 1913 && data != null) {
               try {
                    Bundle b = data.getExtras();
                    if(b!=null)
                        returnResult(b.getString("imagePath"),b.getString("stickerType"),b.getString("field3"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(StickerGalleryActivity.this, getResources().getString(StringResources.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // The ad visibility is checked again and the result is passed to whichever of the two
            // fragments is attached.
            if (requestCode == 1923 && resultCode == RESULT_OK) {
                updateAdVisibility();
                StickerCategoryFragment stickerCategoryFragment = (StickerCategoryFragment) getSupportFragmentManager().findFragmentByTag(StickerCategoryFragment.class.getName());
                StickerListFragment stickerListFragment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (stickerCategoryFragment != null && stickerCategoryFragment.isAdded())
                    stickerCategoryFragment.onActivityResult(requestCode, resultCode, data);
                if (stickerListFragment != null && stickerListFragment.isAdded())
                    stickerListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * "Use" returns at once with an empty field3, "Edit" opens the preview screen under 1913,
     * "Mask" opens masking under 1912 without field3, and any other value does nothing.
     */
    private void openSticker(String path,String openType,String stickerType){
        if(openType.equals("Use")){
            returnResult(path,stickerType,"");
        }else if(openType.equals("Edit")){
            Intent i = new Intent(StickerGalleryActivity.this, PreviewActivity.class);
            i.putExtra("stickerName", path);
            i.putExtra("stickerType", stickerType);
            i.putExtra("field3", "");
            startActivityForResult(i,1913);

        }else if(openType.equals("Mask")){
            Intent i = new Intent(StickerGalleryActivity.this, MaskingActivity.class);
            i.putExtra("stickerName", path);
            i.putExtra("stickerType", stickerType);
            startActivityForResult(i,1912);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
        // These calls only ask the runtime to finalize and collect; they do not force it.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
