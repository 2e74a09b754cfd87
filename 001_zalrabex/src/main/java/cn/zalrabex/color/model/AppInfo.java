package cn.zalrabex.color.model;

import java.io.Serializable;
import java.util.List;

/**
 * One recommended app of the "more" screens, built from the server's app entries. Serializable so
 * MoreActivity can pass it to MoreDetailActivity as an intent extra.
 */
public class AppInfo implements Serializable {
    private String id;
    /**
     * 0 shows the detail pictures in one column, 1 in two.
     */
    private int cross;
    private String bigImg;
    private String icon;
    private String appName;
    private String appDesc;
    private List<String> appImgs;
    /**
     * Empty hides the download button, an http url is an apk downloaded in the app and any other
     * value goes to AppHelper.downloadApp.
     */
    private String downUrl;
    private String packName;

    public AppInfo(String id, int cross, String bigImg, String icon, String appName, String appDesc,
                   List<String> appImgs, String downUrl, String packName) {
        this.id = id;
        this.cross = cross;
        this.bigImg = bigImg;
        this.icon = icon;
        this.appName = appName;
        this.appDesc = appDesc;
        this.appImgs = appImgs;
        this.downUrl = downUrl;
        this.packName = packName;
    }

    public String getId() {
        return id;
    }

    public int getCross() {
        return cross;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public List<String> getAppImgs() {
        return appImgs;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getPackName() {
        return packName;
    }
}
