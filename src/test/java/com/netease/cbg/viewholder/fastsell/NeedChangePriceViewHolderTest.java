package com.netease.cbg.viewholder.fastsell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.models.EquipWithFastSellPoint;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.CgiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import env.AppEnv;

/** The publish tab's change-price list: the close mark takes the equip off the list once the server agrees. */
@RunWith(RobolectricTestRunner.class)
public class NeedChangePriceViewHolderTest {

    @Test
    public void twoQuickRemovesTakeOffTheTwoTappedEquips() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        AppEnv.getInstance().lastRemoveConfirmTime.setValue(System.currentTimeMillis());
        try (CgiServer server = new CgiServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            NeedChangePriceViewHolder holder = new NeedChangePriceViewHolder(activity);
            List<EquipWithFastSellPoint> equips = new ArrayList<>();
            for (String sn : new String[]{"a", "b", "c"}) {
                EquipWithFastSellPoint equip = new EquipWithFastSellPoint();
                equip.game_ordersn = sn;
                equip.serverid = 12;
                equips.add(equip);
            }
            holder.bindEquips(equips);
            holder.updateSelectedIndex(1);
            RecyclerView list = holder.mView.findViewById(R.id.rv_list);
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int position = 0; position < 2; position++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(row, position);
                row.itemView.findViewById(R.id.iv_close).performClick();
                // the first answer is back (but not yet handled) before the second tap
                for (int i = 0; i < 250 && server.asked.size() <= position; i++) Thread.sleep(20);
            }
            Thread.sleep(200);
            for (int i = 0; i < 250 && adapter.getItemCount() > 1; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Field field = adapter.getClass().getDeclaredField("equips");
            field.setAccessible(true);
            List<?> left = (List<?>) field.get(adapter);
            assertEquals(1, left.size());
            assertEquals("c", ((EquipWithFastSellPoint) left.get(0)).game_ordersn);
        }
    }
}
