/*
 * Shows one topic and lets the user post a reply. onCreate reads the topic from the intent and
 * shows its name and reply count at once; requireDetail then fetches the type, content and first
 * image. A reply goes through sendReply, which on success clears the input, raises the shown count
 * by one, and broadcasts the reply inside the app so list screens can update. Both requests carry
 * appId plus the stored user's sessionId and token, added by addUserParams.
 */
package com.teltavia.kaixian.conversation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.BaseActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.conversation.vo.SubjectTopListVo;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.DataClass;
import com.teltavia.kaixian.dataclass.TopicInfoDetailDataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.net.DataCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** 话题详情：显示话题内容，登录用户可以回复 */
public class SubjectDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvName;
	private TextView tvTypes;
	private TextView tvContent;
	private TextView tvReplyCount;
	private ImageView ivImage;
	private EditText etReply;

	/**
	 * Both values come from the intent in onCreate and are sent with the requests.
	 */
	private String topicId;
	/**
	 * The count is kept as text and is parsed and incremented in sendReply.
	 */
	private String replyCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_detail_activity);
		initTitleBar("话题详情");
		findViewById(R.id.subject_detail_reply_send).setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.subject_detail_name);
		tvTypes = (TextView) findViewById(R.id.subject_detail_types);
		tvContent = (TextView) findViewById(R.id.subject_detail_content);
		tvReplyCount = (TextView) findViewById(R.id.subject_detail_reply_count);
		ivImage = (ImageView) findViewById(R.id.subject_detail_image);
		etReply = (EditText) findViewById(R.id.subject_detail_reply_et);

		// toporlist 0: 头部或我的话题传来的SubjectTopListVo, 1: 列表传来的SubjectContentVo（也是一个SubjectTopListVo）
		Bundle bundle = getIntent().getExtras();
		// toporlist selects which extra holds the topic. A missing toporlist reads as 0, so
		// subjectTopInfo is used.
		SubjectTopListVo subject = (SubjectTopListVo) bundle.getSerializable(
				bundle.getInt("toporlist") == 0 ? "subjectTopInfo" : "subjectContentInfo");
		topicId = subject.getId();
		replyCount = subject.getReplyCount();
		tvName.setText(subject.getName());
		// The count comes from the intent, so it appears before the detail request returns.
		tvReplyCount.setText(replyCount + "评");
		requireDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subject_detail_reply_send:
			// The text is trimmed first, so a reply of only spaces counts as empty and is not
			// sent.
			String content = etReply.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showToast("请输入回复内容");
			} else {
				sendReply(content);
			}
			break;
		default:
			break;
		}
	}

	/** 请求话题详情 */
	private void requireDetail() {
		RequestParams requestParams = new RequestParams(
				"https://api.topics.example/topicInfoDetail.html");
		addUserParams(mContext, requestParams);
		requestParams.addBodyParameter("id", topicId);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				TopicInfoDetailDataClass detail = new TopicInfoDetailDataClass();
				detail.getDataClassFromStr(result);
				// The server signals success with the string code "0". Any other code, or a
				// missing data block, shows the server's msg instead.
				if ("0".equals(detail.code) && detail.data != null) {
					tvName.setText(detail.data.name);
					tvTypes.setText(detail.data.types);
					tvContent.setText(detail.data.content);
					// The image view is made visible only when there is at least one URL, and only
					// the first of the comma-separated URLs is loaded.
					if (!TextUtils.isEmpty(detail.data.imageUrls)) {
						ivImage.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								detail.data.imageUrls.split(",")[0], ivImage);
					}
				} else {
					showToast(detail.msg);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any network or parse error shows the shared connection-failure message.
				showToast(Configs.INTENT_ERROR);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/** 回复话题，成功后通知话题列表回复数加一 */
	private void sendReply(String content) {
		showProgressDialog();
		RequestParams requestParams = new RequestParams(
				"https://api.topics.example/topicReplySave.html");
		addUserParams(mContext, requestParams);
		requestParams.addBodyParameter("id", topicId);
		requestParams.addBodyParameter("content", content);
		// Only the success case is handled here. Other outcomes are left to DataCallback.
		x.http().post(requestParams, new DataCallback<DataClass>(this, new DataClass()) {
			@Override
			protected void onSucceed(DataClass dataClass) {
				showToast(dataClass.msg);
				etReply.setText("");
				try {
					// For example, "12" becomes "13". A non-numeric count stays as shown and the
					// error is only logged, while the broadcast below is still sent.
					replyCount = "" + (Integer.parseInt(replyCount) + 1);
					tvReplyCount.setText(replyCount + "评");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The action HUATI_VIEW_DETAIL carries huatiFlag "reply" and the topic id.
				// LocalBroadcastManager delivers it only to receivers inside this app.
				Intent intent = new Intent(Configs.HUATI_VIEW_DETAIL);
				intent.putExtra("huatiFlag", "reply");
				intent.putExtra("huatiId", topicId);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		});
	}

	/** 请求参数加上appId、sessionId和token */
	static void addUserParams(Context context, RequestParams requestParams) {
		// Reads stored user row 1. When that row is missing, empty sessionId and token are sent,
		// so the same parameters are present either way.
		UserClass userinfo = new UserDao(context).queryForId(1);
		requestParams.addBodyParameter("appId", Configs.appId);
		if (userinfo != null) {
			requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
			requestParams.addBodyParameter("token", userinfo.getToken());
		} else {
			requestParams.addBodyParameter("sessionId", "");
			requestParams.addBodyParameter("token", "");
		}
	}
}
