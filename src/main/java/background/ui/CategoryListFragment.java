/*
 * Shows background categories as a vertical list of rows. onCreate copies the bundled categories
 * into the static list, and onViewCreated either shows them at once when offline or first fetches
 * the server's categories, which are appended on the UI thread before the adapter is built. Row
 * taps come back through NestedCategoryListener: selectBackground remembers the path, and
 * openBackground starts either the crop in BackgroundGalleryActivity or, past the free positions
 * without a subscription, the purchase screen. When the purchase result arrives and a subscription
 * now exists, the remembered path is cropped.
 */
package background.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import app.gallery.NestedCategoryAdapter;
import app.listener.NestedCategoryListener;
import app.poster.ApiConfig;
import app.poster.BackgroundRepository;
import app.poster.ImageCategory;
import app.poster.ImageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gallery's background categories: the bundled ones, then the server's when online. Each row
 * lists its backgrounds; a tap (after the download of a server background) opens the crop screen
 * through the activity, and "view all" opens the category's grid.
 */
public class CategoryListFragment extends Fragment {

    /**
     * Every category shown, read by the gallery's search dialog.
     */
    public static ArrayList<ImageCategory> categories = new ArrayList<>();

    /**
     * Null until onCreateView; showCategories returns early while it is null.
     */
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    /**
     * Rebuilt on every showCategories call; onActivityResult refreshes it so the rows are redrawn
     * with the new subscription state.
     */
    private NestedCategoryAdapter categoryAdapter;
    /**
     * The path from the last tap, kept so it can be cropped once a purchase made for it completes;
     * "" until a tap.
     */
    private String selectedPath = "";

    /**
     * GET ApiConfig.backgroundUrl, answered as {"data":[{"Category_Name":N, N:[{"Name":...}]}]}.
     * The server categories follow the bundled ones; any failure leaves the bundled ones alone.
     */
    private void loadCategories() {
        // A new client for each load, with 10-second connect and write limits and a 30-second read
        // limit for the category JSON.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(ApiConfig.backgroundUrl).get().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the bundled categories are shown.
                showCategoriesOnUiThread();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Collected on the network thread and handed to the shared list only on the UI
                // thread.
                ArrayList<ImageCategory> serverCategories = new ArrayList<>();
                try {
                    String jsonData = response.body().string();
                    // A non-200 answer leaves this list empty, so only the bundled categories
                    // show.
                    if (response.code() == 200) {
                        JSONArray catArray = new JSONObject(jsonData).getJSONArray("data");
                        for (int i = 0; i < catArray.length(); i++) {
                            JSONObject obj = catArray.getJSONObject(i);
                            String categoryName = obj.getString("Category_Name");
                            // Each category's images sit under a key equal to its own name, e.g.
                            // Category_Name "Nature" gives the array at key "Nature".
                            JSONArray imageList = obj.getJSONArray(categoryName);
                            ArrayList<String> images = new ArrayList<>();
                            for (int j = 0; j < imageList.length(); j++) {
                                images.add(imageList.getJSONObject(j).getString("Name"));
                            }
                            // Categories parsed before a JSON error are kept; the error only stops
                            // the parsing of later ones.
                            serverCategories.add(new ImageCategory(categoryName, images));
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                } finally {
                    // The body is closed whether or not parsing succeeded.
                    response.body().close();
                }
                // A detached fragment has no activity, and the result is then dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appended after the bundled ones that onCreate put first.
                            categories.addAll(serverCategories);
                            showCategories();
                        }
                    });
                }
            }
        });
    }

    private void showCategoriesOnUiThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCategories();
                }
            });
        }
    }

    private void showCategories() {
        // Without the list view there is nothing to fill.
        if (recyclerView == null) {
            return;
        }
        progressLayout.setVisibility(View.GONE);
        // A fresh adapter over the shared list, so bundled and server rows appear together.
        categoryAdapter = new NestedCategoryAdapter(getActivity(), categories);
        categoryAdapter.setListener(new NestedCategoryListener() {
            @Override
            public void onBackgroundSelected(final int position, final String path) {
                // The adapters report from OkHttp's thread after a download.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectBackground(position, path);
                        }
                    });
                }
            }

            // The cast requires the fragment to sit in BackgroundGalleryActivity.
            @Override
            public void onViewAll(String categoryName, ArrayList<String> images) {
                ((BackgroundGalleryActivity) getActivity()).onCategorySelected(categoryName, images);
            }
        });
        recyclerView.setAdapter(categoryAdapter);
    }

    private void selectBackground(int position, String path) {
        // Kept for onActivityResult, which crops it after a purchase.
        selectedPath = path;
        openBackground(getActivity(), position, path);
    }

    /**
     * The gate both background lists share. Positions 0 to 11 are free, later ones need a
     * subscription (the adapters badge them). The purchase screen is started from the activity,
     * which hands its result (1923) on to each list.
     */
    static void openBackground(Activity activity, int position, String path) {
        // Positions are zero-based: the thirteenth background (position 12) is the first to need a
        // subscription.
        if (position > 11 && !ImageUtils.hasSubscription(activity)) {
            Intent intent = new Intent(activity, PurchasePremiumActivity.class);
            intent.putExtra("fromActivity", "NoDialog");
            activity.startActivityForResult(intent, 1923);
        } else {
            ((BackgroundGalleryActivity) activity).cropLibraryImage(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; the subscription state alone decides. The list is
        // redrawn before the remembered background is cropped.
        if (requestCode == 1923 && ImageUtils.hasSubscription(getActivity())) {
            categoryAdapter.notifyDataSetChanged();
            ((BackgroundGalleryActivity) getActivity()).cropLibraryImage(selectedPath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wraps the repository's categories in a new list, so server categories appended later go
        // only into this one. It also replaces the static list whenever the fragment is created.
        categories = new ArrayList<>(BackgroundRepository.getInstance().getCategories(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_background_category_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        progressLayout = v.findViewById(R.id.lay_progressBar);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Offline, the bundled categories show at once; online, they show only when the request
        // ends, and the progress layout stays up until then.
        if (ImageUtils.isNetworkAvailable(getActivity())) {
            loadCategories();
        } else {
            showCategories();
        }
    }
}
