/*
 * When run, scrolls the cart screen's content view vertically to the stored offset, with the
 * horizontal position fixed at zero.
 */
package com.vallanex.mobile;

class CartScrollRunnable implements Runnable {

    final ActivityShoppingCart cart;
    final int scrollY;


    CartScrollRunnable(ActivityShoppingCart owner, int y) {
        cart = owner;
        scrollY = y;
    }


    @Override
    public void run() {
        cart.contentScrollView.scrollTo(0, scrollY);
    }
}
