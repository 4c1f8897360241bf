/*
 * Shows sticker categories in a vertical list, fetched from the server when a network is available
 * and otherwise taken from the local categories. onCreate resets the shared category list held on
 * StickerGalleryActivity and loads the local defaults. onViewCreated then shows those defaults or
 * calls loadCategories, whose HTTP callback parses the reply, merges the defaults in by index and
 * posts showCategories to the UI thread. Tapping a sticker either opens the purchase screen or
 * shows one reused dialog, and the dialog's buttons pass the tapped sticker to
 * handleStickerAction.
 */
package app.sticker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;

import app.image.AppPaths;
import app.image.ImageUtils;
import app.image.StickerCategory;
import app.image.StickerStore;

import app.resources.LayoutRes;
import app.resources.ResId;

import sticker.adapter.StickerCategoryAdapter;
import app.listener.CategorySelectListener;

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

public class StickerCategoryFragment extends Fragment {


    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private StickerCategoryAdapter categoryAdapter;
    /**
     * Written by onStickerSelected and read only when a dialog button is clicked, so the one
     * reused dialog always acts on the most recently tapped sticker.
     */
    String stickerType, stickerName;

    /**
     * Built lazily by showEditDialog the first time it is needed and kept for later taps, so the
     * dialog view is inflated only once per fragment instance.
     */
    AlertDialog dialog=null;



