/*
 * ROUTES ONE CLICK LISTENER CLASS TO MANY BEHAVIOURS: THE KIND CODE GIVEN AT CONSTRUCTION PICKS A
 * BRANCH IN ONCLICK, AND TARGET IS CAST TO THE TYPE THAT BRANCH EXPECTS. THE BRANCHES COVER
 * DASHBOARD LOGOUT, CHANGE PASSWORD VALIDATION BEFORE A CHANGEPASSWORDTASK STARTS, DIALOG
 * OUTSIDE-TOUCH CANCEL, A CALENDAR SELECTOR TOGGLE, NAVIGATION ITEM SELECTION, A DRAWER TOGGLE,
 * DIALOG BUTTON MESSAGES AND TOOLBAR ACTION VIEW COLLAPSE. THE LISTENER KEEPS NO STATE OF ITS OWN.
 * EVERY BRANCH READS AND WRITES FIELDS OF THE TARGET OR OF THE CLICKED VIEW.
 */
package app.ui;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;
import com.google.android.material.internal.NavigationMenuItemView;

import n.Y0_2;

// GENERIC CLICK DISPATCHER USING TYPE CODE
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * THE OBJECT A BRANCH ACTS ON. ITS RUNTIME TYPE MUST MATCH WHAT KIND SELECTS, OR THE CAST IN
     * ONCLICK THROWS A CLASSCASTEXCEPTION.
     */
    public final Object target;
    /**
     * SELECTS THE BRANCH. VALUES 0 TO 9 HAVE THEIR OWN CASES, AND ANY OTHER VALUE, NEGATIVE ONES
     * INCLUDED, FALLS TO THE TOOLBAR BRANCH.
     */
    public final int kind;

    // CONSTRUCTOR
    // INITIALIZE WITH DISPATCH TYPE AND TARGET OBJECT
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // DISPATCH CLICK EVENT BASED ON KIND
    @Override
    public final void onClick(View v) {
        switch (kind) {
            // KINDS 0 AND 2 MAKE THE SAME LOGOUT CALL, ONE FOR EACH DASHBOARD ACTIVITY TYPE.
            case 0 -> ((AupairDashboardActivity) target).updateNotifier.logout();
            case 1 -> {
                // SAFETY CHECK
                ChangePasswordFragment f = (ChangePasswordFragment) target;
                // THE DIALOGS BELOW NEED A LIVE ACTIVITY. A DETACHED FRAGMENT, OR A FINISHING OR
                // DESTROYED ACTIVITY, ENDS THE CLICK WITHOUT ANY FEEDBACK.
                if (!f.isAdded()) return;
                FragmentActivity activity = f.getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

                AlertHelper dialog = new AlertHelper(activity);

                // RESET BACKGROUNDS
                f.oldPasswordLayout.setBackground(f.getContext().getDrawable(R.drawable.rounded));
                // ALL THREE FIELDS ARE RESET TO THE PLAIN DRAWABLE FIRST, SO ONLY THE FIELD THAT
                // FAILS THIS PASS ENDS UP HIGHLIGHTED.
                f.newPasswordLayout.setBackground(f.getContext().getDrawable(R.drawable.rounded));
                f.confirmPasswordLayout.setBackground(f.getContext().getDrawable(R.drawable.rounded));
                String oldPass = f.oldPasswordField.getText().toString();
                // VALIDATE OLD PASSWORD
                if (oldPass != null && (oldPass.isEmpty() || !f.password.equals(oldPass))) {
                    // THE CHECKS RUN IN A FIXED ORDER: OLD EMPTY, OLD NOT EQUAL TO THE STORED
                    // PASSWORD, NEW EMPTY, CONFIRM EMPTY, CONFIRM NOT EQUAL TO NEW. THE FIRST
                    // FAILURE MARKS ITS FIELD, SHOWS ONE DIALOG AND STOPS.
                    if (oldPass.isEmpty()) {
                        f.setLayoutBackground(f.oldPasswordLayout);
                        dialog.showMessageDialog("Required Fields", "Please enter your old password.", new NoOpRunnable(0));
                        return;
                    } else if (!f.password.equals(oldPass)) {
                        f.setLayoutBackground(f.oldPasswordLayout);
                        dialog.showMessageDialog("Validation Error", "The old password you entered is incorrect. Please try again.", new NoOpRunnable(0));
                        return;
                    }
                }
                String newPass = f.newPasswordField.getText().toString();
                // VALIDATE NEW PASSWORD
                if (newPass != null && newPass.isEmpty()) {
                    // AN EMPTY NEW PASSWORD DOES NOT RETURN HERE. THE ELSE BRANCH THAT HOLDS THE
                    // REQUEST IS SKIPPED, SO NO TASK STARTS.
                    f.setLayoutBackground(f.newPasswordLayout);
                    dialog.showMessageDialog("Required Fields", "Please enter your new password.", new NoOpRunnable(0));
                } else {
                    String confirmPass = f.confirmPasswordField.getText().toString();
                    // VALIDATE CONFIRM PASSWORD
                    if (confirmPass != null && (confirmPass.isEmpty() || !confirmPass.equals(newPass))) {
                        // EXAMPLE: A NEW PASSWORD "ABC" WITH A CONFIRM VALUE "ABD" IS NON-EMPTY
                        // BUT UNEQUAL. THE CONFIRM LAYOUT IS HIGHLIGHTED AND THE MISMATCH DIALOG
                        // SHOWS.
                        if (confirmPass.isEmpty()) {
                            f.setLayoutBackground(f.confirmPasswordLayout);
                            dialog.showMessageDialog("Required Fields", "Please enter your confirm password.", new NoOpRunnable(0));
                            return;
                        } else if (!confirmPass.equals(newPass)) {
                            f.setLayoutBackground(f.confirmPasswordLayout);
                            dialog.showMessageDialog("Validation Error", "Your new password and confirm password do not match. Please try again.", new NoOpRunnable(0));
                            return;
                        }
                    }
                    // REACHED ONLY WHEN EVERY CHECK PASSES. THE USER ID IS SENT AS TEXT, ALONG
                    // WITH THE FRAGMENT'S USER TYPE, ITS EMAIL AND BOTH PASSWORDS.
                    ChangePasswordTask task = new ChangePasswordTask(activity);
                    task.startRequest(String.valueOf(f.userId), f.userType, f.email, oldPass, newPass);
                }
            }
            case 2 -> ((FamilyDashboardActivity) target).updateNotifier.logout();
            case 3 -> {
                // CANCEL DIALOG ON OUTSIDE TOUCH WHEN ALLOWED
                W1.j_2 dialog = (W1.j_2) target;
                // NOTHING HAPPENS UNLESS THE DIALOG'S Q FLAG IS SET AND THE DIALOG IS SHOWING.
                if (dialog.q && dialog.isShowing()) {
                    // THE THEME'S WINDOWCLOSEONTOUCHOUTSIDE VALUE IS READ ONCE, DEFAULTS TO TRUE,
                    // AND IS CACHED IN R. S MARKS THE CACHE AS FILLED, SO LATER CLICKS SKIP THE
                    // LOOKUP.
                    if (!dialog.s) {
                        TypedArray array = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.r = array.getBoolean(0, true);
                        // RECYCLE HANDS THE TYPEDARRAY BACK TO THE FRAMEWORK, SO IT MUST NOT BE
                        // READ AFTER THIS LINE.
                        array.recycle();
                        dialog.s = true;
                    }
                    if (dialog.r) {
                        dialog.cancel();
                    }
                }
            }
            case 4 -> {
                // TOGGLE THE CALENDAR SELECTOR
                com.google.android.material.datepicker.k_2 calendar = (com.google.android.material.datepicker.k_2) target;
                int selector = calendar.g0;
                // G0 FLIPS BETWEEN 1 AND 2 THROUGH Q, AND A STRING RESOURCE IS ANNOUNCED FOR
                // ACCESSIBILITY ON J0 OR I0. ANY OTHER G0 VALUE LEAVES THE CLICK UNHANDLED.
                if (selector == 2) {
                    calendar.Q(1);
                    calendar.j0.announceForAccessibility(calendar.K().getResources().getString(2131951807));
                } else if (selector == 1) {
                    calendar.Q(2);
                    calendar.i0.announceForAccessibility(calendar.K().getResources().getString(2131951808));
                }
            }
            case 5 -> {
                // HANDLE NAVIGATION MENU ITEM CLICK
                NavigationMenuItemView itemView = (NavigationMenuItemView) v;
                f2.q_2 presenter = (f2.q_2) target;
                f2.i adapter = presenter.l;
                // ADAPTER.F IS TRUE ONLY WHILE THE ITEM CALL AND THE CHECK UPDATE RUN, AND IS
                // CLEARED AGAIN RIGHT AFTER.
                if (adapter != null) {
                    adapter.f = true;
                }
                m.n_2 item = itemView.getItemData();
                // THE ITEM IS MARKED THROUGH THE ADAPTER ONLY WHEN IT IS CHECKABLE AND THIS CALL
                // RETURNS TRUE. A NULL ITEM SKIPS THE MARKING.
                boolean result = presenter.j.q(item, presenter, 0);
                boolean selected = false;
                if (item != null && item.isCheckable() && result) {
                    presenter.l.h(item);
                    selected = true;
                }
                // PRESENTER.L IS READ AGAIN HERE INSTEAD OF REUSING THE EARLIER LOCAL. THE FLAG IS
                // THEREFORE CLEARED ON WHATEVER THE FIELD HOLDS AFTER THE CALL.
                adapter = presenter.l;
                if (adapter != null) {
                    adapter.f = false;
                }
                // E(FALSE) RUNS ONLY AFTER A SUCCESSFUL MARKING, AND ONLY ONCE THE FLAG HAS BEEN
                // CLEARED.
                if (selected) {
                    presenter.e(false);
                }
            }
            case 6 -> {
                // TOGGLE DRAWER LAYOUT
                DrawerLayout drawer = ((h.c_2) target).b;
                // THE START DRAWER OPENS THROUGH Q WHEN IT IS NOT OPEN OR WHEN THE H VALUE IS 2,
                // UNLESS THAT VALUE IS 1. AN OPEN DRAWER WITH ANY VALUE OTHER THAN 2 IS CLOSED BY
                // D.
                int lock = drawer.h(Gravity.START);
                View drawerView = drawer.f(Gravity.START);
                boolean open = drawerView != null && DrawerLayout.p(drawerView);
                if (!open || lock == 2) {
                    if (lock != 1) {
                        View view = drawer.f(Gravity.START);
                        if (view != null) {
                            drawer.q(view);
                        } else {
                            // A LAYOUT WITH NO START-GRAVITY DRAWER CHILD FAILS HERE INSTEAD OF
                            // IGNORING THE CLICK.
                            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.k(Gravity.START));
                        }
                    }
                } else {
                    drawer.d();
                }
            }
            case 7 -> {
                // HANDLE DIALOG BUTTON CLICK
                h.h_2 controller = (h.h_2) target;
                Message message = null;
                // THE CLICKED VIEW IS MATCHED BY IDENTITY AGAINST THREE BUTTON VIEWS. A BUTTON
                // WITH NO STORED MESSAGE, OR A VIEW THAT MATCHES NONE, SENDS NOTHING.
                if (v == controller.g_3 && controller.i != null) {
                    // MESSAGE.OBTAIN(MESSAGE) SENDS A COPY. THE STORED MESSAGE STAYS REUSABLE FOR
                    // LATER CLICKS AFTER THE SENT ONE IS RECYCLED.
                    message = Message.obtain(controller.i);
                } else if (v == controller.j && controller.l != null) {
                    message = Message.obtain(controller.l);
                } else if (v == controller.m && controller.o != null) {
                    message = Message.obtain(controller.o);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // THIS MESSAGE, WITH WHAT 1 AND CONTROLLER.B, GOES THROUGH C ON EVERY CLICK,
                // WHETHER OR NOT A BUTTON MESSAGE WAS SENT.
                controller.C.obtainMessage(1, controller.b).sendToTarget();
            }
            case 8 -> {
                // HANDLE NAVIGATION VIEW ITEM CLICK
                m.n_2 item = ((h2.g_2) v).getItemData();
                h2.k_2 navView = (V1.b_2) target;
                h2.i menuView = navView.T;
                h2.m_2 presenter = navView.S;
                boolean result = menuView.a.q(item, presenter, 0);
                // THE VIEW MARKS A CHECKABLE ITEM AS CHECKED WHEN THE MENU CALL DID NOT HANDLE IT
                // OR THE ITEM IS ALREADY CHECKED. A HANDLED, UNCHECKED ITEM IS LEFT ALONE.
                if (item != null && item.isCheckable() && (!result || item.isChecked())) {
                    navView.setCheckedItem(item);
                }
            }
            case 9 -> {
                // INVOKE TARGET ACTION
                ((l.a_2) target).a();
            }
            default -> {
                // COLLAPSE ACTION VIEW ON CLICK
                Toolbar toolbar = (Toolbar) target;
                // IF EITHER T OR ITS EXPANDED ITEM IS NULL, THE CLICK DOES NOTHING.
                Y0_2 holder = toolbar.T;
                m.n_2 expanded = null;
                if (holder != null) {
                    expanded = holder.i;
                }
                if (expanded != null) {
                    expanded.collapseActionView();
                }
            }
        }
    }
}
