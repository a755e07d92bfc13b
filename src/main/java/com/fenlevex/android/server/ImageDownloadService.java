package com.fenlevex.android.server;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.fenlevex.android.view.ImageManager;
import com.fenlevex.android.view.LanguageDialog;
import com.fenlevex.android.view.Portrait;

import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

/**
 * Downloads the pictures the screens show (portraits, boards, question packs) over the shared HTTP
 * client, keeps the recent ones in memory and puts them into image views. Callbacks run on the
 * main thread. A missing address or a failed download leaves the view as it is.
 */
@EBean
public class ImageDownloadService {

    private static final String LOG_TAG = "ImageDownloadService";

    @Bean
    ApacheHttpClient httpClient;

    /**
     * The last 64 pictures, by address, as downloaded (unscaled).
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

    /**
     * The address each view waits for, so that a picture arriving late does not replace a newer
     * one in a reused view. Touched on the main thread only.
     */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    public void loadImage(String url, ImageView view) {
        loadImage(url, view, 1.0f, false);
    }

    /**
     * Shows the picture at url in view, both sides multiplied by scale. With reload it is fetched
     * again even when the cache has it.
     */
    public void loadImage(final String url, final ImageView view, final float scale, boolean reload) {
        wanted.put(view, url);
        Bitmap cached = url == null || reload ? null : cache.get(url);
        if (cached != null) {
            show(view, cached, scale);
        } else if (url != null) {
            download(url, new LanguageDialog.Function<Downloader>() {
                @Override
                public void run(Downloader downloader) {
                    if (downloader.getBitmap() != null && url.equals(wanted.get(view))) {
                        show(view, downloader.getBitmap(), scale);
                    }
                }
            }, reload);
        }
    }

    public void displayImage(String url, Portrait portrait) {
        loadImage(url, portrait);
    }

    private void show(ImageView view, Bitmap bitmap, float scale) {
        if (view instanceof Portrait) {
            // Its circle was cut from the picture it showed before.
            ((Portrait) view).reset();
        }
        view.setImageBitmap(scale == 1.0f ? bitmap : ImageManager.scaleBitmap(bitmap, scale));
    }

    /**
     * Fetches the picture at url (unless the cache has it and reload is false), then hands the
     * downloader to callback on the main thread. A null url fetches nothing.
     */
    @Background
    public void download(String url, LanguageDialog.Function<Downloader> callback, boolean reload) {
        Downloader downloader = new Downloader(url);
        if (url != null) {
            downloader.bitmap = reload ? null : cache.get(url);
            if (downloader.bitmap == null) {
                try {
                    downloader.fetch(httpClient);
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Could not download " + url + ": " + e);
                }
                if (downloader.bitmap != null) {
                    cache.put(url, downloader.bitmap);
                }
            }
        }
        deliver(downloader, callback);
    }

    @UiThread
    void deliver(Downloader downloader, LanguageDialog.Function<Downloader> callback) {
        callback.run(downloader);
    }

    public void clearCache() {
        cache.evictAll();
    }
}
