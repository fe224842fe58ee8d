// Stand-in part of ConvenientBanner: advances the banner one page and schedules the next turn.
package com.bigkoo.convenientbanner;

class TurningTask implements Runnable {
    private final ConvenientBanner banner;

    TurningTask(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.turnPage();
    }
}
