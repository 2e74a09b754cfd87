/*
 * Runs one Huawei HMS payment and hands a result code back to the activity that started it.
 * onCreate connects a HuaweiApiClient, and onConnected reads the order details from the intent
 * extras and passes them to startPay. startPay signs the order with RSA, builds a PayReq and calls
 * the pay API. A status code of 0 opens the HMS payment screen under request code 4001, whose
 * answer reaches onActivityResult; there the returned signature is checked, the outcome becomes
 * 10001, 10002 or 10003, is set as the activity result, and the activity finishes. Connection
 * failures and non-zero status codes finish without setting a result.
 */
package cn.zalrabex.payhw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zalrabex.baseframe.util.Logger;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashMap;
import java.util.Map;

public class HuaweiPayActivity extends Activity implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
	private final String TAG = HuaweiPayActivity.class.getName();
	/**
	 * Signs the outgoing request parameters in startPay.
	 */
	private static String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY";
	/**
	 * Verifies the signature of the payment result in onActivityResult.
	 */
	private static String rsaPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmQ1m2bVTFkfL7QoGSivdAJugKgMTzUhtNUmhlgKxAInI1ZS4SDqc4pcFGowSFAD7EeN8t6wQgt4GTM9+pTIocR3mQhCf2MIvdgXWXFnecpo8ZBmSGNvNV/+KvP9NBTki+nEUVj1vqAbOtS9xO8bSjR1NdjLtqkVAZUgmQ92gURyGL6mjCcQDsDmq33DAR0P2wnUrIMCvTZs4eyZynLj9O0ZbBaQBoOc2guJ+D7zcxfEcKZkSnz2rYHvo/u9Xk79iEThGYqvtqg1LWqKjzwHd2omprkoj2ms4PWug7vgUbEwuJC27QQBRSVWU5Saf73xQp9G0+vhmzr+RiwOHF2dGjQIDAQAB";
	private HuaweiApiClient apiClient;
	private ProgressDialog progressDialog;


	public HuaweiPayActivity() {
		// The final requestCode field must be assigned here; 4001 is the same code passed to
		// startResolutionForResult and checked in onActivityResult.
		requestCode = 4001;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty view is the only content; the visible UI is the progress dialog and the HMS
		// payment screen.
		View loadingView = new View(this);
		setContentView(loadingView);
		
		apiClient = new HuaweiApiClient.Builder(this).addApi(HuaweiPay.PAY_API).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
		// Payment starts only once onConnected fires; a failure ends the activity through
		// onConnectionFailed.
		apiClient.connect();
	}

	@Override
	public void onConnected() {
		Logger.info(TAG, "HuaweiApiClient 连接成功");
		
		// The connect callback can arrive after the activity began closing, and starting a payment
		// then would open a dialog on a dead window.
		if (isDestroyed() || isFinishing()) {
			return;
		}

		// The keys match those HuaweiPayManager.startPay puts; the merchant ID arrives under
		// "userId".
		Bundle bundle = getIntent().getExtras();
		String appId = bundle.getString("appId");
		String amount = bundle.getString("amount");
		String productName = bundle.getString("productName");
		String productDesc = bundle.getString("productDesc");
		String requestId = bundle.getString("requestId");
		int sdkChannel = bundle.getInt("sdkChannel");
		String urlVer =  bundle.getString("urlVer");
		
		String userId = bundle.getString("userId");
		String MerchantName = bundle.getString("merchantName");
		String url = bundle.getString("url");
		String extReserved = bundle.getString("extReserved");
		String serviceCatalog = bundle.getString("serviceCatalog");
		String country = bundle.getString("country");
		String currency = bundle.getString("currency");
		
		startPay(appId, userId, MerchantName, amount, productName, productDesc, requestId, sdkChannel, urlVer, url, extReserved, serviceCatalog, country, currency);
		
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here so it does not outlive the activity's window.
		apiClient.disconnect();
		dismissProgress();
	}


	private void startPay(String appId, String userId, String MerchantName, String amount, String productName, String productDesc, String requestId, int sdkChannel, String urlVer, String url, String extReserved, String serviceCatalog, String country, String currency) {
		// When the client is not connected, the else branch reconnects, and the next onConnected
		// calls startPay again with fresh extras.
		if (apiClient.isConnected()) {
			// This map feeds both the signature and the PayReq fields. merchantName,
			// serviceCatalog and extReserved are not in it, so they are not covered by the sign.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("merchantId", userId);
			params.put("applicationID", appId);
			params.put("amount", amount); 
			params.put("productName", productName);
			params.put("productDesc", productDesc);
			params.put("requestId", requestId);
			// Stored boxed, so the Integer cast when filling PayReq unboxes it.
			params.put("sdkChannel", sdkChannel);
			params.put("urlver", urlVer);
			params.put("url", url);
			params.put("country", country);
			params.put("currency", currency);

			String noSign = SignUtils.getNoSign(params);
			String sign = SignUtils.sign(noSign, rsaPrivateKey);
			Logger.info("rsa sign", "pre noSign: " + noSign + "  sign: " + sign);
			
		    PayReq payReq = new PayReq();
		    payReq.productName = (String)params.get("productName");
		    payReq.productDesc = (String)params.get("productDesc");
		    payReq.merchantId = (String)params.get("merchantId");

		    payReq.applicationID = (String)params.get("applicationID");
		    payReq.amount = (String)params.get("amount");
		    payReq.requestId = (String)params.get("requestId");
		    payReq.url = (String)params.get("url");
		    payReq.sdkChannel = (Integer)params.get("sdkChannel");
		    payReq.urlVer = (String)params.get("urlver");
		    payReq.country = (String)params.get("country");
		    payReq.currency = (String)params.get("currency");
		    
		    payReq.sign = sign;
		    
		    payReq.merchantName = MerchantName;
		    payReq.serviceCatalog = serviceCatalog;
		    payReq.extReserved = extReserved;

		    payReq.country = (String)params.get("country");
		    payReq.currency = (String)params.get("currency");

		    // Not cancelable, so the user cannot dismiss it while the pay call is pending;
		    // handlePayResult dismisses it.
		    showProgress("Authing, please wait...");
		    HuaweiPay.HuaweiPayApi.pay(apiClient, payReq).setResultCallback(new ResultCallback() {
		    	
			      @Override
				public void onResult(Object payResult) {
					handlePayResult((PayResult) payResult);
					
				}

				public void handlePayResult(com.huawei.hms.support.api.pay.PayResult payResult) {
					dismissProgress();
			        Status status = payResult.getStatus();
			        // Status 0 here means HMS is ready to show its payment screen, not that
			        // payment succeeded; the real outcome comes back to onActivityResult.
			        if (status.getStatusCode() == 0) {
			          try {
			        	  status.startResolutionForResult(HuaweiPayActivity.this, 4001);
			          } catch (Throwable anIgnore) {
			        	  // If the payment screen cannot start, the activity finishes without
			        	  // setResult, so the caller gets the default cancelled result code.
			        	  Logger.error(TAG, anIgnore);
			        	  HuaweiPayActivity.this.finish();
			          }

			        } else {
			        	Logger.info(TAG, "支付失败，原因 :" + status.getStatusCode());
			        	HuaweiPayActivity.this.finish();
			        }
			      }

			    });
		}else{
			apiClient.connect();
		}
	}
	private void showProgress(String string) {
		showProgress(string, false);
	}

	private void showProgress(String string, boolean clickCancel) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(string);
		progressDialog.setCancelable(clickCancel);
		progressDialog.show();
	}
	private void dismissProgress() {

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	@Override
	public void onConnectionFailed(ConnectionResult aResult) {
		Logger.info(TAG, "HuaweiApiClient连接失败，错误码：" +aResult.getErrorCode());
		finish();
	}

	@Override
	public void onConnectionSuspended(int aCause) {
		Logger.info(TAG, "onConnectionSuspended, cause: " + aCause + ", IsConnected: " + apiClient.isConnected());
		Logger.info(TAG, "HuaweiApiClient 连接断开");
		if (isDestroyed() || isFinishing()) {
			return;
		} else {
			apiClient.connect();
		}

	}
	
	
	private final int requestCode ;

	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);

		// Results for any other request code are ignored and the activity stays open.
		if (4001 != aRequestCode) {
			return;
		}
		PayResultInfo payResultInfoFromIntent;
		// Defaults stand for any case not overridden below: a non-OK result, a null result info,
		// or an unrecognised return code all report 10003.
		String message = "Payment failed";
		int resultCode = 10003;
		if (aResultCode == Activity.RESULT_OK) {
			payResultInfoFromIntent = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(aData);
			if (null != payResultInfoFromIntent) {
				Map<String, Object> params = new HashMap<String, Object>();
				// Return code 0 means paid; the same fields are then put into a fresh map and
				// verified against the returned sign using the public key.
				params.put("returnCode", payResultInfoFromIntent.getReturnCode());

				if (payResultInfoFromIntent.getReturnCode() == 0) {
					params.put("returnCode", payResultInfoFromIntent.getReturnCode());
					params.put("userName", payResultInfoFromIntent.getUserName());
					params.put("orderID", payResultInfoFromIntent.getOrderID());
					params.put("amount", payResultInfoFromIntent.getAmount());
					params.put("errMsg", payResultInfoFromIntent.getErrMsg());
					params.put("time", payResultInfoFromIntent.getTime());
					params.put("requestId", payResultInfoFromIntent.getRequestId());
					String noSign = SignUtils.getNoSign(params);
					boolean verify = SignUtils.verify(noSign, payResultInfoFromIntent.getSign(), rsaPublicKey);
					// Both branches report 10001; only the logged message tells a verified sign
					// apart from a failed one.
					if (verify) {
						message = "Payment successful";
						resultCode = 10001;

					} else {
						message = "Payment successful, but sign failed, the request should query from CP server.";
						resultCode = 10001;
					}
				} else {
					// Return code 30000 is treated as user cancellation (10002); any other
					// non-zero code keeps 10003 and adds the code to the message.
					if (30000 == payResultInfoFromIntent.getReturnCode()) {
						message = "Payment is canceled.";
						resultCode = 10002;
					} else {
						message = "Payment failed, the ERROR CODE is " + payResultInfoFromIntent.getReturnCode();
					}
				}
			}
		}

		Logger.info(TAG, "Payment result " + message);
		// These codes are the ones HuaweiPayManager.notifyResult turns into callback calls.
		setResult(resultCode);
		finish();
		
	}
}
