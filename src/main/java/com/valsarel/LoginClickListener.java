/*
 * Starts a new LoginTask on each click, because an AsyncTask instance can be executed only once.
 */
package com.valsarel;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    LoginClickListener(Login login) {
        super();
        this.login = login;
    }

    public final void onClick(View view) {
        (new LoginTask(login)).execute(new String[0]);
    }

    final Login login;
}
