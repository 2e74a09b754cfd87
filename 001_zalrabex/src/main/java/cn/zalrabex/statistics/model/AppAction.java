package cn.zalrabex.statistics.model;

import java.util.Map;

/**
 * One tracked event: its act, its params merged over the common params, and the time it was tracked.
 */
public class AppAction {

    private String act;
    private Map<String, String> params;
    private String time;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
