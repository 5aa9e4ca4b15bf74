package com.torravio.btg;

import android.app.Application;
import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class BTGApp extends Application {

    public static final DisplayConfig displayConfig = new DisplayConfig();

    private static BTGApp instance;
    private static ObjectMapper objectMapper;

    public static class DisplayConfig {
        public boolean stickyImmersive = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BTGApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static synchronized ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return objectMapper;
    }
}
