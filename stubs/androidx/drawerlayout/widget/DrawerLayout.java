// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a FrameLayout whose drawer is the child with layout_gravity start (or the
// NavigationView child); opening/closing shows/hides that child, a touch outside an open drawer closes it.
// Obfuscated names: f = findDrawerWithGravity, n/p = isDrawerOpen/isDrawerVisible(view), d = closeDrawers, q = openDrawer(view),
// h = getDrawerLockMode, k = gravityToString.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    /**
     * Two of androidx's four callbacks; slide and state-change events are never reported here.
     */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    final ArrayList<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) { super(context); }

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = f(Gravity.START);
        if (drawer != null) drawer.setVisibility(GONE);
    }

    public void addDrawerListener(DrawerListener listener) { listeners.add(listener); }

    public View f(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
            if (childGravity != -1 && (Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) return child;
        }
        // Falls back to the first NavigationView child, which androidx does not do; it matches
        // layout_gravity only.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.google.android.material.navigation.NavigationView) return getChildAt(i);
        }
        return null;
    }

    public static boolean n(View drawerView) { return drawerView.getVisibility() == VISIBLE; }

    public static boolean p(View drawerView) { return n(drawerView); }

    public void q(View drawerView) {
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerOpened(drawerView);
    }

    /**
     * Closes only the start drawer, at once; androidx closes every drawer with a slide animation.
     */
    public void d() {
        View drawer = f(Gravity.START);
        if (drawer == null || !n(drawer)) return;
        drawer.setVisibility(GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerClosed(drawer);
    }

    public void closeDrawers() { d(); }

    public int h(int gravity) { return 0; }

    public static String k(int gravity) {
        return (gravity & Gravity.LEFT) == Gravity.LEFT ? "LEFT" : (gravity & Gravity.RIGHT) == Gravity.RIGHT ? "RIGHT" : Integer.toHexString(gravity);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View drawer = f(Gravity.START);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && drawer != null && n(drawer)
                && (ev.getX() < drawer.getLeft() || ev.getX() >= drawer.getRight())) {
            d();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
