/*
 * Extends the shared web view screen with a bar for the reply count, a praise button and a reply
 * input. Both buttons go through onClick, which first requires a stored user with a token; send
 * then posts to the given path. On success the local item's count is raised by one and saved for
 * the list, and showCounts redraws the bar.
 */
package com.teltavia.kaixian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.activity.firstpage.LoginActivity;
import com.teltavia.kaixian.activity.webview.BaseWebViewActivity;
import com.teltavia.kaixian.config.Configs;
import com.teltavia.kaixian.dao.UserDao;
import com.teltavia.kaixian.dataclass.DataClass;
import com.teltavia.kaixian.dataclass.NewListItemDataClass;
import com.teltavia.kaixian.dataclass.UserClass;
import com.teltavia.kaixian.net.DataCallback;
import com.teltavia.kaixian.util.SPreferencesmyy;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新闻详情：显示"newscontent"新闻项的标题和网页，下面是评论数、点赞和评论框("isHideComment"时不显示评论框)；
 * 点赞、评论要先登录，成功后写入列表回显用的isPraisedSuccess、isPraisedCount、listdatatypecount
 */
public class NewDetailActivity extends BaseWebViewActivity implements View.OnClickListener {

	private NewListItemDataClass.NewListInfo info;
	private TextView tvReplyCount;
	private Button btnPraise;
	private EditText etReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showCounts and send both read this item, so it must be non-null here.
		info = getNewsContent();
		findViewById(R.id.ll_detail_bar).setVisibility(View.VISIBLE);
		// Only the reply input row is hidden; the count and the praise button stay.
		if (getIntent().getBooleanExtra("isHideComment", false)) {
			findViewById(R.id.ll_detail_reply).setVisibility(View.GONE);
		}
		tvReplyCount = (TextView) findViewById(R.id.tv_detail_reply_count);
		btnPraise = (Button) findViewById(R.id.btn_detail_praise);
		etReply = (EditText) findViewById(R.id.et_detail_reply);
		btnPraise.setOnClickListener(this);
		findViewById(R.id.btn_detail_reply_send).setOnClickListener(this);
		showCounts();
	}

	private void showCounts() {
		tvReplyCount.setText(info.replyCount + "评");
		// isPraised "1" means already praised; the button is then disabled so a second praise
		// cannot be sent from this screen.
		boolean praised = "1".equals(info.isPraised);
		btnPraise.setText((praised ? "已赞 " : "赞 ") + info.priseCount);
		btnPraise.setEnabled(!praised);
	}

	@Override
	public void onClick(View v) {
		// The stored user with id 1 is the logged-in account; without it or its token, either
		// button opens login instead.
		UserClass user = new UserDao(mContext).queryForId(1);
		if (user == null || TextUtils.isEmpty(user.getToken())) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		switch (v.getId()) {
			case R.id.btn_detail_praise:
				send(user, "newsPraise.html", null);
				break;
			case R.id.btn_detail_reply_send:
				String content = etReply.getText().toString().trim();
				// Whitespace-only input was trimmed to empty and is rejected before any request.
				if (TextUtils.isEmpty(content)) {
					showToast("请输入评论内容");
				} else {
					send(user, "newsReplySave.html", content);
				}
				break;
		}
	}

	/** 点赞(content为null)或评论，成功后数目加一并写入列表回显 */
	private void send(UserClass user, String path, final String content) {
		RequestParams requestParams = new RequestParams("https://api.newsapp.example/" + path);
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", user.getSessionId());
		requestParams.addBodyParameter("token", user.getToken());
		requestParams.addBodyParameter("id", info.informationId);
		// A null content means praise; only the reply endpoint gets the content field.
		if (content != null) {
			requestParams.addBodyParameter("content", content);
		}
		showProgressDialog();
		x.http().post(requestParams, new DataCallback<DataClass>(this, new DataClass()) {
			@Override
			protected void onSucceed(DataClass dataClass) {
				showToast(dataClass.msg);
				// The same null test picks which count to raise.
				if (content == null) {
					info.isPraised = "1";
					info.priseCount = plusOne(info.priseCount);
					// These preference keys let the list show the new praise state and count
					// without reloading.
					SPreferencesmyy.setData(mContext, "isPraisedSuccess", info.isPraised);
					SPreferencesmyy.setData(mContext, "isPraisedCount", info.priseCount);
				} else {
					// The input is cleared only after the server accepts the reply.
					etReply.setText("");
					info.replyCount = plusOne(info.replyCount);
					SPreferencesmyy.setData(mContext, "listdatatypecount", info.replyCount);
				}
				showCounts();
			}
		});
	}

	private static String plusOne(String count) {
		try {
			// "12" becomes "13"; null or non-numeric text such as "abc" throws
			// NumberFormatException and yields "1".
			return "" + (Integer.parseInt(count) + 1);
		} catch (NumberFormatException e) {
			return "1";
		}
	}
}
