/*
 * Screen callback that receives each new location fix as a BDLocation.
 */
package com.belrotia.car.view;

import com.baidu.location.BDLocation;

public interface LocationView extends BaseView {
    void updateLocation(BDLocation location);
}
