/*
 * ScrollView that reports every change of scroll position to a single optional listener. The
 * callback passes the view itself together with the new and old horizontal and vertical offsets in
 * pixels.
 */
package cn.zalrabex.baseframe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GeneralScrollView extends ScrollView {
    public GeneralScrollView(Context context){
        super(context);
    }

    public GeneralScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnGeneralScrollChangedListener scrollListener;
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super, so the view's scroll state is already updated. Only one listener is
        // held: setting another replaces it, and setting null stops the callbacks.
        if(scrollListener != null){
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
    
    public void setOnGeneralScrollChangedListener(OnGeneralScrollChangedListener listener){
        this.scrollListener = listener;
    }
    
    public interface OnGeneralScrollChangedListener{
        void onScrolled(GeneralScrollView scrollView, int l, int t, int oldX, int oldY);
    }
}
