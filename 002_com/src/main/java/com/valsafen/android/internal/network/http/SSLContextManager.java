/*
 * Keeps one process-wide SSL socket factory and X509 trust manager, optionally built from a custom
 * KeyStore that persists across restarts. The constructor starts from the platform default
 * factory. If either stored file exists, it reads the keystore type and the keystore from app
 * storage and builds a TLS context around a FallbackTrustManager; on any failure it keeps the
 * default. setCustomKeyStore replaces both objects in memory, then writes the keystore and its
 * type to the same two files so the next construction can load them. getSharedInstance hands every
 * caller the single shared instance.
 */
package com.valsafen.android.internal.network.http;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLContextManager {

    private static String TAG
            = "SSLContext";

    /**
     * Created lazily by getSharedInstance, whose synchronized body is the only place that assigns
     * it.
     */
    private static SSLContextManager singleton;

    /**
     * Closes the stream if it is non-null and drops any IOException, so cleanup in finally blocks
     * cannot replace the main outcome.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    public static synchronized SSLContextManager getSharedInstance(Context context) {
        if (singleton == null) {
            // A null context yields null only while no instance exists; once one is built, later
            // calls return it whatever context they pass.
            if (context == null) {
                return null;
            }
            singleton = new SSLContextManager(context);
        }
        return singleton;
    }

    private final Context appContext;
    /**
     * Starts as the platform default and is replaced only when a stored keystore loads or
     * setCustomKeyStore runs.
     */
    private SSLSocketFactory socketFactory;
    private X509TrustManager x509TrustManager;

    private final File persistentKeyStoreFile;
    private final File persistentKeyStoreTypeFile;

    public SSLContextManager(Context context) {
        this.appContext = context;
        this.socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        // Both files sit in a theostorage folder under the app's files directory; mkdirs has no
        // effect when the folder already exists.
        File theoStoreCert = new File(context.getFilesDir() +
                "/theostorage" + "/sslContextKeyStore.ks");
        theoStoreCert.getParentFile().mkdirs();
        this.persistentKeyStoreFile = theoStoreCert;

        File theoStoreCertType = new File(context.getFilesDir() +
                "/theostorage" + "/sslContextKeyStoreType.ks");
        theoStoreCertType.getParentFile().mkdirs();
        this.persistentKeyStoreTypeFile = theoStoreCertType;

        // Entered when either file exists, but reading needs both; if one is missing, opening it
        // throws an IOException and the default factory stays.
        if (persistentKeyStoreTypeFile.exists() || persistentKeyStoreFile.exists()) {
            ObjectInputStream oIn = null;
            FileInputStream iStr = null;
            try {
                // The type file holds the keystore type as one UTF string written by
                // setCustomKeyStore; it is read first because KeyStore.getInstance needs the type
                // before the data can be loaded.
                oIn = new ObjectInputStream(new FileInputStream(persistentKeyStoreTypeFile));
                String type = oIn.readUTF();
                KeyStore keyStore = KeyStore.getInstance(type);
                iStr = new FileInputStream(persistentKeyStoreFile);
                // Loaded with a null password, matching how setCustomKeyStore stores it.
                keyStore.load(iStr, null);
                X509TrustManager loadedTrustManager = new FallbackTrustManager(keyStore);
                TrustManager[] trustManagerArray = { loadedTrustManager };
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Only trust managers are supplied; the null key managers and null random source
                // leave those choices to the provider's defaults.
                sslContext.init(null,
                        trustManagerArray,
                        null);
                // The factory and trust manager are assigned together only after every earlier
                // step has succeeded, so a failure part way leaves both at their prior values.
                this.socketFactory = sslContext.getSocketFactory();
                this.x509TrustManager = loadedTrustManager;
            } catch (IOException | KeyStoreException | CertificateException
                    | NoSuchAlgorithmException | KeyManagementException e) {
                // Ignore.
            } finally {
                closeQuietly(oIn);
                closeQuietly(iStr);
            }
        }
        // Runs on every construction, after the load above. It sets the default trust manager
        // only when the load above did not set one.
        try {
            if (this.x509TrustManager == null) {
                this.x509TrustManager = new FallbackTrustManager();
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Use the previously defined x509TrustManager
        }
    }

    /**
     * Returns whichever factory the constructor or the latest setCustomKeyStore left in place;
     * callers holding an older factory keep using it.
     */
    public SSLSocketFactory getSocketFactory() {
        return this.socketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        return this.x509TrustManager;
    }

    /**
     * The in-memory trust manager and factory change before anything is written, so a failed write
     * still applies the new keystore in this process but not after the next construction.
     */
    public void setCustomKeyStore(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        this.x509TrustManager = new FallbackTrustManager(keyStore);
        TrustManager[] trustManagerArray = { this.x509TrustManager };
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null,
                trustManagerArray,
                null);
        this.socketFactory = sslContext.getSocketFactory();

        OutputStream oOut = null;
        ObjectOutputStream oTypeOut = null;
        try {
            oOut = new FileOutputStream(this.persistentKeyStoreFile);
            // The keystore is written before its type file, both without a password, matching the
            // null password used when loading.
            keyStore.store(oOut, null);
            oTypeOut = new ObjectOutputStream(new FileOutputStream(persistentKeyStoreTypeFile));
            oTypeOut.writeUTF(keyStore.getType());
            // Closed here so the type is flushed before the method returns; closeQuietly then
            // closes it again, which streams allow.
            oTypeOut.close();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException
                | IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(oOut);
            closeQuietly(oTypeOut);
        }
    }

}
