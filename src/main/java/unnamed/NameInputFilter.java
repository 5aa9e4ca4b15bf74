/*
 * Strips from each edit every character that is not a letter, a digit or a space.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps letters (accented ones too), digits and spaces in a profile name.
 */
public class NameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        StringBuilder builder = new StringBuilder();

        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ')
                builder.append(c);
        }

        // Returning null tells Android to accept the edit unchanged and keep the source's spans;
        // the shorter text is returned only when something was dropped.
        if (builder.length() == end - start) {
            return null;
        }

        return builder.toString();
    }
}
