/*
 * Shows the current user's borrowed books and opens a detail dialog for one loan. onCreate builds
 * the request URL from the intent's path extra and AppConfig.userId, creates a SimpleAdapter over
 * borrowInfos and may start BorrowLoadTask with this Activity. showBorrowDetail fills the dialog's
 * list from detailItems: a single notice row when the loan is null, otherwise two rows labelled
 * with the borrow date and the due date from the given MessageInfo.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.AppConfig;
import com.valsarel.MessageInfo;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//图书借阅信息显示的Activity
public class BorrowInfo extends Activity
{
    private TextView titleView;
    private String path;//服务器地址
    ProgressDialog progressDialog;//加载对话框
    ListView borrowListView;//学生借阅信息列表
    SimpleAdapter adapter;
    /**
     * Final, so the adapter built in onCreate always refers to this same list; entries must be
     * added to it, because the field cannot be reassigned.
     */
    final List borrowInfos = new ArrayList();
    List<MessageInfo> borrowList;
    String url;//地址
    /**
     * Shared by every dialog; showBorrowDetail clears it first so rows from an earlier dialog do
     * not carry over.
     */
    final List detailItems = new ArrayList();//借阅图书详细信息内容列表
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.borrowinfo);

        titleView = (TextView)findViewById(R.id.activitytitle);
        titleView.setText("借阅信息");
        borrowListView = (ListView)findViewById(R.id.borrowlist);

        ImageView returnMenu = (ImageView)findViewById(R.id.back_ImageView);
        returnMenu.setOnClickListener(new BorrowFinishListener(this));
        Intent intent= getIntent();
        path = intent.getStringExtra("path");//获取服务器地址
        // The user id is appended to path with no separator, so path must already end where the id
        // belongs.
        url = path +AppConfig.userId;

        // The three keys bind to the three TextViews in the same order.
        adapter = new SimpleAdapter(BorrowInfo.this, borrowInfos, R.layout.borrowinfolist,
                new String[]{"tsmc", "jsrq", "yhrq"},
                new int[]{R.id.borrowinfo_tsmc,R.id.borrowinfo_jsrq,R.id.borrowinfo_yhrq});
        // Loads only when AppConfig.networkState is 1. Otherwise a toast shows and the list stays empty.
        if(AppConfig.networkState == 1){
            new BorrowLoadTask(this).execute();//连接服务器获取相关信息
        }
        else{
            Toast.makeText(BorrowInfo.this,"请连接网络", Toast.LENGTH_SHORT).show();
        }

        // Item clicks are wired even when nothing was loaded.
        borrowListView.setOnItemClickListener(new BorrowItemClickListener(this));
    }

    public final void showBorrowDetail( MessageInfo borrow ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BorrowInfo.this);
        LayoutInflater inflater = BorrowInfo.this.getLayoutInflater();
        View dialogview = inflater.inflate( R.layout.dialog, null);
        builder.setView(dialogview);
        TextView book = (TextView)dialogview.findViewById(R.id.book);
        ListView book_detail = (ListView)dialogview.findViewById(R.id.book_detail);
        Button sureButton = (Button)dialogview.findViewById(R.id.sureButton);
        detailItems.clear();
        // A null loan gets a single notice row instead of dates.
        if(borrow == null) {
            book.setText("提示信息：");
            Map<String, Object> detailItem= new HashMap<String, Object>();
            detailItem.put("info", "对不起，您目前没有借阅图书！");
            detailItems.add(detailItem);
            book_detail.setAdapter(new SimpleAdapter(BorrowInfo.this, detailItems, R.layout.borrowinfo_item,
                    new String[]{"info"}, new int[]{R.id.booktextView}));
            // The dialog is built before the button listener is set, because the listener needs
            // the dialog in order to dismiss it.
            AlertDialog dialog = builder.create();
            dialog.show();
            sureButton.setOnClickListener(new BorrowDismissListener(this, dialog));
        }
        else {
            // The dialog title comes from getMsgId, and the two rows come from getTitle and
            // getDate, in that order.
            book.setText(borrow.getMsgId());//借书名
            String day_jsrq = borrow.getTitle();//借书日期
            String day_yhrq = borrow.getDate();//应还日期
            Map<String, Object> item= new HashMap<String, Object>();
            item.put("info", "借书日期：" + day_jsrq);
            detailItems.add(item);
            Map<String, Object> item1= new HashMap<String, Object>();
            item1.put("info", "应还日期：" + day_yhrq);
            detailItems.add(item1);
            book_detail.setAdapter(new SimpleAdapter(BorrowInfo.this, detailItems, R.layout.borrowinfo_item,
                    new String[]{"info"}, new int[]{R.id.booktextView}));
            AlertDialog dialog = builder.create();
            dialog.show();
            sureButton.setOnClickListener(new BorrowDetailDismissListener(this, dialog));
        }
    }
}
