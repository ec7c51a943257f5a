package com.belrotia.car.presenter;

import com.belrotia.car.view.BaseView;

/**
 * Holds the view while it is attached; a presenter talks to no view after detachView.
 */
public abstract class BasePresenter<V extends BaseView> {
	protected V view;

	public void attachView(V view) {
		this.view = view;
	}

	public void detachView(boolean retainInstance) {
		this.view = null;
	}
}
