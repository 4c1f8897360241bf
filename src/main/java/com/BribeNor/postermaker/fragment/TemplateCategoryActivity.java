/*
 * Shows poster template categories and, when a template is picked, prepares it and opens it in
 * PosterMakerActivity. Two containers hold fragments: content_main for the category list and
 * content_main_List for one category's templates, and only one is visible at a time. Picking a
 * template runs startTemplateDownload and then fetchTemplate, which posts the id and downloads any
 * missing background and sticker images with blocking calls on OkHttp's callback thread. It then
 * starts the editor on the UI thread. templateId and progressDialog are set before the fetch and
 * read by its callbacks. A search dialog, built on first use, filters the static allCategories
 * list.
 */
package com.BribeNor.postermaker.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import adapter.CategoryAdapter;
import app.poster.ApiConfig;
import app.image.AppPaths;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.google.android.gms.ads.AdRequest;
import app.imageutil.BitmapUtils;

import com.BribeNor.postermaker.PosterMakerApplication;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.activity.PosterMakerActivity;
import com.BribeNor.removebg.ui.removebgtool.FilterOptionActivity;
import com.BribeNor.removebg.ui.removebgtool.RemoveBgOptionActivity;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TemplateCategoryActivity extends AppCompatActivity {
    /**
     * Static, so it outlives each activity instance; nothing in this class adds to it, and the
     * search dialog lists and filters whatever it holds.
     */
    public static ArrayList<TemplateCategory> allCategories = new ArrayList<>();
    /**
     * Shown in turn with listLayout: showFragment, showListFragment and onBackPressed each make
     * exactly one of the two visible.
     */
    RelativeLayout contentMainLayout;
    RelativeLayout listLayout;
    TextView headerText;
    ImageView backButton;
    ImageView searchButton;
    AdView adView;
    /**
     * True when the user was not premium at onCreate; onResume uses it to hide the ad once the
     * user has become premium.
     */
    boolean showAds = true;
    /**
     * Set by startTemplateDownload and read by the fetch callback when it starts the editor.
     */
    int templateId = -1;
    String templateName = "";
    String templateType = "";
    CategoryAdapter categoryAdapter;
    /**
     * Created anew by each startTemplateDownload and null until the first one.
     */
    ProgressDialog progressDialog = null;
    /**
     * Built by showSearchDialog on the first search click and reused after that.
     */
    AlertDialog searchDialog = null;




    /**
     * Looks in the Backgrounds folder under the app's external pictures directory for a file whose
     * name before ".jpg" equals name, and returns its path. Returns "" when nothing matches, and
     * also when the folder had to be created, since a new folder holds no files.
     */
    private String findBackgroundPath(String name) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    // Splitting on ".jpg" keeps the part before it, so "sky.jpg" gives "sky" and
                    // matches name "sky".
                    if (name.equals(listFiles[i].getName().split(".jpg")[0])) {
                        return listFiles[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as findBackgroundPath, but in the Stickers folder and for ".png" files;
     * "star.png" matches name "star", and "" means not found.
     */
    private String findStickerPath(String name) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (name.equals(listFiles[i].getName().split(".png")[0])) {
                        return listFiles[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Posts the id as JSON to AppPaths.templateUrl and handles the reply on OkHttp's thread. On
     * success the dialog is dismissed after the editor starts; on any failure it is dismissed
     * through dismissProgress.
     */
    private void fetchTemplate(String id) {
        // Allows 10 s to connect and write, and 30 s to read.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
        HashMap hashMap = new HashMap();
        hashMap.put("id", id);
        // The map becomes a JSONObject string, so id "42" is sent as {"id":"42"}.
        RequestBody body = RequestBody.create(PosterMakerApplication.jsonMediaType, new JSONObject((Map) hashMap).toString());
        Request request = new Request.Builder().url(AppPaths.templateUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                // No response arrived, so the dialog is closed and nothing opens.
                httpCall.cancel();
                dismissProgress();
            }

            @Override
            public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                try {
                    // The body is parsed before the status is checked, so an error reply that is
                    // not JSON throws JSONException and reaches the catch below.
                    String responseText = httpResponse.body().string();
                    JSONObject json = new JSONObject(responseText);
                    if (httpResponse.code() == 200) {
                        JSONObject data = json.getJSONObject("Data");
                        String bgType = data.getString("BG_TYPE");
                        String bgPath = data.getString("BG_PATH");
                        if (bgType.equals("INSIDE_IMAGE")) {
                            // Only the part before the first colon names the file; "beach:1" gives
                            // "beach".
                            String bgName = bgPath.split(":")[0];
                            // Download the background unless it is a wall, color or texture, or is already saved
                            if (!bgName.contains("wall") && !bgName.contains("color") && !bgName.contains("texture") && !bgName.equals("") && findBackgroundPath(bgName).equals("")) {
                                String bgUrl = ApiConfig.baseUrl + "Backgrounds_Encript/" + bgName + ".jpg";
                                // Blocks this callback thread until the image is saved or the
                                // download fails.
                                downloadBackground(bgUrl, bgName);
                            }
                        }
                        // If STICKER_IMAGE_INFO is missing, getJSONArray throws and the editor is
                        // not opened.
                        JSONArray stickers = data.getJSONArray("STICKER_IMAGE_INFO");
                        for (int i = 0; i < stickers.length(); i++) {
                            JSONObject sticker = stickers.getJSONObject(i);
                            // Only server stickers that are not saved yet are downloaded
                            if (sticker.getString("FIELD_2").equals("Server") && findStickerPath(sticker.getString("STICKER_PATH")).equals("")) {
                                String stickerUrl = AppPaths.stickerBaseUrl + "Encript_Sticker/" + sticker.getString("STICKER_PATH") + ".png";
                                downloadSticker(stickerUrl, sticker.getString("STICKER_PATH"));
                            }
                        }
                        // The downloads above run to completion on this thread, so the editor
                        // starts only after they finish.
                        TemplateCategoryActivity.this.runOnUiThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                Intent intent = new Intent(TemplateCategoryActivity.this, PosterMakerActivity.class);
                                // Only the id is passed on, and Template_Type is always "SERVER"
                                // for templates opened this way.
                                intent.putExtra("TemplateId", templateId);
                                intent.putExtra("Template_Type", "SERVER");
                                TemplateCategoryActivity.this.startActivity(intent);
                                // Dismissed after startActivity, on the UI thread.
                                TemplateCategoryActivity.this.progressDialog.dismiss();
                            }
                        });
                    } else {
                        dismissProgress();
                    }
                } catch (JSONException | IOException | Error e) {
                    // Error is caught as well as the two exceptions, so each of these failures
                    // prints its trace and closes the dialog.
                    e.printStackTrace();
                    dismissProgress();
                } finally {
                    // Runs on every path, including success.
                    httpResponse.body().close();
                }
            }
        });
    }

    /** Closes the download dialog from OkHttp's thread when the template could not be fetched. */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Returns true only when folder/fileName resolves to a canonical path strictly inside folder.
     * "sky.jpg" passes; "../sky.jpg" resolves to the parent folder and fails. Returns false if
     * either path cannot be resolved.
     */
    private boolean isInsideFolder(File folder, String fileName) {
        try {
            String basePath = folder.getCanonicalPath();
            String targetPath = new File(folder, fileName).getCanonicalPath();
            // The separator is appended so that a sibling such as "Backgrounds2/x" does not pass
            // as a prefix match of "Backgrounds".
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads url with a blocking call and saves the bytes as fileName + ".jpg" through
     * BitmapUtils.saveBackgroundImage. It returns only after the download ends, so it runs on a
     * background thread, since Android rejects network calls on the UI thread. Failures are
     * printed or ignored and never reported to the caller.
     */
    private void downloadBackground(final String url, final String fileName) {
        // A name that would land outside the Backgrounds folder is skipped before any request is
        // made.
        if (!isInsideFolder(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds"), fileName + ".jpg")) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        // The Callback is never enqueued; execute() blocks for the response, and the result is
        // passed to onResponse or onFailure by hand below.
        final Call call = client.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                httpCall.cancel();
            }

            @Override
            public void onResponse(Call httpCall, Response httpResponse) {
                try {
                    // Replies other than 200 are dropped, and the body is still closed in finally.
                    if (httpResponse.code() == 200) {
                        // The image bytes come from httpResponse's body. The save result is not
                        // used.
                        if (BitmapUtils.saveBackgroundImage(TemplateCategoryActivity.this, BitmapUtils.readBytes(httpResponse.body().byteStream()), fileName + ".jpg").equals("")) {
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    httpResponse.body().close();
                }
            }
        };
        try {
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /**
     * Same blocking download as downloadBackground, except that it saves into the Stickers folder
     * as fileName + ".png" through BitmapUtils.saveStickerImage.
     */
    private void downloadSticker(final String url, final String fileName) {
        if (!isInsideFolder(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers"), fileName + ".png")) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                httpCall.cancel();
            }

            @Override
            public void onResponse(Call httpCall, Response httpResponse) {
                try {
                    if (httpResponse.code() == 200) {
                        if (BitmapUtils.saveStickerImage(TemplateCategoryActivity.this, BitmapUtils.readBytes(httpResponse.body().byteStream()), fileName + ".png").equals("")) {
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    httpResponse.body().close();
                }
            }
        };
        try {
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }
    /**
     * Case-insensitive substring filter over allCategories that hands the matches to the search
     * adapter; "birth" keeps "Birthday". An empty query keeps every category, because every string
     * contains "".
     */
    private void filterCategories(String query) {
        ArrayList<TemplateCategory> filteredList = new ArrayList<>();
        for (TemplateCategory category : allCategories) {
            if (category.categoryName.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(category);
            }
        }
        if(filteredList.isEmpty()) {
            categoryAdapter.setItems(filteredList);
        }else{
            categoryAdapter.setItems(filteredList);
        }
    }



    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Integer.parseInt throws NumberFormatException when templateId is not a whole number.
     */
    public void openTemplate(String templateId, String templateName, String templateType) {
        startTemplateDownload(Integer.parseInt(templateId), templateName, templateType);
    }

    /**
     * Only "Remove BG" and "Filters" open a screen; any other name does nothing.
     */
    public void openTool(String toolName) {
        if (toolName.equals("Remove BG")) {
            startActivity(new Intent(this, RemoveBgOptionActivity.class));
        } else if (toolName.equals("Filters")) {
            startActivity(new Intent(this, FilterOptionActivity.class));
        }
    }

    /**
     * Titles the header with the category and shows its TemplateCategoryFragment in the list
     * container, with arguments built from the two lists.
     */
    public void openCategory(String categoryName, ArrayList<String> categories, ArrayList<String> updateDates) {
            headerText.setText(categoryName);
            showListFragment(TemplateCategoryFragment.class.getName(), null, TemplateCategoryFragment.buildArguments(categoryName, categories, updateDates));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ad is hidden before the result is passed on.
        if (requestCode == 1923 && resultCode == RESULT_OK) {
            updateAdVisibility(false);
            // Pass the result on to the fragments that are added
            CategoryListFragment categoryListFragment = (CategoryListFragment) getSupportFragmentManager().findFragmentByTag(CategoryListFragment.class.getName());
            TemplateCategoryFragment templateCategoryFragment = (TemplateCategoryFragment) getSupportFragmentManager().findFragmentByTag(TemplateCategoryFragment.class.getName());
            // Each fragment gets the result only if it is found under its class-name tag and is
            // still attached.
            if (categoryListFragment != null && categoryListFragment.isAdded()) {
                categoryListFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (templateCategoryFragment != null && templateCategoryFragment.isAdded()) {
                templateCategoryFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // When the list container is showing, back returns to the main container and restores the
        // "design" title instead of leaving. Otherwise the activity finishes, running any
        // shared-element exit transition.
        if (listLayout.getVisibility() == View.VISIBLE) {
            headerText.setText(getResources().getString(R.string.design));
            contentMainLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }else {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_template_activity);
        ButterKnife.bind(this);
        contentMainLayout = findViewById(R.id.content_main);
        listLayout = findViewById(R.id.content_main_List);
        headerText = findViewById(R.id.txt_header);
        // Premium state is captured once here, and onResume compares against it.
        showAds = !BitmapUtils.isPremiumUser(this);
        adView = findViewById(R.id.adView);
        // Non-premium users get an ad request, but updateAdVisibility still hides the view when
        // there is no network.
        if (!BitmapUtils.isPremiumUser(this)) {
            AdRequest build = new AdRequest.Builder().build();
            adView.loadAd(build);
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }

        // The category list goes into content_main with no back stack entry.
        showFragment(CategoryListFragment.class.getName(), null, null);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.searchButton = (ImageView) findViewById(R.id.img_search);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking while the dialog is already showing does nothing.
                if(searchDialog !=null && !searchDialog.isShowing()) {
                    searchDialog.show();
                } else if (searchDialog == null) {
                    showSearchDialog();
                    searchDialog.show();
                }
            }
        });
        headerText.setText(getResources().getString(R.string.design));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks for garbage collection and finalization after teardown; the runtime may ignore both
        // requests.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the ad when the user was not premium at creation but is premium now, after the
        // state changed while the activity was paused.
        if (showAds && BitmapUtils.isPremiumUser(this)) {
            updateAdVisibility(false);
        }
    }

    /**
     * The fields are stored first because the fetchTemplate callback reads templateId. The dialog
     * cannot be cancelled by the user; it is dismissed when the editor opens or the fetch fails.
     */
    public void startTemplateDownload(int templateId, String templateName, String templateType) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateType = templateType;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.downLoadTemplate));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        fetchTemplate(String.valueOf(templateId));
    }

    /**
     * fragmentTag serves as both the fragment's class name and its transaction tag. Any fragment
     * already under that tag is removed, a new instance replaces the contents of content_main, and
     * a non-null backStackStateName adds the change to the back stack. The main container is then
     * shown and the list container hidden.
     */
    public void showFragment(String fragmentTag, String backStackStateName, Bundle bundle) {
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (findFragmentByTag != null) {
            getSupportFragmentManager().beginTransaction().remove(findFragmentByTag).commit();
        }
        // Creates the fragment by class name and attaches bundle as its arguments; bundle may be
        // null.
        Fragment instantiate = Fragment.instantiate(this, fragmentTag, bundle);
        if (backStackStateName != null) {
            // commitAllowingStateLoss still commits after state has been saved, but the change can
            // be lost if the activity is later restored.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, instantiate, fragmentTag).addToBackStack(backStackStateName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, instantiate, fragmentTag).commitAllowingStateLoss();
        }
        contentMainLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
    }

    /**
     * Same steps as showFragment, but for content_main_List. It shows the list container and hides
     * the main one, which is the state onBackPressed checks.
     */
    public void showListFragment(String fragmentTag, String backStackStateName, Bundle bundle) {
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (findFragmentByTag != null) {
            getSupportFragmentManager().beginTransaction().remove(findFragmentByTag).commit();
        }
        Fragment instantiate = Fragment.instantiate(this, fragmentTag, bundle);
        if (backStackStateName != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main_List, instantiate, fragmentTag).addToBackStack(backStackStateName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main_List, instantiate, fragmentTag).commitAllowingStateLoss();
        }
        contentMainLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The ad is shown only when it is requested and BitmapUtils.isNetworkAvailable reports a
     * connection.
     */
    public void updateAdVisibility(boolean isVisible) {
        if (BitmapUtils.isNetworkAvailable(this) && isVisible) {
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the search dialog without showing it; the caller shows it. Because it is not
     * cancelable, only the cancel image or picking a category closes it.
     */
    public  void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_category_search, null);
        builder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView_category);
        GridLayoutManager gridLayoutManager = new GridLayoutManager((Context) this, 1, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is built only when none exists, and it wraps allCategories, whose contents
        // filterCategories later replaces through setItems.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(this, allCategories, new OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(String categoryName, ArrayList<String> categories, ArrayList<String> updateDates) {
                    // Picking "Tools" only closes the dialog; any other category opens its
                    // template list.
                    if (!categoryName.equals("Tools")) {
                        openCategory(categoryName, categories, updateDates);
                    }
                    searchDialog.dismiss();
                }
            });
            recyclerView.setAdapter(categoryAdapter);
        }

        SearchView searchView = (SearchView) dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submit is left unhandled, since filtering already runs on each change.
                return false;
            }

            // Each change of the query filters the list again; returning false leaves SearchView's default
            // handling in place.
            @Override
            public boolean onQueryTextChange(String newText) {
                filterCategories(newText);
                return false;
            }
        });
        ((ImageView) dialogView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });
        // Stored in the field because the click listeners above read searchDialog only when they
        // fire, by which point it is set.
        this.searchDialog = builder.create();

    }
}
