// Stand-in for androidx.emoji2 DefaultEmojiCompatConfig's loader callback wrapper (the code's p0.l_2): called members only; no job reaches it.
package p0;

import java.util.concurrent.Executor;

public class l_2 {
    public l_2(Object callback, Executor executor) {
    }
}
