package com.teltavia.kaixian.famous.dataclass;

import com.google.gson.annotations.Expose;
import com.teltavia.kaixian.dataclass.DataClass;

/**
 * 关注、取消关注的返回：data 为 true 表示成功，失败时 msg 为原因
 */
public class FocusedDataClass extends DataClass {

    @Expose
    public boolean data;
}
