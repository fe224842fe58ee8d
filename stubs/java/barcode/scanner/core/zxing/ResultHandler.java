// Stand-in for the barcode scanner library's ResultHandler: told the code ScannerView has read.
package barcode.scanner.core.zxing;

import com.google.zxing.Result;

public interface ResultHandler {
    void handleResult(Result rawResult);
}
