/*
 * Loads images from URLs into ImageView instances through Volley, with a two-level cache behind
 * it: an in-memory LruCache of bitmaps and a DiskLruCache directory of JPEG files. One shared
 * instance is created lazily from the application context, and the constructor builds the request
 * queue and the cache before the ImageLoader that needs both. On a lookup the loader asks the
 * cache, which checks memory first and then disk, copying disk hits into memory. Downloaded
 * bitmaps go into memory at once and are written to disk on a background task. release() stops the
 * queue, closes the disk cache and drops the instance.
 */
package cn.cc.android.sdk.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.LruCache;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;
import cn.cc.android.sdk.util.Logger;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageManager {
    private static ImageManager mInstance = null;
    private BitmapCache mBitmapCache;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;

    /**
     * 10 * 1024 * 1024 = 10,485,760. It caps the memory cache, measured in bytes by sizeOf, and it
     * is also the disk cache's maximum size.
     */
    private final int MAX_SIZE = 10 * 1024 * 1024;
    private final String LOG_TAG = ImageManager.class.getSimpleName();

    private ImageManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        mBitmapCache = new BitmapCache(context, MAX_SIZE);
        mImageLoader = new ImageLoader(mRequestQueue, mBitmapCache);
    }

    /**
     * The unlocked null check skips the lock once the instance exists, and init repeats the check
     * under the class lock so that two first callers cannot each create an instance. The
     * application context is stored, so the singleton holds no reference to the caller's Activity
     * or other short-lived context.
     */
    public static ImageManager getInstance(Context context) {
        if (mInstance == null) {
            Context applicationContext = context.getApplicationContext();
            init(applicationContext);
        }
        return mInstance;
    }

    private static synchronized void init(Context context) {
        if (mInstance == null) {
            mInstance = new ImageManager(context);
        }
    }

    public void getBitmap(ImageView view, String url) {
        // Resource id 0 for both the default and the error image means Volley leaves the view
        // unchanged while loading and on failure, and sets only a successfully loaded bitmap.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, 0, 0);
        mImageLoader.get(url, listener);
    }

    /**
     * Afterwards this object is unusable: mImageLoader is null and the disk cache is closed.
     * Because mInstance is cleared, the next getInstance builds a new instance with a fresh queue
     * and cache. A save task still running then meets the closed disk cache, and its
     * IllegalStateException is caught and logged.
     */
    public void release() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        if (mBitmapCache != null) {
            mBitmapCache.release();
        }

        mImageLoader = null;
        mInstance = null;
    }

    /**
     * Memory LRU that Volley's ImageLoader uses as its ImageCache, with an optional disk layer
     * underneath. Both layers share the same key, the MD5 hex of the URL.
     */
    private class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        private DiskLruCache mDiskLruCache;
        private final String CACHE_DIRECTORY = "thumb";

        public BitmapCache(Context context, int maxSize) {
            super(maxSize);
            initDiskCache(context);
        }

        /**
         * If opening fails, mDiskLruCache stays null and later disk reads and writes are skipped,
         * so only the memory cache is used.
         */
        private void initDiskCache(Context context) {
            try {
                File cacheDir = getDiskCacheDir(context, CACHE_DIRECTORY);
                if (!cacheDir.exists())
                    cacheDir.mkdirs();

                int appVersion = getAppVersion(context);
                // A value count of 1 gives each entry a single stream, always read and written at
                // index 0. DiskLruCache discards an existing cache whose recorded app version
                // differs, so a new versionCode starts with an empty disk cache.
                mDiskLruCache = DiskLruCache.open(cacheDir, appVersion, 1, MAX_SIZE);
            } catch (IOException e) {
                Logger.e(LOG_TAG, "IOException: ", e);
            }
        }

        @Override
        public Bitmap getBitmap(String url) {
            Bitmap bitmap = null;
            InputStream inputStream = null;

            // Everything before the first "http" is dropped, so a prefix the caller puts in front
            // of the URL does not change the key. The string must contain "http"; otherwise
            // indexOf returns -1 and substring throws.
            String key = hashKey(url.substring(url.indexOf("http")));
            bitmap = get(key);
            // Only a memory miss reaches the disk. A successfully decoded disk hit is put back
            // into memory so the next lookup is served from memory.
            if (bitmap == null && mDiskLruCache != null) {
                try {
                    DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        if (bitmap != null)
                            put(key, bitmap);
                    }
                } catch (IOException e) {
                    // A read failure is reported as a miss, so the caller goes on to fetch the
                    // image from the network.
                    bitmap = null;
                    Logger.e(LOG_TAG, "IOException: ", e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Logger.e(LOG_TAG, "Exception occurred while close inputStream: ", e);
                        }
                    }
                }
            }

            return bitmap;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            String key = hashKey(url.substring(url.indexOf("http")));
            // The memory put is synchronous so the image is available at once. The disk write runs
            // on an AsyncTask, keeping file I/O and JPEG encoding off the calling thread.
            put(key, bitmap);
            if (mDiskLruCache != null)
                new SaveBitmapTask(key, bitmap).execute();
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                return bitmap.getAllocationByteCount();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                return bitmap.getByteCount();

            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        private File getDiskCacheDir(Context context, String uniqueName) {
            File cachePath;
            // The external cache directory is used when external storage is mounted or is not
            // removable. Otherwise the internal cache directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir();
            } else {
                cachePath = context.getCacheDir();
            }

            return new File(cachePath, File.separator + uniqueName);
        }

        private int getAppVersion(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(LOG_TAG, "NameNotFoundException: ", e);
                // When the package info cannot be found, the version falls back to 1, which is
                // still a valid version for DiskLruCache.open.
                return 1;
            }
        }

        /**
         * Produces a 32-character lowercase hex MD5 of the key's bytes. If MD5 is unavailable, the
         * decimal String.hashCode of the key is used instead.
         */
        private String hashKey(String key) {
            String cacheKey;
            try {
                final MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(key.getBytes());
                cacheKey = bytesToHexString(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                cacheKey = String.valueOf(key.hashCode());
            }
            return cacheKey;
        }

        private String bytesToHexString(byte[] bytes) {
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes 255 and then
                // "ff". A single-digit result gets a leading zero, so byte 10 gives "0a", and
                // every byte yields exactly two characters.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1)
                    builder.append('0');
                builder.append(hex);
            }

            return builder.toString();
        }

        /**
         * Writes the journal out so that committed entries survive a process kill. An
         * IllegalStateException, which a closed DiskLruCache throws, is logged.
         */
        public void flushCache() {
            try {
                if (mDiskLruCache != null)
                    mDiskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Logger.e(LOG_TAG, "IllegalStateException: ", e);
            }
        }

        public void release() {
            try {
                if (mDiskLruCache != null)
                    mDiskLruCache.close();
            } catch (IOException e) {
                Logger.e(LOG_TAG, "IOException: ", e);
            }
        }

        /**
         * Writes one bitmap into the disk cache on a background thread, then flushes the cache on
         * the main thread once the write finishes.
         */
        private class SaveBitmapTask extends AsyncTask<Void, Void, Boolean> {
            private String mKey;
            private Bitmap mBitmap;

            public SaveBitmapTask(String key, Bitmap bitmap) {
                mKey = key;
                mBitmap = bitmap;
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                OutputStream out = null;
                try {
                    // edit returns null while another edit of the same key is in progress. The
                    // write is then skipped and the other writer's data stays.
                    DiskLruCache.Editor editor = mDiskLruCache.edit(mKey);
                    if (editor != null) {
                        out = editor.newOutputStream(0);
                        // The bitmap is re-encoded as JPEG at quality 100, so a later disk read
                        // returns the decoded JPEG, not the downloaded bytes. commit publishes the
                        // entry, and abort discards the partial file.
                        boolean success = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        if (success)
                            editor.commit();
                        else
                            editor.abort();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e(LOG_TAG, "IOException: ", e);
                } catch (IllegalStateException e) {
                    Logger.e(LOG_TAG, "IllegalStateException: ", e);
                } finally {
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            Logger.e(LOG_TAG, "IOException: ", e);
                        }
                    }
                }

                // The result is always null; onPostExecute does not read it.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                flushCache();
            }
        }
    }
}
