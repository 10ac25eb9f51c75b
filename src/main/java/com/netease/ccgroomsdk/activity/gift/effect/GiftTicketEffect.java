/*
 * Plays a one-shot SVGA effect over each queued target view, one at a time. addTicket only queues
 * an entry and startQueue begins playback. playNext takes the oldest entry under the isPlaying
 * flag and loads its asset. playTicket then builds a view scaled 1.2 times, adds it to a container
 * found through the parent fragment's plugin and places it by the target's screen position.
 * Finishing, load errors, skipped targets and exceptions all lead to onPlayFinished, which starts
 * the next entry, so the chain runs until the queue is empty.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.svga.SvgaLoader;
import com.netease.cc.svga.callback.SvgaCallbackAdapter;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftBaseFragment;
import com.netease.ccgroomsdk.activity.room.GiftSvgaEffectPlugin;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.d;
import com.opensource.svgaplayer.g.c;
import com.opensource.svgaplayer.n;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 送出礼物光效
 */
public class GiftTicketEffect {

    /**
     * True from taking an entry until onPlayFinished, so only one entry plays at a time.
     */
    private boolean isPlaying;
    private GiftBaseFragment fragment;
    private final List<GiftTicketSvga> pendingTickets = new ArrayList<>();
    /**
     * The view now on screen, kept so the next entry or clear can remove it.
     */
    private SVGAImageView svgaView;
    /**
     * Cached, and looked up again when it is null or no longer attached to a parent.
     */
    private ViewGroup container;

    public GiftTicketEffect(GiftBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * If any link in the lookup is missing, the container is left as it was, which may be null.
     */
    private void ensureContainer() {
        if (container != null && container.getParent() != null) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // A parent of another type throws ClassCastException, which playTicket catches and treats
        // as a finished entry.
        CCGRoomFragment parentFragment = (CCGRoomFragment) fragment.getParentFragment();
        if (parentFragment == null) {
            return;
        }

        GiftSvgaEffectPlugin plugin = (GiftSvgaEffectPlugin) parentFragment.findPlugin("com.netease.ccgroomsdk.activity.plugin.SVGAGiftEffectPlugin");
        if (plugin == null) {
            return;
        }

        container = plugin.getContainer();
    }

    /**
     * Null targets are ignored. The orientation picks the asset name, and that name later picks
     * the vertical placement.
     */
    public void addTicket(View targetView, boolean isLandscape) {
        if (targetView == null) {
            return;
        }

        final GiftTicketSvga ticket = new GiftTicketSvga();

        if (isLandscape) {
            ticket.svgaName = "ccgroomsdk__send_gift_given_ticket_landscape.svga";
        } else {
            ticket.svgaName = "ccgroomsdk__send_gift_given_ticket_portrait.svga";
        }

        // Held weakly so a queued entry does not keep the view alive. If the view is collected,
        // the entry is skipped.
        ticket.targetView = new WeakReference<>(targetView);

        pendingTickets.add(ticket);
    }

    /**
     * Any exception while starting ends the current entry through onPlayFinished, which then tries
     * the next one.
     */
    public void startQueue() {
        try {
            playNext();
        } catch (Exception e) {
            e.printStackTrace();
            onPlayFinished();
        }
    }

    private void playNext() {
        if (isPlaying) {
            return;
        }

        if (pendingTickets.size() <= 0) {
            return;
        }

        isPlaying = true;
        GiftTicketSvga ticket = pendingTickets.remove(0);

        SvgaLoader svgaImageLoader = SvgaLoader.getInstance(CCGRoomSDKMgr.mContext);
        // Either callback ends this step: a loaded item goes to playTicket and an error goes to
        // onPlayFinished.
        svgaImageLoader.load(ticket.svgaName, new c() {
            @Override
            public void onComplete(n videoItem) {
                playTicket(ticket, videoItem);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                onPlayFinished();
            }
        });
    }

    private void playTicket(GiftTicketSvga ticket, n videoItem) {
        try {
            View targetView = ticket.targetView.get();
            if (targetView == null) {
                onPlayFinished();
                return;
            }

            // 移除上个礼单光效
            removeSvgaView();

            SVGAImageView svgaImageView = new SVGAImageView(fragment.getContext());
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.setLoops(1);
            svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
            svgaImageView.setImageDrawable(new d(videoItem));
            ensureContainer();

            // 光效按原尺寸放大1.2倍显示
            int width = (int) (videoItem.b().a() * 1.2f);
            int height = (int) (videoItem.b().b() * 1.2f);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

            if (container != null) {
                container.addView(svgaImageView, params);
            }

            int[] pos = new int[2];
            targetView.getLocationOnScreen(pos);

            // A location of (0,0) or less on both axes is taken as the target being off screen, so
            // the ticket is dropped. The new view may already have been added to the container, so
            // it is removed here before moving on.
            if (pos[0] <= 0 && pos[1] <= 0) {
                // 不可见无法显示
                if (container != null) {
                    container.removeView(svgaImageView);
                }
                onPlayFinished();
                return;
            }

            // Centers the effect on the target horizontally. Example: a target at x 100 that is 80
            // wide has its center at 140, so a 240-wide effect goes to x 20.
            int position_x = pos[0] + targetView.getWidth() / 2;

            // Portrait puts the effect's bottom edge half the target's height above the target's
            // top, and landscape puts the effect's top edge there. Example: y 800, effect 240 high
            // and target 60 high give 530 for portrait and 770 for landscape.
            if ("ccgroomsdk__send_gift_given_ticket_portrait.svga".equals(ticket.svgaName)) {
                svgaImageView.setX(position_x - width / 2);
                svgaImageView.setY(pos[1] - height - targetView.getHeight() / 2);
            } else {
                svgaImageView.setX(position_x - width / 2);
                svgaImageView.setY(pos[1] - targetView.getHeight() / 2);
            }

            svgaImageView.setCallback(new SvgaCallbackAdapter() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    onPlayFinished();
                }
            });

            svgaImageView.startAnimation();
            // Stored after the start so removeSvgaView can detach it when the effect finishes or
            // the next entry plays.
            svgaView = svgaImageView;
        } catch (Exception e) {
            e.printStackTrace();
            onPlayFinished();
        }
    }

    /**
     * The flag is cleared before startQueue; otherwise playNext would return early and the queue
     * would stop.
     */
    private void onPlayFinished() {
        removeSvgaView();
        isPlaying = false;

        startQueue();
    }

    private void removeSvgaView() {
        if (svgaView == null) {
            return;
        }
        // The reference is cleared only when the view is attached to a ViewGroup.
        if (svgaView.getParent() != null && svgaView.getParent() instanceof ViewGroup) {
            ((ViewGroup) svgaView.getParent()).removeView(svgaView);
            svgaView = null;
        }
    }

    /**
     * Drops all waiting entries, then stops and detaches the current view.
     */
    public void clear() {
        pendingTickets.clear();

        if (svgaView != null) {
            svgaView.stopAnimation();
            removeSvgaView();
        }
    }

    private class GiftTicketSvga {

        String svgaName = "ccgroomsdk__send_gift_given_ticket_portrait.svga";

        WeakReference<View> targetView;

        @Override
        public String toString() {
            return "GiftTicketSVGA{" +
                    "svgaName='" + svgaName + '\'' +
                    ", targetView=" + targetView +
                    '}';
        }
    }
}
