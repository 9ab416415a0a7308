package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Routes of the mine tab and of sign-in, on the seed key "mineGuests" (the guests with their
 * collections, viewing orders with their agents, browsed houses and coupons; bizType 1 second-hand,
 * 2 to let, 3 new), whose houses are those of "houses", "rentHouses" and "newHouses".
 * Sign-in is a plain stand-in, as no SMS service can be had: asking a code for a phone issues a
 * random 6-digit code (logged on stdout and returned in the answer), and logging in with that
 * phone and code accepts it once. A phone the seed does not know becomes a new guest, kept in
 * memory with his token.
 */
final class MineRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;

    /**
     * The guest of the last login on this server, until he logs out: the browse lists, asked
     * without a guest id, are his.
     */
    private ObjectNode signedIn;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private MineRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        MineRoutes routes = new MineRoutes(seed);
        table.put("personConter/getPersonConter.rest", routes::personCenter);
        table.put("register/checkAndGenerateIdentifyCode.rest", routes::identifyCode);
        table.put("register/loginFromMobilePhone.rest", routes::login);
        table.put("register/loginOut.rest", routes::logout);
        table.put("wallet/getCouponList.rest", routes::coupons);
        table.put("personConter/collectList.rest", request -> routes.collected(1, "houses", "houseId", request.path("pageId").asInt(), 10, request));
        table.put("newHouse/collectList.rest", request -> routes.collected(3, "newHouses", "subEstateId", request.path("pageId").asInt(), 10, request));
        table.put("rentHouse/userCollectionList.rest", request -> routes.collected(2, "rentHouses", "houseId", request.path("offset").asInt(), 20, request));
        table.put("house/getScannedHouseLists.rest", request -> routes.browsed(1, "houses", "houseId", request.path("offset").asInt(), request));
        table.put("newHouse/getViewedNewHouseList.rest", request -> routes.browsed(3, "newHouses", "subEstateId", request.path("pageId").asInt(), request));
        table.put("rentHouse/guestBrowseHistory.rest", request -> routes.browsed(2, "rentHouses", "houseId", request.path("offset").asInt(), request));
        table.put("orderHouse/getGuestSecondHouseOrder.rest", routes::secondHouseOrders);
        table.put("newHouse/getNewHouseSeeRecordList.rest", routes::newHouseOrders);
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

    /**
     * A page (page index from 0: pageId, or offset for houses to let; pageSize, or the default
     * given) of the houses of this bizType that the guest collected, the latest first.
     */
    private synchronized JsonNode collected(int bizType, String key, String idField, int pageId, int defaultSize,
                                            ObjectNode request) {
        ObjectNode guest = guestById(request.path("guestId").asLong());
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        return Routes.ok(guestHouses(guest, "collects", bizType, key, idField, pageId,
                request.path("pageSize").asInt(defaultSize)));
    }

    /**
     * A page (pageId: page index from 0, pageSize) of the agents who showed the guest
     * second-hand houses (of the city cityId, if given), the latest viewing first: {simpleAgent,
     * amount, houseList} each, the houses latest first.
     */
    private synchronized JsonNode secondHouseOrders(ObjectNode request) {
        ObjectNode guest = guestById(request.path("guestId").asLong());
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        long cityId = request.path("cityId").asLong();
        Map<Long, ObjectNode> byAgent = new LinkedHashMap<>();
        JsonNode orders = guest.path("seeHouseOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonNode house = Routes.byId(seed, "houses", "houseId", orders.get(i).path("houseId").asLong());
            JsonNode agent = Routes.byId(seed, "agents", "agentId", orders.get(i).path("agentId").asLong());
            if (orders.get(i).path("bizType").asInt(1) != 1 || house == null || agent == null
                    || (cityId > 0 && house.path("cityId").asLong() != cityId)) {
                continue;
            }
            ObjectNode item = byAgent.get(agent.path("agentId").asLong());
            if (item == null) {
                item = JSON.objectNode();
                item.set("simpleAgent", agent);
                item.putArray("houseList");
                byAgent.put(agent.path("agentId").asLong(), item);
            }
            ((ArrayNode) item.get("houseList")).add(house.deepCopy());
            item.put("amount", item.get("houseList").size());
        }
        List<ObjectNode> items = new ArrayList<>(byAgent.values());
        int pageSize = Math.max(1, request.path("pageSize").asInt(10));
        return Routes.ok(JSON.arrayNode().addAll(Routes.slice(items, Math.max(0, request.path("pageId").asInt()) * pageSize, pageSize)));
    }

    /**
     * A page (pageId: page index from 0, pageSize) of the guest's viewings of new houses (bizType
     * 3), the latest first: {houseSeeRecordMessageLists: [{simpleAgent, houseInfo, createTime,
     * houseType}]}.
     */
    private synchronized JsonNode newHouseOrders(ObjectNode request) {
        ObjectNode guest = guestById(request.path("guestId").asLong());
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        List<ObjectNode> records = new ArrayList<>();
        JsonNode orders = guest.path("seeHouseOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonNode order = orders.get(i);
            JsonNode house = Routes.byId(seed, "newHouses", "subEstateId", order.path("houseId").asLong());
            if (order.path("bizType").asInt(1) != 3 || house == null) {
                continue;
            }
            ObjectNode info = newHouseInfo(seed, house);
            info.put("isReminded", NewHouseRoutes.reminded(guest, house.path("subEstateId").asLong()) ? 1 : 0);
            ObjectNode record = JSON.objectNode();
            JsonNode agent = Routes.byId(seed, "agents", "agentId", order.path("agentId").asLong());
            if (agent != null) {
                record.set("simpleAgent", agent);
            }
            record.set("houseInfo", info);
            record.put("createTime", order.path("createTime").asText());
            record.put("houseType", 1);
            records.add(record);
        }
        int pageSize = Math.max(1, request.path("pageSize").asInt(10));
        ObjectNode data = JSON.objectNode();
        data.set("houseSeeRecordMessageLists",
                JSON.arrayNode().addAll(Routes.slice(records, Math.max(0, request.path("pageId").asInt()) * pageSize, pageSize)));
        return Routes.ok(data);
    }

    /**
     * A new house of "newHouses" in the fields of the app's new-house summary (the records and the
     * group dynamics show it): its name, address, picture, unit price, areas, place, whether it is
     * on sale and its activities.
     */
    static ObjectNode newHouseInfo(JsonNode seed, JsonNode house) {
        JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", house.path("subEstateId").asLong());
        ObjectNode info = JSON.objectNode();
        info.put("subEstateId", house.path("subEstateId").asLong());
        info.put("subEstateName", house.path("estateName").asText());
        info.put("subEstateAddress", detail == null ? "" : detail.path("subEstateInitName").asText());
        info.put("imageUrl", house.path("imageUrl").asText());
        info.put("unitPrice", house.path("unitPrice").asText());
        info.put("startSpace", house.path("startSpace").asText());
        info.put("endSpace", house.path("endSpace").asText());
        info.put("isReminded", 0);
        info.put("isOpened", house.path("isOnSale").asInt());
        info.put("district", house.path("districtName").asText());
        info.put("town", house.path("townName").asText());
        info.put("isSubWayEstate", house.path("isSubWayEstate").asInt());
        if (detail != null && detail.has("activitys")) {
            info.set("activitys", detail.get("activitys"));
        }
        return info;
    }

    /**
     * A page (page index from 0, pageSize) of the houses of this bizType that the signed-in guest
     * browsed, the latest first; none when no guest is signed in.
     */
    private synchronized JsonNode browsed(int bizType, String key, String idField, int pageId, ObjectNode request) {
        if (signedIn == null) {
            return Routes.ok(JSON.arrayNode());
        }
        return Routes.ok(guestHouses(signedIn, "browsed", bizType, key, idField, pageId,
                request.path("pageSize").asInt(10)));
    }

    /** A page of the guest's coupons; offset counts pages of pageSize from 0. */
    private synchronized JsonNode coupons(ObjectNode request) {
        ObjectNode guest = guestById(request.path("guestId").asLong());
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        int pageSize = Math.max(1, request.path("pageSize").asInt(20));
        int from = Math.max(0, request.path("offset").asInt()) * pageSize;
        ArrayNode page = JSON.arrayNode();
        JsonNode coupons = guest.path("coupons");
        for (int i = from; i < coupons.size() && i < from + pageSize; i++) {
            page.add(coupons.get(i));
        }
        return Routes.ok(page);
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
        ObjectNode guest = guestFor(seed, phone);
        guest.put("token", UUID.randomUUID().toString());
        signedIn = guest;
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
        if (guest == signedIn) {
            signedIn = null;
        }
        return Routes.ok(null);
    }

    private ObjectNode guestById(long guestId) {
        return guestId > 0 ? (ObjectNode) Routes.byId(seed, "mineGuests", "guestId", guestId) : null;
    }

    /**
     * The guest of the seed's "mineGuests" with this phone; a phone it does not know becomes a new
     * guest, kept there (a login, or a landlord entrusting a house without one).
     */
    static synchronized ObjectNode guestFor(ObjectNode seed, String phone) {
        ArrayNode guests = seed.withArray("mineGuests");
        long id = 1;
        for (JsonNode guest : guests) {
            if (guest.path("phone").asText().equals(phone)) {
                return (ObjectNode) guest;
            }
            id = Math.max(id, guest.path("guestId").asLong() + 1);
        }
        ObjectNode guest = guests.addObject();
        guest.put("guestId", id);
        guest.put("phone", phone);
        guest.put("sex", -1);
        guest.put("imAccount", "guest" + id);
        guest.put("imPassword", UUID.randomUUID().toString());
        return guest;
    }

    /**
     * A page (page index from 0, pageSize) of the houses of the seed list key whose ids the guest's
     * list (collects, browsed, ...) holds under this bizType, the latest first.
     */
    private JsonNode guestHouses(ObjectNode guest, String list, int bizType, String key, String idField,
                                 int pageId, int pageSize) {
        List<JsonNode> houses = new ArrayList<>();
        JsonNode entries = guest.path(list);
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonNode entry = entries.get(i);
            JsonNode house = Routes.byId(seed, key, idField, entry.path("houseId").asLong());
            if (entry.path("bizType").asInt() == bizType && house != null) {
                houses.add(house);
            }
        }
        int size = Math.max(1, pageSize);
        return JSON.arrayNode().addAll(Routes.slice(houses, Math.max(0, pageId) * size, size));
    }
}
