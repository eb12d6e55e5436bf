// Stand-in for HMS Core's agent (connection, game and push APIs), which no registry serves. It
// answers from the device state that the host side sets in its public fields, and, like HMS Core,
// delivers each answer later on the main thread.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.game.Status;

import java.util.UUID;

public class HMSAgent {
    /** HMS Core's version code on the device (3.0.3.300 is 30003300); 0 when it is not installed. */
    public static int hmsCoreVersionCode;
    /** The signed-in account's real-name state: -1 not certified, 0 minor, 1 adult. */
    public static int realNameState = -1;

    private static final int RESULT_HMS_NOT_INSTALLED = -1;
    private static final int RESULT_HMS_LOW_VERSION = 907135002;
    private static final int RESULT_ALREADY_CERTIFIED = 7016;
    private static final int RESULT_TOKEN_INVALID = -2;

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int rst = hmsCoreVersionCode == 0 ? RESULT_HMS_NOT_INSTALLED : 0;
        post(() -> handler.onConnect(rst));
    }

    public static class Game {
        public static void getCertificationInfo(final GetCertificationInfoHandler handler) {
            if (hmsCoreVersionCode < 30003000) {
                post(() -> handler.onResult(RESULT_HMS_LOW_VERSION, null));
                return;
            }
            final PlayerCertificationInfo info = new PlayerCertificationInfo(new Status(0), realNameState);
            post(() -> handler.onResult(0, info));
        }

        public static void getCertificationIntent(final GetCertificationIntentHandler handler) {
            if (realNameState != -1) {
                post(() -> handler.onResult(RESULT_ALREADY_CERTIFIED, null));
                return;
            }
            final Intent page = new Intent().setPackage("com.huawei.hwid");
            post(() -> handler.onResult(0, new CertificateIntentResult(new Status(0), page)));
        }
    }

    public static class Push {
        private static String token;

        /** The app's push token: made once, kept until it is deleted. */
        public static void getToken(final GetTokenHandler handler) {
            if (hmsCoreVersionCode == 0) {
                post(() -> handler.onResult(RESULT_HMS_NOT_INSTALLED, null));
                return;
            }
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
            final String current = token;
            post(() -> handler.onResult(0, current));
        }

        public static void deleteToken(String deleted, final DeleteTokenHandler handler) {
            final boolean isCurrent = deleted != null && deleted.equals(token);
            if (isCurrent) {
                token = null;
            }
            post(() -> handler.onResult(isCurrent ? 0 : RESULT_TOKEN_INVALID));
        }
    }
}
