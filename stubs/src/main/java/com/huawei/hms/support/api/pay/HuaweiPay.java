// Stand-in for Huawei Mobile Services (HMS) pay: the billing service. pay() answers status 0 with the pay
// screen's intent; that intent carries the screen's answer as its result data (extras returnCode, userName,
// orderID, amount, errMsg, time, requestId, sign). Nobody can pay here, so the answer is "not paid" unless a
// test has called HuaweiPay.HuaweiPayApi.setAnswerPaidForTest(true).
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class HuaweiPay {

    public static final String PAY_API = "HuaweiPay.PAY_API";

    public static final PayApi HuaweiPayApi = new PayApi();

    public static class PayApi {

        /** The pay screen's intent action. */
        public static final String ACTION_PAY = "com.huawei.hms.support.api.pay.PAY";
        /** Return code of a payment that was not made. */
        public static final int RETURN_CODE_NOT_PAID = 1;
        /** Status code of a call made on a client that is not connected or lacks the pay API. */
        private static final int NOT_CONNECTED = -1;

        private static volatile boolean answerPaid;

        /** Test hook: makes the pay screen answer "paid" (true) or "not paid" (false, the default). */
        public void setAnswerPaidForTest(boolean paid) {
            answerPaid = paid;
        }

        public PendingResult<PayResult> pay(HuaweiApiClient client, PayReq payReq) {
            if (!client.isConnected() || !client.hasApi(PAY_API)) {
                return new PendingResult<PayResult>(new PayResult(new Status(NOT_CONNECTED, "client not connected")));
            }
            Intent screen = new Intent(ACTION_PAY);
            screen.putExtra("requestId", payReq.requestId);
            screen.putExtra("amount", payReq.amount);
            screen.putExtra("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            screen.putExtra("sign", "");
            if (answerPaid) {
                screen.putExtra("returnCode", 0);
                screen.putExtra("userName", payReq.merchantName);
                screen.putExtra("orderID", UUID.randomUUID().toString().replace("-", ""));
                screen.putExtra("errMsg", "success");
            } else {
                screen.putExtra("returnCode", RETURN_CODE_NOT_PAID);
                screen.putExtra("errMsg", "not paid");
            }
            return new PendingResult<PayResult>(new PayResult(new Status(0, "success", screen)));
        }

        public PayResultInfo getPayResultInfoFromIntent(Intent data) {
            if (data == null || !data.hasExtra("returnCode")) {
                return null;
            }
            return new PayResultInfo(data.getIntExtra("returnCode", RETURN_CODE_NOT_PAID), data.getStringExtra("userName"),
                    data.getStringExtra("orderID"), data.getStringExtra("amount"), data.getStringExtra("errMsg"),
                    data.getStringExtra("time"), data.getStringExtra("requestId"), data.getStringExtra("sign"));
        }
    }
}
