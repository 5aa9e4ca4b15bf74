/*
 * Android input filter that keeps only letters, digits, dot, underscore, at sign and hyphen from
 * each inserted text span and drops every other character.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllowedCharsFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        StringBuilder builder = new StringBuilder();

        for (int i = start; i < end; i++) {
            Pattern pattern = Pattern.compile(userNamePattern);
            Matcher matcher = pattern.matcher(String.valueOf(source.charAt(i)));

            if (matcher.matches())
                builder.append(source.charAt(i));
        }

        // Returning null makes the framework accept the source as typed, which happens only when
        // nothing was removed; for example, "ab" keeps 2 characters, equal to end - start.
        if (builder.length() == end - start) {
            return null;
        }

        return builder.toString();

    }

    private final static String userNamePattern = "[A-Za-z0-9._@\\-]";
}
