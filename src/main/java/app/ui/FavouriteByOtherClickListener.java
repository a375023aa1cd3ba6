/*
 * HANDLES THE FAVOURITE-BY-OTHER SCREEN'S BUTTONS, SWITCHING ON THE TYPE CODE. CODES 0 AND 2 OPEN
 * THE SEARCH FORM ACTIVITY THROUGH THE OWNER'S LAUNCHER. CODES 1 AND 3 CALL RELOADPAGE. ANY OTHER
 * CODE HIDES THE CONTENT, SHOWS PROGRESS AND CALLS LOADFAVOURITESPAGE.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.welsaTor.FavouriteByOtherSearchFormActivity;

// CLICK LISTENER FOR FAVOURITE BY OTHER SCREEN ACTIONS
public final class FavouriteByOtherClickListener implements View.OnClickListener {

    public final FavouriteByOtherFragment owner;
    public final int type;

    // CONSTRUCTOR
    // INITIALIZE WITH FRAGMENT OWNER AND CLICK TYPE
    public FavouriteByOtherClickListener(FavouriteByOtherFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    // HANDLE CLICK EVENT BASED ON TYPE
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0, 2 -> {
                // OPEN SEARCH FORM ACTIVITY
                Intent intent = new Intent(owner.getContext(), FavouriteByOtherSearchFormActivity.class);
                // LAUNCHED THROUGH AN ACTIVITYRESULTLAUNCHER, SO THE FORM'S RESULT GOES BACK TO
                // THE CALLBACK THE FRAGMENT REGISTERED.
                owner.permissionLauncher.launch(intent);
            }
            case 1, 3 -> {
                // RELOAD WEBVIEW CONTENT
                owner.reloadPage();
            }
            // ANY CODE OUTSIDE 0 TO 3 ENDS UP HERE.
            default -> {
                // TRIGGER PAGE RELOAD
                owner.contentLayout.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.loadFavouritesPage();
            }
        }
    }
}
