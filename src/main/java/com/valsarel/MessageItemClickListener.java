/*
 * Opens MessageContent for the tapped row, passing its msgid and title from the static
 * Message.messages list, then marks that message as read in the store.
 */
package com.valsarel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener{
	
	final Message activity;
	
	MessageItemClickListener(Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// 点击事件处理

		// 页面跳转，并且传递参数
		Intent intent = new Intent(activity, MessageContent.class);
		intent.putExtra("msgid", Message.messages.get(position).get("msgid")
				.toString());
		intent.putExtra("title", Message.messages.get(position).get("title")
				.toString());
		activity.startActivity(intent);
		// "0" is the read state written back; MessageListAdapter shows the New! badge only for
		// rows whose isread is "1".
		Object[] values = { "0", Message.messages.get(position).get("msgid")
				.toString(), };

		boolean marked = activity.store.markRead(values);
		System.out.println("DBflag--------->" + marked);
	}


}
