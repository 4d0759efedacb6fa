/*
 * Each test drives the app's real request code against answers registered in StubServer. It then
 * reads back what the server recorded, what the handler received and the latest toast. The shared
 * login helper registers an answer, sends a login through MyHttpRequest, and waits on the main
 * looper until the handler has stored either the user or a failure text. Toasts are checked as the
 * latest one, so the order of calls within a test decides which message an assertion sees.
 */
package com.valledex.ice.fadasikao;

import com.valledex.ice.fadasikao.Utils.EncryptUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.MyTreeMap;
import com.valledex.ice.fadasikao.http.QGHttpHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request path every screen rests on: MyHttpRequest -> MyClient -> server -> QGHttpHandler, the sign, and the login state. */
public class HttpRulesTest extends AppTestCase {

    private static final String LOGIN = "/Home/Account/login";

    /** Logs in through the app's request and returns what the handler got: the user, or the failure text. */
    private static Object login(String answer) {
        // A null answer registers nothing, so the request reaches the server with no prepared
        // reply.
        if (answer != null) {
            StubServer.answer("api.course-mall.example", LOGIN, answer);
        }
        // A one-slot array lets the anonymous handler store a result that the waitFor lambda can
        // read, because captured locals must be effectively final.
        Object[] got = new Object[1];
        MyHttpRequest.getInstance().loginRequest(BaseApplication.getInstance(), "13800000000", "secret",
                new QGHttpHandler<QingChunUser>(BaseApplication.getInstance(), false) {
                    @Override
                    public void onGetDataSuccess(QingChunUser user) {
                        got[0] = user;
                    }

                    @Override
                    public void onFailure(int statusCode, String description, String responseString, Throwable throwable) {
                        // The base handler's failure handling runs first; only then is the failure
                        // text recorded, and that ends the wait.
                        super.onFailure(statusCode, description, responseString, throwable);
                        got[0] = "failed: " + responseString;
                    }
                });
        // Volley delivers on the main looper, so waitFor idles it until a callback has filled the
        // slot, and fails after 5 s.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void loginAnswerArrivesAsParsedUserWithSignedForm() {
        QingChunUser user = (QingChunUser) login("{\"statusCode\":\"200\",\"content\":{\"status\":1,\"msg\":\"ok\","
                + "\"data\":{\"user_id\":\"7\",\"token\":\"t7\",\"nickname\":\"小明\",\"isOpened\":1}}}");
        assertEquals("7", user.getUser_id());
        assertEquals("小明", user.getNickname());
        assertEquals(1, user.getIsOpened());
        Map<String, String> sent = StubServer.last(LOGIN).params;
        assertEquals("13800000000", sent.get("account"));
        // The sign is recomputed from every sent field, including sign itself; the two match only
        // because getSign leaves a sign key out, as
        // signIgnoresOrderSignAndNullValuesAndAcceptsNull shows.
        assertEquals(EncryptUtil.getSign(new TreeMap<>(sent)), sent.get("sign"));
    }

    @Test
    public void handlerReportsServerRefusalsAndHttpErrorsAsFailures() {
        // A content.status of 0 is a refusal: its msg becomes both the failure text and the toast.
        assertEquals("failed: 密码错误", login("{\"statusCode\":\"200\",\"content\":{\"status\":0,\"msg\":\"\\\\u5bc6\\\\u7801\\\\u9519\\\\u8bef\"}}"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // With statusCode 500, the failure text is content.errorMsg.
        assertEquals("failed: 维护中", login("{\"statusCode\":\"500\",\"content\":{\"errorCode\":5,\"errorMsg\":\"维护中\"}}"));
        // A body that is not JSON fails with empty text and the generic busy toast.
        assertEquals("failed: ", login("not json"));
        assertEquals("服务器繁忙，请稍后尝试！", ShadowToast.getTextOfLatestToast());
        // With the answers cleared, the next login has no prepared reply; only the failed prefix
        // is checked, and the request is still recorded under its path.
        StubServer.clear();
        assertTrue(((String) login(null)).startsWith("failed"));
        assertEquals(LOGIN, StubServer.last(LOGIN).path);
    }

    @Test
    public void signIgnoresOrderSignAndNullValuesAndAcceptsNull() {
        MyTreeMap<String, String> a = new MyTreeMap<>();
        a.put("token", "t");
        a.put("page", "1");
        TreeMap<String, String> b = new TreeMap<>();
        b.put("page", "1");
        b.put("sign", "old");
        b.put("nothing", null);
        b.put("token", "t");
        // b differs from a only by insertion order, an old sign entry and a null-valued key, so
        // equal signs show that all three are ignored.
        assertEquals(EncryptUtil.getSign(a), EncryptUtil.getSign(b));
        b.put("page", "2");
        assertNotEquals(EncryptUtil.getSign(a), EncryptUtil.getSign(b));
        // A null map still yields a 32-character sign instead of failing.
        assertEquals(32, EncryptUtil.getSign(null).length());
    }

    @Test
    public void checkJsonAcceptsOnlyFilledContent() {
        // Only statusCode 200 with content.status 1 and non-empty data is accepted; empty data
        // shows content.msg as a toast, while a missing content object or another statusCode
        // simply fails.
        assertTrue(CheckJson.getJsonBoolean("{\"statusCode\":\"200\",\"content\":{\"status\":1,\"data\":[1]}}", null));
        assertFalse(CheckJson.getJsonBoolean("{\"statusCode\":\"200\",\"content\":{\"status\":1,\"data\":\"\",\"msg\":\"无数据\"}}", null));
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckJson.getJsonBoolean("{\"statusCode\":\"200\"}", null));
        assertFalse(CheckJson.getJsonBoolean("{\"statusCode\":\"404\",\"content\":{}}", null));
    }

    @Test
    public void loginStateSurvivesInPreferencesUntilExit() {
        loginAs("{\"user_id\":\"7\",\"token\":\"t7\",\"nickname\":\"小明\"}");
        assertTrue(UserAuth.getInstance().isLogin());
        assertEquals("t7", UserAuth.getInstance().getCacheToken());
        // exitLogin returns true only while a user is logged in; it clears the login state that
        // both UserAuth and BaseApplication report, and the cached token.
        assertTrue(UserAuth.getInstance().exitLogin());
        assertFalse(UserAuth.getInstance().isLogin());
        assertFalse(BaseApplication.getInstance().isLogin());
        assertNull(UserAuth.getInstance().getCacheToken());
        // A second exit is refused and shown as a toast.
        assertFalse(UserAuth.getInstance().exitLogin());
        assertEquals("请登陆后再退出", ShadowToast.getTextOfLatestToast());
    }
}
