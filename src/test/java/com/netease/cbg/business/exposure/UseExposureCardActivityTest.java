package com.netease.cbg.business.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.models.ExposureCard;
import com.netease.cbg.setting.AppConfigSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page to use an exposure card on one of the user's equips on sale: it shows the card it was
 * opened with (its exposures and expiry); opened without a card it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class UseExposureCardActivityTest {

    @Test
    public void showsTheCardItWasOpenedWithAndClosesWithoutOne() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();

        ExposureCard card = new ExposureCard();
        card.setExposure_card_id("card1");
        card.setExposure_amount(300);
        card.setExpire_time("2025-01-31");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseExposureCardActivity.class)
                .putExtra("key_exposure_card", card);
        Activity activity = Robolectric.buildActivity(UseExposureCardActivity.class, intent).setup().get();

        assertEquals("使用曝光卡", activity.getTitle().toString());
        assertEquals("300", ((TextView) activity.findViewById(R.id.tv_exposure_card_count)).getText().toString());
        assertEquals("有效期至 2025-01-31", ((TextView) activity.findViewById(R.id.tv_card_expire_date_desc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_how_to_use_entrance).getVisibility());

        Activity withoutCard = Robolectric.buildActivity(UseExposureCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseExposureCardActivity.class)).setup().get();
        assertTrue(withoutCard.isFinishing());
    }
}
