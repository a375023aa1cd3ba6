/*
 * Bundles unrelated device, UI and messaging helpers around six untyped public Object slots. Each
 * method casts those slots to the type it expects, so a method works only on an instance whose
 * slots hold matching values. The Activity constructor stores a weak reference to the activity
 * plus OS and model strings. The dialog, network, IP, crash-log, push and notification methods
 * read that reference and return early, or return a fallback string, when the activity is gone,
 * finishing or destroyed. getColorStateList, addFirebaseParams, sendFirebaseMessage and build read
 * the same slots as int arrays, Firebase objects or builder values; those come from the Set
 * constructor, from putMetadata, or from assigning the public fields directly. Static helpers
 * build tint lists and a layered progress drawable, apply color filters and measure heap headroom
 * without reading any slot.
 */
package app.device;

import app.network.NetworkMonitor;
import app.push.TokenListener;
import app.ui.CrashReporter;
import app.ui.AlertHelper;
import app.ui.MultiTaskHandler;
import app.ui.NoInternetTask;
import app.ui.NoOpRunnable;
import app.ui.WebsiteRequest;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsaTor.R;
import com.welsaTor.notification.MyFirebaseServices;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import n.O0_2;
import n.T0_2;
import n.u_2;

public final class DeviceHelper {

    // Shared slots; what each one holds depends on the constructor that filled it
    public Object osRelease;
    public Object manufacturer;
    public Object deviceModel;
    public Object autoMetadata;
    /**
     * After the Activity constructor this holds a WeakReference to the activity, and each
     * activity-based method casts it back. The Set constructor stores a String here instead, and
     * build expects a Long.
     */
    public Object activityRef;
    /**
     * showProgressDialog creates a Dialog here on first use and reuses it afterwards. The Set
     * constructor stores K1.a_2.h here, getColorStateList reads the slot as an int array, and
     * addFirebaseParams reads it as an M2.a_2.
     */
    public Object dialog;

    /**
     * Leaves every slot null, so build reports all five checked properties as missing, and
     * putMetadata throws until autoMetadata is assigned.
     */
    public DeviceHelper() {}

    /**
     * A null items set becomes the empty set, so manufacturer and deviceModel are then both empty.
     * The name goes to osRelease and the detail goes to activityRef.
     */
    public DeviceHelper(Set items, String name, String detail) {
        Set readOnlyItems;
        if (items == null) {
            readOnlyItems = Collections.EMPTY_SET;
        } else {
            readOnlyItems = Collections.unmodifiableSet(items);
        }
        manufacturer = readOnlyItems;
        Map map = Collections.EMPTY_MAP;
        osRelease = name;
        activityRef = detail;
        dialog = K1.a_2.h;
        // manufacturer stays a read-only view that follows later changes to the caller's set,
        // while deviceModel gets a snapshot copied at this point.
        HashSet allItems = new HashSet<>(readOnlyItems);
        // The extra settings map is always empty here
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        deviceModel = Collections.unmodifiableSet(allItems);
    }

    // receives an Activity and assigns it to this instance
    public DeviceHelper(Activity currentActivity) {
        super();
        // A weak reference lets the activity be collected while this helper is still alive, so
        // every later use calls get() and checks the result for null.
        Reference<Activity> reference = new WeakReference<>(currentActivity);
        this.activityRef = reference;
        // currentActivity must not be null; the preferences lookup below dereferences it.
        Context context = reference.get();

        // Initialize the instance
        this.osRelease = Build.VERSION.RELEASE;

        int apiVersionCode = Build.VERSION.SDK_INT;
        String brand = Build.BRAND;
        // Only the lookup runs; the field name it returns is discarded.
        Build.VERSION_CODES.class.getFields()[apiVersionCode].getName();

        manufacturer = Build.MANUFACTURER;
        // The result is brand and model joined by one space. For example, BRAND "generic" and
        // MODEL "GCE x86" give "generic GCE x86", which registerForPush treats as an emulator.
        deviceModel = brand + " " + Build.MODEL;

        // autoMetadata holds an editor for the private "Login" preferences. Nothing in this
        // constructor commits that editor.
        this.autoMetadata = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        context.toString();
    }

