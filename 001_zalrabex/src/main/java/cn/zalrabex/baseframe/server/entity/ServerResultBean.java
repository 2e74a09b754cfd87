package cn.zalrabex.baseframe.server.entity;

/**
 * One server reply: flag 0 means accepted, any other flag is refused. data is the raw "data"
 * object as text.
 */
public class ServerResultBean {
    private int flag;
    private String msg;
    private String data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServerResultBean{flag=" + flag + ", msg=" + msg + ", data=" + data + "}";
    }
}
