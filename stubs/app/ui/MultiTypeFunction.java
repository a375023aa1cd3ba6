// Stand-in for Firebase LibraryVersionComponent's R8-merged version extractor (the code's app.ui.MultiTypeFunction): called members only; no job reaches it.
package app.ui;

public final class MultiTypeFunction {
    public int variant;
}
