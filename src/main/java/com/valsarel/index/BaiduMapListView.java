/*
 * Lists the route step texts passed in the launching Intent, under a non-selectable header that
 * shows the route's distance and time. The steps come from the listvalues extra as maps keyed
 * RountContent, distance and time are ints in the map bundle, and each back button gets its own
 * CloseClickListener.
 */
package com.valsarel.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import valsarel.main.R;

import java.util.ArrayList;

//显示线路文字ListView
public class BaiduMapListView extends Activity {
    ArrayList routeSteps;
    double distance;
    int time;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imap_listview);

        headerView = this.getLayoutInflater().inflate(R.layout.imap_head_listview, null);

        ListView mapListView = (ListView)findViewById(R.id.imaplistview);
        TextView distanceView = (TextView)headerView.findViewById(R.id.t_listview1_dis);
        TextView timeView = (TextView)headerView.findViewById(R.id.t_listview1_tim);
        Button maplist_exit = (Button)findViewById(R.id.bt_maplist_back1);
        Button maplist_exit1 = (Button)findViewById(R.id.bt_maplist_back2);

        maplist_exit.setOnClickListener(new CloseClickListener(this));
        maplist_exit1.setOnClickListener(new CloseClickListener(this));

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("map");
        routeSteps = (ArrayList)intent.getSerializableExtra("listvalues");
        distance = bundle.getInt("distance");
        time = bundle.getInt("time");

        // Above 3000 m the distance shows in kilometres; distance is a double, so 4500 shows 4.5公里.
        if(distance > 3000)
            distanceView.setText(""+distance/1000+"公里");
        else
            distanceView.setText(""+distance+"米");

        // time is treated as seconds, and a remainder over 30 s adds a minute: 3599 gives 59 min
        // and 59 s, rounds to 60 min and carries to 1 hour 0 min. A remainder of exactly 30 s does
        // not round up.
        int hour = time /3600;
        int minute = (time %3600)/60;
        if((time % 3600) % 60 > 30)
            minute += 1;
        if(minute == 60) {
            hour += 1;
            minute = 0;
        }
        if(hour > 0)
            timeView.setText(""+hour+"小时 "+minute+"分钟 ");
        else
            timeView.setText(""+minute+"分钟");

        // The header is added before setAdapter, which older ListView versions require, and is
        // marked not selectable, so tapping it does nothing.
        mapListView.addHeaderView(headerView,null,false);
        mapListView.setAdapter(new SimpleAdapter(this,routeSteps,R.layout.imap_listitem,
                new String[] {"RountContent"},
                new int[] {R.id.imapcontent}));
    }
}
