package com.altemex.zjrobot.ui.user;

import com.altemex.zjrobot.base.AppBaseFragmentActivity;

/**
 * The login screen's own host, so that login can be started as a task of its own.
 */
public class LoginActivityProxy extends AppBaseFragmentActivity {
}
