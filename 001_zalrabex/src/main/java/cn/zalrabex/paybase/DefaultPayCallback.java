/*
 * Default PayCallback: success and failure each show a toast, failure also logs the error code and
 * message, and cancel is only logged with nothing shown to the user.
 */
package cn.zalrabex.paybase;

import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.baseframe.util.ToastUtils;

public class DefaultPayCallback implements PayCallback{
	public static final String TAG = DefaultPayCallback.class.getName();
	
	@Override
	public void onSuccess() {
		ToastUtils.show(R.string.pay_succeed);
	}

	@Override
	public void onFailure(int aErrorCode, String aMessage) {
		Logger.info(TAG, "aErrorCode = " + aErrorCode + ", aMessage = " + aMessage);
		ToastUtils.show(R.string.pay_faild);
	}

	@Override
	public void onCancel() {
		Logger.info(TAG, "支付取消");
	}
}
