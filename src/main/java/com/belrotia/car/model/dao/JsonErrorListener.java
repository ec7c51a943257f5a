/*
 * Turns any Volley failure for a postJson request, such as a network error, a timeout, a
 * non-success HTTP status or an unparseable body, into error 1 with code 405.
 */
package com.belrotia.car.model.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrotia.car.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  功能：请求出错的回调
 */
class JsonErrorListener implements Response.ErrorListener {
    final FormDAO dao;
    /**
     * Holds the asyncTaskIdentity and not the full URL, so the callback gets back the same
     * identity the caller passed to postJson.
     */
    private final String requestUrl;

    JsonErrorListener(FormDAO dao, String requestUrl) {
        this.dao = dao;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(dao.resultCallback!=null){
            try {
                dao.resultCallback.onResult(1, requestUrl, new JSONObject()
                        .put("code",405));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.logError(volleyError+"");
    }
}
