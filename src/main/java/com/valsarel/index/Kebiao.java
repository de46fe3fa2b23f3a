/*
 * Draws a weekly timetable from the local "schedule" SQLite table into seven LinearLayouts, one
 * per weekday. refreshSchedule empties all seven columns, then calls renderCourseCells for each
 * day. renderCourseCells asks loadCourses for that day's courses, padded with blank items, and
 * adds one weighted cell per item. The week shown is selectedWeek, or, when selectedWeek is 0, the
 * week number that currentWeekNumber computes from a fixed term start. onCreate sets StrictMode
 * logging, the back button and the week spinner, then starts ScheduleLoadTask; the spinner
 * listener and the task receive this activity.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsarel.NewsItem;
import com.valsarel.utils.ScheduleDbHelper;

import valsarel.main.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Kebiao extends Activity {
    
    public List items;
    ProgressDialog progressDialog;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // These StrictMode policies only log: disk or network access on the main thread and
        // unclosed SQLite objects are reported through penaltyLog without stopping the app.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);
        
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
        .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .build();
        StrictMode.setVmPolicy(vmPolicy);
         

        setContentView(R.layout.schedule);
        // renderCourseCells builds every CourseCell with this field, so it must be set before any
        // refresh runs.
        context = this;
        
        ImageView back_ImageView = (ImageView) findViewById(R.id.back_ImageView);
		back_ImageView.setOnClickListener(new KebiaoFinishListener(this));

		//绑定spinner
		termSpinner = (Spinner) findViewById(R.id.spinner1);
		// 一个下拉列表所需要的信息
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter
				.createFromResource(this, R.array.sppinner_array,
						android.R.layout.simple_spinner_item);
		// 设置下拉列表的风格
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		termSpinner.setAdapter(spinnerAdapter);
		termSpinner.setPrompt("我的课表");
		// 添加事件Spinner事件监听
		termSpinner.setOnItemSelectedListener(new WeekSelectedListener(this));
        
        new ScheduleLoadTask(this).execute();
        
    }
    
    //分别存放7天周一到周日的中文和阿拉伯数字
    String[] weekdayNames = new String[]{"一","二","三","四","五","六","七"};
	/**
	 * Index i pairs weekdayNumbers[i] with lineViewIds[i], so "1" (Monday) is drawn into line1.
	 */
	String[] weekdayNumbers = new String[]{"1","2","3","4","5","6","7"};
	//存放对应LinearLayout的id，用于循环调用从中取到7个LinearLayout布局
	int[] lineViewIds = new int[] { R.id.line1, R.id.line2, R.id.line3,
			R.id.line4, R.id.line5, R.id.line6, R.id.line7 };
	//这里仅选择了5中颜色供循环选用
	int[] cellColors = new int[]{
		R.color.cell_blue,
		R.color.cell_gray,
		R.color.cell_green,
		R.color.cell_orange,
		R.color.cell_pink
	};
	
	//弹出窗口的列表项
	final List dialogItems = new ArrayList();
	
	private Spinner termSpinner;
	int selectedWeek=0;//用户选择的查询课表周数，默认选择表示查询本周
	Context context=null;
	
	/**
     * 根据星期来加载课程信息
     * @param context  上下文
     * @param week     第几周
     * @param weekDay  整周的第几天
     * @return 当天的课程项及空白项
     */
    private static List loadCourses(Context context, String week,String weekDay) {
    	// On success, courses comes back sorted and padded. On any exception the catch closes the
    	// cursor and database, and the list gathered so far is returned unsorted and unpadded,
    	// though it still goes through the duplicate-start pass below.
    	List courses = new ArrayList();
    	SQLiteDatabase sqLiteDatabase = null;
    	Cursor cur = null;
    	// 数据库操作
    	try {
    		ScheduleDbHelper dbHelper = new ScheduleDbHelper(context);
    		sqLiteDatabase = dbHelper.getReadableDatabase();
    		cur = sqLiteDatabase.query("schedule", null, null,null, null, null,null);
    		// 起始时间
    		int i=0;
    		String[] start_time={"l","l","l","l","l","l","l"};
    		// These are the period starts a day is padded to; the last entry equals the "l"
    		// placeholder used in start_time.
    		String[] slotStarts={"1","3","5","7","9","11","l"};
    		List takenSlots = new ArrayList();
    		/* query获得所有的Schedule。
    		 * 然后根据week和weekDay来判断，只有本周且发生在该天的才加入到courses中.
    		 */
    		
    		while(cur.moveToNext()){
    			//课表中所有周的数据
    			String[] weekArray=cur.getString(cur.getColumnIndex("WeekTime")).split(",");
    			// A row matches when its comma-separated WeekTime list contains week and its Day
    			// equals weekDay, e.g. WeekTime "1,2,3" with week "2". A week listed twice adds
    			// the same item twice.
    			String ls_weekDay = cur.getString(cur.getColumnIndex("Day"));
    			NewsItem course = new NewsItem();
    			//判断是本周的信息
    			for (int j=0;j<weekArray.length;j++)
				{
    				//如果week相等表示本周有课，且发生在今天
    				if(weekArray[j].equals(week) && ls_weekDay.equals(weekDay))
					{
    					//getPublishDate() -> Classroom
    			    	course.setPublishDate(cur.getString(cur.getColumnIndex("Classroom")));
    			    	//getCoverImage() -> EndTime
    			    	String end_time=cur.getString(cur.getColumnIndex("EndTime"));
    			    	course.setCoverImage(end_time);
    			    	//getHeadline() -> Kcmc
    			    	course.setHeadline(cur.getString(cur.getColumnIndex("Kcmc")));
    			    	//getSummary() -> StartTime
    			    	String start=cur.getString(cur.getColumnIndex("StartTime"));
    			    	course.setSummary(start);
    			    	//getPublisher() -> Type
    			    	course.setPublisher(cur.getString(cur.getColumnIndex("Type")));
    			    	//getViews() -> Teacher
    			    	course.setViews(cur.getString(cur.getColumnIndex("Teacher")));
    			    	
    			    	// 将课程加入到课程全集中
        	    		courses.add(course);
        	    		
        	    		
        	    		//存储符合条件的课程的起始时间
        	    		start_time[i]=start;
        	    		System.out.println("start_time---->>"+start);
        	    		System.out.println("endTime---->>"+end_time);
        	    		i++;
        	    		
					}
				}
    			
    		}
    		// Closed here on the normal path; the catch closes them only when an exception skipped
    		// this.
    		cur.close();
    		sqLiteDatabase.close();
    		
    		//如果两个时间项相等将slotStarts中的值保存在takenSlots中
    		for(int k=0;k<slotStarts.length;k++){
    			for(int j=0;j<start_time.length;j++){
    				if(slotStarts[k].equals(start_time[j])){
    					// Unused start_time entries keep "l", which matches the last slotStarts
    					// value. So takenSlots receives "l" whenever fewer than seven courses
    					// matched, and the padding below runs even on a day without courses.
    					takenSlots.add(slotStarts[k]);
    				}
    			}
    		}
    		
    		//如果takenSlots为空则表示这一天没有课程，否则，表示有课程
    		if(takenSlots.size()!=0){
    			//填入空白项，为显示对齐所加
    			for(int k=0;k<slotStarts.length;k++){
    				// Example: one course starting at "3" gets blanks for 1, 5, 7, 9 and 11, six
    				// items in all; a day with no match gets six blanks.
    				if(!takenSlots.contains(slotStarts[k])){
    					NewsItem blank=new NewsItem();
    					blank.setHeadline(" ");
		    			blank.setPublishDate(" ");
		    			//用headline和date表示空白，summary表示该空白项的起始时间
		    			blank.setSummary(slotStarts[k]);
		    			Log.v("normal[i]",slotStarts[k]);
	    				courses.add(blank);
    				}
    			}
    		}
    		
    		for (int l=0;l<start_time.length;l++){
    			start_time[l]="l";
    		}
    		
    		//清除列表中的内容
    		takenSlots.clear();
    		
    		//对课程进行排序。
    		Collections.sort(courses, new CourseOrderComparator());
    		
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    		if (cur != null)
    			cur.close();
    		if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
    			sqLiteDatabase.close();
    	}
    	
    	//起始时间相同时移除前面的项
    	for(int i=0;i<courses.size();i++){
    		// Compares integer start periods and removes item i when a later item has the same
    		// start. Integer.parseInt runs outside the try, so a StartTime that is not a number
    		// throws to the caller.
    		for(int j=courses.size()-1;j>i;j--){
    			if(Integer.parseInt(((NewsItem)courses.get(j)).getSummary())
    					==Integer.parseInt(((NewsItem)courses.get(i)).getSummary())){
    				courses.remove(i);
    			}
    			
    		}
    	}
    	
		return courses;
	}

    /**
     * 生成每天的课程单元格cell
     * @param week       传来的当前是第几周的字符串参数(用于loadCourses加载数据时)
     * @param weekDay    当前星期的字符串转义数字，为1-7，1表示周一
     * @param viewId     表示当前要绘制的LinearLayout的id，为"line1"-"line7"
     */
    private void renderCourseCells(String week, String weekDay,int viewId) {
    	LinearLayout lineView = (LinearLayout) findViewById(viewId);
    	// 获取当前日期的课程
    	List regularCourses = loadCourses(this, week, weekDay);
    	// 循环遍历当前天的所有课程
    	for (int i = 0; i < regularCourses.size(); i++) {
    		// Each item becomes one cell. Blanks carry headline " ", so they keep the default
    		// background but still take a share of the column height.
    		CourseCell courseCell = new CourseCell(context, (NewsItem)regularCourses.get(i));
    		//空白项不设置背景，课程项随机选用一种颜色
    		if(!((NewsItem)regularCourses.get(i)).getHeadline().equals(" ")){
    			// A random 0 to 99 plus i, modulo 5, picks one of the five cellColors, so the
    			// colours change between refreshes.
    			courseCell.setCellBackground(
    					cellColors[(new Random().nextInt(100) + i) % 5]);
    		}
    		courseCell.setCellText(((NewsItem)regularCourses.get(i)).getHeadline() + "\n"
    				+ ((NewsItem)regularCourses.get(i)).getPublishDate());
    		// Zero height with weight 1.0 splits the column evenly, so every item, blank or not,
    		// gets the same height.
    		courseCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0,1.0f));
    		courseCell.setGravity(Gravity.CENTER);
    		courseCell.setPadding(0, 0, 0, 1);
    		lineView.addView(courseCell);
    	}
    }
    
    
  //获得当前日期（只保留年月日）
	private static Date currentDate() {
		// Example: month index 2 and day 5 give a string ending in "-3-5". The numeric parse
		// accepts the single digits and yields today at midnight, or null if parsing fails.
		Calendar nowDate = Calendar.getInstance();
		String year = String.valueOf(nowDate.get(Calendar.YEAR));
		String month = String.valueOf(nowDate.get(Calendar.MONTH) + 1);
		String day = String.valueOf(nowDate.get(Calendar.DAY_OF_MONTH));
		String date_now = year + "-" + month + "-" + day;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = df.parse(date_now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	
	/**
	 * 获得当前是周数
	 */
	private static String currentWeekNumber() {
		// Weeks are counted from a fixed term start. Both ends are set to midnight so that only
		// whole days differ; days is the difference divided by 86,400,000 ms, and the week is days
		// / 7 + 1.
		Calendar termStart = Calendar.getInstance();
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {  
			  //本学期的开始时间
	            startDate = sdf.parse("2014-09-09");  
		    } catch (Exception e) {  
		        e.printStackTrace();
		    } 
		termStart.setTime(startDate);
		//不要忽略小时数，一定要设成0点。
		termStart.set(Calendar.HOUR_OF_DAY, 0);
		termStart.set(Calendar.MINUTE, 0);
		termStart.set(Calendar.SECOND, 0);
		termStart.set(Calendar.MILLISECOND, 0);
		
		Date currentDate=currentDate();
		Calendar current=Calendar.getInstance();
		current.setTime(currentDate);
		current.set(Calendar.HOUR_OF_DAY, 0);
		current.set(Calendar.MINUTE, 0);
		current.set(Calendar.SECOND, 0);
		current.set(Calendar.MILLISECOND, 0);
	    final int Millis=24*60*60*1000;
	    final int day_of_week=7;
	    long days=(current.getTime().getTime()-termStart.getTime().getTime())/Millis;
		// Examples: days 0 to 6 give "1" and day 10 gives "2". The result is text to match the
		// WeekTime entries that loadCourses compares it with.
		return (int)(days/day_of_week+1)+"";
	}
	
	//本周课表为空时的提示对话框
		public final void showEmptySchedule() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = this.getLayoutInflater();
			View dialog_view = inflater.inflate(R.layout.dialog, null);
			builder.setView(dialog_view);
			TextView book = (TextView) dialog_view.findViewById(R.id.book);
			ListView book_detail_list = (ListView) dialog_view
					.findViewById(R.id.book_detail);
			Button sureButton = (Button) dialog_view
					.findViewById(R.id.sureButton);
			// The button still ends up visible, because the later setVisibility(View.VISIBLE)
			// overrides this.
			sureButton.setVisibility(View.INVISIBLE);
			dialogItems.clear();
			
			
				sureButton.setVisibility(View.VISIBLE);
				book.setText("提示信息：");
			
				Map item = new HashMap();
				item.put("info","您本周课表为空！");
				dialogItems.add(item);
				SimpleAdapter book_detail_adapter = new SimpleAdapter(this,
						dialogItems, R.layout.borrowinfo_item, new String[] { "info" },
						new int[] { R.id.booktextView });
				book_detail_list.setAdapter(book_detail_adapter);
			
			
			AlertDialog dialog = builder.create();
			dialog.show();
			sureButton.setOnClickListener(new KebiaoDismissListener(this,dialog));
		}
		
		final void refreshSchedule(){
			
			//不论上一个选项的课表是否有内容，都对布局重新清空再刷新，以免原课表内容会遗留下来
			for(int i=0;i<7;i++){
				LinearLayout lineView = (LinearLayout) findViewById(lineViewIds[i]);
				lineView.removeAllViews();
			}
			// 0：“查询本周课表”    未选择
			if(selectedWeek==0){
				for(int i=0;i<7;i++){
					// currentWeekNumber is recomputed for each of the seven days, and each
					// renderCourseCells call opens its own database through loadCourses.
					renderCourseCells(currentWeekNumber(),weekdayNumbers[i],lineViewIds[i]);
				}
			}else{
				//选择的具体周数，例如：第10周
				for(int i=0;i<7;i++){
					// selectedWeek is turned into week text, e.g. 10 gives "10".
					renderCourseCells(selectedWeek+"",weekdayNumbers[i],lineViewIds[i]);
				}
			}
  }
}
