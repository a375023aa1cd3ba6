/*
 * One listener class serving several unrelated screens. The target is held as a plain Object and
 * cast according to the variant, so pairing a variant with the wrong target type throws
 * ClassCastException on click. The variants cover closing ForgotPassword, a repeated-tap admin
 * toggle on MainActivity, clearing an input, forwarding a click, and showing or hiding a password.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.welsaTor.ForgotPassword;
import com.welsaTor.MainActivity;
import com.welsaTor.R;

public final class MultiClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public MultiClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    /** Dispatches click handling across all variants based on the variant index */
    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                /** Closes the ForgotPassword activity */
                ForgotPassword forgotPasswordActivity = (ForgotPassword) target;
                forgotPasswordActivity.finish();
                return;

            case 1:
                /** Counts taps that follow each other within 2 seconds and, on the 10th, toggles admin mode in SharedPreferences and shows the logo spinner */
                MainActivity mainActivity = (MainActivity) target;
                long now = System.currentTimeMillis();
                int cooldownMs = 2000;
                // A gap of more than 2000 ms since the previous tap restarts counting, so this tap
                // becomes number 1. Example: taps 1.5 s apart keep counting, while a 2.1 s pause
                // resets the count.
                if (now - mainActivity.lastEventTime > cooldownMs) {
                    mainActivity.logoTapCount = 0;
                }
                // lastEventTime is updated on every tap, so the 2-second window is measured
                // between consecutive taps, not from the first one.
                int tapCount = ++mainActivity.logoTapCount;
                mainActivity.lastEventTime = now;

                // Only the tenth consecutive tap acts; the count then goes back to 0, so the next
                // toggle needs ten more taps.
                if (tapCount == 10) {
                    SharedPreferences preferences = mainActivity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                    boolean isAdmin = preferences.getBoolean("isAdmin", false);
                    ProgressBar logoSpinner = mainActivity.findViewById(R.id.spinnerlogo);

                    // The stored isAdmin flag is flipped with apply(), which writes in the
                    // background. Each direction tints the logo spinner differently, shows it, and
                    // posts a VisibilityRunnable after 800 ms on the main looper.
                    if (isAdmin) {
                        preferences.edit().putBoolean("isAdmin", false).apply();
                        Drawable drawable = logoSpinner.getIndeterminateDrawable();
                        drawable.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.SRC_IN);
                        logoSpinner.setVisibility(View.VISIBLE);
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable hideTask = new VisibilityRunnable(logoSpinner, 1);
                        handler.postDelayed(hideTask, 800L);
                    } else {
                        preferences.edit().putBoolean("isAdmin", true).apply();
                        Drawable drawable = logoSpinner.getIndeterminateDrawable();
                        drawable.setColorFilter(Color.parseColor("#66BB6A"), PorterDuff.Mode.SRC_IN);
                        logoSpinner.setVisibility(View.VISIBLE);
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable hideTask = new VisibilityRunnable(logoSpinner, 0);
                        handler.postDelayed(hideTask, 800L);
                    }
                    mainActivity.logoTapCount = 0;
                }
                return;

            case 2:
                ((com.google.android.material.datepicker.m_2) target).Q();
                throw null;

            case 3:
                /** Clears the primary text input when its clear button is tapped */
                p2.d_2 inputHolder = (p2.d_2) target;
                // When the holder's EditText field i is null the click does nothing; otherwise the
                // text is cleared in place and q() is called.
                EditText primaryInput = inputHolder.i;
                if (primaryInput != null) {
                    Editable editable = primaryInput.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    inputHolder.q();
                }
                return;

            case 4:
                /** Forwards the click to the p2.k_2 holder */
                p2.k_2 iconHolder = (p2.k_2) target;
                iconHolder.u();
                return;

            default:
                /** Toggles the password field between plain and obscured text, keeping the cursor position */
                p2.v_2 passwordHolder = (p2.v_2) target;
                // When the holder's field f is null nothing happens.
                EditText passwordField = passwordHolder.f;
                if (passwordField != null) {
                    // The selection end is read before the transformation changes and restored
                    // after it; a value of -1, meaning no selection, is not restored.
                    int cursorPosition = passwordField.getSelectionEnd();
                    EditText targetField = passwordHolder.f;
                    // A field currently masked by PasswordTransformationMethod is shown plainly;
                    // any other state, including a different transformation, becomes masked.
                    if (targetField != null && targetField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        targetField.setTransformationMethod(null);
                    } else {
                        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursorPosition >= 0) {
                        passwordField.setSelection(cursorPosition);
                    }
                    passwordHolder.q();
                }
                return;
        }
    }
}
