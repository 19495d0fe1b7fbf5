/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no package registry serves: told
 * the picker's own layout once it is made, to set up its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
