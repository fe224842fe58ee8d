/*
 * Supplies the banner widget with holders in the server-error placeholder case, each built from
 * the owner held by the BannerLoadCallback.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class ServerErrorPlaceholderBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback owner;

    ServerErrorPlaceholderBannerCreator(BannerLoadCallback bannerLoadCallback) {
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
