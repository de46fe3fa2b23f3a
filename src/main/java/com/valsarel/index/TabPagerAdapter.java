/*
 * Supplies TrafficInformation's prebuilt page views to its ViewPager. The page count and each page
 * come straight from owner.pages, and each view serves as its own key object.
 */
package com.valsarel.index;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class TabPagerAdapter extends PagerAdapter{
	final TrafficInformation owner;
	
	TabPagerAdapter(TrafficInformation owner){
		this.owner = owner;
	}

	//销毁页面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	//获取总页数
	@Override
	public int getCount() {
		return owner.pages.size();
	}
	
	@Override
	public int getItemPosition(Object object)   
	{   
	    // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
	    // pages are re-instantiated.
	    return POSITION_NONE;   
	}
	
	//实例化页面
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try{
			// A view that already has a parent is not added again, because adding it a second time
			// throws. Any exception from this block is ignored.
			if(owner.pages.get(position).getParent() == null){
				container.addView(owner.pages.get(position));
			}
		}catch(Exception e){}
		return owner.pages.get(position);
	}

	//判断视图是否来自对象
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the key.
		return view == object;
	}
}
