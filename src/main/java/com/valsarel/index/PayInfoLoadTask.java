/*
 * Loads payment records as a JSON array off the UI thread. Each record is stored in a
 * CourseDetail, and the list is kept in payInfo.paymentRows. onPostExecute then turns those rows
 * into string maps in payInfo.payItems for the list adapter. It shows a toast if the request
 * failed, or showPaymentDialog(null) if the server sent an empty page. onPreExecute must store the
 * progress dialog first, because every branch of onPostExecute dismisses it.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valsarel.CourseDetail;
import com.valsarel.utils.LoginChecker;
import com.valsarel.utils.ArticleParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayInfoLoadTask extends AsyncTask {

    PayInfoLoadTask(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    final PayInfo payInfo;
    /**
     * Set only by an exception. An empty reply returns null without setting it, which is how
     * onPostExecute tells "no records" apart from "request failed".
     */
    private boolean failed;

    private List loadPayments() {
        try {
            InputStream inputStream = LoginChecker.fetchUrl(payInfo.detailUrl);
            List list = new ArrayList();
            // Reads the whole stream into one String using the platform default charset.
            String json = new String(ArticleParser.readBytes(inputStream));
            if (json.length() == 0)// 没有缴费记录时服务器返回空页面
                return null;
            JSONArray jsonArray = new JSONArray(json);
            // JSON field names map into CourseDetail slots in a fixed order: Schoolyear to title,
            // StudentCode to subject, and so on through CTOTAL to remark. PayInfoItemClickListener
            // depends on the same pairing.
            for (int i = 0; i < jsonArray.length(); i++) {
                CourseDetail payment = new CourseDetail();
                JSONObject row = jsonArray.getJSONObject(i);
                payment.setTitle(row.getString("Schoolyear"));
                payment.setSubject(row.getString("StudentCode"));
                payment.setTeacher(row.getString("StudentName"));
                payment.setRoom(row.getString("FacultyName"));
                payment.setWeek(row.getString("ProfessionalName"));
                payment.setStartTime(row.getString("Class"));
                payment.setEndTime(row.getString("ZTotal"));
                payment.setLocation(row.getString("ZTotalTwo"));
                payment.setCredit(row.getString("XTOTAL"));
                payment.setGrade(row.getString("STTOTAL"));
                payment.setSemester(row.getString("STOTAL"));
                payment.setMajor(row.getString("DTOTAL"));
                payment.setCollege(row.getString("HTOTAL"));
                payment.setClassName(row.getString("FTOTAL"));
                payment.setRemark(row.getString("CTOTAL"));
                list.add(payment);
            }
            // Assigned only after every element parses, so a getString failure on any row leaves
            // the field at its earlier value.
            payInfo.paymentRows = list;
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        return payInfo.paymentRows;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadPayments();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Tests the paymentRows field, not o. A field filled by an earlier run still takes this
        // branch even when the current request failed.
        if (payInfo.paymentRows != null) {
            for (Iterator iterator = payInfo.paymentRows.iterator(); iterator.hasNext();) {
                CourseDetail courseDetail = (CourseDetail) iterator.next();
                HashMap map = new HashMap();
                map.put("xn", courseDetail.getTitle());
                map.put("xh", courseDetail.getSubject());
                map.put("xsxm", courseDetail.getTeacher());
                map.put("xymc", courseDetail.getRoom());
                map.put("zymc", courseDetail.getWeek());
                map.put("bjbh", courseDetail.getStartTime());
                map.put("zyxf", courseDetail.getEndTime());
                map.put("ezyxf", courseDetail.getLocation());
                map.put("xfxf", courseDetail.getCredit());
                map.put("hjxf", courseDetail.getGrade());
                map.put("zsf", courseDetail.getSemester());
                map.put("dsf", courseDetail.getMajor());
                map.put("hjfy", courseDetail.getCollege());
                map.put("yjfy", courseDetail.getClassName());
                map.put("wjfy", courseDetail.getRemark());
                // payItems is the list the adapter reads, so it is filled before the adapter is
                // attached below.
                payInfo.payItems.add(map);
            }
            payInfo.progressDialog.dismiss();
            payInfo.payListView.setAdapter(payInfo.adapter);
        } else if (failed) {
            Toast.makeText(payInfo, "请求数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            payInfo.progressDialog.dismiss();
        } else {
            // A null argument is how the empty-server-page case asks for its dialog.
            payInfo.showPaymentDialog(null);
            payInfo.progressDialog.dismiss();
        }
        super.onPostExecute(o);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        payInfo.progressDialog = ProgressDialog.show(payInfo, "", "加载中...", true);
    }
}
