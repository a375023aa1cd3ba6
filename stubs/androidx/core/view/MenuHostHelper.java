// Stand-in for androidx.core.view.MenuHostHelper (a Toolbar's N; library-internal): j = the menu providers (none here).
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList j = new CopyOnWriteArrayList();
}
