/*
 * A channel's extend functions: the caller checks an id with isFunctionSupported, then calls it
 * with no arguments, with arguments, or with arguments and a callback.
 */
package com.obveza.apiadapter;

import android.app.Activity;

import com.obveza.BaseCallBack;

/**
 * A channel's extend functions, each chosen by its function id.
 */
public interface IExtendAdapter {
    String callFunction(Activity activity, int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... args);

    void callFunctionWithParamsCallBack(Activity activity, int funcType,
                                        BaseCallBack myCallBack, Object... args);

    boolean isFunctionSupported(int funcType);
}
