/*
 * Stand-in for the app's backend (Constents.serverURL), which can't be reached here. A small HTTP
 * server on 127.0.0.1 that answers the form POSTs the app sends (field "action") with JSON
 * replies carrying "success" (1 or 0) and "message", over drivers, orders and invoices loaded from
 * stubs/seed.json and kept in memory for the server's life.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=backend.DriverBackend
 *            -Dexec.classpathScope=test -Dexec.args=8080
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DriverBackend {

    static final String WAITING = "Waiting";
    /** Keys of an order that the WaitingOrders list carries. */
    static final String[] ORDER_KEYS = {"StoreName", "SourceAddress", "SourceLatitude", "SourceLongitude",
            "DestinationAddress", "LandMark", "DestinationLatitude", "DestinationLongitude", "OrderDate", "OrderTime",
            "OrderPrice", "OrderId", "OrderGenerateId", "OrderStatus", "CustomerName", "PaymentType", "Created"};

    final JsonArray drivers, orders, invoices;
    final HttpServer server;

    public DriverBackend(int port, Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        drivers = data.getAsJsonArray("drivers");
        orders = data.getAsJsonArray("orders");
        invoices = data.getAsJsonArray("invoices");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 with the seed data of stubs/seed.json. */
    public static DriverBackend start() throws IOException {
        return new DriverBackend(0, Paths.get("stubs", "seed.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/MobileApi/request";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = failure("Only POST is answered");
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = answer(form);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    JsonObject answer(Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        String[] required = required(action);
        if (required == null) {
            return failure("Unknown action: " + action);
        }
        for (String field : required) {
            if (form.get(field) == null || form.get(field).trim().isEmpty()) {
                return failure("Missing field: " + field);
            }
        }
        switch (action) {
            case "DriverLogin": return login(form);
            case "DriverSignup": return signup(form);
            case "WaitingOrders": return waitingOrders(form.get("driverid"));
            case "OrderStatus": return orderStatus(form);
            case "billing": return billing(form.get("driver_id"));
            case "billingDetails": return billingDetails(form.get("id"));
            case "WaitingCount": return waitingCount(form.get("driverid"));
            default: return orderView(form.get("orderid"));
        }
    }

    static String[] required(String action) {
        switch (action) {
            case "DriverLogin": return new String[]{"username", "password"};
            case "DriverSignup": return new String[]{"driver_name", "driver_email", "username", "password", "gender"};
            case "WaitingOrders":
            case "WaitingCount": return new String[]{"driverid"};
            case "OrderStatus": return new String[]{"driverid", "orderid", "status", "latitude", "longitude"};
            case "billing": return new String[]{"driver_id"};
            case "billingDetails": return new String[]{"id"};
            case "OrderView": return new String[]{"orderid"};
            default: return null;
        }
    }

    JsonObject login(Map<String, String> form) {
        JsonObject driver = find(drivers, "driverPhone", form.get("username"));
        if (driver == null || !driver.get("password").getAsString().equals(form.get("password"))) {
            return failure("Invalid mobile number or password");
        }
        JsonObject reply = success("Login successful");
        for (String key : new String[]{"driverid", "driverName", "driverPhone", "currency_symbol", "driverImage", "driverStatus"}) {
            reply.add(key, driver.get(key));
        }
        return reply;
    }

    JsonObject signup(Map<String, String> form) {
        if (find(drivers, "driverPhone", form.get("username")) != null) {
            return failure("This mobile number is already registered");
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("driverid", String.valueOf(nextId(drivers, "driverid")));
        driver.addProperty("driverName", form.get("driver_name"));
        driver.addProperty("driver_email", form.get("driver_email"));
        driver.addProperty("driverPhone", form.get("username"));
        driver.addProperty("password", form.get("password"));
        driver.addProperty("gender", form.get("gender"));
        driver.addProperty("driverImage", "");
        driver.addProperty("driverStatus", "Available");
        driver.addProperty("currency_symbol", "$");
        drivers.add(driver);
        return success("Registration successful, please log in");
    }

    JsonObject waitingOrders(String driverId) {
        if (find(drivers, "driverid", driverId) == null) {
            return failure("Driver not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (isWaitingFor(order, driverId)) {
                JsonObject row = new JsonObject();
                for (String key : ORDER_KEYS) {
                    row.add(key, order.get(key));
                }
                list.add(row);
            }
        }
        JsonObject reply = success(list.size() + " waiting order(s)");
        reply.add("orders", list);
        return reply;
    }

    JsonObject waitingCount(String driverId) {
        if (find(drivers, "driverid", driverId) == null) {
            return failure("Driver not found");
        }
        int count = 0;
        for (JsonElement element : orders) {
            if (isWaitingFor(element.getAsJsonObject(), driverId)) count++;
        }
        JsonObject reply = success("Waiting orders counted");
        reply.addProperty("waitingCount", String.valueOf(count));
        return reply;
    }

    JsonObject orderStatus(Map<String, String> form) {
        JsonObject order = find(orders, "OrderId", form.get("orderid"));
        if (order == null || !order.get("driverid").getAsString().equals(form.get("driverid"))) {
            return failure("Order not found for this driver");
        }
        order.addProperty("OrderStatus", form.get("status"));
        order.addProperty("latitude", form.get("latitude"));
        order.addProperty("longitude", form.get("longitude"));
        return success("Order status changed to " + form.get("status"));
    }

    JsonObject orderView(String orderId) {
        JsonObject order = find(orders, "OrderId", orderId);
        if (order == null) {
            return failure("Order not found");
        }
        JsonObject reply = success("Order found");
        for (Map.Entry<String, JsonElement> entry : order.entrySet()) {
            reply.add(entry.getKey(), entry.getValue());
        }
        reply.add("RestaurantName", order.get("StoreName"));
        reply.add("ResAddress", order.get("SourceAddress"));
        return reply;
    }

    JsonObject billing(String driverId) {
        if (find(drivers, "driverid", driverId) == null) {
            return failure("Driver not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : invoices) {
            JsonObject invoice = element.getAsJsonObject();
            if (invoice.get("driver_id").getAsString().equals(driverId)) {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : invoice.entrySet()) {
                    if (!entry.getKey().equals("lines")) row.add(entry.getKey(), entry.getValue());
                }
                row.addProperty("invoice_amount", amount(invoice));
                row.addProperty("order_count", String.valueOf(invoice.getAsJsonArray("lines").size()));
                list.add(row);
            }
        }
        JsonObject reply = success(list.size() + " invoice(s)");
        reply.add("invoiceDetails", list);
        return reply;
    }

    JsonObject billingDetails(String invoiceId) {
        JsonObject invoice = find(invoices, "id", invoiceId);
        if (invoice == null) {
            return failure("Invoice not found");
        }
        JsonObject details = new JsonObject();
        details.addProperty("invoice_number", invoice.get("invoice_number").getAsString());
        details.addProperty("invoice_amount", amount(invoice));
        JsonObject reply = success("Invoice found");
        reply.add("invoiceDetails", details);
        reply.add("orderDetails", invoice.getAsJsonArray("lines").deepCopy());
        return reply;
    }

    /** The sum of the invoice's line amounts, as numeric text with two decimals. */
    static String amount(JsonObject invoice) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement line : invoice.getAsJsonArray("lines")) {
            total = total.add(new BigDecimal(line.getAsJsonObject().get("distance_amount").getAsString()));
        }
        return total.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean isWaitingFor(JsonObject order, String driverId) {
        return order.get("driverid").getAsString().equals(driverId) && WAITING.equals(order.get("OrderStatus").getAsString());
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.get(key).getAsString().equals(value)) return object;
        }
        return null;
    }

    static int nextId(JsonArray array, String key) {
        int max = 0;
        for (JsonElement element : array) {
            max = Math.max(max, Integer.parseInt(element.getAsJsonObject().get(key).getAsString()));
        }
        return max + 1;
    }

    static JsonObject success(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 1);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 0);
        reply.addProperty("message", message);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DriverBackend backend = new DriverBackend(port, Paths.get(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println("Driver backend stand-in at " + backend.url());
    }
}
