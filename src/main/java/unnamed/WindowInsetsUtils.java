/*
 * Static view helpers centred on window insets. applyInsetsListener takes one snapshot of a view's
 * padding and gives each inset pass a fresh copy, so insets are added to the original padding
 * instead of piling up. applyInsetsFromAttributes reads three boolean style attributes and uses
 * that helper to add system-window insets to the bottom, left and right padding, swapping left and
 * right in right-to-left layouts. Other helpers convert units, find the content view, sum parent
 * elevation, map integers to PorterDuff modes and show the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

public class WindowInsetsUtils {
    public static void applyInsetsListener(final View view, final OnApplyInsetsListener onApplyInsetsListener) {
        // Padding is captured once, at registration; padding set later outside the listener is not
        // seen by it.
        final ViewPadding viewPadding = new ViewPadding(ViewSupport.getPaddingStart(view), view.getPaddingTop(), ViewSupport.getPaddingEnd(view), view.getPaddingBottom());
        ViewSupport.setOnApplyWindowInsetsListener(view, new WindowInsetsListener() {
            @Override
            public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsetsCompat) {
                // A new copy is passed each time because the callback may change it. With an
                // original bottom of 8 and an inset of 24, every pass yields 32, never 56.
                return onApplyInsetsListener.onApplyInsets(view, windowInsetsCompat, new ViewPadding(viewPadding));
            }
        });
        // Starts the first inset pass now, or when the view is first attached if it is not
        // attached yet.
        requestApplyInsetsWhenAttached(view);
    }

    public static void applyInsetsFromAttributes(View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, final OnApplyInsetsListener onApplyInsetsListener) {
        TypedArray obtainStyledAttributes = view.getContext().obtainStyledAttributes(attributeSet, StyleableIds.Insets, defStyleAttr, defStyleRes);
        // Each flag defaults to false, so a view with none of these attributes gets no inset
        // added.
        final boolean applyBottom = obtainStyledAttributes.getBoolean(StyleableIds.Insets_paddingBottomSystemWindowInsets, false);
        final boolean applyLeft = obtainStyledAttributes.getBoolean(StyleableIds.Insets_paddingLeftSystemWindowInsets, false);
        final boolean applyRight = obtainStyledAttributes.getBoolean(StyleableIds.Insets_paddingRightSystemWindowInsets, false);
        // The typed array is recycled only after all three flags are copied into the finals
        // captured by the listener below.
        obtainStyledAttributes.recycle();
        applyInsetsListener(view, new OnApplyInsetsListener() {
            @Override
            public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsetsCompat, ViewPadding viewPadding) {
                if (applyBottom) {
                    viewPadding.bottom += windowInsetsCompat.getSystemWindowInsetBottom();
                }
                // In right-to-left layouts the physical left inset goes into the right field and
                // vice versa, because applyTo sets these fields as start and end padding, not left
                // and right.
                boolean isLayoutRtl = WindowInsetsUtils.isLayoutRtl(view);
                if (applyLeft) {
                    if (isLayoutRtl) {
                        viewPadding.right += windowInsetsCompat.getSystemWindowInsetLeft();
                    } else {
                        viewPadding.left += windowInsetsCompat.getSystemWindowInsetLeft();
                    }
                }
                if (applyRight) {
                    if (isLayoutRtl) {
                        viewPadding.left += windowInsetsCompat.getSystemWindowInsetRight();
                    } else {
                        viewPadding.right += windowInsetsCompat.getSystemWindowInsetRight();
                    }
                }
                // Padding is applied before the outer listener runs, and that listener may replace
                // the insets returned to the system.
                viewPadding.applyTo(view);
                OnApplyInsetsListener listener = onApplyInsetsListener;
                if (listener != null) {
                    windowInsetsCompat = listener.onApplyInsets(view, windowInsetsCompat, viewPadding);
                }
                return windowInsetsCompat;
            }
        });
    }

    public static float dpToPx(Context context, int dp) {
        // Scales the value using the display metrics of the context's resources, with unit code 1
        // passed to applyDimension.
        return TypedValue.applyDimension(1, (float) dp, context.getResources().getDisplayMetrics());
    }

    public static ViewGroup findContentView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        // The root is searched for a fixed resource id. If that fails, the root itself is returned
        // only when it is a ViewGroup other than the given view; otherwise the result is null.
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(16908290);
        if (viewGroup != null) {
            return viewGroup;
        }
        if (rootView != view && (rootView instanceof ViewGroup)) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    public static float getTotalParentElevation(View view) {
        float f = 0.0f;
        // Sums the elevation of every ancestor that is a View. The view's own elevation is not
        // counted, and a view with no parent gives 0.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            f += ViewSupport.getElevation((View) parent);
        }
        return f;
    }

    /**
     * Maps 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to MULTIPLY, 15 to SCREEN and 16 to ADD;
     * any other value, such as 7, returns the given default mode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode mode) {
        if (value != 3) {
            if (value != 5) {
                if (value != 9) {
                    if (value != 14) {
                        if (value != 15) {
                            switch (value) {
                                case 16:
                                    return Mode.ADD;
                                default:
                                    return mode;
                            }
                        }
                        return Mode.SCREEN;
                    }
                    return Mode.MULTIPLY;
                }
                return Mode.SRC_ATOP;
            }
            return Mode.SRC_IN;
        }
        return Mode.SRC_OVER;
    }

    public static void requestApplyInsetsWhenAttached(View view) {
        if (ViewSupport.isAttachedToWindow(view)) {
            ViewSupport.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // The listener removes itself, so insets are requested on the first attach
                    // only, not on every later reattach.
                    view.removeOnAttachStateChangeListener(this);
                    ViewSupport.requestApplyInsets(view);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    public static void showKeyboard(final View view) {
        view.requestFocus();
        // The keyboard request is posted so it runs on a later pass of the view's message queue,
        // after requestFocus has been called.
        view.post(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
            }
        });
    }

    public static ViewWrapper getWindowCompat(View view) {
        // Returns null when no content view is found, because createViewCompat maps a null view to
        // null.
        return createViewCompat(findContentView(view));
    }

    public static ViewWrapper createViewCompat(View view) {
        if (view == null) {
            return null;
        }
        return new DefaultViewWrapper(view);
    }

    public static boolean isLayoutRtl(View view) {
        // A direction value of 1 is treated as right-to-left; any other value as left-to-right.
        return ViewSupport.getLayoutDirection(view) == 1;
    }

    /**
     * Receives the view, the insets and a changeable copy of the padding, and returns the insets
     * to pass on.
     */
    public interface OnApplyInsetsListener {
        WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsetsCompat, ViewPadding viewPadding);
    }

    /**
     * Changeable padding holder whose left and right fields are applied as relative start and end
     * padding.
     */
    public static class ViewPadding {
        public int bottom;
        public int left;
        public int right;
        public int top;

        public ViewPadding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * Copy constructor that gives each inset pass its own snapshot.
         */
        public ViewPadding(ViewPadding viewPadding) {
            this.left = viewPadding.left;
            this.top = viewPadding.top;
            this.right = viewPadding.right;
            this.bottom = viewPadding.bottom;
        }

        public void applyTo(View view) {
            ViewSupport.setPaddingRelative(view, this.left, this.top, this.right, this.bottom);
        }
    }
}
