/*
 * Supplies a placeholder payment chooser meaning no method has been picked yet: default bank icon,
 * never usable, and null description, icon URL, label and title. The payment summary logic treats
 * an instance like a null choice and falls back to balance or the first card.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.R;

/**
 * Biz层的IPayChooser的默认实现类，表示尚未选定具体支付方式
 */
@Keep
public abstract class PayChooserImpl implements IPayChooser {


    public static IPayChooser newInstance() {
        return new PayChooserImpl() {
            @Override
            public int getIconDefaultRes() {
                return R.drawable.epaysdk_icon_bankdefault;
            }

            @Override
            public boolean isUsable() {
                return false;
            }

            @Override
            public String getDesp() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getLabel() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }
        };
    }
}
