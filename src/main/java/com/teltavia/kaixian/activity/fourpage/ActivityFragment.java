package com.teltavia.kaixian.activity.fourpage;

import com.teltavia.kaixian.activity.BaseFragement;

/**
 * 活动（底部菜单里只作字段类型，现在不创建）
 */
public class ActivityFragment extends BaseFragement {
}
