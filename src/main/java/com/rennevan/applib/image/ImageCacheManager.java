/*
 * Configures the shared ImageLoader with the default configuration for the context MainApp holds.
 * MainApp.init must run first, or that context is null; once the loader is set up, later init
 * calls do nothing.
 */
package com.rennevan.applib.image;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rennevan.applib.MainApp;

/** Sets up Universal Image Loader once for ImageLoader.getInstance(). */
public class ImageCacheManager {

	private static final ImageCacheManager mInstance = new ImageCacheManager();

	public static ImageCacheManager getInstance() {
		return mInstance;
	}

	public void init() {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MainApp.getContext()));
		}
	}
}
