/*
 * SHOWS AN HTTP FAILURE DIALOG ON THE GIVEN ACTIVITY WHEN RUN. IT IS MEANT TO BE POSTED TO THE UI
 * THREAD, AND THE CODE ONLY CHOOSES THE DIALOG'S TITLE AND TEXT.
 */
package app.ui;

import android.app.Activity;

public final class HttpErrorRunnable implements Runnable {

    public final Activity context;
    public final int code;

    // CONSTRUCTOR
    // INITIALIZE WITH CONTEXT AND MESSAGE CODE
    public HttpErrorRunnable(Activity context, int code) {
        this.code = code;
        this.context = context;
    }

    // DISPLAY HTTP ERROR DIALOG BASED ON CODE
    @Override
    public final void run() {
        // CODES 0 TO 4 SHOW THE SAME GENERIC DIALOG. CODE 5 SHOWS A LOGIN FAILURE. ANY OTHER CODE
        // GETS THE "HTTP ERROR : FAILED" TITLE.
        switch (code) {
            case 1, 2, 3, 4 -> {
                new AlertHelper(context).showMessageDialog("Http Error", "Something went wrong, please try again.", new NoOpRunnable(0));
            }
            case 5 -> {
                new AlertHelper(context).showMessageDialog("Login : Failed", "HTTP error, please try again.", new NoOpRunnable(0));
            }
            case 0 -> {
                new AlertHelper(context).showMessageDialog("Http Error", "Something went wrong, please try again.", new NoOpRunnable(0));
            }
            default -> {
                new AlertHelper(context).showMessageDialog("HTTP Error : Failed", "Something went wrong, please try again.", new NoOpRunnable(0));
            }
        }
    }
}
