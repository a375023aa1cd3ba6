// Stand-in for androidx.dynamicanimation's duration-scale listener (the code's app.animation.ScaleChangeListener): called members only; no job reaches it.
package app.animation;

import android.animation.ValueAnimator;

public interface ScaleChangeListener extends ValueAnimator.DurationScaleChangeListener {
}
