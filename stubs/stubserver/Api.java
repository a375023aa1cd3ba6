// Stand-in for the backend's JSON endpoints (/android/v5/*.php): login, session, password, contact,
// dashboard data, logged-page URLs, crash logs; every reply is computed from the data and the request.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import stubserver.StubServer.Request;

final class Api {
    private static final String[] LOGIN_FIELDS = {"userType", "email", "userId", "firstName", "lastName", "adminApprove",
            "isPaid", "paymentId", "languageMember", "defaultLanguageS", "defaultLanguageId", "nationality", "continentId",
            "country", "profilePicture", "gender"};

    static JSONObject handle(String name, Request r) throws Exception {
        switch (name) {
            case "userLogin.php": {
                JSONObject u = StubServer.userBy("email", r.get("userName"));
                if (u == null) return error("No account is registered with this email address.");
                if (!u.getString("password").equals(r.get("password"))) return error("The password is incorrect.");
                return update(login(u), r);
            }
            case "userGoogleLogin.php": {
                JSONObject u = StubServer.userBy("googleToken", first(r, "idToken", "token"));
                return u == null ? error("Google sign-in failed: no account is linked to this Google account.") : login(u);
            }
            case "userAppleLogin.php": {
                JSONObject u = StubServer.userBy("appleCode", r.get("code"));
                return u == null ? error("Apple sign-in failed: no account is linked to this Apple ID.") : login(u);
            }
            case "checkLogin.php": {
                JSONObject u = StubServer.userBy("email", r.get("userName"));
                String type = r.get("userType"), how = r.get("loginType");
                boolean social = how.equalsIgnoreCase("googleSignIn") || how.equalsIgnoreCase("appleSignIn");
                if (u != null && (type.isEmpty() || u.getString("userType").equalsIgnoreCase(type))
                        && (social || u.getString("password").equals(r.get("password"))))
                    return update(ok("Session is valid."), r);
                return error(u == null ? "Your account was not found. Please sign in again."
                        : "Your login details have changed. Please sign in again.").put("unsetAppLoginSession", true);
            }
            case "userForgotPassword.php":
                return StubServer.userBy("email", r.get("userName")) == null
                        ? error("No account is registered with this email address.")
                        : ok("We have sent a link to reset your password to {emailAddress}.");
            case "change-password.php": {
                JSONObject u = StubServer.user(r.get("userId"));
                if (u == null) u = StubServer.userBy("email", first(r, "userName", "emailAddress"));
                if (u == null) return error("Your account was not found.");
                if (!u.getString("password").equals(r.get("oldPassword"))) return error("Your current password is incorrect.");
                if (r.get("newPassword").isEmpty()) return error("Please enter a new password.");
                synchronized (u) {
                    u.put("password", r.get("newPassword"));
                }
                return ok("Your password has been changed.");
            }
            case "app-contact-us.php": {
                for (String f : new String[]{"emailAddress", "subject", "message"})
                    if (r.get(f).trim().isEmpty()) return error("Please fill in the field " + f + ".");
                StubServer.keep(StubServer.CONTACTS, r, "contact-messages.txt", r.params
                        + (r.fileName == null ? "" : " file=" + r.fileName + " (" + r.fileType + ", " + r.file.length + " bytes)"));
                return ok("Thank you for contacting us. We will reply to " + r.get("emailAddress") + ".");
            }
            case "getFamilyDashboardData.php":
            case "getAupairDashboardData.php": {
                JSONObject u = StubServer.user(r.get("userId"));
                return u == null ? error("Your account was not found. Please sign in again.")
                        : ok("").put("totalUnreadMail", String.valueOf(u.optInt("unreadMail")));
            }
            case "appRequestLoggedAupairUrl.php":
            case "appRequestLoggedFamilyUrl.php": {
                JSONObject u = StubServer.user(r.get("userId"));
                if (u == null) return error("Please sign in to open this page.");
                String page = r.get("loginRequiredUrl").isEmpty() ? r.get("typeName") : r.get("loginRequiredUrl");
                return ok("").put("page", "https://www.website.example/android/v5/webViewPages/loggedPage.php?userId="
                        + u.getInt("userId") + "&page=" + URLEncoder.encode(page, StandardCharsets.UTF_8));
            }
            case "appCrashLog.php":
                if (r.get("crashLog").isEmpty()) return error("No crash log received.");
                if (r.get("crashLog").length() > StubServer.data.getInt("crashLogMaxLength"))
                    return error("The crash log is too long.");
                StubServer.keep(StubServer.CRASHES, r, "crash-logs.txt", r.params.toString());
                return ok("Crash log received.");
            default:
                return null;
        }
    }

    private static JSONObject login(JSONObject u) throws Exception {
        JSONObject o = ok("Login successful.");
        for (String f : LOGIN_FIELDS) if (u.has(f)) o.put(f, u.get(f));
        return o;
    }

    /** An app older than the latest version is asked to update: immediately (1) below the minimum, flexibly (0) otherwise. */
    private static JSONObject update(JSONObject o, Request r) throws Exception {
        JSONObject v = StubServer.data.getJSONObject("appVersion");
        int code = r.get("versionCode").matches("\\d+") ? Integer.parseInt(r.get("versionCode")) : v.getInt("latestVersionCode");
        if (code >= v.getInt("latestVersionCode")) return o.put("isUpdateRequired", false);
        return o.put("isUpdateRequired", true).put("appUpdateType", code < v.getInt("minimumVersionCode") ? 1 : 0);
    }

    private static String first(Request r, String a, String b) {
        return r.get(a).isEmpty() ? r.get(b) : r.get(a);
    }

    private static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("error", false).put("message", message);
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("error", true).put("message", message);
    }
}
