/*
 * Hosts ID card scanning on top of the IDCardActivity base class. onCreate puts two scanner
 * options into the launch intent, and createOverlayView stacks a guide overlay and a title bar
 * over the preview. onCardDetected turns a detection into a result bundle: it vibrates, pauses the
 * scanner, JPEG-encodes the cropped and rectified images, adds the optional face image and the
 * scan result, then passes the extras to gotoNextActivity. Subclasses supply the title text, the
 * sample picture and what is done with the bundle.
 */
package com.netease.epay.sdk.face.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.view.GuideOverlayView;
import com.sensetime.card.Card;
import com.sensetime.idcard.IDCardActivity;

import java.io.ByteArrayOutputStream;

/**
 * Activity for ID Card Recognition.
 */
public class IDCardUnifiedRecognizeActivity extends IDCardActivity {

    public static final String TAG = "IDCardRecognize";

    /**
     * Passed to Vibrator.vibrate with repeat -1, so it plays once: wait 0 ms, vibrate 70 ms, pause
     * 10 ms, vibrate 40 ms.
     */
    private static final long[] VIBRATE_PATTERN = {0, 70, 10, 40};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setting parameters should before {@code super.onCreate()}
        Intent intent = getIntent();
        // This key holds a boolean flag on the launch intent here, while onCardDetected reuses it
        // for image bytes on a separate, new intent.
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        intent.putExtra("com.sensetime.card.orientation", 1);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createOverlayView() {
        // The frame fills the window, and FrameLayout draws its children in the order they are
        // added, so the title bar added last sits over the guide overlay.
        FrameLayout frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);

        // The raw display size in pixels is handed to GuideOverlayView together with the base
        // class's guide frame and the sample picture id.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        GuideOverlayView guideOverlayView = new GuideOverlayView(this, getGuideFrame(),
                screenWidth, screenHeight, getIDCardScanSamplePic());

        Log.d(TAG, "createOverlayView guide rect: " + getGuideFrame());
        frameLayout.addView(guideOverlayView);
        // 自行添加标题控件
        addTitleBarOnThePreview(frameLayout);
        return frameLayout;
    }

    /**
     * Inflates the title bar with no parent and wires its back button to the activity's
     * onBackPressed. It then pins the bar to the top of the given frame, pushed down by the
     * epaysdk_recognize_overlay_title_margin dimension.
     */
    protected void addTitleBarOnThePreview(ViewGroup frameLayout) {
        View recognizeTitleBar = View.inflate(this, R.layout.epaysdk_view_recognize_title_bar, null);
        TextView titleTextView = (TextView) recognizeTitleBar.findViewById(R.id.tvTitle);
        View ibtnBack = recognizeTitleBar.findViewById(R.id.ibtnBack);
        titleTextView.setText(getTitleTextResId());
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.epaysdk_recognize_overlay_title_margin), 0, 0);
        frameLayout.addView(recognizeTitleBar, layoutParams);
    }

    /**
     * Receives the extras assembled in onCardDetected; the body is empty, so the scan result goes
     * nowhere unless a subclass overrides this.
     */
    protected void gotoNextActivity(Bundle resultExtra) {
    }

    /**
     * The value goes to TextView.setText(int), so an override has to return a string resource id.
     */
    protected int getTitleTextResId() {
        return 0;
    }

    @Override
    public void onCardDetected(Card result, Bitmap croppedCardImage,
                               Bitmap rectifiedCardImage, Bitmap faceImage) {
        try {
            // A vibration failure is logged and swallowed, so the result below is still built and
            // delivered.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        } catch (Exception e) {
            Log.e(TAG, "vibrate error:", e);
        }

        // The scanner is paused before encoding starts, and nothing in this class resumes it.
        getCardScanner().pauseScanning();

        Intent intent = new Intent();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A mutable copy of the cropped image is compressed instead of the original. Both images
        // are stored as JPEG quality 80 byte arrays under separate keys.
        Bitmap temBitmap = croppedCardImage.copy(croppedCardImage.getConfig(), true);
        temBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        intent.putExtra("com.sensetime.card.image", baos.toByteArray());

        baos = new ByteArrayOutputStream();
        rectifiedCardImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        intent.putExtra("com.sensetime.card.rectifiedImage", baos.toByteArray());

        // The face image is optional; when it is null, onFaceDetected is skipped and the bundle
        // carries only the two card images and the scan result.
        if (faceImage != null) {
            onFaceDetected(intent, faceImage);
        }

        intent.putExtra("com.sensetime.card.scanResult", result);

        gotoNextActivity(intent.getExtras());
    }

    /**
     * Set the internal scan sample pic
     */
    protected int getIDCardScanSamplePic(){
        // Zero is what GuideOverlayView receives unless a subclass overrides this.
        return 0;
    }
}
