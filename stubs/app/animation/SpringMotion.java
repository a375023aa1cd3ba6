// Stand-in for androidx.dynamicanimation SpringAnimation/DynamicAnimation (the code's app.animation.SpringMotion): called members only; no job reaches it.
package app.animation;

import java.util.ArrayList;

public class SpringMotion {
    public long lastFrameTime;
    public float value;
    public float velocity;
    public boolean skipToEnd;
    public float pendingFinalPosition;
    public SpringParams spring;
    public ArrayList endListeners;
    public boolean running;

    public static FrameAnimationHandler getHandler() {
        return null;
    }

    public void applyValue(float value) {
    }
}
