/*
 * Runs the main tile screen. onCreate copies the splash plugin list into the static plugins list,
 * starts PluginLoadTask and, for a logged-in user, sets AppConfig.userType from the first two
 * characters of the user id. initViews inflates four page layouts for a ViewPager, but pageTwo is
 * only added once there are 13 or more plugins. initGrids binds the feature and shortcut grids
 * found on pageOne and pageTwo, so it must run after initViews. Pages, adapters, indicators and
 * the plugin list are static, so refreshIndicators and checkPluginAccess work without an Index
 * instance once those fields are set.
 */
package com.valsarel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsarel.plugin.AppInfo;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.List;

public class Index extends Activity {
	//主界面视图Activity，该类采用GridView实现系统的动态磁贴效果
	/*主界面采用ViewPager左右滑动翻页，页面由几个xml文件填充*/
	static ViewPager pager;
	
	/**
	 * Scratch reference reused by the initViews loop; each new view is also stored in indicators.
	 */
	static ImageView indicator;
	/**
	 * Has four slots, but initViews fills only indices 0 and 1, and refreshIndicators touches only
	 * those two.
	 */
	static ImageView[] indicators;
	static ViewGroup indicatorLayout;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
	 * been none yet.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Ordered page views behind pagerAdapter; holds three entries without pageTwo or four with it
	 * at index 2.
	 */
	static List pages;
	ViewGroup pageZero;
	ViewGroup pageOne;
	static ViewGroup pageTwo;
	ViewGroup pageThree;
	ViewGroup indexView;
	//有新版本的插件名称
	public static ArrayList whitelist;
	/**
	 * Set in onCreate; used for the login toast in checkPluginAccess and for creating indicator
	 * views.
	 */
	static Context appContext = null;
	/**
	 * Shallow copy of SplashActivity.pluginList; checkPluginAccess indexes it by grid position.
	 */
	public static ArrayList plugins = null;
	/* 大图标GridView与快捷插件GridView的适配器 */
	public static PluginGridAdapter featureAdapter = null;
	public static PluginOverflowAdapter shortcutAdapter = null;
	public static IndexPagerAdapter pagerAdapter=null;/*ViewPager的适配器*/
	//待操作的磁贴
	final List pendingItems = new ArrayList();
	/* 大图标GridView与快捷插件GridView */
	GridView featureGrid = null;
	GridView shortcutGrid = null;
	ProgressDialog progressDialog;
	
	String pendingText = null;
	
	PackageManager packageManager = null;
	LayoutInflater inflater = null;
	
	String statusText = "";
  
	//检查访问权限,true表示有权限
	static boolean checkPluginAccess(int position) {
		// position must lie in 0..plugins.size()-1. A name listed in AppConfig.commonPlugins needs
		// loginState 1, and the first match returns at once with a toast on refusal; names not
		// listed are always allowed.
		boolean ret = false;
		//待判断的插件，一般为各个模块
		AppInfo app = (AppInfo) plugins.get(position);
		//需要登录才能访问的模块
		for (int i = 0; i < AppConfig.commonPlugins.length; i++) {
			if (app.name.equals(AppConfig.commonPlugins[i])) {
				//这里对权限加以判定
				if (AppConfig.loginState == 1)
					ret = true;
				else {
					ret = false;
					Toast.makeText(appContext, "请先登录", Toast.LENGTH_SHORT).show();
				}
				return ret;
			}
		}
		//其他模块总是有权限的
		ret = true;
		return ret;
	}
	//名称是否在白名单中
	static boolean containsWhitelisted(String name) {
		// Linear scan with equals. name must be non-null because equals is called on it, and
		// whitelist must already exist from onCreate. Duplicates in the list don't change the
		// result.
		boolean ret = false;
		for (String n : (ArrayList<String>) whitelist) {
			if (name.equals(n)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	//设置指示小图标效果
	public static void refreshIndicators() {
		// The thresholds leave a gap. With 13 or more plugins and three pages, pageTwo goes in at
		// index 2, giving zero, one, two, three. With 12 or fewer and four pages, it is removed. A
		// repeat call in the same state changes nothing; for example, 15 plugins with four pages
		// skips both branches.
		if (plugins.size() >= 13 && pages.size() == 3) {
			pages.add(2, pageTwo);
			// The adapter must be notified after each change to pages so the ViewPager picks up
			// the new page count.
			pagerAdapter.notifyDataSetChanged();
			indicatorLayout.setVisibility(View.VISIBLE);
		} else if (plugins.size() <= 12 && pages.size() == 4) {
			pages.remove(pageTwo);
			pagerAdapter.notifyDataSetChanged();
			// After removal the pager returns to pageOne, the two indicators go back to the
			// left-focused look, and the row is hidden.
			pager.setCurrentItem(1);
			indicators[0].setBackgroundResource(R.drawable.page_indicator_focused_l1);
			indicators[1].setBackgroundResource(R.drawable.page_indicator_r1);
			indicatorLayout.setVisibility(View.INVISIBLE);
		}
	}
	//将各个不同的xml数据填充为View视图
	/******************视图初始化******************/
	public final void initViews() {
		// pageTwo is inflated even though it starts outside pages, because refreshIndicators and
		// initGrids both use it.
		pageZero = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pagezero,null);
		pageOne = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pageone,null);
		pageTwo = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pagetwo, null);
		pageThree = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pagethree,null);
		pages = new ArrayList();
		pages.add(pageZero);
		pages.add(pageOne);
		pages.add(pageThree);
		///获取主页视图，至此主页面打开
		indexView = (ViewGroup)getLayoutInflater().inflate(R.layout.index,null);
		pager = (ViewPager) indexView.findViewById(R.id.viewpager); 
		indicatorLayout = (ViewGroup) indexView.findViewById(R.id.ViewGroup);
		pagerAdapter=new IndexPagerAdapter(this);/*初始化适配器*/
		// The loop builds only the left (focused) and right indicators, each 30 by 30, and the row
		// starts invisible until refreshIndicators shows it.
		indicators = new ImageView[4];
		for (int i = 0; i < 2; i++) {
			indicator = new ImageView(appContext);
			indicator.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			indicator.setPadding(20, 0, 20, 20);
			indicators[i] = indicator;
			if (i == 0) {
				indicators[0].setBackgroundResource(R.drawable.page_indicator_focused_l1);
			} else {
				indicators[1].setBackgroundResource(R.drawable.page_indicator_r1);
			}
			indicatorLayout.addView(indicators[i]);
			indicatorLayout.setVisibility(View.INVISIBLE);
		}
		//根据插件数量调整页面与指示图标
		refreshIndicators();
		//用填充好的主页视图作为Activity的内容
		setContentView(indexView);
		
