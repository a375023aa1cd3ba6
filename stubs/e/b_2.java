// Stand-in for androidx.activity.result.ActivityResultCallback (the code's e.b_2): f(result) = onActivityResult.
package e;

public interface b_2 {
    void f(Object result);
}
