/*
 * Lists the categories returned by PictureSourceManager, each showing an icon drawn from its own
 * pack file and its display name. reload replaces the list and refreshes every row, and
 * getItemCount returns 0 until the first reload. bindHolder builds wrappers lazily and caches them
 * by absolute path.
 */
package cn.zalrabex.color.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.util.ResourcesWrapper;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.ImageFileInfo;
import cn.zalrabex.color.model.PictureSourceManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Category list built from PictureSourceManager. Icons come from each category pack's own
 * resources.
 */
public class MainCategoryRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * One wrapper per pack file path. It is reused across binds and dropped only on an attaching
     * reload.
     */
    protected HashMap<String, ResourcesWrapper> resourcesCache = new HashMap<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until reload is first called.
     */
    private List<ImageFileInfo> categories;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public MainCategoryRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void reload(boolean isAttach) {
        categories = PictureSourceManager.getInstance().loadCategories(context, isAttach);
        // On an attaching reload the cache is emptied, so each pack's wrapper is rebuilt from its
        // file on the next bind.
        if(isAttach)resourcesCache.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder,position);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_main_category_rv, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        final ImageFileInfo category = categories.get(position);
        final File packFile = category.getFile();
        // A missing file, or a wrapper that fails to build, leaves the row as it was. A failure is
        // not cached, so it is retried on the next bind.
        if (packFile != null && packFile.exists()) {
            ResourcesWrapper wrapper = resourcesCache.get(packFile.getAbsolutePath());
            if(wrapper==null) {
                try {
                    wrapper = ResourcesWrapper.create(context.getResources(), ResourcesWrapper.createAssetManager(packFile));
                } catch (Throwable ignored) {
                    return;
                }
                resourcesCache.put(packFile.getAbsolutePath(), wrapper);
            }
            // The icon id is a drawable id inside the pack's resources, not in the app's.
            holder.iconView.setImageDrawable(wrapper.getDrawable(category.getIconId()));
            holder.titleView.setText(category.getDisplayName());
        }
    }

    @Override
    public int getItemCount() {
        // Guards against the list being null before the first reload.
        return categories == null ? 0 : categories.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public Holder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_main_category_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_main_category_tv);
        }
    }
}
