/*
 * Handles a downloaded image: it starts a background write to the cache under the name
 * ReadImageTask derived from the URL, then passes the bitmap straight to the image callback
 * without waiting for the write.
 */
package com.belrotia.car.model.dao;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * 请求图片的Volley的回调
 */
class ImageResponseListener implements Response.Listener<Bitmap> {
    final ReadImageTask task;
    private final String fileName;

    ImageResponseListener(ReadImageTask task, String fileName) {
        this.task = task;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Bitmap response) {
        task.dao.saveImageAsync(response, fileName);
        if(task.dao.imageCallback!=null){
            task.dao.imageCallback.onImage(response);
        }

    }
}
