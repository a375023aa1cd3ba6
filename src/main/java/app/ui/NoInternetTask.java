/*
 * Runnable that, when run, asks its DeviceHelper to show a connection error telling the user to
 * turn on Wi-Fi or mobile data.
 */
package app.ui;

import app.device.DeviceHelper;

public final class NoInternetTask implements Runnable {
   /**
    * Option code from the caller; options 0 to 4 and any other value all make the same call with
    * the same title and message, so it does not change what is shown.
    */
   public final int option;
   public final DeviceHelper messenger;

   public NoInternetTask(DeviceHelper messenger, int option) {
      this.option = option;
      this.messenger = messenger;
   }

   @Override
   public final void run() {
      // Each branch returns right after its call, so showConnectionError runs exactly once per
      // run.
      switch(this.option) {
      case 0:
         this.messenger.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
         return;
      case 1:
         this.messenger.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
         return;
      case 2:
         this.messenger.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
         return;
      case 3:
         this.messenger.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
         return;
      case 4:
         this.messenger.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
         return;
      default:
         this.messenger.showConnectionError("No Internet Connection", "Make sure Wi-Fi or mobile data is turned on, then try again");
      }
   }
}
