// Stands in for the Flutter embedding's FlutterSurfaceView (the surface a FlutterView renders to).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Implements no RenderSurface, unlike the embedding's class.
 */
public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        super(context);
    }
}
