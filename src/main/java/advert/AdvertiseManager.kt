package advert

import android.view.View
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

/**
 * Click logging of the chosen filter conditions' rows (module/filterindex FilterResultAdapter):
 * the row carries the filter click event, which the click tree logs when the row is tapped.
 */
object AdvertiseManager {
    @JvmStatic
    fun bindView(view: View) {
        TrackerManager.getInstance().bindView(view, TrackEvent.FILTER_CLICK)
    }
}
