/*
 * Robolectric tests that drive the account screens (login, registration, password recovery, logout
 * and profile editing) against StubServer, which answers app requests by host and path and records
 * what each request sent. Each test types into EditTexts and clicks views, then checks two things:
 * the parameters of the last recorded request, and the state the app left in UserAuth,
 * ApiHttpClient, Thinksns, SharedPreferences and the application broadcasts. A path with no
 * registered answer acts as a refused call, and the tests use that to reach failure branches.
 * Screens are not launched by clicks here; each one is opened from the intent its click recorded.
 */
package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.thinksns.sociax.db.UserSqlHelper;
import com.thinksns.sociax.t4.android.Thinksns;
import com.thinksns.sociax.thinksnsbase.network.ApiHttpClient;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.ModifyPasswordActivity;
import com.valledex.ice.fadasikao.Activity.MyInfoModificationActivity;
import com.valledex.ice.fadasikao.Activity.MyInfoSettingActivity;
import com.valledex.ice.fadasikao.Activity.RegisterActivity;
import com.valledex.ice.fadasikao.Activity.RetrievePasswordActivity;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    private static final String API = "api.course-mall.example";
    /**
     * The login reply body shared by the tests: token and token_secret are what later appear in
     * UserAuth and ApiHttpClient, nickname and integral feed the my-tab labels, and account is
     * what the stored user name must equal.
     */
    private static final String USER = "{\"uid\":7,\"token\":\"tk7\",\"token_secret\":\"ts7\",\"user_id\":\"u7\","
            + "\"nickname\":\"小明\",\"account\":\"13800138000\",\"integral\":\"120\",\"isOpened\":0}";

    /** Clicks a view, then opens the screen it started, as the app does. */
    private static <T extends Activity> T click(Activity from, int id, Class<T> screen) {
        // Under Robolectric a click only records the started intent, so the new screen does not
        // run until it is built from that intent.
        from.findViewById(id).performClick();
        // next(screen) takes the recorded intent for the expected class, and open builds and shows
        // the screen from it.
        return open(screen, next(screen));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity a, int id) {
        // A non-null error means the screen rejected the field locally; the tests pair it with a
        // null StubServer.last to prove no request left.
        return ((EditText) a.findViewById(id)).getError();
    }

    private static boolean broadcastSent() {
        // Scans every broadcast sent through the application context, matching on the action
        // alone.
        for (Intent i : shadowOf(BaseApplication.getInstance()).getBroadcastIntents()) {
            if ("com.qcd.ice.qingchundao.updatashopcart".equals(i.getAction())) {
                return true;
            }
        }
        // False when no broadcast carried the action, which is what the refused-login test relies
        // on.
        return false;
    }

    @Test
    public void loginFromMyTabStoresUserFeedsThinksnsAndShowsUser() {
        // The main screen starts logged out on its my tab, so the go-login button must be visible
        // before it is clicked.
        ActivityController<MainActivity> main = myTab();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bt_go_login).getVisibility());
        LoginActivity login = click(main.get(), R.id.bt_go_login, LoginActivity.class);
        // Pausing main here and resuming it after login mirrors coming back from the login screen;
        // the user labels are only checked after the resume.
        main.pause();

        // A ten-digit phone fails validation: the phone field gets an error and the login path is
        // never requested.
        type(login, R.id.et_phone, "1380013800");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        assertNotNull(error(login, R.id.et_phone));
        assertNull(StubServer.last("/Home/Account/login"));

        // The answer is registered only after the rejected attempt; the password typed earlier is
        // kept and only the phone is corrected to eleven digits.
        StubServer.answer(API, "/Home/Account/login", ok(USER));
        type(login, R.id.et_phone, "13800138000");
        login.findViewById(R.id.tv_login).performClick();
        // On success the login screen finishes itself, and waiting for that covers the
        // asynchronous request.
        waitFor(login::isFinishing);

        StubServer.Request sent = StubServer.last("/Home/Account/login");
        assertEquals("13800138000", sent.params.get("account"));
        assertEquals("secret1", sent.params.get("password"));
        // Only the presence of the request signature is checked, not its value.
        assertNotNull(sent.params.get("sign"));
        // The single login reply is spread into several places: the UserAuth cached token, the
        // static ApiHttpClient token and secret, the Thinksns user named by account, and a local
        // user database row keyed by account.
        assertEquals("tk7", UserAuth.getInstance().getCacheToken());
        assertEquals("tk7", ApiHttpClient.TOKEN);
        assertEquals("ts7", ApiHttpClient.TOKEN_SECRET);
        assertEquals("13800138000", Thinksns.getMy().getUserName());
        assertTrue(UserSqlHelper.getInstance(login).hasUname("13800138000"));
        assertTrue(broadcastSent());
        assertTrue(ShadowToast.showedToast("登录成功"));

        main.resume();
        // After resume the name and points labels come from the reply's nickname and integral, and
        // the go-login button is hidden as INVISIBLE rather than GONE.
        assertEquals("小明", text(main.get(), R.id.tv_user_name));
        assertEquals("积分：120", text(main.get(), R.id.tv_my_integration));
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.bt_go_login).getVisibility());
    }

    @Test
    public void registerSendsCodeWithCountdownThenRegistersAndLogsIn() {
        // A null intent builds the login screen on its own, without coming from the my tab.
        LoginActivity login = open(LoginActivity.class, null);
        RegisterActivity reg = click(login, R.id.tv_register, RegisterActivity.class);
        // Opening registration finishes the login screen, so Back does not return to it.
        assertTrue(login.isFinishing());

        // Eleven digits starting with 2 fail the phone format check, which shows a toast and sends
        // no code request.
        type(reg, R.id.et_phone, "23800138000");
        reg.findViewById(R.id.tv_get_auth_code).performClick();
        waitFor(() -> ShadowToast.showedToast("请输入正确格式的手机号！"));
        assertNull(StubServer.last("/Home/Account/getPhoneVerifyCode"));

        StubServer.answer(API, "/Home/Account/getPhoneVerifyCode", ok("\"\""));
        // The number is padded with spaces, and the request below carries it trimmed, so trimming
        // happens before validation and sending.
        type(reg, R.id.et_phone, " 13900139000 ");
        TextView codeButton = reg.findViewById(R.id.tv_get_auth_code);
        codeButton.performClick();
        // After a successful code request the button text becomes a countdown, and the button
        // stops being clickable.
        waitFor(() -> text(reg, R.id.tv_get_auth_code).endsWith("秒后可重试"));
        assertEquals("13900139000", StubServer.last("/Home/Account/getPhoneVerifyCode").params.get("mobilePhone"));
        assertFalse(codeButton.isClickable());
        // Idling the main looper 61 seconds ends the countdown: the button shows the retry text
        // and is clickable again.
        shadowOf(reg.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(reg, R.id.tv_get_auth_code));
        assertTrue(codeButton.isClickable());

        // Both paths are answered because a successful registration goes straight on to log in
        // with the same phone.
        StubServer.answer(API, "/Home/Account/phoneRegister", ok("\"\""));
        StubServer.answer(API, "/Home/Account/login", ok(USER));
        type(reg, R.id.et_user_name, "小明");
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_invitation_code, "INV9");
        type(reg, R.id.et_auth_code, "4321");
        reg.findViewById(R.id.tv_register).performClick();
        waitFor(reg::isFinishing);

        StubServer.Request sent = StubServer.last("/Home/Account/phoneRegister");
        assertEquals("13900139000", sent.params.get("account"));
        assertEquals("小明", sent.params.get("nickname"));
        assertEquals("secret1", sent.params.get("password"));
        // Only one password field is typed, and the same value goes out as both password and
        // repeatpwd.
        assertEquals("secret1", sent.params.get("repeatpwd"));
        assertEquals("INV9", sent.params.get("inviteCode"));
        assertEquals("4321", sent.params.get("phoneVerifyCode"));
        assertEquals("13900139000", StubServer.last("/Home/Account/login").params.get("account"));
        // Login state and token after registration come from the USER reply to the automatic
        // login.
        assertTrue(UserAuth.getInstance().isLogin());
        assertEquals("tk7", UserAuth.getInstance().getToken());
    }

    @Test
    public void passwordRecoveryChecksCodeThenResetsAndOpensLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        RetrievePasswordActivity find = click(login, R.id.tv_find_password, RetrievePasswordActivity.class);

        StubServer.answer(API, "/Home/Account/getPhoneVerifyCode", ok("\"\""));
        type(find, R.id.et_phone, "13700137000");
        // The recovery screen asks for a code with mobilePhone as the parameter and confirms with
        // a toast once the reply arrives.
        find.findViewById(R.id.tv_get_validatecode).performClick();
        waitFor(() -> ShadowToast.showedToast("验证码已发送，请注意查收"));
        assertEquals("13700137000", StubServer.last("/Home/Account/getPhoneVerifyCode").params.get("mobilePhone"));

        StubServer.answer(API, "/Home/Account/isPhoneVerifyCode", ok("\"\""));
        type(find, R.id.et_auth_code, "5678");
        // Next sends phone and code to isPhoneVerifyCode; only after that succeeds does the
        // password screen open with the phone as an extra, and the recovery screen finishes.
        ModifyPasswordActivity modify = click(find, R.id.tv_next, ModifyPasswordActivity.class);
        assertTrue(find.isFinishing());
        assertEquals("13700137000", modify.getIntent().getStringExtra("phone"));
        StubServer.Request check = StubServer.last("/Home/Account/isPhoneVerifyCode");
        assertEquals("13700137000", check.params.get("mobilePhone"));
        assertEquals("5678", check.params.get("phoneVerifyCode"));

        type(modify, R.id.et_password, "newpass1");
        // Mismatched passwords put an error on the repeat field and stop the reset request.
        type(modify, R.id.et_repeatpwd, "newpass2");
        modify.findViewById(R.id.tv_commit).performClick();
        assertNotNull(error(modify, R.id.et_repeatpwd));
        assertNull(StubServer.last("/Home/Account/resetPwd"));

        StubServer.answer(API, "/Home/Account/resetPwd", ok("\"\""));
        type(modify, R.id.et_repeatpwd, "newpass1");
        // A successful reset starts the login screen and finishes the password screen; the account
        // sent is the phone carried in the intent extra.
        click(modify, R.id.tv_commit, LoginActivity.class);
        assertTrue(modify.isFinishing());
        StubServer.Request reset = StubServer.last("/Home/Account/resetPwd");
        assertEquals("13700137000", reset.params.get("account"));
        assertEquals("newpass1", reset.params.get("password"));
        assertEquals("newpass1", reset.params.get("repeatpwd"));
    }

    @Test
    public void logoutClearsSessionEverywhere() {
        loginAs(USER);
        // Seeds the baseinfo preferences with email and sex so the test can show that logout
        // removes them.
        BaseApplication.getInstance().getSharedPreferences("baseinfo", Context.MODE_PRIVATE).edit()
                .putString("email", "a@b.cn").putString("sex", "0").commit();
        ActivityController<MainActivity> main = myTab();
        assertEquals("积分：120", text(main.get(), R.id.tv_my_integration));
        MyInfoSettingActivity setting = click(main.get(), R.id.csi_my_setting, MyInfoSettingActivity.class);
        main.pause();

        // the server refuses (no answer): the user stays logged in
        setting.findViewById(R.id.tv_exit).performClick();
        // With no answer registered the logout call fails: a busy toast shows, the session stays,
        // and the settings screen stays open.
        waitFor(() -> ShadowToast.showedToast("服务器繁忙，请稍后尝试！"));
        assertTrue(UserAuth.getInstance().isLogin());
        assertFalse(setting.isFinishing());

        StubServer.answer(API, "/Home/Account/logout", ok("\"\""));
        setting.findViewById(R.id.tv_exit).performClick();
        waitFor(setting::isFinishing);
        // Logout sends the cached login token.
        assertEquals("tk7", StubServer.last("/Home/Account/logout").params.get("token"));
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertTrue(broadcastSent());
        // A successful logout clears the baseinfo keys, the UserAuth token and login flag, and the
        // BaseApplication login flag and user info.
        SharedPreferences base = setting.getSharedPreferences("baseinfo", Context.MODE_PRIVATE);
        assertNull(base.getString("email", null));
        assertNull(base.getString("sex", null));
        assertFalse(UserAuth.getInstance().isLogin());
        assertNull(UserAuth.getInstance().getCacheToken());
        assertFalse(BaseApplication.getInstance().isLogin());
        assertNull(BaseApplication.getInstance().getUserinfo());

        main.resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bt_go_login).getVisibility());
        // Once logged out, the name label is hidden and the points label is empty.
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.tv_user_name).getVisibility());
        assertEquals("", text(main.get(), R.id.tv_my_integration));
        // The settings row now opens login instead of settings.
        click(main.get(), R.id.csi_my_setting, LoginActivity.class);
        // A settings screen built after logout still routes its info row to login, so the check is
        // made on the click and not only when the screen is opened.
        MyInfoSettingActivity stale = open(MyInfoSettingActivity.class, null);
        click(stale, R.id.csi_info_setting, LoginActivity.class);
    }

    @Test
    public void profileLoadsFromServerThenSavesNicknameAvatarEmailAddressAndSex() {
        loginAs(USER);
        ActivityController<MainActivity> main = myTab();
        MyInfoSettingActivity setting = click(main.get(), R.id.csi_my_setting, MyInfoSettingActivity.class);
        // Answered after settings opens but before the info row is clicked, because the edit
        // screen requests the main info as soon as it starts.
        StubServer.answer(API, "/Home/Member/getUserMainInfo",
                ok("{\"email\":\"old@mail.cn\",\"link_address\":\"北京海淀\",\"sex\":\"1\"}"));
        MyInfoModificationActivity edit = click(setting, R.id.csi_info_setting, MyInfoModificationActivity.class);
        // Waiting for the email field covers the reply; the nickname is not in this reply and
        // comes from the logged-in user.
        waitFor(() -> text(edit, R.id.et_email).equals("old@mail.cn"));
        assertEquals("tk7", StubServer.last("/Home/Member/getUserMainInfo").params.get("token"));
        assertEquals("小明", text(edit, R.id.et_nice_name));
        assertEquals("北京海淀", text(edit, R.id.et_contact_address));
        // A sex value of "1" checks the male radio button.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_man)).isChecked());

        // a cancelled camera crops nothing; a photo taken while the screen was rebuilt is cropped
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A separate screen instance built with setup keeps the camera checks apart from the edit
        // screen used below.
        ActivityController<MyInfoModificationActivity> other = Robolectric.buildActivity(MyInfoModificationActivity.class).setup();
        other.get().findViewById(R.id.civ_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_pop_tv_capture).performClick();
        Intent camera = shadowOf(other.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture starts no crop.
        shadowOf(other.get()).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNotEquals("com.android.camera.action.CROP", shadowOf(other.get()).getNextStartedActivityForResult().intent.getAction());
        // After recreation, an OK capture result with null data still crops, using the
        // EXTRA_OUTPUT uri of the original camera intent; so the photo target survives the screen
        // being rebuilt.
        other.recreate();
        shadowOf(other.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(other.get()).getNextStartedActivityForResult().intent.getData());

        // avatar from the gallery, cropped, then Base64
        edit.findViewById(R.id.civ_user_head).performClick();
        // The album option starts a pick, and an OK result with a content uri leads to a crop
        // request with a width of 150.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_pop_tv_album).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        // The cropped bitmap comes back in the "data" extra and is later sent as the avatar.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        type(edit, R.id.et_nice_name, "小红");
        // An email with no dot after the domain is rejected with a field error, and the save
        // request is not sent.
        type(edit, R.id.et_email, "new@mail");
        ((RadioButton) edit.findViewById(R.id.rb_female)).setChecked(true);
        edit.findViewById(R.id.ll_title_right_text).performClick();
        assertNotNull(error(edit, R.id.et_email));
        assertNull(StubServer.last("/Home/Member/editUserbase"));

        // The save reply's fields are what the app then stores for the user.
        StubServer.answer(API, "/Home/Member/editUserbase", ok("{\"user_logo\":\"http://img.example/h.png\","
                + "\"nickname\":\"小红\",\"email\":\"new@mail.cn\",\"link_address\":\"北京海淀\",\"sex\":\"0\"}"));
        type(edit, R.id.et_email, "new@mail.cn");
        edit.findViewById(R.id.ll_title_right_text).performClick();
        waitFor(edit::isFinishing);
        StubServer.Request sent = StubServer.last("/Home/Member/editUserbase");
        assertEquals("小红", sent.params.get("nickname"));
        // The avatar goes out as a JPEG data URI with Base64 content.
        assertTrue(sent.params.get("head_icon").matches("data:image/jpeg;base64,[A-Za-z0-9+/=]+"));
        assertEquals("new@mail.cn", sent.params.get("email"));
        assertEquals("北京海淀", sent.params.get("link_address"));
        assertEquals("0", sent.params.get("sex"));
        assertEquals("tk7", sent.params.get("token"));
        // Choosing the female radio sends sex "0" and also writes it into baseinfo.
        assertEquals("0", edit.getSharedPreferences("baseinfo", Context.MODE_PRIVATE).getString("sex", null));
        // The nickname and avatar URL in UserAuth are taken from the save reply.
        assertEquals("小红", UserAuth.getInstance().getUserInfo().getNickname());
        assertEquals("http://img.example/h.png", UserAuth.getInstance().getUserInfo().getHead_icon());
    }

    @Test
    public void refusedLoginsLeaveUserLoggedOut() {
        // the server refuses the password: its message shows and the screen stays
        StubServer.answer(API, "/Home/Account/login",
                "{\"statusCode\":\"200\",\"content\":{\"status\":0,\"msg\":\"密码错误\"}}");
        // The reply's outer statusCode is 200 while the inner status is 0; the failure is read
        // from content, and its msg is shown as a toast.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserAuth.getInstance().isLogin());
        // A refused login sends no broadcast and leaves the login screen open.
        assertFalse(broadcastSent());

        // registration succeeds but its automatic login fails: the login screen opens instead
        StubServer.answer(API, "/Home/Account/phoneRegister", ok("\"\""));
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.et_user_name, "小明");
        type(reg, R.id.et_phone, "13800138000");
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_auth_code, "4321");
        click(reg, R.id.tv_register, LoginActivity.class);
        assertTrue(reg.isFinishing());
        assertFalse(UserAuth.getInstance().isLogin());
    }
}
