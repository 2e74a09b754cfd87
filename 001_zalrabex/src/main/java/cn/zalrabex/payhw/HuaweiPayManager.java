/*
 * Singleton entry point that checks payment parameters, launches HuaweiPayActivity with them as
 * intent extras, and turns that activity's result code into a PayCallback call. startPay and
 * notifyResult share no state; notifyResult takes the result code the activity sets (10001, 10002
 * or 10003).
 */
package cn.zalrabex.payhw;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.zalrabex.paybase.PayCallback;

/**
 * 华为支付方法集成类
 */
public class HuaweiPayManager {

	private static HuaweiPayManager instance;
	
	private static final String TAG = HuaweiPayManager.class.getName();

	private HuaweiPayManager() {
	}

	public static HuaweiPayManager getInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (instance == null) {
			synchronized (HuaweiPayManager.class) {
				if (instance == null) {
					instance = new HuaweiPayManager();
				}
			}
		}
		return instance;
	}

	/**
	 * @param aActivity 发起支付的Activity
	 * @param appID 应用的appid		
	 * @param aMerchantName 商户名称	
	 * @param aAmount	订单金额
	 * @param aProductName	产品名称
	 * @param aProductDesc 产品描述
	 * @param aRequestId	请求标识ID
	 * @param aSdkChannel	此字段用户标识来源渠道，参与签名验签
	 * @param aUrlVer	请求url的版本号，该字段参与计算签名
	 * @param aMerchantId	商户ID
	 * @param aUrl	支付结果通知后端地址
	 * @param aExtReserved	商户保留字段
	 * @param aServiceCatalog	商品所属服务类型
	 * @param aCountry	支付国家
	 * @param aCurrency 支付币种
	 */
	public void startPay(Activity aActivity, String appID, String aMerchantId, String aMerchantName, String aAmount, String aProductName, String aProductDesc,
			String aRequestId, int aSdkChannel, String aUrlVer, String aUrl, String aExtReserved, String aServiceCatalog, String aCountry, String aCurrency ) {
		// Every string argument must be non-empty, sdkChannel being the only unchecked value; on
		// any gap the call only logs and returns without launching.
		if (aActivity == null || TextUtils.isEmpty(aAmount) || TextUtils.isEmpty(aMerchantId) 
				|| TextUtils.isEmpty(aMerchantName)|| TextUtils.isEmpty(appID) || TextUtils.isEmpty(aProductName)
				|| TextUtils.isEmpty(aProductDesc)|| TextUtils.isEmpty(aRequestId) || TextUtils.isEmpty(aUrlVer)
				|| TextUtils.isEmpty(aUrl)|| TextUtils.isEmpty(aExtReserved) || TextUtils.isEmpty(aServiceCatalog)
				|| TextUtils.isEmpty(aCountry)|| TextUtils.isEmpty(aCurrency)) {
			Log.i(TAG, "参数异常");
			return;
		}
		
		Intent intent=new Intent(aActivity, HuaweiPayActivity.class);
		intent.putExtra("appId", appID);  
		intent.putExtra("amount", aAmount);
		intent.putExtra("productName", aProductName);
		intent.putExtra("productDesc", aProductDesc);
		intent.putExtra("requestId", aRequestId);
		intent.putExtra("sdkChannel", aSdkChannel);
		intent.putExtra("urlVer", aUrlVer);
		intent.putExtra("userId", aMerchantId);
		intent.putExtra("merchantName", aMerchantName);
		intent.putExtra("url", aUrl);
		intent.putExtra("extReserved", aExtReserved);
		intent.putExtra("serviceCatalog", aServiceCatalog);
		intent.putExtra("country", aCountry);
		intent.putExtra("currency", aCurrency);
		
		// The launching activity gets the outcome in its onActivityResult under request code 1236.
		aActivity.startActivityForResult(intent, 1236);
	}
	
	/**
	 * 支付结果处理
	 */
	public boolean notifyResult(int resultCode, PayCallback payCallback){
		boolean isPayResult = true;
		// Only the three codes HuaweiPayActivity sets count as payment results. For example, 0
		// (the activity finished without setResult) returns false and calls no callback.
		if (resultCode == 10001 || resultCode == 10002 || resultCode == 10003) {
			isPayResult = true;
		} else {
			isPayResult = false;
		}
		if(isPayResult && payCallback != null){
			if(resultCode == 10001){
				payCallback.onSuccess();
			}else if(resultCode == 10002){
				payCallback.onCancel();
			}else {
				// Only 10003 reaches here, and no message is passed.
				payCallback.onFailure(resultCode, null);
			}
		}
		return isPayResult;
	}
}
