// Stand-in for the ad channel's client, which no registry serves: it answers from what the device's
// PackageManager recorded for this app.
package com.huawei.hms.pps;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdChannelInfoClient {

    /**
     * The installer recorded for this app and its first install time; null when none is recorded.
     * The test flag changes nothing here.
     */
    public static Info getAdChannelInfo(Context context, boolean isTest)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        String installer = pm.getInstallerPackageName(context.getPackageName());
        if (installer == null) {
            return null;
        }
        return new Info(installer, pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime);
    }

    public static class Info {
        private final String channelInfo;
        private final long installTimestamp;

        Info(String channelInfo, long installTimestamp) {
            this.channelInfo = channelInfo;
            this.installTimestamp = installTimestamp;
        }

        public String getChannelInfo() {
            return channelInfo;
        }

        public long getInstallTimestamp() {
            return installTimestamp;
        }
    }
}
