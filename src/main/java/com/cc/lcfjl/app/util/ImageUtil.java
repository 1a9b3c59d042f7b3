package com.cc.lcfjl.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageUtil {

	/** Options that show resId while loading, for no URI and on failure, and cache the picture. */
	public static DisplayImageOptions getDisplayImageOptions(int resId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId)
				.showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
