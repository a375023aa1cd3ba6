// Stand-in for the appcompat activity base of the unused AupairSearchActivity/FamilySearchActivity (the code's c.p_2):
// M = setSupportActionBar, n = getSupportActionBar. Kept off the main activity chain because there n() means getSupportFragmentManager.
package c;

public class p_2 extends h.k_2 {
    public void M(androidx.appcompat.widget.Toolbar toolbar) { setSupportActionBar(toolbar); }

    public app.support.SupportActionBar n() { return getSupportActionBar(); }
}
