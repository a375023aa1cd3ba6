// Stand-in for the backend's web pages shown in WebViews: dashboards, logged pages, registration, static
// pages, search/favourite results and forms, member profiles; all computed from the data and the request.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import stubserver.StubServer.Request;

final class Pages {

    static String handle(String name, Request r) throws Exception {
        String base = "https://" + r.host + r.path.substring(0, r.path.lastIndexOf('/') + 1);
        String portal = "https://www.portal.example/android/v5/webViewPages/"; // the prefix the app strips from dashboard links
        JSONObject me = StubServer.user(r.get("userId"));
        switch (name) {
            case "getWebDashboard.php":
            case "getAupairWebDashboard.php":
            case "getFamilyWebDashboard.php": {
                if (me == null) return page("Dashboard", "<p>Please sign in again.</p>");
                boolean aupair = me.getString("userType").equals("aupair");
                return page("Dashboard", "<p>Hello " + esc(me.getString("firstName")) + "!</p><p>You have <b id=\"unread\">"
                        + me.optInt("unreadMail") + "</b> unread messages.</p><ul>"
                        + link(portal + "mailNew.php", "Messages")
                        + link(portal + (aupair ? "app-family-search-results.php" : "app-aupair-search-results.php"), aupair ? "Find a family" : "Find an au pair")
                        + link(portal + "app-favouriteByMe-results.php", "My favourites")
                        + link(portal + "view-app-member-profile.php?q=" + me.getInt("userId"), "My profile") + "</ul>");
            }
            case "loggedPage.php":
                return me == null ? page("Sign in", "<p>Please sign in to open " + esc(r.get("page")) + ".</p>")
                        : page(r.get("page"), "<p>" + esc(fullName(me)) + " (" + me.getString("userType") + ") - page "
                        + esc(r.get("page")) + "</p>");
            case "app-webpage-tracking.php": {
                String type = r.get("pageType");
                return page("Register", "<p>Register as " + (type.equals("aupair") ? "an au pair" : type.equals("family") ? "a family" : esc(type))
                        + "</p><p id=\"pageType\">" + esc(type) + "</p>");
            }
            case "p-privacy-policy.php":
                return page("Privacy Policy", "<p>How " + esc(r.host) + " uses your data.</p>");
            case "p-terms-conditions.php":
                return page("Terms and Conditions", "<p>Terms of use of " + esc(r.host) + ".</p>");
            case "app-apple-callback.php": { // hands Apple's form_post code back to the app's AuthRedirectActivity
                String app = "intent://apple-callback?code=" + java.net.URLEncoder.encode(r.get("code"), "UTF-8") + "#Intent;package=com.welsaTor;scheme=welsator;end";
                return page("Apple sign-in", "<p><a id=\"app\" href=\"" + esc(app) + "\">Continue in the app</a></p><script>location.href=document.getElementById('app').href</script>");
            }
            case "view-app-member-profile.php": {
                JSONObject u = StubServer.user(r.get("q"));
                if (u == null) return page("Profile", "<p>Member not found.</p>");
                StringBuilder b = new StringBuilder("<p>" + esc(fullName(u)) + " (" + u.getString("userType") + ")</p><ul>");
                b.append("<li>Country: ").append(esc(StubServer.named("countries", u.opt("country")))).append("</li>");
                b.append("<li>City: ").append(esc(u.optString("city"))).append("</li>");
                if (u.has("age")) b.append("<li>Age: ").append(u.opt("age")).append("</li>");
                if (u.has("gender")) b.append("<li>Gender: ").append(StubServer.named("genders", u.opt("gender"))).append("</li>");
                if (u.has("children")) b.append("<li>Children: ").append(u.opt("children")).append("</li>");
                return page("Profile", b + "</ul>");
            }
            case "app-aupair-search-results.php":
                return results(r, base, "Au pairs", of("aupair"), "");
            case "app-family-search-results.php":
                return results(r, base, "Families", of("family"), "");
            case "app-favouriteByMe-results.php":
                return results(r, base, "My favourites", likedBy(me), link(base + "app-favouriteByOther-results.php@@##", "Who liked me"));
            case "app-favouriteByOther-results.php":
                return results(r, base, "Who liked me", liking(me), link(base + "app-favouriteByMe-results.php@@##", "My favourites"));
            case "app-aupair-search-form.php":
                return form(r, "aupair");
            case "app-family-search-form.php":
                return form(r, "family");
            case "app-favouriteByMe-search-form.php":
            case "app-favouriteByOther-search-form.php":
                return form(r, (me == null ? r.get("userType") : me.getString("userType")).equals("aupair") ? "family" : "aupair");
            default:
                return null;
        }
    }

    // ---- lists ----

