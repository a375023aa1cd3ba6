/*
 * Contact form screen for dashboard users. When its view is ready, F reads the saved login
 * preferences, prefills the email field, focuses the message field, and wires the attach and send
 * buttons to ContactFragmentClickListener modes 0 and 1. setupDashboardHeader retitles the host
 * dashboard and hides its notification and action-bar icons. Form state and the alerts helper live
 * in public fields, are exposed again through static getters, and stay at their defaults until F
 * has run.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;

import app.device.DeviceHelper;
import app.dispatch.DispatchRunnable;
import app.contactus.submit.MultiTaskCallback;
import app.contactus.submit.InsetsListener;

import java.util.WeakHashMap;

public class ContactFragment extends t0.s_2 {

	/**
	 * Created in F; null before then.
	 */
	public DeviceHelper alerts;
	public EditText emailField, subjectField, messageField;
	public Button attachButton, sendButton;
	public String email;
	public String subject, message;
	/**
	 * Read from the Login preferences in F; -1 when no userId was saved, and 0 before F runs.
	 */
	public int userId;
	public String userType;
	public Uri attachment = null;
	public String attachmentUri;
	/**
	 * Starts as empty, so getAttachmentPath returns "" rather than null until another value is
	 * stored.
	 */
	public String attachmentPath = "";
	public final t0.m_2 attachmentPicker;

	public ContactFragment() {
		f.d_2 contract = new f.d_2(0);
		// The picker is registered from the constructor, together with a MultiTaskCallback in mode
		// 3 bound to this fragment.
		attachmentPicker = (t0.m_2) I(new MultiTaskCallback(3, this), contract);
	}

	/**
	 * The static accessors return the live field values, so a call before F gives null for alerts,
	 * email and userType, 0 for userId and "" for attachmentPath.
	 */
	public static DeviceHelper getAlerts(ContactFragment fragment) {
		return fragment.alerts;
	}

	public static String getEmail(ContactFragment fragment) {
		return fragment.email;
	}

	public static String getAttachmentPath(ContactFragment fragment) {
		return fragment.attachmentPath;
	}

	public static int getUserId(ContactFragment fragment) {
		return fragment.userId;
	}

	public static String getUserType(ContactFragment fragment) {
		return fragment.userType;
	}

	@Override
	public final View w(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false, so the container only supplies layout parameters and the caller
		// attaches the returned view.
		return inflater.inflate(R.layout.family_contact_us, container, false);
	}

	@Override
	public final void F(View view, Bundle savedInstanceState) {
		InsetsListener insetsListener = new InsetsListener(21);
		WeakHashMap viewCompatMap = P.H_2.a;
		P.z_2.m(view, insetsListener);
		setupDashboardHeader();
		// The Login preferences must be read before the email field is filled below; missing keys
		// fall back to -1 and empty strings.
		SharedPreferences prefs = h().getSharedPreferences("Login", Context.MODE_PRIVATE);
		userId = prefs.getInt("userId", -1);
		userType = prefs.getString("userType", "");
		email = prefs.getString("email", "");
		alerts = new DeviceHelper(J());
		emailField = view.findViewById(R.id.fcuEmail);
		subjectField = view.findViewById(R.id.fcuSubject);
		messageField = view.findViewById(R.id.fcuBody);
		attachButton = view.findViewById(R.id.fcuAttachment);
		sendButton = view.findViewById(R.id.fcuSend);
		emailField.setText(email);
		// Focus goes to the message body, and DispatchRunnable in mode 7 is posted to that field,
		// so it runs later on the UI thread, after F has returned.
		messageField.requestFocus();
		messageField.post(new DispatchRunnable(7, this));
		attachButton.setOnClickListener(new ContactFragmentClickListener(this, 0));
		sendButton.setOnClickListener(new ContactFragmentClickListener(this, 1));
	}

	public final void setupDashboardHeader() {
		// Returns early when p() is false or the activity from h() is null, finishing or
		// destroyed; only the two dashboard activity types are changed, and any other host is left
		// alone.
		if (!p()) return;
		Activity activity = h();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

		if (activity instanceof AupairDashboardActivity) {
			AupairDashboardActivity aupairActivity = (AupairDashboardActivity) activity;
			((TextView) aupairActivity.findViewById(R.id.tv_person_name)).setText("Contact Us");
			((ImageView) aupairActivity.findViewById(R.id.notification)).setVisibility(View.GONE);
			((TextView) aupairActivity.findViewById(R.id.badge)).setVisibility(View.GONE);
			((RelativeLayout) aupairActivity.findViewById(R.id.badgeRL)).setVisibility(View.GONE);
		} else if (activity instanceof FamilyDashboardActivity) {
			FamilyDashboardActivity familyActivity = (FamilyDashboardActivity) activity;
			((TextView) familyActivity.findViewById(R.id.tv_person_name)).setText("Contact Us");
			((ImageView) familyActivity.findViewById(R.id.notification)).setVisibility(View.GONE);
			((TextView) familyActivity.findViewById(R.id.badge)).setVisibility(View.GONE);
			((RelativeLayout) familyActivity.findViewById(R.id.badgeRL)).setVisibility(View.GONE);
		}

		// The second block repeats the same checks before hiding both action-bar icons for the
		// same two activity types.
		if (!p()) return;
		Activity act = h();
		if (act == null || act.isFinishing() || act.isDestroyed()) return;

		if (act instanceof AupairDashboardActivity) {
			AupairDashboardActivity dashboardActivity = (AupairDashboardActivity) act;
			dashboardActivity.findViewById(R.id.leftActionBarIcon).setVisibility(View.GONE);
			dashboardActivity.findViewById(R.id.rightActionBarIcon).setVisibility(View.GONE);
		} else if (act instanceof FamilyDashboardActivity) {
			FamilyDashboardActivity familyDashboardActivity = (FamilyDashboardActivity) act;
			familyDashboardActivity.findViewById(R.id.leftActionBarIcon).setVisibility(View.GONE);
			familyDashboardActivity.findViewById(R.id.rightActionBarIcon).setVisibility(View.GONE);
		}
	}

	/**
	 * Restores the normal edit-box drawable; highlightInvalidField swaps in the invalid-field
	 * drawable, and both do nothing when p() is false or the activity is unavailable.
	 */
	public final void resetFieldBackground(EditText field) {
		if (!p()) return;
		t0.v_2 activity = h();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
		field.setBackground(activity.getDrawable(R.drawable.login_edit_text_box));
	}

	public final void highlightInvalidField(EditText field) {
		if (!p()) return;
		t0.v_2 activity = h();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
		field.setBackground(activity.getDrawable(R.drawable.invalid_field_shape));
	}

	@Override
	public final void B() {
		J = true;
	}
}
