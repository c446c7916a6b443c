package com.valdatix.photoshare;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Bitmaps kept in memory by key; the system may reclaim them when memory runs low. */
public class MemoryCache {

	private final Map<String, SoftReference<Bitmap>> cache =
			Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/** The bitmap stored under id, or null when none is (still) cached. */
	public Bitmap get(String id) {
		SoftReference<Bitmap> ref = cache.get(id);
		return ref == null ? null : ref.get();
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}
}
