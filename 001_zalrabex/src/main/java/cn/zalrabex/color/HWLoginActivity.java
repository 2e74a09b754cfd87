/*
 * Completes a Huawei ID sign-in by sending the account's display name, its open id (in two
 * parameter slots), a fixed "huawei" tag and, when present, its photo URL to the server through
 * ApiManager. A parsed response that carries user data becomes an AccountManager.AccountInfo,
 * which is stored as the current user. The activity then finishes with result code 100, which
 * HuaweiUserActivity and MainActivity check for. Any other outcome hides the center image, shows a
 * retry toast and finishes without calling setResult.
 */
package cn.zalrabex.color;

import android.text.TextUtils;
import android.view.View;

import cn.zalrabex.baseframe.frame.ApiEndpoints;
import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.baseframe.util.ToastUtils;
import cn.zalrabex.color.model.AccountManager;
import cn.zalrabex.exframe.server.ServerDataBean;
import cn.zalrabex.login.HuaweiIdActivity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.util.HashMap;
import java.util.Map;

public class HWLoginActivity extends HuaweiIdActivity {

    @Override
    public void onHuaweiIdSignedIn(SignInHuaweiId signInHuaweiId) {
        //登 录 成 功，获取服务端access_token等信息
        Logger.info(TAG, "昵称:" + signInHuaweiId.getDisplayName());
        Logger.info(TAG, "openid:" + signInHuaweiId.getOpenId());
        Logger.info(TAG, "性别:" + signInHuaweiId.getGender());
        Logger.info(TAG, "头像url:" + signInHuaweiId.getPhotoUrl());

        // Keys are taken from ApiEndpoints.paramNames by position, so the indexes used here depend
        // on that table's order.
        Map<String, String> tParam = new HashMap<String, String>();
        tParam.put(ApiEndpoints.paramNames[0], signInHuaweiId.getDisplayName());
        tParam.put(ApiEndpoints.paramNames[1], signInHuaweiId.getOpenId());
        // The open id is sent a second time under the next key.
        tParam.put(ApiEndpoints.paramNames[2], signInHuaweiId.getOpenId());
        tParam.put(ApiEndpoints.paramNames[3], "huawei");
        // TextUtils.isEmpty is true for both null and "", so in either case the photo key is left
        // out of the map entirely.
        if (!TextUtils.isEmpty(signInHuaweiId.getPhotoUrl())) {
            tParam.put(ApiEndpoints.paramNames[4], signInHuaweiId.getPhotoUrl());
        }
        ApiManager tManager = new ApiManager(new ApiManager.ApiListener() {
            @Override
            public void onDataReceived(String aApi, ServerResultBean aServerResultBean, IServerDataBean aServerDataBean, Object... aParams) {
                // Stays null when the response is some other IServerDataBean type, which sends it
                // into the retry branch below.
                ServerDataBean tServerDataBean = null;
                if (aServerDataBean instanceof ServerDataBean) {
                    tServerDataBean = (ServerDataBean) aServerDataBean;
                }

                Logger.info(HuaweiIdActivity.TAG, "--->>>> onSuccess aServerDataBean = " + tServerDataBean);

                if (tServerDataBean != null && tServerDataBean.getUser_data() != null) {
                    final ServerDataBean.UserDataBean tUserDataBean = tServerDataBean.getUser_data();
                    // The session key comes from the outer bean; every other field comes from
                    // user_data.
                    final AccountManager.AccountInfo tAccountInfo = new AccountManager.AccountInfo(tServerDataBean.getSession_key(),
                            tUserDataBean.getId(), tUserDataBean.getUsername(), tUserDataBean.getEmail(),
                            tUserDataBean.getCountry(), tUserDataBean.getCountry_id(),
                            tUserDataBean.getSex(), tUserDataBean.getUsericon(), tUserDataBean.getPic_id());
                    AccountManager.getInstance().setUser(tAccountInfo);
                    // 100 is the value the launching activities compare resultCode against.
                    setResult(100);
                } else {
                    centerImage.setVisibility(View.GONE);
                    ToastUtils.showRetry();
                }
                // Runs after both branches, so the activity closes after any parsed response.
                finish();
            }

            @Override
            public void onRawReceived(String aApi, ServerResultBean aServerResultBean, Object... aParams) {
                centerImage.setVisibility(View.GONE);
                ToastUtils.showRetry();
                finish();
            }
        });
        tManager.request(3, tParam, 0);
    }
}
