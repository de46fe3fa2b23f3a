/*
 * Clicking the back view finishes the PayInfo activity.
 */
package com.valsarel.index;

import android.view.View;

final class PayInfoBackListener implements View.OnClickListener {
    PayInfoBackListener(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    final PayInfo payInfo;

    @Override
    public final void onClick(View view) {
        payInfo.finish();
    }

}
