package com.torravio.btg.acct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the network callbacks: idles the main looper with short sleeps until the state holds. */
public final class Await {
    private Await() {
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all. The last idle delivers
     * callbacks that arrived during the final sleep.
     */
    public static void until(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 200 && !state.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", state.getAsBoolean());
    }
}
