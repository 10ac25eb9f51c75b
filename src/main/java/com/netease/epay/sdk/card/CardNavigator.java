/*
 * Starts the card screens: ValidateCardActivity receives the extras "type" and "isSmsVerified",
 * and AddCardActivity receives only "type".
 */
package com.netease.epay.sdk.card;

import android.content.Context;
import android.content.Intent;

import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.card.ui.ValidateCardActivity;

public class CardNavigator {

    /**
     * Protected, so only classes in this package or subclasses can call it; the context only
     * launches the screen.
     */
    protected static void startValidateCard(Context activity,int type,boolean isSmsVerified) {
        Intent intent = new Intent(activity, ValidateCardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isSmsVerified", isSmsVerified);
        activity.startActivity(intent);
    }

    protected static void startAddCard(Context activity,int type) {
        Intent intent = new Intent(activity, AddCardActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
