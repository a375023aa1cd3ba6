// Stand-in for androidx.activity.result.ActivityResultCallback under the name app.activity.ActivityResultCallback (alias of e.b_2; onResult = f).
package app.activity;

public interface ActivityResultCallback extends e.b_2 {
    void onResult(Object result);

    default void f(Object result) { onResult(result); }
}
