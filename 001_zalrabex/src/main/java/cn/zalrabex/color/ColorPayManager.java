/*
 * Tracks whether the user has bought the paid content and runs the purchase flow, reporting each
 * outcome through the inherited dispatch as a PayState value. queryBuyState asks the server for
 * the current state. The payment request asks the server for order data and hands it to the
 * external pay manager. startPay later forwards a result code to that manager together with
 * payCallback. All three paths write the shared buyState field, and setupItemView is a separate
 * helper that styles a purchase item view.
 */
package cn.zalrabex.color;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalrabex.baseframe.frame.ListenerRegistry;
import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.exframe.server.ServerDataBean;
import cn.zalrabex.paybase.DefaultPayCallback;
import cn.zalrabex.paybase.PayCallback;
import cn.zalrabex.payhw.HuaweiPayManager;

import java.util.HashMap;
import java.util.Map;

public class ColorPayManager extends ListenerRegistry {
    public static final String TAG = ColorPayManager.class.getName();
    private static ColorPayManager instance;

    /**
     * Last purchase flag seen. It stays 0 until the server or a payment reports otherwise, and
     * queryBuyState compares against it so listeners only hear about real changes.
     */
    private int buyState;//1 是已经购买过了的

    public enum PayState {
        REQUEST_BUY_STATE_CHANGE,//是否购买 状态 发生改变
        NOT_LOGIN, //未登录
        ALREADY_BUY, //已经 购买
        PAY_SUCCESS //购买成功
    }

    private ColorPayManager() {
    }

