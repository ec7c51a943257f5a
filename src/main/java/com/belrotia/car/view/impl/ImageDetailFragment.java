/*
 * Shows one image, loaded from a URL, with pinch-zoom, and closes the hosting activity when the
 * image is tapped. newInstance stores the URL in the arguments, and onCreate reads it back. The
 * inflated view is cached in rootview and reused across view re-creation, so onDestroyView
 * detaches it from its old parent. onActivityCreated starts the load at most once while
 * hasInitData is true. Loader callbacks toggle the progress bar and toast a message on failure.
 */
package com.belrotia.car.view.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

    private String mImageUrl;
    private ImageView mImageView;
    ProgressBar progressBar;
    PhotoViewAttacher mAttacher;
    private PhotoViewAttacher mAttacher1;
    View rootview;
    boolean hasInitData;

    /**
     * The URL travels in the arguments bundle under "url", so it survives the system recreating
     * the fragment. mImageUrl stays null when no arguments were set.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url")
                : null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Later calls return the cached rootview instead of inflating again, which is why
        // onDestroyView must remove it from its previous container.
        if (rootview == null) {
            final View v = inflater.inflate(R.layout.image_detail_fragment,
                    container, false);
            mImageView = (ImageView) v.findViewById(R.id.image);
            mAttacher = new PhotoViewAttacher(mImageView);
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(final View view, final float x, final float y) {
                    getActivity().finish();
                }
            });
            progressBar = (ProgressBar) v.findViewById(R.id.loading);
            rootview = v;
        }
        return rootview;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hasInitData is set true right after the request is issued. Each failure branch puts it
        // back to false, so the next onActivityCreated retries the load.
        if (!hasInitData) {
            mImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mImageUrl,
                mImageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(final String imageUri, final View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(final String imageUri, final View view,
                                                final FailReason failReason) {
                        String message = null;
                        // Every failure shows a toast and hides the progress bar. An out-of-memory
                        // failure first empties the loader's memory cache to free bitmaps.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "";
                                hasInitData = false;
                                break;
                            case DECODING_ERROR:
                                message = "图片无法显示";
                                hasInitData = false;
                                break;
                            case NETWORK_DENIED:
                                message = "网络有问题，无法下载";
                                hasInitData = false;
                                break;
                            case OUT_OF_MEMORY:
                                ImageLoader.getInstance().clearMemoryCache();
                                message = "图片太大无法显示";
                                hasInitData = false;
                                break;
                            case UNKNOWN:
                                message = "";
                                hasInitData = false;
                                break;
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(final String imageUri, final View view,
                                                  final Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                        // The attacher must recalculate its matrix after the drawable changes, so
                        // zoom and bounds fit the new bitmap's size.
                        mAttacher.update();
                    }
                });
        }
        hasInitData = true;
    }


    @Override
    public void onDestroy() {
        // Drops the bitmap from the view so the image memory can be reclaimed along with the
        // fragment.
        if (mImageView != null) {
            mImageView.setImageBitmap(null);
            mImageView = null;
        }
        super.onDestroy();
    }

    /**
     * Because onCreateView reuses rootview, it is detached here; Android refuses to add a view
     * that still has a parent.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootview.getParent()).removeView(rootview);
        super.onDestroyView();
    }
}
