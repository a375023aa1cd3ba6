// Stand-in for androidx.appcompat.app.ActionBar under the name support.SupportActionBar (alias of M3.d_2).
package support;

public class SupportActionBar extends actionbar.SupportActionBar {
    public SupportActionBar(android.app.ActionBar bar) { super(bar); }
}
