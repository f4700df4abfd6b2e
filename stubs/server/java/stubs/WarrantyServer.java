// Stand-in for the warranty coverage API (GET /huawei/coverage?sn=<serial> with a "key" header):
// runs in-process for the tests and the start launcher, behind stubs.StubServers.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

public class WarrantyServer implements HttpHandler {

    // Rows of coverage.csv: serial, coverage end date (yyyy-MM-dd).
    private final List<String[]> coverage;

    public WarrantyServer() {
        try {
            coverage = StubServers.readCsv("coverage.csv");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("key");
        if (!exchange.getRequestURI().getPath().equals("/huawei/coverage")) {
            StubServers.sendJson(exchange, "{\"code\":404,\"msg\":\"no such API\"}");
        } else if (key == null || key.isEmpty()) {
            StubServers.sendJson(exchange, "{\"code\":401,\"msg\":\"missing key\"}");
        } else {
            String sn = StubServers.parseForm(exchange.getRequestURI().getRawQuery()).get("sn");
            for (String[] row : coverage) {
                if (row[0].equals(sn)) {
                    StubServers.sendJson(exchange, "{\"data\":{\"coverage\":\"" + row[1] + "\"}}");
                    return;
                }
            }
            StubServers.sendJson(exchange, "{\"code\":404,\"msg\":\"serial not found\"}");
        }
    }
}
