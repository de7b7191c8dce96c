/*
 * Serializable holder for one share option that pairs a name with an int picture value; the fixed
 * serialVersionUID keeps earlier serialized copies readable while the fields stay the same.
 */
package com.teltavia.kaixian.dataclass;

import java.io.Serializable;

/**
 * 分享数据实体
 */
public class ShareItemDataClass implements Serializable {

	private static final long serialVersionUID = 1L;
	private String shareName;
	private int sharePicture;
	private boolean isShow = false;

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public int getSharePicture() {
		return sharePicture;
	}

	public void setSharePicture(int sharePicture) {
		this.sharePicture = sharePicture;
	}

}
