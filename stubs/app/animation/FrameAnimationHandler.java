// Stand-in for androidx.dynamicanimation AnimationHandler (the code's app.animation.FrameAnimationHandler): called members only; no job reaches it.
package app.animation;

import app.collection.LiteMap;
import app.dispatch.DispatchRunnable;
import app.request.ActivityRequest;

import java.util.ArrayList;

public class FrameAnimationHandler {
    public FrameAnimationHandler callbackProvider;
    public Object handler;
    public ArrayList<SpringMotion> animations;
    public LiteMap delayedStartTimes;
    public boolean listDirty;
    public float durationScale;
    public ActivityRequest scaleListenerHolder;
    public ActivityRequest frameProvider;
    public DispatchRunnable frameRunnable;
}
