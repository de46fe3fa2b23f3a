/*
 * Click handler for the message tab of MainActivity. Each click first plays or hides the badge. It
 * then either asks a not-logged-in user whether to log in, through a non-cancelable dialog whose
 * buttons use LogoutDialogListener and CancelClickListener, or switches the tab host to the
 * Message tab. The three tab views' selected states are set last in both cases.
 */
package com.valsarel;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

final class MainTabClickListener implements View.OnClickListener
{

    MainTabClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // showBadge is consumed here. The badge bounces down 20 pixels over 1000 ms once, and
        // later clicks hide it.
        if(AppConfig.showBadge)
        {
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 20F);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(1000L);
            activity.badgeView.show(animation);
            AppConfig.showBadge = false;
        } else
        {
            activity.badgeView.hide();
        }
        if(AppConfig.loginState == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("\u662F\u5426\u767B\u9646?").setCancelable(false).setPositiveButton("\u662F", new LogoutDialogListener(this)).setNegativeButton("\u5426", new CancelClickListener(this));
            builder.create().show();
        } else
        {
            activity.tabHost.setCurrentTabByTag("Message");
        }
        // Selection moves to the message tab even when the dialog is shown and the tab host is not
        // switched.
        activity.messageTab.setSelected(true);
        activity.indexTab.setSelected(false);
        activity.settingsTab.setSelected(false);
    }

    final MainActivity activity;
}
