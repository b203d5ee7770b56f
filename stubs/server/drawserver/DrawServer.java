/*
 * Stand-in for the draw-results server the app calls (calgrp/lottowinwin.php and
 * calgrp/lottowinwinrecm.php), which cannot be had here. It serves HTTPS on 127.0.0.1:443 with the
 * key pair that scripts/android-build.sh makes at build time, and computes every reply from the
 * draws in stubs/draws.csv and the request's parameters. stubs/hosts points the app's hosts here.
 */
package drawserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DrawServer {
    public static final String DRAWS = "stubs/draws.csv";
    public static final String KEY_STORE = "target/stub.p12";
    /** Rounds whose numbers make up a recommendation's "shown" pool. */
    static final int RECENT_ROUNDS = 3;
    /** How many numbers the app is told to take from each pool, at most. */
    static final int SHOWN_PICKS = 3, NOT_SHOWN_PICKS = 2;
    /** Games per generation that a recommendation suggests. */
    static final int GAME_COUNT = 5;

    private static HttpsServer server;

    /** One row of the data file: round, yyyyMMdd date, six numbers, bonus, version stamp. */
    static class Draw {
        int round;
        String date;
        int[] numbers = new int[6];
        int bonus;
        String version;
    }

    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/calgrp/lottowinwin.php", exchange -> reply(exchange, draws(query(exchange))));
        server.createContext("/calgrp/lottowinwinrecm.php", exchange -> reply(exchange, recommendation(query(exchange))));
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    static List<Draw> readDraws() throws IOException {
        List<Draw> draws = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DRAWS), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            Draw d = new Draw();
            d.round = Integer.parseInt(f[0]);
            d.date = f[1];
            for (int i = 0; i < 6; i++) d.numbers[i] = Integer.parseInt(f[2 + i]);
            d.bonus = Integer.parseInt(f[8]);
            d.version = f[9];
            draws.add(d);
        }
        draws.sort((a, b) -> a.round - b.round);
        return draws;
    }

    /** Every draw whose version stamp is newer than "tr". */
    static String draws(Map<String, String> query) throws IOException {
        String tr = query.getOrDefault("tr", "");
        StringBuilder json = new StringBuilder("{\"lottowinwin\":[");
        for (Draw d : readDraws()) {
            if (d.version.compareTo(tr) <= 0) continue;
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"lotseq\":").append(d.round).append(",\"lotdate\":\"").append(d.date).append('"');
            for (int i = 0; i < 6; i++) json.append(",\"n").append(i + 1).append("\":").append(d.numbers[i]);
            json.append(",\"b1\":").append(d.bonus).append(",\"trver\":\"").append(d.version).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * A recommendation from the latest rounds, sent when the latest version stamp is newer than
     * "tr": shwv holds the numbers drawn in the last RECENT_ROUNDS rounds, nshv the others, each
     * as two-digit numbers written back to back.
     */
    static String recommendation(Map<String, String> query) throws IOException {
        List<Draw> draws = readDraws();
        StringBuilder json = new StringBuilder("{\"lottowinwinrecm\":[");
        Draw latest = draws.isEmpty() ? null : draws.get(draws.size() - 1);
        if (latest != null && latest.version.compareTo(query.getOrDefault("tr", "")) > 0) {
            TreeSet<Integer> shown = new TreeSet<>();
            for (Draw d : draws.subList(Math.max(0, draws.size() - RECENT_ROUNDS), draws.size())) {
                for (int n : d.numbers) shown.add(n);
            }
            StringBuilder shwv = new StringBuilder(), nshv = new StringBuilder();
            for (int n = 1; n <= 45; n++) (shown.contains(n) ? shwv : nshv).append(String.format("%02d", n));
            json.append("{\"lotseq\":").append(latest.round)
                    .append(",\"lotdate\":\"").append(latest.date)
                    .append("\",\"shwv\":\"").append(shwv)
                    .append("\",\"nshv\":\"").append(nshv)
                    .append("\",\"shwc\":").append(Math.min(SHOWN_PICKS, shwv.length() / 2))
                    .append(",\"nshc\":").append(Math.min(NOT_SHOWN_PICKS, nshv.length() / 2))
                    .append(",\"gmcnt\":").append(GAME_COUNT)
                    .append(",\"trver\":\"").append(latest.version).append("\"}");
        }
        return json.append("]}").toString();
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
