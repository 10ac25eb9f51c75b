package la;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Text with a part in another size (a button's first line larger than its countdown line).
 */
public class TextSpanHelper {

    /**
     * The text with an absolute size span over [start, end); size is in dip when dip is true,
     * else in pixels.
     */
    public static CharSequence applySizeSpan(CharSequence text, int size, boolean dip, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
