/*
 * Lets the user pick a start and end time of day on four wheels, hours 00 to 23 and minutes 00 to
 * 59, where each wheel's position equals its value. setSelectedTime may be called before onCreate:
 * it records the times, and onCreate replays them after the wheels are built and wheelsReady is
 * set. Confirm reports the wheels' current positions to the listener, if one is set, and both
 * buttons dismiss the dialog.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.CommonDialog;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageTimeSelectDialog extends CommonDialog {
    private WheelView startHourWheel;
    private WheelView endHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endMinuteWheel;
    /**
     * These fields hold the last requested times so onCreate can apply them to the wheels.
     */
    private int startHour;
    private int endHour;
    private int startMinute;
    private int endMinute;
    private OnTimeSelectListener listener;
    /**
     * Set by setSelectedTime so onCreate knows a stored selection must be replayed.
     */
    private boolean hasSelection = false;
    /**
     * True only after the wheels have their data, so setSelection is never called on an unbuilt
     * wheel.
     */
    private boolean wheelsReady = false;

    public MessageTimeSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 5456)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 5456);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_time_select);

        startHourWheel = (WheelView) findViewById(R.id.wv_hour1);
        endHourWheel = (WheelView) findViewById(R.id.wv_hour2);
        startMinuteWheel = (WheelView) findViewById(R.id.wv_minute1);
        endMinuteWheel = (WheelView) findViewById(R.id.wv_minute2);

        // Each wheel gets its adapter and style before its data is set.
        styleWheel(startHourWheel);
        styleWheel(endHourWheel);
        styleWheel(startMinuteWheel);
        styleWheel(endMinuteWheel);

        // 24 hour entries and 60 minute entries, so position 7 is "07" and means 7.
        startHourWheel.setWheelData(buildNumberRange(24));
        endHourWheel.setWheelData(buildNumberRange(24));
        startMinuteWheel.setWheelData(buildNumberRange(60));
        endMinuteWheel.setWheelData(buildNumberRange(60));

        bindButtons();
        // Set before the replay so setSelectedTime moves the wheels instead of only storing the
        // values.
        wheelsReady = true;
        if (hasSelection) {
            setSelectedTime(startHour, startMinute, endHour, endMinute);
        }
    }

    /**
     * Positions are used as values, so hours are expected in 0..23 and minutes in 0..59.
     */
    public void setSelectedTime(int startHour, int startMinute, int endHour, int endMinute) {
        if (thunder != null) {
            Class[] cs = {int.class, int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{startHour, startMinute, endHour, endMinute}, cs, this, thunder, false, 5457)) {
                ThunderUtil.dropVoid(new Object[]{startHour, startMinute, endHour, endMinute}, cs, this, thunder, false, 5457);
                return;
            }
        }
        hasSelection = true;
        this.startHour = startHour;
        this.endHour = endHour;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        if (wheelsReady) {
            // A wheel is moved only when its position differs from the requested value.
            if (startHour != startHourWheel.getCurrentPosition()) {
                startHourWheel.setSelection(startHour);
            }
            if (endHour != endHourWheel.getCurrentPosition()) {
                endHourWheel.setSelection(endHour);
            }
            if (startMinute != startMinuteWheel.getCurrentPosition()) {
                startMinuteWheel.setSelection(startMinute);
            }
            if (endMinute != endMinuteWheel.getCurrentPosition()) {
                endMinuteWheel.setSelection(endMinute);
            }
        }
    }

    /**
     * Builds zero-padded labels from 0 to n-1, e.g. n = 3 gives "00", "01", "02"; n = 0 gives an
     * empty list, and Locale.US keeps the digits ASCII.
     */
    private List<String> buildNumberRange(int n) {
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{n}, cs, this, thunder, false, 5458)) {
                return (List<String>) ThunderUtil.drop(new Object[]{n}, cs, this, thunder, false, 5458);
            }
        }
        List<String> result = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            result.add(String.format(Locale.US, "%02d", i));
        }
        return result;
    }

    private void styleWheel(WheelView wheelView) {
        if (thunder != null) {
            Class[] cs = {WheelView.class};
            if (ThunderUtil.canDrop(new Object[]{wheelView}, cs, this, thunder, false, 5459)) {
                ThunderUtil.dropVoid(new Object[]{wheelView}, cs, this, thunder, false, 5459);
                return;
            }
        }
        // Each wheel gets its own new ArrayWheelAdapter.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // Colours come from the skin utility so the wheels follow the current theme.
        style.backgroundColor = CbgSkinUtil.instance.getColor(getContext(), R.color.contentAreaColor);
        style.selectedTextColor = CbgSkinUtil.instance.getColor(getContext(), R.color.textColor);
        style.textColor = CbgSkinUtil.instance.getColor(getContext(), R.color.textColor3);
        // The selected item is drawn at 18 and the rest at 16.
        style.selectedTextSize = 18;
        style.textSize = 16;
        wheelView.setStyle(style);
        wheelView.setSkin(WheelView.Skin.None);
        // The wheel size is set to 5 after styling.
        wheelView.setWheelSize(5);
    }

    private void bindButtons() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5460)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5460);
            return;
        }
        // Cancel closes without calling the listener.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5454)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5454);
                        return;
                    }
                }
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5455)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5455);
                        return;
                    }
                }
                if (listener != null) {
                    // The reported times are the wheels' current positions, not the stored fields,
                    // so whatever the user scrolled to is what is sent.
                    listener.onTimeSelected(startHourWheel.getCurrentPosition(),
                            startMinuteWheel.getCurrentPosition(), endHourWheel.getCurrentPosition(),
                            endMinuteWheel.getCurrentPosition());
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; null is allowed, and confirm then only dismisses.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen times in the order start hour, start minute, end hour, end minute.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(int startHour, int startMinute, int endHour, int endMinute);
    }

    public static Thunder thunder;
}
