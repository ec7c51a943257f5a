package com.belrotia.car;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code, as on a device: Robolectric's own shadow of it puts the tab
 * indicators on the host instead of its TabWidget.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** Lets TabSpec keep its own indicator and content, which the real TabHost reads. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
