/*
 * Holds two static helpers. One copies balance fields from a server reply into UserInfoHelper
 * according to its sendby code. The other picks the price text for a gift through a fixed order of
 * checks.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.gift.GiftController;

import org.json.JSONObject;

/**
 * 礼物工具类
 */
public class GiftUtils {

    /**
     * 根据后台回包数据中的sendby，更新对应类型的余额
     */
    public static void applySendByReward(final JSONObject reward) {

		// A null reply or one without sendby changes nothing.
		if (reward == null) {
			return;
		}

		if (!reward.has("sendby")) {
			return;
		}

		// optInt gives 0 for a value that is not a number, and 0 falls into the package case.
		int sendby = reward.optInt("sendby");

		switch (sendby) {
			case 0: // 背包
				// This case refetches the package list instead of reading fields from the reply.
				GiftController.getInstance().fetchPackageList();
				break;
			case 1: // 银币
				// Each field is written only if present, so missing ones keep their old balances.
				if (reward.has("generalsilver")) {
					UserInfoHelper.setSilverCoinNum(reward.optLong("generalsilver"));
				}

				if (reward.has("giftsilver")) {
					UserInfoHelper.setGiftSilverNum(reward.optLong("giftsilver"));
				}
				break;
			case 2: // 金币
				if (reward.has("generalgold")) {
					UserInfoHelper.setGoldCoinNum(reward.optLong("generalgold"));
				}

				if (reward.has("giftgold")) {
					UserInfoHelper.setGiftGoldNum(reward.optLong("giftgold"));
				}

				// The gold case also writes cquan, the same field as case 3.
				if (reward.has("cquan")) {
					UserInfoHelper.setTicketPaidNum(reward.optLong("cquan"));
				}

				break;
			case 3: // CC券
				if (reward.has("cquan")) {
					UserInfoHelper.setTicketPaidNum(reward.optLong("cquan"));
				}
				break;
			case 4: // 钻石
				if (reward.has("diamond")) {
					UserInfoHelper.setDiamondNum(reward.optLong("diamond"));
				}
				if (reward.has("giftdiamond")) {
					UserInfoHelper.setGiftDiamondNum(reward.optLong("giftdiamond"));
				}
				break;
			default:
				break;
		}
	}

    /**
     * 返回礼物价格文本
     */
    public static String getPriceText(GiftModel gift) {

		// Checks run in this order: package count, free, silver, diamond, gold, then plain price.
		// For example, cn 3 with price 100 shows the count.
		if (gift == null) {
			return "";
		}

		// 背包礼物价格显示格式：礼物数量
		if (gift.cn > 0) {
			return ResourceUtils.getString(R.string.ccgroomsdk__txt_package_gift_num2, gift.cn);
		}

		// 免费礼物不显示价格
		if (gift.price == 0) {
			return ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_free);
		}

        // 银币礼物，银币数量乘以10显示
        if (gift.paidOnly == 0) {
            // This check comes before type and priceUnit, so any gift with paidOnly 0 shows as
            // silver. A price of 5 is shown as 50.
            return ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_price_silver_no_blank, gift.price * 10);
        }

        // 钻石礼物
        if (gift.type == 3) {
            return ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_price_diamond_no_blank, gift.price);
        }

        //金币礼物
        if (gift.priceUnit == 2) {
            return ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_price_gold_no_blank, gift.price);
		}

		return ResourceUtils.getString(R.string.ccgroomsdk__txt_gift_price_no_blank, gift.price);
	}
}
