/*
 * Checks the application object that Robolectric creates: it is the instance BTGApp.getInstance
 * returns, and its context reads the app's own string resources. Cookies stored through the
 * process-wide CookieHandler default must appear in the app's own cookie list.
 */
package com.torravio.btg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BTGAppTest {

    @Test
    public void startsWithTheAppsOwnResources() {
        // The cast holds only if Robolectric builds the application as BTGApp. getInstance must
        // hand back that same object, not a copy.
        BTGApp app = (BTGApp) RuntimeEnvironment.getApplication();
        assertSame(app, BTGApp.getInstance());
        assertEquals("BTG", BTGApp.getAppContext().getString(R.string.app_name));
    }

    @Test
    public void holdsTheCookiesThatItsConnectionsReceive() throws Exception {
        BTGApp app = (BTGApp) RuntimeEnvironment.getApplication();
        // The cookie is stored through CookieHandler.getDefault with a Set-Cookie header. Reading
        // it back by name from app.getCookies shows that the default handler is the one the app
        // keeps.
        CookieHandler.getDefault().put(URI.create("http://127.0.0.1/media/"),
                Collections.singletonMap("Set-Cookie", Collections.singletonList("hdntl=exp~hmac")));
        assertEquals("hdntl", app.getCookies().get(0).getName());
    }
}
