/*
 * Maps a postJson reply onto the result callback. When the reply has a statecode field, 200 means
 * success with the whole reply and any other value gives error 1 carrying that code; a reply
 * without statecode counts as success.
 */
package com.belrotia.car.model.dao;

import com.android.volley.Response;
import com.belrotia.car.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<JSONObject> {
    final FormDAO dao;
    private final String requestUrl;

    JsonResponseListener(FormDAO dao, String requestUrl) {
        this.dao = dao;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A statecode that is not an integer, or an exception thrown by the callback itself, lands
        // in the catch and is reported again as error 1 with code 404, so one reply can reach the
        // callback twice.
        try {
            if(dao.resultCallback!=null&&response!=null){
                if(response.has("statecode"))
                {
                    int code = response.getInt("statecode");
                    Logger.logInfo("response statecode is "+code);
                    if(code==200){
                        dao.resultCallback.onResult(0,requestUrl,response);
                    }else{
                        dao.resultCallback.onResult(1, requestUrl, new JSONObject().put("code", code));
                    }
                }else{
                    dao.resultCallback.onResult(0,requestUrl,response);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if(dao.resultCallback!=null){
                try {
                    dao.resultCallback.onResult(1, requestUrl, new JSONObject()
                                .put("code", 404));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        Logger.logInfo(response.toString());
    }
}
