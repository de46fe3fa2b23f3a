package com.valsarel.imagezoom;

//触摸监听器
public interface TouchListener {
}
