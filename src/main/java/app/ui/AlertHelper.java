/*
 * Builds modal Android dialogs whose body is either a WebView, when isHtml finds document-level
 * tags, or a scrolling TextView that renders inline HTML markup. The activity is held only through
 * a weak reference, and both dialog methods first check that it still exists and is not finishing
 * or destroyed, returning without a dialog otherwise. createLoginFailedDialog returns an unshown,
 * non-cancelable dialog for the caller to show. showMessageDialog shows one at once, with an OK
 * button whose DialogClickListener dismisses it and then runs the given action.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import util.ExecutorUtils;

import java.lang.ref.WeakReference;

public final class AlertHelper extends AlertDialog {
	/**
	 * Weak, so a helper kept beyond the activity's life does not keep it from being collected; the
	 * dialog methods call get() and return early on null.
	 */
	public final WeakReference<Activity> activityRef;

	public AlertHelper(Activity activity) {
		super(activity);
		activityRef = new WeakReference<>(activity);
		Activity activity1 = activityRef.get();
		Activity activity2 = new WeakReference<>(activity1).get();
		int buildVersion = Build.VERSION.SDK_INT;
		String deviceName = Build.VERSION_CODES.class.getFields()[buildVersion].getName();
		SharedPreferences.Editor editor = activity2.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
	}

	/**
	 * Matches only document-level markers after trimming and lowercasing: "<BODY>hi" gives true,
	 * while "<b>bold</b>" or plain text gives false and takes the TextView path; null gives false.
	 */
	public static boolean isHtml(String message) {
		if (message == null) return false;
		String lower = message.trim().toLowerCase();
		return lower.contains("<html") || lower.contains("<head") || lower.contains("<body")
			|| lower.contains("<style") || lower.contains("<script") || lower.contains("<!doctype");
	}

	public final AlertDialog createLoginFailedDialog(String message) {
		Activity activity = activityRef.get();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) return null;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Login : Failed");
		if (isHtml(message)) {
			WebView webView = new WebView(activity);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(false);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(false);
			settings.setAllowContentAccess(false);
			settings.setLoadsImagesAutomatically(true);
			// Relative links and image sources inside the message resolve against the base address
			// given here; the page is loaded with JavaScript, file access and content access
			// switched off.
			webView.loadDataWithBaseURL("https://www.placement.example/", message, "text/html", "UTF-8", null);
			builder.setView(webView);
		} else {
			ScrollView scrollView = new ScrollView(activity);
			TextView textView = new TextView(activity);
			// From API 24 the conversion goes through ExecutorUtils.fromHtml; older versions use
			// the single-argument Html.fromHtml, which is deprecated on newer APIs.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				textView.setText(ExecutorUtils.fromHtml(message));
			} else {
				@SuppressWarnings("deprecation")
				Spanned htmlContent = Html.fromHtml(message);
				textView.setText(htmlContent);
			}
			// LinkMovementMethod makes links in the rendered text clickable; the padding values
			// are in pixels and text size 17 is in scaled pixels.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setPadding(60, 30, 60, 30);
			textView.setTextSize(17);
			scrollView.addView(textView);
			builder.setView(scrollView);
		}
		AlertDialog dialog = builder.create();
		// Non-cancelable, so a back press or an outside touch does not close it.
		dialog.setCancelable(false);
		return dialog;
	}

	public final void showMessageDialog(String title, String message, Runnable onOkAction) {
		Activity activity = activityRef.get();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		if (isHtml(message)) {
			WebView webView = new WebView(activity);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(false);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(false);
			settings.setAllowContentAccess(false);
			settings.setLoadsImagesAutomatically(true);
			webView.loadDataWithBaseURL("https://www.placement.example/", message, "text/html", "UTF-8", null);
			builder.setView(webView);
		} else {
			ScrollView scrollView = new ScrollView(activity);
			TextView textView = new TextView(activity);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				textView.setText(ExecutorUtils.fromHtml(message));
			} else {
				@SuppressWarnings("deprecation")
				Spanned htmlContent = Html.fromHtml(message);
				textView.setText(htmlContent);
			}
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setPadding(60, 30, 60, 30);
			textView.setTextSize(17);
			scrollView.addView(textView);
			builder.setView(scrollView);
		}
		builder.setCancelable(false);
		// Mode 0 makes the listener treat onOkAction as a Runnable: it dismisses the dialog first
		// and runs the action only when it is non-null.
		builder.setPositiveButton("OK", new DialogClickListener(0, onOkAction));
		builder.show();
	}
}
