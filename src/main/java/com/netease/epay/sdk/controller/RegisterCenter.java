package com.netease.epay.sdk.controller;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The SDK's controllers by route key. */
public class RegisterCenter {
    private static final Map<String, String> CTRLS;

    static {
        HashMap<String, String> m = new HashMap<>();
        m.put("register", "com.netease.epay.sdk.register.DeviceRegisterController");
        m.put("pay", "com.netease.epay.sdk.pay.PayController");
        m.put("abroadPay", "com.netease.epay.sdk.pay.PayController");
        m.put("h5onlinebank", "com.netease.epay.sdk.pay.H5OnLineBankController");
        m.put("card", "com.netease.epay.sdk.card.AddOrVerifyCardController");
        m.put("bankcardScan", "com.netease.epay.sdk.ocr.controller.BankScanController");
        m.put("face", "com.netease.epay.sdk.face.controller.FaceController");
        m.put("faceH5", "com.netease.epay.sdk.face_base.controller.FaceH5Controller");
        m.put("idCardRecognize", "com.netease.epay.sdk.face.controller.IDCardRecognizeController");
        m.put("gztIdcard", "com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController");
        m.put("finger", "com.netease.epay.sdk.finger.FingerController");
        m.put("wallet", "com.netease.epay.sdk.wallet.WalletController");
        m.put("dw", "com.netease.epay.sdk.depositwithdraw.DepositWithdrawController");
        m.put("verifyPwd", "com.netease.epay.sdk.psw.VerifyPwdController");
        m.put("resetPwd", "com.netease.epay.sdk.psw.ResetPwdController");
        m.put("setPwd", "com.netease.epay.sdk.psw.SetPwdController");
        m.put("verifySms", "com.netease.epay.sdk.sms.SmsVerifyController");
        m.put("risk", "com.netease.epay.sdk.risk.RiskController");
        m.put("cphone", "com.netease.epay.sdk.cphone.CPhoneEntrance");
        m.put("rsa", "com.netease.epay.sdk.rsa.ManageRSAController");
        m.put("universalPay", "com.netease.epay.sdk.universalpay.UniversalPayController");
        m.put("otherpay", "com.netease.epay.sdk.otherpay.OtherPayController");
        m.put("passwdFreePay", "com.netease.epay.sdk.passwdfreepay.PasswdFreePayController");
        m.put("passwdFreeOpenAndPay", "com.netease.epay.sdk.passwdfreepay.PasswdFreeOpenAndPayController");
        m.put("openPasswdFreePay", "com.netease.epay.sdk.passwdfreepay.OpenPasswdFreePayController");
        m.put("passwdFreePayUpgrade", "com.netease.epay.sdk.passwdfreepay.PasswdFreePayUpgradeController");
        m.put("setPasswdFreePayLimit", "com.netease.epay.sdk.passwdfreepay.SetPasswdFreePayLimitController");
        m.put("setPasswdFreePaySequence", "com.netease.epay.sdk.passwdfreepay.SetPasswdFreePaySequenceController");
        m.put("modifyPhone", "com.netease.epay.sdk.rephone.ModifyPhoneController");
        m.put("queryAccountBind", "com.netease.epaysdk.sac.QueryAccountBindInfoController");
        m.put("switchAccount", "com.netease.epaysdk.sac.SwitchAccountController");
        m.put("h5router", "com.netease.epay.sdk.router.H5RouterController");
        m.put("h5c", "com.netease.epay.sdk.h5c.H5CController");
        CTRLS = Collections.unmodifiableMap(m);
    }

    public static Map<String, String> getEpaySdkCtrlList() {
        return CTRLS;
    }
}
