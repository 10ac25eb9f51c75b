package com.netease.cbg.viewholder;

import com.netease.cbg.helper.BikeHelper;
import com.netease.xyqcbg.setting.GuideSetting;

/**
 * Guide events of the equip lists. crossBuyGuideShown: a row showed the cross-server buy guide, so
 * it is marked as had (GuideSetting.hasCrossBuyGuide, which the lists read before showing it) and
 * the event goes out to the screens observing it.
 */
public final class GuideEvents {
    private static final GuideEvents INSTANCE = new GuideEvents();

    public final Event crossBuyGuideShown = new Event("key_cross_buy_guide_shown") {
        @Override
        public void post(Boolean value) {
            if (Boolean.TRUE.equals(value)) {
                GuideSetting.getInstance().hasCrossBuyGuide.setTrue();
            }
            super.post(value);
        }
    };

    public static GuideEvents getInstance() {
        return INSTANCE;
    }

    private GuideEvents() {
    }

    public static class Event {
        public final String key;

        Event(String key) {
            this.key = key;
        }

        public void post(Boolean value) {
            BikeHelper.INSTANCE.post(key, value);
        }
    }
}
