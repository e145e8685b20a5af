/*
 * A system property serves as the once-per-JVM flag. The certificate path is written only after
 * the server started and its files were prepared, so later calls skip the start and reuse the
 * certificate and the rewritten remote config beside it. The steps after the start branch run on
 * every call, so the Ion client of whatever application Robolectric currently has gets the trust
 * set up again.
 */
package stubs;

import com.koushikdutta.async.http.AsyncSSLSocketMiddleware;
import com.koushikdutta.ion.Ion;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.robolectric.RuntimeEnvironment;
import stubserver.DataFiles;
import stubserver.StubServer;

/**
 * Test helper: starts the forecast API stand-in once per JVM (the port from "stubs.port", else a free
 * one), points the Remote Config and Firestore stand-ins at its data (system properties
 * "stubs.remoteconfig", "stubs.firestore") and makes Ion trust its certificate. Call start() in @Before.
 */
public final class StubServers {
    /**
     * Set last in the start branch, so a start that throws leaves it unset and the next call tries
     * again.
     */
    private static final String CERT_PROPERTY = "stubs.cert";

    private StubServers() {
    }

    /** Starts the server if no test of this JVM did yet, sets the properties, and returns "127.0.0.1:port". */
    public static synchronized String start() throws Exception {
        // start is synchronized on the class, so two threads cannot both see this unset and start
        // two servers.
        if (System.getProperty(CERT_PROPERTY) == null) {
            // Integer.getInteger gives 0 when the property is unset or not a number.
            StubServer server = StubServer.start(Integer.getInteger(StubServer.PORT_PROPERTY, 0));
            File dir = Files.createTempDirectory("stubserver").toFile();
            File cert = new File(dir, "server.cer");
            // getEncoded gives the certificate's DER bytes, which CertificateFactory reads back in
            // trustIon.
            Files.write(cert.toPath(), server.getCertificate().getEncoded());
            String remoteConfig = new String(Files.readAllBytes(DataFiles.file("remote-config.json").toPath()), StandardCharsets.UTF_8)
                    .replace("127.0.0.1:" + StubServer.DEFAULT_PORT, "127.0.0.1:" + server.getPort());
            Files.write(new File(dir, "remote-config.json").toPath(), remoteConfig.getBytes(StandardCharsets.UTF_8));
            System.setProperty(StubServer.PORT_PROPERTY, String.valueOf(server.getPort()));
            System.setProperty(CERT_PROPERTY, cert.getPath());
        }
        // Later calls find the remote-config copy beside the certificate because both were written
        // to the same temp dir.
        File cert = new File(System.getProperty(CERT_PROPERTY));
        System.setProperty("stubs.remoteconfig", new File(cert.getParentFile(), "remote-config.json").getPath());
        System.setProperty("stubs.firestore", DataFiles.file("firestore.json").getPath());
        trustIon(cert);
        return server();
    }

    /** "127.0.0.1:port" of the running server. */
    public static String server() {
        return "127.0.0.1:" + System.getProperty(StubServer.PORT_PROPERTY);
    }

    private static void trustIon(File certFile) throws Exception {
        Certificate certificate;
        try (InputStream in = new FileInputStream(certFile)) {
            certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store, so the single entry below is the only
        // certificate these trust managers accept.
        trust.load(null, null);
        trust.setCertificateEntry("srv", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);

        Ion ion = Ion.getDefault(RuntimeEnvironment.getApplication());
        ion.getConscryptMiddleware().enable(false);
        AsyncSSLSocketMiddleware ssl = ion.getHttpClient().getSSLSocketMiddleware();
        ssl.setSSLContext(context);
        ssl.setTrustManagers(tmf.getTrustManagers());
        ssl.setHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
    }
}
