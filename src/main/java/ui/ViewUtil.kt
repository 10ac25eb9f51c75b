package ui

import android.view.View

/** Shows or hides (GONE) views; the "AndEnable" pair also enables or disables them with it. */
object ViewUtil {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun setVisibleAndEnable(view: View, visible: Boolean) {
        setVisible(view, visible)
        view.isEnabled = visible
    }

    @JvmStatic
    fun isVisibleAndEnable(view: View): Boolean = isVisible(view) && view.isEnabled
}
