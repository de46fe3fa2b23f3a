/*
 * Positive-button handler for the login prompt that MainTabClickListener shows while loginState is
 * 0. It opens the Login activity from the tab's MainActivity.
 */
package com.valsarel;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutDialogListener implements DialogInterface.OnClickListener
{

    LogoutDialogListener(MainTabClickListener parent)
    {
        super();
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(parent.activity, Login.class);
        parent.activity.startActivity(intent);
    }

    final MainTabClickListener parent;
}
