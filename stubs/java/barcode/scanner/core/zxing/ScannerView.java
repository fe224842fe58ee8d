// Stand-in for the barcode scanner library's ScannerView (a camera preview that reads codes with ZXing).
// There is no camera: its one frame is the picture file named by the system property "scanner.frame";
// startCamera() decodes it with ZXing and posts a found code to the ResultHandler on the main thread.
// With no picture, or no code in it, there is no result.
package barcode.scanner.core.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class ScannerView extends FrameLayout {
    public static final String FRAME_PROPERTY = "scanner.frame";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
        Result result = readFrame();
        if (result != null) {
            handler.post(new ScanDelivery(this, result));
        }
    }

    public void stopCamera() {
        cameraStarted = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    /** Hands a read code to the result handler if the camera is still on; the scan then ends. */
    void deliver(Result result) {
        if (cameraStarted && resultHandler != null) {
            cameraStarted = false;
            resultHandler.handleResult(result);
        }
    }

    /** Decodes the code in the frame picture, or answers null when there is no picture or no code. */
    static Result readFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        byte[] picture;
        try {
            picture = readFile(new File(path));
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
