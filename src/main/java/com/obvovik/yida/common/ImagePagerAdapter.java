package com.obvovik.yida.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {

	final ImageDetailActivity activity;

	ImagePagerAdapter(ImageDetailActivity paramImageDetailActivity) {
		this.activity = paramImageDetailActivity;

	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		return createPhotoView(paramViewGroup, paramInt);
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object object) {
		paramViewGroup.removeView((View) object);
		if (object instanceof PhotoView) {
			PhotoView localPhotoView = (PhotoView) object;
			BitmapDrawable localBitmapDrawable = (BitmapDrawable) localPhotoView
					.getDrawable();
			if (localBitmapDrawable != null) {
				Bitmap localBitmap = localBitmapDrawable.getBitmap();
				if (localBitmap != null && !localBitmap.isRecycled()) {
					((PhotoView) object).setImageResource(0);
					localBitmap.recycle();
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View paramView, Object object) {
		return paramView == (View) object;
	}

	@Override
	public int getCount() {
		return this.activity.imageUrls.size();
	}

	public View createPhotoView(ViewGroup paramViewGroup, int paramInt) {
		PhotoView mImageView = new PhotoView(paramViewGroup.getContext());

		activity.imageLoader.displayImage(activity.imageUrls.get(paramInt), mImageView,
				activity.imageLoaderOptions);

		paramViewGroup.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		return mImageView;
	}

}
