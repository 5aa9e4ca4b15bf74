/*
 * Wraps another transformation method and adds emoji processing. Text goes through the delegate
 * first and then through EmojiCompat, while focus changes are only forwarded to the delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class EmojiTransformationMethod implements TransformationMethod {
    /**
     * May be null; then text goes straight to the emoji step and focus changes are dropped.
     */
    public final TransformationMethod mDelegate;

    public EmojiTransformationMethod(TransformationMethod delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // In the layout editor the source is returned untouched, so neither the delegate nor
        // EmojiCompat runs.
        if (view.isInEditMode()) {
            return source;
        }
        TransformationMethod transformationMethod = this.mDelegate;
        if (transformationMethod != null) {
            source = transformationMethod.getTransformation(source, view);
        }
        // A null result from the delegate, or any load state other than 1, leaves the text as the
        // delegate produced it.
        if (source == null || EmojiCompat.get().getLoadState() != 1) {
            return source;
        }
        return EmojiCompat.get().process(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.mDelegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }

    public TransformationMethod getDelegate() {
        return this.mDelegate;
    }
}
