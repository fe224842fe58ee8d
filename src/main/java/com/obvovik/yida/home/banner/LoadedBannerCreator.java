/*
 * Supplies the banner widget with holders by building a new BannerImageHolder from the owner held
 * by the BannerLoadCallback.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class LoadedBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback owner;

    LoadedBannerCreator(BannerLoadCallback bannerLoadCallback) {
        this.owner = bannerLoadCallback;
    }

    /**
     * Called by the banner widget whenever it needs a holder; a new one is returned each time.
     */
    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(owner.owner);
    }
}
