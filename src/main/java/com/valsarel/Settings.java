/*
 * Runs the settings screen, giving each button its own listener. The feedback and help buttons
 * open Feedback and UseInstructions through OpenScreenClickListener. The login button shows
 * AppConfig.greeting, which Login sets to the guest greeting when loginState is 0. The back key
 * works as in Index and Message: a second press within 3000 ms exits the process.
 */
package com.valsarel;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.valsarel.index.Feedback;
import com.valsarel.utils.UseInstructions;

import valsarel.main.R;

public class Settings extends Activity {
	private long lastBackPressTime = 0;// 存储上次点击back按钮的时间
	LoginPreferences loginStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		Button backToLogin = (Button) findViewById(R.id.loginbtn);// 登录按钮
		// Shows whatever greeting AppConfig holds at creation time; it is not refreshed later.
		backToLogin.setText(AppConfig.greeting);
		backToLogin.setOnClickListener(new NoOpClickListener(this));
		loginStore = new LoginPreferences(this);// 创建登录设置类
		Button versionInfo = (Button) findViewById(R.id.versioninfo);// 版本信息button
		versionInfo.setOnClickListener(new OpenPanelClickListener(this));
		Button versionNow = (Button) findViewById(R.id.versionnow);// 当前版本button
		versionNow.setOnClickListener(new VersionClickListener(this));
		Button productionTeam = (Button) findViewById(R.id.productionteam);// 制作团队button
		productionTeam.setOnClickListener(new CopyrightClickListener(this));
		Button feedback = (Button) findViewById(R.id.feedback);// 意见反馈button
		feedback.setOnClickListener(new OpenScreenClickListener(this, Feedback.class));
		Button useInstructions = (Button) findViewById(R.id.useinstructions);// 使用帮助button
		useInstructions.setOnClickListener(new OpenScreenClickListener(this, UseInstructions.class));
		Button cancelThis = (Button) findViewById(R.id.bt_cancel);// 取消
		// bt_cancel is handled by LogoutClickListener, which receives this activity.
		cancelThis.setOnClickListener(new LogoutClickListener(this));// 取消监听
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a press at time t shows the toast; a second press at t plus 1500 ms exits,
			// while one at t plus 3500 ms only shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
