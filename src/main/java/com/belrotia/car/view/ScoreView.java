/*
 * Form callbacks to prompt login, prefill from a User, and receive a loaded Score list or a
 * failure.
 */
package com.belrotia.car.view;

import com.belrotia.car.model.Score;
import com.belrotia.car.model.User;

import java.util.List;

public interface ScoreView extends FormView {
    void notifyNotLogin();
    void updateForm(User user);

    void notifyGetScoreSuccess(List<Score> data);

    void notifyGetScorefail();
}
