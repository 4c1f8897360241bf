/*
 * For each TemplateCategory, builds a nested horizontal RecyclerView driven by its own
 * TemplateListAdapter. That inner adapter's selections and the row's view-all tap are routed to
 * one OnFragmentActionListener. A check on the name "Tools" decides, per row, whether a selection
 * counts as a tool or a template and whether view-all shows. The listener comes through
 * setListener after construction and is read only when a tap happens.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.fragment.OnFragmentActionListener;
import com.BribeNor.postermaker.fragment.TemplateCategory;
import com.BribeNor.postermaker.fragment.TemplateSelectListener;

import java.util.ArrayList;

/**
 * One row per template category: its name, "view all" and a horizontal strip of its thumbnails. A
 * tapped template is reported with its position in the category; a tapped cell of the "Tools" row
 * reports the tool's name, and that row has no "view all".
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryRowHolder> {

    private final Activity activity;
    private final ArrayList<TemplateCategory> categories;
    /**
     * Not final: it is set after construction and used only inside click callbacks, so it must be
     * set before the user can tap.
     */
    private OnFragmentActionListener listener;

    public CategoryListAdapter(Activity activity, ArrayList<TemplateCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setListener(OnFragmentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryRowHolder holder, int position) {
        final TemplateCategory category = categories.get(position);
        // Exact, case-sensitive match, so a category named "tools" is handled as an ordinary
        // template category.
        final boolean tools = category.categoryName.equals("Tools");
        holder.title.setText(category.categoryName);
        // A fresh inner adapter on every bind, so a recycled row never keeps the previous
        // category's templates.
        TemplateListAdapter templateAdapter = new TemplateListAdapter(activity, category.categoryName, category.templateIds, category.thumbNames);
        templateAdapter.setListener(new TemplateSelectListener() {
            @Override
            public void onItemSelected(int itemPosition, String templateId, String categoryName, String thumbName) {
                // For Tools the templateId holds the tool's name, so only that is passed on; the
                // position and thumbnail name are dropped.
                if (tools) {
                    listener.onToolSelected(templateId);
                } else {
                    listener.onTemplateSelected(itemPosition, templateId, categoryName, thumbName);
                }
            }
        });
        // The layout manager and adapter are set on each bind, so the inner list scrolls sideways
        // inside the vertical list of rows.
        holder.templates.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.templates.setAdapter(templateAdapter);
        // Set both ways because holders are recycled: a row reused after showing Tools must get
        // view-all back.
        holder.viewAll.setVisibility(tools ? View.GONE : View.VISIBLE);
        holder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategorySelected(category.categoryName, category.templateIds, category.thumbNames);
            }
        });
    }

    protected class CategoryRowHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView templates;
        View viewAll;

        public CategoryRowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_templateCategory);
            templates = itemView.findViewById(R.id.rv_templates);
            viewAll = itemView.findViewById(R.id.tv_viewAllTemplates);
        }
    }
}
