/*
 * Builds a change-password screen that runs inside either dashboard activity. After w inflates the
 * layout, F registers an InsetsListener (kind 19) on the root view, retitles the host's header and
 * hides its badge and action bar icons, loads stored login values into fields, binds the three
 * password inputs to their visibility toggles and attaches the submit listener. The public fields
 * are the state shared with the listeners built here, so F sets all of them before any click can
 * arrive.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contactus.submit.InsetsListener;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;

import P.z_2;

import t0.s_2;

public class ChangePasswordFragment extends s_2 {




    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public LinearLayout oldPasswordLayout;
    public LinearLayout newPasswordLayout;
    public LinearLayout confirmPasswordLayout;
    public String email;
    public String password;
    public String userType;
    public int userId;


    @Override
    public final void F(View view, Bundle savedInstanceState) {
        InsetsListener insetsListener = new InsetsListener(19);
        z_2.m(view, insetsListener);

        // Runs before any view of this fragment is looked up, and only touches views owned by the
        // host activity.
        configureDashboardViews();
        // Retrieve saved preferences
        SharedPreferences pref = J().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // When the "Login" preferences have no entry, userId falls back to -1 and the strings to
        // empty, so code reading these fields must treat -1 or "" as no stored login.
        userId = pref.getInt("userId", -1);  // Default value is -1 if not found
        userType = pref.getString("userType", "");  // Default value is an empty string
        email = pref.getString("email", "");  // Default value is an empty string
        password = pref.getString("password", "");  // Default value is an empty string

        // Initialize UI elements
        oldPasswordLayout = view.findViewById(R.id.llOldPassword);
        newPasswordLayout = view.findViewById(R.id.llNewPassword);
        confirmPasswordLayout = view.findViewById(R.id.llConfirmPassword);
        // The field is looked up before its toggle is built because the toggle receives the field
        // reference at construction; reversing the order would hand it null.
        oldPasswordField = view.findViewById(R.id.etOldPassword);

        // Password visibility toggles
        ImageView oldPasswordToggle = view.findViewById(R.id.ivTogglePasswordOld);
        // Each toggle is paired with its own field and icon; a layout without the icon leaves that
        // field without a toggle instead of crashing.
        if (oldPasswordToggle != null) {
            oldPasswordToggle.setOnClickListener(new PasswordVisibilityToggle(oldPasswordField, oldPasswordToggle));
        }

        newPasswordField = view.findViewById(R.id.etNewPassword);
        ImageView newPasswordToggle = view.findViewById(R.id.ivTogglePasswordNew);
        if (newPasswordToggle != null) {
            newPasswordToggle.setOnClickListener(new PasswordVisibilityToggle(newPasswordField, newPasswordToggle));
        }

        confirmPasswordField = view.findViewById(R.id.etConfirmPassword);
        ImageView confirmPasswordToggle = view.findViewById(R.id.ivTogglePasswordConfirm);
        if (confirmPasswordToggle != null) {
            confirmPasswordToggle.setOnClickListener(new PasswordVisibilityToggle(confirmPasswordField, confirmPasswordToggle));
        }

        // Set button click listener
        Button btnSubmitpass = view.findViewById(R.id.btnSubmitpass);
        // The button is used without a null check, so fragment_change_password must contain
        // btnSubmitpass. Submit is routed through ClickDispatcher with kind 1 and this fragment,
        // whose public fields were filled above.
        btnSubmitpass.setOnClickListener(new ClickDispatcher(1, this));
    }


    /**
     * Changes the header only when the Activity from h() is an AupairDashboardActivity or
     * FamilyDashboardActivity that is not finishing; any other host is left untouched. Both
     * branches do the same work, so a change to one must be copied to the other.
     */
    public final void configureDashboardViews() {
        if (p()) {
            Activity activity = h();
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof AupairDashboardActivity) {
                    AupairDashboardActivity aupairActivity = (AupairDashboardActivity) activity;
                    // These views are dereferenced without null checks, so both dashboard layouts
                    // must contain tv_person_name, notification, badge and badgeRL.
                    TextView headerTitle = aupairActivity.findViewById(R.id.tv_person_name);
                    headerTitle.setText("Change Password");
                    ImageView imgHeaderRatingIcon = aupairActivity.findViewById(R.id.notification);
                    imgHeaderRatingIcon.setVisibility(View.GONE);
                    TextView tvHeaderRating = aupairActivity.findViewById(R.id.badge);
                    tvHeaderRating.setVisibility(View.GONE);
                    RelativeLayout layoutBack = aupairActivity.findViewById(R.id.badgeRL);
                    layoutBack.setVisibility(View.GONE);
                } else if (activity instanceof FamilyDashboardActivity) {
                    FamilyDashboardActivity aupairActivity = (FamilyDashboardActivity) activity;
                    TextView headerTitle = aupairActivity.findViewById(R.id.tv_person_name);
                    headerTitle.setText("Change Password");
                    ImageView imgHeaderRatingIcon = aupairActivity.findViewById(R.id.notification);
                    imgHeaderRatingIcon.setVisibility(View.GONE);
                    TextView tvHeaderRating = aupairActivity.findViewById(R.id.badge);
                    tvHeaderRating.setVisibility(View.GONE);
                    RelativeLayout layoutBack = aupairActivity.findViewById(R.id.badgeRL);
                    layoutBack.setVisibility(View.GONE);
                }

                // Repeats the same host checks to hide the left and right action bar icons, so
                // these are hidden in exactly the cases where the header is changed.
                if (p()) {
                    Activity parentActivity = h();
                    if (parentActivity != null && !parentActivity.isFinishing()) {
                        if (parentActivity instanceof AupairDashboardActivity) {
                            AupairDashboardActivity aupairActivity = (AupairDashboardActivity) parentActivity;
                            View imgMessageIcon = aupairActivity.findViewById(R.id.leftActionBarIcon);
                            imgMessageIcon.setVisibility(View.GONE);
                            View imgMessageIconCount = aupairActivity.findViewById(R.id.rightActionBarIcon);
                            imgMessageIconCount.setVisibility(View.GONE);
                        } else if (parentActivity instanceof FamilyDashboardActivity) {
                            FamilyDashboardActivity aupairActivity = (FamilyDashboardActivity) parentActivity;
                            View imgMessageIcon = aupairActivity.findViewById(R.id.leftActionBarIcon);
                            imgMessageIcon.setVisibility(View.GONE);
                            View imgMessageIconCount = aupairActivity.findViewById(R.id.rightActionBarIcon);
                            imgMessageIconCount.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }



    /**
     * Sets custom_dropdown_layout1, fetched through J(), as the given layout's background,
     * replacing its previous one.
     */
    public final void setLayoutBackground(LinearLayout layout) {
        Drawable drawable = J().getDrawable(R.drawable.custom_dropdown_layout1);
        layout.setBackground(drawable);
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public final void x() {
        this.J = true;
    }
}
