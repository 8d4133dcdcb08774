/*
 * Animation interpolator giving a bounce: 1 minus a cosine whose amplitude decays exponentially,
 * so it starts at 0 and oscillates toward 1.
 */
package app.settings;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    public double damping = 1;
    public double frequency = 10;

    public DampedCosineInterpolator(double damping, double frequency)
    {
        super();
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With damping 1 and frequency 10, input 1 gives 1 + 0.368 × 0.839 ≈ 1.31, so the end
        // value can overshoot 1.
        return (float) (-1d * Math.pow(Math.E, -input / damping) * Math.cos (frequency * input) + 1);
    }
}
