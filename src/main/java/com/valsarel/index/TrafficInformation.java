/*
 * Sets up a five-page ViewPager of traffic information with three tab labels and a sliding
 * indicator image. Clicking a tab or swiping pages is handled by the tab and slide listener
 * classes, which all get this activity. They can read the pages list, screenWidth and the tab
 * views kept in its fields.
 */
package com.valsarel.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import valsarel.main.R;

import java.util.ArrayList;

public class TrafficInformation extends Activity {
	ViewPager pager = null;
	ImageView scrollIndicator = null;
	ArrayList<View> pages = null;
	int startPage = 1;
	int screenWidth;
	TextView tabOne;
	TextView tabTwo;
	TextView tabThree;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficinformation);
		LayoutInflater inflater = getLayoutInflater();
		Display display = getWindowManager().getDefaultDisplay();
		// Kept in a field so the listeners can size and move the indicator by thirds of the
		// screen.
		screenWidth = display.getWidth();
		pager = (ViewPager) findViewById(R.id.trafficViewPager);
		
		tabOne = (TextView) findViewById(R.id.tab1);
		tabTwo = (TextView) findViewById(R.id.tab2);
		tabThree = (TextView) findViewById(R.id.tab3);
		pages = new ArrayList<View>();

		ImageView btn = (ImageView) findViewById(R.id.back_ImageView);
		btn.setOnClickListener(new TrafficInformationBackListener(this));
		// Pages are added in the order pagezero, tab1, tab2, tab3, pagethree, so the three tab
		// pages sit at indices 1 to 3.
		pages.add(inflater.inflate(R.layout.pagezero, null));
		pages.add(inflater.inflate(R.layout.tab1, null));
		pages.add(inflater.inflate(R.layout.tab2, null));
		pages.add(inflater.inflate(R.layout.tab3, null));
		pages.add(inflater.inflate(R.layout.pagethree, null));
		scrollIndicator = (ImageView) findViewById(R.id.scrollImageView);
		
		// 设置可见区域为屏幕的1/3
		scrollIndicator.setMinimumWidth(screenWidth /3);
		// Setting both the minimum and the maximum fixes the indicator width, for example at 360
		// px on a 1080 px wide screen.
		scrollIndicator.setMaxWidth(screenWidth /3);

		pager.setAdapter(new TabPagerAdapter(this));
		// Opens on index 1, the tab1 page, rather than on the pagezero page at index 0.
		pager.setCurrentItem(1);
		pager.setOnPageChangeListener(new TabSlideListener(this));
		tabOne.setOnClickListener(new FirstTabClickListener(this));
		tabTwo.setOnClickListener(new SecondTabClickListener(this));
		tabThree.setOnClickListener(new ThirdTabClickListener(this));

	}

}
