package com.valsarel.imagezoom;

//图片完成加载监听器
public interface ImageLoadListener {
}
