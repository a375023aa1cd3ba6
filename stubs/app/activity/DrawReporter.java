// Stand-in for androidx.activity FullyDrawnReporter (the code's app.activity.DrawReporter): called members only; no job reaches it.
package app.activity;

public class DrawReporter {
    public static void report(DrawReporter reporter) {
    }
}
