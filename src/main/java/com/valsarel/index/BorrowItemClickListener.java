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
		Map<String, String> tempMap = (Map<String, String>) borrowInfo.borrowInfos
		.get(position);
		messageInfo.setMsgId(tempMap.get("tsmc"));
		tempMap = (Map<String, String>) borrowInfo.borrowInfos.get(position);
		messageInfo.setTitle(tempMap.get("jsrq"));
		tempMap = (Map<String, String>) borrowInfo.borrowInfos.get(position);
		messageInfo.setDate(tempMap.get("yhrq"));
		borrowInfo.showBorrowDetail(messageInfo);
	}
	
}
