package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the rent plugin: the detail of a house to let, subscribing to it (a collection of biz
 * type 2 in the guest's "collects", the same list the mine tab reads), asking for a viewing (an
 * order of biz type 2 in the guest's "seeHouseOrders", with the agent of the house) or a chat with
 * its agent (kept in the guest's "rentChats"), the guest's name and sex as the request forms save
 * them, the rent collections and viewing records, and the houses offered when a rent search finds
 * none. The guests are those of "mineGuests"; the houses those of "rentHouses" with what
 * "rentHouseDetails" adds, their agent among "agents".
 */
final class RentRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** Guess-you-like houses offered at most. */
    private static final int GUESS_COUNT = 10;

    /** The facilities of a house to let as the app reads them; those the seed leaves out are missing (0). */
    private static final String[] FACILITIES = {"hasAirConditioning", "hasTV", "hasGas", "hasWaterHeater", "hasBad",
            "hasFridge", "hasWashMachine", "hasHeat", "hasWardrobe", "hasMicrowaves", "hasInternet", "hasBalcony"};

    private final ObjectNode seed;

    private RentRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        RentRoutes routes = new RentRoutes(seed);
        table.put("rentHouseDetail/info.rest", routes::detail);
        table.put("rentHouseDetail/userSubscribeHouse.rest", routes::subscribe);
        table.put("rentHouseDetail/userDeleteSubscribeHouse.rest", routes::unsubscribe);
        table.put("rentHouseDetail/createSeeHouseProcess.rest", routes::askViewing);
        table.put("rentHouseDetail/createMicroChatProcess.rest", routes::askChat);
        table.put("rentHouseDetail/collectList.rest", routes::collections);
        table.put("rentHouse/getSeeRentRecordList.rest", routes::viewings);
        table.put("rentHouse/guessLikeHouse.rest", routes::guessLike);
        table.put("personConter/updateCusGuestInfo.rest", routes::updateGuest);
    }

    /**
     * The detail of a house to let (houseId): its list entry and "rentHouseDetails" entry in the
     * plugin's field names, its estate's place and address, the other houses to let of the city
     * (nearest in rent first), whether the guest (guestId) subscribed to it and asked to view it,
     * and what a share of it sends. A house taken off the market (state 5) is shown as such.
     */
    private synchronized JsonNode detail(ObjectNode request) {
        long id = request.path("houseId").asLong();
        JsonNode house = Routes.byId(seed, "rentHouses", "houseId", id);
        JsonNode detail = Routes.byId(seed, "rentHouseDetails", "houseId", id);
        if (house == null || detail == null) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = JSON.objectNode();
        for (String field : new String[] {"district", "townId", "town", "houseImgUrl", "estateName", "houseArea",
                "rentPrice", "houseFloor", "subEstateId", "isSubwayHouse", "isSchoolHouse"}) {
            data.set(field, house.path(field));
        }
        for (String field : new String[] {"updateDate", "orientation", "renovation", "completed", "payType",
                "houseInfoImgUrl"}) {
            data.set(field, detail.path(field));
        }
        JsonNode city = Routes.byId(seed, "cities", "id", house.path("cityId").asLong());
        data.put("houseId", String.valueOf(id));
        data.put("cityId", house.path("cityId").asText());
        data.put("city", city == null ? "" : city.path("name").asText());
        data.put("lat", house.path("lat").asText());
        data.put("lon", house.path("lon").asText());
        data.put("houseRoom", house.path("houseRomm").asText());
        data.put("bedRoomSummary", house.path("bedRoomSum").asInt());
        data.put("isSell", house.path("houseState").asInt() == 5 ? 1 : 0);
        data.put("htype", detail.path("houseChildTypeString").asText());
        data.put("note", detail.path("sellPoint").asText());
        JsonNode estate = Routes.byId(seed, "estates", "subEstateId", house.path("subEstateId").asLong());
        data.put("subEstateName", estate == null ? house.path("estateName").asText() : estate.path("subEstateName").asText());
        data.put("subEstateInitName", estate == null ? house.path("estateAddr").asText() : estate.path("estateAddress").asText());
        ObjectNode facilities = data.putObject("houseSupporting");
        for (String facility : FACILITIES) {
            facilities.put(facility, detail.path("houseSupporting").path(facility).asInt());
        }
        ArrayNode subways = data.putArray("subwayList");
        for (JsonNode line : detail.path("subWayLineModels")) {
            subways.add(line.path("stationName").asText());
        }
        data.set("pointSchoolList", detail.path("pointSchoolList").isArray() ? detail.get("pointSchoolList") : JSON.arrayNode());
        data.set("houseListResponse", Routes.page(DetailRoutes.similarRentals(seed, house), 0, DetailRoutes.SIMILAR_COUNT));
        ObjectNode guest = guest(request);
        data.put("favouriteStatus", has(guest, "collects", id) ? 1 : 0);
        data.put("isCreateSeeHouse", has(guest, "seeHouseOrders", id) ? 1 : 0);
        ObjectNode share = data.putObject("weChatShare");
        share.put("linkUrl", "https://hybrid.appsvc.example/rent/" + id + ".html");
        share.put("picUrl", house.path("houseImgUrl").asText());
        share.put("title", house.path("houseTitle").asText() + " " + house.path("rentPrice").asText() + "元/月");
        share.put("content", detail.path("sellPoint").asText());
        return Routes.ok(data);
    }

    /** Subscribes the guest (guestId) to the house to let (rentHouseId), once. */
    private synchronized JsonNode subscribe(ObjectNode request) {
        ObjectNode guest = guest(request);
        long id = request.path("rentHouseId").asLong();
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        if (Routes.byId(seed, "rentHouses", "houseId", id) == null) {
            return Routes.fail("房源不存在");
        }
        if (!has(guest, "collects", id)) {
            guest.withArray("collects").addObject().put("bizType", 2).put("houseId", id);
        }
        return Routes.ok(null);
    }

    /** Takes the guest's (guestId) subscription to the house to let (rentHouseId) back. */
    private synchronized JsonNode unsubscribe(ObjectNode request) {
        ObjectNode guest = guest(request);
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        long id = request.path("rentHouseId").asLong();
        ArrayNode collects = guest.withArray("collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            if (collects.get(i).path("bizType").asInt() == 2 && collects.get(i).path("houseId").asLong() == id) {
                collects.remove(i);
            }
        }
        return Routes.ok(null);
    }

    /**
     * The guest's (guestId) request to view the house to let (houseId): an order with the agent of
     * the house, who is answered. Status 2 (with that agent) when the guest asked before.
     */
    private synchronized JsonNode askViewing(ObjectNode request) {
        ObjectNode guest = guest(request);
        long id = request.path("houseId").asLong();
        JsonNode agent = agentOf(id);
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        if (agent == null) {
            return Routes.fail("房源不存在");
        }
        if (has(guest, "seeHouseOrders", id)) {
            ObjectNode answer = Routes.ok(agentModel(agent));
            answer.put("status", 2);
            answer.put("message", "您已预约过该房源");
            return answer;
        }
        long orderId = 1;
        for (JsonNode other : seed.path("mineGuests")) {
            for (JsonNode order : other.path("seeHouseOrders")) {
                orderId = Math.max(orderId, order.path("orderId").asLong() + 1);
            }
        }
        guest.withArray("seeHouseOrders").addObject().put("orderId", orderId).put("bizType", 2).put("houseId", id)
                .put("agentId", agent.path("agentId").asLong())
                .put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return Routes.ok(agentModel(agent));
    }

    /**
     * The guest's (guestId) request to chat about the house to let (houseId): the agent of the
     * house, as a rent agent (type 2); the guest keeps the agent he was given for the house.
     */
    private synchronized JsonNode askChat(ObjectNode request) {
        ObjectNode guest = guest(request);
        long id = request.path("houseId").asLong();
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        JsonNode agent = null;
        for (JsonNode chat : guest.path("rentChats")) {
            if (chat.path("houseId").asLong() == id) {
                agent = Routes.byId(seed, "agents", "agentId", chat.path("agentId").asLong());
            }
        }
        if (agent == null) {
            agent = agentOf(id);
            if (agent == null) {
                return Routes.fail("房源不存在");
            }
            guest.withArray("rentChats").addObject().put("houseId", id).put("agentId", agent.path("agentId").asLong());
        }
        ObjectNode data = agentModel(agent);
        data.put("agentType", 2);
        return Routes.ok(data);
    }

    /**
     * A page (startIndex: the page index from 0, as the app sends it; pageSize) of the houses to
     * let the guest (guestId) subscribed to, the latest first.
     */
    private synchronized JsonNode collections(ObjectNode request) {
        ObjectNode guest = guest(request);
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        List<JsonNode> houses = new ArrayList<>();
        JsonNode collects = guest.path("collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonNode house = Routes.byId(seed, "rentHouses", "houseId", collects.get(i).path("houseId").asLong());
            if (collects.get(i).path("bizType").asInt() == 2 && house != null) {
                houses.add(house);
            }
        }
        int pageSize = Math.max(1, request.path("pageSize").asInt(20));
        return Routes.ok(Routes.page(houses, request.path("startIndex").asInt() * pageSize, pageSize));
    }

    /**
     * The guest's (guestId) viewings of houses to let, by the agent who showed them (only agentId's,
     * when given), the latest first: {amount, houseList (each with orderId and orderTime; with a
     * pageSize, page pageId from 0 of them), rentSeeHouseProcessResponse (the agent)}.
     */
    private synchronized JsonNode viewings(ObjectNode request) {
        ObjectNode guest = guest(request);
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        long agentId = request.path("agentId").asLong();
        int pageSize = request.path("pageSize").asInt();
        Map<Long, ObjectNode> byAgent = new LinkedHashMap<>();
        JsonNode orders = guest.path("seeHouseOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonNode order = orders.get(i);
            JsonNode house = Routes.byId(seed, "rentHouses", "houseId", order.path("houseId").asLong());
            JsonNode agent = Routes.byId(seed, "agents", "agentId", order.path("agentId").asLong());
            if (order.path("bizType").asInt(1) != 2 || house == null || agent == null
                    || (agentId > 0 && agent.path("agentId").asLong() != agentId)) {
                continue;
            }
            ObjectNode item = byAgent.computeIfAbsent(agent.path("agentId").asLong(), key -> {
                ObjectNode entry = JSON.objectNode();
                entry.set("rentSeeHouseProcessResponse", agentModel(agent).put("agentType", 2));
                entry.putArray("houseList");
                return entry;
            });
            ObjectNode entry = Routes.withoutCity(house);
            entry.put("orderId", order.path("orderId").asLong());
            entry.put("orderTime", order.path("createTime").asText());
            int index = item.path("amount").asInt();
            if (pageSize <= 0 || index / pageSize == request.path("pageId").asInt()) {
                item.withArray("houseList").add(entry);
            }
            item.put("amount", index + 1);
        }
        return Routes.ok(JSON.arrayNode().addAll(byAgent.values()));
    }

    /** The houses to let of the city (cityId) that are on the market, the newest first. */
    private JsonNode guessLike(ObjectNode request) {
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("rentHouses")) {
            if (house.path("cityId").asInt() == request.path("cityId").asInt() && house.path("houseState").asInt() != 5) {
                houses.add(house);
            }
        }
        houses.sort(Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed());
        return Routes.ok(Routes.page(houses, 0, GUESS_COUNT));
    }

    /**
     * Saves the guest's (guestId) name (userName) and sex (1 male, 2 female; 0 keeps his sex), as
     * login answers them.
     */
    private synchronized JsonNode updateGuest(ObjectNode request) {
        ObjectNode guest = guest(request);
        String name = request.path("userName").asText().trim();
        int sex = request.path("sex").asInt();
        if (guest == null) {
            return Routes.fail("用户不存在");
        }
        if (name.isEmpty() || sex < 0 || sex > 2) {
            return Routes.fail("请填写姓名和性别");
        }
        guest.put("name", name);
        if (sex != 0) {
            guest.put("sex", sex);
        }
        return Routes.ok(null);
    }

    private ObjectNode guest(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        return guestId > 0 ? (ObjectNode) Routes.byId(seed, "mineGuests", "guestId", guestId) : null;
    }

    /** Whether the guest's list (collects, seeHouseOrders) holds the house to let. */
    private static boolean has(JsonNode guest, String list, long houseId) {
        if (guest != null) {
            for (JsonNode entry : guest.path(list)) {
                if (entry.path("bizType").asInt(1) == 2 && entry.path("houseId").asLong() == houseId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The agent of a house to let, or null. */
    private JsonNode agentOf(long houseId) {
        JsonNode detail = Routes.byId(seed, "rentHouseDetails", "houseId", houseId);
        return detail == null ? null : Routes.byId(seed, "agents", "agentId", detail.path("agentId").asLong());
    }

    /**
     * An agent as the viewing and chat answers give him; the agents of the seed keep no hours, so
     * they are at work.
     */
    private static ObjectNode agentModel(JsonNode agent) {
        ObjectNode model = JSON.objectNode();
        model.put("agentId", agent.path("agentId").asInt());
        model.put("imAgentId", agent.path("imAgentId").asText());
        model.put("name", agent.path("agentName").asText());
        model.put("userImage", agent.path("agentHeadImgUrl").asText());
        model.put("mobile", agent.path("agentMobile").asText());
        model.put("isWorkTime", 1);
        model.put("imAgentIsValid", agent.path("imAgentId").asText().isEmpty() ? 0 : 1);
        return model;
    }
}
