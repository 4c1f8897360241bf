/*
 * Loads the template catalogue from a remote JSON endpoint and shows it as a vertical list of
 * categories, with a built-in "Tools" category placed first. onViewCreated checks connectivity,
 * and loadCategories runs the OkHttp request off the main thread. The reply is parsed into
 * TemplateCategory objects in the static TemplateCategoryActivity.allCategories list, then control
 * returns to the UI thread to build the adapter in showCategories. Every tap is handed to the
 * host, which must be a TemplateCategoryActivity because the listener casts getActivity() to it. A
 * template beyond the free range first goes through the premium purchase screen, and the pending
 * fields carry its details until onActivityResult.
 */
package com.BribeNor.postermaker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryListAdapter;
import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import app.imageutil.BitmapUtils;
import app.imageutil.ServerUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CategoryListFragment extends Fragment {
    private CategoryListAdapter adapter;
    private LinearLayout loadingLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Details of the template a non-premium user tapped, kept across the purchase screen so
     * onActivityResult can open it; they stay empty until such a tap.
     */
    String pendingTemplateId = "";
    String pendingThumbName = "";
    String pendingCategoryName = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_templates_category_list, container, false);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.loadingLayout = view.findViewById(R.id.lay_progressBar);
        this.emptyText = view.findViewById(R.id.txt_NoData);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is vertical and not reversed, so categories appear in the order the JSON lists
        // them, with Tools on top.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        try {
            // With no connection the request is never made and the empty-state text replaces the
            // spinner; any Exception or Error raised here is only logged and leaves the views as
            // inflated.
            if (BitmapUtils.isConnected(getActivity())) {
                this.emptyText.setVisibility(View.GONE);
                loadCategories(getActivity());
            } else {
                this.loadingLayout.setVisibility(View.GONE);
                this.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadCategories(Activity context) {
        // A new client is built for each call, with 10 s connect and write timeouts and a 30 s
        // read timeout, and a GET on ServerUrls.thumbnailsUrl is enqueued. The callbacks run on an
        // OkHttp background thread, so each view change below is posted with runOnUiThread.
        new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(ServerUrls.thumbnailsUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() returns null once the fragment is detached, and in that case the
                // UI update is skipped.
                if (CategoryListFragment.this.getActivity() != null) {
                    CategoryListFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CategoryListFragment.this.loadingLayout.setVisibility(View.GONE);
                            CategoryListFragment.this.emptyText.setVisibility(View.VISIBLE);
                        }
                    });
                }
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The list is cleared before parsing so that a reload does not append to earlier
                // results; if parsing fails part way, it keeps whatever was added before the
                // failure.
                TemplateCategoryActivity.allCategories.clear();
                try {
                    try {
                        // The body is read and parsed as JSON before the status code is checked,
                        // so a non-JSON error body throws JSONException and reaches the catch
                        // below, which shows the same empty state.
                        String jsonData = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        if (response.code() != 200) {
                            if (CategoryListFragment.this.getActivity() != null) {
                                CategoryListFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CategoryListFragment.this.loadingLayout.setVisibility(View.GONE);
                                        CategoryListFragment.this.emptyText.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            return;
                        }
                        // The expected shape is {"data": [{"category_name": ..., "categoryData":
                        // [{"TEMPLATE_ID": ..., "THUMB_NAME": ...}]}]}; any missing key throws
                        // JSONException and ends in the empty state.
                        JSONArray jSArray = jsonObject.getJSONArray("data");
                        ArrayList<String> toolThumbs = new ArrayList<>();
                        ArrayList<String> toolNames = new ArrayList<>();
                        // The Tools entry is built locally with labels and thumbnails paired by
                        // index, so index 0 pairs "background_eraser" with "Remove BG". The labels
                        // are passed in the constructor's templateIds slot and the thumbnails in
                        // thumbNames.
                        toolThumbs.add("background_eraser");
                        toolThumbs.add("filterimage");
                        toolNames.add("Remove BG");
                        toolNames.add("Filters");
                        TemplateCategoryActivity.allCategories.add(new TemplateCategory("Tools", toolNames, toolThumbs));
                        // Each category yields parallel lists, so index x in both lists refers to
                        // the same template; for example, a category with 3 entries gives two
                        // 3-element lists.
                        for (int i = 0; i < jSArray.length(); i++) {
                            JSONObject childJSONObject = jSArray.getJSONObject(i);
                            String categoryName = childJSONObject.getString("category_name");
                            JSONArray templatesJArray = childJSONObject.getJSONArray("categoryData");
                            ArrayList<String> templateIds = new ArrayList<>();
                            ArrayList<String> thumbNames = new ArrayList<>();
                            for (int x = 0; x < templatesJArray.length(); x++) {
                                JSONObject templateObj = templatesJArray.getJSONObject(x);
                                String templateId = templateObj.getString("TEMPLATE_ID");
                                String thumbName = templateObj.getString("THUMB_NAME");
                                templateIds.add(templateId);
                                thumbNames.add(thumbName);
                            }
                            TemplateCategoryActivity.allCategories.add(new TemplateCategory(categoryName, templateIds, thumbNames));
                            // Clearing here does not affect the category just added, because the
                            // TemplateCategory constructor copied both lists.
                            templateIds.clear();
                            thumbNames.clear();
                        }
                        try {
                            if (CategoryListFragment.this.getActivity() != null) {
                                CategoryListFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runs on the UI thread and hands the whole static
                                        // list, Tools first, to the adapter.
                                        CategoryListFragment.this.showCategories(TemplateCategoryActivity.allCategories);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException | IOException | Error e) {
                        e.printStackTrace();
                        if (CategoryListFragment.this.getActivity() != null) {
                            CategoryListFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryListFragment.this.loadingLayout.setVisibility(View.GONE);
                                    CategoryListFragment.this.emptyText.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } finally {
                    // The finally block runs on every path, including the early return for a
                    // non-200 code, so the response body is released.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Hides the spinner and wires a new adapter whose listener forwards each of the three kinds of
     * tap to the host activity.
     */
    private void showCategories(ArrayList<TemplateCategory> arrayList) {
        this.loadingLayout.setVisibility(View.GONE);
        adapter = new CategoryListAdapter(getActivity(), arrayList);
        adapter.setListener(new OnFragmentActionListener() {
            @Override
            public void onTemplateSelected(int position, String templateId, String categoryName, String thumbName) {
                // The first ten templates are free; later ones need premium
                if (position > 9 && !BitmapUtils.isPremiumUser(CategoryListFragment.this.getActivity())) {
                    // The tapped template is remembered here, and request code 1923 lets
                    // onActivityResult recognise the return from the purchase screen.
                    CategoryListFragment.this.pendingTemplateId = templateId;
                    CategoryListFragment.this.pendingCategoryName = categoryName;
                    CategoryListFragment.this.pendingThumbName = thumbName;
                    Intent iap = new Intent(CategoryListFragment.this.getActivity(), PurchasePremiumActivity.class);
                    iap.putExtra("fromActivity", "NoDialog");
                    CategoryListFragment.this.startActivityForResult(iap, 1923);
                } else {
                    ((TemplateCategoryActivity) CategoryListFragment.this.getActivity()).openTemplate(templateId, categoryName, thumbName);
                }
            }

            @Override
            public void onToolSelected(String toolName) {
                ((TemplateCategoryActivity) CategoryListFragment.this.getActivity()).openTool(toolName);
            }

            @Override
            public void onCategorySelected(String categoryName, ArrayList<String> templateIds, ArrayList<String> thumbNames) {
                ((TemplateCategoryActivity) CategoryListFragment.this.getActivity()).openCategory(categoryName, templateIds, thumbNames);
            }
        });
        // The adapter is attached last, after its listener is set, so the first tap already
        // reaches the listener.
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so the premium check alone decides; a user who is premium on
        // return has the pending template opened.
        if (requestCode == 1923 && BitmapUtils.isPremiumUser(getActivity())) {
            ((TemplateCategoryActivity) getActivity()).openTemplate(this.pendingTemplateId, this.pendingCategoryName, this.pendingThumbName);
        }
    }
}
