// Stand-in for androidx.activity.result.ActivityResultLauncher (the code's e.e_2; top of the launcher alias chain): a(input) = launch.
// The launch goes through the host activity (h.k_2) under this launcher's request code; the host's onActivityResult /
// onRequestPermissionsResult hands the outcome back to deliver(), which parses it with the contract and calls the callback.
package e;

import android.content.Intent;

public class e_2 {
    /**
     * Request codes count up from a fixed start in each process; the library's registry picks
     * random unused ones.
     */
    static int nextRequestCode = 0x1000;
    final Object owner;
    final f.d_2 contract;
    final b_2 callback;
    final int requestCode = nextRequestCode++;

    /** owner: the registering h.k_2 activity or fragment.BaseFragment fragment */
    public e_2(Object owner, f.d_2 contract, b_2 callback) {
        this.owner = owner;
        this.contract = contract;
        this.callback = callback;
    }

    public void a(Object input) {
        h.k_2 host = owner instanceof fragment.BaseFragment ? ((fragment.BaseFragment) owner).J() : (h.k_2) owner;
        host.pendingResults.put(requestCode, this);
        contract.start(host, input, requestCode);
    }

    public void deliver(int resultCode, Intent data) { callback.f(contract.parse(resultCode, data)); }
}
