/*
 * Starts a fresh ReplacementServer for each test and talks to it over HttpURLConnection: a JSON
 * body with the call's fields plus user_key, device_flag and version, and a JSON reply read back.
 * The tests cover sign-in, refusal of a pay order without a session or after a purchase, and the
 * init_app answer for older and current clients.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The server rules that unlocking and the update check rest on, posted in ApiManager's wire format.
 */
public class ReplacementServerTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * params are name and value pairs, so ("pay_type", "x") puts one key; an odd count fails at
     * params[i + 1]. The three fixed keys are put afterwards and win over a param of the same
     * name.
     */
    private JSONObject post(String path, String userKey, String version, String... params) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < params.length; i += 2) {
            body.put(params[i], params[i + 1]);
        }
        body.put("user_key", userKey);
        body.put("device_flag", "test-device");
        body.put("version", version);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        out.close();
        // The status is checked before reading, since a non-200 answer would make getInputStream
        // throw instead of returning a body.
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * Signs in with an empty user_key and version 1, passing the open id as both userId and
     * openid, and returns the session key from the reply.
     */
    private String signIn(String openId) throws Exception {
        JSONObject answer = post("/Public/User/parent_login_author", "", "1",
                "username", "Huawei User", "userId", openId, "openid", openId, "platformName", "huawei");
        assertEquals(0, answer.getIntValue("flag"));
        return answer.getJSONObject("data").getString("session_key");
    }

    @Test
    public void createAppPayCourseRefusesWithoutSignIn() throws Exception {
        // An empty user_key and an unknown one are both refused with flag 101001.
        assertEquals(101001, post("/Pay/CreateTrade/create_app_pay_course", "", "1", "pay_type", "huaweipay").getIntValue("flag"));
        assertEquals(101001, post("/Pay/CreateTrade/create_app_pay_course", "unknown", "1", "pay_type", "huaweipay").getIntValue("flag"));
    }

    @Test
    public void createAppPayCourseRefusesWhenAlreadyBought() throws Exception {
        String sessionKey = signIn("open-id-1");
        // Signing in again with the same open id returns the same session key.
        assertEquals(sessionKey, signIn("open-id-1"));

        JSONObject order = post("/Pay/CreateTrade/create_app_pay_course", sessionKey, "1", "pay_type", "huaweipay");
        assertEquals(0, order.getIntValue("flag"));
        assertNotNull(order.getJSONObject("data").getJSONObject("rsa_obj").getString("requestId"));

        // Once a purchase is recorded for the session, the same order is refused with flag 102002.
        server.recordPurchase(sessionKey);
        assertEquals(102002, post("/Pay/CreateTrade/create_app_pay_course", sessionKey, "1", "pay_type", "huaweipay").getIntValue("flag"));
    }

    @Test
    public void initAppAnswersIsNewOnlyForOlderClients() throws Exception {
        server.setLatestVersion(2, server.getBaseUrl() + "/files/update.apk", "new\\npictures", 1);

        // Version 1 is below the latest version 2, so is_new is 1; version 2 equals it, so is_new
        // is 0 below.
        JSONObject older = post("/Public/Index/init_app", "", "1").getJSONObject("data");
        assertEquals(1, older.getIntValue("is_new"));
        assertEquals(server.getBaseUrl() + "/files/update.apk", older.getJSONObject("latest_version").getString("url"));
        assertEquals(1, older.getJSONObject("latest_version").getIntValue("force"));

        assertEquals(0, post("/Public/Index/init_app", "", "2").getJSONObject("data").getIntValue("is_new"));
    }
}
