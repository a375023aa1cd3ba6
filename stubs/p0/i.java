// Stand-in for androidx.emoji2 EmojiCompat.MetadataRepoLoader (the code's p0.i): a = load; called members only; no job reaches it.
package p0;

public class i {
    public void a(l_2 callback) {
    }
}
