/*
 * Plans a one-dimensional motion from an initial velocity to rest over a given distance, then
 * samples its position and velocity over time. configure picks one of three profiles and stores
 * segment durations, velocities and distances. getInterpolation and velocityAt evaluate the same
 * piecewise-linear velocity curve, the first by its integral. getInterpolation records its last
 * input and result, which getVelocity and isFinished read, so it must run before either gives a
 * current answer.
 */
package app.motion;

public final class TrapezoidalMotion implements Trajectory {

    public float accelDistance;
    public float accelDuration;
    /**
     * 1: a single segment slowing to rest. 2: two linear velocity segments ending at rest. 3:
     * accelerate, cruise at peak, then a final ramp to rest.
     */
    public int phase;
    public float decelRampDuration;
    public float decelDuration;
    public float finalDistance;
    public boolean reversed;
    public float totalDistance;
    public float baseValue;
    public float startVelocity;
    public float endVelocity;
    public float midVelocity;
    public float lastValue;
    public float lastInput;

    public TrapezoidalMotion() {
    }

    @Override
    public final boolean isFinished() {
        return getVelocity() < 1e-05f && Math.abs(this.totalDistance - this.lastValue) < 1e-05f;
    }

    @Override
    public final float getVelocity() {
        if (this.reversed) {
            return -velocityAt(this.lastInput);
        }
        return velocityAt(this.lastInput);
    }

    /**
     * Uses the same segments as getInterpolation. Velocity runs linearly from startVelocity to
     * midVelocity over accelDuration, then from midVelocity to endVelocity over decelDuration,
     * then in phase 3 ramps from endVelocity to 0 over decelRampDuration. Past the last segment it
     * is 0.
     */
    public final float velocityAt(float input) {
        float targetInput = this.accelDuration;
        float v1;
        float v2;
        if (!(input <= targetInput)) {
            if (this.phase == 1) {
                return 0.0f;
            }
            input -= targetInput;
            targetInput = this.decelDuration;
            if (!(input < targetInput)) {
                if (this.phase != 2) {
                    float v3 = input - targetInput;
                    float rampDuration = this.decelRampDuration;
                    if (v3 < rampDuration) {
                        float rampVelocity = this.endVelocity;
                        return rampVelocity - v3 * rampVelocity / rampDuration;
                    }
                }
                return 0.0f;
            }
            v1 = this.midVelocity;
            v2 = this.endVelocity;
        } else {
            v1 = this.startVelocity;
            v2 = this.midVelocity;
        }
        return (v2 - v1) * input / targetInput + v1;
    }

