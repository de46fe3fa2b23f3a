/*
 * Shows one article of the 手机报 list in a WebView. It loads cyez.php from AppConfig.serverAddress,
 * with the articleid intent extra as the id query value.
 */
package com.valsarel.index;

import com.valsarel.AppConfig;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import valsarel.main.R;

/**
 * 	@ClassName: Shoujibao
 *  @Description: 手机报的阅读显示
 */
public class Shoujibao extends Activity {



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoujibao);

		// If the extra is missing this is null, and string concatenation then puts the text "null"
		// into the URL.
		String articleId = getIntent().getStringExtra("articleid");
		try{
			String pagePath=AppConfig.serverAddress + "/cyez.php?id="+articleId;
			WebView webView= (WebView)findViewById(R.id.test_shoujibao);
			// The WebView uses utf-8 for pages that declare no encoding of their own.
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadUrl(pagePath);
		}catch(Exception e){
			e.printStackTrace();
		}

		ImageView btn = (ImageView) findViewById(R.id.back_ImageView);
		btn.setOnClickListener(new ShoujibaoBackListener(this));

	}
}
