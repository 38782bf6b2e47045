/*
 * Rejects any text insertion into a field that contains a character outside Proj.isUserChar.
 */
package canvas.project1.otra;

import android.text.InputFilter;
import android.text.Spanned;

public class UserNameFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        String result = null;
        // Returning null keeps the edit as typed; returning an empty string drops the whole
        // inserted span, so pasting "ab!c" inserts nothing. Deletions have an empty span and
        // always pass.
        for (int i = start; i < end; ++i) {
            char c = src.charAt(i);
            if (!Proj.isUserChar(c)) {
                result = "";
                break;
            }
        }
        return result;
    }
}
