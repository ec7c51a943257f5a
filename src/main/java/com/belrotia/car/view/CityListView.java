/*
 * Screen callbacks receiving sortable city entries with the current city, and the city just saved.
 */
package com.belrotia.car.view;

import com.belrotia.car.model.SortableEntry;

import java.util.List;

public interface CityListView extends BaseView {
    void updateCityListView(List<SortableEntry> list, String currentCity);

    void notifySaveCityFinish(String city);
}
