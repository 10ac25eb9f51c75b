package appcommon;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.net.ImageLoader2;

/** Binding one advert to a view of a list or a header: its image, its exposure, whether it is the same advert. */
public class ListUtil {

    /** The same advert (by id); two missing adverts count as the same. */
    public static boolean isSameAdvertise(Advertise a, Advertise b) {
        if (a == null || b == null) {
            return a == b;
        }
        return TextUtils.equals(a.id, b.id);
    }

    /** Shows the advert's image in the view (as its picture, or as its background). */
    public static void bindImage(View view, Advertise advertise) {
        if (view == null || advertise == null) {
            return;
        }
        if (view instanceof ImageView) {
            ImageLoader.getInstance().load((ImageView) view, advertise.icon);
        } else {
            ImageLoader2.getInstance().loadBackground(view, advertise.icon);
        }
    }

    /** Reports the view's showing on screen as an exposure of the advert. */
    public static void bindExposure(View view, Advertise advertise) {
        if (view == null) {
            return;
        }
        ExposureManager.getInstance().setExposureTag(view, advertise == null ? null : ExposureUtil.INSTANCE.createAdExposureAction(advertise));
    }
}
