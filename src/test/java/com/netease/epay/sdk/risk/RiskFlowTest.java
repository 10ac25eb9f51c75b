package com.netease.epay.sdk.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.RiskChallengeType;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.ui.RiskActivity;
import com.netease.epay.sdk.risk.ui.RiskShortPwdFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's risk control asks for the short password again before a request may pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskFlowTest {
    private ControllerResult result;

    @After
    public void tearDown() {
        ControllerRouter.clear();
    }

    private RiskActivity openRisk(FragmentActivity host, String challengeType) {
        NewBaseResponse response = new NewBaseResponse("061111", "需要验证");
        response.riskType = new RiskChallengeType();
        response.riskType.challengeType = challengeType;
        response.riskType.riskToken = "risk-token-1";
        ControllerRouter.route("risk", host, ControllerJsonBuilder.getRiskJson(new JSONObject(), response, null), r -> result = r);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the risk check opened no screen", next);
        assertEquals(RiskActivity.class.getName(), next.getComponent().getClassName());
        RiskActivity screen = Robolectric.buildActivity(RiskActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theShortPasswordAnswersTheChallengeWithTheRiskToken() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RiskActivity screen = openRisk(host, "payShortPassword");

        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(RiskShortPwdFragment.class, page.getClass());
        GridPasswordView grid = page.getView().findViewById(com.netease.epay.sdk.risk.R.id.et_payshorty_pwd);
        EditText input = (EditText) grid.getChildAt(0);
        for (char digit : "135790".toCharArray()) {
            input.append(String.valueOf(digit));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the answer did not come back", result);
        assertTrue(result.isSuccess);
        assertEquals("risk-token-1", result.otherParams.getString("riskToken"));
        assertEquals("the password leaves salted with the session", DigestUtil.encode("135790", BaseData.getBus()),
                result.otherParams.getJSONObject("challengeInfo").getString("payShortPassword"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPassedFaceCheckAnswersTheChallengeWithTheRiskToken() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewBaseResponse response = new NewBaseResponse("061111", "需要验证");
        response.riskType = new RiskChallengeType();
        response.riskType.challengeType = "face";
        response.riskType.riskToken = "risk-token-1";
        ControllerRouter.route("risk", host, ControllerJsonBuilder.getRiskJson(new JSONObject(), response, null), r -> result = r);
        Robolectric.buildActivity(RiskActivity.class, shadowOf(host).getNextStartedActivity()).create();

        ControllerRouter.getController("face").deal(new BaseEvent("000000", null));

        assertNotNull("the answer did not come back", result);
        assertTrue(result.isSuccess);
        assertNotNull("the answer carries nothing to send again", result.otherParams);
        assertEquals("risk-token-1", result.otherParams.optString("riskToken"));
    }

    @Test
    public void aCheckTheSdkCannotShowFailsBackToTheCaller() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RiskActivity screen = openRisk(host, "unknownCheck");

        assertNotNull(result);
        assertEquals("FC0001", result.code);
        assertTrue(screen.isFinishing());
    }
}
