/*
 * Main screen that locks some categories behind the purchase state held by ColorPayManager. On
 * start it registers for pay events, queries the buy state, connects to HMS and checks it for
 * updates. While getBuyState() returns 0, opening a category in a middle index range launches
 * CategoryContentActivity with a showLock extra. A result code of 20 shows an overlay whose unlock
 * button starts Huawei payment, or with no signed-in user first runs HWLoginActivity and pays once
 * it returns 100. loginPending carries the intent to pay across that login round trip.
 */
package cn.zalrabex.color;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.zalrabex.baseframe.frame.ApiEndpoints;
import cn.zalrabex.color.model.AccountManager;
import cn.zalrabex.color.model.PictureSourceManager;
import cn.zalrabex.color.ui.activity.BaseMainActivity;
import cn.zalrabex.color.ui.activity.CategoryContentActivity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.a;

public class MainActivity extends BaseMainActivity {
    /**
     * Categories below this index are never locked.
     */
    private int minCategoryIndex = 2;
    private View topLayer;
    private TextView unlockButton;
    private int loginPending = 0;//0没有登录， 1登陆进行中

    @Override
    protected void initViews() {
        super.initViews();
        topLayer = findViewById(R.id.main_top_layer_frame_rl);
        unlockButton = ColorPayManager.getInstance().setupItemView(topLayer, R.id.main_top_layer_iv, R.mipmap.main_unlock_buy_bg, R.dimen.sw360_464dp, R.dimen.sw360_308dp,
                R.id.main_top_layer_tv, R.mipmap.base_green_btn_bg, R.string.main_unlock, R.dimen.sw360_112dp, R.dimen.sw360_36dp, R.dimen.sw360_40dp);
        unlockButton.setOnClickListener(this);
        topLayer.setOnClickListener(this);
        // The overlay starts hidden and is made visible only by result code 20.
        topLayer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        ColorPayManager.getInstance().addListener(this);
        ColorPayManager.getInstance().queryBuyState(4);
        // 连接HMS
        HMSAgent.connect(this, new a());
        // HMS升级
        HMSAgent.checkUpdate(this);
    }

    @Override
    protected void openCategoryContent() {
        // The upper bound leaves out the last item: with 10 items, indexes 2 through 8 are locked,
        // while 0, 1 and 9 take the base path.
        if (ColorPayManager.getInstance().getBuyState() == 0 && PictureSourceManager.currentIndex >= minCategoryIndex && PictureSourceManager.currentIndex < categoryAdapter.getItemCount() - 1) {
            final Intent tIntent = new Intent(this, CategoryContentActivity.class);
            tIntent.putExtra("showLock", 0);
            startActivityForResult(tIntent, 0);
        } else {
            super.openCategoryContent();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == topLayer) {
            // Tapping the overlay outside the button only dismisses it.
            topLayer.setVisibility(View.GONE);
        } else if (v == unlockButton) {
            topLayer.setVisibility(View.GONE);
            if (AccountManager.getInstance().getCurrentUser() != null) {
                ColorPayManager.getInstance().payWithHuawei(this, ApiEndpoints.paramNames[5], 5);
            } else {
                // Marks that payment should follow a successful login.
                loginPending = 1;
                Intent tIntent = new Intent(this, HWLoginActivity.class);
                startActivityForResult(tIntent, 0);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 20) {
            topLayer.setVisibility(View.VISIBLE);
        } else if (resultCode == 100) {
            // A 100 result with no pending login re-queries the buy state instead of paying.
            if (loginPending == 1) {
                loginPending = 0;
                ColorPayManager.getInstance().payWithHuawei(this, ApiEndpoints.paramNames[5], 5);
            } else {
                ColorPayManager.getInstance().queryBuyState(4);
            }
        } else if (!ColorPayManager.getInstance().startPay(resultCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(Object aEvent) {
        super.onEvent(aEvent);
        if (aEvent instanceof ColorPayManager.PayState) {
            switch ((ColorPayManager.PayState) aEvent) {
                case NOT_LOGIN:
                    // A NOT_LOGIN pay event clears the stored user, so later checks see no current
                    // user.
                    if (AccountManager.getInstance().getCurrentUser() != null) {
                        AccountManager.getInstance().setUser(null);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, pairing with addListener in initData.
        ColorPayManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // The first Back press while the overlay is visible only hides it and returns false
        // instead of passing the key on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                && topLayer.getVisibility() == View.VISIBLE) {
            topLayer.setVisibility(View.GONE);
            result = false;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
