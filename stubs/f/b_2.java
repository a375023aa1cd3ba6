// Stand-in for androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly (the code's f.b_2; a = INSTANCE).
package f;

public class b_2 {
    public static final b_2 a = new b_2();
}
