/*
 * Drives the Huawei ID sign-in flow as an abstract base screen. onCreate builds and connects a
 * HuaweiApiClient, and a successful connection starts sign-in. SignInCallback then either hands
 * the account to the subclass through onHuaweiIdSignedIn or launches an SDK screen whose result
 * returns through onActivityResult, which restarts sign-in or closes the activity. The same
 * apiClient is reused to sign out in onDestroy. centerImage serves as the loading indicator that
 * onStop and subclasses hide.
 */
package cn.zalrabex.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.baseframe.util.ToastUtils;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.huawei.hms.support.api.hwid.SignOutResult;

/**
 * <p/>
 * 基础的华为账号 登录管理
 *
 */
public abstract class HuaweiIdActivity extends Activity implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /**
     * Shared with subclasses, which log under the same tag.
     */
    public static final String TAG = HuaweiIdActivity.class.getName();


    //标识符：标识连接失败错误是否已经开始解决
    private boolean resolutionStarted = false;

    /**
     * Built in onCreate; every other method dereferences it without a null check, so onCreate must
     * have run first.
     */
    private HuaweiApiClient apiClient;

    /**
     * Protected so a subclass can hide the loading image when its own server step ends.
     */
    protected ImageView centerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_login);
        centerImage = (ImageView) findViewById(R.id.hw_login_center_image);
        //创建HuaweiApiClient
        HuaweiIdSignInOptions signInOptions = new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();

        // Registering this activity as both listeners routes connection outcomes to onConnected,
        // onConnectionFailed and onConnectionSuspended below.
        apiClient = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiId.SIGN_IN_API, signInOptions)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Shown before connecting so it is visible for the whole connect and sign-in wait.
        ImageUtils.showLoading(centerImage);
        apiClient.connect();
    }

    /**
     * 连接成功
     */
    @Override
    public void onConnected() {
        Logger.info(TAG, "HuaweiApiClient 连接成功");
        // The connection can complete after the activity started closing; returning here keeps an
        // SDK sign-in screen from opening over a dying activity.
        if(isDestroyed() || isFinishing()){
            return;
        }
        startSignIn();
    }

    /**
     * 连接失败,进行解决
     */
    @Override
    public void onConnectionFailed(ConnectionResult aConnectionResult) {
        Logger.info(TAG, "HuaweiApiClient连接失败，错误码：" + aConnectionResult.getErrorCode());
        // Codes 1 and 2 get their own toast text; any other code shows the same text as code 2.
        switch (aConnectionResult.getErrorCode()) {
            case 1:
                ToastUtils.show("您的设备未安装华为移动服务");
                break;
            case 2:
                ToastUtils.show("请先更新华为移动服务");
                break;
            default:
                ToastUtils.show("请先更新华为移动服务");
                break;
        }
        // Only the first failure tries a resolution and closes the screen; once the flag is set,
        // later failures just show the toast.
        if (!resolutionStarted) {
            //判断是否是能通过引导用户升级解决的错误
            if (HuaweiApiAvailability.getInstance().isUserResolvableError(aConnectionResult.getErrorCode())) {
                Logger.info(TAG, "hmssdk onConnectionFailed");
                resolutionStarted = true;
                //引导用户解决错误
                HuaweiApiAvailability.getInstance().resolveError(this, aConnectionResult.getErrorCode(), 1000);
            }
            // Runs on the first failure whether or not a resolution screen was launched, so
            // request code 1000 ends up in the final else of onActivityResult.
            finish();
        }
    }

    /**
     * 断开连接，重新连接
     */
    @Override
    public void onConnectionSuspended(int aCause) {
        // Reconnects only while the activity is still alive; the log line runs either way.
        if(!isDestroyed() && !isFinishing()){
            apiClient.connect();
        }
        Logger.info(TAG, "HuaweiApiClient 连接断开");
    }

    /**
     * 开始登录
     */
    @SuppressWarnings("unchecked")
    private void startSignIn() {
        // When not connected this only reconnects; the retry comes from onConnected calling
        // startSignIn again.
        if (!apiClient.isConnected()) {
            Logger.info(TAG, "登录帐号失败，原因：HuaweiApiClient未连接");
            apiClient.connect();
        } else {
            // The result arrives asynchronously in SignInCallback.
            HuaweiId.HuaweiIdApi.signIn(apiClient).setResultCallback(new SignInCallback());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loader whenever the screen stops being visible, for example while an SDK
        // screen started with startActivityForResult covers it.
        centerImage.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出华为帐号
        signOut();
    }

    /**
     * 退出登录.
     */
    @SuppressWarnings("unchecked")
    private void signOut() {
        // Called from onDestroy, so if the client is disconnected, onConnected later returns early
        // on isDestroyed and no sign-out request is sent.
        if (!apiClient.isConnected()) {
            Logger.info(TAG, "退出登录失败，原因：HuaweiApiClient未连接");
            apiClient.connect();
        } else {
            HuaweiId.HuaweiIdApi.signOut(apiClient).setResultCallback(new SignOutCallback());
        }
    }

    /**
     * 退出登录回调
     */
    private class SignOutCallback implements ResultCallback {
        @Override
        public void onResult(Object aO) {
            // The cast relies on this callback being registered only on signOut results.
            handleSignOutResult((SignOutResult) aO);
        }

        public void handleSignOutResult(SignOutResult aSignOutResult) {
            // Status code 0 counts as success; either outcome is only logged before disconnecting.
            if (aSignOutResult.getStatus().getStatusCode() == 0) {
                Logger.info(TAG, "退出登录成功");
            } else {
                Logger.info(TAG, "退出登录失败");
            }
            // Disconnects after the sign-out reply so the client does not stay connected once the
            // activity is gone.
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }

    }

    /**
     * 登录回调
     */
    private class SignInCallback implements ResultCallback {
        @Override
        public void onResult(Object aO) {
            // The cast relies on this callback being registered only on signIn results.
            handleSignInResult((SignInResult) aO);
        }

        /**
         * Status 2001 maps to request code 1002, 2002 to 1003 and 2004 to 1005, each launching the
         * intent from the result, or finishing if there is none; 2005 leaves the screen open and
         * any other failure finishes.
         */
        public void handleSignInResult(SignInResult aSignInResult) {
            if (aSignInResult.isSuccess()) {
                SignInHuaweiId aSignInHuaweiId = aSignInResult.getSignInHuaweiId();
                Logger.info(TAG, "登录成功");
                onHuaweiIdSignedIn(aSignInHuaweiId);
            } else if (aSignInResult.getStatus().getStatusCode() == 2001) {
                Logger.info(TAG, "帐号未登录");
                Intent tData = aSignInResult.getData();
                if (tData != null) {
                    startActivityForResult(tData, 1002);
                } else {
                    finish();
                }
            } else if (aSignInResult.getStatus().getStatusCode() == 2002) {
                Logger.info(TAG, "帐号已登录，需要用户授权");
                Intent tData = aSignInResult.getData();
                if (tData != null) {
                    startActivityForResult(tData, 1003);
                } else {
                    finish();
                }
            } else if (aSignInResult.getStatus().getStatusCode() == 2004) {
                Intent tData = aSignInResult.getData();
                if (tData != null) {
                    startActivityForResult(tData, 1005);
                } else {
                    finish();
                }
            } else if (aSignInResult.getStatus().getStatusCode() != 2005) {
                // 状态码2005时保持当前界面
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // Request codes 1002 and 1005 call startSignIn again on RESULT_OK, while 1003 reads the
        // account straight from the returned intent; any unknown code, such as 1000, closes the
        // screen.
        if (aRequestCode == 1002) {
            if (aResultCode == RESULT_OK) {
                Logger.info(TAG, "用户登录 成功");
                startSignIn();
            } else {
                Logger.info(TAG, "用户登录失败或者未登录");
                finish();
            }
        } else if (aRequestCode == 1003) {
            if (aResultCode == RESULT_OK) {
                Logger.info(TAG, "用户已经授权");
                // Parses the sign-in result from the intent instead of calling signIn again.
                SignInResult signInResult = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(aData);
                if (signInResult.isSuccess()) {
                    Logger.info(TAG, "用户授权成功，直接返回帐号信息");
                    onHuaweiIdSignedIn(signInResult.getSignInHuaweiId());
                } else {
                    Logger.info(TAG, "授权失败 失败原因:" + signInResult.getStatus().toString());
                    finish();
                }
            } else {
                Logger.info(TAG, "用户未授权");
                finish();
            }
        } else if (aRequestCode == 1005) {
            if (aResultCode == Activity.RESULT_OK) {
                startSignIn();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Reached from the SignInCallback success branch and from the 1003 authorization path; the
     * implementation is responsible for finishing the activity.
     */
    protected abstract void onHuaweiIdSignedIn(SignInHuaweiId aSignInHuaweiId);

}
