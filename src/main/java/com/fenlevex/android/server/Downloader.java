package com.fenlevex.android.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * One picture download: what ImageDownloadService hands to the caller's callback once it is
 * done. The bitmap is null when there was nothing to fetch or the fetch failed.
 */
public class Downloader {

    private final String url;

    Bitmap bitmap;

    Downloader(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Fetches and decodes the picture. Any status but 200, or a body that is no picture, leaves the
     * bitmap null.
     */
    void fetch(HttpClient client) throws IOException {
        HttpResponse response = client.execute(new HttpGet(url));
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return;
        }
        try {
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream in = entity.getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } finally {
            entity.consumeContent();
        }
    }
}
