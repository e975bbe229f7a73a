/*
 * Shows the one-time-code screen and keeps the soft keyboard out of the way: the keyboard is
 * hidden when the window opens and hidden again whenever a touch moves or lifts outside the
 * focused text field.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Otp extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_otp);
        // The keyboard stays hidden on entry even if a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Only moves and lifts are checked, and only while an EditText outside the webkit package
        // holds focus.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the screen-space touch into the field's parent coordinates. For a field at
            // left 20 and on-screen x 120, a touch at rawX 100 gives x = 100 + 20 - 120 = 0, which
            // is left of 20 and so outside the field.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight()
                    || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this
                        .getWindow().getDecorView()
                        .getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so the touch still reaches the views.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed ();
    }
}
