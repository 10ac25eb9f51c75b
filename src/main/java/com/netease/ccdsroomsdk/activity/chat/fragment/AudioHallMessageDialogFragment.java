/*
 * Shows the chat input for an audio-hall room as a dialog, with a smiley panel managed by
 * ChatPanelController, optional voice recognition bound to the edit text, and a member entrance
 * inflated from a ViewStub. The caller passes a panel mode through show(). onViewCreated uses that
 * mode to pick the soft-input behaviour, and initState uses it to choose between the keyboard and
 * a panel. onCreateView restores the draft text from AppConfig, and onDismiss writes it back to
 * AppConfig and to the parent room's voice chat panel. EventBus events registered from onCreate to
 * onDestroy change the theme, clear the input or close the dialog. Sending, tapping outside the
 * input, hiding the keyboard, rotating to landscape and pausing can each close the dialog.
 */
package com.netease.ccdsroomsdk.activity.chat.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.audiohall.AudioHallBadgeHelper;
import com.netease.cc.activity.audiohall.AudioHallMemberModel;
import com.netease.cc.activity.channel.common.view.VoiceChatTipPopup;
import com.netease.cc.activity.noble.track.ClickTracker;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.base.SoftKeyboardStateEvent;
import com.netease.cc.common.ui.DialogFragmentHelper;
import com.netease.cc.common.ui.ViewVisibilityUtil;
import com.netease.cc.common.utils.DimenUtil;
import com.netease.cc.common.utils.SimpleTextWatcher;
import com.netease.cc.component.room.audiohall.member.AudioHallMemberService;
import com.netease.cc.fans.view.BadgeView;
import com.netease.cc.gameroom.chat.plugin.key.ChatPluginKeys;
import com.netease.cc.gameroom.chat.voice.panel.VoiceChatPanel;
import com.netease.cc.library.chat.ClipEditText;
import com.netease.cc.room.RoomContext;
import com.netease.cc.room.theme.RoomThemeListener;
import com.netease.cc.room.theme.RoomThemeUtil;
import com.netease.cc.room.theme.event.RoomThemeEvent;
import com.netease.cc.roomdata.roomtheme.theme.RoomTheme;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.services.facegame.FaceGameService;
import com.netease.cc.services.locator.ServiceLocator;
import com.netease.cc.statistics.params.TrackParams;
import com.netease.cc.util.SoftKeyboardUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.OnSingleClickListener;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.voice.SessionManager;
import com.netease.cc.utils.voice.VoiceInputConfig;
import com.netease.cc.utils.voice.VoiceRecognitionCallback;
import com.netease.cc.utils.voice.VoiceRecognizer;
import com.netease.ccdsroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccdsroomsdk.chat.panel.ChatMessageSender;
import com.netease.ccdsroomsdk.chat.panel.ChatPanelController;
import com.netease.ccdsroomsdk.chat.panel.ClearInputEvent;
import com.netease.loginapi.d16;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音厅聊天输入框弹窗
 */
public class AudioHallMessageDialogFragment extends BaseRxDialogFragment implements RoomThemeListener {

    private View topLayout;
    private FrameLayout bottomLayout;
    private ImageView badgeImage;
    private TextView badgeText;
    private RelativeLayout bunShoutLayout;
    private TextView bunShoutText;
    private ClipEditText inputEditText;
    private ImageView inputDeleteButton;
    private ImageView smileyButton;
    private TextView settingButton;
    private TextView roleDanmakuNameText;
    private ChatPanelController inputPanel;
    private View faceGameView;
    private View messageLayout;
    /**
     * 0 means keyboard editing and 1 means the smiley panel, which initPanel binds at index 1.
     * initState also switches to panels 2 and 5. show() sets it before the view exists, and
     * onViewClick changes it afterwards.
     */
    private int panelMode = 0;
    /**
     * Runs the delayed voice tip and the 200 ms delayed dismisses. onDestroyView removes all of
     * its pending callbacks so none of them runs after the view is gone.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View rootView;
    /**
     * Called once at the end of onViewCreated with the dialog, then cleared in onDestroyView.
     */
    private DialogInterface.OnShowListener showListener;
    /**
     * Set from the current theme's secondaryAnnTxtColor. It stays white until a non-null theme is
     * applied.
     */
    @ColorInt
    private int themeColor = Color.WHITE;
    /**
     * Holds the last value passed to applyTheme, even if null. applySmileyTint reads it to tint
     * the smiley button again after its background changes.
     */
    @Nullable
    private RoomTheme theme;

