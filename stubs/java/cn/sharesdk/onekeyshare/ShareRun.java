// Stand-in part of OnekeyShare: the share that follows show(), run on the main thread.
package cn.sharesdk.onekeyshare;

class ShareRun implements Runnable {
    private final OnekeyShare share;

    ShareRun(OnekeyShare share) {
        this.share = share;
    }

    @Override
    public void run() {
        share.share();
    }
}
