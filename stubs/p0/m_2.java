// Stand-in for androidx.emoji2 DefaultEmojiCompatConfig's background loader (the code's p0.m_2): a = context; called members only; no job reaches it.
package p0;

import android.content.Context;

public class m_2 {
    public Context a;
}
