package guide;

/** Follows a guide sequence: its start, each step as it shows, and its end. */
public interface GuideListener {
    void onStart();

    void onStepChange(GuideStep step);

    /** isNext: the guide ended by confirming its last step (the tip's button). */
    void onDismiss(GuideResult guideResult, boolean isNext);
}
