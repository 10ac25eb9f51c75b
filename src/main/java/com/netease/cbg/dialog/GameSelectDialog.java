/*
 * A dialog with a wheel picker of game names and confirm and cancel buttons, backed by a list of
 * TimeCardType entries. onCreate inflates the layout and styles the wheel. setOptions fills the
 * wheel afterwards, so it relies on the dialog having been created, because wheelView is only
 * assigned in onCreate. The wheel position doubles as an index into the stored list, which is how
 * selectItem and getSelectedItem map between identifiers, rows and entries. Confirm runs the
 * caller's listener and then dismisses, while cancel only dismisses.
 */
package com.netease.cbg.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.xyqcbg.model.TimeCardType;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class GameSelectDialog extends BaseDialog implements View.OnClickListener {
    /**
     * While set, every method except the constructor and setConfirmListener first asks
     * ThunderUtil.canDrop with its arguments and a fixed per-method number. If that returns true,
     * the call goes to ThunderUtil.drop or dropVoid and the normal body is skipped.
     */
    public static Thunder thunderState;

    private WheelView wheelView;
    /**
     * Kept as passed in, and its order matches the wheel rows, so index i is both row i and entry
     * i.
     */
    private List<TimeCardType> timeCardTypes;
    private View.OnClickListener confirmListener;

    public GameSelectDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunderState, false, 4593)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunderState, false, 4593);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_select);
        wheelView = (WheelView) findViewById(R.id.wv_options);
        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        initWheelView(wheelView);
    }

    public void setOptions(List<TimeCardType> timeCardTypes) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{timeCardTypes}, argTypes, this, thunderState, false, 4594)) {
                ThunderUtil.dropVoid(new Object[]{timeCardTypes}, argTypes, this, thunderState, false, 4594);
                return;
            }
        }
        this.timeCardTypes = timeCardTypes;
        // Produces one game name per entry in the same order, so the wheel rows line up with
        // timeCardTypes.
        List<String> gameNames = CollectionUtils.transform(timeCardTypes, type -> type.game);

        wheelView.setWheelData(gameNames);
    }

    public void selectItem(String cbgIdentifier) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{cbgIdentifier}, argTypes, this, thunderState, false, 4595)) {
                ThunderUtil.dropVoid(new Object[]{cbgIdentifier}, argTypes, this, thunderState, false, 4595);
                return;
            }
        }
        try {
            // indexOf gives -1 for an unknown identifier, and the wheel then falls back to the
            // first item. If an exception is thrown, for example because no options were set, the
            // wheel falls back to the first item.
            List<String> cbgIdentifiers = CollectionUtils.transform(timeCardTypes, type -> type.cbgIdentifier);
            wheelView.setSelection(Math.max(0, cbgIdentifiers.indexOf(cbgIdentifier)));
        } catch (Exception e) {
            wheelView.setSelection(0);
            e.printStackTrace();
        }
    }

    public TimeCardType getSelectedItem() {
        if (thunderState != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunderState, false, 4596)) {
                return (TimeCardType) ThunderUtil.drop(new Object[]{}, argTypes, this, thunderState, false, 4596);
            }
        }
        try {
            // Throws, and so returns null, when no options were set or the wheel position is
            // outside the list.
            return timeCardTypes.get(wheelView.getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initWheelView(WheelView wv) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{WheelView.class};
            if (ThunderUtil.canDrop(new Object[]{wv}, argTypes, this, thunderState, false, 4597)) {
                ThunderUtil.dropVoid(new Object[]{wv}, argTypes, this, thunderState, false, 4597);
                return;
            }
        }
        wv.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Colours come through CbgSkinUtil from colour resources: the selected row uses textColor,
        // the other rows use textColor3, and the background uses contentAreaColor.
        style.backgroundColor = CbgSkinUtil.instance.getColor(getContext(), R.color.contentAreaColor);
        style.selectedTextColor = CbgSkinUtil.instance.getColor(getContext(), R.color.textColor);
        style.textColor = CbgSkinUtil.instance.getColor(getContext(), R.color.textColor3);
        style.selectedTextSize = 18;
        style.textSize = 16;
        wv.setStyle(style);
        wv.setSkin(WheelView.Skin.None);
        wv.setWheelSize(5);
    }

    @Override
    public void onClick(View v) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunderState, false, 4598)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunderState, false, 4598);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The listener runs before dismiss and receives the confirm button view. With no
                // listener set, confirm behaves like cancel.
                if (confirmListener != null) confirmListener.onClick(v);
                dismiss();
                break;
        }
    }

    /**
     * May be null or replaced at any time, and only the confirm branch of onClick reads it.
     */
    public void setConfirmListener(View.OnClickListener l) {
        confirmListener = l;
    }
}
