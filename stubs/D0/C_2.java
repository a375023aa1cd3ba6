// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig (the code's D0.C_2): b = metadata loader; called members only; no job reaches it.
package D0;

public class C_2 {
    public Object b;
}
