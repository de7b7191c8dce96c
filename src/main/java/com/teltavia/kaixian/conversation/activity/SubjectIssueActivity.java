/*
 * Lets the user publish a new topic by picking a category in a DropMenu, typing a name and
 * content, and tapping send. The category lists come in through the launching Intent, and onCreate
 * turns them into menu entries. dropMenuItemClick records the chosen position in typeIndex.
 * onClick checks the three inputs before saveTopic posts them, and a successful post returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.teltavia.kaixian.conversation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.conversation.customview.DropMenu;
import com.teltavia.kaixian.conversation.customview.DropMenuClickInterface;
import com.teltavia.kaixian.dataclass.TopicInfoSaveDataClass;
import com.teltavia.kaixian.net.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/** 发布话题：选择分类，填写名称和内容，发布成功后返回RESULT_OK */
public class SubjectIssueActivity extends BaseActivity implements View.OnClickListener, DropMenuClickInterface {
	private DropMenu dropMenuType;
	private EditText etName;
	private EditText etContent;

	private List<String> typeIds;
	private List<String> typeNames;
	/**
	 * -1 means no category has been chosen yet, and onClick will not send until dropMenuItemClick
	 * replaces it with a menu position. That position is also the index into typeIds.
	 */
	private int typeIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_issue_activity);
		initTitleBar("发布话题");
		findViewById(R.id.subject_issue_send).setOnClickListener(this);
		etName = (EditText) findViewById(R.id.subject_issue_name);
		etContent = (EditText) findViewById(R.id.subject_issue_content);
		dropMenuType = (DropMenu) findViewById(R.id.dropmenu_subject_issue_type);
		dropMenuType.setDropMenuClickInterface(this);

		// typeIdContent第0项是"全部"，其后与typeIds一一对应
		typeIds = getIntent().getStringArrayListExtra("typeIds");
		List<String> typeIdContent = getIntent().getStringArrayListExtra("typeIdContent");
		typeNames = new ArrayList<String>();
		// Starting at 1 skips entry 0, so menu position p lines up with typeIds.get(p). For
		// example, content [全部, A, B] with ids [7, 9] gives the menu [A, B], and picking B sends
		// typeId 9.
		for (int i = 1; i < typeIdContent.size(); i++) {
			typeNames.add(typeIdContent.get(i));
		}
		dropMenuType.setDataSouece(typeNames);
	}

	@Override
	public void dropMenuItemClick(int position, int controlId) {
		// Handing the position back to the menu keeps that entry checked the next time the popup
		// opens.
		dropMenuType.setIndex(position);
		typeIndex = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subject_issue_send:
			String name = etName.getText().toString().trim();
			String content = etContent.getText().toString().trim();
			// The checks run in the order category, name, content, and only the first missing one
			// is reported. Because of the trim above, input made only of whitespace counts as
			// empty.
			if (typeIndex == -1) {
				showToast("请选择话题分类");
			} else if (TextUtils.isEmpty(name)) {
				showToast("请输入话题名称");
			} else if (TextUtils.isEmpty(content)) {
				showToast("请输入话题内容");
			} else {
				saveTopic(typeIds.get(typeIndex), name, content);
			}
			break;
		default:
			break;
		}
	}

	/** 发布话题 */
	private void saveTopic(String typeId, String name, String content) {
		showProgressDialog();
		RequestParams requestParams = new RequestParams(
				"https://api.topics.example/topicInfoSave.html");
		// The user parameters go in before the topic fields, and all of them are body parameters
		// of one POST.
		SubjectDetailActivity.addUserParams(mContext, requestParams);
		requestParams.addBodyParameter("typeId", typeId);
		requestParams.addBodyParameter("name", name);
		requestParams.addBodyParameter("content", content);
		x.http().post(requestParams, new DataCallback<TopicInfoSaveDataClass>(this, new TopicInfoSaveDataClass()) {
			@Override
			protected void onSucceed(TopicInfoSaveDataClass saveDataClass) {
				showToast(saveDataClass.msg);
				// RESULT_OK is set only inside onSucceed, so a caller waiting for a result sees it
				// only after that callback has run.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
