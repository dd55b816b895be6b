/*
 * Swallows every touch on the view it is attached to by returning true, so the event goes no
 * further.
 */
package com.vallanex.mobile;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
    final FragmentSearch target;
    
    ConsumeTouchListener(FragmentSearch fragment)
    {
        this.target = fragment;
    }
    

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) 
    {
        return true;
    }
}