    public final void configure(float start, float end, float accel, float peakVelocity, float maxTime) {
        this.totalDistance = end;
        // A zero start velocity is nudged to 1e-4 so that start / accel and 2 * end / start stay
        // finite.
        if (start == 0.0f) {
            start = 1.0E-4f;
        }
        float startTime = start / accel;
        // Distance needed to stop from start at deceleration accel; for start 10 and accel 10 this
        // is 10 * 1 / 2 = 5.
        float accelReqDist = (start * startTime) / 2.0f;
        if (start < 0.0f) {
            // Peak velocity of a profile that speeds up from start and slows to rest within end.
            // It satisfies v² = accel * end + start² / 2, the same value as the later sqrt.
            float endVel = (float) Math.sqrt((end - (((-start) / accel) * start) / 2.0f) * accel);
            if (endVel < peakVelocity) {
                this.phase = 2;
                this.startVelocity = start;
                this.midVelocity = endVel;
                this.endVelocity = 0.0f;
                this.accelDuration = (endVel - start) / accel;
                this.decelDuration = endVel / accel;
                this.accelDistance = ((start + endVel) * this.accelDuration) / 2.0f;
                this.finalDistance = end;
                this.totalDistance = end;
            } else {
                this.phase = 3;
                this.startVelocity = start;
                this.midVelocity = peakVelocity;
                this.endVelocity = peakVelocity;
                this.accelDuration = (peakVelocity - start) / accel;
                this.decelRampDuration = peakVelocity / accel;
                float accelDist = ((start + peakVelocity) * this.accelDuration) / 2.0f;
                float decelRampDistance = (this.decelRampDuration * peakVelocity) / 2.0f;
                this.decelDuration = ((end - accelDist) - decelRampDistance) / peakVelocity;
                this.accelDistance = accelDist;
                this.finalDistance = end - decelRampDistance;
                this.totalDistance = end;
            }
        } else if (accelReqDist >= end) {
            this.phase = 1;
            this.startVelocity = start;
            this.midVelocity = 0.0f;
            this.accelDistance = end;
            this.accelDuration = 2.0f * end / start;
        } else {
            // Coasts at start for the distance left before braking. With start 10, end 15 and
            // accel 10, the coast covers 10 in 1, and with braking taking 1 more, a maxTime of 3
            // keeps this flat-then-brake profile.
            this.accelDistance = end - accelReqDist;
            this.accelDuration = this.accelDistance / start;
            if (this.accelDuration + startTime < maxTime) {
                this.phase = 2;
                this.startVelocity = start;
                this.midVelocity = start;
                this.endVelocity = 0.0f;
                this.finalDistance = end;
                this.decelDuration = startTime;
                return;
            }
            // Otherwise a triangle is tried. With the numbers above and maxTime 2, endVel =
            // sqrt(50 + 150) ≈ 14.14, so a peak of 20 gives phase 2 while a peak of 12 caps the
            // profile into phase 3.
            float endVel = (float) Math.sqrt(((start * start) / 2.0f) + (accel * end));
            this.accelDuration = (endVel - start) / accel;
            this.decelDuration = endVel / accel;
            if (endVel < peakVelocity) {
                this.phase = 2;
                this.startVelocity = start;
                this.midVelocity = endVel;
                this.endVelocity = 0.0f;
                this.accelDistance = ((start + endVel) * this.accelDuration) / 2.0f;
                this.finalDistance = end;
                return;
            }
            this.phase = 3;
            this.startVelocity = start;
            this.midVelocity = peakVelocity;
            this.endVelocity = peakVelocity;
            this.accelDuration = (peakVelocity - start) / accel;
            this.decelRampDuration = peakVelocity / accel;
            float accelDist = ((start + peakVelocity) * this.accelDuration) / 2.0f;
            float decelRampDistance = (this.decelRampDuration * peakVelocity) / 2.0f;
            // Cruise time covers whatever distance remains after the acceleration and the final
            // ramp. With peak 12: accelDist 2.2, ramp 7.2, so (15 - 2.2 - 7.2) / 12 ≈ 0.47, and
            // finalDistance becomes 7.8.
            this.decelDuration = ((end - accelDist) - decelRampDistance) / peakVelocity;
            this.accelDistance = accelDist;
            this.finalDistance = end - decelRampDistance;
            this.totalDistance = end;
        }
    }

    @Override
    public final float getInterpolation(float input) {
        float interpolatedValue;
        float targetInput = this.accelDuration;
        if (input <= targetInput) {
            float startVel = this.startVelocity;
            // Integral of a velocity rising linearly from startVelocity to midVelocity: start * t
            // plus the velocity change times t² / (2 * accelDuration).
            interpolatedValue = (this.midVelocity - startVel) * input * input / (targetInput * 2.0f) + startVel * input;
        } else if (this.phase == 1) {
            interpolatedValue = this.accelDistance;
        } else {
            float dt = input - targetInput;
            targetInput = this.decelDuration;
            if (dt < targetInput) {
                interpolatedValue = (this.endVelocity - this.midVelocity) * dt * dt / (targetInput * 2.0f) + (this.midVelocity * dt + this.accelDistance);
            } else if (this.phase == 2) {
                interpolatedValue = this.finalDistance;
            } else {
                dt -= targetInput;
                targetInput = this.decelRampDuration;
                if (dt <= targetInput) {
                    float travelled = this.endVelocity * dt;
                    // Distance at endVelocity minus what the linearly falling velocity loses. At
                    // dt = decelRampDuration this gives finalDistance plus half the ramp's
                    // full-speed distance, which equals totalDistance.
                    interpolatedValue = this.finalDistance + travelled - travelled * dt / (targetInput * 2.0f);
                } else {
                    interpolatedValue = this.totalDistance;
                }
            }
        }
        this.lastValue = interpolatedValue;
        this.lastInput = input;
        if (this.reversed) {
            return this.baseValue - interpolatedValue;
        }
        return this.baseValue + interpolatedValue;
    }
}