    //#region 语音识别
    private VoiceRecognizer voiceRecognizer;
    /**
     * Hidden by initVoiceRecognition when voice input is unsupported or disabled for the room.
     */
    private ImageView voiceChatIcon;
    private RelativeLayout chatInputLayout;
    /**
     * At most one popup is kept. dismissTipPopup closes it and sets this back to null.
     */
    private VoiceChatTipPopup tipPopup;
    private LinearLayout danmuRecommendLayout;
    //#endregion

    //#region 语音厅入口相关
    private ViewStub memberEntranceStub;
    /**
     * Set only when the member-entrance stub is inflated, so updateMemberEntrance checks it for
     * null.
     */
    private ImageView memberEntranceIcon;
    private TextView memberEntranceText;
    private View fansBadgeIcon;
    private BadgeView fansBadge;
    //#endregion

    //#region 初始化相关
    // 0：键盘编辑模式，其余为对应的面板
    private void initState() {
        // Mode 0 only refreshes the panel after layout. Modes 1, 2 and 5 first move focus to the
        // input container and then ask the controller for that panel. Any other value does
        // nothing.
        switch (panelMode) {
            case 0:
                requestPanelFocus();
                break;
            case 1:
                chatInputLayout.requestFocus();
                switchPanel(1);
                break;
            case 2:
                chatInputLayout.requestFocus();
                switchPanel(2);
                break;
            case 5:
                chatInputLayout.requestFocus();
                switchPanel(5);
                break;
            default:
                break;
        }
    }

    private void initViews() {
    }

    private void initChatExtras() {
    }

