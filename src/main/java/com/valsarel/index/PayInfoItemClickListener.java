/*
 * Rebuilds a CourseDetail from the tapped row of payInfo.payItems and shows it with
 * showPaymentDialog.
 */
package com.valsarel.index;

import android.view.View;
import android.widget.AdapterView;

import com.valsarel.CourseDetail;

import java.util.Map;

final class PayInfoItemClickListener implements AdapterView.OnItemClickListener {
	PayInfoItemClickListener(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	final PayInfo payInfo;

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// Each key must go to the setter it was read from in PayInfoLoadTask.onPostExecute. For
		// example, "xn" came from getTitle, which holds the JSON "Schoolyear" value, so it goes
		// back into setTitle. Position i indexes payItems directly, which relies on the adapter
		// showing payItems in the same order.
		CourseDetail courseDetail = new CourseDetail();
		courseDetail.setTitle((String) ((Map) payInfo.payItems.get(i)).get("xn"));
		courseDetail.setSubject((String) ((Map) payInfo.payItems.get(i)).get("xh"));
		courseDetail.setTeacher((String) ((Map) payInfo.payItems.get(i)).get("xsxm"));
		courseDetail.setRoom((String) ((Map) payInfo.payItems.get(i)).get("xymc"));
		courseDetail.setWeek((String) ((Map) payInfo.payItems.get(i)).get("zymc"));
		courseDetail.setStartTime((String) ((Map) payInfo.payItems.get(i)).get("bjbh"));
		courseDetail.setEndTime((String) ((Map) payInfo.payItems.get(i)).get("zyxf"));
		courseDetail.setLocation((String) ((Map) payInfo.payItems.get(i)).get("ezyxf"));
		courseDetail.setCredit((String) ((Map) payInfo.payItems.get(i)).get("xfxf"));
		courseDetail.setGrade((String) ((Map) payInfo.payItems.get(i)).get("hjxf"));
		courseDetail.setSemester((String) ((Map) payInfo.payItems.get(i)).get("zsf"));
		courseDetail.setMajor((String) ((Map) payInfo.payItems.get(i)).get("dsf"));
		courseDetail.setCollege((String) ((Map) payInfo.payItems.get(i)).get("hjfy"));
		courseDetail.setClassName((String) ((Map) payInfo.payItems.get(i)).get("yjfy"));
		courseDetail.setRemark((String) ((Map) payInfo.payItems.get(i)).get("wjfy"));
		payInfo.showPaymentDialog(courseDetail);
	}
}
