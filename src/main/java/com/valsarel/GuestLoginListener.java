/*
 * Handles the guest button on the Login screen. With no network it only shows a long toast.
 * Otherwise it sets loginState to 0, clears the stored login unless remember is ticked, and opens
 * MainActivity on its Index view.
 */
package com.valsarel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class GuestLoginListener implements View.OnClickListener {

    GuestLoginListener(Login login) {
        super();
        this.login = login;
    }

    public final void onClick(View view) {
        if (AppConfig.networkState == 0) {
            Toast.makeText(login, "\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\uFF01",
                    Toast.LENGTH_LONG).show();
        } else {
            AppConfig.loginState = 0;
            if (!login.rememberBox.isChecked()) {
                login.loginStore.clearLogin("");
            }
            Intent intent = new Intent(login, MainActivity.class);
            intent.putExtra("mainStatus", "Index");
            login.startActivity(intent);
            // Finishing Login drops it from the back stack, so Back from MainActivity does not
            // return to it.
            login.finish();
        }
    }

    final Login login;
}
