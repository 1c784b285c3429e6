/*
 * Stand-in for the sorting server, which cannot be had here. It answers the requests the app sends,
 * from a sort-plan file of one parcel a line, "code;bay;bag":
 *   primarysort.php?awb=<code>                 the bay of <code>, ERR when it is not in the plan
 *   getHHTResponse.php?awb=Bay-<n>;<code>      one line "D1;D2;message;flag" for bay sorting
 *   any other path                             200 with no body (the app's connection check)
 * Run: java stubs/SortServer.java <port> <plan file>   (listens on 127.0.0.1 only)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SortServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Map<String, String[]> plan = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split(";");
            if (fields.length == 3) {
                plan.put(fields[0], fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String awb = awb(exchange.getRequestURI().getRawQuery());
            String reply = "";
            if (path.endsWith("/primarysort.php")) {
                reply = plan.containsKey(awb) ? plan.get(awb)[1] : "ERR";
            } else if (path.endsWith("/getHHTResponse.php")) {
                reply = bayReply(plan, awb);
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Sort server on http://127.0.0.1:" + port + "/ with " + plan.size() + " parcels");
    }

    private static String awb(String query) throws IOException {
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("awb=")) {
                    return URLDecoder.decode(param.substring(4), "UTF-8");
                }
            }
        }
        return "";
    }

    /** awb is "Bay-<n>;<code>". */
    private static String bayReply(Map<String, String[]> plan, String awb) {
        int split = awb.indexOf(';');
        String bay = split < 0 ? "" : awb.substring(0, split).replaceFirst("^Bay-", "");
        String code = awb.substring(split + 1);
        String[] parcel = plan.get(code);
        if (parcel != null && parcel[1].equals(bay)) {
            return parcel[2] + ";" + parcel[1] + ";Put " + code + " in bag " + parcel[2] + ";false";
        }
        if (parcel != null) {
            return "ERR;;" + code + " belongs to bay " + parcel[1] + ";false";
        }
        if (code.startsWith("EMP")) {
            return ";;Operator " + code + " logged in at bay " + bay + ";false";
        }
        if (code.startsWith("BAG-SEAL")) {
            return ";;Bag sealed with " + code + ";true";
        }
        return "ERR;;" + code + " is not in the sort plan;false";
    }
}
