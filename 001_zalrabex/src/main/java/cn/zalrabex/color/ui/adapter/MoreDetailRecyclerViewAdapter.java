/*
 * Shows a list of image URLs through ImageUtils.loadImage, in either the normal or the vertical
 * ImageView depending on detailMode. setData replaces the list and the mode without notifying, so
 * the caller must refresh the list afterwards.
 */
package cn.zalrabex.color.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.color.R;

import java.util.List;

public class MoreDetailRecyclerViewAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    /**
     * adapter数据源
     */
    private List<String> items;

    private Context context;
    /**
     * 0, the default, uses iconView. Any other value uses verticalIconView.
     */
    private int detailMode;

    public MoreDetailRecyclerViewAdapter(Context context, List<String> data) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder)holder,position);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_more_detail_rv, parent, false);
        return new Holder(view);
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setData(List<String> details, int detailMode) {
        this.items = details;
        this.detailMode = detailMode;
    }

    public void bindHolder(Holder holder, int position) {
        // Only one of the two views is visible, so an image left in the other from an earlier bind
        // stays hidden.
        holder.iconView.setVisibility(detailMode == 0 ? View.VISIBLE : View.GONE);
        holder.verticalIconView.setVisibility(detailMode == 0 ? View.GONE : View.VISIBLE);
        ImageUtils.loadImage(context,detailMode == 0 ? holder.iconView : holder.verticalIconView, items.get(position));
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView verticalIconView;
        public Holder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_more_detail_iv);
            verticalIconView = (ImageView) itemView.findViewById(R.id.item_more_detail_vertical_iv);
        }
    }
}
