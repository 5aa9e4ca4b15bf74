/*
 * Application subclass that holds state for the whole process. In onCreate it stores itself in a
 * static field and installs its CookieManager as the JVM-wide default cookie handler, so
 * connections that consult that handler share one store, which getCookies and removeCookie read
 * and edit. It also builds a single shared Jackson ObjectMapper the first time one is asked for.
 */
package com.torravio.btg;

import android.app.Application;
import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public class BTGApp extends Application {

    public static final DisplayConfig displayConfig = new DisplayConfig();

    private static BTGApp instance;
    private static ObjectMapper objectMapper;
    private final CookieManager cookieManager = new CookieManager();

    public static class DisplayConfig {
        /**
         * Public, static and mutable: a change made anywhere is seen by every reader. It starts as
         * true.
         */
        public boolean stickyImmersive = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null and getAppContext throws NullPointerException.
        instance = this;
        CookieHandler.setDefault(cookieManager);
    }

    public static BTGApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot each build a separate mapper on the first call.
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            // Unknown JSON keys are skipped instead of failing the parse, because the model
            // classes declare only some of the keys.
            objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return objectMapper;
    }

    /** The cookies the app's connections hold, such as the stream's hdntl token cookie. */
    public List<HttpCookie> getCookies() {
        return cookieManager.getCookieStore().getCookies();
    }

    public void removeCookie(URI uri, HttpCookie cookie) {
        cookieManager.getCookieStore().remove(uri, cookie);
    }
}
