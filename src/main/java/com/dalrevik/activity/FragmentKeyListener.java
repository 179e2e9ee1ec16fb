package com.dalrevik.activity;

import android.view.KeyEvent;

public interface FragmentKeyListener {
    
    /**
     * 传入Activity传递的KeyEvent事件
     * 
     * @param event
     * @return boolean
     */
    public boolean onKeyEvent(KeyEvent event);

}
