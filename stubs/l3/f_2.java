// Stand-in for kotlin.Function (the code's l3.f_2, type of OnBackPressedCallback's enabled-changed callback): called members only.
package l3;

public interface f_2 {
}
