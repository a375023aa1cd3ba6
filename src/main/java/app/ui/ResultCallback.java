/*
 * Single-method callback that receives a message string and a detail string.
 */
package app.ui;

public interface ResultCallback {
    void onResult(String message, String detail);
}
