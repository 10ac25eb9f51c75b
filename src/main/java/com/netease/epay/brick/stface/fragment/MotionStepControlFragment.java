package com.netease.epay.brick.stface.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.epay.brick.stface.R;
import com.netease.epay.brick.stface.type.StepBean;

import java.util.ArrayList;
import java.util.List;

/** The row of motion steps above the liveness page's camera: the current one stands out, the done ones are marked. */
public class MotionStepControlFragment extends Fragment {
    private final List<StepBean> stepBeans = new ArrayList<>();
    private LinearLayout stepsLayout;

    public static MotionStepControlFragment newInstance() {
        return new MotionStepControlFragment();
    }

    public void setStepBeans(List<StepBean> beans) {
        stepBeans.clear();
        if (beans != null) {
            stepBeans.addAll(beans);
        }
        showSteps();
    }

    public void setStepState(int index, StepBean.StepState state) {
        if (index < 0 || index >= stepBeans.size()) {
            return;
        }
        stepBeans.get(index).setState(state);
        showSteps();
    }

    public void resetSteps() {
        for (StepBean bean : stepBeans) {
            bean.setState(StepBean.StepState.STEP_UNDO);
        }
        showSteps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stepsLayout = new LinearLayout(inflater.getContext());
        stepsLayout.setOrientation(LinearLayout.HORIZONTAL);
        stepsLayout.setGravity(Gravity.CENTER);
        showSteps();
        return stepsLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stepsLayout = null;
    }

    private void showSteps() {
        if (stepsLayout == null) {
            return;
        }
        stepsLayout.removeAllViews();
        int padding = Math.round(8 * stepsLayout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < stepBeans.size(); i++) {
            StepBean bean = stepBeans.get(i);
            TextView step = new TextView(stepsLayout.getContext());
            step.setPadding(padding, padding, padding, padding);
            step.setText((i + 1) + " " + bean.getName());
            switch (bean.getState()) {
                case STEP_CURRENT:
                    step.setTextColor(stepsLayout.getResources().getColor(R.color.epaystface_common_interaction_ginger_yellow));
                    break;
                case STEP_COMPLETED:
                    step.setTextColor(Color.DKGRAY);
                    step.setText((i + 1) + " " + bean.getName() + " ✓");
                    break;
                default:
                    step.setTextColor(stepsLayout.getResources().getColor(R.color.epaystface_common_interaction_light_gray));
                    break;
            }
            stepsLayout.addView(step);
        }
    }
}
