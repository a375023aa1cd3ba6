// Stand-in for androidx.core FontsContractCompat.FontInfo (the code's app.fonts.FontResult): called members only; no job reaches it.
package app.fonts;

import android.net.Uri;

public class FontResult {
    public int resultCode;
    public Uri location;
}
