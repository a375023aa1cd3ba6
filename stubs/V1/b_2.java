// Stand-in for a Material NavigationBarView subclass (the code's V1.b_2): called members only; no job reaches it.
package V1;

public class b_2 extends h2.k_2 {
}
