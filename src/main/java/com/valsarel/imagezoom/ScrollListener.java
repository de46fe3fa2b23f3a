package com.valsarel.imagezoom;

//滚动监听器
public interface ScrollListener {
}
