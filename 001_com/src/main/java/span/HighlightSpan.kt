package span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.netease.cbg.skin.ColorHelper

/**
 * The highlighted parts of a custom equip description: bold text in [textColor], or in
 * [darkTextColor] while the app shows its dark skin.
 */
class HighlightSpan(private val textColor: Int, private val darkTextColor: Int) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) {
        paint.isFakeBoldText = true
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.isFakeBoldText = true
        paint.color = if (ColorHelper.isDarkMode()) darkTextColor else textColor
    }
}
