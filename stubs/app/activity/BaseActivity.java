// Stand-in for androidx.appcompat.app.AppCompatActivity under the name app.activity.BaseActivity (alias of h.k_2).
package app.activity;

public class BaseActivity extends h.k_2 {
}
