/*
 * Fetches an image over HTTP and wraps it in a BitmapDrawable, returning null when the URL is
 * malformed or any exception is thrown.
 */
package com.valsarel.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DrawableLoader {

  public static Drawable loadDrawableFromUrl (String iconPath) {
    Drawable icon = null;

    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(iconPath).openConnection();
      // Only the connect phase is limited to 5000 ms.
      conn.setConnectTimeout(5000);
      InputStream is = conn.getInputStream();
      Bitmap bmp = BitmapFactory.decodeStream(is);
      is.close();
      conn.disconnect();
      icon = new BitmapDrawable(bmp);
    }
    catch (MalformedURLException e) {
    }
    catch (IOException e) {

    }
    catch (Exception e) {
    }

    // A null result makes LoadListTask leave that item out of the plugin list.
    return icon;
  }
}
