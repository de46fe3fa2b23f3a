/*
 * Mutable record of one plugin's icon, names, package, size text and version, shared across the
 * plugin lists.
 */
package com.valsarel.plugin;

import android.graphics.drawable.Drawable;

public final class AppInfo {
  public Drawable icon = null;
  public String name = null;
  public String packageName = null;
  public String size = null;
  public String englishName = "";
  public String version = "";
}
