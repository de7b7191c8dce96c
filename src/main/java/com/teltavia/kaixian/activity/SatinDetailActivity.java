/*
 * Shows the content and online time of the "SatinInfo" item under a fixed title.
 */
package com.teltavia.kaixian.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.dataclass.SatinDataClass;

/**
 * 段子详情：显示"SatinInfo"的内容和发布时间
 */
public class SatinDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_satin_detail);
		initTitleBar("段子");

		SatinDataClass.SatinInfo satinInfo = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
		// A missing extra leaves both text views as the layout defines them.
		if (satinInfo != null) {
			((TextView) findViewById(R.id.tv_satin_content)).setText(satinInfo.content);
			((TextView) findViewById(R.id.tv_satin_time)).setText(satinInfo.onlineTime);
		}
	}
}
