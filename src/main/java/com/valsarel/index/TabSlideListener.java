/*
 * Animates the tab indicator under TrafficInformation's pager and keeps the pager off its ends.
 * Pages 1 to 3 are the real tabs, and pages 0 and 4 jump to the adjacent tab. owner.startPage
 * records which tab the indicator currently sits under, and it is both read and updated here.
 */
package com.valsarel.index;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class TabSlideListener implements ViewPager.OnPageChangeListener{
	final TrafficInformation owner;
	//一个动画对象
	Animation cursorAnimation = null;
	int offsetFirst,offsetSecond;
	
	
	TabSlideListener(TrafficInformation owner){
		this.owner = owner;
		// The indicator's x offsets for the second and third tabs are a third and two thirds of
		// the screen width. On a 720px screen these are 240 and 480.
		offsetFirst = owner.screenWidth/3;
		offsetSecond = owner.screenWidth*2/3;
	}

	//滑动状态改变
	@Override
	public void onPageScrollStateChanged(int state) {}

	//滑动中
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	//页面切换
	@Override
	public void onPageSelected(int position) {
		// Each case builds a horizontal slide from the old tab's offset to the new one. For
		// example, moving from startPage 1 to position 3 slides from 0 to offsetSecond.
		switch (position) {
		case 0:
			break;
			
		case 1:
			//第一部分的切换
			//从第二部分到第一部分切换
			if(owner.startPage ==2)
				cursorAnimation = new TranslateAnimation(offsetFirst, 0, 0, 0);
			//从第三部分到第一部分切换
			if(owner.startPage ==3)
				cursorAnimation = new TranslateAnimation(offsetSecond, 0, 0, 0);
			break;
		case 2:
		  //第二部分的切换
			//从第一部分到第二部分切换
			if(owner.startPage ==1)
				cursorAnimation = new TranslateAnimation(0, offsetFirst, 0, 0);
			//从第三部分到第二部分切换
			if(owner.startPage ==3)
				cursorAnimation = new TranslateAnimation(offsetSecond, offsetFirst, 0, 0);
			break;
		case 3:
			//第三部分的切换
			//从第一部分到第三部分切换
			if(owner.startPage ==1)
				cursorAnimation = new TranslateAnimation(0, offsetSecond, 0, 0);
			//从第二部分到第三部分切换
			if(owner.startPage ==2)
				cursorAnimation = new TranslateAnimation(offsetFirst, offsetSecond, 0, 0);
			break;
		case 4:
		default:
			break;
		}
		
		//两端的页面和当前页不播放动画
		if(position != 0 && position != 4 && position != owner.startPage){
			System.out.println("~~~~~~~"+ owner.screenWidth/3 + (position-owner.startPage));
			owner.startPage = position;
			cursorAnimation.setFillAfter(true);//设置图片停在动画结束位置
			cursorAnimation.setDuration(300);
			owner.scrollIndicator.startAnimation(cursorAnimation);//开始动画 
		}
		
		//两端的页面跳回相邻的页面
		if(position<=0){
			owner.pager.setCurrentItem(1);
		}
		if(position>=4){
			owner.pager.setCurrentItem(3);
		}
		
	}

}
