/*
 * Shows the templates of one remote category in a two-span staggered grid, using ids and thumbnail
 * names passed in as fragment arguments. buildArguments creates the Bundle, onCreateView reads it
 * back into fields, and onViewCreated, which runs after onCreateView, builds the adapter from
 * those fields. A tap beyond the free range goes to the purchase screen first; otherwise the host,
 * which must be a TemplateCategoryActivity, opens the template.
 */
package com.BribeNor.postermaker.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.TemplateListAdapter;
import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.activity.MainActivity;
import com.BribeNor.postermaker.base.SubActivity;
import app.imageutil.BitmapUtils;

import java.util.ArrayList;

public class TemplateCategoryFragment extends Fragment {
    TemplateListAdapter adapter;
    LinearLayout loadingLayout;
    ProgressDialog progressDialog = null;
    RecyclerView recyclerView;
    private ArrayList<String> thumbNames;
    private ArrayList<String> templateIds;
    String categoryName;
    /**
     * The template tapped before a purchase; it stays empty until then. The category is not stored
     * with it because categoryName is fixed for this fragment.
     */
    String pendingTemplateId = "";
    String pendingThumbName = "";

    /**
     * The keys must match the ones onCreateView reads, and the two lists are expected to have the
     * same length, with index i describing one template.
     */
    public static Bundle buildArguments(String categoryName, ArrayList<String> templateIdArray, ArrayList<String> thumbNameArray){
        Bundle args = new Bundle();

        args.putString("categoryName", categoryName);
        args.putStringArrayList("templateIdArray", templateIdArray);
        args.putStringArrayList("thumbNameArray", thumbNameArray);
        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid has two spans and depends on the fields set in onCreateView; without arguments
        // the adapter receives null lists and a null category.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        this.adapter = new TemplateListAdapter(getActivity(), categoryName, templateIds, thumbNames);
        this.adapter.setListener(new TemplateSelectListener() {
            @Override
            public void onItemSelected(int position, String templateId, String categoryName, String thumbName) {
                // The first ten templates are free; later ones need premium
                if (position > 9 && !BitmapUtils.isPremiumUser(TemplateCategoryFragment.this.getActivity())) {
                    // The tapped template's id and thumbnail are saved so onActivityResult can
                    // open it; request code 1923 identifies the return from the purchase screen.
                    TemplateCategoryFragment.this.pendingTemplateId = templateId;
                    TemplateCategoryFragment.this.pendingThumbName = thumbName;
                    Intent iap = new Intent(TemplateCategoryFragment.this.getActivity(), PurchasePremiumActivity.class);
                    iap.putExtra("fromActivity", "NoDialog");
                    TemplateCategoryFragment.this.startActivityForResult(iap, 1923);
                    return;
                }
                ((TemplateCategoryActivity) TemplateCategoryFragment.this.getActivity()).openTemplate(templateId, categoryName, thumbName);
            }
        });
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, as in CategoryListFragment; premium status alone decides whether
        // the pending template opens, using this fragment's category.
        if (requestCode == 1923 && BitmapUtils.isPremiumUser(getActivity())) {
            ((TemplateCategoryActivity) getActivity()).openTemplate(this.pendingTemplateId, categoryName, this.pendingThumbName);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_category, container, false);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(true);
        }

        recyclerView = view.findViewById(R.id.mRecycleView);
        loadingLayout = view.findViewById(R.id.subLayout);

        // The fields are set only when a thumbnail list was supplied; the id list is not checked
        // separately.
        if (this.getArguments() != null && getArguments().getStringArrayList("thumbNameArray") != null) {
            categoryName = this.getArguments().getString("categoryName");
            templateIds = this.getArguments().getStringArrayList("templateIdArray");
            thumbNames = this.getArguments().getStringArrayList("thumbNameArray");
        }
        return view;
    }
}
