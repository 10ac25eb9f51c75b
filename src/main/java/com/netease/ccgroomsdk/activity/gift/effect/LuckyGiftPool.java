/*
 * A lazily created shared instance holds the lucky gift pool models. The amount queries return
 * values from the first model that matches the pool kind and gift id, or 0 when none matches.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import com.netease.ccgroomsdk.activity.gift.model.LuckyGiftPoolModel;

import java.util.ArrayList;
import java.util.List;

public class LuckyGiftPool {

    private static LuckyGiftPool instance;

    public boolean enabled = false;

    private long lastRefreshTime;
    private List<LuckyGiftPoolModel> pools = new ArrayList<>();

    public static LuckyGiftPool getInstance() {
        if (instance == null) {
            instance = new LuckyGiftPool();
        }
        return instance;
    }

    public void refreshTimestamp() {
        long time = System.currentTimeMillis();
        // The stored time moves only after more than 10,000 ms. Example: with the last time at
        // 5,000, a call at 14,000 leaves it unchanged, while a call at 15,001 replaces it.
        if (time - lastRefreshTime > 10 * 1000) {
            lastRefreshTime = time;
        }
    }

	public int getCurrentAmount(boolean isActivityPool, int giftId) {
		for (LuckyGiftPoolModel pool : pools) {
			if (!pool.isThisGift(isActivityPool, giftId)) {
				continue;
			}

			// Extras count only when the player amount is positive: 100, 20 and 5 give 125, but a
			// player amount of 0 gives 0.
			if (pool.playerCurAmount <= 0) {
				return 0;
			}

			return pool.playerCurAmount + pool.anchorExtraAmount + pool.owExtraAmount;
		}

		return 0;
	}

    public int getNextAmount(boolean isActivityPool, int giftId) {
        for (LuckyGiftPoolModel pool : pools) {
            if (pool.isThisGift(isActivityPool, giftId)) {
                return pool.playerNextAmount;
            }
        }

        return 0;
    }

}
