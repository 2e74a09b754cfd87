// Stand-in for Huawei Mobile Services (HMS) sign-in: the sign-in API. The device holds one Huawei account,
// already signed in and authorised, so signIn answers it at once without a screen; its open id is stable
// (derived from the app's package name).
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HuaweiId {

    public static final String SIGN_IN_API = "HuaweiId.SIGN_IN_API";

    public static final HuaweiIdApiImpl HuaweiIdApi = new HuaweiIdApiImpl();

    public static class HuaweiIdApiImpl {

        /** Status code of a call made on a client that is not connected or lacks the sign-in API. */
        private static final int NOT_CONNECTED = -1;

        public PendingResult<SignInResult> signIn(HuaweiApiClient client) {
            if (!client.isConnected() || !client.hasApi(SIGN_IN_API)) {
                return new PendingResult<SignInResult>(new SignInResult(new Status(NOT_CONNECTED, "client not connected"), null, null));
            }
            String packageName = client.getContext().getPackageName();
            String openId = UUID.nameUUIDFromBytes(("huawei-id:" + packageName).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            SignInHuaweiId account = new SignInHuaweiId(openId, "Huawei User", 0, "");
            return new PendingResult<SignInResult>(new SignInResult(new Status(0, "success"), account, null));
        }

        public PendingResult<SignOutResult> signOut(HuaweiApiClient client) {
            if (!client.isConnected()) {
                return new PendingResult<SignOutResult>(new SignOutResult(new Status(NOT_CONNECTED, "client not connected")));
            }
            return new PendingResult<SignOutResult>(new SignOutResult(new Status(0, "success")));
        }

        /**
         * Reads the account an authorisation screen returned in its result intent
         * (extras openId, displayName, gender, photoUrl).
         */
        public SignInResult getSignInResultFromIntent(Intent data) {
            String openId = data == null ? null : data.getStringExtra("openId");
            if (openId == null) {
                return new SignInResult(new Status(NOT_CONNECTED, "no account in the result"), null, data);
            }
            SignInHuaweiId account = new SignInHuaweiId(openId, data.getStringExtra("displayName"),
                    data.getIntExtra("gender", 0), data.getStringExtra("photoUrl"));
            return new SignInResult(new Status(0, "success"), account, data);
        }
    }
}
