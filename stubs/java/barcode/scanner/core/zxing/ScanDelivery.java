// Stand-in part of the barcode scanner library: posts a read code to ScannerView's result handler.
package barcode.scanner.core.zxing;

import com.google.zxing.Result;

class ScanDelivery implements Runnable {
    private final ScannerView view;
    private final Result result;

    ScanDelivery(ScannerView view, Result result) {
        this.view = view;
        this.result = result;
    }

    @Override
    public void run() {
        view.deliver(result);
    }
}
