/*
 * Loads an image for FormDAO.loadImage, trying the cache first. The cache file is named by the MD5
 * of the URL and lives in the cache's photo folder. A file that exists and decodes is posted
 * through the handler. Otherwise a Volley request fetches the image, scaled to the requested
 * maximum size, and ImageResponseListener stores and delivers it.
 */
package com.belrotia.car.model.dao;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageRequest;
import com.belrotia.car.util.BitmapFiles;
import com.belrotia.car.util.HashUtil;

import java.io.File;

class ReadImageTask implements Runnable {
    final FormDAO dao;
    private final String url;
    private final int width;
    private final int height;

    ReadImageTask(FormDAO dao, String url, int width, int height) {
        this.dao = dao;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        String fileName = HashUtil.md5(url);
        File file = new File(dao.context.getCacheDir() + "/photo/", fileName);
        // A cached file that fails to decode gives null and falls through to the network, and the
        // new download then overwrites it.
        Bitmap bitmap = file.exists() ? BitmapFiles.decodeFile(file.getAbsolutePath(), null) : null;
        if (bitmap != null) {
            dao.handler.post(new ImageDeliverTask(this, bitmap));

        } else {
            ImageRequest request= new ImageRequest(url,
                    new ImageResponseListener(this, fileName),
                    width, height,
                    Bitmap.Config.ARGB_8888, new ImageErrorListener(this));
            dao.requestQueue.add(request);
        }
    }
}
