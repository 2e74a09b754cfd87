/*
 * Variant of the user screen that puts an inflated login/logout button into the bottom frame. The
 * button's look follows whether AccountManager has a current user. Clicking it while signed out
 * starts HWLoginActivity for a result, and clicking it while signed in clears the user at once. A
 * result code of 100 refreshes the button; other codes go to the base class.
 */
package cn.zalrabex.color;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalrabex.color.model.AccountManager;
import cn.zalrabex.color.ui.activity.UserActivity;

public class HuaweiUserActivity extends UserActivity {

    private RelativeLayout bottomFrame;
    private TextView loginButton;

    @Override
    protected void initViews() {
        super.initViews();
        bottomFrame = (RelativeLayout) findViewById(R.id.user_info_bottom_frame_rl);
        View tFrame = View.inflate(this, R.layout.chip_login_frame, null);
        loginButton = (TextView) tFrame.findViewById(R.id.chip_login_tv);
        // Drops whatever the base layout placed in the frame, so only the login frame remains.
        bottomFrame.removeAllViews();
        bottomFrame.addView(tFrame);
        tFrame.setPadding(0, (int) getResources().getDimension(R.dimen.sw360_25dp), 0, 0);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Sets the starting button state, so loginButton must already be assigned by initViews.
        updateLoginButton();
    }

    private void updateLoginButton() {
        boolean isLogin = false;
        if (AccountManager.getInstance().getCurrentUser() != null) {
            isLogin = true;
        }
        // Signed in gives an orange background and logout text; signed out gives green and login
        // text.
        loginButton.setBackgroundResource(isLogin ? R.mipmap.base_orange_btn_bg : R.mipmap.base_green_btn_bg);
        loginButton.setText(isLogin ? R.string.user_logout : R.string.user_login);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view keep the base handling.
        if (v == loginButton) {
            if (AccountManager.getInstance().getCurrentUser() == null) {
                Intent tIntent = new Intent(this, HWLoginActivity.class);
                startActivityForResult(tIntent, 0);
            } else {
                AccountManager.getInstance().setUser(null);
                updateLoginButton();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            updateLoginButton();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
