/*
 * Lookup table, filled once when the class loads, that gives each listed Booking.State constant
 * its own case number from 1 to 5, indexed by ordinal. Unassigned slots keep the array default of
 * 0.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.Booking;

class BookingStateSwitchMap {
   /**
    * Sized from the enum as it exists at runtime, so every runtime ordinal is a valid index.
    */
   static final int[] caseByState = new int[Booking.State.values().length];

   // constants missing at runtime are skipped
   static {
      try {
         caseByState[Booking.State.TENTATIVE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseByState[Booking.State.SUSPENDED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseByState[Booking.State.RESERVED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseByState[Booking.State.CANCELLED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         caseByState[Booking.State.NOSHOW.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
   }
}
