/*
 * Lists AppInfo entries. Each row shows a large image and an icon, both loaded from URLs through
 * ImageUtils.loadImage, and the app name.
 */
package cn.zalrabex.color.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.AppInfo;

import java.util.List;

/**
 * 更多List适配器
 */

public class MoreRecyclerViewAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    /**
     * adapter数据源
     */
    private List<AppInfo> items;

    /**
     * Passed to ImageUtils.loadImage for each image.
     */
    private Context context;

    public MoreRecyclerViewAdapter(Context context, List<AppInfo> data) {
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
        View view = inflater.inflate(R.layout.item_more_rv, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        AppInfo item = items.get(position);
        // The large image and the icon are loaded separately, each into its own view.
        ImageUtils.loadImage(context,holder.bigImageView, item.getBigImg());
        ImageUtils.loadImage(context,holder.iconView, item.getIcon());
        holder.nameText.setText(items.get(position).getAppName());
    }

    @Override
    public int getItemCount() {
        // One row per AppInfo in the list passed to the constructor.
        return items.size();
    }

    /**
     * Looks up the four views of one item_more_rv row once.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public ImageView bigImageView;
        public ImageView iconView;
        public TextView nameText;
        public TextView detailsText;
        public Holder(View itemView) {
            super(itemView);
            bigImageView = (ImageView) itemView.findViewById(R.id.item_more_big_image_iv);
            iconView = (ImageView) itemView.findViewById(R.id.item_more_icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.item_more_name_tv);
            detailsText = (TextView) itemView.findViewById(R.id.item_more_details_tv);
        }
    }
}
