// Stand-in for androidx.core.graphics.ColorUtils (the code's G.a_2): b = compositeColors(foreground, background).
package G;

import android.graphics.Color;

public class a_2 {
    public static int b(int fg, int bg) {
        int fa = Color.alpha(fg), ba = Color.alpha(bg);
        int a = 0xFF - (0xFF - ba) * (0xFF - fa) / 0xFF;
        return Color.argb(a, mix(Color.red(fg), fa, Color.red(bg), ba, a), mix(Color.green(fg), fa, Color.green(bg), ba, a),
                mix(Color.blue(fg), fa, Color.blue(bg), ba, a));
    }

    static int mix(int fc, int fa, int bc, int ba, int a) {
        return a == 0 ? 0 : (0xFF * fc * fa + bc * ba * (0xFF - fa)) / (a * 0xFF);
    }
}
