/*
 * Bridges a game's generic extension calls to Huawei services by numeric function id: push-token
 * handling, ad channel lookup, OAID retrieval over a bound service, and a real-name certification
 * check. Channel and OAID requests store the caller's activity and callback in weak references
 * that both flows share, so a later request replaces the activity and, when it passes one, the
 * callback. The certification path keeps strong references instead, queries HMS, may launch the
 * certification screen, and reports age and real-name status as JSON built by RealNameJson.
 * Results arrive asynchronously on HMS handlers, a worker thread or the service connection
 * callback.
 */
package com.obveza.apiadapter.huawei;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.hms.pps.AdChannelInfoClient;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.obveza.BaseCallBack;
import com.obveza.Extend;
import com.obveza.apiadapter.IExtendAdapter;
import com.obveza.entity.UserInfo;
import com.obveza.utility.AppConfig;
import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    /**
     * The push-token function id.
     */
    private static final int PUSH_TOKEN_FUNC = 110;
    /**
     * Logs under the same tag as ActivityAdapter so all adapter output can be filtered together.
     */
    String logTag = ActivityAdapter.TAG;
    /**
     * Overwritten on every channel or OAID start; the OAID result also unbinds through whichever
     * activity this holds at that moment.
     */
    WeakReference<Activity> activityRef;
    /**
     * Weak, so if the caller keeps no reference of its own, the result is dropped without error.
     */
    WeakReference<BaseCallBack> callBackRef;

    /**
     * 实名认证获取msg
     */
    BaseCallBack certCallBack;
    /**
     * Strong reference for the certification flow (id 105), replaced only by a non-null activity;
     * the HMS handlers use it to build JSON, show the dialog and start the certification screen.
     */
    Activity activity;

    /**
     * 渠道号
     */
    private static final int CHANNEL_INFO_FUNC = 500;

    private static final int OAID_INFO_FUNC = 501;


    public ExtendAdapter() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }


    /**
     * 实名认证的json传给游戏
     */
    public JSONObject RealNameJson(Activity activity, int age,
                                   boolean isRealName, boolean isResume, String msg) {
        // Returns null when no user is logged in or put throws; otherwise writes the values onto
        // the user info, passes it to plugin id 10086, and returns e.g. {"uid":…, "age":18,
        // "realName":true, "resumeGame":true, "other":""} for age 18.
        JSONObject jsonObject = new JSONObject();
        UserInfo userInfo;

        try {
            // The first call only tests for a logged-in user; the second fetches the same user for
            // use.
            if (UserAdapter.getInstance().getUserInfo(activity) != null) {
                userInfo = UserAdapter.getInstance().getUserInfo(activity);
            } else {
                return null;
            }

            String uid = userInfo.getUID();
            // Mutates the shared user object in place, storing e.g. "18" and "true" as strings
            // before the plugin sees it.
            userInfo.setAge(age + "");
            userInfo.setRealName(isRealName + "");

            Extend.getInstance().callPlugin(activity, 10086, userInfo);

            jsonObject.put("uid", uid);
            jsonObject.put("age", age);
            jsonObject.put("realName", isRealName);
            jsonObject.put("resumeGame", true);
            jsonObject.put("other", msg);
            return jsonObject;
        } catch (JSONException e) {

        }

        return null;
    }

    /**
     * Shared by every OAID binding; on connect it reads both values and hands them to
     * onOaidResult, which unbinds this same connection.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            Log.d(logTag, "getOAIDInfoWork()=========onServiceDisconnected()");

        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            String oaid;
            boolean isTrackLimited;
            // Wraps the raw binder as the AIDL interface; both getters below are blocking IPC
            // calls made from the main thread that delivers onServiceConnected.
            OpenDeviceIdentifierService odis = OpenDeviceIdentifierService.Stub.asInterface(service);
            try {
                oaid = odis.getOaid();
                isTrackLimited = odis.isOaidTrackLimited();
                onOaidResult(oaid, isTrackLimited);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }


    };

    @Override
    public String callFunction(Activity activity, int funcType) {
        // Ids 500 and 501 pass no callback, so their results reach whatever callback an earlier
        // call left in callBackRef.
        Log.d(logTag, "callFunction:" + funcType);
        if (funcType == CHANNEL_INFO_FUNC) {
            startChannelInfo(activity, null);// 收集渠道信息;
        } else if (funcType == OAID_INFO_FUNC) {
            startOaidBinding(activity, null);
        }

        // Id 105 goes through callFunctionWithParams with no args, ending in the certification
        // path with a null callback, which keeps the stored certCallBack.
        if (funcType == 105) {
            callFunctionWithParams(activity, funcType);
        }
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... args) {
        Log.d(logTag, "callFunctionWithParams,funcType====" + funcType);
        if (funcType == CHANNEL_INFO_FUNC) {
            startChannelInfo(activity, null);// 收集渠道信息;
        } else if (funcType == OAID_INFO_FUNC) {
            startOaidBinding(activity, null);
        }
        if (funcType == 105) {
            callFunctionWithParamsCallBack(activity, funcType, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType,
                                               BaseCallBack myCallBack, Object... args) {
        // Preconditions: args[0] must be a Boolean, and on logout args[1] must be the token
        // String; fewer args throw ArrayIndexOutOfBoundsException.
        if (funcType == PUSH_TOKEN_FUNC) {
            SdkAdapter.getInstance().pushCallBack = myCallBack;
            Boolean isLogin = (Boolean) args[0];
            if (isLogin) {
                // connect returns before onConnect fires, so the token request below is issued
                // without waiting for the connection result.
                HMSAgent.connect(activity, new ConnectHandler() {

                    @Override
                    public void onConnect(int rst) {
                        Log.d(logTag, "HMS connect end:" + rst);
                    }
                });
                SdkAdapter.getInstance().pushGetHWToken();
            }
            if (!isLogin) { //注销时删除push token
                String pushToken = (String) args[1];
                SdkAdapter.getInstance().pushDeleteHWToken(pushToken);
            }
        } else if (funcType == CHANNEL_INFO_FUNC) {
            startChannelInfo(activity, myCallBack);
        } else if (funcType == OAID_INFO_FUNC) {
            startOaidBinding(activity, myCallBack);
        }
        // Checked outside the if/else chain; null arguments keep the last stored activity and
        // callback rather than clearing them.
        if (funcType == 105) {
            if (activity != null) {
                this.activity = activity;
            }
            if (myCallBack != null) {
                this.certCallBack = myCallBack;
            }

            // Fails through the callback when no activity has ever been supplied or no user is
            // logged in; with no callback stored, nothing is reported.
            if (this.activity == null || UserAdapter.getInstance().getUserInfo(activity) == null) {
                if (certCallBack != null) {
                    certCallBack.onFailed("请登录后再调用实名认证");
                }
            } else {
                getCertificationInfo();
            }
        }

    }

    @Override
    public boolean isFunctionSupported(int funcType) {
        boolean ret = false;
        Log.d(logTag, "=========funcType:" + funcType);
        switch (funcType) {
            case PUSH_TOKEN_FUNC:
            case CHANNEL_INFO_FUNC:
            case OAID_INFO_FUNC:
            case 105:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    private void startChannelInfo(final Activity activity, BaseCallBack cb) {
        if (cb != null) {
            callBackRef = new WeakReference<>(cb);
        }

        activityRef = new WeakReference<Activity>(activity);

        // The lookup runs on a new thread each call, so onSuccess for channel info is invoked on
        // that worker thread, not the UI thread.
        new Thread(
                new Runnable() {
                    public void run() {
                        getChannelInfoWork();
                    }
                }).start();
    }

    private void getChannelInfoWork() {
        try {
            Log.d(logTag, "getChannelInfoWork()=========mActivity.get():" + activityRef.get());
            if (activityRef.get() != null) {

                String isAdTest = AppConfig.getInstance().getConfigValue("is_ad_test");
                Log.d(logTag, "getChannelInfoWork() isAdTest==========" + isAdTest);
                boolean isAdTestFlag = false;
                Log.d(logTag, "getChannelInfoWork() isAdTestFlag==========" + isAdTestFlag);
                AdChannelInfoClient.Info info = AdChannelInfoClient.getAdChannelInfo(activityRef.get(), isAdTestFlag);
                if (info != null) {
                    String channelInfo = info.getChannelInfo();

                    long installTime = info.getInstallTimestamp();
                    Log.d(logTag, "getChannelInfo, channelInfo:" + channelInfo + ", installTime:" + installTime);
                    // Only the channel string is delivered; the install timestamp is logged and
                    // dropped.
                    onChannelInfoResult(channelInfo);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "getChannelInfoWork() getChannelInfo exception", e);
        }
    }

    private void onChannelInfoResult(String info) {
        Log.d(logTag, "getChannelInfoEnd() channelInfo==========" + info);
        if (callBackRef != null && callBackRef.get() != null) {
            Log.d(logTag, "getChannelInfoEnd() mCallBack.get().onSuccess==========");
            callBackRef.get().onSuccess(info);
        }
    }

    /**
     * Binding happens on the caller's thread; the result arrives later through serviceConnection,
     * not from this method.
     */
    private void startOaidBinding(Activity activity, BaseCallBack cb) {
        if (cb != null) {
            callBackRef = new WeakReference<BaseCallBack>(cb);
        }
        activityRef = new WeakReference<Activity>(activity);
        try {
            Log.d(logTag, "getOAIDInfoWork()=========mActivity.get():" + activityRef.get());
            if (activityRef.get() != null) {
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                // Setting the package makes the intent explicit, so only that package's service
                // can match.
                intent.setPackage("com.huawei.hwid");
                activityRef.get().bindService(
                        intent,
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            Log.i(logTag, "getOAIDInfoWork exception", e);
        }
    }

    private void onOaidResult(String oaid, boolean isLimit) {
        Log.d(logTag, "getOAIDInfoEnd() oaid==========" + oaid + "&&&isTrackLimited=======" + isLimit);
        if (callBackRef != null && callBackRef.get() != null) {
            Log.d(logTag, "getOAIDInfoEnd() mCallBack.get().onSuccess==========");
            // Delivers a two-element String array, e.g. {oaid, "false"} when tracking is not
            // limited.
            callBackRef.get().onSuccess(new String[]{oaid, isLimit + ""});
        }
        if (activityRef.get() != null) {
            Log.d(logTag, "getOAIDInfoEnd()=========unbindService()");
            activityRef.get().unbindService(serviceConnection);
        }
    }

    /**
     * Same binding as startOaidBinding but leaves activityRef and callBackRef as they are, so they
     * must already be set.
     */
    private void bindOaidService() {
        try {
            Log.d(logTag, "getOAIDInfoWork()=========mActivity.get():" + activityRef.get());
            if (activityRef.get() != null) {
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                activityRef.get().bindService(
                        intent,
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            Log.i(logTag, "getOAIDInfoWork exception", e);
        }
    }

    /**
     * 实名认证
     */
    public void getCertificationInfo() {
        // Status mapping when rst is 0: hasAdault -1 opens the certification screen and sends
        // nothing here; 0 gives realName true, age 0; 1 gives realName true, age 18; a non-zero
        // status gives realName false, age 0.
        HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
            @Override
            public void onResult(int rst, PlayerCertificationInfo playerCertificationInfo) {
                if (rst == 0 && playerCertificationInfo != null) {
                    int result = playerCertificationInfo.getStatus().getStatusCode();
                    Log.d(logTag, "getPlayerCertificationInfo result:" + result);
                    int isAdult = playerCertificationInfo.hasAdault();
                    Log.d(logTag, "getPlayerCertificationInfo hasAdault:" + isAdult);
                    boolean isRealName = false;
                    int age = 0;
                    if (result == 0) {
                        if (isAdult == -1) { //-1未实名认证,需要调起实名认证
                            requestCertificationIntent();
                            return;
                        }

                        if (isAdult == 0) {// 未成年
                            isRealName = true;
                        }

                        if (isAdult == 1) { // 已成年
                            isRealName = true;
                            age = 18;
                        }
                    } else {
                        if (result == 907135002) {//hms低于最低版本,跳页面让用户手工实名认证
                            new MyBaseDialog(activity, MyBaseDialog.TYPE_LOW_VERSION).showDialog();
                        }

                        Log.d(logTag, "getPlayerCertificationInfo result:" + result);
                    }

                    // Also reached after a non-zero status, so the caller still receives JSON,
                    // reporting realName false and age 0.
                    JSONObject json = RealNameJson(activity, age, isRealName, true, "");
                    Log.d(logTag, "=========myCallBack:" + certCallBack);
                    Log.d(logTag, "=========jsonObject:" + json);
                    if (certCallBack != null && json != null) {
                        Log.d(logTag, json.toString());
                        certCallBack.onSuccess(json);
                    }

                } else {
                    // A non-zero rst or null info sends no callback; only this one code shows the
                    // dialog.
                    if (rst == 907135002) {//hms低于最低版本,跳页面让用户手工实名认证
                        new MyBaseDialog(activity, MyBaseDialog.TYPE_LOW_VERSION).showDialog();
                    }

                    Log.d(logTag, "getCertificationInfo resultCode:" + rst);
                }
            }
        });
    }

    /**
     * 请求实名认证页面
     */
    private void requestCertificationIntent() {
        // Results: status 0 starts the certification screen and still reports realName false, age
        // -1; another status reports the same JSON; rst 7016 with no info reports realName true,
        // age -1; any other failed rst reports nothing.
        HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
            @Override
            public void onResult(int rst, CertificateIntentResult intentResult) {
                boolean isRealName = false;
                int age = -1;
                if (rst == 0 && intentResult != null) {
                    int result = intentResult.getStatus().getStatusCode();
                    if (result == 0) {
                        Log.d(logTag, "GetCtfIntent success, Start intent");
                        if (activity != null) {
                            Intent ctfIntent = intentResult.getCertificationIntent();
                            // The outcome comes back to that activity's onActivityResult with
                            // request code 1000; this adapter does not receive it.
                            activity.startActivityForResult(ctfIntent, 1000);
                        }
                    } else {
                        Log.d(logTag, "getPlayerCertificationIntent onResult:" + result);
                    }
                } else {
                    Log.d(logTag, "getPlayerCertificationIntent resultCode:" + rst);
                    if (rst == 7016) {
                        isRealName = true;
                    } else {
                        return;
                    }
                }

                // Sent right after launching the screen, before the user finishes certification.
                JSONObject json = RealNameJson(activity, age, isRealName, true, "");
                Log.d(logTag, "=========myCallBack:" + certCallBack);
                Log.d(logTag, "=========jsonObject:" + json);
                if (certCallBack != null && json != null) {
                    Log.d(logTag, json.toString());
                    certCallBack.onSuccess(json);
                }
            }
        });
    }
}
