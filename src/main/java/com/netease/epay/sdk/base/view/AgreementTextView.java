package com.netease.epay.sdk.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "阅读并同意《…》": each agreement opens its page; with more than one a tap on the text shows
 * them all in a sheet to choose from.
 */
public class AgreementTextView extends TextView implements View.OnClickListener {
    private final ArrayList<SignAgreementInfo> agreements = new ArrayList<>();
    private AlertDialog sheet;

    public AgreementTextView(Context context) {
        this(context, null);
    }

    public AgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(this);
    }

    public void setAgreementList(List<SignAgreementInfo> list) {
        agreements.clear();
        if (list != null) {
            agreements.addAll(list);
        }
        setText(SignAgreementInfo.toLinkableText(getContext(), "阅读并同意", agreements));
    }

    public ArrayList<SignAgreementInfo> getAgreementList() {
        return agreements;
    }

    @Override
    public void onClick(View v) {
        showSheet();
    }

    private void showSheet() {
        if (agreements.size() < 2) {
            return;
        }
        String[] titles = new String[agreements.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = agreements.get(i).title;
        }
        sheet = new AlertDialog.Builder(getContext())
                .setItems(titles, (d, which) -> AppUtils.openOuterApp(getContext(), agreements.get(which).url, false))
                .create();
        sheet.show();
    }

    public boolean isActionSheetShow() {
        return sheet != null && sheet.isShowing();
    }

    public void disMissSheet() {
        if (sheet != null) {
            sheet.dismiss();
            sheet = null;
        }
    }
}
