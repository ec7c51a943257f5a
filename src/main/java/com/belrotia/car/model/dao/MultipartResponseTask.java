/*
 * Runs on the handler thread and reports a finished multipart upload. An HTTP status other than
 * 200 becomes error 1 with that status as the code. For status 200 the body is parsed as JSON and
 * its statecode decides: 200 means success with the whole object, and any other value gives error
 * 1 with that code.
 */
package com.belrotia.car.model.dao;

import com.belrotia.car.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class MultipartResponseTask implements Runnable    {
    final MultipartPostTask task;
    private final HttpResponse response;
    private final String url;

    MultipartResponseTask(MultipartPostTask task, HttpResponse response, String url) {
        this.task = task;
        this.response = response;
        this.url = url;
    }

    @Override
    public void run() {
        // The body is read only when a result callback is set.
        if(response.getStatusLine().getStatusCode()== 200){
            if(task.dao.resultCallback!=null){
                try {
                    JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8"));
                    Logger.logInfo("result "+object);
                    // Unlike JsonResponseListener, statecode is required here: a body without it,
                    // or one that is not JSON, throws and is reported as code "404".
                    int code = object.getInt("statecode");
                    if (code == 200) {
                        task.dao.resultCallback.onResult(0,url,object);
                    }  else{
                        task.dao.resultCallback.onResult(1, url, new JSONObject().put("code", code));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        task.dao.resultCallback.onResult(1, url, new JSONObject().put("code", "404"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }else{
            if(task.dao.resultCallback!=null){
                try {
                    task.dao.resultCallback.onResult(1, url, new JSONObject().put("code", response.getStatusLine().getStatusCode()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
