/*
 * Turns a completed Huawei ID sign-in into an app login. The profile from the base class callback
 * is packed into a parameter map and posted through ApiManager. A reply carrying user data is
 * stored as the current account before the screen closes. The activity finishes whatever the
 * server returns, but only the user-data branch sets result code 100, so a caller can tell success
 * from failure by that code.
 */
package cn.zalrabex.login;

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

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为账号登录控制器
 *
 */
public class HWLoginActivity extends HuaweiIdActivity {

    @Override
    public void onHuaweiIdSignedIn(SignInHuaweiId aSignInHuaweiId) {
        Logger.info(TAG, "昵称:" + aSignInHuaweiId.getDisplayName());
        Logger.info(TAG, "openid:" + aSignInHuaweiId.getOpenId());
        Logger.info(TAG, "性别:" + aSignInHuaweiId.getGender());
        Logger.info(TAG, "头像url:" + aSignInHuaweiId.getPhotoUrl());
        // Keys are taken from ApiEndpoints.paramNames by position, so that array's order must
        // match indexes 0 to 4 used here; the open id fills both slot 1 and slot 2, and slot 3
        // gets the fixed tag "huawei".
        Map<String, String> aParams = new HashMap<String, String>();
        aParams.put(ApiEndpoints.paramNames[0], aSignInHuaweiId.getDisplayName());
        aParams.put(ApiEndpoints.paramNames[1], aSignInHuaweiId.getOpenId());
        aParams.put(ApiEndpoints.paramNames[2], aSignInHuaweiId.getOpenId());
        aParams.put(ApiEndpoints.paramNames[3], "huawei");
        // TextUtils.isEmpty is true for both null and "", so in either case the photo key is left
        // out and only four parameters are sent.
        if (!TextUtils.isEmpty(aSignInHuaweiId.getPhotoUrl())) {
            aParams.put(ApiEndpoints.paramNames[4], aSignInHuaweiId.getPhotoUrl());
        }
        new ApiManager(new ApiManager.ApiListener() {
            @Override
            public void onDataReceived(String aUrl, ServerResultBean aServerResultBean, IServerDataBean aServerDataBean, Object... aOtherArgs) {
                // setDataClass asks ApiManager to decode into ServerDataBean; the instanceof check
                // leaves the local null when any other object or null arrives, which sends control
                // to the retry branch below.
                ServerDataBean tUserServerDataBean = null;
                if (aServerDataBean instanceof ServerDataBean) {
                    tUserServerDataBean = (ServerDataBean) aServerDataBean;
                }
                Logger.info(TAG, "--->>>> onSuccess aServerDataBean = " + tUserServerDataBean);
                if (tUserServerDataBean == null || tUserServerDataBean.getUser_data() == null) {
                    // Hides the loading image that the base class showed in onCreate before the
                    // retry toast.
                    centerImage.setVisibility(View.GONE);
                    ToastUtils.showRetry();
                } else {
                    ServerDataBean.UserDataBean tData = tUserServerDataBean.getUser_data();
                    // Combines the session key from the outer reply with the profile fields in
                    // user_data; the argument order must follow the AccountInfo constructor.
                    AccountManager.AccountInfo tUserInfo = new AccountManager.AccountInfo(
                            tUserServerDataBean.getSession_key(),
                            tData.getId(),
                            tData.getUsername(),
                            tData.getEmail(),
                            tData.getCountry(),
                            tData.getCountry_id(),
                            tData.getSex(),
                            tData.getUsericon(),
                            tData.getPic_id()
                    );
                    AccountManager.getInstance().setUser(tUserInfo);
                    setResult(100);
                }
                // Runs on both branches; on the failure branch no result code is set before
                // closing.
                finish();
            }

            @Override
            public void onRawReceived(String aUrl, ServerResultBean aServerResultBean, Object... aOtherArgs) {
                // A raw reply that was not decoded into a data bean is handled like a failed
                // login: hide the loader, show retry, close without a result.
                centerImage.setVisibility(View.GONE);
                ToastUtils.showRetry();
                finish();
            }
        }).setDataClass(ServerDataBean.class).request(3, aParams, 0);

    }
}
