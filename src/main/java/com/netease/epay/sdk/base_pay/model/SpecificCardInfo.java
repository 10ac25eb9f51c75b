/*
 * Binding-card entry for one card type, titled "添加" followed by the inherited bankName and the
 * description that Card gives for cardType.
 */
package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base.model.Card;

public class SpecificCardInfo extends FirstBindCardInfo {

    public String cardType;

    @Override
    public String getTitle() {
        return String.format("添加%s%s", this.bankName, Card.getCardDesFromCardType(this.cardType));
    }
}
