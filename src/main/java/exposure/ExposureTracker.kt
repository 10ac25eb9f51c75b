package exposure

import android.view.View
import com.netease.cbg.tracker.action.Action
import com.netease.cbg.tracker.widget.ExposureManager

/** The exposure events of views (ExposureView reports its target once it has been on screen). */
object ExposureTracker {

    /** An exposure event of the given name; the description only labels it in the callers. */
    @JvmStatic
    fun createExposureAction(name: String, description: String?): Action = Action(name, "", true)

    @JvmStatic
    fun createEvent(name: String, description: String?): Action = createExposureAction(name, description)

    /** Checks the view's exposure once it has been laid out for [delayMillis]. */
    @JvmStatic
    fun checkExposure(view: View, delayMillis: Long) {
        view.postDelayed({ ExposureManager.getInstance().checkExposure(view.context, view) }, delayMillis)
    }
}
