/*
 * Shows a list of short messages one at a time in a two-view switcher. A new message slides in
 * every three seconds, and tapping the current one opens an equipment detail screen. A loader
 * given to setMessageLoader reports back through the listener field, which passes results to
 * showMessage(List); that starts a self-rescheduling chain through the private showMessage(int).
 * The atomic counter works as a generation number: each new list, empty list or stop() decrements
 * it, and a chain keeps running only while its captured value still matches.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.EquipDetailActivity;
import com.netease.xyqcbg.common.RollMessageLoader;
import com.netease.xyqcbg.model.RollMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RollMessageView extends ViewSwitcher {
    private static final long SHOW_TIME = 3000;
    /**
     * When this static hook is set, each method first asks ThunderUtil.canDrop; if that agrees,
     * the call goes to ThunderUtil.dropVoid and the method body is skipped.
     */
    public static Thunder thunder;
    /**
     * Generation number for the display chain; it starts at zero and is only ever decremented.
     */
    private AtomicInteger mCount = new AtomicInteger();
    /**
     * Position of the next message to show; it wraps to zero once it reaches the list size.
     */
    private int index;
    /**
     * Position of the message now on screen, read by the click handler.
     */
    private int currentIndex;
    private List<RollMessage> messages;
    private RollMessageLoader messageLoader;
    private boolean isDestroyed = false;
    private boolean isStopped = false;

    private RollMessageLoader.OnMessageLoadListener onMessageLoadListener = new RollMessageLoader.OnMessageLoadListener() {
        @Override
        public void onMessageLoad(List<RollMessage> datas) {
            if (thunder != null) {
                Class[] paraTypes = {List.class};
                if (ThunderUtil.canDrop(new Object[]{datas}, paraTypes, this, thunder, false, 4294)) {
                    ThunderUtil.dropVoid(new Object[]{datas}, paraTypes, this, thunder, false, 4294);
                    return;
                }
            }
            showMessage(datas);
        }

        @Override
        public void onError() {
            if (thunder != null) {
                Class[] paraTypes = null;
                if (ThunderUtil.canDrop(new Object[]{}, paraTypes, this, thunder, false, 4295)) {
                    ThunderUtil.dropVoid(new Object[]{}, paraTypes, this, thunder, false, 4295);
                    return;
                }
            }
            // A failed load hides the view without touching the counter or the current list.
            setVisibility(GONE);
        }
    };

    public RollMessageView(Context context) {
        super(context);
    }

    public RollMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout supplies the switcher's children; showMessage(int) casts them to
        // TextView, so they must be TextViews.
        LayoutInflater.from(context).inflate(R.layout.layout_roll_message, this);
        setBackgroundColor(0x8f080808);
        setInAnimation(getContext(), R.anim.bottom_in);
        setOutAnimation(getContext(), R.anim.top_out);
        setOnClickListener(onClickListener);
    }

    /**
     * Asks the loader to fetch, with results arriving through onMessageLoadListener; it does
     * nothing until setMessageLoader has been called.
     */
    public void loadData() {
        if (thunder != null) {
            Class[] paraTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paraTypes, this, thunder, false, 4297)) {
                ThunderUtil.dropVoid(new Object[]{}, paraTypes, this, thunder, false, 4297);
                return;
            }
        }
        if (messageLoader != null) {
            messageLoader.load(getContext());
        }
    }

    public void showMessage(List<RollMessage> messages) {
        if (thunder != null) {
            Class[] paraTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{messages}, paraTypes, this, thunder, false, 4298)) {
                ThunderUtil.dropVoid(new Object[]{messages}, paraTypes, this, thunder, false, 4298);
                return;
            }
        }
        // Restart from the first message of the new list.
        index = 0;
        this.messages = messages;
        // A null or empty list still decrements the counter so any running chain ends, then hides
        // the view.
        if (messages == null || messages.size() == 0) {
            mCount.getAndDecrement();
            setVisibility(GONE);
        } else {
            // The top_in entry animation plays only when the view was hidden, so a refresh while
            // visible does not replay it.
            boolean isGone = getVisibility() == GONE;
            setVisibility(VISIBLE);
            if (isGone) {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_in));
            }
            isStopped = false;
            // Example: the counter is -1 and a chain holds -1; a new list moves it to -2 and
            // starts a chain holding -2, so the old chain's next tick sees -1 != -2 and returns
            // without rescheduling.
            mCount.getAndDecrement();
            showMessage(mCount.get());
        }
    }

    private void showMessage(final int innerCount) {
        if (thunder != null) {
            Class[] paraTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{innerCount}, paraTypes, this, thunder, false, 4299)) {
                ThunderUtil.dropVoid(new Object[]{innerCount}, paraTypes, this, thunder, false, 4299);
                return;
            }
        }
        // Runnables already posted are not removed on destroy; this check makes them end without
        // touching the views.
        if (isDestroyed) {
            return;
        }
        // A newer showMessage or stop() has moved the counter, so this chain stops instead of
        // rescheduling, fading the view out only after stop().
        if (innerCount != mCount.get()) {
            if (isStopped) {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_out));
                setVisibility(GONE);
            }
            return;
        }
        // Wraps after the last message: with three messages, index goes 0, 1, 2 and resets on the
        // fourth tick.
        if (index >= messages.size()) {
            index = 0;
        }
        RollMessage rollMessage = messages.get(index);
        ((TextView) getNextView()).setText(rollMessage.title);
        currentIndex = index;
        index++;
        showNext();
        // Reschedules with the same captured generation; the chain ends at the check above once
        // the counter moves.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thunder != null) {
                    Class[] paraTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paraTypes, this, thunder, false, 4293)) {
                        ThunderUtil.dropVoid(new Object[]{}, paraTypes, this, thunder, false, 4293);
                        return;
                    }
                }
                showMessage(innerCount);
            }
        }, SHOW_TIME);
    }

    public void stop() {
        if (thunder != null) {
            Class[] paraTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paraTypes, this, thunder, false, 4300)) {
                ThunderUtil.dropVoid(new Object[]{}, paraTypes, this, thunder, false, 4300);
                return;
            }
        }
        // The flag is set before the decrement so the running chain, on its next tick, sees the
        // mismatch and fades the view out; the next showMessage(List) clears it.
        isStopped = true;
        mCount.getAndDecrement();
    }

    public void destroy() {
        if (thunder != null) {
            Class[] paraTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paraTypes, this, thunder, false, 4301)) {
                ThunderUtil.dropVoid(new Object[]{}, paraTypes, this, thunder, false, 4301);
                return;
            }
        }
        // Makes any pending tick return at once.
        isDestroyed = true;
        if (messageLoader != null) {
            messageLoader.release();
        }
    }

    public void setMessageLoader(RollMessageLoader messageLoader) {
        if (thunder != null) {
            Class[] paraTypes = {RollMessageLoader.class};
            if (ThunderUtil.canDrop(new Object[]{messageLoader}, paraTypes, this, thunder, false, 4302)) {
                ThunderUtil.dropVoid(new Object[]{messageLoader}, paraTypes, this, thunder, false, 4302);
                return;
            }
        }
        // The loader must be non-null, since its listener is registered immediately.
        this.messageLoader = messageLoader;
        messageLoader.setOnMessageLoadListener(onMessageLoadListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (thunder != null) {
                Class[] paraTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, paraTypes, this, thunder, false, 4296)) {
                    ThunderUtil.dropVoid(new Object[]{view}, paraTypes, this, thunder, false, 4296);
                    return;
                }
            }
            // Guards against a null list and against a currentIndex left over from a longer list,
            // for example after an empty list arrives.
            if (messages == null || currentIndex >= messages.size() || currentIndex < 0) {
                return;
            }
            RollMessage message = messages.get(currentIndex);
            // Only a message with a non-empty order number and a serverId of zero or more opens
            // the detail screen; other taps are ignored.
            if (!TextUtils.isEmpty(message.gameOrdersn) && message.serverId > -1) {
                Intent intent = new Intent(getContext(), EquipDetailActivity.class);
                intent.putExtra("key_param_serverid", message.serverId);
                intent.putExtra("key_param_game_ordersn", message.gameOrdersn);
                getContext().startActivity(intent);
            }
        }
    };
}
