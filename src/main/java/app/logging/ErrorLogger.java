/*
 * Builds crash-log lines by appending values to a caller's StringBuilder in a fixed order. The
 * network methods query DeviceHelper at call time, so each line shows the connection state at the
 * moment it is written. Four core methods do the work, and every other method passes its arguments
 * unchanged to one of them, so methods that share a signature give identical output. Nothing is
 * stored between calls.
 */
package app.logging;

import app.device.DeviceHelper;

import java.io.StringWriter;

// The app's crash-log appenders: plain string concatenation, in argument order.
public final class ErrorLogger {

    /**
     * Returns text followed by param; a null on either side appears as "null", as Java string
     * concatenation does.
     */
    public static String appendParam(String text, String param) {
        return text + param;
    }

    // sb + label + stack trace + suffix
    public static void appendStackTrace(StringBuilder sb, String label, StringWriter trace, String suffix) {
        // The StringWriter contributes its toString, which is all text written to it so far, such
        // as a printStackTrace dump.
        sb.append(label).append(trace).append(suffix);
    }

    /**
     * This method and the six after it pass their arguments straight to appendStackTrace, so all
     * seven write the same text.
     */
    public static void logException(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    public static void logError(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    public static void appendException(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    public static void logStackTrace(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    public static void appendEntry(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    public static void appendParts(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    public static void appendLine(StringBuilder sb, String label, StringWriter trace, String suffix) {
        appendStackTrace(sb, label, trace, suffix);
    }

    // sb + response code + suffix + label + connection type
    public static void appendConnectionInfo(StringBuilder sb, int code, String suffix, String label, DeviceHelper helper) {
        // append(int) writes the code as decimal digits. For example, code 503, suffix " / " and
        // label "Type: " give "503 / Type: ", followed by the connection type.
        sb.append(code).append(suffix).append(label).append(helper.getNetworkType());
    }

    /**
     * This method and the next two pass straight to appendConnectionInfo.
     */
    public static void appendCodeAndConnection(StringBuilder sb, int code, String suffix, String label, DeviceHelper helper) {
        appendConnectionInfo(sb, code, suffix, label, helper);
    }

    public static void appendResponseCode(StringBuilder sb, int code, String suffix, String label, DeviceHelper helper) {
        appendConnectionInfo(sb, code, suffix, label, helper);
    }

    public static void logResponseCode(StringBuilder sb, int code, String suffix, String label, DeviceHelper helper) {
        appendConnectionInfo(sb, code, suffix, label, helper);
    }

    // sb + separator + label + network generation + suffix
    public static void appendNetworkInfo(StringBuilder sb, String separator, String label, DeviceHelper helper, String suffix) {
        // Unlike appendConnectionInfo, this method puts the suffix last, after the network
        // generation.
        sb.append(separator).append(label).append(helper.getNetworkGeneration()).append(suffix);
    }

    /**
     * This overload of the three-argument appendNetworkType below also writes separator and label;
     * both write the network generation.
     */
    public static void appendNetworkType(StringBuilder sb, String separator, String label, DeviceHelper helper, String suffix) {
        appendNetworkInfo(sb, separator, label, helper, suffix);
    }

    /**
     * Gives the same output as the five-argument appendNetworkType above.
     */
    public static void logNetworkTypeLine(StringBuilder sb, String separator, String label, DeviceHelper helper, String suffix) {
        appendNetworkInfo(sb, separator, label, helper, suffix);
    }

    // sb + connection type + suffix
    public static void appendConnectionType(DeviceHelper helper, StringBuilder sb, String suffix) {
        // Writes getNetworkType, the same value appendConnectionInfo uses.
        sb.append(helper.getNetworkType()).append(suffix);
    }

    /**
     * Passes straight to appendConnectionType.
     */
    public static void logConnectionType(DeviceHelper helper, StringBuilder sb, String suffix) {
        appendConnectionType(helper, sb, suffix);
    }

    // sb + network generation + suffix
    public static void appendNetworkType(DeviceHelper helper, StringBuilder sb, String suffix) {
        // Despite its name, this overload writes getNetworkGeneration, not getNetworkType.
        sb.append(helper.getNetworkGeneration()).append(suffix);
    }

    /**
     * Passes straight to the three-argument appendNetworkType.
     */
    public static void logNetworkType(DeviceHelper helper, StringBuilder sb, String suffix) {
        appendNetworkType(helper, sb, suffix);
    }
}
