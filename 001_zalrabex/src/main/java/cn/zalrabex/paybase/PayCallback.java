/*
 * Receives a payment's outcome: success, failure with code and message, or cancellation.
 */
package cn.zalrabex.paybase;

public interface PayCallback {

	void onSuccess();

	void onFailure(int aErrorCode, String aMessage);
	
	void onCancel();
}
