/*
 * Shows ColorItems whose drawables and texts come from a pack file named by each item, with one
 * ResourcesWrapper cached per pack path. An item with null rgbs is drawn as a "more" tile with a
 * title, and any other item as a plain image. In selection mode (categoryMode 1), each item's
 * position field acts as its selected flag. setCategoryMode sets it, toggleItem flips it, and
 * hasSelected, getSelectedItems and removeSelected read it. A lockState other than 1 shows the
 * lock view on every tile.
 */
package cn.zalrabex.color.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.baseframe.util.ResourcesWrapper;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.ColorItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryContentRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * One ResourcesWrapper per pack file, keyed by absolute path, so each asset manager is built
     * once and reused on later binds.
     */
    protected HashMap<String, ResourcesWrapper> resourcesCache = new HashMap<>();

    private LayoutInflater inflater;
    /** adapter数据源 */
    private List<ColorItem> items;
    private int categoryMode = 0;//0-正常模式，1-选取模式
    /**
     * Applies to all items. setLockState does not notify, so a change appears only when rows are
     * next bound.
     */
    private int lockState = 1;//0-锁定，1-已解锁

    private Context context;

    public CategoryContentRecyclerViewAdapter(Context context, List<ColorItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = data;
    }

    public ColorItem getItem(int index){
        // Returns null only for a null or empty list. An index out of range still throws.
        return items==null||items.isEmpty()?null:items.get(index);
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    /**
     * Does nothing if the mode is unchanged. Entering selection mode selects only the item at
     * index selectedPosition, so -1 selects nothing. Leaving keeps the flags, but binding hides the
     * markers.
     */
    public void setCategoryMode(int mode, int selectedPosition) {
        if (categoryMode == mode) {
            return;
        }
        categoryMode = mode;
        if (categoryMode == 1) {
            // Requires a non-null list. For example, a selectedPosition of 2 sets item 2 to 1 and
            // every other item to 0.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setPosition(i == selectedPosition ? 1 : 0);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        ColorItem item = items.get(position);
        // Turns 0 into 1 and any other value into 0.
        item.setPosition(item.getPosition() == 0 ? 1 : 0);
        notifyItemChanged(position);
    }

    public boolean hasSelected() {
        for (ColorItem item : items) {
            if (item.getPosition() == 1) {
                return true;
            }
        }
        return false;
    }

    public List<ColorItem> getSelectedItems() {
        List<ColorItem> result = new ArrayList<>();
        for (ColorItem item : items) {
            if (item.getPosition() == 1) {
                result.add(item);
            }
        }
        return result;
    }

    public List<ColorItem> removeSelected() {
        List<ColorItem> removed = new ArrayList<>();
        // Walks from the end so that removing an item does not shift the indices still to visit.
        // Each notifyItemRemoved therefore gets an index that is valid at that moment. For
        // example, with items 1 and 3 selected, 3 is removed first, then 1, so the returned list
        // is in reverse order.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getPosition() == 1) {
                removed.add(items.remove(i));
                notifyItemRemoved(i);
            }
        }
        return removed;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category_content_rv, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder)holder,position);
    }

    /**
     * The item name holds a pack file path. Nothing is bound when it is empty, the pack file
     * does not exist or its resources cannot be loaded.
     */
    public void bindHolder(Holder holder, int position) {
        final ColorItem item = items.get(position);
        // The item name is used as a file path.
        final File packFile = !TextUtils.isEmpty(item.getName())? new File(item.getName()) : null;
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
            // Null rgbs marks the "more" tile, which shows moreView with a title instead of the
            // plain image.
            final boolean isMore = item.getRgbs()==null;
            holder.rootView.setVisibility(isMore?View.GONE:View.VISIBLE);
            holder.moreView.setVisibility(isMore?View.VISIBLE:View.GONE);
            if (isMore) {
                // The item count is used as a text resource id inside the pack.
                holder.titleTv.setText(wrapper.getText(item.getCount()));
            }
            ImageView imgIv = isMore?holder.moreIv:holder.imageView;
            String detailUrl = item.getImageUrl();
            // An image URL takes precedence. Otherwise the drawable at the item index is taken
            // from the pack's resources.
            if (!TextUtils.isEmpty(detailUrl)) {
                ImageUtils.loadImage(context,imgIv, detailUrl);
            } else {
                imgIv.setImageDrawable(wrapper.getDrawable(item.getIndex()));
            }
            holder.selectTv.setVisibility(categoryMode == 1 ? View.VISIBLE : View.GONE);
            if (categoryMode == 1) {
                // The enabled state mirrors the item's selected flag.
                holder.selectTv.setEnabled(item.getPosition() == 1);
            }
            holder.lockView.setVisibility(lockState==1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    /**
     * Looks up the views of one item_category_content_rv row once, so binding does not search the
     * layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView selectTv;
        public View moreView;
        public ImageView moreIv;
        public TextView titleTv;
        public View lockView;
        public Holder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_category_content_rl);
            imageView = (ImageView) itemView.findViewById(R.id.item_category_content_iv);
            selectTv = (TextView) itemView.findViewById(R.id.item_category_content_select_tv);
            moreView = itemView.findViewById(R.id.item_category_content_more_ll);
            moreIv = (ImageView) itemView.findViewById(R.id.item_category_content_more_iv);
            titleTv = (TextView) itemView.findViewById(R.id.item_main_category_title_tv);
            lockView = itemView.findViewById(R.id.item_main_category_lock_view);
        }
    }
}
