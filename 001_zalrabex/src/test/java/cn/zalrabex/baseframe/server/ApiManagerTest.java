/*
 * Runs ApiManager against a local HttpServer on a free loopback port, which answers from the
 * replies map by request path. Each test fills that map and calls send, and send pumps the main
 * looper until one of the two listener methods has stored its arguments through record. The server
 * thread keeps the last request body and Content-Type, so a test can check both what was posted
 * and what came back.
 */
package cn.zalrabex.baseframe.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import cn.zalrabex.baseframe.frame.ApiEndpoints;
import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.util.CryptoUtils;
import cn.zalrabex.baseframe.util.DeviceInfo2;
import cn.zalrabex.exframe.server.ServerDataBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * ApiManager posts the caller's fields plus who asks as JSON, and splits the replies: flag 0 goes
 * to onDataReceived with "data" parsed, any other flag or a failed request to onRawReceived, both
 * on the main thread with the caller's extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiManagerTest.TestApp.class)
public class ApiManagerTest {

    /**
     * Supplies the app key key-1, which the first test expects to find as user_key in the posted
     * body.
     */
    public static class TestApp extends FrameApp {
        @Override
        public String getAppKey() {
            return "key-1";
        }
    }

    private HttpServer server;
    /**
     * A path with no entry here is answered 404 with the text not found.
     */
    private final Map<String, String> replies = new HashMap<String, String>();
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String requestBody;
    private volatile String requestType;

    private String tag;
    /**
     * Stays null until a callback fires and send polls on it, so a second send in the same test
     * would stop polling at once.
     */
    private ServerResultBean result;
    private IServerDataBean data;
    private Object[] extras;
    private boolean raw;
    private Thread callbackThread;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // The whole request body is read before replying, so requestBody is complete once
                // the response goes out.
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                requestBody = body.toString("UTF-8");
                requestType = exchange.getRequestHeaders().getFirst("Content-Type");
                String reply = replies.get(exchange.getRequestURI().getPath());
                byte[] bytes = (reply != null ? reply : "not found").getBytes("UTF-8");
                exchange.sendResponseHeaders(reply != null ? 200 : 404, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // baseUrl is set on the class, so every ApiManager built afterwards in the test posts to
        // this server.
        ApiManager.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void acceptedReplyIsParsedIntoTheDataClass() throws Exception {
        replies.put(ApiEndpoints.apiPaths[4], "{\"flag\":0,\"msg\":\"ok\",\"data\":{\"is_buy\":1,\"session_key\":\"s-9\"}}");
        Map<String, String> params = new HashMap<String, String>();
        params.put("pay_type", "huaweipay");
        // The path at index 4 is both the reply key and the tag expected back, and the extra 7
        // should return as extras[0].
        send(4, params, 7);

        assertFalse(raw);
        // The callback must arrive on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread);
        assertEquals(ApiEndpoints.apiPaths[4], tag);
        assertEquals(0, result.getFlag());
        assertTrue(data instanceof ServerDataBean);
        assertEquals(1, ((ServerDataBean) data).getIs_buy());
        assertEquals("s-9", ((ServerDataBean) data).getSession_key());
        assertEquals(7, extras[0]);

        assertTrue(requestType.startsWith("application/json"));
        JSONObject body = JSON.parseObject(requestBody);
        assertEquals("huaweipay", body.getString("pay_type"));
        assertEquals("key-1", body.getString("user_key"));
        assertEquals(DeviceInfo2.getOnlyFlag(), body.getString("device_flag"));
        // Not one flag for every device of the model: Build.SERIAL reads "unknown" here.
        assertNotEquals(CryptoUtils.md5(Build.UNKNOWN + Build.MODEL), body.getString("device_flag"));
        // Only the presence of version is checked, not its value.
        assertTrue(body.containsKey("version"));
    }

    @Test
    public void refusedFlagGoesToRawReceived() throws Exception {
        // A nonzero flag sends the reply to onRawReceived with data null, while flag and msg still
        // come through.
        replies.put(ApiEndpoints.apiPaths[5], "{\"flag\":101001,\"msg\":\"not logged in\",\"data\":null}");
        send(5, null, 0);

        assertTrue(raw);
        assertNull(data);
        assertEquals(ApiEndpoints.apiPaths[5], tag);
        assertEquals(101001, result.getFlag());
        assertEquals("not logged in", result.getMsg());
    }

    @Test
    public void failedRequestGoesToRawReceivedWithFlagMinusOne() throws Exception {
        // No reply is set for this path, so the server answers 404.
        send(1, null, 0);

        // With no reply set the server answers 404, and the failed request reaches onRawReceived
        // with flag -1.
        assertTrue(raw);
        assertEquals(-1, result.getFlag());
    }

    /**
     * raw is set only inside onRawReceived, so it tells which listener method answered; the
     * request index, params and extra go straight to ApiManager.request.
     */
    private void send(int apiIndex, Map<String, String> params, int extra) throws InterruptedException {
        new ApiManager(new ApiManager.ApiListener() {
            @Override
            public void onRawReceived(String t, ServerResultBean r, Object... e) {
                raw = true;
                record(t, r, null, e);
            }

            @Override
            public void onDataReceived(String t, ServerResultBean r, IServerDataBean d, Object... e) {
                record(t, r, d, e);
            }
        }).request(apiIndex, params, extra);
        // Up to 500 rounds of running queued main-looper tasks and sleeping 20 ms, about 10
        // seconds, before giving up.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no callback", result != null);
    }

    private void record(String t, ServerResultBean r, IServerDataBean d, Object[] e) {
        tag = t;
        result = r;
        data = d;
        extras = e;
        // The thread is stored too, so a test can check where the callback ran.
        callbackThread = Thread.currentThread();
    }
}
