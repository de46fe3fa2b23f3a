/*
 * Finishes sign-in on whatever thread runs it. It takes the "name" entry of the supplied map as
 * userId, builds the user-name URL into Login.userNameUrl, fetches it and keeps the parsed body as
 * userName. Fetch or parse errors are printed and the flow continues. It then sets the greeting
 * and loginState 1 before starting MainActivity and finishing Login, so the next screen sees the
 * user as logged in.
 */
package com.valsarel;

import android.content.Intent;

import com.valsarel.utils.ArticleParser;
import com.valsarel.utils.LoginChecker;

import java.util.Map;

final class LoginRunnable implements Runnable {
	  LoginRunnable(Login login, Map params) {
	    this.loginActivity = login;
	    this.params = params;
	  }
	  
	  private final Map params;
	  
	  final Login loginActivity;
	  
	  @Override
	  public final void run() {
	    try
	    {
	    	AppConfig.userId     = ((String)this.params.get("name"));
	    	Login.userNameUrl = (AppConfig.serverAddress + "/oracle_username.php?UsrID=" + AppConfig.userId);
	    	AppConfig.userName = ArticleParser.parseArticle(LoginChecker.fetchUrl(Login.userNameUrl)).getBody();
	    	
	    }  catch (Exception e) {
	      e.printStackTrace();
	    }
	    // The greeting is the user name followed by ",您好！".
	    AppConfig.greeting = AppConfig.userName.concat(",您好！");
	    AppConfig.loginState = 1;
	    Intent intent = new Intent();
	    intent.setClass(this.loginActivity, MainActivity.class);
	    this.loginActivity.startActivity(intent);
	    this.loginActivity.finish();
	  }
}
