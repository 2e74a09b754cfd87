// Stand-in for Huawei Mobile Services (HMS) pay: the payment request an app hands to HuaweiPay.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String url;
    public int sdkChannel;
    public String urlVer;
    public String country;
    public String currency;
    public String sign;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
}
