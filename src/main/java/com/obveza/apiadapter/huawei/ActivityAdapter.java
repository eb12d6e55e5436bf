/*
 * Holds only the log tag shared by the Huawei channel's classes.
 */
package com.obveza.apiadapter.huawei;

/**
 * The Huawei channel's activity adapter: here only the log tag that the channel's classes share.
 */
public class ActivityAdapter {
    public static final String TAG = "HuaweiAdapter";
}
