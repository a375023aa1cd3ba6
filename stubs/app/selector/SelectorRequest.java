// Stand-in for androidx.credentials play-services selector request (the code's app.selector.SelectorRequest): called members only; no job reaches it.
package app.selector;

import app.ui.ResultCallback;

public class SelectorRequest {
    public ResultCallback callback() {
        return null;
    }
}
