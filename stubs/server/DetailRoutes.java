package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the screens the home tab opens: the second-hand, new-house and rent lists, the house
 * details. They read the home's seed lists ("houses", "newHouses", "agents", "cities", the guests' "collects"
 * of "mineGuests") and their own: "estates" (the estate of each house, with its place and data),
 * "rentHouses" (houses to let, in the app's field names, with their rent per month as "price"),
 * "houseDetails" and "newHouseDetails" (what the detail of a house or new house adds to its list
 * entry: floor, descriptions, agents, house types, place...).
 */
final class DetailRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** Similar houses offered on a house detail. */
    private static final int SIMILAR_COUNT = 6;

    private final ObjectNode seed;

    private DetailRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        DetailRoutes routes = new DetailRoutes(seed);
        table.put("house/screenHouseByCoordinate.rest", routes::screenHouses);
        table.put("house/queryHouseById.rest", routes::houseDetail);
        table.put("newHouse/searchNewHouseList.rest", routes::newHouses);
        table.put("newHouse/getIndexNewHouseList.rest", routes::newHouses);
        table.put("newHouse/loadNewHouseDetailInfo.rest", routes::newHouseDetail);
        table.put("rentHouse/rentHouseList.rest", routes::rentHouses);
    }

    /** The entry of a seed list whose field has this value, or null. */
    private JsonNode byId(String key, String field, long id) {
        for (JsonNode entry : seed.path(key)) {
            if (entry.path(field).asLong() == id) {
                return entry;
            }
        }
        return null;
    }

    /**
     * One page (offset, pageSize) of the second-hand houses on sale in the city, or (map list)
     * within the map bounds, filtered by estate, district, town, total price range (万; an end of
     * 0 is open), bedroom counts and the flags asked ("1": two years, subway, school), in the order
     * asked: 3/4 total price up/down, 14/13 unit price up/down, 6/17 area down/up, 5 newest.
     * {houseList, houseListsCount}.
     */
    private JsonNode screenHouses(ObjectNode request) {
        boolean inBounds = request.path("maxLat").asDouble() > 0;
        long estateId = request.path("subEstateId").asLong();
        double priceStart = number(request.path("sellPriceStart").asText(""));
        double priceEnd = number(request.path("sellPriceEnd").asText(""));
        Set<Integer> bedrooms = new HashSet<>();
        for (JsonNode count : request.path("bedRoomSumLists")) {
            bedrooms.add(count.asInt());
        }
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            JsonNode estate = estateOf(house);
            double price = house.path("totalPrice").asDouble();
            boolean placed = inBounds
                    ? estate != null && within(request, estate.path("lat").asDouble(), estate.path("lon").asDouble())
                    : house.path("cityId").asInt() == request.path("cityId").asInt();
            if (!placed || house.path("houseState").asInt() != 0
                    || (estateId > 0 && (estate == null || estate.path("subEstateId").asLong() != estateId))
                    || !matches(request, "districtId", house) || !matches(request, "townId", house)
                    || price < priceStart || (priceEnd > 0 && price > priceEnd)
                    || (!bedrooms.isEmpty() && !bedrooms.contains(Math.min(house.path("bedRoomSum").asInt(), 5)))
                    || !flag(request, "isTwoYears", house, "isTwoYears")
                    || !flag(request, "isSubWay", house, "isSubwayHouse")
                    || !flag(request, "isSchoolHouse", house, "isSchoolHouse")) {
                continue;
            }
            houses.add(house);
        }
        sort(houses, request.path("orderType").asInt());
        ArrayNode list = page(request, houses);
        ObjectNode data = JSON.objectNode();
        data.set("houseList", list);
        data.put("houseListsCount", houses.size());
        return Routes.ok(data);
    }

    /** The list entries of the page that the request's offset and pageSize ask for. */
    private static ArrayNode page(ObjectNode request, List<JsonNode> houses) {
        int offset = Math.max(0, request.path("offset").asInt());
        int pageSize = Math.max(0, request.path("pageSize").asInt(20));
        ArrayNode list = JSON.arrayNode();
        for (int i = offset; i < houses.size() && i < offset + pageSize; i++) {
            list.add(listEntry(houses.get(i)));
        }
        return list;
    }

    private static boolean within(ObjectNode request, double lat, double lon) {
        return lat >= request.path("minLat").asDouble() && lat <= request.path("maxLat").asDouble()
                && lon >= request.path("minLon").asDouble() && lon <= request.path("maxLon").asDouble();
    }

    /** A positive id asked must equal the house's. */
    private static boolean matches(ObjectNode request, String field, JsonNode house) {
        int id = request.path(field).asInt();
        return id <= 0 || house.path(field).asInt() == id;
    }

    /** A flag asked as "1" must be set on the house. */
    private static boolean flag(ObjectNode request, String field, JsonNode house, String houseField) {
        return !"1".equals(request.path(field).asText()) || house.path(houseField).asInt() == 1;
    }

    private static void sort(List<JsonNode> houses, int orderType) {
        Comparator<JsonNode> order;
        switch (orderType) {
            case 3:
            case 4:
                order = Comparator.comparingDouble(house -> house.path("totalPrice").asDouble());
                break;
            case 13:
            case 14:
                order = Comparator.comparingDouble(house -> house.path("totalPrice").asDouble() / house.path("area").asDouble());
                break;
            case 6:
            case 17:
                order = Comparator.comparingDouble(house -> house.path("area").asDouble());
                break;
            case 5:
                order = Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed();
                break;
            default:
                return;
        }
        houses.sort(orderType == 4 || orderType == 13 || orderType == 6 ? order.reversed() : order);
    }

    private JsonNode estateOf(JsonNode house) {
        JsonNode detail = byId("houseDetails", "houseId", house.path("houseId").asLong());
        return detail == null ? null : byId("estates", "subEstateId", detail.path("subEstateId").asLong());
    }

    private static ObjectNode listEntry(JsonNode house) {
        ObjectNode entry = house.deepCopy();
        entry.remove("cityId");
        return entry;
    }

    /**
     * The detail of a house: its list entry with what "houseDetails" adds, its estate (with the
     * houses on sale there), place, agents, similar houses of the city (same bedrooms, nearest in
     * price) and whether the guest collected it.
     */
    private JsonNode houseDetail(ObjectNode request) {
        JsonNode house = byId("houses", "houseId", request.path("houseId").asLong());
        JsonNode detail = house == null ? null : byId("houseDetails", "houseId", house.path("houseId").asLong());
        if (detail == null) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = listEntry(house);
        detail.fields().forEachRemaining(field -> data.set(field.getKey(), field.getValue()));
        data.remove("agentIds");
        JsonNode city = byId("cities", "id", house.path("cityId").asLong());
        data.put("city", city == null ? "" : city.path("name").asText());
        JsonNode estate = estateOf(house);
        if (estate != null) {
            int onSale = 0;
            for (JsonNode other : seed.path("houses")) {
                JsonNode otherEstate = estateOf(other);
                if (other.path("houseState").asInt() == 0 && otherEstate != null
                        && otherEstate.path("subEstateId").asLong() == estate.path("subEstateId").asLong()) {
                    onSale++;
                }
            }
            ObjectNode estateSub = estate.deepCopy();
            estateSub.put("cityName", data.path("city").asText());
            estateSub.put("sellHouseAmount", onSale);
            data.set("estateSub", estateSub);
            data.put("sellHouseAmount", onSale);
            data.put("estateAddr", estate.path("estateAddress").asText());
            data.put("lat", estate.path("lat").asText());
            data.put("lon", estate.path("lon").asText());
        }
        ArrayNode agents = data.putArray("simpleAgentList");
        for (JsonNode agentId : detail.path("agentIds")) {
            JsonNode agent = byId("agents", "agentId", agentId.asLong());
            if (agent != null) {
                agents.add(listEntry(agent));
            }
        }
        List<JsonNode> similar = new ArrayList<>();
        for (JsonNode other : seed.path("houses")) {
            if (other != house && other.path("cityId").asInt() == house.path("cityId").asInt()
                    && other.path("houseState").asInt() == 0
                    && other.path("bedRoomSum").asInt() == house.path("bedRoomSum").asInt()) {
                similar.add(other);
            }
        }
        double price = house.path("totalPrice").asDouble();
        similar.sort(Comparator.comparingDouble(other -> Math.abs(other.path("totalPrice").asDouble() - price)));
        ArrayNode similarList = data.putArray("similarityHouseList");
        for (JsonNode other : similar.subList(0, Math.min(SIMILAR_COUNT, similar.size()))) {
            similarList.add(listEntry(other));
        }
        data.put("isCollect", String.valueOf(collected(request.path("guestId").asLong(), 1, house.path("houseId").asLong())));
        return Routes.ok(data);
    }

    /**
     * One page (offset, pageSize) of the new houses of the city, or (map list) within the map
     * bounds, filtered by district, town, total price range (万; an end of 0 is open; the house's
     * range must meet it), bedroom counts of its house types and the subway label (1), in the order
     * asked: 1/2 unit price up/down, 5/6 area up/down. {data: [...], total}.
     */
    private JsonNode newHouses(ObjectNode request) {
        boolean inBounds = request.path("maxLat").asDouble() > 0;
        double priceStart = number(request.path("priceStart").asText(""));
        double priceEnd = number(request.path("priceEnd").asText(""));
        Set<Integer> bedrooms = new HashSet<>();
        for (JsonNode count : request.path("bedRoomList")) {
            bedrooms.add(count.asInt());
        }
        boolean subway = false;
        for (JsonNode label : request.path("lableList")) {
            subway |= label.asInt() == 1;
        }
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("newHouses")) {
            JsonNode detail = byId("newHouseDetails", "subEstateId", house.path("subEstateId").asLong());
            JsonNode place = detail == null ? JSON.objectNode() : detail;
            boolean placed = inBounds
                    ? within(request, place.path("latitude").asDouble(), place.path("longitude").asDouble())
                    : house.path("cityId").asInt() == request.path("cityId").asInt();
            if (!placed || house.path("isOnSale").asInt(1) != 1
                    || !matches(request, "districtId", place) || !matches(request, "townId", place)
                    || house.path("endTotalPrice").asDouble() < priceStart
                    || (priceEnd > 0 && house.path("startTotalPrice").asDouble() > priceEnd)
                    || (!bedrooms.isEmpty() && !hasBedrooms(place, bedrooms))
                    || (subway && house.path("isSubWayEstate").asInt() != 1)) {
                continue;
            }
            houses.add(house);
        }
        int orderType = request.path("orderType").asInt();
        if (orderType == 1 || orderType == 2) {
            Comparator<JsonNode> order = Comparator.comparingDouble(house -> house.path("unitPrice").asDouble());
            houses.sort(orderType == 2 ? order.reversed() : order);
        } else if (orderType == 5) {
            houses.sort(Comparator.comparingDouble(house -> house.path("startSpace").asDouble()));
        } else if (orderType == 6) {
            houses.sort(Comparator.comparingDouble((JsonNode house) -> house.path("endSpace").asDouble()).reversed());
        }
        ArrayNode list = page(request, houses);
        ObjectNode answer = Routes.ok(list);
        answer.put("total", houses.size());
        return answer;
    }

    private static boolean hasBedrooms(JsonNode detail, Set<Integer> bedrooms) {
        for (JsonNode type : detail.path("houseTypeImages")) {
            if (bedrooms.contains(Math.min(type.path("bedRoomSum").asInt(), 5))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The detail of a new house: its list entry with what "newHouseDetails" adds, the other new
     * houses of the city around it and whether the guest collected it (biz type 3).
     */
    private JsonNode newHouseDetail(ObjectNode request) {
        long id = request.path("subEstateId").asLong();
        JsonNode house = byId("newHouses", "subEstateId", id);
        JsonNode detail = byId("newHouseDetails", "subEstateId", id);
        if (house == null || detail == null) {
            return Routes.fail("楼盘不存在");
        }
        ObjectNode data = listEntry(house);
        detail.fields().forEachRemaining(field -> data.set(field.getKey(), field.getValue()));
        data.put("id", id);
        data.put("subEstateName", house.path("estateName").asText());
        data.put("town", house.path("townName").asText());
        data.put("cityId", house.path("cityId").asInt());
        JsonNode city = byId("cities", "id", house.path("cityId").asLong());
        data.put("cityName", city == null ? "" : city.path("name").asText());
        data.put("isOnSale", house.path("isOnSale").asText("1"));
        ArrayNode around = data.putArray("peripheryEstateSubList");
        for (JsonNode other : seed.path("newHouses")) {
            if (other != house && other.path("cityId").asInt() == house.path("cityId").asInt()) {
                around.add(listEntry(other));
            }
        }
        data.put("hasCollect", collected(request.path("guestId").asLong(), 3, id));
        return Routes.ok(data);
    }

    /**
     * One page (offset, pageSize) of the houses to let in the city, or (map list) within the map
     * bounds, filtered by estate, district, town, rent range (元 a month; an end of 0 is open),
     * bedroom counts, whole flat or shared room and subway, in the order asked: 1/2 rent up/down,
     * 3/4 area up/down, 5 newest. {rentHouseEntities, total}.
     */
    private JsonNode rentHouses(ObjectNode request) {
        boolean inBounds = request.path("maxLat").asDouble() > 0;
        long estateId = request.path("subEstateId").asLong();
        double priceStart = number(request.path("rentPriceStart").asText(""));
        double priceEnd = number(request.path("rentPriceEnd").asText(""));
        Set<Integer> bedrooms = new HashSet<>();
        for (JsonNode count : request.path("bedRoomSumLists")) {
            bedrooms.add(count.asInt());
        }
        boolean entire = request.path("isEntire").asInt() == 1;
        boolean shared = request.path("isShared").asInt() == 1;
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("rentHouses")) {
            double price = house.path("price").asDouble();
            String showType = house.path("houseShowType").asText();
            boolean placed = inBounds
                    ? within(request, house.path("lat").asDouble(), house.path("lon").asDouble())
                    : house.path("cityId").asInt() == request.path("cityId").asInt();
            if (!placed || house.path("houseState").asInt() == 5
                    || (estateId > 0 && house.path("subEstateId").asLong() != estateId)
                    || !matches(request, "districtId", house) || !matches(request, "townId", house)
                    || price < priceStart || (priceEnd > 0 && price > priceEnd)
                    || (!bedrooms.isEmpty() && !bedrooms.contains(Math.min(house.path("bedRoomSum").asInt(), 5)))
                    || (entire != shared && !showType.equals(entire ? "HALL" : "ROOM"))
                    || (request.path("isSubWay").asInt() == 1 && house.path("isSubwayHouse").asInt() != 1)) {
                continue;
            }
            houses.add(house);
        }
        int orderType = request.path("orderType").asInt();
        Comparator<JsonNode> order = null;
        if (orderType == 1 || orderType == 2) {
            order = Comparator.comparingDouble(house -> house.path("price").asDouble());
        } else if (orderType == 3 || orderType == 4) {
            order = Comparator.comparingDouble(house -> house.path("area").asDouble());
        } else if (orderType == 5) {
            order = Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed();
        }
        if (order != null) {
            houses.sort(orderType == 2 || orderType == 4 ? order.reversed() : order);
        }
        ArrayNode list = page(request, houses);
        ObjectNode data = JSON.objectNode();
        data.set("rentHouseEntities", list);
        data.put("total", houses.size());
        return Routes.ok(data);
    }

    /** Whether the guest's collections hold the house of this biz type (1 second-hand, 3 new). */
    private boolean collected(long guestId, int bizType, long houseId) {
        JsonNode guest = byId("mineGuests", "guestId", guestId);
        if (guest != null) {
            for (JsonNode collect : guest.path("collects")) {
                if (collect.path("bizType").asInt() == bizType && collect.path("houseId").asLong() == houseId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double number(String text) {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
