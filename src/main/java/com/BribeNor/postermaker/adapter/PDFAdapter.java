/*
 * Lists PDF files as half-screen-width previews rendered by DynamicPdfView, and passes taps to an
 * ItemActionListener. Each bind sets the preview height, and then a posted task sets the file path
 * and starts rendering. Recycling a row calls the preview's onDetachedFromWindow directly.
 */
package com.BribeNor.postermaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.utility.DynamicPdfView;

import imageutil.LayoutRes;

import listener.ItemActionListener;

import java.util.ArrayList;

public class PDFAdapter extends RecyclerView.Adapter<PDFAdapter.ViewHolder> {

    private ArrayList<Uri> uris;
    private Context context;
    private ItemActionListener listener;

    public PDFAdapter(Context context, ArrayList<Uri> imageModel, ItemActionListener listener) {
        this.uris = imageModel;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The context must be an Activity, or this cast throws ClassCastException.
        int width = new LayoutRes().getScreenWidth((Activity) context);
        holder.pdfview.getLayoutParams().height = width / 2;
        // Posting the work runs it on the UI thread after the current bind returns, using the
        // layout height set just above. The source is a square of width / 2 taken from the Uri's
        // path, so the Uris must have a file path.
        holder.pdfview.post(new Runnable() {
            @Override
            public void run() {
                holder.pdfview.setSource(context, width / 2, width / 2, uris.get(position).getPath());
                holder.pdfview.startRendering();
            }
        });

        holder.cont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener passed to the constructor must be non-null, or a tap throws
                // NullPointerException.
                listener.onItemClick(position);
            }
        });


        // The delete control is always hidden, so its listener below can only fire if something
        // else shows it.
        holder.lay_delete.setVisibility(View.GONE);
        holder.lay_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onItemDelete(position);
            }
        });
    }


    public PDFAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pdf, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Calls the preview's detach handling when the row is recycled, not only when the
        // framework detaches the view.
        holder.pdfview.onDetachedFromWindow();
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pdfview)
        DynamicPdfView pdfview;
        @BindView(R.id.cont)
        FrameLayout cont;
        @BindView(R.id.lay_delete)
        RelativeLayout lay_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
