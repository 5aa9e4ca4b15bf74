package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Adds emoji processing to an {@link EditText}.
 *
 */
public class EmojiEditTextHelper {

    public final EditText editText;
    public final EmojiInputSupport emojiHelper;

    /**
     * Default constructor.
     *
     * @param editText The {@link EditText} instance to modify.
     */
    public EmojiEditTextHelper(EditText editText) {
        this.editText = editText;
        this.emojiHelper = new EmojiInputSupport(editText, false);
    }

    /**
     * Reads the emojiCompatEnabled attribute of the view and applies it.
     *
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *        reference to a style resource that supplies defaults values.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = editText.getContext().obtainStyledAttributes(
                attrs, AppCompatStyleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            // An absent attribute means enabled; only an explicit false disables emoji processing.
            enabled = a.hasValue(AppCompatStyleable.AppCompatTextView_emojiCompatEnabled)
                    ? a.getBoolean(AppCompatStyleable.AppCompatTextView_emojiCompatEnabled, true) : true;
        } finally {
            // Recycling in finally returns the TypedArray even when reading it throws.
            a.recycle();
        }
        setEmojiEnabled(enabled);
    }

    /**
     * Enables or disables emoji processing.
     *
     * @param enabled whether the component should process emojis or not
     */
    public void setEmojiEnabled(boolean enabled) {
        emojiHelper.setEnabled(enabled);
    }

    /**
     * @see EditText#getKeyListener()
     */
    public KeyListener filterKeyListener(KeyListener listener) {
        // Decided on every call; listeners that should not be wrapped are returned unchanged.
        return shouldWrapKeyListener(listener) ? emojiHelper.wrapKeyListener(listener) : listener;
    }

    /**
     * Number key listeners are left unwrapped.
     *
     * @param listener original KeyListener
     * @return true if the KeyListener should be wrapped, false otherwise
     */
    public boolean shouldWrapKeyListener(KeyListener listener) {
        // A DigitsKeyListener, for example, is a NumberKeyListener and is therefore returned as
        // is.
        if (listener instanceof NumberKeyListener) {
            return false;
        }
        return true;
    }

    /**
     * @see EditText#onCreateInputConnection(EditorInfo)
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection,
                                               EditorInfo editorInfo) {
        // Always delegates, whatever the enabled state; what the wrapper does is left to
        // emojiHelper.
        return emojiHelper.wrapInputConnection(inputConnection, editorInfo);
    }
}
