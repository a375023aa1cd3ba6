// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (the code's s2.a_2): b = installStatus.
package s2;

public class a_2 {
    public final int b;
    /** 1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE */
    private final int availability;
    private final int allowedType;

    public a_2(int availability, int installStatus, int allowedType) {
        this.availability = availability;
        this.b = installStatus;
        this.allowedType = allowedType;
    }

    /** 0 FLEXIBLE, 1 IMMEDIATE. */
    public boolean isUpdateTypeAllowed(int updateType) {
        return availability == 2 && updateType == allowedType;
    }
}
