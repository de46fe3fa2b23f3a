/*
 * List adapter that draws each row of the static Message.messages list as a title with a badge.
 * Rows whose isread is "1", the value written for newly stored messages, show a New! badge. Row
 * views are reused through ViewHolder tags.
 */
package com.valsarel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsarel.utils.BadgeView;

import valsarel.main.R;

final class MessageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;// adapter所在的context
	/**
	 * Parsed once when the class loads and set as the starting badge color for each new row.
	 */
	private static final int highlightColor = Color.parseColor("#A4C639");

	public MessageListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		// 获取数据条目
		return Message.messages.size();
	}

	/**
	 * getItem returns the position itself, not the row map, so callers look rows up in
	 * Message.messages.
	 */
	@Override
	public final Object getItem(int position) {
		// 返回一特定对象
		return position;
	}

	@Override
	public final long getItemId(int position) {
		// 获取特定标识
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 如果不存在新的view则进行初始化
		ViewHolder holder = null;
		if (convertView == null) {
			// 填充视图
			convertView = inflater.inflate(R.layout.newslistitem_message, null);
			holder = new ViewHolder();
			// 初始化textView
			holder.textView = (TextView) convertView
					.findViewById(R.id.newslist_item_textView);
			// item新消息提示
			holder.badge = new BadgeView(context, holder.textView);
			holder.badge.setBadgeColor(highlightColor);
			holder.badge.setTextColor(Color.BLACK);

			// The holder is stored as the view's tag, so a reused view skips findViewById and
			// badge creation.
			convertView.setTag(holder);
		} else {
			// 否则就进行重用
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView
				.setText(Message.messages.get(position).get("title").toString());

		// The badge is set up again on every bind, because a reused view keeps whatever state the
		// previous row left.
		if (Message.messages.get(position).get("isread").toString()
				.equals("1")) {
			holder.badge.setText("New!");
			holder.badge.setTextColor(Color.BLUE);
			holder.badge.setBadgeColor(Color.YELLOW);
			holder.badge.setTextSize(12);
			holder.badge.show();
		} else {
			holder.badge.hide();
		}

		return convertView;
	}
}
