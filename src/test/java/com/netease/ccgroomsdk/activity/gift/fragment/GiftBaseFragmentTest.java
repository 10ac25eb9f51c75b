package com.netease.ccgroomsdk.activity.gift.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.db.DaoManager;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.controller.gift.GiftPriorityDisplayController;

import greendao.common.GiftConfigInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gift panel loading the room's gifts from the gift database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftBaseFragmentTest {
    public static class Panel extends GiftBaseFragment {
        final CountDownLatch loaded = new CountDownLatch(1);

        @Override
        public Handler getHandler() {
            loaded.countDown();
            return new Handler(Looper.getMainLooper());
        }

        @Override
        public void release() {
        }

        @Override
        public void onBeforeCountPopup() {
        }

        @Override
        public void onAfterCountPopup() {
        }
    }

    @Before
    public void setUp() {
        CCGRoomSDKMgr.mContext = RuntimeEnvironment.getApplication();
        DaoManager.getInstance().close();
        addGift(1);
        addGift(2);
    }

    @After
    public void tearDown() {
        TcpHelper.getInstance().setTcpHandler(null);
        GiftPriorityDisplayController.destroyInstance();
        DaoManager.getInstance().close();
    }

    @Test
    public void loadedGiftsStayInThePanel() throws Exception {
        Panel panel = load();

        assertEquals(2, panel.giftList.size());
    }

    @Test
    public void loadedGiftsComeInTheOrderTheUserSentThem() throws Exception {
        TcpHelper.getInstance().setTcpHandler(new TcpHelper.TcpHandler() {
            @Override
            public void send(short sid, short cid, short timeoutSid, short timeoutCid, JsonData jsonData, boolean isTimeoutEvent, boolean useRc4) {
            }
        });
        GiftPriorityDisplayController.getInstance().requestPriorityDisplay();
        TcpHelper.getInstance().processTcpRecv((short) -24520, (short) 33, new JsonData(new JSONObject(
                "{\"result\":0,\"reason\":\"success\",\"data\":{\"last_saleids\":[2]}}")));

        Panel panel = load();

        assertEquals(2, panel.giftList.size());
        assertEquals(2, panel.giftList.get(0).saleId);
    }

    private static Panel load() throws Exception {
        Panel panel = new Panel();
        panel.loadGiftData();
        assertTrue(panel.loaded.await(10, TimeUnit.SECONDS));
        return panel;
    }

    private static void addGift(int id) {
        GiftConfigInfo gift = new GiftConfigInfo();
        gift.setGiftId(id);
        gift.setGiftName("gift" + id);
        gift.setType(1);
        gift.setIsShow(1);
        gift.setMWeight(0);
        DaoManager.getInstance().getGiftConfigInfoDao2().insert(gift);
    }
}
