/*
 * Pager adapter that shows one zoomable PhotoView for each entry of the activity's imageUrls,
 * filling it through the activity's image loader and options. instantiateItem creates pages on
 * demand and destroyItem tears them down and frees their bitmaps. getCount follows the live size
 * of the list.
 */
package com.obvovik.yida.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {

	final ImageDetailActivity activity;

	ImagePagerAdapter(ImageDetailActivity activity) {
		this.activity = activity;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is detached first. Then, for a PhotoView whose drawable still holds an
		// unrecycled bitmap, the image is cleared before recycling, so the view no longer
		// references the freed bitmap.
		container.removeView((View) object);
		if (object instanceof PhotoView) {
			PhotoView photoView = (PhotoView) object;
			BitmapDrawable drawable = (BitmapDrawable) photoView
					.getDrawable();
			if (drawable != null) {
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					((PhotoView) object).setImageResource(0);
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == (View) object;
	}

	@Override
	public int getCount() {
		return this.activity.imageUrls.size();
	}

	public View createPhotoView(ViewGroup container, int position) {
		PhotoView mImageView = new PhotoView(container.getContext());

		activity.imageLoader.displayImage(activity.imageUrls.get(position), mImageView,
				activity.imageLoaderOptions);

		container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		return mImageView;
	}

}
