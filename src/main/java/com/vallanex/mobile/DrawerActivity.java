/*
 * Base activity that adds a navigation drawer, a menu list and a country panel to
 * ProgressActivity's toolbar. setupToolbar builds the menu adapter, the drawer toggle with its
 * unread-badge icon, and the click listeners. Until it runs, the resume, pause, post-create and
 * configuration hooks do nothing, because each first checks that the toggle or adapter exists.
 * While resumed, the activity listens to MessageCache for unread changes and to the session for
 * login changes, and onPause removes both listeners. Menu choices go to handleMenuItem, and a
 * chosen country refreshes the panel through updateCountryPanel.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanex.mobile.dialogs.CountryDialog;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.support.RateAppHelper;
import com.vallanex.mobile.support.UnreadBadgeDrawable;

import java.util.List;
import java.util.Locale;

public class DrawerActivity extends ProgressActivity implements MessageCache.MessageListener, SessionManager.AuthStateListener, CountryDialog.CountryChosenListener {
   private ListView navList;
   /**
    * Null until setupToolbar runs; updateCountryPanel does nothing while it is null.
    */
   ConstraintLayout countryPanel;
   /**
    * The country flag, name and currency views are looked up inside this layout.
    */
   DrawerLayout drawerLayout;
   private ActionBarDrawerToggle drawerToggle;
   /**
    * Whether this is set also decides if onResume and onPause register and remove the session
    * listener.
    */
   private MenuAdapter navAdapter;

   /**
    * Handles the drawer menu selection. Only the cases that build an Intent reach startActivity;
    * the others act directly and return.
    */
   void handleMenuItem(MenuAdapter.MenuItemType item) {
      Intent intent;
      switch(item) {
      case SIGNOUT:
         // Sign-out ends here: the session is cleared and only a confirmation dialog is shown,
         // with no new screen started.
         DBHApplication.getSession().clear();
         this.showSignOutDialog();
         return;
      case EDITACCOUNT:
         intent = new Intent(this, ActivityUserProfile.class);
         break;
      case MYBOOKINGS:
         intent = new Intent(this, ActivityMyReservations.class);
         break;
      case MYFAVORITES:
         intent = new Intent(this, ActivityFavorites.class);
         break;
      case MESSAGES:
         intent = new Intent(this, ActivityMessages.class);
         break;
      case SIGNIN:
      case CREATEACCOUNT:
         intent = new Intent(this, ActivityAccess.class);
         // Both entries open ActivityAccess. ExtraOpenSignup tells it which one was picked: true
         // for CREATEACCOUNT, false for SIGNIN.
         if(item == MenuAdapter.MenuItemType.CREATEACCOUNT) {
            intent.putExtra("ExtraOpenSignup", true);
         } else {
            intent.putExtra("ExtraOpenSignup", false);
         }
         break;
      case INFORMATIONS:
         intent = new Intent(this, ActivityInformations.class);
         break;
      case PRIVACY:
         intent = new Intent(this, ActivityPrivacy.class);
         break;
      case EVALUATE:
         RateAppHelper.launchAppRating(this);
         return;
      case CONTACTUS:
         this.showHelpDialog();
         return;
      // Item types without a case do nothing.
      default:
         return;
      }

      this.startActivity(intent);
   }

   @Override
   public void onLoggedInChanged(boolean loggedIn) {
      // The menu is updated before onSessionChanged, so a subclass reacting there sees the menu
      // already in its new state.
      if(this.navAdapter != null) {
         this.navAdapter.setLoggedIn(loggedIn);
      }

      this.onSessionChanged(loggedIn);
   }

   @Override
   public void onMessagesUpdated(List<AppMessage> messages) {
      // The passed list is not used. The badge reads the cache-wide unread flag, and the whole
      // menu is redrawn.
      if(this.drawerToggle != null) {
          ((UnreadBadgeDrawable)this.drawerToggle.getDrawerArrowDrawable()).setUnread(MessageCache.getInstance().hasUnreadMessages());
      }

      if(this.navAdapter != null) {
         this.navAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Empty here; a subclass can override it to react to login changes, which arrive after the menu
    * adapter has been updated.
    */
   public void onSessionChanged(boolean loggedIn) {
   }

   @Override
   public void onCountryChosen() {
      this.updateCountryPanel();
   }

   @Override
   protected void setupToolbar() {
      super.setupToolbar();
      this.navList = this.findViewById(R.id.navList);
      this.navAdapter = new MenuAdapter(this);
      this.navList.setAdapter(this.navAdapter);
      this.navList.setOnItemClickListener(new MenuItemClickListener(this));
      this.drawerLayout = this.findViewById(R.id.drawer_layout);
      Toolbar toolbar = this.findViewById(R.id.dbh_toolbar);
      this.drawerToggle = new MenuDrawerToggle(this, this, this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
      this.drawerToggle.setDrawerIndicatorEnabled(true);
      // The toggle also receives the drawer's open and close events, so its indicator follows the
      // drawer.
      this.drawerLayout.setDrawerListener(this.drawerToggle);
      UnreadBadgeDrawable badgeDrawable = new UnreadBadgeDrawable(this.getSupportActionBar().getThemedContext());
      // The toggle's default arrow icon is replaced by an UnreadBadgeDrawable. onResume and
      // onMessagesUpdated cast the toggle's drawable back to this type.
      this.drawerToggle.setDrawerArrowDrawable(badgeDrawable);
      this.countryPanel = this.findViewById(R.id.countryPanel);
      this.countryPanel.setOnClickListener(new CountryPanelClickListener(this));
      // Fills the panel for the country already saved in settings.
      this.updateCountryPanel();
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      if(this.drawerToggle != null) {
         this.drawerToggle.onConfigurationChanged(configuration);
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      // Each listener is removed under the same check that guarded its registration in onResume,
      // so adds and removes pair up.
      if(this.drawerToggle != null) {
         MessageCache.getInstance().removeListener(this);
      }

      if(this.navAdapter != null) {
         DBHApplication.getSession().removeListener(this);
      }

   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      if(this.drawerToggle != null) {
         // Syncing after the state restore lines up the indicator with whether the drawer is
         // currently open.
         this.drawerToggle.syncState();
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      if(this.drawerToggle != null) {
         ((UnreadBadgeDrawable)this.drawerToggle.getDrawerArrowDrawable()).setUnread(MessageCache.getInstance().hasUnreadMessages());
         MessageCache.getInstance().addListener(this);
      }

      if(this.navAdapter != null) {
         // The login state is likewise read afresh, since session changes made while paused were
         // missed.
         this.navAdapter.setLoggedIn(DBHApplication.getSession().isLoggedIn());
         DBHApplication.getSession().addListener(this);
      }

   }

   protected void showSignOutDialog() {
      SimpleMessageDialog dialog = new SimpleMessageDialog();
      Bundle args = new Bundle();
      args.putString("SIMPLE_MESSAGE_TITLE", this.getResources().getString(R.string.signout_title));
      args.putString("SIMPLE_MESSAGE_MESSAGE", this.getResources().getString(R.string.signout_message));
      args.putString("SIMPLE_MESSAGE_BUTTON", this.getResources().getString(R.string.ok));
      dialog.setArguments(args);
      dialog.show(this.getSupportFragmentManager(), "DIALOGSIGNOUT");
   }

   protected void showCountryDialog() {
      android.support.v4.app.DialogFragment dialog = CountryDialog.newInstance();
      dialog.setCancelable(true);
      // Cancellable, so Back or an outside tap can dismiss it. No tag is given.
      dialog.show(this.getSupportFragmentManager(), null);
   }

   public void updateCountryPanel() {
      if(this.countryPanel != null) {
         Country country = AppSettings.findSelectedCountry();
         // With no selected country, the panel keeps whatever it showed before.
         if(country != null) {
            // The flag drawable is found by name at runtime, so a code "FR" becomes "flag_fr".
            // Locale.ROOT keeps the lowercasing independent of the device language.
            String flagName = "flag_" + country.code().toLowerCase(Locale.ROOT);
            int flagId = this.getResources().getIdentifier(flagName, "drawable", this.getApplicationContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and then the previous flag
            // image stays.
            if(flagId != 0) {
               ((ImageView)this.drawerLayout.findViewById(R.id.countryFlag)).setImageResource(flagId);
            }

            ((TextView)this.drawerLayout.findViewById(R.id.countryName)).setText(country.name());
            ((TextView)this.drawerLayout.findViewById(R.id.countryCurrency)).setText(String.format(this.getResources().getString(R.string.menu_country_currency), country.currencyCode(), country.currencySymbol()));
         }
      }

   }
}
