/*
 * Shows the room chat input as a dialog: a single-line text field, an emotion panel that a
 * ChatPanelHelper swaps with the keyboard, and, in portrait, the shared chat list. onViewCreated
 * binds the views, registers for EventBus events and posts delayed handler messages. Those
 * messages focus the field and open the keyboard after 150 ms and reveal the bottom bar after 500
 * ms. Sends from the keyboard or from the panel's send button both end in ChatController.sendChat.
 * The unsent draft is saved to AppConfig on dismiss and restored in bindViews. onDestroyView
 * unregisters, drops pending messages and releases the helpers.
 */
package com.netease.ccgroomsdk.activity.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.anim.ViewAnimations;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.action.MessageAdapter;
import com.netease.ccgroomsdk.activity.chat.events.ChatFlagEvent;
import com.netease.ccgroomsdk.activity.chat.hint.NewMessageHint;
import com.netease.cc.library.chat.ClipEditText;
import com.netease.ccgroomsdk.activity.emotion.helper.EmotionTabsBinder;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.controller.chat.ChatController;
import com.netease.ccgroomsdk.controller.chat.ChatMessageController;
import com.netease.ccgroomsdk.controller.chat.ChatPanelHelper;
import com.netease.ccgroomsdk.controller.chat.ChatRefreshEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMessageDialogFragment extends BaseRxDialogFragment {

    private FrameLayout chatPanel;
    private ClipEditText inputView;
    private ImageView emotionButton;

    private TextView sendEmotionButton;
    private ListView chatList;

    private View bottomLayout;
    private View messageLayout;
    private View emotionPanel;

    private ChatPanelHelper panelController;
    private DialogInterface.OnShowListener showListener;
    private NewMessageHint newMessageHelper;

    /**
     * Set to true by an enabled ChatFlagEvent; a later disabled event dismisses the dialog only if
     * this was set first. Nothing in this class sets it back to false.
     */
    private boolean pendingClose = false;

    public static RoomMessageDialogFragment newInstance() {
        RoomMessageDialogFragment fragment = new RoomMessageDialogFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ccgroomsdk__fragment_room_message_dialog, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler messages posted below use inputView and bottomLayout, which bindViews
        // assigns, so binding has to come first.
        bindViews(view);

        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        EventBusUtil.register(this);

        // The show listener is called from here, after the views are bound, with the fragment's
        // Dialog; the Dialog built in onCreateDialog gets no show listener of its own.
        if (showListener != null) {
            showListener.onShow(getDialog());
        }

        // The window is created with SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard is opened
        // explicitly by this delayed message.
        handler.sendEmptyMessageDelayed(HANDLER_SHOW_KEYBOARD, 150);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ccgroomsdk__RoomChatDialog);
        if (dialog.getWindow() != null) {
            // The keyboard stays hidden until HANDLER_SHOW_KEYBOARD runs; ADJUST_RESIZE lets the
            // window shrink when the keyboard opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Back is consumed for both its down and up events but dismisses only on down, so one
        // press closes the dialog once; every other key falls through to the default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            dismiss();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        StatusBarUtil.setStatusBarColor(dialog, Color.TRANSPARENT, false);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Events and pending handler messages are stopped first, so no callback reaches the views
        // or helpers after they are released below.
        EventBusUtil.unregister(this);

        handler.removeCallbacksAndMessages(null);

        if (panelController != null) {
            panelController.release();
            panelController = null;
        }

        if (newMessageHelper != null) {
            newMessageHelper.release();
            newMessageHelper = null;
        }

        dismissListener = null;
        showListener = null;
        clickListener = null;
        editorActionListener = null;

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (panelController != null) {
            panelController.onHostPaused();
        }

        // move focus away from the input field
        emotionButton.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        UiUtils.setVisibilityWithReset(chatList, View.GONE);

        // The draft is written to AppConfig so that bindViews can restore it next time; a null
        // Editable stores an empty string.
        Editable text = inputView.getText();
        AppConfig.setInputMsg(text != null ? inputView.getText().toString() : "");
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Back presses and taps on the list or the message area come through here, so panels are
        // hidden and the bottom bar fades out over 100 ms first. The event-driven close in the
        // handler calls dismissAllowingStateLoss instead of this method.
        if (panelController != null) {
            panelController.hideAllPanels();
        }

        ViewAnimations.fadeOut(bottomLayout, 100, 0);

        super.dismiss();
    }

    /**
     * Takes effect only if set before the view is created, because it is read once in
     * onViewCreated.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
    }

    /**
     * Shared by the send button, the message area and, through the list's item click, the chat
     * list. Taps on the list or the message area close the dialog, and the send button sends the
     * field's text.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.ccgroomsdk__lv_chat || id == R.id.ccgroomsdk__layout_message) {
                dismiss();
            } else if (id == R.id.ccgroomsdk__btn_send_emotion) {
                sendMessage();
            }
        }
    };

    /**
     * Treats the IME send action or an Enter key as a send. With a key event it acts only on
     * ACTION_DOWN, while an IME action with no event acts at once. It returns true in both cases,
     * so the single-line field never handles Enter itself.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean send = actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

            if (send) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Clicking the send button routes the keyboard send through clickListener to
                    // sendMessage, so keyboard and button share one path.
                    sendEmotionButton.performClick();
                }
                return true;
            }

            return false;
        }
    };

    /**
     * The what codes for the handler below; every pending one is removed in onDestroyView.
     */
    private static final int HANDLER_SHOW_KEYBOARD = 1;
    private static final int HANDLER_DISMISS_FRAGMENT = 2;
    private static final int HANDLER_SHOW_LAYOUT_BOTTOM = 3;
    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment. Each case
     * touches views or the dialog, which is why pending messages are cleared before the views go.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_KEYBOARD:
                    inputView.requestFocus();
                    UiUtils.showSoftInput(CCGRoomSDKMgr.mContext, inputView);
                    break;

                case HANDLER_DISMISS_FRAGMENT:
                    dismissAllowingStateLoss();
                    break;

                case HANDLER_SHOW_LAYOUT_BOTTOM:
                    UiUtils.setVisibilityWithReset(bottomLayout, View.VISIBLE);
                    break;
            }
            return false;
        }
    });

    /**
     * Runs on the main thread; the dismissal is posted through the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatFlagEvent event) {
        // Events that arrive before the panel helper exists, or after it has been released, are
        // ignored.
        if (event == null || panelController == null) {
            return;
        }

        if (event.enabled) {
            pendingClose = true;
        }

        // For example, an enabled event sets pendingClose, and a following disabled event posts
        // the dismissal if panel 1, the emotion panel bound in setupPanel, is hidden. A disabled
        // event with no earlier enabled one does nothing.
        if (!event.enabled && !panelController.isPanelVisible(1) && pendingClose) {
            handler.sendEmptyMessage(HANDLER_DISMISS_FRAGMENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRefreshEvent event) {
        // Clears the draft whenever a ChatRefreshEvent arrives.
        inputView.setText("");
    }


    /**
     * Assigns every view field used elsewhere and wires the listeners. The saved draft is restored
     * before the emotion tabs are attached. Then the list and the panel are built, the bottom bar
     * is scheduled to appear after 500 ms, and the new-message hint is started over the chat list.
     */
    @SuppressLint("InflateParams")
    private void bindViews(View contentView) {
        Button unreadIndicator = (Button) contentView.findViewById(R.id.ccgroomsdk__btn_new_msg);
        emotionButton = (ImageView) contentView.findViewById(R.id.ccgroomsdk__btn_emotion);
        inputView = (ClipEditText) contentView.findViewById(R.id.ccgroomsdk__input_content);
        chatList = (ListView) contentView.findViewById(R.id.ccgroomsdk__lv_chat);

        chatPanel = (FrameLayout) contentView.findViewById(R.id.ccgroomsdk__layout_chat_panel);
        bottomLayout = contentView.findViewById(R.id.ccgroomsdk_layout_bottom);
        messageLayout = contentView.findViewById(R.id.ccgroomsdk__layout_message);

        // The emotion panel is inflated without a parent. setupPanel hands it to the panel helper
        // as panel 1, and its send button is found here.
        emotionPanel = LayoutInflater.from(CCGRoomSDKMgr.mContext).inflate(R.layout.ccgroomsdk__layout_room_emotion_panel, null);
        sendEmotionButton = (TextView) emotionPanel.findViewById(R.id.ccgroomsdk__btn_send_emotion);
        sendEmotionButton.setOnClickListener(clickListener);

        inputView.setText(AppConfig.getInputMsg());
        inputView.setSingleLine();
        inputView.setOnEditorActionListener(editorActionListener);
        EmotionTabsBinder.bind(getChildFragmentManager(), emotionPanel, inputView);

        setupChatList();
        setupPanel();

        handler.sendEmptyMessageDelayed(HANDLER_SHOW_LAYOUT_BOTTOM, 500);

        messageLayout.setOnClickListener(clickListener);

        newMessageHelper = new NewMessageHint(unreadIndicator, chatList);
        newMessageHelper.start();
    }

    private void setupChatList() {
        // Only portrait binds the shared adapter; in landscape the list gets no adapter, no
        // listener and no fade-in.
        if (DeviceInfo.isPortrait(getActivity())) {
            MessageAdapter messageAdapter = ChatMessageController.getInstance().adapter;
            // A missing adapter counts as zero rows. Selecting the row count, one past the last
            // index, aims the list at its newest message; for example, 20 rows select 20.
            int size = messageAdapter == null ? 0 : messageAdapter.getCount();
            chatList.setAdapter(messageAdapter);
            chatList.setSelection(size);
            chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the ListView itself, whose id matches the chat-list case in
                    // clickListener, so an item tap is handled like a tap on the list.
                    clickListener.onClick(parent);
                }
            });
            ViewAnimations.fadeIn(chatList, 100, 0);
        }
    }

    private void setupPanel() {
        ChatPanelHelper.PanelChangeListener panelChangeListener = new ChatPanelHelper.PanelChangeListener() {

            @Override
            public void onCustomEvent(int type) {
                // Type 1 is the emotion panel. The icon is chosen from the panel's visibility
                // before switchPanel runs: a visible panel gives the emotion icon and a hidden one
                // gives the keyboard icon.
                if (type == 1) {
                    int btnResId;
                    if (panelController.isPanelVisible(type)) {
                        btnResId = R.drawable.ccgroomsdk__selector_btn_room_msg_emotion;
                    } else {
                        btnResId = R.drawable.ccgroomsdk__selector_btn_room_msg_keyboard;
                    }
                    emotionButton.setImageResource(btnResId);
                    panelController.switchPanel(type, 2);
                } else if (type == -1) {
                    emotionButton.setImageResource(R.drawable.ccgroomsdk__selector_btn_room_msg_emotion);
                }
            }
        };

        // Panel 1 and the emotion button as its switch icon match the type checks above. The
        // result is kept in panelController for pause, dismiss, events and release.
        panelController = ChatPanelHelper.create(getActivity())
                .setMode(3)
                .bindPanel(1, emotionPanel)
                .setPanelChangeListener(panelChangeListener)
                .setContentView(messageLayout)
                .setPanelContainer(chatPanel)
                .bindInputEditText(inputView)
                .bindSwitchIcon(1, emotionButton)
                .setAdjustResize(false)
                .apply();
    }

    private void sendMessage() {
        // Sends whatever the field holds, including an empty string; the field is cleared by the
        // ChatRefreshEvent handler, not here.
        String content = inputView.getText().toString();
        ChatController.getInstance().sendChat(content);
    }
}
