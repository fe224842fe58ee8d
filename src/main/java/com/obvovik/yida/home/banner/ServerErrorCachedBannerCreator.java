/*
 * Supplies the banner widget with holders in the server-error cached case, each built from the
 * owner held by the BannerLoadCallback.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class ServerErrorCachedBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback owner;

    ServerErrorCachedBannerCreator(BannerLoadCallback bannerLoadCallback) {
        this.owner = bannerLoadCallback;
    }

    /**
     * Returns a new BannerImageHolder on every call.
     */
    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(owner.owner);
    }
}
