package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the pay plugin (payUnion/*) and of the orders that the H5 pages pay
 * (pay/createPayOrder, the path a page names), a billing stand-in: no payment is ever made.
 * An order of one of the seed's "payOffers" (by offerPriceId) is made for the guest signed in
 * with the token sent and kept here unpaid; paying it by balance or WeChat is refused, paying it by
 * Alipay gets the order string, which the PayTask stand-in answers unpaid.
 * The pay password and the security codes are the wallet's (WalletRoutes): the pay plugin names
 * the guest by userId, and by his phone for the codes.
 */
final class PayRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;
    /** The orders made, by payNo, as answered. */
    private final Map<String, ObjectNode> orders = new HashMap<>();

    private PayRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        PayRoutes routes = new PayRoutes(seed);
        table.put("pay/createPayOrder.rest", routes::createOrder);
        table.put("payUnion/balancePayNew.rest", request -> routes.pay(request, "余额支付未成功，订单未支付"));
        table.put("payUnion/wechatPay.rest", request -> routes.pay(request, "微信支付未开通，订单未支付"));
        table.put("payUnion/aliPay.rest", routes::aliPay);
        table.put("payUnion/selectIsExistPayPassword.rest", PayRoutes::hasPassword);
        table.put("payUnion/setPayPassword.rest", PayRoutes::setPassword);
        table.put("payUnion/checkPayPassword.rest", PayRoutes::checkPassword);
        table.put("payUnion/getDynamicVerifyCode.rest", request -> WalletRoutes.sendCode(routes.guestOf(request)));
        table.put("payUnion/checkVerifyCodeCommon.rest",
                request -> WalletRoutes.checkCode(routes.guestOf(request).put("verifyCode", request.path("verifyCode").asText())));
    }

    /**
     * An unpaid order of the offer offerPriceId: its name, description, price and success page, a
     * new payNo and the balance of the guest's wallet.
     */
    private synchronized JsonNode createOrder(ObjectNode request) {
        String token = request.path("token").asText();
        JsonNode guest = null;
        for (JsonNode entry : seed.path("mineGuests")) {
            if (!token.isEmpty() && token.equals(entry.path("token").asText())) {
                guest = entry;
            }
        }
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        for (JsonNode offer : seed.path("payOffers")) {
            if (offer.path("offerPriceId").asText().equals(request.path("offerPriceId").asText())) {
                ObjectNode order = offer.deepCopy();
                order.remove("offerPriceId");
                order.put("payNo", String.format("P%06d", orders.size() + 1));
                ObjectNode wallet = JSON.objectNode().put("guestId", guest.path("guestId").asLong());
                order.put("balance", WalletRoutes.walletInfo(wallet).path("data").path("walletNum").asDouble());
                orders.put(order.get("payNo").asText(), order);
                return Routes.ok(order);
            }
        }
        return Routes.fail("商品不存在");
    }

    /** A payment of the order payNo, which is refused as the stand-in makes none. */
    private synchronized JsonNode pay(ObjectNode request, String refusal) {
        return Routes.fail(orders.containsKey(request.path("payNo").asText()) ? refusal : "订单不存在");
    }

    /** The order string of the order payNo for the Alipay client. */
    private synchronized JsonNode aliPay(ObjectNode request) {
        ObjectNode order = orders.get(request.path("payNo").asText());
        if (order == null) {
            return Routes.fail("订单不存在");
        }
        ObjectNode data = JSON.objectNode();
        data.put("requestString", String.format("out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\"&total_fee=\"%.2f\"",
                order.path("payNo").asText(), order.path("orderName").asText(), order.path("orderDesc").asText(),
                order.path("totalPrice").asDouble()));
        return Routes.ok(data);
    }

    /** type 1 when the guest userId has a pay password, else 0. */
    private static JsonNode hasPassword(ObjectNode request) {
        JsonNode wallet = WalletRoutes.walletInfo(JSON.objectNode().put("guestId", request.path("userId").asLong()));
        if (wallet.path("status").asInt() != 1) {
            return wallet;
        }
        ObjectNode data = JSON.objectNode();
        data.put("type", wallet.path("data").path("isHasPwd").asInt() == WalletRoutes.HAS_PASSWORD ? 1 : 0);
        return Routes.ok(data);
    }

    /** Sets the pay password entered twice: the first one freely, a later one after the code check. */
    private static JsonNode setPassword(ObjectNode request) {
        long guestId = request.path("userId").asLong();
        String password = request.path("payPassword").asText();
        if (!password.equals(request.path("confirmedPayPassword").asText())) {
            return Routes.fail("两次输入的支付密码不一致");
        }
        return WalletRoutes.setPayPassword(guestId, password, WalletRoutes.checkedCode(guestId));
    }

    private static JsonNode checkPassword(ObjectNode request) {
        JsonNode refused = WalletRoutes.checkPayPassword(request.path("userId").asLong(), request.path("payPassword").asText());
        if (refused != null) {
            return refused;
        }
        ObjectNode data = JSON.objectNode();
        data.put("pwdSuccess", true);
        data.put("errorTime", 0);
        return Routes.ok(data);
    }

    /** {guestId} of the seed's guest with the phone sent (0 for an unknown phone). */
    private ObjectNode guestOf(ObjectNode request) {
        ObjectNode guest = JSON.objectNode().put("guestId", 0);
        for (JsonNode entry : seed.path("mineGuests")) {
            if (entry.path("phone").asText().equals(request.path("phone").asText())) {
                guest.put("guestId", entry.path("guestId").asLong());
            }
        }
        return guest;
    }
}
