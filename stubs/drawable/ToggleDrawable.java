// Stand-in for androidx.appcompat.graphics.drawable.DrawerArrowDrawable under the name drawable.ToggleDrawable: a 24dp hamburger
// icon drawn with the public paint.
package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ToggleDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float dp;

    public ToggleDrawable(Context context) {
        dp = context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * dp);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Always three fixed bars; the library's drawable morphs into an arrow as its progress
        // changes.
        for (int i = -1; i <= 1; i++) {
            float y = b.exactCenterY() + i * 5 * dp;
            canvas.drawLine(b.exactCenterX() - 9 * dp, y, b.exactCenterX() + 9 * dp, y, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() { return (int) (24 * dp); }

    @Override
    public int getIntrinsicHeight() { return (int) (24 * dp); }

    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
