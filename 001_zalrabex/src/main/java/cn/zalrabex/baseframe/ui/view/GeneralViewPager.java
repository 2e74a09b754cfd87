/*
 * ViewPager that turns raw touches into page-level click and long-click callbacks, reporting the
 * current page and the screen coordinates of the touch. onTouchEvent tracks one press in
 * pressState and, when a long-click listener is set, posts this Runnable to
 * AppExecutors.mainHandler. run fires the long click if the press is still alive after the
 * timeout. An optional operation listener sees every touch event first, paging is left to
 * ViewPager, and ViewPager's result is always returned.
 */
package cn.zalrabex.baseframe.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.frame.AppExecutors;

public class GeneralViewPager extends android.support.v4.view.ViewPager implements Runnable{
    public GeneralViewPager(Context context) {
        super(context);
        initTouchSlop();
    }

    public GeneralViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }
    
    private void initTouchSlop(){
        // Replaces the default of 3 with the sw360_3dp dimension in pixels. A finger must move
        // further than this from the down point to cancel a press.
        touchSlop = getContext().getResources().getDimension(R.dimen.sw360_3dp);
    }
    
    /**
     * 0 is idle, 1 is pressed and still eligible, 2 means a click was delivered and 3 means a long
     * click was delivered. Only state 1 lets either callback fire.
     */
    private int pressState = 0;
    /**
     * Milliseconds from ACTION_DOWN until run checks for a long press.
     */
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
    private OnItemOperationListener operationListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.operationListener != null) {
            this.operationListener.onItemOperation(this, ev);
        }
        // Tracking is skipped entirely when neither click listener is set. getAction is not
        // masked, so multi-pointer actions fall through to default.
        if(clickListener != null || longClickListener != null) {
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
                        AppExecutors.mainHandler.postDelayed(this, longPressTimeout);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(pressState == 1){
                        pressState = 2;
                        // Cancels the pending long-press check. If run has already fired,
                        // pressState is 0 and no click follows.
                        AppExecutors.mainHandler.removeCallbacks(this);
                        if(clickListener != null) {
                            clickListener.onItemClick(this, getCurrentItem(), rawX, rawY);
                        }
                    }
                    pressState = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressState = 0;
                    AppExecutors.mainHandler.removeCallbacks(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: after a down at rawX 100 with a slop of 3, a move to 104 is 4 > 3,
                    // so the press is dropped and neither callback fires.
                    if(pressState == 1 && (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop)){
                        pressState = 0;
                        AppExecutors.mainHandler.removeCallbacks(this);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void run() {
        if(pressState == 1 && longClickListener != null) {
            pressState = 3;
            longClickListener.onItemLongClick(this, getCurrentItem(), rawX, rawY);
        }
        // Always reset here, so a later ACTION_UP does not also deliver a click.
        pressState = 0;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.longClickListener = listener;
    }

    public void setOnItemOperationListener(OnItemOperationListener listener) {
        this.operationListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ViewPager viewPager, int page, float rawX, float rawY);
    }
    
    public interface OnItemLongClickListener{
        void onItemLongClick(ViewPager viewPager, int page, float rawX, float rawY);
    }

    public interface OnItemOperationListener {
        void onItemOperation(ViewPager viewPager, MotionEvent ev);
    }
}
