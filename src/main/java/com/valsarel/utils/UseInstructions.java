/*
 * Activity that shows the help screen: it loads the useinstructions layout and fills its help
 * TextView from the use_instructions string resource.
 */
package com.valsarel.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import valsarel.main.R;

/**
 * 使用帮助
 */
public class UseInstructions extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useinstructions);
        TextView item = (TextView) findViewById(R.id.help);
        item.setText(R.string.use_instructions);
    }
}
