/*
 * Runs on FormDAO's handler thread to hand a bitmap read from the cache to the image callback;
 * with a null bitmap or no callback, nothing is delivered.
 */
package com.belrotia.car.model.dao;

import android.graphics.Bitmap;

class ImageDeliverTask implements Runnable {
    final ReadImageTask task;
    private final Bitmap bitmap;

    ImageDeliverTask(ReadImageTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(bitmap!=null){
            if(task.dao.imageCallback!=null){
                task.dao.imageCallback.onImage(bitmap);
            }
        }
    }
}
