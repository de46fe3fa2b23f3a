package com.valsarel.imagezoom;

//视图缩放模式
public enum ScaleMode
{
    NONE,//不缩放
    FIT_TO_SCREEN,//适应屏幕
    FIT_IF_BIGGER;//当图片较大时
}
