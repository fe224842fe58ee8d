/*
 * Supplies the banner widget with holders when there are no results, building each
 * BannerImageHolder from the owner held by the BannerLoadCallback.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class NoResultsPlaceholderBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback owner;

    NoResultsPlaceholderBannerCreator(BannerLoadCallback bannerLoadCallback) {
        this.owner = bannerLoadCallback;
    }

    /**
     * Each call returns a new holder; none are kept.
     */
    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(owner.owner);
    }
}
