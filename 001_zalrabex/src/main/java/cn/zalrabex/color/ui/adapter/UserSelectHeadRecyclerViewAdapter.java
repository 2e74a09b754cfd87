/*
 * Shows every avatar bitmap in UserInfoManager.AVATARS in a grid, with a border on at most one
 * selected position. A selectedPos of -1 means nothing is selected. release drops the inflater and
 * context, so no holders may be created after it.
 */
package cn.zalrabex.color.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zalrabex.color.R;
import cn.zalrabex.color.model.UserInfoManager;
import cn.zalrabex.exframe.bitmap.BitmapCache;

public class UserSelectHeadRecyclerViewAdapter extends RecyclerView.Adapter{
    /**
     * The index in this array is the head index that UserActivity stores.
     */
    private int[] headIds = UserInfoManager.AVATARS;
    private LayoutInflater inflater;
    private Context context;
    private int selectedPos = -1;
    public UserSelectHeadRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setSelected(int which){
        selectedPos = which;
        // Refreshes every row rather than two, so the border on the previously selected avatar is
        // cleared as well.
        notifyDataSetChanged();
    }

    public int getSelected(){
        return selectedPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindHolder((Holder)holder,position);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_select_head_recycler_view, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position){
        // Bitmaps come from BitmapCache, keyed by the avatar id.
        holder.headView.setImageBitmap(BitmapCache.getInstance().getBitmap(headIds[position]));
        holder.borderView.setVisibility(selectedPos == position ? View.VISIBLE : View.GONE);
    }
    @Override
    public int getItemCount(){
        // Each avatar id gives one cell.
        return headIds.length;
    }

    /**
     * Called from UserActivity.onDestroy.
     */
    public void release() {
        inflater = null;
        context = null;
    }

    public class Holder extends RecyclerView.ViewHolder{
        public ImageView headView;
        public View borderView;
        public Holder(View itemView){
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.item_user_head_iv);
            borderView = itemView.findViewById(R.id.item_user_selected_border);
        }
    }
}
