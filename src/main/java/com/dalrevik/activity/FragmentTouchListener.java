package com.dalrevik.activity;

import android.view.MotionEvent;

public interface FragmentTouchListener {
    
    /**
     * 传入Activity传递的MotionEvent事件
     * 
     * @param event
     * @return boolean
     */
    public boolean onTouchEvent(MotionEvent event);

}