    private static List<JSONObject> of(String type) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : StubServer.users()) if (u.getString("userType").equals(type)) out.add(u);
        return out;
    }

    private static List<JSONObject> likedBy(JSONObject me) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : StubServer.users()) if (me != null && has(me.optJSONArray("favourites"), u.getInt("userId"))) out.add(u);
        return out;
    }

    private static List<JSONObject> liking(JSONObject me) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : StubServer.users()) if (me != null && has(u.optJSONArray("favourites"), me.getInt("userId"))) out.add(u);
        return out;
    }

    private static boolean has(JSONArray a, int id) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optInt(i) == id) return true;
        return false;
    }

    private static String results(Request r, String base, String title, List<JSONObject> users, String other) throws Exception {
        Map<String, List<String>> filter = filter(r);
        StringBuilder b = new StringBuilder(other.isEmpty() ? "" : "<ul>" + other + "</ul>");
        if (!filter.isEmpty()) b.append("<p id=\"filter\">Filter: ").append(esc(filter.toString())).append("</p>");
        StringBuilder list = new StringBuilder();
        int n = 0;
        for (JSONObject u : users) {
            if (!matches(u, filter)) continue;
            n++;
            list.append("<li><a href=\"").append(base).append("view-app-member-profile.php?q=").append(u.getInt("userId")).append("\">")
                    .append(esc(fullName(u))).append("</a> - ").append(esc(StubServer.named("countries", u.opt("country"))))
                    .append(u.has("age") ? ", " + u.opt("age") : "").append("</li>");
        }
        return page(title, b + "<p id=\"count\">" + n + (n == 1 ? " result" : " results") + "</p><ul>" + list + "</ul>");
    }

    /** The filter is what follows "<session>=true" in the request: name=value pairs, repeated names meaning "any of". */
    private static Map<String, List<String>> filter(Request r) {
        Map<String, List<String>> f = new LinkedHashMap<>();
        boolean on = false;
        for (String[] p : r.pairs) {
            if (on && !p[1].trim().isEmpty()) f.computeIfAbsent(p[0], k -> new ArrayList<>()).add(p[1].trim());
            else if (p[0].endsWith("Session") && p[1].equals("true")) on = true;
        }
        return f;
    }

    private static boolean matches(JSONObject u, Map<String, List<String>> filter) throws Exception {
        for (Map.Entry<String, List<String>> e : filter.entrySet()) {
            String k = e.getKey();
            if (!k.equals("keyword") && !k.endsWith("Age") && (!u.has(k) || k.matches("password|email|googleToken|appleCode|favourites"))) continue;
            boolean any = false;
            for (String v : e.getValue()) {
                try {
                    if (k.equals("minAge")) any |= u.has("age") && u.getInt("age") >= Integer.parseInt(v);
                    else if (k.equals("maxAge")) any |= u.has("age") && u.getInt("age") <= Integer.parseInt(v);
                    else if (k.equals("keyword")) any |= (fullName(u) + " " + u.optString("city")).toLowerCase().contains(v.toLowerCase());
                    else any |= u.get(k).toString().equalsIgnoreCase(v);
                } catch (NumberFormatException ex) {
                    any = true;
                }
            }
            if (!any) return false;
        }
        return true;
    }

    // ---- search forms: submit calls AndroidInterface.postFormMessage("name=value&...") with URL-encoded values ----

    private static String form(Request r, String side) throws Exception {
        Map<String, List<String>> f = filter(r);
        StringBuilder b = new StringBuilder("<form id=\"f\" onsubmit=\"return send()\">");
        b.append(select("country", "Country", "countries", f));
        if (side.equals("aupair")) {
            b.append(select("nationality", "Nationality", "countries", f)).append(select("gender", "Gender", "genders", f))
                    .append(input("minAge", "Minimum age", f)).append(input("maxAge", "Maximum age", f));
        } else {
            b.append(input("city", "City", f)).append(input("children", "Children", f));
        }
        b.append("<button type=\"submit\">Search</button> <button type=\"button\" id=\"clear\" onclick=\"AndroidInterface.postFormMessage('')\">Clear</button></form>")
                .append("<script>function send(){var f=document.getElementById('f'),p=[];for(var i=0;i<f.elements.length;i++){var e=f.elements[i];")
                .append("if(e.name&&e.value)p.push(encodeURIComponent(e.name)+'='+encodeURIComponent(e.value));}")
                .append("AndroidInterface.postFormMessage(p.join('&'));return false;}</script>");
        return page(side.equals("aupair") ? "Search au pairs" : "Search families", b.toString());
    }

    private static String select(String name, String label, String table, Map<String, List<String>> f) throws Exception {
        StringBuilder b = new StringBuilder("<p><label>" + label + " <select name=\"" + name + "\"><option value=\"\">Any</option>");
        JSONObject t = StubServer.data.getJSONObject(table);
        for (java.util.Iterator<String> it = t.keys(); it.hasNext(); ) {
            String id = it.next();
            b.append("<option value=\"").append(esc(id)).append(f.getOrDefault(name, List.of()).contains(id) ? "\" selected>" : "\">")
                    .append(esc(t.getString(id))).append("</option>");
        }
        return b + "</select></label></p>";
    }

    private static String input(String name, String label, Map<String, List<String>> f) {
        return "<p><label>" + label + " <input name=\"" + name + "\" value=\"" + esc(f.getOrDefault(name, List.of("")).get(0)) + "\"></label></p>";
    }

    // ---- html ----

    private static String fullName(JSONObject u) {
        return u.optString("firstName") + " " + u.optString("lastName");
    }

    private static String link(String href, String text) {
        return "<li><a href=\"" + esc(href) + "\">" + esc(text) + "</a></li>";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
