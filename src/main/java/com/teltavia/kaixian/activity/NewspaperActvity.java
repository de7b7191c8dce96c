/*
 * Hosts one NewListFragement for the column given by "newsid", titled "newsTitle", and marks it
 * visible once creation is done so that it starts loading.
 */
package com.teltavia.kaixian.activity;

import android.os.Bundle;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.dataclass.GetColumnRequestDataClass;
import com.teltavia.kaixian.fragement.NewListFragement;

/**
 * 报纸(全媒体)：栏目"newsid"的新闻列表，标题为"newsTitle"
 */
public class NewspaperActvity extends BaseActivity {

	private NewListFragement mNewListFragement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newspaper);
		initTitleBar(getIntent().getStringExtra("newsTitle"));

		// 普通新闻栏目的列表
		GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
		// The column is built from the intent extras only, not from the local column table.
		columnsInfo.id = getIntent().getStringExtra("newsid");
		columnsInfo.name = getIntent().getStringExtra("newsTitle");
		columnsInfo.templetCode = "NEWS_NOMAR";
		// Null goes where F1_firstf passes its column pager, because this list stands alone.
		mNewListFragement = new NewListFragement(this, columnsInfo, null);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_newspaper, mNewListFragement).commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 列表建好后按可见加载数据
		mNewListFragement.setUserVisibleHint(true);
	}
}
