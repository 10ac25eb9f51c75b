package com.netease.epay.brick.stface.type;

/** One motion of the liveness check as the step indicator shows it: its name and how far it is. */
public class StepBean {
    public enum StepState {
        STEP_UNDO, STEP_CURRENT, STEP_COMPLETED
    }

    private final String name;
    private StepState state;

    public StepBean(String name, StepState state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public StepState getState() {
        return state;
    }

    public void setState(StepState state) {
        this.state = state;
    }
}
