/*
 * Runs the login check off the UI thread for the Login screen. onPreExecute reads the name and
 * password fields and shows an indeterminate progress dialog. doInBackground passes them to
 * LoginChecker. onPostExecute then dismisses the dialog on every path. It either shows a failure
 * toast, or saves or clears credentials according to the two check boxes and opens MainActivity.
 */
package com.valsarel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valsarel.utils.LoginChecker;

final class LoginTask extends AsyncTask {

    LoginTask(Login login) {
        super();
        this.login = login;
    }
	
	/**
	 * Copied from the input fields on the UI thread in onPreExecute, so doInBackground never
	 * touches views.
	 */
	private String username;
    private String password;
    
	@Override
	protected final Object doInBackground(Object... params) {
        int result = LoginChecker.checkLogin(username, password);
        // userId is set whatever the check returns, including after a failed login.
        AppConfig.userId = username;
        return Integer.valueOf(result);
	}
	
	@Override
    protected final void onPostExecute(Object obj)
    {
        Integer result = (Integer)obj;
        super.onPostExecute(result);
        // When networkState is 0, the check's result is ignored.
        if(AppConfig.networkState == 0)
        {
            Toast.makeText(login, "\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\uFF01", Toast.LENGTH_LONG).show();
            login.progressDialog.dismiss();
        } else
        if(result.intValue() == 1)
        {
            AppConfig.loginState = 1;
            // The boxes pick what is stored. Remember alone saves with an empty auto-login value,
            // and remember plus auto-login saves with "OK". Without remember the stored login is
            // cleared, even if auto-login is ticked.
            if(login.rememberBox.isChecked() && !login.autoLoginBox.isChecked())
                login.loginStore.saveCredentials(username, password, "remember", "");
            else
            if(login.rememberBox.isChecked() && login.autoLoginBox.isChecked())
                login.loginStore.saveCredentials(username, password, "remember", "OK");
            else
            if(!login.rememberBox.isChecked())
                login.loginStore.clearLogin("");
            // Throws NullPointerException if AppConfig.userName is null.
            AppConfig.greeting = AppConfig.userName.concat(",\u60A8\u597D\uFF01");
            Toast.makeText(login, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
            login.progressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("mainStatus", "Index");
            intent.setClass(login, MainActivity.class);
            login.startActivity(intent);
            login.finish();
        } else
        {
            // Any result other than 1 counts as a failed login.
            Toast.makeText(login, "\u7528\u6237\u540D\u6216\u5BC6\u7801\u9519\u8BEF", Toast.LENGTH_SHORT).show();
            login.progressDialog.dismiss();
        }
    }
	
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        username = login.nameInput.getText().toString();
        password = login.passwordInput.getText().toString();
        login.progressDialog = ProgressDialog.show(login, "", "\u52A0\u8F7D\u4E2D...", true);
    }
    
    final Login login;
}
