/*
 * Shows the user's saved designs for one category as a two-column grid, read from the local
 * PosterDatabaseHelper. newInstance stores the category in the arguments, and onViewCreated loads
 * the matching rows, then either builds the adapter in showTemplates or shows the empty layout. A
 * tap opens the design in PosterMakerActivity, unless it is a paid design and the user is not
 * premium; then the purchase screen opens and pendingTemplateId carries the id to
 * onActivityResult. A long press offers open, delete and cancel, and delete removes the database
 * row and its file, then reloads the list.
 */
package com.BribeNor.postermaker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.activity.MainActivity;
import com.BribeNor.postermaker.activity.PosterMakerActivity;
import com.BribeNor.postermaker.adapter.MyDesignTemplateListAdapter;
import com.BribeNor.postermaker.base.SubActivity;

import app.template.db.PosterDatabaseHelper;
import app.template.TemplateInfo;
import app.imageutil.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public class MyDesignFragment extends Fragment {
    MyDesignTemplateListAdapter adapter;
    String categoryName;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    private ArrayList<TemplateInfo> templates = new ArrayList<>();
    /**
     * Id of the design to open after a purchase; it is -1 until set, and every openTemplate call
     * also overwrites it.
     */
    int pendingTemplateId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The category name goes into the arguments Bundle, which onViewCreated reads to choose which
     * rows to load.
     */
    public static MyDesignFragment newInstance(String categoryName) {
        MyDesignFragment fragment = new MyDesignFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The host is asked to show its ad area only if it is one of the two known activity types;
        // any other host is left alone.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(true);
        }
        return inflater.inflate(R.layout.list_category, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.mRecycleView);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.subLayout);
        // Without arguments nothing is loaded, and neither the grid nor the empty layout is
        // changed.
        if (getArguments() != null) {
            this.categoryName = getArguments().getString("categoryName");

            PosterDatabaseHelper db = PosterDatabaseHelper.getInstance(getActivity());
            this.templates = db.getTemplatesByCategory(this.categoryName);
            // A non-empty result closes the helper and builds the grid; an empty one leaves the
            // grid unset and shows the empty layout instead.
            if (this.templates.size() > 0) {
                db.close();
                showTemplates(this.templates);
                return;
            }
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is called again after each delete or refresh, and every call replaces the layout
     * manager, adapter and listener with new ones bound to the given list.
     */
    private void showTemplates(ArrayList<TemplateInfo> templateList) {
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.adapter = new MyDesignTemplateListAdapter(getActivity(), templateList);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(new MyDesignClickListener() {
            @Override
            public void onTemplateLongClick(int position, TemplateInfo template) {
                MyDesignFragment.this.showTemplateOptions(position, template);
            }

            @Override
            public void onTemplateClick(int position, TemplateInfo template) {
                // A design that is not a "Paid Design", or any design for a premium user, opens at
                // once; only a paid design for a non-premium user goes through the purchase
                // screen.
                if (!template.getDesignType().equals("Paid Design") || BitmapUtils.isPremiumUser(MyDesignFragment.this.getActivity())) {
                    MyDesignFragment.this.openTemplate(template.getTemplateId());
                    return;
                }
                MyDesignFragment.this.pendingTemplateId = template.getTemplateId();
                Intent iap = new Intent(MyDesignFragment.this.getActivity(), PurchasePremiumActivity.class);
                iap.putExtra("fromActivity", "NoDialog");
                MyDesignFragment.this.startActivityForResult(iap, 1923);
            }
        });
    }

    /**
     * Starts the editor on a saved design, passing its id and the "MY_DESIGN" template type as
     * extras.
     */
    public void openTemplate(int templateId) {
        this.pendingTemplateId = templateId;
        Intent i = new Intent(getActivity(), PosterMakerActivity.class);
        i.putExtra("TemplateId", templateId);
        i.putExtra("Template_Type", "MY_DESIGN");
        startActivity(i);
    }

    /**
     * Builds a dialog from R.layout.template_dialog whose open button repeats the tap logic, whose
     * delete button removes the design and whose cancel button only dismisses.
     */
    private void showTemplateOptions(final int position, final TemplateInfo template) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(R.layout.template_dialog);
        ((TextView) dialog.findViewById(R.id.open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating, so it is not left on screen behind
                // the editor or the purchase screen.
                dialog.dismiss();
                if (!template.getDesignType().equals("Paid Design") || BitmapUtils.isPremiumUser(MyDesignFragment.this.getActivity())) {
                    MyDesignFragment.this.openTemplate(template.getTemplateId());
                    return;
                }
                MyDesignFragment.this.pendingTemplateId = template.getTemplateId();
                Intent iap = new Intent(MyDesignFragment.this.getActivity(), PurchasePremiumActivity.class);
                iap.putExtra("fromActivity", "NoDialog");
                MyDesignFragment.this.startActivityForResult(iap, 1923);
            }
        });
        ((TextView) dialog.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDesignFragment.this.deleteTemplate(position, template);
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Gets the shared helper, runs the delete and closes the helper afterwards. An Exception or
     * Error from the delete is logged, and the helper is still closed if it was obtained; any
     * other Throwable also closes it and is rethrown.
     */
    private void deleteTemplate(int position, TemplateInfo template) {
        PosterDatabaseHelper posterDbHelper = null;
        try {
            posterDbHelper = PosterDatabaseHelper.getInstance(getActivity());
            removeTemplate(posterDbHelper, template);
            if (posterDbHelper == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (posterDbHelper == null) {
                return;
            }
        } catch (Error e2) {
            e2.printStackTrace();
            if (posterDbHelper == null) {
                return;
            }
        } catch (Throwable th) {
            if (posterDbHelper != null) {
                posterDbHelper.close();
            }
            throw th;
        }
        posterDbHelper.close();
    }

    private void removeTemplate(PosterDatabaseHelper db, TemplateInfo templateInfo) {
        TemplateInfo tmpTemplate;
        // The delete goes ahead only when the given id is positive, the row read back from the
        // database also has a positive id, and deleteTemplate reports success; otherwise nothing
        // changes and no message appears. The file URI comes from the row read back, not from the
        // passed object.
        if (templateInfo.getTemplateId() > 0 && (tmpTemplate = db.getTemplate(templateInfo.getTemplateId())).getTemplateId() > 0 && db.deleteTemplate(tmpTemplate.getTemplateId())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
            deleteFileFromUri(Uri.parse(tmpTemplate.getFileUri()));
            deleteFileFromUri(Uri.parse(tmpTemplate.getFileUri()));
            // The list is reloaded from the database instead of removing one item, so all
            // positions are recomputed; an empty result shows the empty layout.
            this.templates.clear();
            this.templates = db.getTemplatesByCategory(this.categoryName);
            if (this.templates.size() > 0) {
                showTemplates(this.templates);
            } else {
                this.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tries a plain delete, then the canonical path, then the media store. Exceptions are
     * swallowed and the result of the last attempt made is returned.
     */
    private boolean deleteFileFromUri(Uri uri) {
        boolean res = false;
        try {
            // uri.getPath() takes only the path part of the URI; a null path makes the File
            // constructor throw, the outer catch swallows it, and false is returned.
            File fdelete = new File(uri.getPath());
            res = fdelete.delete();
            // Fall back to the canonical path, then to the media store, while the file still exists
            if (fdelete.exists()) {
                try {
                    res = fdelete.getCanonicalFile().delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fdelete.exists()) {
                    // Removes the file's media store row by its absolute path, which also removes
                    // the file itself, and counts only if the file is then gone.
                    res = getActivity().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{fdelete.getAbsolutePath()}) > 0
                            && !fdelete.exists();
                }
            }
            // A media scanner broadcast is sent for the file after the delete attempts; it is
            // skipped if an earlier step threw.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
        } catch (Exception e2) {
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the tap handlers, this branch also requires RESULT_OK; the adapter is notified
        // before the pending design is opened.
        if (requestCode == 1923 && resultCode == Activity.RESULT_OK && BitmapUtils.isPremiumUser(getActivity())) {
            this.adapter.notifyDataSetChanged();
            openTemplate(this.pendingTemplateId);
        }
    }

    /**
     * A public reload of the same category: it rebuilds the grid or shows the empty layout, like
     * the end of removeTemplate.
     */
    public void refreshTemplates() {
        this.templates.clear();
        this.templates = PosterDatabaseHelper.getInstance(getActivity()).getTemplatesByCategory(this.categoryName);
        if (this.templates.size() > 0) {
            showTemplates(this.templates);
        } else {
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
