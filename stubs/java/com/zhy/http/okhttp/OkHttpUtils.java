// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): a small client on OkHttp 3 that the app
// configures once (timeouts, trusted certificates) and uses through post()/get() request builders.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private OkHttpClient okHttpClient;
    private Handler delivery;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Handler of the Android main thread, on which the callbacks are delivered. */
    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    public synchronized void setConnectTimeout(int timeout, TimeUnit unit) {
        okHttpClient = okHttpClient.newBuilder().connectTimeout(timeout, unit).build();
    }

    public synchronized void setReadTimeout(int timeout, TimeUnit unit) {
        okHttpClient = okHttpClient.newBuilder().readTimeout(timeout, unit).build();
    }

    public synchronized void setWriteTimeout(int timeout, TimeUnit unit) {
        okHttpClient = okHttpClient.newBuilder().writeTimeout(timeout, unit).build();
    }

    /**
     * Trusts exactly the given X.509 certificates. With none given, the platform's default trust is kept
     * unchanged.
     */
    public synchronized void setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            return;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = factory.generateCertificate(certificate);
                keyStore.setCertificateEntry("certificate" + (index++), cert);
                try {
                    certificate.close();
                } catch (IOException ignored) {
                    // the certificate has been read already
                }
            }
            TrustManagerFactory trustFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(keyStore);
            X509TrustManager trustManager = null;
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager for the given certificates");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            okHttpClient = okHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("unusable certificates", e);
        } catch (IOException e) {
            throw new IllegalArgumentException("unreadable certificates", e);
        }
    }
}
