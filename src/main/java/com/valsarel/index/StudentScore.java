/*
 * Shows the user's course scores. onCreate builds the request URL from the "path" extra plus
 * AppConfig.userId and prepares an adapter over items. StudentScoreLoadTask then fills scores and
 * items and attaches that adapter. The task calls showNoPermissionDialog when the server returns
 * an empty page.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.AppConfig;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生成绩查询
 * 
 * @ClassName: StudentScore
 */

public class StudentScore extends Activity {

    private TextView titleView;
    /**
     * Gets the adapter from StudentScoreLoadTask after items is filled.
     */
    ListView scoreList;
    /**
     * Assigned by StudentScoreLoadTask.onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog progressDialog;

    private String basePath;
    String url;
    /**
     * Set by the load task only after the whole JSON array parses.
     */
    List scores;
    /**
     * Rows of kcmc/cj/xzmc maps that the load task fills and adapter displays.
     */
    final List items = new ArrayList();
    SimpleAdapter adapter;
    final List detailItems = new ArrayList();

    /**
     * Builds a dialog from the shared dialog layout with a single-row list holding the
     * no-permission message. The sure button closes it through StudentScoreDialogListener.
     */
    static void showNoPermissionDialog(StudentScore score) {
        AlertDialog.Builder builder=new AlertDialog.Builder(score);

        final List dialogItems = new ArrayList();
        View dialogView=score.getLayoutInflater().inflate(R.layout.dialog, null);
        builder.setView(dialogView);
        TextView titleTextView=(TextView)dialogView.findViewById(R.id.book);
        ListView detailsListView=(ListView)dialogView.findViewById(R.id.book_detail);
        Button sureButton=(Button)dialogView.findViewById(R.id.sureButton);
        sureButton.setVisibility(View.INVISIBLE);
        dialogItems.clear();
        sureButton.setVisibility(View.VISIBLE);
        titleTextView.setText("提示信息：");
        Map item = new HashMap();
        item.put("info", "对不起，您目前没有权限查询成绩！");
        dialogItems.add(item);
        SimpleAdapter adapter = new SimpleAdapter(score, dialogItems,
                R.layout.borrowinfo_item, new String[] { "info"}, new int[] {
                R.id.booktextView });
        detailsListView.setAdapter(adapter);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The click listener is attached after show() and holds the created dialog so it can
        // dismiss it.
        sureButton.setOnClickListener(new StudentScoreDialogListener(score, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studentscore);

        titleView = (TextView) findViewById(R.id.activitytitle);
        titleView.setText("成绩查询");
        scoreList = (ListView) findViewById(R.id.scorelist);
        ImageView btn = (ImageView) findViewById(R.id.back_ImageView);
        btn.setOnClickListener(new StudentScoreBackListener(this));
        basePath = getIntent().getStringExtra("path");
        // The user id is appended as plain text, so basePath must already end where the id
        // belongs, for example with a query key.
        url = basePath + AppConfig.userId;
        // The adapter is created over the still-empty items list; the load task adds rows to that
        // same list before attaching it.
        adapter = new SimpleAdapter(this,items,R.layout.studentscore_item, new String[] {"kcmc", "cj","xzmc"}, new int[] {R.id.studentscore_kcmc,R.id.studentscore_cj,R.id.studentscore_xzmc});
        // The load starts only when networkState equals 1; for any other value a toast is shown
        // and the list stays empty.
        if (AppConfig.networkState == 1){
            new StudentScoreLoadTask(this).execute();
        }  else {
            Toast.makeText(StudentScore.this, "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

}
