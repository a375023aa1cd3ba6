// Stand-in for the R8-merged error-delivery Runnable of that controller (the code's a0.a_2): called members only; no job reaches it.
package a0;

public class a_2 implements Runnable {
    public a_2(c_2 controller, U.f_2 error, int kind) {
    }

    public void run() {
    }
}
