// Stand-in for androidx.credentials CredentialProviderBeginSignInController (the code's a0.c_2): d = callback executor; called members only; no job reaches it.
package a0;

import java.util.concurrent.Executor;

public class c_2 {
    public Executor d() {
        return Runnable::run;
    }
}
