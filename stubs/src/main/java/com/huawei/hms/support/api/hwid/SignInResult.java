// Stand-in for Huawei Mobile Services (HMS) sign-in: the answer of a sign-in (status 0 = signed in, with the account).
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class SignInResult {

    private final Status status;
    private final SignInHuaweiId signInHuaweiId;
    private final Intent data;

    public SignInResult(Status status, SignInHuaweiId signInHuaweiId, Intent data) {
        this.status = status;
        this.signInHuaweiId = signInHuaweiId;
        this.data = data;
    }

    public boolean isSuccess() {
        return status.getStatusCode() == 0 && signInHuaweiId != null;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return signInHuaweiId;
    }

    public Status getStatus() {
        return status;
    }

    public Intent getData() {
        return data;
    }
}
