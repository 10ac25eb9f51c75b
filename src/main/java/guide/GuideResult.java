package guide;

/** How a guide sequence ended. */
public enum GuideResult {
    /** Every step was shown and confirmed. */
    FINISHED,
    /** The user tapped outside the tip of a skippable step. */
    SKIPPED,
    /** The page went away (or a step had no target) before the guide ended. */
    CANCELLED
}
