package com.valsarel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class GuestLoginListener implements View.OnClickListener {

    GuestLoginListener(com.valsarel.Login login1) {
        super();
        login = login1;
    }

    public final void onClick(View view) {
        if (com.valsarel.AppConfig.networkState == 0) {
            Toast.makeText(login, "\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\uFF01",
                    1).show();
        } else {
            // loginState 0 makes MainTabClickListener show its prompt instead of opening the
            // Message tab.
            com.valsarel.AppConfig.loginState = 0;
            // Stored credentials are kept only while the remember box is checked.
            if (!login.rememberBox.isChecked()) {
                login.loginStore.clearLogin("");
            }
            Intent intent = new Intent(login, MainActivity.class);
            intent.putExtra("mainStatus", "Index");
            login.startActivity(intent);
            login.finish();
        }
    }

    final com.valsarel.Login login;
}
