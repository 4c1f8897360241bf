/*
 * Binds two parallel lists, template ids and thumbnail names, matched by index, for one category.
 * The category name picks one of two modes for the whole adapter. Tools rows show a captioned
 * local drawable. Other rows show a server thumbnail with a loading placeholder and a pro badge
 * that depends on position. A tap passes the index, id, category name and thumbnail name to the
 * TemplateSelectListener set through setListener.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.fragment.TemplateSelectListener;
import com.bumptech.glide.Glide;

import app.imageutil.BitmapUtils;
import app.imageutil.ServerUrls;

import java.util.ArrayList;

/**
 * The template thumbnails of one category (a category row's strip, or its grid). A server
 * template's thumbnail is ServerUrls.baseUrl + "Thumbnails/" + its THUMB_NAME; past position 9 a
 * pro badge shows for users who are not premium. The "Tools" category lists tools instead: the ids
 * are their names, shown under the picture, and the thumbnail names are drawables.
 */
public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.TemplateHolder> {

    private final Activity activity;
    private final String categoryName;
    /**
     * Parallel to thumbNames: entry i of each describes the same item. The count comes from this
     * list, so thumbNames must be at least as long.
     */
    private final ArrayList<String> templateIds;
    private final ArrayList<String> thumbNames;
    /**
     * Set after construction and read only when a tap happens.
     */
    private TemplateSelectListener listener;

    public TemplateListAdapter(Activity activity, String categoryName, ArrayList<String> templateIds, ArrayList<String> thumbNames) {
        this.activity = activity;
        this.categoryName = categoryName;
        this.templateIds = templateIds;
        this.thumbNames = thumbNames;
    }

    public void setListener(TemplateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return templateIds.size();
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        final String templateId = templateIds.get(position);
        final String thumbName = thumbNames.get(position);
        // The mode is fixed per adapter, since categoryName is final; only the exact string
        // "Tools" picks the tool layout.
        if (categoryName.equals("Tools")) {
            holder.name.setText(templateId);
            holder.name.setVisibility(View.VISIBLE);
            holder.pro.setVisibility(View.GONE);
            // The thumbnail name is looked up as a drawable of this package on each bind;
            // getIdentifier returns 0 for an unknown name.
            Glide.with(activity).load(activity.getResources().getIdentifier(thumbName, "drawable", activity.getPackageName())).into(holder.thumb);
        } else {
            holder.name.setVisibility(View.GONE);
            // Positions 0 to 9 are free. For example, the eleventh item (position 10) shows the
            // badge unless BitmapUtils reports a premium user.
            holder.pro.setVisibility(position > 9 && !BitmapUtils.isPremiumUser(activity) ? View.VISIBLE : View.GONE);
            Glide.with(activity).load(ServerUrls.baseUrl + "Thumbnails/" + thumbName).placeholder(R.drawable.ic_loading).into(holder.thumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; the id and names are the ones captured at
                // bind.
                listener.onItemSelected(holder.getAdapterPosition(), templateId, categoryName, thumbName);
            }
        });
    }

    protected class TemplateHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        ImageView pro;
        TextView name;

        public TemplateHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_template);
            pro = itemView.findViewById(R.id.img_proversion);
            name = itemView.findViewById(R.id.tv_templateName);
        }
    }
}
