package com.torravio.btg.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Entry point of the README's start command: runs LaunchApp under Robolectric. */
public class RunApp {
    public static void main(String[] args) {
        // Set before JUnitCore starts Robolectric, which reads the property at start.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit code 0 on success and 1 otherwise, for the shell that ran the command.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
