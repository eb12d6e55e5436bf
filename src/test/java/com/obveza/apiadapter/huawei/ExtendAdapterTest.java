package com.obveza.apiadapter.huawei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.obveza.BaseCallBack;
import com.obveza.Extend;
import com.obveza.apiadapter.IExtendAdapter;
import com.obveza.entity.UserInfo;
import com.uodis.opendevice.OpenIdsService;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExtendAdapterTest {
    /**
     * A singleton shared by all tests, so state it keeps, such as the last callback, carries over
     * from one call to the next.
     */
    private final ExtendAdapter extend = ExtendAdapter.getInstance();
    private Activity activity;
    private UserInfo user;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        user = new UserInfo();
        user.setUID("u1");
        UserAdapter.getInstance().setUserInfo(user);
        HMSAgent.hmsCoreVersionCode = 60000300;
        HMSAgent.realNameState = 1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper after the call, so the returned Answer already holds any main-thread
     * answer. A worker-thread answer, as for id 500, may not be there yet.
     */
    private Answer call(int funcType, Object... args) {
        Answer answer = new Answer();
        extend.callFunctionWithParamsCallBack(activity, funcType, answer, args);
        idle();
        return answer;
    }

    @Test
    public void realNameOfCertifiedUserReachesGameAndPlugins() throws Exception {
        final Object[] plugin = new Object[2];
        // Registered on the process-wide Extend, so this plugin stays for later tests too. It
        // accepts only 10086, the id under which the real-name function passes the user on.
        Extend.getInstance().registerPlugin(new IExtendAdapter() {
            public String callFunction(Activity a, int funcType) {
                return "";
            }

            public void callFunctionWithParams(Activity a, int funcType, Object... args) {
                plugin[0] = funcType;
                // Keeps only the first argument, which for 10086 is the user object.
                plugin[1] = args[0];
            }

            public void callFunctionWithParamsCallBack(Activity a, int f, BaseCallBack c, Object... args) {
            }

            public boolean isFunctionSupported(int funcType) {
                return funcType == 10086;
            }
        });

        // With realNameState 1 the answer holds uid u1, age 18, realName true, resumeGame true and
        // an empty other. The same age and realName are written back onto the stored user as
        // strings.
        JSONObject json = (JSONObject) call(105).data;
        assertEquals("u1", json.getString("uid"));
        assertEquals(18, json.getInt("age"));
        assertTrue(json.getBoolean("realName"));
        assertTrue(json.getBoolean("resumeGame"));
        assertEquals("", json.getString("other"));
        assertEquals("18", user.getAge());
        assertEquals("true", user.getRealName());
        // The plugin gets the stored user itself, not a copy.
        assertEquals(10086, plugin[0]);
        assertSame(user, plugin[1]);

        // A minor (state 0) still counts as certified, but the age is reported as 0.
        HMSAgent.realNameState = 0;
        json = (JSONObject) call(105).data;
        assertTrue(json.getBoolean("realName"));
        assertEquals(0, json.getInt("age"));
    }

    @Test
    public void realNameWithoutLoginFails() {
        UserAdapter.getInstance().setUserInfo(null);
        Answer answer = call(105);
        // With no user logged in, onFailed gets a fixed message asking the player to log in before
        // real-name certification.
        assertEquals("请登录后再调用实名认证", answer.failure);

        // A call without a callback answers the one stored by the call before.
        answer.failure = null;
        extend.callFunction(activity, 105);
        assertEquals("请登录后再调用实名认证", answer.failure);
    }

    @Test
    public void uncertifiedAccountIsSentToCertificationPage() throws Exception {
        HMSAgent.realNameState = -1;
        // State -1 gives realName false and age -1, and the channel then opens HMS's certification
        // page with request code 1000.
        JSONObject json = (JSONObject) call(105).data;
        assertFalse(json.getBoolean("realName"));
        assertEquals(-1, json.getInt("age"));
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, page.requestCode);
        assertEquals("com.huawei.hwid", page.intent.getPackage());

        // Certified between the information and the page request: HMS Core answers 7016.
        Answer answer = new Answer();
        extend.callFunctionWithParamsCallBack(activity, 105, answer);
        // Set after the call but before the looper runs. The age stays -1 from the info read at
        // call time, while the later page request gets 7016, which makes realName true and opens
        // no page.
        HMSAgent.realNameState = 1;
        idle();
        json = (JSONObject) answer.data;
        assertTrue(json.getBoolean("realName"));
        assertEquals(-1, json.getInt("age"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void oldHmsCoreShowsLowVersionDialog() {
        HMSAgent.hmsCoreVersionCode = 30002300;
        Answer answer = call(105);
        assertNull(answer.data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The low-version notice hides the link row, and its text names the version 3.0.3.
        assertEquals(View.GONE, dialog.findViewById(id("dialog_link")).getVisibility());
        assertEquals("友情提示", ((TextView) dialog.findViewById(id("dialog_txt_title"))).getText().toString());
        String notice = ((TextView) dialog.findViewById(id("dialog_txt_content"))).getText().toString();
        assertTrue(notice.contains("3.0.3"));
    }

    private int id(String name) {
        // Resolves a view id by its resource name in the app package. getIdentifier gives 0 when
        // no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void pushTokenOnLoginIsDeletedOnLogout() {
        String token = (String) call(110, true).data;
        assertNotNull(token);
        assertEquals(token, call(110, false, token).data);
        assertNotNull(call(110, false, token).failure);

        HMSAgent.hmsCoreVersionCode = 0;
        assertNotNull(call(110, true).failure);
    }

    @Test
    public void channelComesFromWorkerThread() throws Exception {
        // The channel is the installer package name recorded for the app.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.example.store");
        Answer answer = new Answer();
        extend.callFunctionWithParamsCallBack(activity, 500, answer);
        // Id 500 answers from a worker thread, so the test waits on the latch instead of draining
        // the looper, then checks that the answering thread is not the main one.
        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        assertEquals("com.example.store", answer.data);
        assertNotEquals(Looper.getMainLooper().getThread(), answer.thread);
    }

    @Test
    public void oaidIsReadAndServiceUnbound() {
        // trackLimited true should come back as the string "true" next to the OAID.
        OpenIdsService service = new OpenIdsService();
        service.trackLimited = true;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A bind for the OPENIDS_SERVICE intent in package com.huawei.hwid reaches this service
        // instance.
        app.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"), service);
        Answer answer = call(501);
        assertArrayEquals(new String[]{service.getOaid(), "true"}, (String[]) answer.data);
        // After reading, the channel unbinds its serviceConnection and leaves no connection bound.
        assertTrue(app.getUnboundServiceConnections().contains(extend.serviceConnection));
        assertTrue(app.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void supportsItsFourFunctions() {
        // These four ids are supported, and the plugin id 10086 is not.
        for (int funcType : new int[]{105, 110, 500, 501}) {
            assertTrue(extend.isFunctionSupported(funcType));
        }
        assertFalse(extend.isFunctionSupported(10086));
    }
}
