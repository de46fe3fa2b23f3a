/*
 * Turns a tapped row of the borrow list back into a MessageInfo and passes it to
 * BorrowInfo.showBorrowDetail.
 */
package com.valsarel.index;

import android.view.View;
import android.widget.AdapterView;

import com.valsarel.MessageInfo;

import java.util.Map;

final class BorrowItemClickListener implements AdapterView.OnItemClickListener {
	
	final BorrowInfo	borrowInfo;
	
	BorrowItemClickListener(BorrowInfo borrowInfo) {
		this.borrowInfo = borrowInfo;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageInfo messageInfo = new MessageInfo();
		// Rows are the maps that BorrowLoadTask adds to borrowInfos, so position indexes them
		// directly, and the keys tsmc, jsrq and yhrq map back to msgId, title and date.
		Map<String, String> row = (Map<String, String>) borrowInfo.borrowInfos
		.get(position);
		messageInfo.setMsgId(row.get("tsmc"));
		messageInfo.setTitle(row.get("jsrq"));
		messageInfo.setDate(row.get("yhrq"));
		borrowInfo.showBorrowDetail(messageInfo);
	}
	
}
