package app.ui;

import app.device.DeviceHelper;

public final class ErrorMessageRunnable implements Runnable {
    public final int kind;
    public final ChangePasswordTask task;

    public ErrorMessageRunnable(ChangePasswordTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DeviceHelper deviceInfo = this.task.deviceInfo;
                deviceInfo.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
                break;
            }
            default: {
                DeviceHelper deviceInfo = this.task.deviceInfo;
                deviceInfo.showConnectionError("Unable to reach", "Internet connection is not good, check it and try again");
                break;
            }
        }
    }
}
