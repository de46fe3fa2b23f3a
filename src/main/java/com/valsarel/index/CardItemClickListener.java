/*
 * Rebuilds a ContactCard from a tapped transaction row and passes it to
 * CardInfo.showTransactionDialog.
 */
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
		// Positions at or past cardRecords.size() are ignored; with 20 records, for example,
		// position 20 returns without building a card.
		if (position >= cardInfo.cardRecords.size())// 最后一行是"查看更多"
			return;
		ContactCard cardItem = new ContactCard();
		Map<String, String> row = (Map<String, String>) cardInfo.cardRecords
				.get(position);
		// The keys match those written by CardLoadTask and CardMoreRunnable, so each value goes
		// back into the ContactCard field it came from.
		cardItem.setName(row.get("jyls"));
		cardItem.setPhone(row.get("xm"));
		cardItem.setEmail(row.get("fssj"));
		cardItem.setAddress(row.get("lx"));
		cardItem.setQq(row.get("je"));
		cardItem.setCompany(row.get("ye"));
		cardItem.setJob(row.get("sh"));
		cardItem.setRemark(row.get("sb"));
		cardInfo.showTransactionDialog(cardItem);
	}
	
}
