// Stand-ins for AndroidX/Material internals (arch TaskExecutor base, transition VisibilityPropagation/TransitionValues, progress
// indicator DrawingDelegate, emoji2 and core ViewCompat/WindowInsetsCompat, styleable ids) as renamed in
// the MAT fragments of unnamed/; only the members those files call.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.method.KeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.transition.Transition;
import com.google.android.material.color.MaterialColors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk work here runs on a single thread, so queued tasks run one at a time in order, whereas
 * androidx's DefaultTaskExecutor hands disk I/O to a small pool of several threads.
 */
abstract class ThreadTaskExecutor {
    abstract void executeOnDiskIo(Runnable command);

    abstract void postToMainThread(Runnable command);

    abstract boolean isMainThread();
}

class DefaultThreadTaskExecutor extends ThreadTaskExecutor {
    private final ExecutorService diskIo = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    void executeOnDiskIo(Runnable command) {
        diskIo.execute(command);
    }

    @Override
    void postToMainThread(Runnable command) {
        mainHandler.post(command);
    }

    @Override
    boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}

final class ViewValues {
    int visibility;
    int x;
    int y;
}

abstract class ViewPropagation {
    abstract long getDuration(ViewGroup sceneRoot, Transition transition, ViewValues startValues, ViewValues endValues);

    int getViewVisibility(ViewValues values) {
        return values == null ? 8 : values.visibility;
    }

    int getViewX(ViewValues values) {
        return values == null ? -1 : values.x;
    }

    int getViewY(ViewValues values) {
        return values == null ? -1 : values.y;
    }
}

/** Material's progress indicator DrawingDelegate: the spec and the drawable it draws for. */
abstract class ProgressDrawingDelegate<S> {
    S spec;
    AnimatedVisibilityDrawable drawable;

    ProgressDrawingDelegate(S spec) {
        this.spec = spec;
    }

    abstract int getPreferredWidth();

    abstract int getPreferredHeight();

    abstract void adjustCanvas(Canvas canvas, float trackThicknessFraction);

    abstract void drawIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color);

    abstract void drawTrack(Canvas canvas, Paint paint);
}

interface AnimatedVisibilityDrawable {
    boolean isShowing();

    boolean isHiding();

    int getAlpha();
}

final class ColorBlend {
    static int withAlpha(int color, int alpha) {
        return MaterialColors.compositeARGBWithAlpha(color, alpha);
    }
}

/** emoji2's EmojiEditTextHelper, to which every call is handed. */
final class EmojiInputSupport {
    private final EmojiEditTextHelper helper;

    EmojiInputSupport(EditText editText, boolean expectInitializedEmojiCompat) {
        helper = new EmojiEditTextHelper(editText, expectInitializedEmojiCompat);
    }

    void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    KeyListener wrapKeyListener(KeyListener listener) {
        return helper.getKeyListener(listener);
    }

    InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return helper.onCreateInputConnection(inputConnection, editorInfo);
    }
}

final class AppCompatStyleable {
    static final int[] AppCompatTextView = androidx.appcompat.R.styleable.AppCompatTextView;
    static final int AppCompatTextView_emojiCompatEnabled = androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled;
}

final class StyleableIds {
    static final int[] Insets = com.google.android.material.R.styleable.Insets;
    static final int Insets_paddingBottomSystemWindowInsets = com.google.android.material.R.styleable.Insets_paddingBottomSystemWindowInsets;
    static final int Insets_paddingLeftSystemWindowInsets = com.google.android.material.R.styleable.Insets_paddingLeftSystemWindowInsets;
    static final int Insets_paddingRightSystemWindowInsets = com.google.android.material.R.styleable.Insets_paddingRightSystemWindowInsets;
}

/** core's WindowInsetsCompat. */
final class WindowInsetsWrapper {
    final WindowInsetsCompat insets;

    WindowInsetsWrapper(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }

    int getSystemWindowInsetLeft() {
        return insets.getSystemWindowInsetLeft();
    }

    int getSystemWindowInsetRight() {
        return insets.getSystemWindowInsetRight();
    }
}

interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}

/** core's ViewCompat. */
final class ViewSupport {
    static int getPaddingStart(View view) {
        return ViewCompat.getPaddingStart(view);
    }

    static int getPaddingEnd(View view) {
        return ViewCompat.getPaddingEnd(view);
    }

    static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }

    static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    static boolean isAttachedToWindow(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }

    static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    static void setOnApplyWindowInsetsListener(View view, WindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsWrapper(insets)).insets);
    }
}

/** Material's ViewOverlayImpl: the overlay of a view. */
interface ViewWrapper {
}

/**
 * Only the view is kept. No overlay is fetched and there is no way to add or remove drawables,
 * unlike Material's ViewOverlayApi18, which wraps the view's ViewOverlay.
 */
final class DefaultViewWrapper implements ViewWrapper {
    final View view;

    DefaultViewWrapper(View view) {
        this.view = view;
    }
}