    /**
     * Creates the single shared instance lazily; the second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static ColorPayManager getInstance() {
        if (instance == null) {
            synchronized (ColorPayManager.class) {
                if (instance == null) {
                    instance = new ColorPayManager();
                }
            }
        }
        return instance;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    //----------购买相关的代码：
    //------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 配置 item view 的图片和文字
     */
    public TextView setupItemView(View view, int imageId, int imageResId, int imageWidthDimenId, int imageHeightDimenId,
                                  int textViewId, int textResId, int priceResId, int textWidthDimenId, int textHeightDimenId, int textBottomMarginDimenId) {
        // Both views must sit in a RelativeLayout, because their layout params are cast to
        // RelativeLayout.LayoutParams. An image width or height dimen id of 0 or below keeps the
        // image's current size.
        ImageView imageView = (ImageView) view.findViewById(imageId);
        Context mContext = view.getContext();
        if (imageWidthDimenId > 0 && imageHeightDimenId > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = (int) mContext.getResources().getDimension(imageWidthDimenId);
            params.height = (int) mContext.getResources().getDimension(imageHeightDimenId);
            imageView.setLayoutParams(params);
        }
        imageView.setImageResource(imageResId);

        TextView textView = (TextView) view.findViewById(textViewId);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The text size only changes when both dimen ids are positive, but the bottom margin below
        // is set on every call, so textBottomMarginDimenId must name a real dimen resource.
        if (textWidthDimenId > 0 && textHeightDimenId > 0) {
            params.width = (int) mContext.getResources().getDimension(textWidthDimenId);
            params.height = (int) mContext.getResources().getDimension(textHeightDimenId);
        }
        params.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(textBottomMarginDimenId));
        textView.setLayoutParams(params);
        textView.setBackgroundResource(textResId);
        // priceResId is a string resource and textResId a background drawable; the view is
        // returned so the caller can keep adjusting it.
        textView.setText(priceResId);
        return textView;
    }

    /**
     * Sends the status request with no parameters. Only a success whose is_buy differs from
     * buyState updates it and fires REQUEST_BUY_STATE_CHANGE: starting from 0, a server value of 1
     * fires once, and a repeated 1 fires nothing.
     */
    public void queryBuyState(int requestId) {
        new ApiManager(new ApiManager.ApiListener() {
            @Override
            public void onDataReceived(String aRequestTag, ServerResultBean aServerResultBean, IServerDataBean aServerDataBean, Object... aExtraParam) {
                // A result bean of any other type is treated as null and ignored.
                ServerDataBean serverDataBean = (aServerDataBean instanceof ServerDataBean) ? (ServerDataBean) aServerDataBean : null;
                Logger.info(TAG, "---------->>>> onSuccess aServerDataBean = " + serverDataBean);
                if (serverDataBean != null && buyState != serverDataBean.getIs_buy()) {
                    buyState = serverDataBean.getIs_buy();
                    dispatch(ColorPayManager.PayState.REQUEST_BUY_STATE_CHANGE);
                }
            }

            @Override
            public void onRawReceived(String aRequestTag, ServerResultBean aServerResultBean, Object... aExtraParam) {
                // Failures only log, so buyState keeps its last value.
                Logger.info(TAG, "---------->>>> onFail aServerResultBean = " + aServerResultBean);
            }
        }).request(requestId, null,0);
    }

    public int getBuyState() {
        return buyState;
    }

    /**
     * Posts the request with one parameter, key mapped to the pay channel name "huaweipay".
     */
    public void payWithHuawei(final Activity activity, String key, int requestId) {
        Map<String, String> map = new HashMap<>();
        map.put(key, "huaweipay");
        new ApiManager(new ApiManager.ApiListener() {
            @Override
            public void onDataReceived(String aRequestTag, ServerResultBean aServerResultBean, IServerDataBean aServerDataBean, Object... aExtraParam) {
                ServerDataBean serverDataBean = (aServerDataBean instanceof ServerDataBean) ? (ServerDataBean) aServerDataBean : null;
                Logger.info(TAG, "---------->>>> fastToBug onSuccess aServerDataBean = " + serverDataBean);
                // Without rsa_obj nothing starts and no event is dispatched. Otherwise its order
                // fields go to the pay manager's startPay in this order, with urlVer turned into a
                // String by concatenation.
                if (serverDataBean != null && serverDataBean.getRsa_obj() != null) {
                    ServerDataBean.RsaObjBean rsa_obj = serverDataBean.getRsa_obj();
                    HuaweiPayManager.getInstance().startPay(
                            activity,
                            rsa_obj.getApplicationID(),
                            rsa_obj.getMerchantId(),
                            rsa_obj.getMerchantName(),
                            rsa_obj.getAmount(),
                            rsa_obj.getProductName(),
                            rsa_obj.getProductDesc(),
                            rsa_obj.getRequestId(),
                            rsa_obj.getSdkChannel(),
                            "" + rsa_obj.getUrlVer(),
                            rsa_obj.getUrl(),
                            rsa_obj.getExtReserved(),
                            rsa_obj.getServiceCatalog(),
                            rsa_obj.getCountry(),
                            rsa_obj.getCurrency());
                }
            }

            @Override
            public void onRawReceived(String aRequestTag, ServerResultBean aServerResultBean, Object... aExtraParam) {
                Logger.info(TAG, "---------->>>> fastToBug onFail aServerResultBean = " + aServerResultBean);
                if (aServerResultBean != null) {
                    // Flag 101001 fires NOT_LOGIN. Flag 102002 sets buyState to 1 before firing
                    // ALREADY_BUY, so getBuyState already returns 1 inside listeners. Any other
                    // flag is only logged.
                    if (aServerResultBean.getFlag() == 101001) {
                        dispatch(ColorPayManager.PayState.NOT_LOGIN);
                    } else if (aServerResultBean.getFlag() == 102002) {
                        buyState = 1;
                        dispatch(ColorPayManager.PayState.ALREADY_BUY);
                    }
                }
            }
        }).request(requestId, map,0);
    }

    /**
     * Hands the request code and payCallback to the pay manager and returns its boolean unchanged;
     * a successful payment arrives in payCallback.
     */
    public boolean startPay(int requestCode) {
        boolean result = HuaweiPayManager.getInstance().notifyResult(requestCode, payCallback);
        return result;
    }

    /**
     * Keeps the default onSuccess behaviour through super, then sets buyState to 1 before
     * dispatching PAY_SUCCESS, so listeners already see the bought state.
     */
    private PayCallback payCallback = new DefaultPayCallback() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            buyState = 1;
            dispatch(ColorPayManager.PayState.PAY_SUCCESS);
        }
    };
}
