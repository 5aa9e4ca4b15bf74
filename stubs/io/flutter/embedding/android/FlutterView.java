// Stands in for the Flutter embedding's FlutterView (the engine's render view; no Flutter engine here).
package io.flutter.embedding.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    /**
     * Adds no render surface child, unlike the embedding's view.
     */
    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
