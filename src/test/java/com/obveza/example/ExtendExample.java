package com.obveza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.obveza.BaseCallBack;
import com.obveza.apiadapter.huawei.ExtendAdapter;
import com.obveza.apiadapter.huawei.UserAdapter;
import com.obveza.entity.UserInfo;
import com.uodis.opendevice.OpenIdsService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example start: the host's part (an Activity, a logged-in user, the stand-ins' device state)
 * and the game's part (each function through ExtendAdapter.getInstance()), printing each answer.
 * Run it with: mvn test -Dtest=ExtendExample
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendExample {
    /**
     * Filled by the "110" printer so the later delete can pass the token back.
     */
    private String pushToken;

    private BaseCallBack printer(final String func) {
        return new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // OAID answers come as a String array and are printed with Arrays.toString. Only a
                // non-array answer to the "110" printer is saved as the token, so the "110 logout"
                // printer leaves it unchanged.
                if (data instanceof String[]) {
                    data = Arrays.toString((String[]) data);
                } else if ("110".equals(func)) {
                    pushToken = (String) data;
                }
                System.out.println(func + " onSuccess: " + data);
            }

            @Override
            public void onFailed(String msg) {
                System.out.println(func + " onFailed: " + msg);
            }
        };
    }

    @Test
    public void run() throws Exception {
        // The host's part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setUID("10001");
        UserAdapter.getInstance().setUserInfo(user);
        HMSAgent.hmsCoreVersionCode = 60000300;
        HMSAgent.realNameState = 1;
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.huawei.appmarket");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", OpenIdsService.class.getName()), new OpenIdsService());

        // The game's part.
        ExtendAdapter extend = ExtendAdapter.getInstance();
        for (int func : new int[]{105, 110, 500, 501, 999}) {
            System.out.println("isFunctionSupported(" + func + "): " + extend.isFunctionSupported(func));
        }
        extend.callFunctionWithParamsCallBack(activity, 105, printer("105"));
        idle();
        extend.callFunctionWithParamsCallBack(activity, 110, printer("110"), true);
        idle();
        // False with the saved token deletes that token. If the fetch had failed, pushToken is
        // null and the delete fails.
        extend.callFunctionWithParamsCallBack(activity, 110, printer("110 logout"), false, pushToken);
        idle();
        BaseCallBack channel = printer("500");
        extend.callFunctionWithParamsCallBack(activity, 500, channel);
        // The fixed wait lets the worker thread answer before 501 runs. Without it, the 500 line
        // could print later.
        Thread.sleep(1000); // the answer comes from a worker thread
        BaseCallBack oaid = printer("501");
        extend.callFunctionWithParamsCallBack(activity, 501, oaid);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
