package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Routes of what a guest does with a new house ("newHouses"): collecting it (the guest's
 * "collects" of "mineGuests", biz type 3, read back by the detail and the collections), asking
 * for its sales line (the "salePhone" of its "newHouseDetails" entry), reading its magazines
 * ("newHouseMagazines") and asking to be told when it opens for sale (kept as the guest's
 * "reminds", read back by the viewing records).
 */
final class NewHouseRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;

    private NewHouseRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        NewHouseRoutes routes = new NewHouseRoutes(seed);
        table.put("newHouse/collec.rest", request -> DetailRoutes.collect(seed, request.path("guestId").asLong(), 3,
                "newHouses", "subEstateId", request.path("subEstateId").asLong()));
        table.put("newHouse/uncollec.rest", request -> DetailRoutes.uncollect(seed, request.path("guestId").asLong(), 3,
                request.path("subEstateId").asLong()));
        table.put("newHouse/newHouseCallPhone.rest", routes::salePhone);
        table.put("newHouse/getbuildMagazineList.rest",
                request -> Routes.ok(magazines(seed, request.path("subEstateId").asLong())));
        table.put("orderHouse/remindOpenSell.rest", routes::remindOpenSell);
    }

    /** The number to call about the new house: {phone}, an extension after a comma. */
    private JsonNode salePhone(ObjectNode request) {
        JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", request.path("subEstateId").asLong());
        if (detail == null || detail.path("salePhone").asText().isEmpty()) {
            return Routes.fail("暂无售楼电话");
        }
        ObjectNode data = JSON.objectNode();
        data.put("phone", detail.path("salePhone").asText());
        return Routes.ok(data);
    }

    /**
     * The guest asks to be told when the new house (not on sale yet) opens; asked again, it stays
     * one reminder.
     */
    private JsonNode remindOpenSell(ObjectNode request) {
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", request.path("guestId").asLong());
        long id = request.path("subEstateId").asLong();
        JsonNode house = Routes.byId(seed, "newHouses", "subEstateId", id);
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        if (house == null) {
            return Routes.fail("楼盘不存在");
        }
        if (house.path("isOnSale").asInt(1) == 1) {
            return Routes.fail("该楼盘已开盘");
        }
        if (!reminded(guest, id)) {
            ((ObjectNode) guest).withArray("reminds").add(id);
        }
        ObjectNode answer = Routes.ok(null);
        answer.put("message", "已开启开盘提醒");
        return answer;
    }

    /** Whether the guest asked to be told when the new house opens. */
    static boolean reminded(JsonNode guest, long subEstateId) {
        for (JsonNode id : guest.path("reminds")) {
            if (id.asLong() == subEstateId) {
                return true;
            }
        }
        return false;
    }

    /** The magazines of the new house, the latest first, each with its pages. */
    static ArrayNode magazines(JsonNode seed, long subEstateId) {
        List<JsonNode> magazines = new ArrayList<>();
        for (JsonNode magazine : seed.path("newHouseMagazines")) {
            if (magazine.path("subEstateId").asLong() == subEstateId) {
                magazines.add(magazine);
            }
        }
        magazines.sort(Comparator.comparingLong((JsonNode magazine) -> magazine.path("publishTime").asLong()).reversed());
        ArrayNode list = JSON.arrayNode();
        for (JsonNode magazine : magazines) {
            ObjectNode entry = magazine.deepCopy();
            entry.remove("subEstateId");
            list.add(entry);
        }
        return list;
    }
}
