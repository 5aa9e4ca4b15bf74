package com.torravio.btg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BTGAppTest {

    @Test
    public void startsWithTheAppsOwnResources() {
        BTGApp app = (BTGApp) RuntimeEnvironment.getApplication();
        assertSame(app, BTGApp.getInstance());
        assertEquals("BTG", BTGApp.getAppContext().getString(R.string.app_name));
    }
}
