/*
 * Stand-in for the exam server at practice.exam-host.example, which can't be had here. It serves
 * HTTPS on 127.0.0.1 from a data folder of exam packs (*.json, {"SolleVoPractice": [...]}) and the
 * files they link to:
 *   /pages/getLastModifiedDates.aspx    [{"examPackID", "lastModified"}], one per pack: the id read
 *                                       from the pack, the date from the file's last change
 *   /mobileapp/v2/ExamServiceApi.aspx   the pack with id 9, else the first pack
 *   any other path                      that file of the data folder, else 404
 * Run alone: java stubs/exam-server/src/examserver/ExamServer.java DATA_DIR KEYSTORE.p12 [PORT]
 */
package examserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ExamServer {

    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static final Pattern PACK_ID = Pattern.compile("\"ID_ExamPack\"\\s*:\\s*\"?(\\w+)");

    private final Path dataDir;
    private final HttpsServer server;

    public ExamServer(Path dataDir, Path keyStore, int port) throws Exception {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/pages/getLastModifiedDates.aspx")) {
                respond(exchange, 200, "application/json", lastModifiedDates().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = path.equals("/mobileapp/v2/ExamServiceApi.aspx") ? servedPack() : dataDir.resolve(path.substring(1)).normalize();
            if (file != null && file.startsWith(dataDir) && Files.isRegularFile(file)) {
                String type = Files.probeContentType(file);
                respond(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
            } else {
                respond(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<Path> packs() throws IOException {
        try (Stream<Path> files = Files.list(dataDir)) {
            return files.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
    }

    private static String packId(Path pack) throws IOException {
        Matcher id = PACK_ID.matcher(new String(Files.readAllBytes(pack), StandardCharsets.UTF_8));
        return id.find() ? id.group(1) : "";
    }

    private String lastModifiedDates() throws IOException {
        List<String> entries = new ArrayList<>();
        for (Path pack : packs()) {
            entries.add("{\"examPackID\":\"" + packId(pack) + "\",\"lastModified\":\""
                    + Files.getLastModifiedTime(pack).toInstant() + "\"}");
        }
        return "[" + String.join(",", entries) + "]";
    }

    private Path servedPack() throws IOException {
        List<Path> packs = packs();
        for (Path pack : packs) {
            if (packId(pack).equals("9")) {
                return pack;
            }
        }
        return packs.isEmpty() ? null : packs.get(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        new ExamServer(Paths.get(args[0]), Paths.get(args[1]), port).start();
        System.out.println("Exam server stand-in on https://127.0.0.1:" + port + "/ serving " + args[0]);
    }
}
