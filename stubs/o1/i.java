// Stand-in for gms RemoteCall (the code's o1.i): accept; called members only.
package o1;

import android.os.RemoteException;

public interface i {
    void accept(Object client, Object taskSource) throws RemoteException;
}
