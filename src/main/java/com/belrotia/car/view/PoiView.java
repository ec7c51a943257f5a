/*
 * Location callbacks extended with a place-search result delivered as a PoiResult.
 */
package com.belrotia.car.view;

import com.baidu.mapapi.search.poi.PoiResult;

public interface PoiView extends LocationView {
    void updatePoiMsg(PoiResult poiMsg);

}
