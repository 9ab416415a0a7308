package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Routes of the mine tab and of sign-in, on the seed key "mineGuests" (the guests with their
 * collections, viewing orders and browsed houses).
 * Sign-in is a plain stand-in, as no SMS service can be had: asking a code for a phone issues a
 * random 6-digit code (logged on stdout and returned in the answer), and logging in with that
 * phone and code accepts it once. A phone the seed does not know becomes a new guest, kept in
 * memory with his token.
 */
final class MineRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final List<ObjectNode> guests = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private MineRoutes(ObjectNode seed) {
        for (JsonNode guest : seed.path("mineGuests")) {
            guests.add(((ObjectNode) guest).deepCopy());
        }
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        MineRoutes routes = new MineRoutes(seed);
        table.put("personConter/getPersonConter.rest", routes::personCenter);
        table.put("register/checkAndGenerateIdentifyCode.rest", routes::identifyCode);
        table.put("register/loginFromMobilePhone.rest", routes::login);
        table.put("register/loginOut.rest", routes::logout);
    }

    /** The counts of the guest's viewing orders, collections and browsed houses. */
    private synchronized JsonNode personCenter(ObjectNode request) {
        ObjectNode guest = guestById(request.path("guestId").asLong());
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        ObjectNode data = JSON.objectNode();
        data.put("collectCount", guest.path("collects").size());
        data.put("seeHouseCount", guest.path("seeHouseOrders").size());
        data.put("scannedCount", guest.path("browsed").size());
        return Routes.ok(data);
    }

    private synchronized JsonNode identifyCode(ObjectNode request) {
        String phone = request.path("guestTelPhoneNum").asText();
        if (!phone.matches("1\\d{10}")) {
            return Routes.fail("手机号码格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("stub server: security code for " + phone + ": " + code);
        ObjectNode data = JSON.objectNode();
        data.put("identifyCode", code);
        return Routes.ok(data);
    }

    private synchronized JsonNode login(ObjectNode request) {
        String phone = request.path("guestTelPhoneNum").asText();
        String code = request.path("validateCode").asText();
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return Routes.fail("验证码错误");
        }
        codes.remove(phone);
        ObjectNode guest = guestByPhone(phone);
        if (guest == null) {
            long id = 1;
            for (ObjectNode g : guests) {
                id = Math.max(id, g.path("guestId").asLong() + 1);
            }
            guest = JSON.objectNode();
            guest.put("guestId", id);
            guest.put("phone", phone);
            guest.put("sex", -1);
            guest.put("imAccount", "guest" + id);
            guest.put("imPassword", UUID.randomUUID().toString());
            guests.add(guest);
        }
        guest.put("token", UUID.randomUUID().toString());
        ObjectNode data = JSON.objectNode();
        data.put("guestId", guest.path("guestId").asLong());
        data.put("token", guest.path("token").asText());
        data.put("guestTelPhoneNum", phone);
        data.set("userName", guest.path("name").isMissingNode() ? JSON.nullNode() : guest.get("name"));
        data.put("sex", guest.path("sex").asInt(-1));
        data.set("photoUrl", guest.path("photoUrl").isMissingNode() ? JSON.nullNode() : guest.get("photoUrl"));
        data.put("guestLevel", guest.path("guestLevel").asInt());
        data.put("hasIntention", guest.path("hasIntention").asBoolean());
        data.put("imAccount", guest.path("imAccount").asText());
        data.put("imPassword", guest.path("imPassword").asText());
        return Routes.ok(data);
    }

    private synchronized JsonNode logout(ObjectNode request) {
        ObjectNode guest = guestById(request.path("guestId").asLong());
        if (guest == null || !guest.path("phone").asText().equals(request.path("guestTelPhoneNum").asText())) {
            return Routes.fail("用户不存在");
        }
        guest.remove("token");
        return Routes.ok(null);
    }

    private ObjectNode guestById(long guestId) {
        for (ObjectNode guest : guests) {
            if (guestId > 0 && guest.path("guestId").asLong() == guestId) {
                return guest;
            }
        }
        return null;
    }

    private ObjectNode guestByPhone(String phone) {
        for (ObjectNode guest : guests) {
            if (guest.path("phone").asText().equals(phone)) {
                return guest;
            }
        }
        return null;
    }
}
