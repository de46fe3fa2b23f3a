/*
 * Runs the login screen. onCreate installs StrictMode thread and VM policies that only log
 * violations and records whether a network is active in AppConfig.networkState. It then starts the
 * update check and restores saved credentials through LoginPreferences. When auto-login was saved
 * and the network is up, a LoginRunnable thread logs in with the stored map; otherwise the member
 * and guest buttons drive login through their listeners.
 */
package com.valsarel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valsarel.index.StartupUpdater;

import valsarel.main.R;

import java.util.Map;

public class Login extends Activity {
     private Button memberButton,guestButton;
	EditText nameInput,passwordInput;
	CheckBox rememberBox,autoLoginBox;
	ProgressDialog progressDialog;
	static String userNameUrl;
	int retryCount = 0;
	LoginPreferences loginStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置StrictMode策略，违规时只记录日志
		StrictMode.ThreadPolicy policy = new  StrictMode.ThreadPolicy.Builder() 
			.detectDiskReads() .detectDiskWrites() .detectNetwork()
			 .penaltyLog()
			 .build(); 
			StrictMode.setThreadPolicy(policy); 
			StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder() 
			 .detectLeakedSqlLiteObjects() 
			  .penaltyLog() .build(); 
			StrictMode.setVmPolicy(vmPolicy);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		nameInput = (EditText) findViewById(R.id.login_name);
		passwordInput = (EditText) findViewById(R.id.login_password);
		memberButton = (Button) findViewById(R.id.memberbtn);
		guestButton = (Button) findViewById(R.id.guestbtn);
		rememberBox = (CheckBox) findViewById(R.id.cb_remember);
		autoLoginBox = (CheckBox) findViewById(R.id.cb_autoLogin);
		//检测网络
		ConnectivityManager conn = (ConnectivityManager) this.getApplicationContext().getSystemService(
		    Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which is treated the same as
		// an unavailable one.
		NetworkInfo netInfo = conn.getActiveNetworkInfo();
		boolean net  ;
		// No active network means networkState 0. Message and MessageContent check networkState == 1 before
		// loading from the network.
		if (netInfo != null)	net = netInfo.isAvailable();
		else	net = false;
		if (net == true) {
		    //网络连接
		    AppConfig.networkState = 1;
		}else {
		    //网络不好
		    AppConfig.networkState = 0;
		    Toast.makeText(this, "网络不可用，请检查网络！", Toast.LENGTH_LONG).show();
		}
		//自动检测更新
		new StartupUpdater(this).checkUpdate();
		loginStore = new LoginPreferences(this);
		// The listener receives this activity so it can reach both checkboxes.
		autoLoginBox.setOnClickListener(new CheckboxSyncListener(this));
		//读取保存的登录信息
			Map credentialMap = loginStore.getSavedCredentials();
			// This greeting is what Settings later shows on its login button.
			if (AppConfig.loginState == 0) {
				//如果登录状态已经为游客登录，就显示“游客，您好”
				AppConfig.greeting = "游客，您好！";
			}
			/*获取到被存放在SP中的登录信息*/
			/*如果记住密码，就把用户名和密码填到输入框中*/
			if (((String) credentialMap.get("remember")).equals("remember")) {
				//如果复选框选中就是记住密码的选项则填写数据
				nameInput.setText((String) credentialMap.get("name"));
				passwordInput.setText((String) credentialMap.get("psd"));
				rememberBox.setChecked(true);/*选中记住密码的选项*/
			}
			// Auto-login needs the exact value "OK" and the networkState set just above, so it
			// never starts offline. The login itself runs off the UI thread.
			if (((String) credentialMap.get("autoLogin")).equals("OK") && AppConfig.networkState == 1) {
				//如果是自动登录的且网络可用，就开启一个线程自动登录
				new Thread(new LoginRunnable(this, credentialMap)).start();
			}
		memberButton.setOnClickListener(new LoginClickListener(this));
		guestButton.setOnClickListener(new GuestLoginListener(this));
		/*创建渐变动画*/
		Animation anim = new AlphaAnimation(0.0f, 1.0f); 
		// Fades from transparent to opaque over 1500 ms, then plays backwards, repeating without
		// end.
		anim.setDuration(1500); 
		anim.setRepeatMode(Animation.REVERSE);/*动画往返播放*/
		anim.setRepeatCount(Animation.INFINITE);/*动画重复次数*/
	}
}
