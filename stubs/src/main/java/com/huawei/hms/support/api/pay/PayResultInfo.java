// Stand-in for Huawei Mobile Services (HMS) pay: the outcome of a payment (return code 0 = paid).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {

    private final int returnCode;
    private final String userName;
    private final String orderID;
    private final String amount;
    private final String errMsg;
    private final String time;
    private final String requestId;
    private final String sign;

    public PayResultInfo(int returnCode, String userName, String orderID, String amount, String errMsg, String time, String requestId, String sign) {
        this.returnCode = returnCode;
        this.userName = userName;
        this.orderID = orderID;
        this.amount = amount;
        this.errMsg = errMsg;
        this.time = time;
        this.requestId = requestId;
        this.sign = sign;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getAmount() {
        return amount;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTime() {
        return time;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSign() {
        return sign;
    }
}
