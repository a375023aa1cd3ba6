// Stand-in for androidx.lifecycle.MutableLiveData (the code's androidx.lifecycle.B_2; alias of LiveData).
package androidx.lifecycle;

public class B_2 extends LiveData {
}
