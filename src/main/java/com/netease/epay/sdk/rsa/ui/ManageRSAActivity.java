package com.netease.epay.sdk.rsa.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.rsa.cert.CertificateService;
import com.netease.epay.sdk.rsa.cert.CertificateServiceFactory;

/**
 * The rsa route's own page (businessType 0): the state of the user's pay certificate, and its
 * stop while it is active; a stopped certificate ends the route with success, back with the
 * user's abort.
 */
public class ManageRSAActivity extends SdkActivity {
    private TextView tvStatus;
    private Button btnUninstall;
    private CertificateService service;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_manage_rsa);
        ((ActivityTitleBar) findViewById(R.id.atb)).setTitle("数字证书");
        tvStatus = findViewById(R.id.tv_cert_status);
        btnUninstall = findViewById(R.id.btn_cert_uninstall);
        btnUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstall();
            }
        });
        service = CertificateServiceFactory.getService();
        service.checkLocalInstalledCertificate(this, new CertificateService.Callback<CertificateService.CertificateStatus>() {
            @Override
            public void onSuccess(CertificateService.CertificateStatus status) {
                showStatus(status);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                tvStatus.setText(errorMsg);
            }
        });
    }

    private void showStatus(CertificateService.CertificateStatus status) {
        switch (status) {
            case ACTIVE:
                tvStatus.setText("已安装数字证书");
                break;
            case EXPIRED:
                tvStatus.setText("数字证书已过期");
                break;
            default:
                tvStatus.setText("未安装数字证书");
                break;
        }
        btnUninstall.setVisibility(status == CertificateService.CertificateStatus.ACTIVE ? View.VISIBLE : View.GONE);
    }

    private void uninstall() {
        service.uninstall(this, new CertificateService.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                if (Boolean.TRUE.equals(done)) {
                    dealResult(new BaseEvent("000000", "数字证书已停用", ManageRSAActivity.this));
                } else {
                    ToastUtil.show(ManageRSAActivity.this, "数字证书停用失败");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.show(ManageRSAActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        dealResult(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, this));
    }

    private void dealResult(BaseEvent event) {
        BaseController controller = ControllerRouter.getController("rsa");
        finish();
        if (controller != null) {
            controller.deal(event);
        }
    }
}
