// Stand-in for the shop's server (model lookup, assessment submit, QR code image): runs in-process
// for the tests and the start launcher, behind stubs.StubServers.
package stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ShopServer implements HttpHandler {

    private static final Pattern CODE_IMAGE = Pattern.compile("/shop/code/(\\d+)\\.png");

    // Rows of models.csv: name, id, code, maxRecoveryPrice.
    private final List<String[]> models;

    public ShopServer() {
        try {
            models = StubServers.readCsv("models.csv");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher image = CODE_IMAGE.matcher(path);
            if (path.equals("/shop/goods/ajaxGetAssessmentGoodsInfoByName")) {
                lookup(exchange, StubServers.parseForm(StubServers.readBody(exchange)));
            } else if (path.equals("/shop/goods/ajaxGetAssessmentPrice")) {
                submit(exchange, StubServers.parseForm(StubServers.readBody(exchange)));
            } else if (image.matches()) {
                image(exchange, Integer.parseInt(image.group(1)));
            } else {
                notFound(exchange);
            }
        } catch (JSONException | WriterException e) {
            throw new IOException(e);
        }
    }

    private void lookup(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String[] model = null;
        for (String[] row : models) {
            if (row[0].equals(form.get("name"))) {
                model = row;
            }
        }
        if (model == null) {
            StubServers.sendJson(exchange, "{\"success\":\"false\"}");
            return;
        }
        JSONObject item = new JSONObject();
        item.put("id", model[1]);
        item.put("code", model[2]);
        item.put("maxRecoveryPrice", model[3]);
        item.put("name", model[0]);
        JSONObject body = new JSONObject();
        body.put("assessmentCount", countAssessments(model[2]));
        body.put("data", new JSONArray().put(item));
        JSONObject answer = new JSONObject();
        answer.put("success", "true");
        answer.put("body", body);
        StubServers.sendJson(exchange, answer.toString());
    }

    private void submit(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String code = form.get("code");
        String ids = form.get("ids");
        String reason = null;
        String items = null;
        if (!knownCode(code)) {
            reason = "unknown code";
        } else if (ids == null || ids.isEmpty()) {
            reason = "missing ids";
        } else {
            try {
                items = new String(Base64.getMimeDecoder().decode(ids), StandardCharsets.UTF_8);
                reason = checkItems(items);
            } catch (IllegalArgumentException e) {
                reason = "ids is not Base64";
            }
        }
        if (reason != null) {
            JSONObject answer = new JSONObject();
            answer.put("success", "false");
            answer.put("msg", reason);
            StubServers.sendJson(exchange, answer.toString());
            return;
        }
        int n;
        synchronized (StubServers.ASSESSMENTS) {
            StubServers.ASSESSMENTS.add(new StubServers.Assessment(code, items, form.get("oldPhoneMEID")));
            n = StubServers.ASSESSMENTS.size();
        }
        JSONObject body = new JSONObject();
        body.put("twoDimensionCodeUrl", "/shop/code/" + n + ".png");
        JSONObject answer = new JSONObject();
        answer.put("success", "true");
        answer.put("body", body);
        StubServers.sendJson(exchange, answer.toString());
    }

    /** Null when items is a JSON array of objects each with a non-empty problem_id, else the reason. */
    private static String checkItems(String items) {
        try {
            JSONArray array = new JSONArray(items);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null || object.optString("problem_id").isEmpty()) {
                    return "item " + i + " has no problem_id";
                }
            }
            return null;
        } catch (JSONException e) {
            return "ids is not a JSON array";
        }
    }

    private void image(HttpExchange exchange, int n) throws IOException, WriterException {
        StubServers.Assessment assessment;
        synchronized (StubServers.ASSESSMENTS) {
            if (n < 1 || n > StubServers.ASSESSMENTS.size()) {
                assessment = null;
            } else {
                assessment = StubServers.ASSESSMENTS.get(n - 1);
            }
        }
        if (assessment == null) {
            notFound(exchange);
            return;
        }
        String text = assessment.code + "\n" + assessment.items + "\n" + (assessment.meid == null ? "" : assessment.meid);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        StubServers.send(exchange, 200, "image/png", png.toByteArray());
    }

    private boolean knownCode(String code) {
        for (String[] row : models) {
            if (row[2].equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static int countAssessments(String code) {
        int count = 0;
        synchronized (StubServers.ASSESSMENTS) {
            for (StubServers.Assessment assessment : StubServers.ASSESSMENTS) {
                if (assessment.code.equals(code)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        StubServers.send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
