/*
 * Loads obveza_config.properties from the class path as UTF-8 once, on the first getInstance, and
 * serves its keys. An IOException is only logged, and any key that was not loaded gives null.
 */
package com.obveza.utility;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK's settings, read once from obveza_config.properties on the class path.
 */
public class AppConfig {
    private final Properties properties = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("/obveza_config.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("AppConfig", "obveza_config.properties not read", e);
        }
    }

    private static class ConfigHolder {
        /**
         * The holder class delays loading until the first getInstance, and class initialization
         * makes that load run once even across threads.
         */
        static AppConfig instance = new AppConfig();
    }

    public static AppConfig getInstance() {
        return ConfigHolder.instance;
    }

    /**
     * The key's value, null for a key that the settings lack.
     */
    public String getConfigValue(String key) {
        return properties.getProperty(key);
    }
}
