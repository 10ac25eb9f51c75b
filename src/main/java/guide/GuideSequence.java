package guide;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows guide steps one after the other over a fragment's activity: each step waits its delay,
 * then shows its pages; the listener hears the start, each step, and the end.
 */
public class GuideSequence {
    public static final Starter STARTER = new Starter();

    public static class Starter {
        public GuideSequence with(Fragment fragment, Function1<Builder, Unit> init) {
            Builder builder = new Builder();
            init.invoke(builder);
            return new GuideSequence(fragment, builder);
        }
    }

    public static class Builder {
        private final List<GuideStep> steps = new ArrayList<>();
        private GuideListener listener;

        public Builder setSteps(List<GuideStep> steps) {
            this.steps.clear();
            if (steps != null) {
                this.steps.addAll(steps);
            }
            return this;
        }

        public Builder setListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }
    }

    private final Fragment fragment;
    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int stepIndex = -1;
    private int pageIndex;
    private GuideView current;
    private boolean finished;

    private GuideSequence(Fragment fragment, Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    public void show() {
        if (builder.listener != null) {
            builder.listener.onStart();
        }
        nextStep();
    }

    private void nextStep() {
        stepIndex++;
        if (stepIndex >= builder.steps.size()) {
            finish(GuideResult.FINISHED, true);
            return;
        }
        final GuideStep step = builder.steps.get(stepIndex);
        pageIndex = 0;
        handler.postDelayed(() -> {
            if (builder.listener != null) {
                builder.listener.onStepChange(step);
            }
            showPage(step);
        }, step.getDelay());
    }

    private void showPage(GuideStep step) {
        removeCurrent();
        if (finished) {
            return;
        }
        if (pageIndex >= step.getPages().size()) {
            nextStep();
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || !fragment.isAdded()) {
            finish(GuideResult.CANCELLED, false);
            return;
        }
        GuideBuilder.Config config = step.getPages().get(pageIndex).build();
        if (config.getTarget() == null) {
            finish(GuideResult.CANCELLED, false);
            return;
        }
        current = new GuideView(activity, config, new GuideView.Callback() {
            @Override
            public void onNext() {
                pageIndex++;
                showPage(step);
            }

            @Override
            public void onSkip() {
                finish(GuideResult.SKIPPED, false);
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    private void finish(GuideResult result, boolean isNext) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        removeCurrent();
        if (builder.listener != null) {
            builder.listener.onDismiss(result, isNext);
        }
    }
}
