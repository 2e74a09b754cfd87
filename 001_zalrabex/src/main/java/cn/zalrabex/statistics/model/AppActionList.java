/*
 * Wraps a list of AppAction entries in a bean whose list stays null until set.
 */
package cn.zalrabex.statistics.model;

import java.util.List;

public class AppActionList {
    private List<AppAction> list ;

    public List<AppAction> getList() {
        return list;
    }

    public void setList(List<AppAction> list) {
        this.list = list;
    }
}
