package na;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Compound drawables of text views.
 */
public class DrawableHelper {

    /**
     * Puts the drawable, tinted with the given colour, at the end of the text; the other
     * compound drawables are kept.
     */
    public static void setEndDrawable(TextView textView, @DrawableRes int drawableRes, @ColorInt int tint) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, tint);
        }
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }
}
