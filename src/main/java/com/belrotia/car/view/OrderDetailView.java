package com.belrotia.car.view;

import com.example.pop.dingdan;

/**
 * Screens that show one shop order: the replies to loading it, changing its address and
 * cancelling it.
 */
public interface OrderDetailView extends FormView {
	void notifyGetOrderSuccess(dingdan order);

	void notifyGetOrderfail();

	void notifyEditAddrSuccess();

	void notifyEditAddrfail();

	void notifyCancelOrderSuccess();

	void notifyCancelOrderfail();
}
