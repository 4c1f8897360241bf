/*
 * Shows the stickers of one category in a three-column grid and offers Use, Edit or Mask actions
 * on the tapped sticker. The caller builds the arguments with createArguments, onCreateView reads
 * them back into fields, and onViewCreated builds the adapter from those fields. A tap sets
 * selectedStickerName and selectedStickerType, then either opens the purchase screen or shows one
 * reused dialog whose buttons call handleStickerAction. The "Edit Images" category changes the
 * sticker type, hides the Mask button and tags results with "editImage".
 */
package app.sticker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sticker.adapter.StickerListAdapter;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.fennotro.stickergallery.masking.MaskingActivity;

import app.image.ImageUtils;

import app.resources.LayoutRes;
import app.resources.ResId;

import app.listener.StickerListListener;

import java.util.ArrayList;

public class StickerListFragment extends Fragment {

    private String categoryName = "";
    private boolean mixSticker = true;
    String selectedStickerType, selectedStickerName;

    /**
     * Supplied only through the fragment arguments in onCreateView, and onViewCreated reads its
     * size.
     */
    private ArrayList<String> stickerList;

    protected RecyclerView recyclerView;

    protected ProgressBar progressBar;
    protected TextView noImageText;
    private StickerListAdapter stickerAdapter;
    /**
     * Created on first need by showEditDialog and reused for later taps. The buttons read the
     * selected fields at click time, so a reused dialog acts on the latest sticker.
     */
    AlertDialog dialog=null;



    /**
     * The keys written here are the ones onCreateView reads back, so a rename has to change both
     * places together.
     */
    public static Bundle createArguments(String categoryName, boolean mixSticker, ArrayList<String> stickerList) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryName",  categoryName);
        bundle.putBoolean("mixSticker",  mixSticker);
        bundle.putStringArrayList("stickerList",  stickerList);
        return bundle;
    }

    private void handleStickerAction(String fileName, String type, String stickerType) {

        // Stickers in "Edit Images" are tagged "editImage", for "Use" through returnResult's third
        // argument and for "Edit" through the field3 extra. This branch has no "Mask" case, which
        // matches the dialog hiding its Mask button for that category.
        if(!categoryName.equals("Edit Images")) {
            if (type.equals("Use")) {
                ((StickerGalleryActivity) getActivity()).returnResult(fileName, stickerType, "");
            } else if (type.equals("Edit")) {
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("stickerName", fileName);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "");
                // Launched through the activity, so the result for 1913 or 1912 reaches the host
                // activity and not this fragment's onActivityResult.
                getActivity().startActivityForResult(intent, 1913);
            } else if (type.equals("Mask")) {
                Intent intent = new Intent(getActivity(), MaskingActivity.class);
                intent.putExtra("stickerName", fileName);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "");
                getActivity().startActivityForResult(intent, 1912);
            }
        }
        else {
            if (type.equals("Use")) {
                ((StickerGalleryActivity) getActivity()).returnResult(fileName, stickerType, "editImage");
            } else if (type.equals("Edit")) {
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("stickerName", fileName);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "editImage");
                getActivity().startActivityForResult(intent, 1913);
            }
        }

    }



    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        if(stickerList.size() > 0){
            noImageText.setVisibility(View.GONE);

            // The adapter is kept across view re-creation, for example when the fragment returns
            // from the back stack, so the same adapter is attached to the new RecyclerView.
            if(stickerAdapter == null) {
                stickerAdapter = new StickerListAdapter(getActivity(), categoryName, mixSticker, stickerList, new StickerListListener() {
                    @Override
                    public void onStickerSelected(int position,String stickerName) {
                        Log.i("tag","onComplete");
                        selectedStickerName=stickerName;
                        if(!categoryName.equals("Edit Images")) {
                            // Parsed as (mixSticker && position > 4) || !mixSticker. In a mixed
                            // category, positions 0 to 4 are local and 5 onward come from the
                            // server; an unmixed category is all server. For example,
                            // mixSticker=true and position=3 gives "Local", while position=7 gives
                            // "Server".
                            if (mixSticker && position > 4 || !mixSticker) {
                                selectedStickerType="Server";
                            }
                            else
                            {
                                selectedStickerType="Local";
                            }
                        }
                        else
                        {
                            selectedStickerType="Local";
                        }

                        // The paid limit is separate from the local/server split: positions after
                        // 11 need a subscription. The sticker type and name are stored before this
                        // check, so the dialog shown after a successful purchase uses them.
                        if (position>11 && !ImageUtils.hasActiveSubscription(getActivity())) {
                            Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                            intent.putExtra("fromActivity","NoDialog");
                            // Uses the fragment's own startActivityForResult, so code 1923 returns
                            // to this fragment's onActivityResult.
                            startActivityForResult(intent,1923);

                        }
                        else {
                            Log.i("tag","onComplete 2");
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
            }
            recyclerView.setAdapter(stickerAdapter);
        }
        else {
            noImageText.setVisibility(View.VISIBLE);
        }
    }

    public void showEditDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so back presses and outside taps are ignored and the dialog closes only
        // through its buttons or the close icon.
        builder.setCancelable(false);
        View view = View.inflate(getActivity(), LayoutRes.sticker_edit_dialog, null);
        builder.setView(view);

        TextView txt_useImage=(TextView)view.findViewById(ResId.txt_use);
        TextView txt_editImage=(TextView)view.findViewById(ResId.txt_edit);
        TextView txt_maskImage=(TextView)view.findViewById(ResId.txt_mask);
        ImageView img_close=(ImageView)view.findViewById(ResId.img_close);

        // The Mask button is hidden or shown here only once, when the dialog is built. This is
        // enough because categoryName is set from the arguments before any dialog can exist.
        if(categoryName.equals("Edit Images"))
        {
            txt_maskImage.setVisibility(View.GONE);
        }
        else {
            txt_maskImage.setVisibility(View.VISIBLE);
        }
        txt_useImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleStickerAction(selectedStickerName, "Use", selectedStickerType);
            }
        });

        txt_editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleStickerAction(selectedStickerName, "Edit", selectedStickerType);
            }
        });


        txt_maskImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handleStickerAction(selectedStickerName, "Mask", selectedStickerType);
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

        // Runs only after the purchase screen started with 1923 returns and a subscription is now
        // active. The adapter is refreshed for the new access state, and the dialog opens for the
        // sticker chosen before the purchase.
        if(requestCode==1923 && ImageUtils.hasActiveSubscription(getActivity()))
        {
            stickerAdapter.notifyDataSetChanged();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutRes.frag_sticker_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(ResId.recyclerView);

        progressBar = (ProgressBar)v.findViewById(ResId.progressBar);
        noImageText = (TextView)v.findViewById(ResId.noImage);

        // The fields are copied only when a sticker list argument exists; otherwise categoryName
        // keeps "" and mixSticker keeps true.
        if(getArguments() != null && getArguments().getStringArrayList("stickerList") != null) {
            categoryName = getArguments().getString("categoryName");
            mixSticker  = getArguments().getBoolean("mixSticker");
            stickerList = getArguments().getStringArrayList("stickerList");
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