		// The adapter is attached after refreshIndicators has settled pages; index 1 opens
		// pageOne.
		pager.setAdapter(pagerAdapter);
		/*显示第二页*/
		pager.setCurrentItem(1);
		pager.setOnPageChangeListener(new IndexPageListener(this));
	}
	/******************视图初始化******************/

	/******************适配器初始化******************/
	//初始化PluginGridAdapter与PluginOverflowAdapter
	//第一个页面由功能模块组成，第二个页面由快捷插件组成
	final void initGrids() {
		// pageOne and pageTwo come from initViews; if it has not run, these lookups throw
		// NullPointerException.
		featureGrid = (GridView) pageOne.findViewById(R.id.gridView1);
		shortcutGrid = (GridView) pageTwo.findViewById(R.id.gridView2);
		inflater = LayoutInflater.from(appContext);
		featureAdapter = new PluginGridAdapter(this);
		shortcutAdapter = new PluginOverflowAdapter(this);
		//将选择背景设为透明
		featureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		featureGrid.setAdapter(featureAdapter);
		//将选择背景设为透明
		shortcutGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		shortcutGrid.setAdapter(shortcutAdapter);
		featureGrid.setOnItemClickListener(new IndexItemClickListener(this));/*功能网格的点击事件*/
		shortcutGrid.setOnItemClickListener(new IndexOverflowClickListener(this));/*快捷网格的点击事件*/
	}
	
	/******************适配器初始化******************/

	/*******************************重写主要方法**********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = this;
		whitelist = new ArrayList();
		//复制SplashActivity的插件列表
		plugins = (ArrayList) SplashActivity.pluginList.clone();
		new PluginLoadTask(this).execute("");
		if (AppConfig.loginState != 0) {
			// userId must have at least two characters or substring throws. userType becomes 1
			// when the prefix equals any of the three AppConfig prefixes, otherwise 2; loginState
			// 0 leaves it untouched.
			String studentSubString = AppConfig.userId.substring(0, 2);
			if (studentSubString.equals(AppConfig.prefixYear)
					|| studentSubString.equals(AppConfig.prefixMonth)
					|| studentSubString.equals(AppConfig.prefixDay)) {
				AppConfig.userType = 1;
			}
			else	AppConfig.userType = 2;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// First press shows the toast and stores the time. A second press within 3000 ms, e.g.
			// 2000 ms later, finishes and kills the process. At 4000 ms it shows the toast again
			// instead.
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				Process.killProcess(Process.myPid());
				System.exit(0);
				
			}
			// 消耗该事件
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/*******************************重写主要方法**********************************/
}
