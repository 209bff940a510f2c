package com.eldanex.school.base;

import android.app.Activity;

public interface BaseView {
    /** 获取该页的Activity **/
    Activity getActivity();
}
