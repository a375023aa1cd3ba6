// Stand-in for an R8-merged library callback interface MultiTaskHandler implements (the code's p2.A_2): called members only; no job reaches it.
package p2;

public interface A_2 {
}
