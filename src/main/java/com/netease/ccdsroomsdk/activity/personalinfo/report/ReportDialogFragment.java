/*
 * Builds a bottom-sheet dialog where the user picks a report reason from a three-column grid,
 * writes a description of up to 200 characters, and sends a report about a video, a user or a chat
 * message, chosen by the model's reportType. Submission first validates the reason and the text
 * and shows a blocking loading dialog. It then sends at once, or first uploads an audio file and
 * then up to five files one after another, joining the returned URLs into a single request. The
 * outcome arrives through EventBus: a successful SID40Event with cid 10 or a TCPTimeoutEvent with
 * sid 40 and cid 10. The same bus delivers a RequestResultEvent 402 payload, whose audio and video
 * entries fill the fields that the type 0 submit path reads. The bus is registered at the end of
 * onViewCreated and unregistered in onDestroy, and handler callbacks are cleared there so late
 * results do nothing.
 */
package com.netease.ccdsroomsdk.activity.personalinfo.report;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.browser.util.BrowserLauncher;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.tcp.event.SID40Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.CommonDialog;
import com.netease.cc.common.ui.CommonDialog.DialogBuilder;
import com.netease.cc.common.ui.LoadingDialog;
import com.netease.cc.common.utils.DimenUtil;
import com.netease.cc.common.utils.SimpleTextWatcher;
import com.netease.cc.constants.Constants;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.room.RoomContext;
import com.netease.cc.roomdata.micqueue.SpeakerModel;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.user.model.ReportModel;
import com.netease.cc.util.AvatarLoader;
import com.netease.cc.util.SoftInputHelper;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.util.upload.FileUploader;
import com.netease.cc.util.upload.UploadTask;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.AppVersionUtil;
import com.netease.cc.utils.GravityConfig;
import com.netease.cc.utils.RoomHostManager;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.cc.utils.wrapper.ViewWrapper;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;
import com.netease.ccdsroomsdk.activity.channel.personalinfo.model.UserCardInfoModel;
import com.netease.ccdsroomsdk.activity.controller.VideoReportController;
import com.netease.ccdsroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccdsroomsdk.activity.host.RoomHost;
import com.netease.ccdsroomsdk.activity.personalinfo.report.view.CustomRecyclerView;
import com.netease.ccdsroomsdk.activity.personalinfo.report.view.ReportReasonItemDecoration;
import com.netease.ccdsroomsdk.protocol.ReportRequester;
import com.netease.loginapi.RequestResultEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every view wired in bindListeners and routes by view id in
 * onClick.
 */
