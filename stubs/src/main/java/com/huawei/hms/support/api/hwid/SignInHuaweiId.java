// Stand-in for Huawei Mobile Services (HMS) sign-in: the signed-in Huawei account.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {

    private final String openId;
    private final String displayName;
    private final int gender;
    private final String photoUrl;

    public SignInHuaweiId(String openId, String displayName, int gender, String photoUrl) {
        this.openId = openId;
        this.displayName = displayName;
        this.gender = gender;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGender() {
        return gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
