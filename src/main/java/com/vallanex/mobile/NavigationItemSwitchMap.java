/*
 * Lookup table, filled once when the class loads, that gives each of eleven
 * MenuAdapter.MenuItemType constants its own case number from 1 to 11, indexed by ordinal. Slots
 * for types not listed here, or for constants absent when the table is built, keep the default 0.
 * A lookup by any runtime ordinal therefore yields 0 for them instead of failing.
 */
package com.vallanex.mobile;

class NavigationItemSwitchMap {
   /**
    * The length follows the enum at runtime, so the ordinal of every constant the enum has then is
    * in range, including ones not listed here.
    */
   static final int[] menuItemCases = new int[MenuAdapter.MenuItemType.values().length];

   // constants missing at runtime are skipped
   static {
      try {
         menuItemCases[MenuAdapter.MenuItemType.CREATEACCOUNT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.EDITACCOUNT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.SIGNIN.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.SIGNOUT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.MYBOOKINGS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.MYFAVORITES.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.MESSAGES.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.INFORMATIONS.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.EVALUATE.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.CONTACTUS.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }

      try {
         menuItemCases[MenuAdapter.MenuItemType.PRIVACY.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
   }
}
