/*
 * Handler that, on any message, selects galleryIndex in the owner's topGallery, the index
 * ScrollTask writes before sending.
 */
package com.example.message;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{

	ScrollHandler(Details details)
	{
		owner = details;
	}

	final Details owner;

	@Override
	public void handleMessage(Message message) 
	{
		super.handleMessage(message);
		owner.topGallery.setSelection(owner.galleryIndex);
	}
}