public class ReportDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "ReportDialogFragment";

    /**
     * Bundle key under which newInstance stores the ReportModel and readArguments reads it back.
     */
    private static final String KEY_REPORT = "report_data";
    private final GravityConfig gravityParams = new GravityConfig().setGravity(Gravity.BOTTOM);
    /**
     * ButterKnife fills these view fields in onViewCreated, so they are null before that call and
     * stale after unbind in onDestroy.
     */
    @BindView
    ScrollView reportActivityScroll;
    @BindView
    CustomRecyclerView reasonList;
    @BindView
    EditText reportDescription;
    @BindView
    TextView reportSend;
    @BindView
    TextView reportTo12318;
    @BindView
    RelativeLayout reportActivityRelative;
    @BindView
    LinearLayout activityFrame;
    @BindView
    ImageView btnClose;
    @BindView
    TextView reportDescriptionLength;
    @BindView
    FrameLayout reportContent;
    @BindView
    LinearLayout activityReportRoot;
    @BindView
    FrameLayout layoutReportLoading;
    @BindView
    CCSVGAImageView ivReportLoading;
    @BindView
    View layoutTopView;
    /**
     * Read in onCreateDialog; later methods dereference it with no null check, so the fragment
     * needs its arguments from newInstance.
     */
    private ReportModel reportModel;

    /**
     * Blocks double submits: set true when submitReport starts and reset by a failed validation, a
     * failed result or closeDialog.
     */
    private Boolean isSubmitting = false;

    private Unbinder butterKnifeUnbinder;
    /**
     * Only assigned when reportType is 1 and the user card view is inflated; the SID6166 handler
     * writes the fetched cute id into it.
     */
    private TextView reportedUserCcIdText;
    // 视频上传的链接
    private final List<String> videoUrls = new ArrayList<>();
    /**
     * The "audio" value from the parsed result; optString gives "" when it is absent, which
     * submitReport treats as no audio.
     */
    private String audioUrl;
    /**
     * Set by the audio upload callback and passed as the audio argument of the final sendReport;
     * stays null when no audio step ran.
     */
    private String uploadedAudioUrl;
    /**
     * Collects returned URLs in upload order; uploadImages clears it before each new batch.
     */
    private final List<String> uploadedImageUrls = new ArrayList<>();
    // 上传任务队列
    private final Queue<String> pendingImageQueue = new LinkedList<>();
    /**
     * The one in-flight upload; cancelled before a new upload starts and again in onDestroy.
     */
    private UploadTask activeUploadTask;
    /**
     * Created on first use by showLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog;
    private SoftInputHelper softInputHelper;
    private SoftInputHelper.Listener softInputListener;
    private ReportReasonAdapter reasonAdapter;
    /**
     * Runs the main-thread parse and the delayed close; set to null in onDestroy, so later posts
     * are skipped.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean mIsWindowLayoutsApplied = false;
    /**
     * Stays null unless reportType 0 passes both checks in loadVideoInfo; an empty array from
     * getVideoInfo also fails the length check in parseUploadResult.
     */
    private int[] videoLoc;

    /**
     * Callers use newInstance, so the model always arrives through the arguments Bundle.
     */
    public ReportDialogFragment() {
    }

    /**
     * Serializes the model into the arguments so readArguments can restore it when the dialog is
     * created.
     */
    public static ReportDialogFragment newInstance(ReportModel reportModel){
        Bundle args = new Bundle();
        args.putSerializable(KEY_REPORT,reportModel);
        ReportDialogFragment it = new ReportDialogFragment();
        it.setArguments(args);
        return it;
    }

    /**
     * Leaves reportModel untouched when there are no arguments.
     */
    private void readArguments(){
        Bundle args = getArguments();
        if (args != null){
            reportModel = (ReportModel) args.getSerializable(KEY_REPORT);
        }
    }

    /**
     * Type 0 loads video info, type 1 shows the reported user header, and type 2 calls
     * initChatMessageReport; any other type adds nothing.
     */
    private void initReportContent(){
        switch (reportModel.reportType){
            case 0:
                loadVideoInfo();
                break;
            case 1:
                addReportedUserView();
                break;
            case 2:
                initChatMessageReport();
                break;
            default:
                break;
        }
    }

    /**
     * Needs both the room controller's flag and the online config switch, whose default is true;
     * only then is videoLoc fetched.
     */
    private void loadVideoInfo() {
        boolean enable = false;
        if (canGetVideoInfo()) {
            enable = OnlineAppConfig.getBooleanValue("enable_report_get_video_info_new", true);
            if (enable) {
                videoLoc = getVideoInfo(Constants.VIDEO_INFO_KEY);
            }
        }
    }

    /**
     * Inflated with a null root, so the layout's own root params are not applied and explicit
     * MATCH_PARENT/WRAP_CONTENT params are given when adding. The CCID text is set right away,
     * possibly with 0; when the CCID is 0 or less, a user card request by UID follows, and its
     * reply overwrites the text.
     */
    private void addReportedUserView() {
        View reportUser = LayoutInflater.from(getActivity()).inflate(R.layout.layout_report_user, null);
        CircleImageView reportedUserAvatar = reportUser.findViewById(R.id.reported_user_avatar);
        TextView reportedUserNick = reportUser.findViewById(R.id.reported_user_name);
        reportedUserCcIdText = reportUser.findViewById(R.id.reported_user_cc_id);

        if (StringUtil.isNotEmpty(reportModel.reportedUserPurl)) {
            AvatarLoader.loadAvatar(AppContext.getApplication(), reportedUserAvatar, reportModel.reportedUserPurl, reportModel.reportedUserPtype);
        }
        if (StringUtil.isNotEmpty(reportModel.reportedUserName)) {
            reportedUserNick.setText(reportModel.reportedUserName);
        }
        reportedUserCcIdText.setText(DimenUtil.getString(R.string.text_anchor_cuteid, reportModel.reportedUserCCID));

        if (reportModel.reportedUserCCID <= 0) {
            requestUserCardInfo(reportModel.reportedUserUID);
        }

        LinearLayout.LayoutParams reportUserParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportContent.addView(reportUser, reportUserParams);
    }

    /**
     * Returns false when there is no current room host, room fragment or VideoReportController.
     */
    private boolean canGetVideoInfo() {
        VideoReportController roomFeature = getRoomFeature();
        if (roomFeature != null) {
            return roomFeature.isVideoInfoEnabled();
        }
        return false;
    }

    /**
     * Called from a runnable posted 1500 ms after success, when the state may already be saved,
     * hence the state-loss-tolerant dismiss.
     */
    private void closeDialog(){
        isSubmitting = false;
        dismissAllowingStateLoss();
    }

    /**
     * Checks run in order: already submitting, then no reason selected, then blank description;
     * each failed check shows a toast and clears the flag so the user can retry.
     */
    private void submitReport(){
        if (isSubmitting) return;
        isSubmitting = true;
        if (reasonAdapter.getSelectedReason() == null){
            ToastUtil2.show(AppContext.getApplication(),R.string.text_choose_report_reason,Toast.LENGTH_SHORT);
            isSubmitting = false;
            return;
        }

        // Trimming only rejects whitespace-only text; the untrimmed text is what gets sent.
        if ("".equals(reportDescription.getText().toString().trim())) {
            ToastUtil2.show(AppContext.getApplication(),R.string.text_choose_report_detail,Toast.LENGTH_SHORT);
            isSubmitting = false;
            return;
        }
        showLoadingDialog();
        // Types 1 and 2 differ only in the seventh argument, the chat message. For type 0: no
        // audio and no videos sends at once; videos but no audio uploads the files; any audio
        // uploads audio first, and uploadAudio then chains to the files.
        switch (reportModel.reportType){
            case 1:
                ReportRequester.getInstance(AppContext.getApplication()).sendReport(reportModel.reportedUserCCID, reportModel.reportSource,
                        reasonAdapter.getSelectedReason(), reportDescription.getText().toString(),
                        "", "", "", reportModel.contentType);
                break;
            case 2:
                ReportRequester.getInstance(AppContext.getApplication()).sendReport(reportModel.reportedUserCCID, reportModel.reportSource,
                        reasonAdapter.getSelectedReason(), reportDescription.getText().toString(),
                        "", "", reportModel.reportedChatMsg, reportModel.contentType);
                break;
            case 0:
                if (StringUtil.isEmpty(audioUrl) && videoUrls.size() == 0) {
                    ReportRequester.getInstance(AppContext.getApplication()).sendReport(reportModel.reportedUserCCID, reportModel.reportSource,
                            reasonAdapter.getSelectedReason(), reportDescription.getText().toString(),
                            "", "", "", reportModel.contentType);
                } else if (StringUtil.isEmpty(audioUrl)) {
                    uploadImages();
                } else {
                    uploadAudio();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a half-height in-app browser page with a white background and no title bar.
     */
    private void openReportTo12318() {
        WebBrowserBundle webConfig = new WebBrowserBundle();
        webConfig.setLink("https://jbts.mct.gov.cn").setIntentPath(IntentPath.REDIRECT_APP).setHalfSize(true).setBackgroundColor("ffffff").setShowTitle(false);
        BrowserLauncher.open(getActivity(), webConfig, false, "report_to_12318");

    }

    /**
     * Uses getDialog().getWindow(), so it must run after the dialog exists, as in onViewCreated.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        btnClose.setOnClickListener(this);
        reportTo12318.setOnClickListener(this);
        reportSend.setOnClickListener(this);
        activityReportRoot.setOnClickListener(this);
        activityFrame.setOnClickListener(this);
        reportActivityRelative.setOnClickListener(this);
        // Dragging the scroll view clears the description's focus, which makes the focus listener
        // hide the keyboard; returning false still lets the scroll happen.
        reportActivityScroll.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                clearDescriptionFocus();
            }
            return false;
        });
        // Shows the live count against the 200 limit, e.g. "37/200" after 37 characters.
        reportDescription.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (reportDescriptionLength != null && reportDescription != null) {
                    reportDescriptionLength.setText(String.format(Locale.getDefault(), "%d/200", s.length()));
                }
            }
        });
        // Losing focus hides the keyboard for this field's window token.
        reportDescription.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
                }
            }
        });
        // Stops the ScrollView from taking the gesture so the EditText can scroll its own text;
        // returning false keeps normal touch handling.
        reportDescription.setOnTouchListener((v, event) -> {
            reportActivityScroll.requestDisallowInterceptTouchEvent(true);
            return false;
        });
        // Both the helper and the listener are created once, on the dialog's decor view, and
        // reused.
        if (softInputHelper == null) {
            softInputHelper = new SoftInputHelper(getDialog().getWindow().getDecorView());
        }

        if (softInputListener == null) {
            softInputListener = new SoftInputHelper.Listener() {
                @Override
                public void onSoftInputShown(int softInputHeight) {
                    // Saves the caret, moves it to min(length, 50), then restores it on the next
                    // frame; e.g. 120 characters with the caret at 110 goes 110 → 50 → 110.
                    final int position = reportDescription.getSelectionStart();
                    reportDescription.setSelection(Math.min(reportDescription.getText().length(), 50));
                    reportDescription.post(() -> restoreSelection(position));
                }

                @Override
                public void onSoftInputHidden() {

                }

                private void restoreSelection(int position) {
                    reportDescription.setSelection(position);
                }
            };
        }

        // Paired with removeListener in onDestroy.
        softInputHelper.addListener(softInputListener);
    }

    /**
     * Cannot be cancelled by back or an outside touch, so it stays until onReportResult dismisses
     * it.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelableOnBack(false);
            loadingDialog.setCancelableOnTouchOutside(false);
            loadingDialog.setMessage("");
        }
        loadingDialog.show();
    }

    /**
     * Resets both the queue and the results, then queues at most five entries; e.g. seven video
     * URLs queue only the first five. Nothing happens with an empty list.
     */
    private void uploadImages() {
        if (videoUrls.size() > 0) {
            uploadedImageUrls.clear();
            pendingImageQueue.clear();
            pendingImageQueue.addAll(
                    videoUrls.subList(0, Math.min(videoUrls.size(), 5))
            );
            uploadNextImage();
        }
    }

    /**
     * Recursion drives the batch: empty entries are skipped, each success uploads the next entry,
     * and any failure ends the report through onReportResult(false) and leaves the rest of the
     * queue. With an empty queue, the URLs are joined and sent with uploadedAudioUrl, e.g. "u1,u2"
     * with audio null when no audio step ran.
     */
    private void uploadNextImage() {
        if (pendingImageQueue.size() > 0) {
            String currentImage = pendingImageQueue.poll();
            if (StringUtil.isEmpty(currentImage)) {
                uploadNextImage();
                return;
            }
            cancelUpload();
            activeUploadTask = FileUploader.upload(
                    currentImage,
                    "mlive_report",
                    new FileUploader.Callback() {
                        @Override
                        public void onUploadFailed(int errorCode) {
                            onReportResult(false);
                        }

                        @Override
                        public void onUploadSuccess(String url) {
                            if (StringUtil.isNotEmpty(url)) {
                                uploadedImageUrls.add(url);
                            }
                            uploadNextImage();
                        }
                    }
            );
        } else {
            StringBuilder uploadedImagesBuilder = new StringBuilder();
            for (int i = 0; i < uploadedImageUrls.size(); i++) {
                String imageUrl = uploadedImageUrls.get(i);
                if (StringUtil.isNotEmpty(imageUrl)) {
                    // Comma only before the second and later entries; every stored URL is
                    // non-empty, since only non-empty ones are added.
                    if (i > 0) {
                        uploadedImagesBuilder.append(',');
                    }
                    uploadedImagesBuilder.append(imageUrl);
                }
            }
            ReportRequester.getInstance(AppContext.getApplication()).sendReport(reportModel.reportedUserCCID, reportModel.reportSource,
                    reasonAdapter.getSelectedReason(), reportDescription.getText().toString(),
                    uploadedImagesBuilder.toString(), uploadedAudioUrl, "", reportModel.contentType);
        }
    }

    /**
     * A success that returns an empty URL counts as a failure. Otherwise the file uploads follow
     * when videos exist, or the report is sent with the audio URL alone.
     */
    private void uploadAudio() {
        cancelUpload();
        activeUploadTask = FileUploader.upload(audioUrl, "mlive_report", new FileUploader.Callback() {
            @Override
            public void onUploadFailed(int errorCode) {
                onReportResult(false);
            }

            @Override
            public void onUploadSuccess(String url) {
                uploadedAudioUrl = url;
                if (StringUtil.isEmpty(uploadedAudioUrl)) {
                    onReportResult(false);
                } else {
                    if (videoUrls.size() > 0) {
                        uploadImages();
                    } else {
                        ReportRequester.getInstance(AppContext.getApplication()).sendReport(reportModel.reportedUserCCID, reportModel.reportSource,
                                        reasonAdapter.getSelectedReason(), reportDescription.getText().toString(), "",
                                        uploadedAudioUrl, "", reportModel.contentType);
                    }

                }
            }
        });
    }

    /**
     * Close and the outer frame dismiss the dialog; taps on the root or the relative layout only
     * clear the description focus.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.activity_frame) {
            this.dismiss();
        } else if (id == R.id.report_send) {
            submitReport();
        } else if (id == R.id.report_to_12318) {
            openReportTo12318();
        } else if (id == R.id.report_activity_relative || id == R.id.activity_report_root) {
            clearDescriptionFocus();
        }
    }

    /**
     * Arguments are read here because reportModel is needed to pick the landscape style. Landscape
     * gives a full-screen, bottom-aligned dialog, with a different style when reported from the
     * user page; otherwise the dialog has no dim and takes its gravity from AppVersionUtil.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();

        if (AppVersionUtil.isLandscape(getActivity().getRequestedOrientation())) {
            int defaultAnimStyle = CommonDialog.DEFAULT_STYLE;
            if (reportModel.bReportFromUserPage) {
                defaultAnimStyle = R.style.ActLandscapeNotFullDialog;
            }
            Dialog dialog = new DialogBuilder()
                    .setActivity(getActivity())
                    .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
                    .setStyle(defaultAnimStyle)
                    .setGravity(Gravity.BOTTOM)
                    .build();
            if (mIsWindowLayoutsApplied) {
                setFullWidthWindow(dialog);
            }
            return dialog;
        }
        return new DialogBuilder()
                .setActivity(getActivity())
                .setDimAmount(0)
                .setGravity(AppVersionUtil.getDialogGravity(getActivity()))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return ViewWrapper.wrap(getActivity(), inflater.inflate(R.layout.cc_activity_report, container));
    }

    /**
     * Teardown order: loading dialog, upload, soft input listener, EventBus, pending handler
     * callbacks (so a queued close or parse cannot run), then the view unbind. The
     * IllegalStateException that ButterKnife throws on a second unbind is ignored.
     */
    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        cancelUpload();
        if (softInputHelper != null) {
            softInputHelper.removeListener(softInputListener);
            softInputListener = null;
            softInputHelper = null;
        }
        EventBusRegisterUtil.unregister(this);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        try {
            butterKnifeUnbinder.unbind();
        } catch (IllegalStateException ignored) {
        }
        super.onDestroy();
    }

    /**
     * Only a successful event with cid 10 ends the report here; failure comes through the timeout
     * handler or the upload callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40Event event) {
        if (event.isSuccessful()) {
            if (event.cid == 10) {
                onReportResult(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Cuts anything over 200 characters to the first 200 and puts the caret at the end; e.g.
     * pasting 230 characters leaves 200. The setText re-runs this check with 200 characters, which
     * passes.
     */
    @OnTextChanged
    public void onTextChange(CharSequence text) {
        String source = text.toString();
        if (source.length() > 200) {
            String subString = source.substring(0, 200);
            reportDescription.setText(subString);
            reportDescription.setSelection(subString.length());
            ToastUtil2.show(AppContext.getApplication(), R.string.text_report_description_too_long, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Views are bound before any other step uses them, and the bus is registered only after the
     * listeners and content are ready.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        butterKnifeUnbinder = ButterKnife.bind(this, view);

        reasonAdapter = new ReportReasonAdapter();
        reasonAdapter.setSelectable(true);
        // Three columns; the adapter's span size lets an item fill one to three of them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return reasonAdapter.getSpanSize(position);
            }
        });
        reasonList.setLayoutManager(gridLayoutManager);
        reasonList.setAdapter(reasonAdapter);
        reasonList.addItemDecoration(new ReportReasonItemDecoration());
        // Lifting a finger in the reason grid clears the description focus, which hides the
        // keyboard.
        reasonList.setOnActionUpEventListener(new CustomRecyclerView.OnActionUpEventListener() {
            @Override
            public void onActionUp() {
                clearDescriptionFocus();
            }
        });

        bindListeners();
        initReportContent();
        EventBusRegisterUtil.register(this);

        // In immersive mode the top view is shifted under the status bar and the status bar text
        // turns dark.
        if (AppVersionUtil.isImmersiveEnabled(getActivity())){
            StatusBarUtil.adjustTopView(layoutTopView, getContext(), false, false);
            StatusBarUtil.setStatusBarTextDark(this,true);
        }
    }

    /**
     * Returns an empty array when no controller is found.
     */
    private int[] getVideoInfo(String sKey){
        int[] info = new int[0];
        VideoReportController  roomFeature = getRoomFeature();
        if (roomFeature != null) {
            info = roomFeature.getVideoInfo(sKey);
        }
        return info;
    }

    /**
     * The field keeps pointing at the cancelled task until the next upload replaces it.
     */
    private void cancelUpload() {
        if (activeUploadTask != null) {
            activeUploadTask.cancel();
        }
    }

    private void clearDescriptionFocus() {
        if (reportDescription != null) {
            reportDescription.clearFocus();
        }
    }

    /**
     * Looks up the controller through current host, room fragment, then lookup by class name;
     * returns null if any step is missing.
     */
    private VideoReportController getRoomFeature() {
        VideoReportController cr2Service = null;

        RoomHost roomHost = RoomHostManager.getInstance().getCurrentHost();
        if (roomHost != null) {
            CCGRoomFragment roomFragment = roomHost.getRoomFragment();
            if (roomFragment != null) {
                cr2Service = (VideoReportController) roomFragment.findController(VideoReportController.class.getName());
            }
        }

        return cr2Service;
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * RequestResultEvent arrives on a background thread; posting moves the parse and the view
     * update to the main thread.
     */
    private void postResultToMain(final Object data) {
        if (mainHandler != null) {
            mainHandler.post(() -> parseUploadResult(data));
        }
    }

    /**
     * A timeout on the same sid/cid pair as the success event counts as a failed report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 40 && event.cid == 10) {
            onReportResult(false);
        }
    }

    // 举报成功，dismiss loading dialog并且toast提示，失败提示
    private void onReportResult(boolean successful) {
        // After success, isSubmitting stays true, so send taps are ignored during the 1500 ms wait
        // before closeDialog; after failure it is reset so the user can resend.
        dismissLoadingDialog();

        if (successful) {
            ToastUtil2.show(AppContext.getApplication(), R.string.report_successful_tips, Toast.LENGTH_SHORT);
            // 延迟1500ms dismiss
            if (mainHandler != null) {
                mainHandler.postDelayed(() -> closeDialog(), 1500);
            }
        } else {
            isSubmitting = false;
            ToastUtil2.show(AppContext.getApplication(), R.string.tip_circle_post_sensitive_word_net_error, Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateChangeEvent event) {
        // Logging out closes the dialog.
        if (!(event.isLogin)) {
            dismiss();
        }
    }

    // 请求码402的返回数据转到主线程解析
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RequestResultEvent event) {
        // Only request code 402 is handled; the payload is read on the main thread.
        if (event.requestCode == 402) {
            postResultToMain(event.data);
        }
    }

    //处理获取用户信息的应答
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6166Event event) {
        // Only cid 6 is handled; missing data is ignored and parse errors are logged, leaving the
        // shown CCID unchanged.
        if (event.cid == 6) {
            JSONObject obj = event.optData();
            if (obj == null) {
                return;
            }
            try {
                UserCardInfoModel info = JsonModel.parseObject(obj, UserCardInfoModel.class);
                if (info != null) {
                    reportedUserCcIdText.setText(
                            DimenUtil.getString(R.string.text_anchor_cuteid, info.cuteid));
                }
            } catch (Exception e) {
                CLog.w(TAG, "parse user card data error : " + e);
            }
        }
    }

    /**
     * Shows either the loading animation layout or the scrollable form, never both, and starts or
     * stops the SVGA playback to match.
     */
    private void showLoadingState(Boolean loading) {
        if (loading) {
            layoutReportLoading.setVisibility(View.VISIBLE);
            reportActivityScroll.setVisibility(View.GONE);
            ivReportLoading.setSvgaUrl("http://files.example/file/6233ef0064eea67724fd92dcSKl4CvTE04");
            ivReportLoading.startPlay();
        } else {
            ivReportLoading.stopPlay();
            layoutReportLoading.setVisibility(View.GONE);
            reportActivityScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends nothing when no current speaker exists; otherwise passes the UID, the speaker's ccId
     * as an int, "game", and the sub-channel and channel ids. The reply arrives as SID6166Event
     * cid 6.
     */
    private void requestUserCardInfo(int uid) {
        SpeakerModel micInfo = RoomContext.getInstance().getMicQueue().getCurrentSpeaker();
        if (micInfo != null) {
            int channelId = RoomContext.getInstance().getChannelId();
            int subSid = RoomContext.getInstance().getSubChannelId();

            ReportRequester.getInstance(AppContext.getApplication())
                    .requestUserCard(uid,
                            StringUtil.toInt(micInfo.ccId),
                            "game",
                            subSid,
                            channelId
                    );
        }
    }

    /**
     * Data that is not a JSONObject only hides the loading state. audioUrl is replaced each time.
     * Videos are taken only when videoLoc is, e.g., {0, 3}; {-1, 3} or a length-0 array keeps the
     * old list. Empty entries are skipped.
     */
    private void parseUploadResult(Object data) {
        if (data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;

            audioUrl = result.optString("audio");

            if (videoLoc != null && videoLoc.length == 2 &&
                    videoLoc[0] >= 0 && videoLoc[1] >= 0) {
                videoUrls.clear();
                JSONArray video = result.optJSONArray("video");
                if (video != null && video.length() > 0) {
                    int length = video.length();
                    for (int i = 0; i < length; i++) {
                        String videoUrl = video.optString(i);
                        if (StringUtil.isNotEmpty(videoUrl)) {
                            videoUrls.add(videoUrl);
                        }
                    }
                }
            }

        }
        // Runs on every path, so the form is shown again whether or not parsing found anything.
        showLoadingState(false);
    }

    /**
     * Stretches the dialog window to fill the screen; any exception is logged instead of thrown.
     */
    private void setFullWidthWindow(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            CLog.e(TAG, e.toString());
        }
    }

    private void initChatMessageReport() {
    }

}
