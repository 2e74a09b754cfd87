/*
 * Keeps one user profile in memory and in a preference store as a JSON string, and notifies
 * listeners through the inherited dispatch on every save. getUserInfo loads the profile lazily
 * from the store, and saveUserInfo replaces both the memory and stored copies. UserInfo is the
 * profile value type, and AVATARS lists six default head images.
 */
package cn.zalrabex.color.model;

import cn.zalrabex.baseframe.frame.ListenerRegistry;
import cn.zalrabex.baseframe.prefs.PreferenceStore;
import cn.zalrabex.color.R;
import cn.zalrabex.statistics.b.JsonUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class UserInfoManager extends ListenerRegistry {
    public static final int[] AVATARS = new int[]{
            R.mipmap.user_head_default_0,
            R.mipmap.user_head_default_1,
            R.mipmap.user_head_default_2,
            R.mipmap.user_head_default_3,
            R.mipmap.user_head_default_4,
            R.mipmap.user_head_default_5
    };

    public static class UserInfo implements Serializable {
        private int headIndex;// 头像索引
        private String name;// 名字
        private String birthday;// 出生日期
        private int sex;// 性别

        public UserInfo() {
        }

        public UserInfo(int headIndex, String name, String birthday, int sex) {
            this.headIndex = headIndex;
            this.name = name;
            this.birthday = birthday;
            this.sex = sex;
        }

        /**
         * The String fields of the copy point to the same objects, which is harmless because
         * String is immutable.
         */
        public UserInfo copy() {
            return new UserInfo(headIndex, name, birthday, sex);
        }

        public int getHeadIndex() {
            return headIndex;
        }

        public void setHeadIndex(int headIndex) {
            this.headIndex = headIndex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "headIndex=" + headIndex +
                    ", name='" + name + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", sex=" + sex +
                    '}';
        }
    }

    private static UserInfoManager instance;

    private PreferenceStore cache;
    private UserInfo userInfo = null;

    private UserInfoManager() {
        // Both the store and the key inside it are named child_info.
        cache = new PreferenceStore("child_info");
    }

    public static UserInfoManager getInstance() {
        // Creates the instance on first call, without locking.
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public void saveUserInfo(UserInfo ui) {
        // The memory copy is replaced first. A null ui stores null and clears the memory value, so
        // the next getUserInfo reads the store again.
        this.userInfo = ui;

        if (ui == null) {
            cache.putString("child_info", null);
        } else {
            cache.putString("child_info", JSON.toJSONString(ui));
        }

        // Passes the manager itself, so listeners read the new profile through getUserInfo.
        dispatch(this);
    }

    public UserInfo getUserInfo() {
        // The store is read only while userInfo is null. After a successful parse the cached
        // object is returned, so callers that change it change the shared copy.
        if (userInfo == null) {
            userInfo = JsonUtil.parseObject(cache.getString("child_info"), UserInfo.class);
        }
        return userInfo;
    }
}
