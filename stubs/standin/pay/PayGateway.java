// Stand-in for the pay gateway (PayConfig.PAY_URL, a billing service, not rebuilt): a small HTTP
// server on loopback that takes recharge orders (/ut/pay.do, the order as JSON in its data
// parameter) and answers each with a new order id and the pay parameters for the order's pay channel
// (chId Zfb: an Alipay order string; Weixin: the WeChat pay request as JSON), in the state "waiting
// for payment" (CODE_PENDING). Nothing is paid here: an order is paid in the pay client, whose
// stand-ins answer unpaid. Anything else answers CODE_FAILED.
// It also holds the users' money (in the gifts' price unit, 100 to a Y coin) that the ent service's
// stand-in charges for a gift and answers a money query with: none until a test's own call
// (userPaid) says that a user paid in, or the Alipay stand-in, paying because a test said so, tells
// it that an order here was paid (paid).
package standin.pay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayGateway {
    private static final Map<Long, Long> sMoney = new HashMap<>();
    private static final Map<String, JsonObject> sUnpaid = new HashMap<>();

    private final HttpServer mServer;
    private final List<JsonObject> mOrders = new CopyOnWriteArrayList<>();

    private PayGateway() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    /** For tests only: the user uid paid amount in. */
    public static synchronized void userPaid(long uid, long amount) {
        sMoney.put(uid, amount + (sMoney.containsKey(uid) ? sMoney.get(uid) : 0L));
    }

    /**
     * The order of the Alipay order string (its out_trade_no) was paid: its amount (yuan, a Y coin
     * each) goes to its user. False, nothing paid, when the gateway holds no such unpaid order.
     */
    public static synchronized boolean paid(String orderInfo) {
        JsonObject order;
        try {
            order = sUnpaid.remove(parameter(orderInfo, "out_trade_no"));
        } catch (IOException e) {
            return false;
        }
        if (order != null) {
            userPaid(order.get("userId").getAsLong(), Math.round(order.get("amount").getAsDouble() * 100));
        }
        return order != null;
    }

    /** The money that uid holds (none: 0). */
    public static synchronized long money(long uid) {
        return sMoney.containsKey(uid) ? sMoney.get(uid) : 0L;
    }

    /** Takes amount from the money of uid if it holds that much; false, nothing taken, if not. */
    public static synchronized boolean charge(long uid, long amount) {
        long money = money(uid);
        if (money < amount) {
            return false;
        }
        sMoney.put(uid, money - amount);
        return true;
    }

    /** Starts a gateway on a free loopback port. */
    public static PayGateway start() throws IOException {
        return new PayGateway();
    }

    /** The gateway's root, e.g. http://127.0.0.1:40000. */
    public String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The orders taken, in order, as the app sent them. */
    public List<JsonObject> orders() {
        return mOrders;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", "CODE_FAILED");
        String data = parameter(exchange.getRequestURI().getRawQuery(), "data");
        if (exchange.getRequestURI().getPath().endsWith("/ut/pay.do") && data != null) {
            JsonObject order = new JsonParser().parse(data).getAsJsonObject();
            mOrders.add(order);
            String orderId = "YL" + System.currentTimeMillis() + mOrders.size();
            synchronized (PayGateway.class) {
                sUnpaid.put(orderId, order);
            }
            String amount = order.get("amount").getAsString();
            String payUrl;
            if ("Weixin".equals(order.get("chId").getAsString())) {
                JsonObject req = new JsonObject();
                req.addProperty("appid", order.getAsJsonObject("orderAddiInfo").get("appId").getAsString());
                req.addProperty("partnerid", "gateway");
                req.addProperty("prepayid", orderId);
                req.addProperty("noncestr", Long.toHexString(orderId.hashCode()));
                req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("package", "Sign=WXPay");
                req.addProperty("sign", Integer.toHexString((orderId + amount).hashCode()));
                payUrl = req.toString();
            } else {
                payUrl = "out_trade_no=" + orderId + "&total_amount=" + amount + "&subject="
                        + order.get("prodName").getAsString();
            }
            body.addProperty("statusCode", "CODE_PENDING");
            body.addProperty("statusMsg", "waiting for payment");
            body.addProperty("orderId", orderId);
            body.addProperty("appOrderId", orderId);
            body.addProperty("payUrl", payUrl);
        }
        byte[] bytes = ("data=" + URLEncoder.encode(body.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String parameter(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }
}
