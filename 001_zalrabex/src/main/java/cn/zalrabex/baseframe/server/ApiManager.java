package cn.zalrabex.baseframe.server;

import android.os.Handler;
import android.os.Looper;

import cn.zalrabex.baseframe.frame.ApiEndpoints;
import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.util.DeviceInfo2;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.exframe.server.ServerDataBean;
import cn.zalrabex.statistics.b.DeviceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts one api request as a JSON object and calls the listener back on the main thread: flag 0
 * goes to onDataReceived with "data" parsed into the data class, anything else (another flag, an
 * HTTP error, no connection, a body that does not parse) to onRawReceived.
 */
public class ApiManager {

    public static final String TAG = ApiManager.class.getName();

    /**
     * Server root that ApiEndpoints.apiPaths are appended to. MoreActivity switches it between the
     * release and the test server.
     */
    public static String baseUrl = "http://api.release.example";

    public interface ApiListener {
        /**
         * The server refused (flag not 0) or the request failed; a failure without a reply has
         * flag -1 and the error text as msg.
         */
        void onRawReceived(String tag, ServerResultBean result, Object... extras);

        /**
         * The server accepted (flag 0). data is null when the reply carries none.
         */
        void onDataReceived(String tag, ServerResultBean result, IServerDataBean data, Object... extras);
    }

    private ApiListener listener;
    private Class<? extends IServerDataBean> dataClass = ServerDataBean.class;

    public ApiManager(ApiListener listener) {
        this.listener = listener;
    }

    /**
     * The class the "data" object of an accepted reply is parsed into, ServerDataBean unless set.
     */
    public ApiManager setDataClass(Class<? extends IServerDataBean> dataClass) {
        this.dataClass = dataClass;
        return this;
    }

    /**
     * @param apiIndex index into ApiEndpoints.apiPaths; that path is the tag handed back
     * @param params   string fields of the request, may be null
     * @param extras   handed back unchanged to the listener
     */
    public void request(int apiIndex, Map<String, String> params, final Object... extras) {
        final String tag = ApiEndpoints.apiPaths[apiIndex];
        JSONObject body = new JSONObject();
        if (params != null) {
            body.putAll(params);
        }
        String userKey = FrameApp.getInstance().getAppKey();
        body.put("user_key", userKey == null ? "" : userKey);
        body.put("device_flag", DeviceInfo2.getOnlyFlag());
        body.put("version", String.valueOf(DeviceUtil.getVersionCode(FrameApp.getInstance())));
        final String url = baseUrl + tag;
        final String json = body.toJSONString();
        Logger.info(TAG, "request " + url + " " + json);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ServerResultBean result = new ServerResultBean();
                IServerDataBean data = null;
                try {
                    String reply = post(url, json);
                    Logger.info(TAG, "reply " + url + " " + reply);
                    JSONObject replyObj = JSON.parseObject(reply);
                    result.setFlag(replyObj.getIntValue("flag"));
                    result.setMsg(replyObj.getString("msg"));
                    result.setData(replyObj.getString("data"));
                    if (result.getFlag() == 0) {
                        data = JSON.parseObject(result.getData(), dataClass);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    result.setFlag(-1);
                    result.setMsg(e.toString());
                }
                final IServerDataBean dataBean = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getFlag() == 0) {
                            listener.onDataReceived(tag, result, dataBean, extras);
                        } else {
                            listener.onRawReceived(tag, result, extras);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
