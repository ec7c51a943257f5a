package com.belrotia.car.view;

import android.graphics.Bitmap;

/**
 * Update parts of the user view
 */
public interface UserView extends BaseView {

    void updateUserImage(Bitmap image);

    /**
     * notify that the user logged out
     */
    void notifyLogout();
}