    public ColorStateList getColorStateList(final Context context, final int resId) {

        ColorStateList tintList;
        // Explicit ids are tested before the slot arrays, and abc_seekbar_thumb_material after
        // them, so an id also found in an array gets that array's tint. Unmatched ids return null.
        // The array checks need the slots to hold int arrays when reached.
        if (resId == R.drawable.abc_edit_text_material) {
            tintList = E.b_2.c(context, R.color.abc_tint_edittext);
        } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            tintList = E.b_2.c(context, R.color.abc_tint_switch_track);
        } else if (resId == R.drawable.abc_switch_thumb_material) {

            // ColorStateList picks the first entry whose state set matches, so the order disabled,
            // checked, default must be kept, with the default entry last.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            tintList = T0_2.d(context, 2130968889);
            // A stateful list for the attribute gives both the disabled and the default color.
            // Otherwise the else branch asks T0_2.b and T0_2.c for colors of the same attribute.
            if (tintList != null && tintList.isStateful()) {
                // If we have a ColorStateList for the button background, use it

                // Disabled state
                states[0] = T0_2.b;
                colors[0] = tintList.getColorForState(states[0], 0);

                // Checked state
                states[1] = T0_2.e;
                colors[1] = T0_2.c(context, 2130968836);

                // Default enabled state
                states[2] = T0_2.f;
                colors[2] = tintList.getDefaultColor();
            } else {
                // Else, we'll use the default for both disabled state

                // Disabled state
                states[0] = T0_2.b;
                colors[0] = T0_2.b(context, 2130968889);

                // Checked state
                states[1] = T0_2.e;
                colors[1] = T0_2.c(context, 2130968836);

                // Default enabled state
                states[2] = T0_2.f;
                colors[2] = T0_2.c(context, 2130968889);
            }

            tintList = new ColorStateList(states, colors);

        } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            // Button backgrounds share the four-entry layout from createColorStateList. Only the
            // base color differs, and here it is read from an attribute.
            tintList = createColorStateList(context,
                    T0_2.c(context, 2130968832)
            );

        } else if (resId == R.drawable.abc_btn_borderless_material) {
            // A base color of 0 makes the default entry fully transparent. The two highlighted
            // entries then come only from blending the highlight color with 0.
            tintList = createColorStateList(context, 0);

        } else if (resId == R.drawable.abc_btn_colored_material) {
            tintList = createColorStateList(context,
                    T0_2.c(context, 2130968830)
            );

        } else if (resId == R.drawable.abc_spinner_mtrl_am_alpha
                || resId == R.drawable.abc_spinner_textfield_background_material) {
            tintList = E.b_2.c(context, R.color.abc_tint_spinner);

        } else if (containsId((int[]) deviceModel, resId)) {
            tintList = T0_2.d(context, 2130968838);

        } else if (containsId((int[]) dialog, resId)) {
            tintList = E.b_2.c(context, R.color.abc_tint_default);

        } else if (containsId((int[]) autoMetadata, resId)) {
            tintList = E.b_2.c(context, R.color.abc_tint_btn_checkable);

        }

        else if (resId == R.drawable.abc_seekbar_thumb_material) {
            tintList = E.b_2.c(context, R.color.abc_tint_seek_thumb);
        } else {
            tintList = null;
        }
        return tintList;
    }

    /**
     * Linear scan that returns on the first match. An empty array gives false, and a null array
     * throws NullPointerException from the for-each.
     */
    public static boolean containsId(final int[] set, final int val) {
        for (int id : set)
            if (id == val)
                return true;
        return false;
    }

    /**
     * Fills four entries in a fixed order: disabled, two highlighted states, and then the default.
     * colorI runs from 0 to 3 and matches the array length 4, so adding an entry means growing
     * both arrays.
     */
    public static ColorStateList createColorStateList(Context context, int baseColor) {
        final int[] colors = new int[4];
        final int[][] states = new int[4][];
        int colorI = 0;

        int colorHighlight = T0_2.c(context, 2130968837);

        states[colorI] = T0_2.b;
        colors[colorI] = T0_2.b(context, 2130968832);
        colorI++;

        states[colorI] = T0_2.d;
        // The two highlighted entries get the same color, computed by G.a_2.b from the highlight
        // attribute and baseColor.
        colors[colorI] = G.a_2.b(colorHighlight, baseColor);
        colorI++;

        states[colorI] = T0_2.c;
        colors[colorI] = G.a_2.b(colorHighlight, baseColor);
        colorI++;

        states[colorI] = T0_2.f;
        colors[colorI] = baseColor;
        colorI++;

        return new ColorStateList(states, colors);
    }

    /**
     * dialogSize is a dimension resource id, resolved to whole pixels and used for both width and
     * height. Example: if it resolves to 48 px, a 48x48 BitmapDrawable is used as it is, while a
     * drawable of any other type or size is drawn into a new 48x48 ARGB_8888 bitmap.
     */
    public static LayerDrawable createProgressDrawable(O0_2 d, Context context, int dialogSize) {
        // LayerDrawable sets the bounds of its layers to its own, so the drawables are drawn into square Bitmaps
        int size = context.getResources().getDimensionPixelSize(dialogSize);
        // Set up the background Bitmap
        Drawable background = d.f(context, R.drawable.abc_star_black_48dp);
        Drawable indeterminate = d.f(context, R.drawable.abc_star_half_black_48dp);
        Bitmap backgroundBitmap;
        android.graphics.drawable.BitmapDrawable backgroundDrawableRef;
        if (background instanceof BitmapDrawable &&
                background.getIntrinsicWidth() == size &&
                background.getIntrinsicHeight() == size) {
            // If this is the same size as the requested size and is a BitmapDrawable, then we can re-use it
            backgroundDrawableRef = (BitmapDrawable) background;
            backgroundBitmap = backgroundDrawableRef.getBitmap();
        } else {
            // Generate a Bitmap based on the size
            backgroundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(backgroundBitmap);
            background.setBounds(0, 0, size, size);
            background.draw(bitmapCanvas);
            backgroundDrawableRef = new BitmapDrawable(backgroundBitmap);
        }
        // ...so we can create our new Drawable
        android.graphics.drawable.BitmapDrawable progressDrawable = new BitmapDrawable(backgroundBitmap);
        // With horizontal repeat, bounds wider than the bitmap tile it. Example: a 240x48 progress
        // layer over a 48 px bitmap shows five copies side by side.
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        Bitmap progressBitmap;
        BitmapDrawable progressBitmapDrawable;

        if (indeterminate instanceof BitmapDrawable &&
                indeterminate.getIntrinsicWidth() == size &&
                indeterminate.getIntrinsicHeight() == size) {
            BitmapDrawable progressDrawableRef = (BitmapDrawable) indeterminate;
            // If this is the same size as the requested size and is a BitmapDrawable, then we can re-use it
            progressBitmapDrawable = progressDrawableRef;
        } else {
            // Generate a Bitmap based on the size
            progressBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(progressBitmap);
            indeterminate.setBounds(0, 0, size, size);
            indeterminate.draw(bitmapCanvas);
            progressBitmapDrawable = new BitmapDrawable(progressBitmap);
        }

        // The progress layer tiles the same bitmap as the background layer. Index 0 is drawn
        // first, at the bottom, and the ids below tie each index to the layer id a ProgressBar
        // looks up.
        Drawable[] drawables = {backgroundDrawableRef, progressBitmapDrawable, progressDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }


    /**
     * mutate() gives this drawable its own state, so the filter does not spread to other drawables
     * loaded from the same resource. A null mode falls back to u_2.b.
     */
    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        drawable.mutate().setColorFilter(u_2.c(color,
                tintMode != null ? tintMode : u_2.b));
    }




    /**
     * dialogTitle, dialogBtnTxt and dialogBtnColor must not be null because isEmpty is called on
     * them. The two Boolean arguments are unboxed, so null throws NullPointerException.
     */
    public void showProgressDialog(String dialogTitle, Boolean isVisibleBar, String dialogBtnTxt, String dialogBtnColor, Boolean isCancelable) {
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        // ^^ Check if the activity is running or not
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed())) {
            return; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        // ^^ Check if the app activity is running or not
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        // The title feature is requested only once, when the dialog is created. Android requires
        // that request before any content view is set, which is why it happens before
        // setContentView below.
        if (dialog == null){
            Dialog newDialog = new Dialog(activity);
            dialog = newDialog;
            //Set The Dialog to remove the title bar
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog progressDialog = (Dialog) dialog;

        //set Dialog content view
        progressDialog.setContentView(R.layout.message_progress_dialog);
        if(isCancelable){
            progressDialog.setCancelable(true);
        }else{
            progressDialog.setCancelable(false);
        }
        if (progressDialog.getWindow() != null){
            // A transparent window background, so only the layout's own background shows.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleView = progressDialog.findViewById(R.id.dialogTitle);
        // An empty title leaves the text from the layout in place.
        if(!dialogTitle.isEmpty()){
            titleView.setText(dialogTitle);
        }
        ProgressBar progressBar = progressDialog.findViewById(R.id.dialogProgressBar);
        if(!isVisibleBar){
            progressBar.setVisibility(View.GONE);
        }

        TextView dialogBtn = progressDialog.findViewById(R.id.dialogMessage);
        // Text color is applied only together with text. Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse, such as "red2", while "#FF0000"
        // works.
        if(dialogBtn != null && !dialogBtnTxt.isEmpty()){
            dialogBtn.setText(dialogBtnTxt);
            if(!dialogBtnColor.isEmpty()){
                dialogBtn.setTextColor(Color.parseColor(dialogBtnColor));
            }
        }

        // Full width, height wrapping the content
        Window window = progressDialog.getWindow();
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );

        progressDialog.show();

    }

    /**
     * Does nothing when the activity is gone or finishing, or when no dialog exists yet or it is
     * not showing, so calling this twice is harmless.
     */
    public void dismissDialog() {
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        // ^^ Check if the activity is running or not
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return; // We don't wanna do anything to a dead Activity, do we, now? ))
        }
        Dialog currentDialog = (Dialog) dialog;
        if(currentDialog != null && currentDialog.isShowing()){
            if (!activity.isFinishing() && !activity.isDestroyed()){
                currentDialog.dismiss();
            }
        }
    }



    /**
     * getNetworkTypeCode only returns 0 to 3, so the index always falls inside the four labels.
     * Example: code 2 gives "Wifi Data".
     */
    public String getNetworkType() {
        String[] types = {"UN-KNOWN", "Mobile Data", "Wifi Data", "VPN"};
        int networkType = getNetworkTypeCode();
        return types[networkType];
    }

    /**
     * Transports are tested in the order cellular, wifi, VPN. A network that reports both wifi and
     * VPN therefore yields 2, and 3 appears only when neither of the first two is present. A
     * missing service, null capabilities or any exception gives 0.
     */
    public int getNetworkTypeCode() {
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        // ^^ Check if the activity is running or not
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return 0; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        try {
            ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return 1;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return 2;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return 3; // VPN
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    public String getIpAddress() {
        String ipAddress = "";

        // Each branch calls getNetworkTypeCode again instead of reusing the first result.
        if(getNetworkTypeCode() == 1){
            String ipv4 = null;
            String ipv6 = null;

            try {
                // Take the first non-loopback IPv4 and IPv6 address over all network interfaces
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    // Iterate through the network interface's IP addresses
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            if (inetAddress instanceof Inet4Address && ipv4 == null) {
                                ipv4 = inetAddress.getHostAddress();
                            } else if (inetAddress instanceof Inet6Address && ipv6 == null) {
                                ipv6 = inetAddress.getHostAddress();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if(ipv4 == null) {ipv4 = "Not Available";}
            if(ipv6 == null) {ipv6 = "Not Available";}
            ipAddress = "IPv4: " + ipv4 + ", IPv6: " + ipv6;
        }

        else if(getNetworkTypeCode() == 2){
            String ipv4 = null;
            String ipv6 = null;
            // ^^ Check if the activity is running or not
            Activity activity = (Activity) ((WeakReference) activityRef).get();
            if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
                return "No Wi-Fi"; // We don't wanna do anything to a dead Activity, do we, now? ))
            }

            try {
                WifiManager wifiManager = activity.getSystemService(WifiManager.class);
                if (wifiManager == null) {
                    return "No Wi-Fi";
                }
                //noinspection deprecation
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // An address of 0 means none is assigned, so ipv4 stays null and is reported as
                // "Not Available".
                if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                    //noinspection deprecation
                    int rawIpAddress = wifiInfo.getIpAddress();
                    // The int holds the first octet in its lowest byte. Example: 0x0100A8C0 gives
                    // 192.168.0.1. Masking with 0xFF also removes the sign bits that >> copies in
                    // when the int is negative.
                    ipv4 = String.format("%d.%d.%d.%d",
                            rawIpAddress & 0xFF, (rawIpAddress >> 8) & 0xFF,
                            (rawIpAddress >> 16) & 0xFF, (rawIpAddress >> 24) & 0xFF);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Without the Wi-Fi details the IPv6 lookup is skipped
                return "IPv4: Not Available, IPv6: Not Available";
            }

            try {
                ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        if (linkProperties != null) {
                            // Only IPv6 text contains a colon, so the first such link address is
                            // taken as the IPv6 value and the loop stops.
                            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                                String hostAddress = linkAddress.getAddress().getHostAddress();
                                if (hostAddress.contains(":")) {
                                    ipv6 = hostAddress;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(ipv4 == null) {ipv4 = "Not Available";}
            if(ipv6 == null) {ipv6 = "Not Available";}
            ipAddress = "IPv4: " + ipv4 + ", IPv6: " + ipv6;
        }

        else if(getNetworkTypeCode() == 3){
            // VPN and unknown networks skip the address lookup and return a fixed label.
            ipAddress = "VPN";
        }else{
            ipAddress =  "None";
        }

        return ipAddress;
    }

    /**
     * Errors while showing the dialog never reach the caller. Their stack trace is appended to the
     * same private trace file that saveCrashLog writes to.
     */
    public void showConnectionError(String networkErrorTitle, String networkErrorMsg) {
        // ^^ Check if the activity is running or not
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        if (activity == null || (activity.isFinishing() || activity.isDestroyed())) {
            return; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        try {
            new AlertHelper( activity ).showMessageDialog(networkErrorTitle, networkErrorMsg, new NoOpRunnable(0));

            return;
        }catch (Exception e) {
            // Create a StringWriter to capture the stack trace
            StringWriter sw = new StringWriter();

            // Use printStackTrace(PrintWriter) to write the stack trace to the StringWriter
            e.printStackTrace(new PrintWriter(sw));

            // Write the content of the StringWriter (stack trace) to the trace file
            String content = "Device.ShowInternetConnectionError() : "
                    + sw.toString() + " {newLine}{newLine}";
            // MODE_APPEND keeps earlier entries, and try-with-resources closes the stream. A
            // failed write is swallowed, so this error path throws no IOException.
            try (FileOutputStream fileOutput =
                         activity.openFileOutput("aupairAppCrashStack.trace",
                                 Context.MODE_APPEND)) {
                fileOutput.write(content.getBytes());
            } catch(IOException ignored) {
                // Ignore
            }
        }

    }

    /**
     * Returns "Not Detected" when the activity is gone, when a lookup fails, or when a mobile
     * network has no capabilities.
     */
    public String getNetworkGeneration() {
        // ^^ Check if the activity is running or not
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return "Not Detected"; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        String networkGeneration = "Not Detected";
        int networkType = getNetworkTypeCode();

        try {
            if(networkType == 1){
                ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    Network network = connectivityManager.getActiveNetwork();
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        int downstreamBandwidthKbps = capabilities
                                .getLinkDownstreamBandwidthKbps();

                        // Bands come from the estimated downstream bandwidth, not from the radio
                        // type. The first test is strict and the rest are inclusive, so 14 gives
                        // "2G", 15 gives "G GPRS", and 5000 gives "H HSPA+".
                        if (downstreamBandwidthKbps < 15) {
                            return "2G";
                        } else if (downstreamBandwidthKbps <= 26) {
                            return "G GPRS";
                        } else if (downstreamBandwidthKbps <= 109) {
                            return "E EDGE";
                        } else if (downstreamBandwidthKbps <= 128) {
                            return "3G UMTS";
                        } else if (downstreamBandwidthKbps <= 3600) {
                            return "H HSPA";
                        } else if (downstreamBandwidthKbps <= 14400) {
                            return "H HSPA+";
                        } else if (downstreamBandwidthKbps <= 23000) {
                            return "H+ HSPA+";
                        } else if (downstreamBandwidthKbps <= 50000) {
                            return "4G LTE";
                        } else {
                            return "4G LTE-A";
                        }
                    }
                }
            } else if (networkType == 2) {
                WifiManager wifiManager = activity.getSystemService(WifiManager.class);
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo == null) {
                        return networkGeneration;
                    }

                    // The RSSI is mapped to one of five levels, 0 to 4. Example: level 3 with a
                    // link speed of 72 gives "Wifi Level(3) and BaseSpeed(72 MB)".
                    int rssi = connectionInfo.getRssi();
                    //noinspection deprecation
                    int level = WifiManager.calculateSignalLevel(rssi, 5);
                    //noinspection deprecation
                    int linkSpeed = connectionInfo.getLinkSpeed();

                    networkGeneration = "Wifi Level(" + level + ") and BaseSpeed(" + linkSpeed + " MB)";
                }
            }
            else if (networkType == 3) {
                networkGeneration = "VPN";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkGeneration;
    }


    /**
     * The message is written as raw bytes with no separator added. When the activity is gone,
     * nothing is written and nothing is reported.
     */
    public void saveCrashLog(String shortMessage, boolean shouldReport) {
        // ^^ Check if the activity is running or not
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        try (FileOutputStream fileOutput =
                     activity.openFileOutput("aupairAppCrashStack.trace",
                             Context.MODE_APPEND)) {
            fileOutput.write(shortMessage.getBytes());
        } catch(IOException ignored) {
            // Ignore
        }

        // ^^ Report log
        if(shouldReport){
            new CrashReporter(activity).loadCrashLog();
        }

    }

    /**
     * The request bundle is filled in place before any sending, and the listed exceptions become a
     * failed task instead of being thrown. A value below 12000000 from rpcMetadata.a() selects the
     * rpc.a path when rpcMetadata.b() is nonzero; when b() is zero, the task fails with
     * MISSING_INSTANCEID_SERVICE.
     */
    public N1.q_2 sendFirebaseMessage(String to, String msgId, Bundle data) {
        try {
            // The called code does not declare these checked exceptions
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (ExecutionException) null;
            }
            addFirebaseParams(to, msgId, data);
        } catch (InterruptedException | ExecutionException e) {
            return M3.d_2.B(e);
        }
        l1.b_2 rpc = (l1.b_2) osRelease;
        l1.h_2 executor = l1.h_2.j;
        L3.z_2 rpcMetadata = rpc.c;
        if (rpcMetadata.a() < 12000000) {
            if (rpcMetadata.b() != 0) {
                return rpc.a(data).f(executor, new D0.t_2(rpc, 22, data));
            }
            return M3.d_2.B(new IOException("MISSING_INSTANCEID_SERVICE"));
        }
        l1.n_2 client = l1.n_2.a(rpc.b);
        int requestId;
        // Post-increment under the client lock gives each concurrent caller a distinct id.
        // Example: with d at 5, this request uses 5 and d becomes 6.
        synchronized (client) {
            requestId = client.d++;
        }
        return client.b(new l1.m_2(requestId, 1, data, 1)).e(executor, l1.d_2.i);
    }

    /**
     * Returns the new task that e creates, with a MultiTaskHandler bound to this instance attached
     * to the given task.
     */
    public N1.q_2 addCompleteListener(N1.q_2 task) {
        return task.e(new B0.f_2(), new MultiTaskHandler(this));
    }

    /**
     * Reads manufacturer as x2.f_2, deviceModel as S2.o_2, autoMetadata as N2.d_2, and dialog and
     * activityRef as M2.a_2 providers. The sender value is written to both "sender" and "subtype".
     */
    public void addFirebaseParams(String to, String msgId, Bundle data) {
        data.putString("scope", msgId);
        data.putString("sender", to);
        data.putString("subtype", to);
        x2.f_2 firebaseApp = (x2.f_2) manufacturer;
        firebaseApp.a();
        data.putString("gmp_app_id", firebaseApp.c.b);
        S2.o_2 firebaseInstanceIdServiceInfoInstance = (S2.o_2) deviceModel;
        int gmsVersionCode;
        synchronized (firebaseInstanceIdServiceInfoInstance) {
            // A cached value of 0 means the package has not been looked up yet. If the package
            // info is missing, it stays 0, "gmsv" becomes "0", and the next call tries again.
            if (firebaseInstanceIdServiceInfoInstance.a == 0) {
                PackageInfo info = firebaseInstanceIdServiceInfoInstance.d("com.google.android.gms");
                if (info != null) {
                    firebaseInstanceIdServiceInfoInstance.a = info.versionCode;
                }
            }
            gmsVersionCode = firebaseInstanceIdServiceInfoInstance.a;
        }
        data.putString("gmsv", Integer.toString(gmsVersionCode));
        data.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        data.putString("app_ver", ((S2.o_2) deviceModel).a());
        data.putString("app_ver_name", ((S2.o_2) deviceModel).b());
        x2.f_2 namedApp = (x2.f_2) manufacturer;
        namedApp.a();
        String appId = namedApp.b;

        String firebaseAppName;
        try {
            byte[] appIdBytes = appId.getBytes();
            // Base64 flags 11 combine NO_PADDING, NO_WRAP and URL_SAFE, so the 20-byte SHA-1
            // digest becomes 27 URL-safe characters on one line.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] fingerprint = messageDigest.digest(appIdBytes);
            firebaseAppName = Base64.encodeToString(fingerprint, 11);
        } catch (NoSuchAlgorithmException e) {
            firebaseAppName = "[HASH-ERROR]";
        }
        data.putString("firebase-app-name-hash", firebaseAppName);

        try {
            // The awaited call does not declare these checked exceptions
            if (false) {
                throw (ExecutionException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }
            String token =
                    ((N2.a_2)
                            M3.d_2.c(
                                    ((N2.c_2) (N2.d_2) autoMetadata).e())).a;

            // TextUtils.isEmpty is also true for null, so a missing token only logs a warning.
            // Lookup failures are logged too, and the request is still built without the header.
            if(!TextUtils.isEmpty(token)){
                data.putString("Goog-Firebase-Installations-Auth", token);
            }else{
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        } catch (ExecutionException
                 | InterruptedException e) {

            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }

        // Unlike the token lookup, this call has no catch here, so its failures reach the caller.
        String firebaseInstallationId =
                (String) M3.d_2.c(((N2.c_2) (N2.d_2) autoMetadata).d());

        data.putString("appid", firebaseInstallationId);
        data.putString("cliv", "fcm-25.0.0");
        K2.g_2 heartbeatInfoDeferred =
                (K2.g_2) ((M2.a_2) dialog).get();
        U2.b_2 userAgentPublisherDeferred =
                (U2.b_2) ((M2.a_2) activityRef).get();
        // Both providers must be present for the client headers. A heartbeat code of 1 returns
        // early, leaving out both "Firebase-Client" headers.
        if (heartbeatInfoDeferred != null && userAgentPublisherDeferred != null) {
            int heartbeatCode = ((K2.d_2) heartbeatInfoDeferred).a();
            if (heartbeatCode == 1) {
                return;
            }
            data.putString("Firebase-Client-Log-Type", Integer.toString(u.e_2.b(heartbeatCode)));
            data.putString("Firebase-Client", userAgentPublisherDeferred.a());
        }
    }

    /**
     * autoMetadata must already hold a HashMap. A repeated key replaces the earlier value, so
     * putting "a" twice keeps only the second value.
     */
    public void putMetadata(String key, String value) {
        HashMap metadata = (HashMap) autoMetadata;
        if (metadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        metadata.put(key, value);
    }

    /**
     * Null slots are collected into one message. For example, if only dialog and autoMetadata are
     * null, the exception reads "Missing required properties: uptimeMillis autoMetadata".
     * manufacturer is not checked, and each slot must hold the type it is cast to.
     */
    public V0.h_2 build() {
        String missingProperties = "";
        if (osRelease == null) {
            missingProperties += " transportName";
        }
        if (deviceModel == null) {
            missingProperties += " encodedPayload";
        }
        if (activityRef == null) {
            missingProperties += " eventMillis";
        }
        if (dialog == null) {
            missingProperties += " uptimeMillis";
        }
        if (autoMetadata == null) {
            missingProperties += " autoMetadata";
        }
        if (!missingProperties.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missingProperties);
        }
        return new V0.h_2(
                (String) osRelease, (Integer) manufacturer, (V0.l_2) deviceModel, (Long) activityRef, (Long) dialog,
                (HashMap<String, String>) autoMetadata);
    }


    /**
     * Checks whether the given value is below 80% of the currently available memory.
     *
     * @return true if the value is below 80% of the available memory
     */
    public static boolean isMemoryLow(long availableMemory) {
        // The product is truncated to a long. Example: with 100 MB available, the threshold is 80
        // MB, so 70 MB gives true and 90 MB gives false.
        return ( availableMemory) < (long) (getAvailableMemory() * 0.8);
    }

    /**
     * Measures heap headroom, not device RAM. Example: max 256 MB, total 64 MB and free 16 MB give
     * 48 MB used and 208 MB returned.
     */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        long usedMemInBytes = runtime.totalMemory() - runtime.freeMemory();

        return runtime.maxMemory() - usedMemInBytes;
    }


    /**
     * Requests the device token from FCM and hands it to a listener
     */
    public void registerForPush(String CLIENT_NODE_KEY) {
        // ^^ Check if the activity is running or not
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        if (activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return; // We don't wanna do anything to a dead Activity, do we, now? ))
        }

        // deviceModel is compared as the "brand model" string from the Activity constructor. A
        // value of " " appears when brand and model are both empty, so it is skipped as well.
        Set<String> EMULATORS = new HashSet<>();
        EMULATORS.add("google Nexus 5X");
        EMULATORS.add("generic GCE x86");
        EMULATORS.add("generic GCE x86 phone");
        EMULATORS.add("Google sdk_goog3_x86_64");
        if(EMULATORS.contains(deviceModel) ||
                ((String) deviceModel).isEmpty() ||
                ((String) deviceModel).equals(" ")){
            return; // to prevent this from running on an emulator
        }

        // Connectivity is read from the monitor's field at call time. When connected, the token
        // arrives asynchronously through TokenListener, which receives the key and the activity;
        // otherwise NoInternetTask is posted to the UI thread.
        NetworkMonitor monitor = NetworkMonitor.getInstance(activity);
        boolean isConnected = monitor.connected;
        if (isConnected) {

            FirebaseMessaging fcm_service = FirebaseMessaging.getInstance();
            fcm_service
                    .getToken()
                    .addOnCompleteListener(new TokenListener(this, CLIENT_NODE_KEY, activity));
        }
        else {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(new NoInternetTask(this, 1));
            }
        }

    }

    /**
     * Handle Notification Intent from the Activity that we're passed in
     */
    public void handleNotificationIntent() {
        Activity activity = (Activity) ((WeakReference) activityRef).get();
        if(activity == null || ( activity.isFinishing() || activity.isDestroyed() )) {
            return; // Prevent operation on a dead Activity... Thank you very much )
        }

        // ^^ Get client id
        SharedPreferences appPrefs = activity.getSharedPreferences("Login", 0);
        // With no stored user, the id is -1 and is later sent as the string "-1". An unknown user
        // type matches neither page request.
        int clientId = appPrefs.getInt("userId", -1);
        String userType = appPrefs.getString("userType", "");


        // Clear notification
        NotificationManager nMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // All of the app's notifications are cleared before the intent is examined, even when the
        // intent carries no extras.
        nMgr.cancelAll();
        B3.c_2.a(activity, 0);

        Intent mIntent = activity.getIntent();

        // Check for alerts
        boolean isForeground = mIntent.getBooleanExtra("isForground", false);
        String channelId = mIntent.getStringExtra("channelId");
        if (isForeground) {

            new MyFirebaseServices();
            // messageBodies is accessed through the class, so the list cleared here is shared by
            // all MyFirebaseServices instances.
            MyFirebaseServices.messageBodies.clear();

            if(channelId != null) {
                // The channel id is compared as text, so only the string "101" opens the logged-in
                // user's page.
                if(channelId.equals(String.valueOf(101))){
                    WebsiteRequest websiteRequester = new WebsiteRequest(activity);

                    if(userType.equals("aupair")){
                        websiteRequester.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php",
                                "browser", "loggedAupairPage", "mailNew", "en", String.valueOf(clientId));
                    }else if(userType.equals("family")){
                        websiteRequester.requestLoggedUserPage("GET", "appRequestLoggedFamilyUrl.php",
                                "browser", "loggedFamilyPage", "mailNew", "en", String.valueOf(clientId));
                    }

                }
            }
        }
    }

}
