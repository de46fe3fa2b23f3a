package com.valsarel;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

final class MainTabClickListener implements android.view.View.OnClickListener
{

    MainTabClickListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public final void onClick(View view)
    {
        // showBadge is consumed here. The badge bounces down 20 pixels over 1000 ms once, and
        // later clicks hide it.
        if(com.valsarel.AppConfig.showBadge)
        {
            TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 20F);
            translateanimation.setInterpolator(new BounceInterpolator());
            translateanimation.setDuration(1000L);
            activity.badgeView.show(translateanimation);
            com.valsarel.AppConfig.showBadge = false;
        } else
        {
            activity.badgeView.hide();
        }
        // loginState 0 gets a dialog that cannot be cancelled instead of a tab switch. The tab
        // selection below runs in both cases.
        if(com.valsarel.AppConfig.loginState == 0)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setMessage("\u662F\u5426\u767B\u9646?").setCancelable(false).setPositiveButton("\u662F", new LogoutDialogListener(this)).setNegativeButton("\u5426", new CancelClickListener(this));
            android.app.AlertDialog alertdialog = builder.create();
            alertdialog.show();
        } else
        {
            activity.tabHost.setCurrentTabByTag("Message");
        }
        activity.messageTab.setSelected(true);
        activity.indexTab.setSelected(false);
        activity.settingsTab.setSelected(false);
    }

    final MainActivity activity;
}
