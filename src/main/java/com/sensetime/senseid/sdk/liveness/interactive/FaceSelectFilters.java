/*
 * Describes which face checks apply when a face is selected, and the threshold or angle range for
 * each check. A mutable Builder collects the settings, and build() copies them into the final
 * fields of an immutable FaceSelectFilters. newBuilder() goes the other way, seeding a Builder
 * from an existing object so that one setting can change without losing the rest. Every check has
 * an enable flag: eye, mouth, sharpness and integrity each carry one threshold, while yaw, nod and
 * roll each carry a lower and an upper bound.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import androidx.annotation.Keep;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * Basic filters for face select.
 */
@Keep
@SuppressWarnings("all")
public final class FaceSelectFilters {

    /**
     * The threshold fields are package-private so code in this package can read them directly;
     * only the enable flags have getters.
     */
    final boolean mEyeEnable;
    final float mEye;

    final boolean mMouthEnable;
    final float mMouth;

    final boolean mSharpnessEnable;
    final float mSharpness;

    final boolean mIntegrityEnable;
    final float mIntegrity;

    /**
     * Each angle check stores its range as two bounds. The Builder defaults these to -90 and 90,
     * with the check itself switched off.
     */
    final boolean mYawEnable;
    final float mYawLeft;
    final float mYawRight;

    final boolean mNodEnable;
    final float mNodUp;
    final float mNodDown;

    final boolean mRollEnable;
    final float mRollLeft;
    final float mRollRight;

    /**
     * Builds from a fresh Builder, which gives every check disabled, every single threshold at 0
     * and every angle range at -90 to 90.
     */
    private FaceSelectFilters() {
        this(new Builder());
    }

    /**
     * Copies each builder field. All the values are primitives, so later changes to the same
     * builder do not reach this object.
     */
    private FaceSelectFilters(final Builder builder) {
        mEyeEnable = builder.mEyeEnable;
        mEye = builder.mEye;

        mMouthEnable = builder.mMouthEnable;
        mMouth = builder.mMouth;

        mSharpnessEnable = builder.mSharpnessEnable;
        mSharpness = builder.mSharpness;

        mIntegrityEnable = builder.mIntegrityEnable;
        mIntegrity = builder.mIntegrity;

        mYawEnable = builder.mYawEnable;
        mYawLeft = builder.mYawLeft;
        mYawRight = builder.mYawRight;

        mNodEnable = builder.mNodEnable;
        mNodUp = builder.mNodUp;
        mNodDown = builder.mNodDown;

        mRollEnable = builder.mRollEnable;
        mRollLeft = builder.mRollLeft;
        mRollRight = builder.mRollRight;
    }

    public final boolean isEyeEnable() {
        return mEyeEnable;
    }

    /* package */ final boolean isIntegrityEnable() {
        return mIntegrityEnable;
    }

    /* package */ final boolean isMouthEnable() {
        return mMouthEnable;
    }

    /* package */ final boolean isNodEnable() {
        return mNodEnable;
    }

    /* package */ final boolean isRollEnable() {
        return mRollEnable;
    }

    /* package */ final boolean isSharpnessEnable() {
        return mSharpnessEnable;
    }

    /* package */ final boolean isYawEnable() {
        return mYawEnable;
    }

    /**
     * Returns a Builder pre-filled with this object's values. For example, calling
     * setEyeEnable(true, 0.6f) on it and then build() gives a new object that differs from this
     * one only in its eye settings.
     */
    public final Builder newBuilder() {
        return new Builder(this);
    }

    @Keep
    @SuppressWarnings("all")
    public static final class Builder {

        /**
         * These are the defaults for a new Builder: every check is off, single thresholds are 0
         * and angle bounds are -90 and 90.
         */
        private boolean mEyeEnable = false;
        private float mEye = 0f;

        private boolean mMouthEnable = false;
        private float mMouth = 0f;

        private boolean mSharpnessEnable = false;
        private float mSharpness = 0f;

        private boolean mIntegrityEnable = false;
        private float mIntegrity = 0f;

        private boolean mYawEnable = false;
        private float mYawLeft = -90f;
        private float mYawRight = 90f;

