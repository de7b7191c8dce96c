/*
 * Holds one video's playback URL. VideoAdapter skips playback when the URL is empty.
 */
package com.teltavia.kaixian.bean.response;

/**
 * 视频列表中一条视频的播放地址
 */
public class VideoBean {

	public String url;

	public VideoBean(String url) {
		this.url = url;
	}
}
