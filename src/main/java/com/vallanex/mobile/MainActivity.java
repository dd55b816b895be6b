/*
 * Launch activity that drives startup through StartupController and then routes the user on.
 * onCreate keeps a deferred or direct link in targetUri. Each onResume subscribes to the
 * controller, then either follows the link (startup already COMPLETED) or advances the controller.
 * State changes arrive in onStateChanged, which shows the update or error dialogs, and on
 * completion loads favorites, messages and countries. Link handling checks the path and requests
 * the page through ApiService, or opens the home screen when there is no link.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.InitErrorDialog;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.dialogs.VersionUpdateDialog;
import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.api.StartupController;
import com.vallanex.mobile.model.ApplicationVersion;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.WebPagesItem;
import com.vallanex.mobile.support.AppSettings;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements VersionUpdateDialog.VersionUpdateListener, InitErrorDialog.InitErrorListener, SimpleMessageDialog.DialogCallback, StartupController.StartupListener {
   private com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;
   /**
    * Link to open once startup is done. A deferred URI from the ExtraTargetUri extra takes
    * priority over the intent's data URI.
    */
   private Uri targetUri;
   /**
    * True between onPause and onResume. The dialog methods, handleDeepLink and openWebPage all
    * return early while it is set, so late network callbacks show nothing.
    */
   private boolean paused = false;
   /**
    * Read from the ExtraRestart extra. When true, onResume calls advance(true) instead of
    * following the link, even if startup had completed.
    */
   private boolean restartRequested = false;

   private void showUpdateDialog(boolean mandatory) {
      if(!this.paused) {
         VersionUpdateDialog dialog = new VersionUpdateDialog();
         Bundle args = new Bundle();
         args.putBoolean("mandatory", mandatory);
         dialog.setArguments(args);
         dialog.show(this.getSupportFragmentManager(), "versionAvailable");
      }

   }

   /**
    * Checks targetUri's path and, for a valid link, requests the page. With no link at all, it
    * opens the home screen.
    */
   void handleDeepLink() {
      if(!this.paused) {
         Uri uri = this.targetUri;
         if(uri != null) {
            int pageType = -1;
            List<String> segments = uri.getPathSegments();
            boolean valid = false;
            // only search-result (29) and category (8) pages of the current country and culture are opened
            if(segments.size() > 3) {
               try {
                  // Example: path /fr/fr-fr/29/paris gives segments fr, fr-fr, 29, paris. Size 4
                  // passes the check, pageType is 29, and fr and fr-fr are compared
                  // case-insensitively with the selected country and culture.
                  pageType = Integer.parseInt(segments.get(2));
                  if((pageType == 29 || pageType == 8) && segments.get(0).equalsIgnoreCase(AppSettings.getSelectedCountry()) && segments.get(1).equalsIgnoreCase(AppSettings.getPreferredCultureId())) {
                     valid = true;
                  }
               } catch (NumberFormatException e) {
                  // a non-numeric page type leaves the link invalid
               }
            }

            if(valid) {
               // The whole URI path is the lookup key. pageType travels with the callback for use
               // when the reply arrives.
               ApiClient.createService(ApiService.class).getWebPages(this.targetUri.getPath()).enqueue(new WebPagesCallback(this, pageType));
            } else {
               this.showInvalidUriDialog();
            }
         } else {
            this.openHome();
         }
      }

   }

   private void openHome() {
      Intent intent;
      if(!AppSettings.getSplashPending() && AppSettings.getShowSplash()) {
         intent = new Intent(this, ActivitySplash.class);
      } else {
         intent = new Intent(this, ActivitySearch.class);
      }

      intent.putExtra("ExtraAppStated", true);
      this.startActivity(intent);
      // Routed: Back from the home screen leaves the app instead of routing again from here.
      this.finish();
   }

   private void showInitError() {
      if(!this.paused) {
         InitErrorDialog dialog = new InitErrorDialog();
         dialog.show(this.getSupportFragmentManager(), "initError");
      }

   }

   final void showInvalidUriDialog() {
      if(!this.paused) {
         SimpleMessageDialog dialog = new SimpleMessageDialog();
         Bundle args = new Bundle();
         args.putString("SIMPLE_MESSAGE_TITLE", this.getResources().getString(R.string.dialog_attention_title));
         args.putString("SIMPLE_MESSAGE_MESSAGE", this.getResources().getString(R.string.deeplink_invalid));
         args.putString("SIMPLE_MESSAGE_BUTTON", this.getResources().getString(R.string.proceed));
         args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
         dialog.setArguments(args);
         // onDialogResult matches this InvalidUri tag to decide where to go once the dialog is
         // closed.
         dialog.show(this.getSupportFragmentManager(), "InvalidUri");
      }

   }

   @Override
   public void onDialogResult(String tag, int result) {
      if(tag.equals("InvalidUri")) {
         // If another activity sits below this one in the task, finishing returns to it. As the
         // task root there is nothing to return to, so the home screen opens instead.
         if(!this.isTaskRoot()) {
            this.finish();
         } else {
            this.openHome();
         }
      }

   }

   @Override
   public void retry() {
      StartupController.getInstance().advance(false);
   }

   /**
    * Opens the download page of the new version, then moves the startup on: a mandatory update
    * checks again, an optional one goes on to registration.
    */
   @Override
   public void onUpdateAccepted() {
      ApplicationVersion update = AppSettings.getUpdateInfo();
      if(update != null && update.downloadUrl() != null) {
         this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.downloadUrl())));
      }

      // advance runs whether or not a download page could be opened, so startup is not left
      // waiting when no URL is known.
      StartupController.getInstance().advance(false);
   }

   @Override
   public void onUpdateDeclined() {
      StartupController.getInstance().advance(false);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      if(intent != null) {
         // Extras are read only when present and non-empty. A push opened from the appmessages
         // topic also marks the network as available.
         if(intent.getExtras() != null && intent.getExtras().size() > 0) {
            Bundle extras = intent.getExtras();
            String from = extras.getString("from");
            if(from != null && from.equals("/topics/appmessages")) {
               AppSettings.setNetworkAvailable(true);
            }

            this.restartRequested = extras.getBoolean("ExtraRestart", false);
            this.targetUri = extras.getParcelable("ExtraTargetUri");
            if(this.targetUri != null) {
               Log.d("MainActivity", "Received deferred URI: " + this.targetUri.toString());
            }
         }

         // Fallback for a link opened directly: the intent data is used only when no
         // ExtraTargetUri was supplied.
         if(this.targetUri == null) {
            this.targetUri = intent.getData();
            if(this.targetUri != null) {
               Log.d("MainActivity", "Received URI: " + this.targetUri.toString());
            }
         }
      }

      this.setContentView(R.layout.activity_main);
      // Hides the navigation bar while this startup screen is shown.
      this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      // Google sign-in client that requests an ID token for the server client ID from resources.
      GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
      optionsBuilder.requestIdToken(this.getString(R.string.server_client_id));
      this.signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, optionsBuilder.build());
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // For a re-delivered intent, only a push from the appmessages topic is handled, by
      // refetching messages. A new target URI in this intent is not read.
      if(intent != null && intent.getExtras() != null && intent.getExtras().size() > 0) {
         String from = intent.getExtras().getString("from");
         if(from != null && from.equals("/topics/appmessages")) {
            MessageCache.getInstance().fetchMessages();
         }
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      // Unsubscribing stops state callbacks while in the background, and the paused flag stops
      // other callbacks from showing UI.
      StartupController.getInstance().removeListener(this);
      this.paused = true;
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.paused = false;
      // Listening is registered before advance is called, so any state change it reports reaches
      // onStateChanged.
      StartupController.getInstance().addListener(this);
      StartupController.StartupState state = StartupController.getInstance().getState();
      // Example: coming back after startup finished (state COMPLETED, no restart extra) follows
      // the link at once. Any other state, or a restart request, moves the controller on instead.
      if(!this.restartRequested && state == StartupController.StartupState.COMPLETED) {
         this.handleDeepLink();
      } else {
         StartupController.getInstance().advance(this.restartRequested);
      }

   }

   @Override
   public void onStateChanged(StartupController.StartupState state) {
      switch(state) {
      case UPDATE_AVAILABLE:
         // Both update states use the same dialog: false for an available update, true for a
         // needed one.
         this.showUpdateDialog(false);
         break;
      case UPDATE_NEEDED:
         this.showUpdateDialog(true);
         break;
      // Favorites, messages and countries are loaded only after startup completes; the deep link
      // is followed once the countries have arrived.
      case COMPLETED:
         FavoritesManager.getInstance().load();
         MessageCache.getInstance().fetchMessages();
         ApiClient.createService(ApiService.class).getCountries().enqueue(new CountryListCallback(this));
         break;
      case IN_ERROR:
         this.showInitError();
         break;
      // Other states need no action here.
      default:
         break;
      }
   }

   protected void openWebPage(WebPagesItem page, int pageType) {
      if(!this.paused) {
         HotelSearch searchContext = page.getSearchContext();
         String headingText = page.headingText();
         Intent intent;
         // Page type 29 opens search results with the page's search data and heading, and 8 opens
         // the search screen preset to the page's product query. Both finish this activity.
         if(pageType == 29) {
            intent = new Intent(this, ActivitySearchResult.class);
            intent.putExtra("ExtraSearchData", searchContext);
            intent.putExtra("ExtraHEadingText", headingText);
            this.startActivity(intent);
            this.finish();
         } else if(pageType == 8) {
            intent = new Intent(this, ActivitySearch.class);
            intent.putExtra("ExtraAppStated", true);
            intent.putExtra("DefaultCategory", searchContext.getProductsQuery());
            this.startActivity(intent);
            this.finish();
         } else {
            this.showInvalidUriDialog();
         }
      }

   }
}
