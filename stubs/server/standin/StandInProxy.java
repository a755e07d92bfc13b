// Stand-in for the network to the outside servers (see the class comment below); compiled for the tests and the start only.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the network between the app and the outside servers it names by absolute URL: an
 * HTTP proxy on 127.0.0.1 that the JVM's standard proxy settings point at. It maps host names to
 * local stand-in servers: a plain-HTTP request with an absolute URI is forwarded to the mapped
 * server, a CONNECT tunnels bytes to it (an HTTPS stand-in, see {@link #httpsContext}). Unmapped
 * hosts get 502, as an unreachable host would.
 */
public final class StandInProxy {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static File tlsDir;
    private static final Map<String, SSLContext> httpsContexts = new HashMap<String, SSLContext>();

    private final ServerSocket serverSocket;
    private final Map<String, Integer> routes = new ConcurrentHashMap<String, Integer>();

    private StandInProxy() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        serve(serverSocket.accept());
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        }, "StandInProxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the proxy and points the JVM's http and https proxy settings at it. Local addresses
     * stay direct (the JVM's default http.nonProxyHosts).
     */
    public static StandInProxy start() throws IOException {
        StandInProxy proxy = new StandInProxy();
        String port = String.valueOf(proxy.serverSocket.getLocalPort());
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return proxy;
    }

    /** Requests for host (any port) go to 127.0.0.1:localPort. */
    public void route(String host, int localPort) {
        routes.put(host, localPort);
    }

    public void unroute(String host) {
        routes.remove(host);
    }

    public void stop() throws IOException {
        for (String scheme : new String[] {"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        serverSocket.close();
    }

    private void serve(final Socket client) {
        Thread handler = new Thread(new Runnable() {
            public void run() {
                try {
                    handle(client);
                } catch (IOException e) {
                    // the client or the stand-in went away
                } finally {
                    closeQuietly(client);
                }
            }
        }, "StandInProxy-connection");
        handler.setDaemon(true);
        handler.start();
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        OutputStream out = client.getOutputStream();
        String[] head = readHead(in).split("\r\n");
        String[] requestLine = head[0].split(" ");
        boolean connect = requestLine[0].equals("CONNECT");
        // "CONNECT host:443 HTTP/1.1" or "GET http://host:port/path HTTP/1.1"
        String authority = connect ? requestLine[1] : requestLine[1].replaceFirst("^[a-z]+://", "").replaceFirst("/.*$", "");
        Integer port = routes.get(authority.replaceFirst(":\\d+$", ""));
        if (port == null) {
            out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
            return;
        }
        Socket upstream = new Socket(InetAddress.getLoopbackAddress(), port);
        try {
            if (connect) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            } else {
                // Origin form, one request per connection.
                String path = requestLine[1].substring(requestLine[1].indexOf(authority) + authority.length());
                StringBuilder forwarded = new StringBuilder(requestLine[0]).append(' ')
                        .append(path.startsWith("/") ? path : "/" + path).append(' ').append(requestLine[2]).append("\r\n");
                for (int i = 1; i < head.length; i++) {
                    if (!head[i].toLowerCase().matches("(proxy-)?connection:.*")) {
                        forwarded.append(head[i]).append("\r\n");
                    }
                }
                forwarded.append("Connection: close\r\n\r\n");
                upstream.getOutputStream().write(forwarded.toString().getBytes("ISO-8859-1"));
            }
            pumpInBackground(in, upstream.getOutputStream());
            pump(upstream.getInputStream(), out);
        } finally {
            closeQuietly(upstream);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("connection closed in the request head");
            }
            head.write(b);
            matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("ISO-8859-1");
    }

    private static void pumpInBackground(final InputStream in, final OutputStream out) {
        Thread pump = new Thread(new Runnable() {
            public void run() {
                try {
                    pump(in, out);
                } catch (IOException e) {
                    // closed
                }
            }
        }, "StandInProxy-pump");
        pump.setDaemon(true);
        pump.start();
    }

    private static void pump(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // nothing to do
        }
    }

    /**
     * A server-side TLS context for an HTTPS stand-in that answers for hostNames. Its certificate
     * is made now (with the JDK's keytool) and signed by a certificate authority that is made once
     * a run and trusted through javax.net.ssl.trustStore; no key outlives the run. Each set of
     * names gets one certificate a run. The context comes from the first TLS provider: under
     * Robolectric that is Conscrypt, and the JDK's own TLS fails to start once Conscrypt is first.
     */
    public static synchronized SSLContext httpsContext(String... hostNames) throws Exception {
        if (tlsDir == null) {
            tlsDir = Files.createTempDirectory("stand-in-tls").toFile();
            tlsDir.deleteOnExit();
            keytool("-genkeypair", "-keystore", "ca.p12", "-alias", "ca", "-dname", "CN=Stand-in CA", "-ext", "bc:c",
                    "-keyalg", "EC", "-validity", "2");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("ca", load("ca.p12").getCertificate("ca"));
            File trustFile = file("trust.p12");
            FileOutputStream trustOut = new FileOutputStream(trustFile);
            trust.store(trustOut, PASSWORD);
            trustOut.close();
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        String key = Arrays.toString(hostNames);
        if (httpsContexts.containsKey(key)) {
            return httpsContexts.get(key);
        }
        String alias = "host" + httpsContexts.size();
        StringBuilder names = new StringBuilder("SAN=");
        for (String hostName : hostNames) {
            names.append(names.length() > 4 ? "," : "").append("dns:").append(hostName);
        }
        keytool("-genkeypair", "-keystore", alias + ".p12", "-alias", alias, "-dname", "CN=" + hostNames[0],
                "-keyalg", "EC", "-validity", "2");
        keytool("-certreq", "-keystore", alias + ".p12", "-alias", alias, "-file", alias + ".csr");
        keytool("-gencert", "-keystore", "ca.p12", "-alias", "ca", "-infile", alias + ".csr",
                "-outfile", alias + ".crt", "-ext", names.toString(), "-validity", "2");

        FileInputStream crt = new FileInputStream(file(alias + ".crt"));
        Certificate leaf = CertificateFactory.getInstance("X.509").generateCertificate(crt);
        crt.close();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry(alias, (PrivateKey) load(alias + ".p12").getKey(alias, PASSWORD), PASSWORD,
                new Certificate[] {leaf, load("ca.p12").getCertificate("ca")});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        httpsContexts.put(key, context);
        return context;
    }

    private static File file(String name) {
        File file = new File(tlsDir, name);
        file.deleteOnExit();
        return file;
    }

    private static KeyStore load(String name) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(file(name));
        store.load(in, PASSWORD);
        in.close();
        return store;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        command[args.length + 1] = "-storepass";
        command[args.length + 2] = new String(PASSWORD);
        Process process = new ProcessBuilder(command).directory(tlsDir).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), "UTF-8");
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