        private boolean mNodEnable = false;
        private float mNodUp = -90f;
        private float mNodDown = 90f;

        private boolean mRollEnable = false;
        private float mRollLeft = -90f;
        private float mRollRight = 90f;

        public Builder() {}

        /**
         * Used by newBuilder to copy every field of an existing filter set, so the two stay
         * independent afterwards.
         */
        Builder(final FaceSelectFilters original) {
            this.mEyeEnable = original.mEyeEnable;
            this.mEye = original.mEye;

            this.mMouthEnable = original.mMouthEnable;
            this.mMouth = original.mMouth;

            this.mSharpnessEnable = original.mSharpnessEnable;
            this.mSharpness = original.mSharpness;

            this.mIntegrityEnable = original.mIntegrityEnable;
            this.mIntegrity = original.mIntegrity;

            this.mYawEnable = original.mYawEnable;
            this.mYawLeft = original.mYawLeft;
            this.mYawRight = original.mYawRight;

            this.mNodEnable = original.mNodEnable;
            this.mNodUp = original.mNodUp;
            this.mNodDown = original.mNodDown;

            this.mRollEnable = original.mRollEnable;
            this.mRollLeft = original.mRollLeft;
            this.mRollRight = original.mRollRight;
        }

        /**
         * Each call creates a separate FaceSelectFilters, so one builder can produce several
         * snapshots as its settings change between calls.
         */
        public final FaceSelectFilters build() {
            return new FaceSelectFilters(this);
        }

        /**
         * The threshold setting for eye, must be within [0, 1].
         */
        public final Builder setEyeEnable(boolean eyeEnable, float eye) throws LivenessException {
            this.mEyeEnable = eyeEnable;
            // Float.compare rejects values below 0 or above 1. It also rejects NaN, because
            // Float.compare orders NaN above every other float, which makes compare(NaN, 1)
            // positive. For example, 1.0f passes and 1.2f throws.
            if (Float.compare(eye, 0) < 0 || Float.compare(eye, 1) > 0) {
                // Fills the shared template with the label and the rejected value, and reports it
                // under STID_E_INVALID_ARGUMENTS.
                throw new LivenessException(new ResultStatus(ResultCode.STID_E_INVALID_ARGUMENTS,
                        String.format(mInvalidTipForOneArgs, "Eye open threshold", eye), null));
            }
            this.mEye = eye;
            return this;
        }

        /**
         * Unlike setEyeEnable, this setter and the five below it are private and run no range
         * check. Only code inside FaceSelectFilters and its Builder can call them.
         */
        private Builder setMouthEnable(final boolean mouthEnable, final float mouth) {
            this.mMouthEnable = mouthEnable;
            this.mMouth = mouth;
            return this;
        }

        private Builder setSharpnessEnable(final boolean sharpnessEnable, final float sharpness) {
            this.mSharpnessEnable = sharpnessEnable;
            this.mSharpness = sharpness;
            return this;
        }

        private Builder setIntegrityEnable(final boolean integrityEnable, final float integrity) {
            this.mIntegrityEnable = integrityEnable;
            this.mIntegrity = integrity;
            return this;
        }

        /**
         * Stores both bounds exactly as given. Nothing here checks that the left bound is below
         * the right bound.
         */
        private Builder setYawEnable(final boolean yawEnable, final float yawLeft, final float yawRight) {
            this.mYawEnable = yawEnable;
            this.mYawLeft = yawLeft;
            this.mYawRight = yawRight;
            return this;
        }

        private Builder setNodEnable(final boolean nodEnable, final float nodUp,
                                     final float nodDown) {
            this.mNodEnable = nodEnable;
            this.mNodUp = nodUp;
            this.mNodDown = nodDown;
            return this;
        }

        private Builder setRollEnable(final boolean rollEnable, final float rollLeft,
                                      final float rollRight) {
            this.mRollEnable = rollEnable;
            this.mRollLeft = rollLeft;
            this.mRollRight = rollRight;
            return this;
        }

        /**
         * Error template for a single bad argument: the first %s takes the argument's label and
         * the second takes its value.
         */
        private String mInvalidTipForOneArgs = " The value of argument '%s' (%s) is invalid ";
    }
}