    /**
     * Stops any running voice recognition before clearing, then clears both this box and the room
     * panel's text. The same listener is handed to the voice chat panel in onStart.
     */
    private View.OnClickListener clearClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (voiceRecognizer != null) {
                voiceRecognizer.stop();
            }
            clearInput();
        }
    };

    /**
     * Without an activity this returns early and faceGameView stays null.
     */
    private void initFaceView() {
        if (getActivity() == null) {
            return;
        }
        // An UNSPECIFIED spec of 0 on both axes lets the view measure at the size it asks for.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        FaceGameService faceGameFactory = ServiceLocator.getService(FaceGameService.class);
        if (faceGameFactory != null) {
            faceGameView = faceGameFactory.createFaceGameSmileyView(getActivity(), this, inputEditText, sendClickListener, null, null);
        }
        // If the service is missing or returns null, an empty View is used so initPanel always has
        // a view to bind at index 1.
        if (faceGameView == null) {
            faceGameView = new View(getActivity());
        }
        faceGameView.measure(spec, spec);
    }

    private void initVoiceRecognition() {
        // In this case voiceRecognizer stays null, which is why clearClickListener and onDismiss
        // check it before use.
        if (!VoiceInputConfig.isSupported() || RoomContext.getInstance().isVoiceInputDisabled()) {
            voiceChatIcon.setVisibility(View.GONE);
            return;
        }
        // 获取房间中的语音识别面板
        CCGRoomFragment parentFragment = (CCGRoomFragment) getParentFragment();
        final VoiceChatPanel capturedPanel = parentFragment == null ? null
                : (VoiceChatPanel) parentFragment.getPlugin(ChatPluginKeys.VOICE_CHAT_PANEL);
        voiceRecognizer = new SessionManager();
        voiceRecognizer.setEnabled(true);
        // onStart switches to a transparent input background, shows the room panel and marks the
        // tip as seen. onStop restores the background and hides the panel.
        voiceRecognizer.bind(this, voiceChatIcon, inputEditText, new VoiceRecognitionCallback() {
            @Override
            public void onStart() {
                chatInputLayout.setBackgroundResource(R.drawable.bg_room_chat_input_voice_recognition_transparent);
                if (capturedPanel != null) {
                    capturedPanel.show(voiceChatIcon, voiceRecognizer, clearClickListener);
                }
                AppConfig.setVoiceChatTips(true);
            }

            @Override
            public void onStop() {
                chatInputLayout.setBackgroundResource(R.drawable.bg_20p_000000_rectangle);
                if (capturedPanel != null) {
                    capturedPanel.hide();
                }
            }
        });
        // The tip appears only while the seen flag is false. It is posted 1000 ms later, and
        // onDestroyView cancels it if the view goes first.
        if (!AppConfig.getVoiceChatTips()) {
            mainHandler.postDelayed(() -> showVoiceTips(), 1000L);
        }
    }

    /**
     * Any earlier popup is closed first, and the flag is set so the tip is not shown again.
     */
    private void showVoiceTips() {
        dismissTipPopup();
        tipPopup = new VoiceChatTipPopup(getContext());
        tipPopup.show(voiceChatIcon);
        AppConfig.setVoiceChatTips(true);
    }

    private void dismissTipPopup() {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    /**
     * Hides the tip, the room panel and the keyboard, then closes the dialog after 200 ms on the
     * main handler.
     */
    private void onKeyboardHidden() {
        dismissTipPopup();
        // 语音识别结束
        CCGRoomFragment parentFragment = (CCGRoomFragment) getParentFragment();
        if (parentFragment != null) {
            VoiceChatPanel capturedPanel = (VoiceChatPanel)
                    parentFragment.getPlugin(ChatPluginKeys.VOICE_CHAT_PANEL);
            if (capturedPanel != null) {
                capturedPanel.hide();
            }
        }
        SoftKeyboardUtil.hideSoftInput(inputEditText);
        mainHandler.postDelayed(this::dismiss, 200);
    }

    /**
     * getDialog() must already exist here. initPanel is called from onCreateView, after
     * onCreateDialog has run. faceGameView is bound as panel 1, and smileyButton is bound as its
     * toggle.
     */
    private void initPanel() {
        inputPanel = ChatPanelController.create(getActivity(), getDialog().getWindow())
                .setPanelCount(4)
                .bind(1, faceGameView)
                .bind(messageLayout)
                .bind(bottomLayout)
                .bind(inputEditText)
                .bind(1, smileyButton)
                .setEnabled(false)
                .build();
        // The controller reports view clicks here. onViewClick then updates panelMode and the
        // smiley icon.
        inputPanel.setOnViewClickListener(viewId -> onViewClick(viewId));
    }
    //#endregion

    //#region 面板模式
    private void onViewClick(int viewId) {
        // A tap on the edit text returns to keyboard mode. The smiley button toggles between 1 and
        // 0 and tracks only when opening: 0 to 1 reports, 1 to 0 does not. The setting button only
        // shows a toast and keeps the mode. Any other view resets the mode to 0.
        if (viewId == R.id.input_content) {
            panelMode = 0;
        } else if (viewId == R.id.btn_chat_smiley) {
            panelMode = (panelMode != 1) ? 1 : 0;
            if (panelMode == 1) {
                trackSmileyClick();
            }
        } else if (viewId == R.id.btn_chat_setting) {
            ToastUtil.show(AppContext.getContext(), "暂时不支持该功能", 0);
        } else {
            panelMode = 0;
        }
        updateSmileyButton();
    }

    /**
     * This does not change panelMode, so callers must set it first. initState passes the current
     * value.
     */
    private void switchPanel(int newPanelMode) {
        if (inputPanel != null) {
            inputPanel.showPanel(newPanelMode);
        }
        updateSmileyButton();
    }

    private void updateSmileyButton() {
        // While the smiley panel is open (mode 1) the button shows a keyboard icon, and otherwise
        // a face icon. The new background then needs the theme tint again.
        smileyButton.setBackgroundResource(panelMode == 1 ? R.drawable.selector_btn_keyboard_small : R.drawable.selector_btn_face);
        applySmileyTint();
    }
    //#endregion

    //#region 监听相关
    private void updateBunShoutVisibility() {
        // show() may call this before onCreateView, while bunShoutLayout is still null. For that
        // reason onCreateView calls it again at its end.
        if (RoomContext.getInstance().isAudioHallMode()) {
            ViewVisibilityUtil.setVisibility(bunShoutLayout, View.GONE);
        } else {
            ViewVisibilityUtil.setVisibility(bunShoutLayout, View.VISIBLE);
        }

    }

    private void showBunShout() {
        // The member page opens and the keyboard hides only when the service is available.
        AudioHallMemberService service = ServiceLocator.getService(AudioHallMemberService.class);
        if (service != null) {
            service.openMemberPage();
            SoftKeyboardUtil.hideSoftInput(inputEditText);
        }
    }

    private void trackSmileyClick() {
        ClickTracker.report("clk_new_1_18_2", "移动端直播间", "聊天栏", "点击", TrackParams.of("N22117", "280027"));
    }


    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Both the IME send action and an Enter key event send the message. Returning true
        // consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            sendMessage();
            return true;
        }
        return false;
    }

    private void sendMessage() {
        String text = inputEditText.getText().toString();
        // Only a successful send clears the text, hides the keyboard and closes the dialog. On
        // failure the text stays so it can be edited.
        if (ChatMessageSender.getInstance().send(text, "")) {
            inputEditText.setText("");
            SoftKeyboardUtil.hideSoftInput(inputEditText);
            dismiss();
        }
    }

    private void clearInput() {
        // A ClearInputEvent can arrive before the view exists, because registration happens in
        // onCreate, so the edit text may be null.
        if (inputEditText != null) {
            inputEditText.setText("");
        }
        CCGRoomFragment parentFragment = (CCGRoomFragment) getParentFragment();
        if (parentFragment != null) {
            VoiceChatPanel panel = (VoiceChatPanel) parentFragment.getPlugin(ChatPluginKeys.VOICE_CHAT_PANEL);
            if (panel != null) {
                panel.setInputText("");
            }
        }
    }
    //#endregion

    //#region 公开方法
    public static AudioHallMessageDialogFragment newInstance() {
        return new AudioHallMessageDialogFragment();
    }

    public void show(FragmentActivity activity, FragmentManager fragmentManager, int mode, DialogInterface.OnDismissListener dismissListener) {
        // The mode is stored before the fragment is added so that onViewCreated and initState read
        // it. If the fragment is already added, only the mode and listener change and initState
        // does not run again.
        panelMode = mode;
        setOnDismissListener(dismissListener);
        updateBunShoutVisibility();
        CLog.d("RoomMessageDialogFragment", "RoomMessageDialogFragment show", Boolean.FALSE);
        if (!isAdded()) {
            DialogFragmentHelper.show(activity, fragmentManager, this, AudioHallMessageDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss allows state loss, so the 200 ms delayed dismisses do not throw if state
        // was saved in the meantime.
        super.dismissAllowingStateLoss();
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }
    //#endregion

    //#region Fragment生命周期
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape closes the input dialog.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events can therefore arrive while no view exists, between onCreate and onCreateView and
        // after onDestroyView.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.RoomChatDialog);
    }

    @SuppressLint({"InflateParams", "WrongViewCast"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the layout's views are looked up below. inputEditText must
        // be found before initFaceView, which passes it on.
        rootView = inflater.inflate(R.layout.fragment_audio_hall_msg_dialog, null);
        messageLayout = rootView.findViewById(R.id.layout_room_message);
        topLayout = rootView.findViewById(R.id.layout_room_msg_dialog_top);
        badgeText = rootView.findViewById(R.id.tv_default_badge);
        badgeImage = rootView.findViewById(R.id.img_default_badge);
        RelativeLayout contentLayout = rootView.findViewById(R.id.fl_content);
        chatInputLayout = rootView.findViewById(R.id.layout_chat_input);
        inputEditText = rootView.findViewById(R.id.input_content);
        inputEditText.setSingleLine();
        inputDeleteButton = rootView.findViewById(R.id.iv_input_chat_delete);
        smileyButton = rootView.findViewById(R.id.btn_chat_smiley);
        settingButton = rootView.findViewById(R.id.btn_chat_setting);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        bunShoutText = rootView.findViewById(R.id.tv_bun_shout);
        bunShoutLayout = rootView.findViewById(R.id.layout_bun_shout);
        roleDanmakuNameText = rootView.findViewById(R.id.tv_role_danmuku_name);
        voiceChatIcon = rootView.findViewById(R.id.iv_voice_chat);
        danmuRecommendLayout = rootView.findViewById(R.id.layout_danmu_recommend);
        memberEntranceStub = rootView.findViewById(R.id.vs_audio_hall_member_entrance);


        // Order matters here. initFaceView needs inputEditText, initVoiceRecognition needs
        // voiceChatIcon and chatInputLayout, and initPanel further down binds faceGameView.
        initFaceView();
        initVoiceRecognition();
        initViews();
        inputDeleteButton.setOnClickListener(clearClickListener);

        // When the edit text hides the keyboard, onKeyboardHidden runs and closes the dialog.
        inputEditText.setOnHideSoftInputListener(() -> onKeyboardHidden());
        inputEditText.setOnEditorActionListener((tv, actionId, event) -> onEditorAction(tv, actionId, event));
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is visible only while the box has text.
                if (StringUtil.isNotEmpty(inputEditText.getText().toString())) {
                    inputDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    inputDeleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Tapping the content area outside the input hides the keyboard and then closes the dialog
        // after 200 ms.
        contentLayout.setOnClickListener(dismissClickListener);
        String inputMsg = AppConfig.getInputMsg();
        // Restores the saved draft with the caret at its end: for "hi" the selection is 2.
        inputEditText.setText(inputMsg);
        inputEditText.setSelection(inputMsg.length());
        initPanel();
        initChatExtras();
        EventBus.getDefault().post(new GameRoomEvent(136));

        applyTheme(RoomContext.getRoomTheme());
        if (d16.b(RoomContext.getInstance().getShoutInfo())) {
            bunShoutText.setVisibility(View.GONE);
        }
        updateBunShoutVisibility();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending tip and delayed-dismiss callback.
        mainHandler.removeCallbacksAndMessages(null);
        if (inputPanel != null) {
            // The controller is released and set to null, so refreshPanel and switchPanel skip it
            // afterwards.
            inputPanel.release();
            inputPanel = null;
        }
        showListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Recognition is stopped and deactivated before the text is read, so the draft saved below
        // is the final content.
        if (voiceRecognizer != null) {
            voiceRecognizer.stop();
            voiceRecognizer.setActive(false);
        }
        dismissTipPopup();
        // Saves the draft for the next onCreateView and mirrors it into the room's voice chat
        // panel. A null Editable is saved as an empty string.
        String content = inputEditText.getText() != null ? inputEditText.getText().toString() : "";
        AppConfig.setInputMsg(content);
        // 关闭弹窗时，将内容同步到房间输入栏
        CCGRoomFragment parentFragment = (CCGRoomFragment) getParentFragment();
        if (parentFragment != null) {
            VoiceChatPanel panel = (VoiceChatPanel) parentFragment.getPlugin(ChatPluginKeys.VOICE_CHAT_PANEL);
            if (panel != null) {
                panel.setInputText(content);
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * 清空输入框
     */
    @Subscribe
    public void onEvent(ClearInputEvent e) {
        // Subscribe with no thread mode delivers on the posting thread.
        clearInput();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always hides the keyboard, cancels the keyboard check and closes the
        // dialog.
        SoftKeyboardUtil.hideSoftInput(inputEditText);
        mainHandler.removeCallbacks(checkKeyboardRunnable);
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Mode 0 asks for the keyboard when the window shows. Other modes only resize, so their
        // panel appears instead of the keyboard. This is set before initState runs.
        if (panelMode == 0) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onViewCreated(view, savedInstanceState);
        initState();
        // The member entrance is set up here using rootView, after the initial panel state.
        initMemberEntrance(rootView);

        if (showListener != null) {
            // The show listener runs after the initial state and the member entrance are in place.
            showListener.onShow(getDialog());
        }
    }
    //#endregion

    private final View.OnClickListener sendClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The smiley panel's send button clears the text on success but keeps the dialog open,
            // unlike sendMessage.
            String text = inputEditText.getText().toString();
            if (ChatMessageSender.getInstance().send(text, "")) {
                inputEditText.setText("");
            }
        }
    };

    //#region 内部逻辑
    private final View.OnClickListener dismissClickListener = new View.OnClickListener() {
        private void dismissFragment() {
            dismiss();
        }

        @Override
        public void onClick(View view) {
            // The keyboard is hidden first, and the dialog closes 200 ms later on the main
            // handler.
            SoftKeyboardUtil.hideSoftInput(inputEditText);
            mainHandler.postDelayed(this::dismissFragment, 200);
        }
    };
    //#endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomThemeEvent event) {
        applyTheme(event.theme);
        updateSmileyButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // A GameRoomEvent of type 82 closes the dialog. Every other type is ignored here.
        if (event.type == 82) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardStateEvent event) {
        // Only keyboard mode closes on a hidden keyboard. While a panel mode is set, the keyboard
        // hiding is expected and the event is ignored.
        if (!event.isShow() && panelMode == 0) {
            dismissAllowingStateLoss();
        }
    }

    private void refreshPanel() {
        if (inputPanel != null) {
            inputPanel.refresh();
        }
    }

    private void requestPanelFocus() {
        if (inputPanel != null && inputEditText != null) {
            // The refresh is posted to the edit text's queue, so it runs on a later main-loop pass
            // after the current layout work.
            inputEditText.post(() -> refreshPanel());
        }
    }

    @Override
    public void applyTheme(@Nullable RoomTheme theme) {
        // The theme is stored even when null, so applySmileyTint then skips tinting. The views
        // keep their earlier colors.
        this.theme = theme;
        if (theme == null) {
            return;
        }
        // One color tints all icons and text. Backgrounds use the page color for the top area and
        // the divider-block color for the input, setting and shout views.
        themeColor = theme.bottom.secondaryAnnTxtColor;
        RoomThemeUtil.applyBackgroundColor(topLayout, theme.common.pageBgColor);
        RoomThemeUtil.applyBackgroundColor(settingButton, theme.bottom.dividerBlockColor);
        RoomThemeUtil.applyBackgroundColor(bunShoutText, theme.bottom.dividerBlockColor);
        RoomThemeUtil.applyBackgroundColor(chatInputLayout, theme.bottom.dividerBlockColor);
        RoomThemeUtil.applyImageColor(badgeImage, themeColor);
        RoomThemeUtil.applyImageColor(smileyButton, themeColor);
        RoomThemeUtil.applyContentColor(voiceChatIcon, themeColor);
        RoomThemeUtil.applyContentColor(inputDeleteButton, themeColor);
        RoomThemeUtil.applyContentColor(settingButton, themeColor);
        RoomThemeUtil.applyContentColor(bunShoutText, themeColor);
        RoomThemeUtil.applyContentColor(badgeText, themeColor);
        RoomThemeUtil.applyContentColor(inputEditText, themeColor);
    }

    /**
     * Reapplied after updateSmileyButton swaps the background drawable. It does nothing until a
     * theme is set.
     */
    private void applySmileyTint() {
        if (theme != null) {
            RoomThemeUtil.applyImageColor(smileyButton, theme.bottom.secondaryAnnTxtColor);
        }
    }

    /**
     * 弹窗贴在屏幕底部且没有展开的面板时关闭弹窗
     */
    private final Runnable checkKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Closes when the root's visible bottom equals the screen height and the bottom panel
            // container is empty. With a 2340 screen and rect.bottom at 2340 the difference is 0
            // and it dismisses. With the keyboard raising the bottom to 1500, it stays.
            Rect rect = new Rect();
            if (rootView == null) {
                return;
            }
            rootView.getGlobalVisibleRect(rect);
            int screenHeight = DimenUtil.getScreenHeight();
            if (getDialog() != null && getDialog().isShowing() && screenHeight - rect.bottom == 0 && bottomLayout.getChildCount() == 0) {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * The entrance appears only in audio-hall mode with the service present and enabling it, and
     * the fans badge views are then hidden. A ViewStub can be inflated only once, and
     * onViewCreated calls this once per view.
     */
    private void initMemberEntrance(View view) {
        fansBadgeIcon = view.findViewById(R.id.iv_default_fans_badge);
        fansBadge = (BadgeView) view.findViewById(R.id.fans_badgeview);
        AudioHallMemberService service = ServiceLocator.getService(AudioHallMemberService.class);
        if (service != null && service.isMemberEntranceEnabled() && RoomContext.getInstance().isAudioHallMode()) {
            ViewVisibilityUtil.setVisibility(fansBadgeIcon, View.GONE);
            ViewVisibilityUtil.setVisibility(fansBadge, View.GONE);
            if (memberEntranceStub != null) {
                ViewGroup entranceLayout = (ViewGroup) memberEntranceStub.inflate();
                memberEntranceIcon = (ImageView) entranceLayout.findViewById(R.id.iv_audio_hall_member_entrance);
                memberEntranceText = (TextView) entranceLayout.findViewById(R.id.tv_audio_hall_member_entrance);
                entranceLayout.setOnClickListener(v -> onMemberEntranceClick(v));
                // Registers a member-info observer with this fragment as owner. Each update goes
                // to updateMemberEntrance.
                service.observeMemberInfo(this, model -> updateMemberEntrance(model));
            }
        }
    }

    private void onMemberEntranceClick(View v) {
        showBunShout();
    }

    private void updateMemberEntrance(AudioHallMemberModel badge) {
        // A null model leaves the views as they are. Level 3 with rank 1 shows the member badge
        // and hides the text, while level 3 with rank 0 shows the not-member icon and text.
        if (badge != null) {
            if (badge.getLevel() > 0 && badge.rank > 0) {
                if (memberEntranceIcon != null) {
                    memberEntranceIcon.setImageDrawable(AudioHallBadgeHelper.getMemberBadgeDrawable(badge.getLevel(), badge.rank));
                }
                ViewVisibilityUtil.setVisibility(memberEntranceText, View.GONE);
            } else {
                if (memberEntranceIcon != null) {
                    memberEntranceIcon.setImageResource(R.drawable.ccgroomsdk__icon_audio_hall_not_member);
                }
                ViewVisibilityUtil.setVisibility(memberEntranceText, View.VISIBLE);
            }
        }
    }
}
