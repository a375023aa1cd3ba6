// Stand-in for androidx.appcompat AppCompatEditText as an IME content receiver (the code's app.widget.ContentEditText): called members only; no job reaches it.
package app.widget;

import android.content.Context;
import android.widget.EditText;

public class ContentEditText extends EditText {
    public ContentEditText(Context context) {
        super(context);
    }
}
