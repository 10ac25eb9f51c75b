/*
 * Overlays a content view with one of three inflated state panels (empty, error, not logged in),
 * or shows the content itself. The constructor builds a vertical container that holds all three
 * panels and inserts it into the content view's parent, so the panels sit beside the content as
 * siblings. setState first hides everything through showContainer and then reveals a single view.
 * It also records the state that setStateText later reads to pick which panel's text to change.
 * Right after construction, both the content view and every panel are hidden until setState is
 * called.
 */
package com.netease.ccgroomsdk.activity.msgarea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;

public class AreaStateHelper {
    private TextView errorText;
    private TextView emptyText;
    private TextView noLoginText;

    private Context context;

    private View.OnClickListener errorClickListener;

    private LinearLayout container;

    private View parentView;

    private View emptyView;

    private View errorView;

    private View noLoginView;

    private final LayoutInflater inflater;

    /**
     * Guards buildLayout so the container and panels are created only once per helper.
     */
    private boolean built = false;

    /**
     * Starts at INIT, which no setState branch matches, so the first call with any public state
     * applies its views.
     */
    private int state = State.INIT;

    public AreaStateHelper(View parentView) {
        this.parentView = parentView;
        this.context = parentView.getContext();

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflater must be set before this call, because buildLayout inflates the panels
        // through it.
        buildLayout();
    }


    private void buildLayout() {
        if (!built) {
            container = new LinearLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(layoutParams);
            container.setOrientation(LinearLayout.VERTICAL);
            // Panels are inflated against the container to get its layout params, but they are
            // added explicitly below in empty, error, no-login order.
            inflateViews(container);
            container.addView(emptyView);
            container.addView(errorView);
            container.addView(noLoginView);
            built = true;
            // Hides every panel and the content view right away, so nothing shows until setState
            // picks one.
            showContainer();

            // The container becomes a sibling of parentView only if parentView is already
            // attached; otherwise it is built but never placed in the hierarchy.
            if (parentView != null && parentView.getParent() != null) {
                ((ViewGroup) parentView.getParent()).addView(container);
            }
            if (errorClickListener != null) {
                errorView.setOnClickListener(errorClickListener);
            }
        }
    }

    /**
     * Each of the three layouts must contain a TextView with id ccgroomsdk__area_state_text, which
     * setStateText writes to. Passing false keeps the views unattached, so buildLayout controls
     * their order.
     */
    public void inflateViews(ViewGroup container) {
        emptyView = inflater.inflate(R.layout.ccgroomsdk__layout_area_state_empty, container, false);
        errorView = inflater.inflate(R.layout.ccgroomsdk__layout_area_state_error, container, false);
        noLoginView = inflater.inflate(R.layout.ccgroomsdk__layout_area_state_no_login, container, false);
        errorText = (TextView) errorView.findViewById(R.id.ccgroomsdk__area_state_text);
        emptyText = (TextView) emptyView.findViewById(R.id.ccgroomsdk__area_state_text);
        noLoginText = (TextView) noLoginView.findViewById(R.id.ccgroomsdk__area_state_text);
    }

    /**
     * Resets the common baseline used by every setState branch: the container is visible, and
     * every panel and the content are hidden. Each branch then makes exactly one view visible.
     */
    public void showContainer() {
        container.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        parentView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.GONE);
    }

    /**
     * Sending the current state again leaves the views untouched, so for example two
     * setState(ERROR) calls show the error panel only once. Values outside the four handled cases
     * change no views but are still stored, which makes setStateText ignore later text.
     */
    public void setState(int state) {
        switch (state) {
            case State.EMPTY:
                if (this.state != State.EMPTY) {
                    showContainer();
                    emptyView.setVisibility(View.VISIBLE);
                    // Only LOADING_DATA re-enables the content view; each panel state disables it.
                    parentView.setEnabled(false);
                }
                break;

            case State.ERROR:
                if (this.state != State.ERROR) {
                    showContainer();
                    errorView.setVisibility(View.VISIBLE);
                    parentView.setEnabled(false);
                }
                break;

            case State.LOADING_DATA:
                if (this.state != State.LOADING_DATA) {
                    showContainer();
                    parentView.setVisibility(View.VISIBLE);
                    parentView.setEnabled(true);
                }
                break;
            case State.NO_LOGIN:
                if (this.state != State.NO_LOGIN) {
                    showContainer();
                    noLoginView.setVisibility(View.VISIBLE);
                    parentView.setEnabled(false);
                }
                break;
        }
        this.state = state;
    }

    /**
     * errorView exists once the constructor has run, so the listener is applied immediately.
     */
    public void setErrorClickListener(View.OnClickListener clickListener) {
        if (errorView != null) {
            errorView.setOnClickListener(clickListener);
        }
    }

    /**
     * Writes only into the panel of the current state, so set the state first. Null or empty text
     * leaves the previous text in place, and under LOADING_DATA or INIT the call changes nothing.
     */
    public void setStateText(String text) {
        if (StringUtil.isEmptyOrNull(text)) {
            return;
        }
        switch (state) {
            case State.NO_LOGIN:
                noLoginText.setText(text);
                break;
            case State.ERROR:
                errorText.setText(text);
                break;
            case State.EMPTY:
                emptyText.setText(text);
                break;
            default:
                break;
        }
    }

    public static class State {
        /**
         * Kept private so outside code cannot request the initial state.
         */
        private static final int INIT = 0;
        public static final int EMPTY = 3;
        public static final int ERROR = 2;
        public static final int LOADING_DATA = 4;
        public static final int NO_LOGIN = 1;
    }
}
