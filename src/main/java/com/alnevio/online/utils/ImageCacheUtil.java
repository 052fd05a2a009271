/*
 * Keeps decoded bitmaps in a process-wide singleton with two tiers: an LruCache capped in bytes,
 * and a synchronized map of soft references that receives each bitmap the LRU drops. Bitmaps come
 * from local files, bundled assets or URLs. Asynchronous loads run on a fixed thread pool, and
 * their results reach callers through a Handler on the main looper. taskMap records keys that are
 * being loaded, so that concurrent requests for one key share a single load. The cache is built
 * from Global's application context, and while that context is null both the LRU and the handler
 * stay null.
 */
package com.alnevio.online.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.global.Global;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCacheUtil {

    /**
     * imageLoading is posted before an asynchronous load or a join to one starts, and imageLoaded
     * is posted on the main looper with the bitmap or null, so both run on the UI thread.
     */
    public interface ImageCallback {
        public void imageLoading();

        public void imageLoaded(Bitmap bitmap);
    }

    /**
     * Holds strong references whose total pixel bytes stay within CACHE_SIZE. It is null until
     * initImageLruCache finds a context.
     */
    public LruCache<String, Bitmap> imageLruCache;

    /**
     * Filled only by entryRemoved. The garbage collector may clear a referent at any time, and
     * entries with a cleared referent are dropped only when loadBitmapFromCache finds them.
     */
    private Map<String, SoftReference<Bitmap>> imageSoftCache = Collections
            .synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    private static ImageCacheUtil imageCacheUtil;

    /**
     * Capacity in bytes, left at 0 when no context was available.
     */
    private int CACHE_SIZE;

    private ExecutorService executorService = Executors
            .newFixedThreadPool(SystemUtil.DEFAULT_THREAD_POOL_SIZE);

    /**
     * Maps each key being loaded either to the key itself or to a list of waiting callbacks, as
     * putKey describes.
     */
    private ConcurrentHashMap<String, Object> taskMap = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper and created only when a context exists.
     */
    private Handler handler;

    private Context context;

    private ImageCacheUtil() {
        initImageLruCache();
    }

    private void clearKey() {
        taskMap.clear();
    }

    private boolean containsKey(String key) {
        return taskMap.containsKey(key);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageCacheUtil getInstance() {
        if (imageCacheUtil == null) {
            imageCacheUtil = new ImageCacheUtil();
        }
        return imageCacheUtil;
    }

    /**
     * Can run more than once: hasBitmapInCache and loadBitmapFromCache call it again while
     * imageLruCache is null.
     */
    private void initImageLruCache() {
        context = Global.getInstance().getApplicationContext();
        if (context == null) {
            CACHE_SIZE = 0;
        } else {
            handler = new Handler(context.getMainLooper());
            ActivityManager activityManager = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            // The memory class is the per-app heap limit in megabytes.
            int memClass = activityManager.getMemoryClass();
            Log.d("SocialSdk-Online", "memClass:" + memClass);

            // Takes a fifth of the heap, truncated to whole MB: a class of 64 gives 12.8, then 12,
            // so CACHE_SIZE is 12,582,912 bytes.
            memClass = (int) (memClass * 0.2f);

            // Caps the cache at 32 MB, so a class of 256 (51 MB after scaling) still gets 32 MB.
            memClass = memClass > 32 ? 32 : memClass;
            Log.d("SocialSdk-Online", "image cache memClass:" + memClass);
            CACHE_SIZE = 1024 * 1024 * memClass;
            imageLruCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
                @Override
                protected void entryRemoved(boolean evicted, String key,
                                            Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    // entryRemoved runs on eviction, on remove, and when put replaces a key. A
                    // recycled bitmap can no longer be drawn, so it is not kept.
                    if (oldValue != null && !oldValue.isRecycled()) {
                        // 把清出LruCache的bitmap添加进软引用Map里备取
                        imageSoftCache.put(key, new SoftReference<>(oldValue));
                    }
                }

                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Measures each entry in bytes so the cap matches CACHE_SIZE. A 100×100
                    // ARGB_8888 bitmap has 400 row bytes, giving 40,000.
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
    }

    /**
     * A taskMap value is either the key string itself, which marks a synchronous load with no
     * listener, or a synchronized list of callbacks waiting on one asynchronous load. A second
     * request for a key already in flight only adds its callback to that list and gets true, so
     * only one load runs.
     */
    private boolean putKey(String key, ImageCallback callback) {
        // A plain string marker left by a synchronous load is not a List, so an asynchronous
        // request for that key replaces the marker and starts its own load.
        if (taskMap.get(key) instanceof List) {
            if (callback != null) {
                ((List<ImageCallback>) taskMap.get(key)).add(callback);
            }
            // Returns true even when callback is null; the caller then just skips starting a
            // second load.
            return true;
        } else {
            if (callback == null) {
                taskMap.put(key, key);
            } else {
                List<ImageCallback> list = Collections.synchronizedList(new ArrayList<ImageCallback>());
                list.add(callback);
                taskMap.put(key, list);
            }
        }
        return false;
    }

    private void removeKey(String key) {
        taskMap.remove(key);
    }

    public synchronized void evictAllToSoft() {
        if (imageLruCache != null) {
            // Each evicted bitmap passes through entryRemoved into the soft map. Strong references
            // are released, but the bitmaps stay retrievable until the collector clears them.
            imageLruCache.evictAll();
        }
    }

    public ColorStateList getStateListColorDrawable(Context context, int normalColor, int pressedColor) {
        // ColorStateList takes the first state set that matches, so the empty set at the end is
        // the default: a pressed, selected or checked view gets pressedColor, and any other gets
        // normalColor.
        int[] colors = new int[]{pressedColor, pressedColor, pressedColor, normalColor};
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }

    public StateListDrawable getStateListDrawable(Context context, String resName,
                                                  String preseedResName) {
        // Each resource name goes through loadResBitmap's cache, so the pressed image is decoded
        // once and then served from the LRU. enabled is added last, so the other three states win;
        // a disabled view in none of them matches no entry.
        StateListDrawable iconSLD = new StateListDrawable();
        iconSLD.addState(new int[]{android.R.attr.state_pressed},
                loadResDrawable(context, preseedResName));
        iconSLD.addState(new int[]{android.R.attr.state_selected},
                loadResDrawable(context, preseedResName));
        iconSLD.addState(new int[]{android.R.attr.state_checked},
                loadResDrawable(context, preseedResName));
        iconSLD.addState(new int[]{android.R.attr.state_enabled},
                loadResDrawable(context, resName));
        return iconSLD;
    }

    public synchronized boolean hasBitmapInCache(String key) {
        if (imageLruCache == null) {
            initImageLruCache();
        }
        // snapshot() returns a copy, so the check does not change the LRU's access order the way
        // get would.
        if (imageLruCache.snapshot().containsKey(key)) {
            return true;
        }

        if (imageSoftCache.containsKey(key)) {
            // A soft entry counts only while its referent is alive; a cleared one is left in the
            // map here.
            return imageSoftCache.get(key).get() != null;
        }
        return false;
    }

    /**
     * Synchronous and uncached: the decoded bitmap is returned without being stored in either
     * tier.
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        if (hasBitmapInCache(path)) {
            bitmap = loadBitmapFromCache(path);
        } else {
            // While any load for the path is in taskMap, this returns null at once rather than
            // waiting.
            if (!containsKey(path)) {
                putKey(path, null);
                bitmap = ImageUtil.loadBitmap(path);
                removeKey(path);
            }
        }
        return bitmap;
    }

    /**
     * The return value is the cached bitmap when one exists and null otherwise. Callers get the
     * result through callback in every case, including a null filePath, where loading and then
     * loaded(null) are posted.
     */
    public Bitmap loadBitmap(final String filePath,
                             final ImageCallback callback) {
        Bitmap bitmap = null;
        if (filePath == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.imageLoading();
                    callback.imageLoaded(null);
                }
            });
        } else {
            if (hasBitmapInCache(filePath)) {
                bitmap = loadBitmapFromCache(filePath);
                final Bitmap bitmapFinal = bitmap;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.imageLoaded(bitmapFinal);
                    }
                });
            } else {
                // Replaces a pool shut down by stopExecutorService. The lock is the current pool
                // object, which is then swapped out.
                synchronized (executorService) {
                    if (executorService.isShutdown() || executorService.isTerminated()) {
                        executorService = Executors
                                .newFixedThreadPool(SystemUtil.DEFAULT_THREAD_POOL_SIZE);
                    }
                }
                // Posted before the duplicate check, so a caller that joins an existing load still
                // sees imageLoading.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoading();
                    }
                });
                // Another load of this key is running; this callback sits in its list and is
                // notified when that load finishes.
                if (putKey(filePath, callback)) {
                    return bitmap;
                }
                executorService.submit(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on a pool thread. Only a non-null result is cached, but null is
                        // still delivered to callbacks.
                        final Bitmap bitmapFinal = LoadImageUtil.getFullSizeBitmap(filePath);
                        if (bitmapFinal != null) {
                            imageLruCache.put(filePath, bitmapFinal);
                        }
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the main thread. The key is removed before iterating, so
                                // a request made from inside a callback starts a new load instead
                                // of joining the list being walked.
                                if (containsKey(filePath)) {
                                    List<ImageCallback> callbacks = (List<ImageCallback>) taskMap
                                            .get(filePath);
                                    removeKey(filePath);
                                    for (ImageCallback c : callbacks) {
                                        c.imageLoaded(bitmapFinal);
                                    }
                                    callbacks.clear();
                                } else {
                                    // The key can be absent when stopExecutorService cleared
                                    // taskMap while this task ran; then only the originating
                                    // callback is notified.
                                    removeKey(filePath);
                                    callback.imageLoaded(bitmapFinal);
                                }
                            }
                        });
                    }
                });
            }
        }
        return bitmap;
    }

    /**
     * Rejects a null URL or one whose extension is empty. A path to an existing local file goes to
     * loadBitmap; otherwise the image is read from an SD-card file named after the URL, downloaded
     * into it, or fetched directly.
     */
    public Bitmap loadBitmapFormUrl(final String imageUrl,
                                    final ImageCallback callback) {
        Bitmap bitmap = null;
        if (imageUrl == null || FileUtil.getFileExtension(imageUrl).equals("")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.imageLoading();
                    callback.imageLoaded(null);
                }
            });
        } else {
            if (FileUtil.isFileExist(imageUrl)) {
                bitmap = loadBitmap(imageUrl, callback);
            } else {
                if (hasBitmapInCache(imageUrl)) {
                    bitmap = loadBitmapFromCache(imageUrl);
                    final Bitmap bitmapFinal = bitmap;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.imageLoaded(bitmapFinal);
                        }
                    });
                } else {
                    synchronized (executorService) {
                        if (executorService.isShutdown()
                                || executorService.isTerminated()) {
                            executorService = Executors
                                    .newFixedThreadPool(SystemUtil.DEFAULT_THREAD_POOL_SIZE);
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.imageLoading();
                        }
                    });
                    if (putKey(imageUrl, callback)) {
                        return bitmap;
                    }
                    executorService.submit(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap bitmap = null;
                            InputStream is = null;
                            boolean isAvaiableSDCard = SystemUtil.isAvaiableSDCard();
                            if (isAvaiableSDCard) {
                                String path = PublicConstant.IMAGE_CACHE_PATH
                                        + FileUtil.getFileNameFormUrl(imageUrl);
                                File file = new File(path);
                                if (file.exists()) {
                                    bitmap = LoadImageUtil.getFullSizeBitmap(path);
                                    // A cached file that fails to decode is downloaded again over
                                    // the same path and decoded once more.
                                    if (bitmap ==null) {
                                        is = HttpUtil.getInputStreamFromUrl(
                                                imageUrl, 6 * 1000);
                                        if (is != null) {
                                            FileUtil.writeFile(path, is);
                                            bitmap = LoadImageUtil
                                                    .getFullSizeBitmap(path);
                                        }
                                    }
                                } else {
                                    is = HttpUtil.getInputStreamFromUrl(imageUrl,
                                            6 * 1000);
                                    if (is != null) {
                                        FileUtil.writeFile(path, is);
                                        bitmap = LoadImageUtil
                                                .getFullSizeBitmap(path);
                                    }
                                }
                            }
                            // && binds tighter than ||. With an SD card, a direct fetch happens
                            // only when a stream was received but decoding still failed; if the
                            // download returned no stream, bitmap stays null. Without an SD card,
                            // the image is always fetched directly.
                            if (bitmap == null && is != null || !isAvaiableSDCard) {
                                bitmap = ImageUtil.getBitmapFromUrl(imageUrl,
                                        6 * 1000);
                            }
                            if (bitmap != null) {
                                // Cached under the URL, not the disk path, so the next request for
                                // the URL hits the LRU.
                                imageLruCache.put(imageUrl, bitmap);
                            }
                            final Bitmap bitmapFinal = bitmap;
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (containsKey(imageUrl)) {
                                        List<ImageCallback> callbacks = (List<ImageCallback>) taskMap
                                                .get(imageUrl);
                                        removeKey(imageUrl);
                                        for (ImageCallback c : callbacks) {
                                            c.imageLoaded(bitmapFinal);
                                        }
                                        callbacks.clear();
                                    } else {
                                        removeKey(imageUrl);
                                        callback.imageLoaded(bitmapFinal);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
        return bitmap;
    }

    public Bitmap loadBitmapFromCache(String key) {
        if (imageLruCache == null) {
            initImageLruCache();
        }
        // get marks the entry as most recently used, unlike the snapshot check in
        // hasBitmapInCache.
        Bitmap bitmap = imageLruCache.get(key);
        if (bitmap == null || bitmap.isRecycled()) {
            // 如果强引用为空，尝试从软引用中取
            if (imageSoftCache.containsKey(key)) {
                SoftReference<Bitmap> sr = imageSoftCache.get(key);
                if (sr.get() != null) {
                    // A soft hit is returned without being put back into the LRU.
                    bitmap = sr.get();
                } else {
                    imageSoftCache.remove(key);
                }
            }
        }
        return bitmap;
    }

    /**
     * Tries RES_PATH + resName on disk, then the same path as an asset, then DEFUALT_RES_PATH +
     * resName as an asset. The last try is skipped when it would repeat the asset path that just
     * failed.
     */
    public Bitmap loadResBitmap(Context context, String resName) {
        Bitmap bitmap = null;
        if (hasBitmapInCache(resName)) {
            bitmap = loadBitmapFromCache(resName);
        } else {
            // As with loadBitmap(String), a load already in progress for this name makes this
            // return null.
            if (!containsKey(resName)) {
                putKey(resName, null);
                String path = PublicConstant.RES_PATH + resName;
                File file = new File(path);
                if (file.exists()) {
                    bitmap = ImageUtil.loadBitmap(path);
                } else {
                    AssetManager am = context.getAssets();
                    InputStream is;
                    try {
                        is = am.open(path);
                        bitmap = ImageUtil.loadBitmap(is);
                    } catch (Exception e) {
                        if (!path.equals(PublicConstant.DEFUALT_RES_PATH + resName)) {
                            try {
                                is = am.open(PublicConstant.DEFUALT_RES_PATH + resName);
                                bitmap = ImageUtil.loadBitmap(is);
                            } catch (Exception e1) {
                                Log.d("SocialSdk-Online", "资源加载失败:" + path);
                            }
                        } else {
                            Log.d("SocialSdk-Online", "资源加载失败:" + path);
                        }
                    }
                }
                if (bitmap != null) {
                    // Unlike loadBitmap(String), a successful load is cached under the bare
                    // resource name.
                    imageLruCache.put(resName, bitmap);
                }
                removeKey(resName);
            }
        }
        return bitmap;
    }

    public Drawable loadResDrawable(Context context, String resName) {
        Drawable drawable = null;
        // A null context or blank name yields null without touching the cache.
        if (context != null && !StringUtil.isBlank(resName)) {
            Bitmap bitmap = loadResBitmap(context, resName);
            // Any name containing ".9.png" is treated as a nine-patch, for example "btn_bg.9.png".
            if (resName.lastIndexOf(".9.png") != -1) {
                drawable = ImageUtil.bitmapToNinePatchDrawable(context, bitmap);
            } else {
                drawable = ImageUtil.bitmapToResDrawable(context, bitmap);
            }
        }
        return drawable;
    }

    public void putCacheImage(String key, Bitmap image) {
        // Empty keys and null images are ignored rather than passed to the LRU.
        if (TextUtils.isEmpty(key) || image == null) {
            return;
        }

        imageLruCache.put(key, image);
    }

    /**
     * 移除指定的bitmap并释放内存
     */
    public void removeBitmapFromCache(String urlKey) {
        // remove() also triggers entryRemoved, which files this bitmap in the soft map, so that
        // entry is dropped here before the bitmap is recycled.
        Bitmap bitmap = imageLruCache.remove(urlKey);
        imageSoftCache.remove(urlKey);
        // Recycling frees the pixel memory at once, so callers still holding this bitmap must stop
        // drawing it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 停止线程池
     */
    public synchronized void stopExecutorService() {
        // shutdownNow interrupts running tasks and drops queued ones. Clearing taskMap discards
        // waiting callback lists, so later requests start fresh loads on a new pool created by the
        // load methods.
        if (!executorService.isShutdown() && !executorService.isTerminated()) {
            executorService.shutdownNow();
            clearKey();
        }
    }
}
