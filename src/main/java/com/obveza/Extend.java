/*
 * Keeps one process-wide list of plugins and passes each function call to every registered plugin
 * that accepts the id, in registration order. No plugin's answer comes back to the caller.
 */
package com.obveza;

import android.app.Activity;

import com.obveza.apiadapter.IExtendAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a function call on to every plugin registered here that supports it.
 */
public class Extend {
    /**
     * Copy-on-write, so a plugin registered while callPlugin loops is not seen by that pass and
     * causes no ConcurrentModificationException.
     */
    private final List<IExtendAdapter> plugins = new CopyOnWriteArrayList<>();

    private static class ExtendHolder {
        static Extend instance = new Extend();
    }

    public static Extend getInstance() {
        return ExtendHolder.instance;
    }

    public void registerPlugin(IExtendAdapter plugin) {
        plugins.add(plugin);
    }

    /**
     * The data goes in as the single vararg. A plugin registered twice is called twice.
     */
    public void callPlugin(Activity activity, int funcType, Object data) {
        for (IExtendAdapter plugin : plugins) {
            if (plugin.isFunctionSupported(funcType)) {
                plugin.callFunctionWithParams(activity, funcType, data);
            }
        }
    }
}
