/*
 * GridLayoutManager whose scrolling can be switched off at run time. setScrollEnabled stores a
 * flag, and both canScroll checks combine it with AND against the normal orientation result. A
 * RecyclerView using this manager then stops scrolling while still laying items out in a grid.
 */
package cn.zalrabex.baseframe.ui.model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollEnabledGridLayoutManager extends GridLayoutManager {
    public ScrollEnabledGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollEnabledGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollEnabledGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Starts true, so the manager behaves like a plain GridLayoutManager until it is disabled.
     */
    private boolean scrollEnabled = true;
    
    public void setScrollEnabled(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
