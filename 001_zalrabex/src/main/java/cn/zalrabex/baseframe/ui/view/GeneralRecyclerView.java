package cn.zalrabex.baseframe.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.frame.AppExecutors;

/**
 * RecyclerView that adds click, long-press and child-view click detection for the item under the
 * finger without consuming events, the same way as GeneralViewPager. The instance itself is the
 * long-press timer posted to the main handler.
 */
public class GeneralRecyclerView extends RecyclerView implements Runnable{
    public GeneralRecyclerView(Context context) {
        super(context);
        initTouchSlop();
    }

    public GeneralRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop(){
        // The slop comes from a dimension resource in pixels and replaces the default of 3.
        touchSlop = getContext().getResources().getDimension(R.dimen.sw360_3dp);
    }

    /**
     * 0 idle, 1 pressed and still a candidate, 2 click delivered, 3 long press delivered.
     */
    private int pressState = 0;
    private long longPressTimeout = 700;

    private float rawX;
    private float rawY;
    private float x;
    private float y;

    private float downRawX;
    private float downRawY;
    private float touchSlop = 3;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private OnItemChildClickListener childClickListener;
    private int[] childIds;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watched in dispatch rather than onTouchEvent, so taps on items whose views consume the
        // touch are still seen.
        if(clickListener != null || longClickListener != null || childClickListener != null) {
            x = ev.getX();
            y = ev.getY();
            rawX = ev.getRawX();
            rawY = ev.getRawY();
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downRawX = rawX;
                    downRawY = rawY;
                    pressState = 1;
                    if(longClickListener != null) {
                        // The long press fires after 700 ms unless UP, CANCEL or a move beyond the
                        // slop removes this callback first.
                        AppExecutors.mainHandler.postDelayed(this, longPressTimeout);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A click counts only while the state is still 1, meaning no long press fired
                    // and the finger stayed within the slop.
                    if(pressState == 1){
                        pressState = 2;
                        AppExecutors.mainHandler.removeCallbacks(this);
                        performItemClick();
                    }
                    pressState = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressState = 0;
                    AppExecutors.mainHandler.removeCallbacks(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Uses raw screen coordinates, so scrolling the list past the slop cancels
                    // both click and long press.
                    if(pressState == 1 && (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop)){
                        pressState = 0;
                        AppExecutors.mainHandler.removeCallbacks(this);
                    }
                    break;
                default:
                    break;
            }
        }
        // Always delegates, so scrolling and the items' own touch handling still work.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A tap inside one of the registered child views of the item goes to the child listener;
     * any other tap on an item goes to the click listener. Taps between items report nothing.
     */
    private void performItemClick() {
        View itemView = findChildViewUnder(x, y);
        if (itemView == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(itemView);
        int position = holder.getAdapterPosition();
        if (position == NO_POSITION) {
            return;
        }
        if (childClickListener != null && childIds != null) {
            for (int id : childIds) {
                View child = itemView.findViewById(id);
                if (child != null && child.isShown() && isUnder(child, rawX, rawY)) {
                    childClickListener.onItemChildClick(this, holder, child, position, x, y);
                    return;
                }
            }
        }
        if (clickListener != null) {
            clickListener.onItemClick(this, holder, position, x, y);
        }
    }

    private static boolean isUnder(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }

    @Override
    public void run() {
        // Resets the state so the UP that follows a long press is not also reported as a click.
        if(pressState == 1 && longClickListener != null) {
            pressState = 3;
            View itemView = findChildViewUnder(x, y);
            if (itemView != null) {
                ViewHolder holder = getChildViewHolder(itemView);
                if (holder.getAdapterPosition() != NO_POSITION) {
                    longClickListener.onItemLongClick(this, holder, holder.getAdapterPosition(), x, y);
                }
            }
        }
        pressState = 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.longClickListener = listener;
    }

    /**
     * @param childIds ids of the views inside an item whose taps go to this listener
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener, int... childIds){
        this.childClickListener = listener;
        this.childIds = childIds;
    }

    /**
     * Drops a pending long press and all listeners, so the main handler holds no reference to
     * this view or its activity.
     */
    public void destroy(){
        AppExecutors.mainHandler.removeCallbacks(this);
        clickListener = null;
        longClickListener = null;
        childClickListener = null;
        childIds = null;
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView parent, RecyclerView.ViewHolder vh, int position, float x, float y);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder vh, int position, float x, float y);
    }

    public interface OnItemChildClickListener{
        void onItemChildClick(RecyclerView parent, RecyclerView.ViewHolder vh, View childView, int position, float x, float y);
    }
}
