// Stand-in for Material NavigationBarPresenter (the code's h2.m_2): called members only; no job reaches it.
package h2;

public class m_2 {
}
