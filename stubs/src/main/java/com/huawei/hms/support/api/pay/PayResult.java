// Stand-in for Huawei Mobile Services (HMS) pay: the answer of HuaweiPay.pay (status 0 = the pay screen is to be started).
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class PayResult {

    private final Status status;

    public PayResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
