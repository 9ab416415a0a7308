package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of what the second-hand detail and list offer beyond their first screen: reporting a
 * house, the similar houses of a house and of a house to let, an estate's past deals ("deals",
 * the price screens' key), a house's offers ("houseOffers") and price changes ("housePriceChanges"), the chat
 * with the agent of a house (the guest's chats of the day, "imChats", with the chats started here),
 * the guess-you-like houses, the houses of the guest's buying intention ("guestIntents", HOME's
 * key), the house dynamics of a chat group ("houseDynamics") and the guest's purchases
 * ("buyerTransactions"). Houses are those of "houses", "rentHouses" and "newHouses". Reports and
 * chats are kept in memory.
 */
final class SecondHandRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;

    /** The routes of the other parts, for the list filters that the intention list shares. */
    private final Map<String, Routes.Route> table;

    /** "guestId/houseId" of the houses each guest reported. */
    private final Set<String> reported = new HashSet<>();

    private SecondHandRoutes(Map<String, Routes.Route> table, ObjectNode seed) {
        this.table = table;
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        SecondHandRoutes routes = new SecondHandRoutes(table, seed);
        table.put("house/addGuestTipOffHouse.rest", routes::report);
        table.put("house/getSimilarityHouseLists.rest", routes::similarHouses);
        table.put("rentHouse/moreSimilarHouseList.rest", routes::similarRentals);
        table.put("house/houseListHisTurnover.rest", routes::estateDeals);
        table.put("offerPrice/queryOfferPriceList.rest", routes::offers);
        table.put("offerPrice/queryHistoryOfAdjustment.rest", routes::priceChanges);
        table.put("im/guestChatPersonsByDay.rest", routes::chatsOfToday);
        table.put("im/sendIMChatByHouseId.rest", routes::chatAboutHouse);
        table.put("house/getGuessYouLikeHouse.rest", routes::guessYouLike);
        table.put("house/getInterestRecordHouseLists.rest", routes::intentionHouses);
        table.put("house/getHouseListByimGroupId.rest", routes::groupDynamics);
        table.put("houseBuyerTransaction/queryTransactionDetailList.rest", routes::purchases);
    }

    /**
     * A signed-in guest's report of a house as false: at least one reason (1 in houseNotExist,
     * houseHasSold, housePriceNotReal, houseImgNotReal, houseOtherReason) or a comment; a guest
     * reports a house once.
     */
    private synchronized JsonNode report(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        String houseId = request.path("houseId").asText();
        boolean reason = request.path("comment").asText().trim().length() > 0;
        for (String field : new String[] {"houseNotExist", "houseHasSold", "housePriceNotReal", "houseImgNotReal", "houseOtherReason"}) {
            reason |= request.path(field).asInt() == 1;
        }
        if (Routes.byId(seed, "mineGuests", "guestId", guestId) == null) {
            return Routes.fail("请先登录");
        }
        if (Routes.byId(seed, "houses", "houseId", (long) Routes.number(houseId)) == null) {
            return Routes.fail("房源不存在");
        }
        if (!reason) {
            return Routes.fail("请选择举报原因");
        }
        if (!reported.add(guestId + "/" + houseId)) {
            return Routes.fail("您已举报过该房源");
        }
        ObjectNode answer = Routes.ok(null);
        answer.put("message", "举报成功，我们会尽快核实");
        return answer;
    }

    /** One page (offset, pageSize) of the houses similar to a second-hand house (houseId). */
    private JsonNode similarHouses(ObjectNode request) {
        JsonNode house = Routes.byId(seed, "houses", "houseId", (long) Routes.number(request.path("houseId").asText()));
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        return Routes.ok(Routes.page(request, DetailRoutes.similarHouses(seed, house)));
    }

    /** One page (offset, pageSize) of the houses similar to a house to let (houseId). */
    private JsonNode similarRentals(ObjectNode request) {
        JsonNode house = Routes.byId(seed, "rentHouses", "houseId", request.path("houseId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        return Routes.ok(Routes.page(request, DetailRoutes.similarRentals(seed, house)));
    }

    /** The past deals of an estate, the latest first. */
    static List<JsonNode> deals(JsonNode seed, long estateId) {
        List<JsonNode> deals = new ArrayList<>();
        for (JsonNode deal : seed.path("deals")) {
            if (deal.path("subEstateId").asLong() == estateId) {
                deals.add(deal);
            }
        }
        deals.sort(Comparator.comparing((JsonNode deal) -> deal.path("tradeTime").asText()).reversed());
        return deals;
    }

    /**
     * One page (offset, pageSize) of an estate's past deals (subEstateId), the latest first, with
     * the estate's name, the area, the total (万) and the unit price (元/㎡) as text.
     */
    private JsonNode estateDeals(ObjectNode request) {
        long estateId = (long) Routes.number(request.path("subEstateId").asText());
        JsonNode estate = Routes.byId(seed, "estates", "subEstateId", estateId);
        if (estate == null) {
            return Routes.fail("小区不存在");
        }
        ArrayNode list = JSON.arrayNode();
        for (JsonNode deal : Routes.slice(deals(seed, estateId), request.path("offset").asInt(), request.path("pageSize").asInt(10))) {
            double area = deal.path("coveredArea").asDouble();
            double total = deal.path("totalPrice").asDouble();
            ObjectNode item = list.addObject();
            item.put("pkid", deal.path("pkid").asLong());
            item.put("estateName", estate.path("subEstateName").asText());
            item.put("coveredArea", deal.path("coveredArea").asText() + "㎡");
            item.put("totalprice", deal.path("totalPrice").asText() + "万");
            item.put("unitPrice", Math.round(total * 10000 / area) + "元/㎡");
            item.put("tradeTime", deal.path("tradeTime").asText());
        }
        return Routes.ok(list);
    }

    /**
     * One page (startIndex, pageSize) of the offers for a house (houseId), the latest first:
     * offerType (1 with a loan), deposit (元), bidPrice (万).
     */
    private JsonNode offers(ObjectNode request) {
        return ofHouse("houseOffers", "offerTime", request);
    }

    /**
     * One page (startIndex, pageSize) of the price changes of a house (houseId), the latest first,
     * each with its change from the price before (percentage).
     */
    private JsonNode priceChanges(ObjectNode request) {
        JsonNode answer = ofHouse("housePriceChanges", "changeTime", request);
        for (JsonNode change : answer.path("data")) {
            double before = change.path("preHousePrice").asDouble();
            double ratio = (change.path("housePrice").asDouble() - before) * 100 / before;
            ((ObjectNode) change).put("percentage", String.format("%.1f%%", ratio));
        }
        return answer;
    }

    /** One page (startIndex, pageSize) of the entries of a seed list for a house (houseId), the latest (by time) first. */
    private JsonNode ofHouse(String key, String time, ObjectNode request) {
        long houseId = (long) Routes.number(request.path("houseId").asText());
        if (Routes.byId(seed, "houses", "houseId", houseId) == null) {
            return Routes.fail("房源不存在");
        }
        List<JsonNode> entries = new ArrayList<>();
        for (JsonNode entry : seed.path(key)) {
            if (entry.path("houseId").asLong() == houseId) {
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing((JsonNode entry) -> entry.path(time).asText()).reversed());
        return Routes.ok(Routes.page(entries, request.path("startIndex").asInt(), request.path("pageSize").asInt(20)));
    }

    /** Records that a guest chats with an agent today. */
    static void recordChat(ObjectNode seed, long guestId, long agentId) {
        synchronized (seed) {
            seed.withArray("imChats").addObject().put("guestId", guestId).put("agentId", agentId)
                    .put("date", LocalDate.now().toString());
        }
    }

    /**
     * The agents the guest (guestId) chats with today: the seed's chats of the day (daysAgo 0) and
     * those started on this server today. {total, agentIdList}.
     */
    private JsonNode chatsOfToday(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        if (Routes.byId(seed, "mineGuests", "guestId", guestId) == null) {
            return Routes.fail("请先登录");
        }
        Set<Long> agents = new LinkedHashSet<>();
        synchronized (seed) {
            for (JsonNode chat : seed.path("imChats")) {
                String day = chat.has("date") ? chat.path("date").asText()
                        : LocalDate.now().minusDays(chat.path("daysAgo").asLong()).toString();
                if (chat.path("guestId").asLong() == guestId && day.equals(LocalDate.now().toString())) {
                    agents.add(chat.path("agentId").asLong());
                }
            }
        }
        ObjectNode data = JSON.objectNode();
        data.put("total", agents.size());
        ArrayNode ids = data.putArray("agentIdList");
        agents.forEach(ids::add);
        return Routes.ok(data);
    }

    /**
     * A guest starts a chat with the agent of a house (serviceType 1 to let, else second-hand):
     * the chat is recorded for the day. {isWorkTime (9:00 to 21:00 by the server's clock),
     * titleMsg (the agent's status line of "imChatAgentTips"), agent}.
     */
    private JsonNode chatAboutHouse(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        JsonNode agent = Routes.byId(seed, "agents", "agentId", request.path("agentId").asLong());
        String houses = request.path("serviceType").asInt() == 1 ? "rentHouses" : "houses";
        if (Routes.byId(seed, "mineGuests", "guestId", guestId) == null) {
            return Routes.fail("请先登录");
        }
        if (agent == null || Routes.byId(seed, houses, "houseId", (long) Routes.number(request.path("houseId").asText())) == null) {
            return Routes.fail("经纪人不存在");
        }
        recordChat(seed, guestId, agent.path("agentId").asLong());
        int hour = LocalTime.now().getHour();
        ObjectNode data = JSON.objectNode();
        data.put("isWorkTime", hour >= 9 && hour < 21 ? 1 : 0);
        for (JsonNode tip : seed.path("imChatAgentTips")) {
            if (tip.path("imAgentId").asText().equals(agent.path("imAgentId").asText())) {
                data.put("titleMsg", tip.path("imTitleMessage").asText());
            }
        }
        data.set("agent", Routes.withoutCity(agent));
        return Routes.ok(data);
    }

    /** The guest's buying intention in the city, or null. */
    private JsonNode intention(long guestId, int cityId) {
        for (JsonNode intent : seed.path("guestIntents")) {
            if (intent.path("guestId").asLong() == guestId && intent.path("cityId").asInt() == cityId) {
                return intent;
            }
        }
        return null;
    }

    /** Whether a house meets a buying intention: its price range (万, an end of 0 is open), bedrooms and towns. */
    private static boolean meets(JsonNode house, JsonNode intent) {
        double price = house.path("totalPrice").asDouble();
        double end = intent.path("endPrice").asDouble();
        int bedrooms = intent.path("bedRoomSum").asInt();
        boolean inTown = intent.path("townIdLists").size() == 0;
        for (JsonNode town : intent.path("townIdLists")) {
            inTown |= town.path("id").asInt() == house.path("townId").asInt();
        }
        return price >= intent.path("startPrice").asDouble() && (end <= 0 || price <= end)
                && (bedrooms <= 0 || house.path("bedRoomSum").asInt() == bedrooms) && inTown;
    }

    /**
     * At most pageSize of the city's houses on sale for the guest: those that meet his buying
     * intention first, then the newest.
     */
    private JsonNode guessYouLike(ObjectNode request) {
        int cityId = request.path("cityId").asInt();
        JsonNode intent = intention(request.path("guestId").asLong(), cityId);
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            if (house.path("cityId").asInt() == cityId && house.path("houseState").asInt() == 0) {
                houses.add(house);
            }
        }
        houses.sort(Comparator.comparing((JsonNode house) -> intent == null || !meets(house, intent))
                .thenComparing(Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed()));
        return Routes.ok(Routes.page(houses, 0, request.path("pageSize").asInt(10)));
    }

    /**
     * One page (offset, pageSize) of the second-hand list (its filters and order as the list's
     * own route takes them) narrowed to the houses that meet the guest's buying intention in the
     * city; none without one. {houseList, houseListsCount}.
     */
    private JsonNode intentionHouses(ObjectNode request) {
        JsonNode intent = intention(request.path("guestId").asLong(), request.path("cityId").asInt());
        ObjectNode all = request.deepCopy();
        all.put("offset", 0);
        all.put("pageSize", Integer.MAX_VALUE);
        JsonNode answer = table.get("house/screenHouseByCoordinate.rest").answer(all);
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : answer.path("data").path("houseList")) {
            if (intent != null && meets(house, intent)) {
                houses.add(house);
            }
        }
        ObjectNode data = JSON.objectNode();
        data.set("houseList", Routes.page(request, houses));
        data.put("houseListsCount", houses.size());
        return Routes.ok(data);
    }

    /**
     * The houses of a dynamic (msgId) of a chat group (imGroupId), each with its change: a
     * second-hand house (houseSource 1) as its list entry, its total price without the unit the
     * rows append; a new house (2) in the new-house dynamic's fields.
     */
    private JsonNode groupDynamics(ObjectNode request) {
        JsonNode dynamic = null;
        for (JsonNode entry : seed.path("houseDynamics")) {
            if (entry.path("msgId").asText().equals(request.path("msgId").asText())
                    && entry.path("imGroupId").asText().equals(request.path("imGroupId").asText())) {
                dynamic = entry;
            }
        }
        if (dynamic == null) {
            return Routes.fail("该动态已失效");
        }
        ArrayNode list = JSON.arrayNode();
        for (JsonNode change : dynamic.path("houses")) {
            ObjectNode item = change.deepCopy();
            item.remove("houseId");
            item.remove("subEstateId");
            if (change.path("houseSource").asInt() == 1) {
                JsonNode house = Routes.byId(seed, "houses", "houseId", change.path("houseId").asLong());
                item.put("district", house.path("district").asText());
                item.set("secondHouseLists", Routes.withoutCity(house));
            } else {
                JsonNode house = Routes.byId(seed, "newHouses", "subEstateId", change.path("subEstateId").asLong());
                item.set("newHouseLists", MineRoutes.newHouseInfo(seed, house));
                item.put("district", house.path("districtName").asText());
            }
            list.add(item);
        }
        return Routes.ok(list);
    }

    /**
     * The guest's purchases of second-hand houses in the city, each with its house and the steps
     * of the deal so far (transactionDetails: time, content).
     */
    private JsonNode purchases(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        if (Routes.byId(seed, "mineGuests", "guestId", guestId) == null) {
            return Routes.fail("请先登录");
        }
        ArrayNode list = JSON.arrayNode();
        for (JsonNode purchase : seed.path("buyerTransactions")) {
            JsonNode house = Routes.byId(seed, "houses", "houseId", purchase.path("houseId").asLong());
            if (purchase.path("guestId").asLong() != guestId || house == null
                    || house.path("cityId").asInt() != request.path("cityId").asInt()) {
                continue;
            }
            ObjectNode item = Routes.withoutCity(house);
            item.put("houseId", house.path("houseId").asText());
            item.set("isComplete", purchase.path("isComplete"));
            item.set("transactionDetails", purchase.path("transactionDetails"));
            list.add(item);
        }
        return Routes.ok(list);
    }
}
