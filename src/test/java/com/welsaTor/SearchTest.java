/*
 * Tests the web-page search and favourites screens of a signed-in dashboard. Each screen loads a
 * page whose URL carries a query parameter. After URL-decoding and then Base64-decoding, that
 * parameter gives a name=value& list that starts with the user's id, type and email and ends with
 * a searchAupairSession flag plus any saved filter fields. The right toolbar icon opens a filter
 * form. The form's script calls postFormMessage, which stores the fields in the
 * searchAupairSession preferences and goes back to the dashboard, where the list reloads with that
 * filter. Results are checked by fetching the loaded URL from the stub server and reducing its
 * HTML to text.
 */
package com.welsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.ui.FavouriteByMeFragment;
import app.ui.FavouriteByOtherFragment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search and favourites, from a signed-in dashboard; the bridge call stands in for the page's script. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Shared prefix of the list and profile pages. The filter forms load from another host, so
     * their checks spell out the whole address.
     */
    private static final String PAGES = "https://www.familyportal.example/android/v5/webViewPages/";

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /**
     * Signs in family user 201 and opens the family dashboard directly, skipping onboarding and
     * login.
     */
    private static AppDriver family() {
        AppDriver.session(201, "family", "miller@family.example", "miller123");
        return AppDriver.launch(FamilyDashboardActivity.class, null);
    }

    /**
     * Returns the URL most recently passed to the page's load call.
     */
    private static String url(AppDriver app) {
        return shadowOf(app.page()).getLastLoadedUrl();
    }

    /** The plain name=value string the app sent in the page's query. */
    private static String query(String url) {
        // Skips the seven characters of ?query= and URL-decodes the rest before Base64-decoding
        // it, because Base64 output can contain characters that are percent-escaped in a URL.
        String q = URLDecoder.decode(url.substring(url.indexOf("?query=") + 7), StandardCharsets.UTF_8);
        return new String(Base64.getDecoder().decode(q), StandardCharsets.UTF_8);
    }

    /** The page's text as the stand-in serves it. */
    private static String text(String url) {
        // Replaces every tag with a space and collapses runs of whitespace, so text from separate
        // elements reads as one line: a result count followed by each entry.
        return AppDriver.fetch(url).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    private static String opened(AppDriver app) {
        // Takes the most recently started intent, asserts that it targets WebViewActivity and
        // returns its url extra, so a link that opened any other screen fails here.
        Intent last = app.started.get(app.started.size() - 1);
        assertEquals(WebViewActivity.class.getName(), last.getComponent().getClassName());
        return last.getStringExtra("url");
    }

    @Test
    public void familySearchesAupairsAndOpensTheFilter() {
        AppDriver app = family().tap("searchMenuItem");
        // The results page must refuse mixed HTTP content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, app.page().getSettings().getMixedContentMode());
        assertTrue(url(app).startsWith(PAGES + "app-aupair-search-results.php?query="));
        // The check is a prefix match, so id, type and email must come first and in this order.
        assertTrue(query(url(app)).startsWith("userId=201&userType=family&email=miller@family.example&"));
        // With no saved filter, the query ends with searchAupairSession=false.
        assertTrue(query(url(app)).endsWith("&searchAupairSession=false"));
        assertTrue(text(url(app)).contains("3 results Anna Schmidt - Germany, 21 Lucas Martin - France, 24 Sofia Rossi - Italy, 19"));
        app.tap("rightActionBarIcon");
        assertTrue(app.current instanceof AupairSearchFormActivity);
        assertTrue(url(app).startsWith("https://www.portal.example/android/v5/webViewPages/app-aupair-search-form.php?query="));
        assertTrue(text(url(app)).contains("Search au pairs"));
        // Following a link inside the form page leaves the progress bar hidden and opens no
        // dialog.
        app.link("https://www.portal.example/android/v5/webViewPages/app-aupair-search-form.php#gender");
        assertEquals(View.GONE, app.find("progressBar").getVisibility());
        assertEquals(null, AppDriver.openDialog());
    }

    @Test
    public void aupairSearchesFamiliesOpensTheFilterAndReloads() {
        AppDriver.session(101, "aupair", "anna@aupair.example", "anna123");
        AppDriver app = AppDriver.launch(AupairDashboardActivity.class, null).tap("searchMenuItem");
        assertTrue(url(app).startsWith(PAGES + "app-family-search-results.php?query="));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, app.page().getSettings().getMixedContentMode());
        assertTrue(text(url(app)).contains("3 results John Miller - United States Maria Garcia - Spain Emma Wilson - Australia"));
        String list = url(app);
        // Blanking the page first proves that the left icon actually loads the list URL again.
        app.page().loadUrl("about:blank");
        app.tap("leftActionBarIcon");
        assertEquals(list, url(app));
        app.tap("rightActionBarIcon");
        assertTrue(app.current instanceof FamilySearchFormActivity);
        assertTrue(text(url(app)).contains("Search families"));
    }

    @Test
    public void onlyTheListPageFailingShowsTheErrorLayer() {
        AppDriver app = family().tap("searchMenuItem");
        WebViewClient client = shadowOf(app.page()).getWebViewClient();
        // The first error is for an image and the second for the list URL itself, flagged true.
        // Only the second one shows the error container.
        client.onReceivedError(app.page(), AppDriver.request("https://www.website.example/images/profile-101.jpg", false), null);
        assertEquals(View.GONE, app.find("aupairSearchContainer").getVisibility());
        client.onReceivedError(app.page(), AppDriver.request(url(app), true), null);
        assertEquals(View.VISIBLE, app.find("aupairSearchContainer").getVisibility());
    }

    @Test
    public void submittedFilterReloadsTheListWithIt() {
        AppDriver app = family().tap("searchMenuItem").tap("rightActionBarIcon");
        // Stands in for the form's script posting its serialized fields, with repeated names
        // written as country[].
        app.js("postFormMessage", "country[]=1&country[]=2&minAge=22");
        Activity dashboard = app.returned();
        assertTrue(dashboard instanceof FamilyDashboardActivity);
        // The stored formData drops the brackets: country[]=1&country[]=2&minAge=22 is saved as
        // country=1&country=2&minAge=22.
        assertEquals("country=1&country=2&minAge=22", dashboard.getSharedPreferences("searchAupairSession", 0).getString("formData", null));
        // The reloaded list's query switches the flag to true and appends the stored fields.
        assertTrue(query(url(app)).endsWith("&searchAupairSession=true&country=1&country=2&minAge=22"));
        assertTrue(text(url(app)).contains("1 result Lucas Martin - France, 24 "));
    }

    @Test
    public void emptyFilterClearsIt() {
        AppDriver app = family().tap("searchMenuItem").tap("rightActionBarIcon");
        app.js("postFormMessage", "gender=1").returned();
        assertTrue(text(url(app)).contains("1 result Lucas Martin"));
        // Posting an empty string clears the filter: the flag goes back to false and all three
        // results return.
        app.tap("rightActionBarIcon").js("postFormMessage", "").returned();
        assertTrue(query(url(app)).endsWith("&searchAupairSession=false"));
        assertTrue(text(url(app)).contains("3 results"));
    }

    @Test
    public void savedFilterIsSentBackToTheForm() {
        AppDriver app = family().tap("searchMenuItem").tap("rightActionBarIcon");
        app.js("postFormMessage", "gender=2&maxAge=20").returned();
        // Reopening the form carries the saved filter in its query, and the served form marks
        // those values as selected.
        app.tap("rightActionBarIcon");
        assertTrue(query(url(app)).endsWith("&searchAupairSession=true&gender=2&maxAge=20"));
        String form = AppDriver.fetch(url(app));
        assertTrue(form.contains("<option value=\"2\" selected>Female</option>"));
        assertTrue(form.contains("name=\"maxAge\" value=\"20\""));
    }

    @Test
    public void favouritesSwitchBetweenTheTwoListsAndOpenTheirFilters() {
        AppDriver app = family().tap("favouriteMenuItem");
        assertTrue(url(app).startsWith(PAGES + "app-favouriteByMe-results.php?query="));
        assertTrue(text(url(app)).contains("2 results Anna Schmidt - Germany, 21 Sofia Rossi - Italy, 19"));
        // Following this link switches the dashboard's fragment to FavouriteByOtherFragment and
        // loads that list.
        app.link(PAGES + "app-favouriteByOther-results.php@@##");
        FamilyDashboardActivity dashboard = (FamilyDashboardActivity) app.current;
        assertTrue(dashboard.currentFragment instanceof FavouriteByOtherFragment);
        assertTrue(url(app).startsWith(PAGES + "app-favouriteByOther-results.php?query="));
        assertTrue(text(url(app)).contains("1 result Anna Schmidt - Germany, 21"));
        app.tap("rightActionBarIcon");
        assertTrue(app.current instanceof FavouriteByOtherSearchFormActivity);
        // Finishing the form by hand and then calling returned brings the dashboard back without
        // posting a filter.
        app.current.finish();
        app.returned();
        app.link(PAGES + "app-favouriteByMe-results.php@@##");
        assertTrue(dashboard.currentFragment instanceof FavouriteByMeFragment);
        assertTrue(url(app).startsWith(PAGES + "app-favouriteByMe-results.php?query="));
        app.tap("rightActionBarIcon");
        assertTrue(app.current instanceof FavouriteByMeSearchFormActivity);
    }

    @Test
    public void resultAndFavouriteLinksOpenProfilesOrLoggedPages() {
        AppDriver app = family().tap("searchMenuItem");
        // A profile link in the results opens WebViewActivity with exactly that URL instead of
        // loading it inside the dashboard.
        app.link(PAGES + "view-app-member-profile.php?q=102");
        assertEquals(PAGES + "view-app-member-profile.php?q=102", opened(app));
        assertTrue(text(opened(app)).contains("Lucas Martin (aupair)"));
        app.current.finish();
        app.returned();
        app.tap("favouriteMenuItem").link(PAGES + "view-app-member-profile.php?q=103");
        assertEquals(PAGES + "view-app-member-profile.php?q=103", opened(app));
        app.current.finish();
        app.returned();
        // A mail-page link is rewritten to the logged page with userId=201 and page=mailNew.php,
        // and opens in a separate activity.
        app.link("https://www.portal.example/android/v5/webViewPages/mailNew.php");
        assertEquals("https://www.website.example/android/v5/webViewPages/loggedPage.php?userId=201&page=mailNew.php", opened(app));
        assertFalse(app.current instanceof FamilyDashboardActivity);
    }
}
