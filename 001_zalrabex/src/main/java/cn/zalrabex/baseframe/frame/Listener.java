package cn.zalrabex.baseframe.frame;

/**
 * 事件监听器
 */
public interface Listener {

    /**
     * 事件触发
     * @param payload 返回数据
     */
    public void onEvent(Object payload);
}
