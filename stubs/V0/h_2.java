// Stand-in for datatransport EventInternal (the code's V0.h_2): c = toBuilder; called members only; no job reaches it.
package V0;

import app.device.DeviceHelper;

import java.util.HashMap;

public class h_2 {
    public h_2(String transportName, Integer code, l_2 payload, Long eventMillis, Long uptimeMillis, HashMap<String, String> metadata) {
    }

    public DeviceHelper c() {
        return null;
    }
}