    /**
     * Starts an asynchronous fetch and returns at once. Every outcome ends in exactly one
     * showCategories call: server data on success, and the local defaults on network failure, a
     * non-200 status or a parse error.
     */
    private void loadCategories(final Activity activity) {
        // HTTP client with 10 s, 10 s and 30 s timeouts
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // GET request for the sticker category list
        Request request = new Request.Builder()
                .url(AppPaths.STICKER_CATEGORY_URL)
                .get()
                .build();

        // enqueue runs these callbacks on a background thread, so each UI update is posted through
        // runOnUiThread. It is dropped when getActivity() is null, which means the fragment has
        // already been detached.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, final IOException e) {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(StickerGalleryActivity.defaultStickers);
                        }
                    });
                }
                httpCall.cancel();
            }

            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                // The body is read before the status check. A non-200 reply whose body is not JSON
                // lands in the JSONException branch, and both paths end with the defaults.
                // Cleared before parsing so that a second load does not append duplicate
                // categories.
                StickerGalleryActivity.stickers.clear();

                try {
                    String josnData = response.body().string();
                    JSONObject responseJsonObject = new JSONObject(josnData);
                    // Parsing happens before this check, so a non-200 reply only reaches this
                    // branch if its body is still a valid JSON object.
                    if(response.code() != 200 ) {

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(StickerGalleryActivity.defaultStickers);
                                }
                            });
                        }
                        return;
                    }

                    // Expected shape: {"data":[{"Category_Name":"X","X":[{"Name":"..."}]}]}. The
                    // sticker array is keyed by the category's own name, so a missing key throws
                    // JSONException and the catch falls back to the defaults.
                    JSONArray catArray = responseJsonObject.getJSONArray("data");
                    for(int i = 0; i < catArray.length(); i++) {
                        JSONObject obj = catArray.getJSONObject(i);
                        String categoryName = obj.getString("Category_Name");
                        JSONArray assetList = obj.getJSONArray(categoryName);

                        ArrayList<String> stickerArrayList = new ArrayList<>();
                        boolean mixSticker = false;
                        // Local and server categories are paired by position. With 3 local
                        // categories and 5 from the server, indexes 0 to 2 get the local stickers
                        // first and are marked mixSticker=true, while indexes 3 and 4 hold only
                        // server stickers.
                        if(StickerGalleryActivity.defaultStickers.size() > i) {
                            stickerArrayList.addAll(StickerGalleryActivity.defaultStickers.get(i).stickers);
                            mixSticker = true;
                        }
                        for(int j = 0; j < assetList.length(); j++) {
                            JSONObject stickerObj = assetList.getJSONObject(j);
                            String stickerName = stickerObj.getString("Name");
                            stickerArrayList.add(stickerName);
                        }
                        StickerGalleryActivity.stickers.add(new StickerCategory(categoryName, stickerArrayList, mixSticker));
                        stickerArrayList.clear();
                    }

                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(StickerGalleryActivity.stickers);
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (JSONException|IOException|Error e) {
                    e.printStackTrace();
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(StickerGalleryActivity.defaultStickers);
                            }
                        });
                    }
                }
                finally {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Must run on the UI thread. It hides the progress layout and builds a new adapter on every
     * call instead of updating the old one, so the list shown is always the argument passed in.
     */
    private void showCategories(ArrayList<StickerCategory> stickerCategoryList) {
        progressLayout.setVisibility(View.GONE);
        categoryAdapter = new StickerCategoryAdapter(getActivity(), stickerCategoryList);
        categoryAdapter.setListener(new CategorySelectListener() {
            @Override
            public void onViewAllClick(String categoryName, boolean mixSticker, ArrayList<String> stickerList) {
                ((StickerGalleryActivity)getActivity()).showStickerList(categoryName, mixSticker, stickerList);
            }

            @Override
            public void onStickerSelected(int position, String name, String path) {

                stickerType=path;
                stickerName=name;
                // Positions 0 to 11 are free. Any later position needs an active subscription;
                // without one, the purchase screen opens and no dialog is shown.
                if (position>11 && !ImageUtils.hasActiveSubscription(getActivity())) {

                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity","NoDialog");
                    // This is the fragment's own startActivityForResult, so the result comes back
                    // to this fragment's onActivityResult under code 1923.
                    startActivityForResult(intent,1923);
                    return;
                }
                else {
                    // If the dialog exists and is already showing, nothing happens. Otherwise the
                    // existing dialog is shown, or it is created first when it is still null.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    else if (dialog == null){
                        showEditDialog();
                        dialog.show();
                    }
                }

            }
        });
        recyclerView.setAdapter(categoryAdapter);
    }


    /**
     * Maps a dialog button to an action. "Use" returns the sticker straight to
     * StickerGalleryActivity, while "Edit" and "Mask" open a follow-up screen. Any other type
     * value does nothing.
     */
    private void handleStickerAction(String fileName, String type, String stickerType) {
        if(type.equals("Use")) {
            ((StickerGalleryActivity)getActivity()).returnResult(fileName, stickerType, "");
        }
        else if(type.equals("Edit")) {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("stickerName", fileName);
            intent.putExtra("stickerType", stickerType);
            intent.putExtra("field3","");
            // Started through the activity rather than the fragment, so results for 1913 and 1912
            // go to the host activity's onActivityResult and never reach this fragment.
            getActivity().startActivityForResult(intent, 1913);
        }else if(type.equals("Mask")) {
            Intent intent = new Intent(getActivity(), MaskingActivity.class);
            intent.putExtra("stickerName", fileName);
            intent.putExtra("stickerType", stickerType);
            getActivity().startActivityForResult(intent, 1912);
        }
    }



    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The layout manager is set before any adapter can arrive, because showCategories may be
        // posted back from the network callback at any time after this.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        try {
            // This check only selects the first path. If the network drops later, the request's
            // onFailure still falls back to the defaults.
            if (ImageUtils.isNetworkAvailable(getActivity())) {
                loadCategories(getActivity());
            } else {
                showCategories(StickerGalleryActivity.defaultStickers);
            }
        }catch (Exception |Error e){
            e.printStackTrace();
        }


    }
    /**
     * Only builds the dialog and stores it in the dialog field. Callers must call dialog.show()
     * themselves. Each button dismisses the dialog before acting, so it is not left open behind a
     * newly launched screen.
     */
    public void showEditDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), LayoutRes.sticker_edit_dialog, null);
        builder.setView(view);

        TextView txt_useImage=(TextView)view.findViewById(ResId.txt_use);
        TextView txt_editImage=(TextView)view.findViewById(ResId.txt_edit);
        TextView txt_maskImage=(TextView)view.findViewById(ResId.txt_mask);
        ImageView img_close=(ImageView)view.findViewById(ResId.img_close);
        txt_useImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleStickerAction(stickerName, "Use", stickerType);
            }
        });

        txt_editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleStickerAction(stickerName, "Edit", stickerType);
            }
        });


        txt_maskImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleStickerAction(stickerName, "Mask", stickerType);
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the purchase screen started above, and only if the subscription is now
        // active. The adapter is refreshed so that positions past 11 are redrawn, and then the
        // action dialog opens for the sticker saved before the purchase.
        if(requestCode==1923 && ImageUtils.hasActiveSubscription(getActivity()))
        {
            categoryAdapter.notifyDataSetChanged();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            else if (dialog == null){
                showEditDialog();
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so both lists are ready before showCategories or
        // loadCategories reads them. Resetting the shared list stops categories from an earlier
        // fragment instance from showing again.
        StickerGalleryActivity.stickers=new ArrayList<>();
        StickerGalleryActivity.defaultStickers= StickerStore.getInstance().getLocalCategories(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutRes.frag_sticker_category_list, container, false);
        recyclerView=(RecyclerView)v.findViewById(ResId.recyclerView);
        progressLayout=(LinearLayout) v.findViewById(ResId.lay_progressBar);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
