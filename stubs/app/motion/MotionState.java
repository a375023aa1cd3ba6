// Stand-in for androidx.dynamicanimation DynamicAnimation.MassState (the code's app.motion.MotionState): called members only; no job reaches it.
package app.motion;

public class MotionState {
    public float value;
    public float velocity;
}
