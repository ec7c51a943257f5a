/*
 * Ignores failed image requests: no callback fires and nothing is cached, so a later load of the
 * same URL goes to the network again.
 */
package com.belrotia.car.model.dao;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {
    final ReadImageTask task;

    ImageErrorListener(ReadImageTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
