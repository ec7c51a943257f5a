/*
 * Posted to the handler when a multipart upload throws; it reports error 1 to the result callback
 * with the request identity.
 */
package com.belrotia.car.model.dao;

import org.json.JSONException;
import org.json.JSONObject;

class MultipartErrorTask implements Runnable {
    final MultipartPostTask task;
    private final String url;

    MultipartErrorTask(MultipartPostTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        if(task.dao.resultCallback!=null){
            try {
                // Unlike the other error paths, the code here is the string "404"; org.json's
                // getInt still reads it as 404.
                task.dao.resultCallback.onResult(1, url, new JSONObject().put("code", "404"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
