/*
 * Loads and caches small bitmaps of local image files for image views, through one shared
 * instance. Decoding runs on a pool of two threads and stores each bitmap in an LruCache keyed by
 * file path. The result is posted back to the main looper. Each ImageView's tag holds the path
 * last asked for it, so a result arriving for a view that has since been reused for another path
 * is dropped.
 */
package com.norderix.elinklaw.ui.lawcase.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads small thumbnails of local images off the main thread and keeps them in a memory cache.
 */
public class ImageLoader {
	private static final int THUMB_SIZE = 200;
	private static volatile ImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader() {
		// The cache limit is in KB: one eighth of the maximum heap. A 256 MB heap gives 262144 KB
		// / 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are sized in KB to match the unit of the limit.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		// The tag is set before either early return, so a cache hit or a null path also cancels
		// the display of any load still pending for this view.
		imageView.setTag(path);
		Bitmap cached = path == null ? null : cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Clears the view so a reused cell does not show its old picture while the new one
		// decodes.
		imageView.setImageDrawable(null);
		if (path == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeThumbnail(path);
				// A failed decode caches nothing and leaves the view blank, so a later call tries
				// again.
				if (bitmap == null) {
					return;
				}
				cache.put(path, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Shows the bitmap only if the view still wants this path; it stays in the
						// cache either way.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void clearCache() {
		cache.evictAll();
	}

	private static Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size while the next halving keeps both sides at least 200 px. A
		// 1600x1200 image: 2 gives 800/600, 4 gives 400/300, and 8 would give 200/150, so it stops
		// at 4 and decodes 400x300.
		while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
