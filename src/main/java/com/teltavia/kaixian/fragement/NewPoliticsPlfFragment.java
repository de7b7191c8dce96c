/*
 * Shows one news column full screen. It looks up the column record by id in the local database and
 * hosts a NewListFragement for it in R.id.fl_single_column. Subclasses change the column only by
 * overriding getColumnsId. If the record is missing or the query fails, the container stays empty.
 */
package com.teltavia.kaixian.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseFragement;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.kaixian.db.DatabaseHelper;

import java.util.List;

/**
 * 问政：栏目 525 的新闻列表
 */
public class NewPoliticsPlfFragment extends BaseFragement {

    /**
     * 本页显示的栏目
     */
    protected String getColumnsId() {
        return "525";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_column_fragment, container, false);
        // Skips adding when a child already sits in the container, as when child fragments are
        // restored after recreation, so a second list is not stacked on top.
        if (getChildFragmentManager().findFragmentById(R.id.fl_single_column) == null) {
            ColumnsInfo column = queryColumn();
            if (column != null) {
                // 顶级栏目没有模板，按普通新闻列表显示（NewListFragement 要求 templetCode 不为空）
                if (TextUtils.isEmpty(column.templetCode)) {
                    column.templetCode = "NEWS_NOMAR";
                }
                NewListFragement fragment = new NewListFragement(getActivity(), column, null);
                getChildFragmentManager().beginTransaction().add(R.id.fl_single_column, fragment).commit();
                // commit runs later, so the hint is set on the child before it is attached.
                fragment.setUserVisibleHint(true);
            }
        }
        return view;
    }

    private ColumnsInfo queryColumn() {
        try {
            List<ColumnsInfo> list = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class)
                    .queryBuilder().where().eq("id", getColumnsId()).query();
            // Only the first match is used; an empty result gives null and no child is added.
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
