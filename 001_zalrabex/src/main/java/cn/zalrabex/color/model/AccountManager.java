package cn.zalrabex.color.model;

import cn.zalrabex.baseframe.prefs.PreferenceStore;

import com.alibaba.fastjson.JSON;

/**
 * The signed-in account (Huawei ID sign-in confirmed by the server). It is kept as JSON in its own
 * preferences, so it survives a restart; null means nobody is signed in.
 */
public class AccountManager {

    private static final String KEY = "account_info";

    private static AccountManager instance;

    private PreferenceStore cache;
    private AccountInfo user;

    private AccountManager() {
        cache = new PreferenceStore(KEY);
        // Nothing stored reads as "", which parses to null.
        user = JSON.parseObject(cache.getString(KEY), AccountInfo.class);
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public AccountInfo getCurrentUser() {
        return user;
    }

    /**
     * Null signs out and removes the stored account.
     */
    public void setUser(AccountInfo user) {
        this.user = user;
        if (user == null) {
            cache.remove(KEY);
        } else {
            cache.putString(KEY, JSON.toJSONString(user));
        }
    }

    /**
     * Public fields, so fastjson writes and reads all of them.
     */
    public static class AccountInfo {
        /**
         * The server's session key, sent back as user_key with every request.
         */
        public String userKey;
        public String id;
        public String username;
        public String email;
        public String country;
        public String countryId;
        public String sex;
        public String userIcon;
        public String picId;

        public AccountInfo() {
        }

        public AccountInfo(String userKey, String id, String username, String email, String country,
                           String countryId, String sex, String userIcon, String picId) {
            this.userKey = userKey;
            this.id = id;
            this.username = username;
            this.email = email;
            this.country = country;
            this.countryId = countryId;
            this.sex = sex;
            this.userIcon = userIcon;
            this.picId = picId;
        }

        public String getUserKey() {
            return userKey;
        }
    }
}
