package com.valsarel.index;

import android.view.View;
import android.widget.AdapterView;

import com.valsarel.ContactCard;

import java.util.Map;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
	
	final CardInfo	cardInfo;
	
	CardItemClickListener(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= cardInfo.cardRecords.size())// 最后一行是"查看更多"
			return;
		ContactCard cardItem = new ContactCard();
		Map<String, String> tempMap = (Map<String, String>) cardInfo.cardRecords
				.get(position);
		cardItem.setName(tempMap.get("jyls"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setPhone(tempMap.get("xm"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setEmail(tempMap.get("fssj"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setAddress(tempMap.get("lx"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setQq(tempMap.get("je"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setCompany(tempMap.get("ye"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setJob(tempMap.get("sh"));
		tempMap = (Map<String, String>) cardInfo.cardRecords.get(position);
		cardItem.setRemark(tempMap.get("sb"));
		cardInfo.showTransactionDialog(cardItem);
	}
	
}
