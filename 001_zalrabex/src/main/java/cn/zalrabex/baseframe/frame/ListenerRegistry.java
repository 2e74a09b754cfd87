/*
 * Keeps an ordered list of listeners that allows duplicates and publishes a payload to each of
 * them.
 */
package cn.zalrabex.baseframe.frame;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件监听器注册、发布
 */
public class ListenerRegistry {

    private List<Listener> listeners = new ArrayList<Listener>();

    public ListenerRegistry() {

    }

    public void addListener(Listener l) {
        if(l != null) {
            listeners.add(l);
        }
    }

    public void removeListener(Listener l) {
        if(l != null && listeners.size() > 0) {
            listeners.remove(l);
        }
    }

    public void dispatch(Object payload) {
        // Iterating over a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        for(Listener l : new ArrayList<Listener>(listeners)) {
            if(l != null){
                l.onEvent(payload);
            }
        }
    }


}
