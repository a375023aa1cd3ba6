/*
 * Switches a password EditText between masked and clear text on each click and swaps the icon to
 * match; the field's transformation method is the only state it uses.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaTor.R;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final EditText passwordField;
    public final ImageView toggleIcon;

    public PasswordVisibilityToggle(EditText passwordField, ImageView toggleIcon) {
        this.passwordField = passwordField;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.passwordField;
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        ImageView toggleIcon = this.toggleIcon;
        // Null means the text is currently shown in clear, so the click masks it with a
        // PasswordTransformationMethod and sets login_show_logo. Any non-null method, even one
        // that is not a password mask, is removed and login_hide_logo is shown.
        if (transformationMethod == null) {
            textView.setTransformationMethod(new PasswordTransformationMethod());
            toggleIcon.setImageResource(R.drawable.login_show_logo);
            return;
        }
        textView.setTransformationMethod(null);
        toggleIcon.setImageResource(R.drawable.login_hide_logo);
    }
}
