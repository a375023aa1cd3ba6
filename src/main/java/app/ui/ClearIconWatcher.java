/*
 * Shows or hides a clear button next to a text field as the field becomes non-empty or empty, for
 * three fields chosen by kind. Only onTextChanged acts; the before and after callbacks switch on
 * kind but do nothing, so all visibility logic lives in one switch.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welsaTor.ForgotPassword;
import com.welsaTor.MainActivity;

import h.k_2;

public final class ClearIconWatcher implements TextWatcher {

    public final int kind;
    public final k_2 owner;

    /**
     * owner must match kind: 0 and 1 need a MainActivity, any other value a ForgotPassword;
     * otherwise the cast in onTextChanged throws ClassCastException on the first keystroke.
     */
    public ClearIconWatcher(k_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void onBeforeEdit(Editable s) {
    }

    private void onTextChange(int i, int count, int before, CharSequence charSequence) {
    }

    private void onBeforeTextChange(int i, int count, int before, CharSequence charSequence) {
    }

    private void onAfterTextChange(int i, int count, int before, CharSequence charSequence) {
    }

    private void onAfterEdit(Editable s) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            default:
                break;
        }
    }

    private void onEdit(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                // Reads the owner's field rather than s, so the check reflects the field's current
                // text; deleting the last character leaves length 0 and hides the button.
                if (((MainActivity) this.owner).emailField.getText().length() != 0) {
                    ((MainActivity) this.owner).clearEmailButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((MainActivity) this.owner).clearEmailButton.setVisibility(View.GONE);
                    return;
                }

            case 1:
                if (((MainActivity) this.owner).passwordField.getText().length() != 0) {
                    ((MainActivity) this.owner).clearPasswordButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((MainActivity) this.owner).clearPasswordButton.setVisibility(View.GONE);
                    return;
                }

            // Covers every kind other than 0 and 1; for example, kind 2 targets ForgotPassword's
            // email field and clearButton.
            default:
                if (((ForgotPassword) this.owner).emailField.getText().length() != 0) {
                    ((ForgotPassword) this.owner).clearButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((ForgotPassword) this.owner).clearButton.setVisibility(View.GONE);
                    return;
                }

        }
    }
}
