package com.valsarel.imagezoom;

//缩小监听器
public interface ZoomListener {
}
