/*
 * Shows one category's images, passed in as arguments, in a three-column grid, or a "no image"
 * text when the list is empty. A tap goes through CategoryListFragment's shared openBackground
 * gate after its path is remembered. A purchase result that leaves a subscription in place redraws
 * the grid and crops that path.
 */
package background.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.fragment.NameSelectListener;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import app.gallery.SquareBackgroundAdapter;
import app.poster.ImageUtils;

import java.util.ArrayList;

/**
 * One category's backgrounds as a square grid ("view all"). A tap works as in the category list.
 */
public class StickerListFragment extends Fragment {

    /**
     * Empty unless the arguments carry an image list; its size decides between the grid and the
     * empty text.
     */
    private ArrayList<String> images = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView noImageText;
    private SquareBackgroundAdapter backgroundAdapter;
    /**
     * The last tapped path, cropped in onActivityResult once a subscription exists.
     */
    private String selectedPath = "";

    /**
     * The arguments read in onCreateView.
     */
    public static Bundle newInstance(String categoryName, ArrayList<String> images) {
        // Returns arguments rather than a fragment, to be set as this fragment's arguments;
        // onCreateView reads the "images" key from them.
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", categoryName);
        bundle.putStringArrayList("images", images);
        return bundle;
    }

    private void selectBackground(int position, String path) {
        selectedPath = path;
        CategoryListFragment.openBackground(getActivity(), position, path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1923 && ImageUtils.hasSubscription(getActivity())) {
            // The grid is redrawn with the new subscription state before the crop.
            backgroundAdapter.notifyDataSetChanged();
            ((BackgroundGalleryActivity) getActivity()).cropLibraryImage(selectedPath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_background_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        noImageText = v.findViewById(R.id.noImage);
        // Missing arguments or a missing list keep the empty list, so the empty text shows.
        if (getArguments() != null && getArguments().getStringArrayList("images") != null) {
            images = getArguments().getStringArrayList("images");
        }
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Three squares per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (images.size() > 0) {
            noImageText.setVisibility(View.GONE);
            backgroundAdapter = new SquareBackgroundAdapter(getActivity(), images, new NameSelectListener() {
                @Override
                public void onNameSelected(final int position, final String path) {
                    // "" is a failed download; the adapter reports from OkHttp's thread.
                    if (!path.equals("") && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectBackground(position, path);
                            }
                        });
                    }
                }
            });
            // The adapter is set only when there are images; otherwise backgroundAdapter stays
            // null.
            recyclerView.setAdapter(backgroundAdapter);
        } else {
            noImageText.setVisibility(View.VISIBLE);
        }
    }
}
