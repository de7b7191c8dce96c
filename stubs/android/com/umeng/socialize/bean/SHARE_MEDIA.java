/*
 * Stand-in for the umeng socialize SDK (third-party sign-in), which is not rebuilt here.
 * Only the platforms LoginActivity uses; toString() gives "QQ", "WEIXIN", "SINA" as the real enum does.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
