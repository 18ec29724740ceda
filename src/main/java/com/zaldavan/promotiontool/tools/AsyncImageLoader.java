package com.zaldavan.promotiontool.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews on a small thread pool. Each image is kept on disk in
 * the cache folder (file named by the URL's hash) and in memory.
 */
public class AsyncImageLoader {

	private static AsyncImageLoader instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private File cacheDir;

	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/** Makes the cache folder under the app's external files folder, or its internal one. */
	public void init(Context context, String dir) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		cacheDir = new File(base, dir);
		cacheDir.mkdirs();
	}

	public void loadImage(Context context, String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	/**
	 * Shows the image of the URL in the view: at once from memory, else once it is read from disk
	 * or downloaded, provided the view has not been given another URL meanwhile.
	 */
	public void displayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		if (url == null) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				File part = new File(cacheDir, file.getName() + ".part");
				try {
					InputStream in = conn.getInputStream();
					try {
						OutputStream out = new FileOutputStream(part);
						try {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
				} finally {
					conn.disconnect();
				}
				part.renameTo(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/** Deletes the images on disk and in memory. */
	public void clearCache() {
		memoryCache.evictAll();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** The size of the disk cache as text, e.g. "0.00KB" or "3.25MB". */
	public String getCacheSize() {
		long size = 0;
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.length();
			}
		}
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024f);
		}
		return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
	}
}
