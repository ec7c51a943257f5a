package com.belrotia.car.model.dao;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * 请求图片的Volley的回调
 */
class ImageResponseListener implements Response.Listener<Bitmap> {
    final ReadImageTask task;
    private final String url;

    ImageResponseListener(ReadImageTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void onResponse(Bitmap response) {
        task.dao.saveImageAsync(response, url);
        if(task.dao.imageCallback!=null){
            task.dao.imageCallback.onImage(response);
        }

    }
}
