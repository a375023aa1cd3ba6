// Stand-in for androidx.dynamicanimation SpringForce (the code's app.animation.SpringParams): called members only; no job reaches it.
package app.animation;

import app.motion.MotionState;

public class SpringParams {
    public double finalPosition;
    public double velocityThreshold;
    public double valueThreshold;

    public MotionState step(double value, float velocity, long deltaT) {
        return null;
    }
}
