/*
 * Carries what a share dialog works with: the link, title, text and image to share, the news,
 * information and user ids, two string fields named errorFun and successFun, and like, collect and
 * toast flags. It holds no logic; callers fill it and read it back through the accessors or the
 * public fields.
 */
package com.teltavia.kaixian.dataclass;

/**
 * 分享对话框信息实体
 */
public class ShareDialogBean {

	public String errorFun;

	public String sourceType;
	public String shareUrl;
	public String shareTitle;

	public String shareContext;
	public String shareImageUrl;
	public String newsId;
	public String informationId; // 信息的ID。

	public String getErrorFun() {
		return errorFun;
	}

	public void setErrorFun(String errorFun) {
		this.errorFun = errorFun;
	}

	public String getSuccessFun() {
		return successFun;
	}

	public void setSuccessFun(String successFun) {
		this.successFun = successFun;
	}

	/**
	 * Declared below its accessors; Java resolves fields regardless of where they appear, so
	 * moving it changes nothing.
	 */
	public String successFun;

	// 用来判断是否点赞过,默认是没有的
	public boolean isPraised = false;

	// 用来判断是否收藏过,默认是已收藏
	public Boolean isCollected = true;
	// 用户ID
	public String userId = "";

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContext() {
		return shareContext;
	}

	public void setShareContext(String shareContext) {
		this.shareContext = shareContext;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getInformationId() {
		return informationId;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}

	public boolean isPraised() {
		return isPraised;
	}

	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns a boxed Boolean that setIsCollected can set to null, and unboxing a null into a
	 * boolean throws NullPointerException.
	 */
	public Boolean getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}

	

	/**
	 * Has no accessors and starts false; only direct field writes change it.
	 */
	public boolean isShowToast = false;

}
