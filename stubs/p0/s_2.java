// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader (the code's p0.s_2): d = lock, f = executor; called members only; no job reaches it.
package p0;

import java.util.concurrent.Executor;

public class s_2 extends i {
    public final Object d = new Object();
    public Executor f;
}
