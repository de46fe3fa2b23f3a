package com.valsarel;

import android.content.DialogInterface;
import android.content.Intent;

final class LogoutDialogListener implements android.content.DialogInterface.OnClickListener
{

    LogoutDialogListener(MainTabClickListener maintabclicklistener)
    {
        super();
        parent = maintabclicklistener;
    }

    /**
     * MainActivity is not finished here, so it stays on the back stack under Login.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(parent.activity, com.valsarel.Login.class);
        parent.activity.startActivity(intent);
    }

    final MainTabClickListener parent;
}
