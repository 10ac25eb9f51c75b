package com.netease.epay.sdk.base.view.bankinput;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.epay.sdk.base.util.EditBindButtonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-card pages' column of input fields, by type: the page clears it, adds the fields the
 * card needs (e.g. the credit card's security code and expiry date), inflates them in the order
 * added and binds them to its next button, which is enabled once every field holds text.
 */
public class InputLayout extends LinearLayout {
    public static final int TYPE_CARD_NO = 1;
    public static final int TYPE_CERT_NO = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_NAME = 4;
    public static final int TYPE_CVV2 = 5;
    public static final int TYPE_EXPIRE = 6;

    private final List<InputItem> items = new ArrayList<>();

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A new field of the type with its default title, hint and keyboard; not yet added. */
    public InputItem createItem(int type) {
        InputItemLayout view = new InputItemLayout(getContext());
        InputItem item = new InputItem(type, view);
        switch (type) {
            case TYPE_CARD_NO:
                item.title = "卡号";
                item.hint = "请输入银行卡号";
                view.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_CERT_NO:
                item.title = "身份证";
                item.hint = "请输入身份证号";
                break;
            case TYPE_PHONE:
                item.title = "手机号";
                item.hint = "银行预留手机号";
                view.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                view.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case TYPE_NAME:
                item.title = "姓名";
                item.hint = "持卡人姓名";
                break;
            case TYPE_CVV2:
                item.title = "安全码";
                item.hint = "卡背面后三位数字";
                view.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                view.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                break;
            case TYPE_EXPIRE:
                item.title = "有效期";
                item.hint = "月份/年份";
                break;
            default:
                break;
        }
        return item;
    }

    public void add(int type) {
        add(createItem(type));
    }

    /** Adds the field; a field of the same type already there is replaced. */
    public void add(InputItem item) {
        if (item == null) {
            return;
        }
        InputItem old = getItem(item.type);
        if (old != null) {
            items.remove(old);
        }
        items.add(item);
    }

    /** The field of the type, or null when none was added. */
    public InputItem getItem(int type) {
        for (InputItem item : items) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    /** The text of the field of the type, null when there is no such field. */
    public String getContent(int type) {
        InputItem item = getItem(type);
        return item == null ? null : item.getContent();
    }

    public void clear() {
        items.clear();
        removeAllViews();
    }

    /** Shows the added fields in the order they were added. */
    public void inflate() {
        removeAllViews();
        for (InputItem item : items) {
            item.apply();
            addView(item.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The button is enabled only while every field holds text. */
    public void bindButton(EditBindButtonUtil util) {
        if (util == null) {
            return;
        }
        for (InputItem item : items) {
            util.addEditText(item.getEditText());
        }
    }
}
