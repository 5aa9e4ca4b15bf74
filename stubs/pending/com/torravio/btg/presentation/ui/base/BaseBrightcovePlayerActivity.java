// TEMPORARY placeholder so the data branch compiles alone: the real class is in src/main/java and
// comes into the build with the Brightcove stand-ins. Delete this file when that happens.
package com.torravio.btg.presentation.ui.base;

public class BaseBrightcovePlayerActivity {
    public static void finishActive() {
    }
}
