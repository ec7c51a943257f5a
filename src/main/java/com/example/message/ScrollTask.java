package com.example.message;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It only works out the next index and posts a message, so the handler
 * moves the gallery.
 */
class ScrollTask extends TimerTask 
{
	ScrollTask(Details details)
	{
		owner = details;
	}
	final Details owner;

	// Moves the gallery to the next image, wrapping around after the last one
	@Override
	public void run() 
	{
		Message message = new Message();
		message.what = 0;
		owner.galleryIndex = owner.topGallery.getSelectedItemPosition();
		// Wraps around after the last image. With 3 images, index 2 goes back to 0.
		if(owner.galleryIndex ==owner. product.getTop_url().length - 1)
		{
			owner.galleryIndex = 0;
		}
		else
		{
			owner.galleryIndex = owner.galleryIndex + 1;
		}
		owner.handler.sendMessage(message);
	}
}
