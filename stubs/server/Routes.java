package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The route table of the stub backend: service path -> answer computed from the seed data and the
 * request body. Answers use the app's envelope {status, message, data}; status 1 is success.
 */
class Routes {

    interface Route {
        JsonNode answer(ObjectNode request);
    }

    /** A refusal answered with its own HTTP status and {error} (the video storage's upload host answers so). */
    static final class Refused extends RuntimeException {

        final int code;

        Refused(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;

    private final Map<String, Route> table = new HashMap<>();

    /** The files of the picture and download hosts. */
    final FileRoutes files;

    Routes(ObjectNode seed) {
        this.seed = seed;
        table.put("siteSearch/syncServerTime.rest", this::syncServerTime);
        table.put("siteSearch/supportBusinessCity.rest", this::supportBusinessCity);
        table.put("siteSearch/getDistrictsMsgAll.rest", this::districts);
        table.put("base/getBaseDataByCityId.rest", this::landlordBaseData);
        MineRoutes.register(table, seed);
        ImDiscRoutes.register(table, seed, DiscoveryRoutes.register(table, seed));
        StartRoutes.register(table, seed);
        HomeRoutes.register(table, seed);
        ImChatRoutes.register(table, seed);
        ImGroupRoutes.register(table, seed);
        files = FileRoutes.register(table, seed);
        DetailRoutes.register(table, seed, files);
        SearchRoutes.register(table, seed);
        PriceRoutes.register(table, seed);
        NewHouseRoutes.register(table, seed);
        RentRoutes.register(table, seed);
        WalletRoutes.register(table, seed);
        SecondHandRoutes.register(table, seed);
        AgentRoutes.register(table, seed);
        PayRoutes.register(table, seed);
        MapRoutes.register(table, seed);
        LandlordRoutes.register(table, seed, files);
    }

    Route get(String path) {
        return table.get(path);
    }

    static ObjectNode ok(JsonNode data) {
        ObjectNode answer = JSON.objectNode();
        answer.put("status", 1);
        answer.put("message", "成功");
        answer.set("data", data);
        return answer;
    }

    /** The entry of the seed list under key whose field has this value, or null. */
    static JsonNode byId(JsonNode seed, String key, String field, long id) {
        for (JsonNode entry : seed.path(key)) {
            if (entry.path(field).asLong() == id) {
                return entry;
            }
        }
        return null;
    }

    /** The plate (town) of this id among the districts' towns, or null. */
    static JsonNode town(JsonNode seed, long id) {
        for (JsonNode district : seed.path("districts")) {
            for (JsonNode letter : district.path("subList")) {
                JsonNode town = byId(letter, "towns", "id", id);
                if (town != null) {
                    return town;
                }
            }
        }
        return null;
    }

    /** A copy of a seed entry without the cityId it is kept under. */
    static ObjectNode withoutCity(JsonNode entry) {
        ObjectNode copy = entry.deepCopy();
        copy.remove("cityId");
        return copy;
    }

    /** The entries from index from on, at most size of them. */
    static <T> List<T> slice(List<T> entries, int from, int size) {
        int start = Math.min(Math.max(0, from), entries.size());
        return entries.subList(start, Math.min(entries.size(), start + Math.max(0, size)));
    }

    /** The entries from index from on (at most size of them), each without its cityId. */
    static ArrayNode page(List<JsonNode> entries, int from, int size) {
        ArrayNode list = JSON.arrayNode();
        for (JsonNode entry : slice(entries, from, size)) {
            list.add(withoutCity(entry));
        }
        return list;
    }

    /** The page of the entries that the request's offset and pageSize (20 if not given) ask for. */
    static ArrayNode page(ObjectNode request, List<JsonNode> entries) {
        return page(entries, request.path("offset").asInt(), request.path("pageSize").asInt(20));
    }

    /** The numbers of a JSON array (bedroom counts, labels...). */
    static Set<Integer> ints(JsonNode array) {
        Set<Integer> numbers = new HashSet<>();
        for (JsonNode number : array) {
            numbers.add(number.asInt());
        }
        return numbers;
    }

    /** A number sent as text; 0 when it is empty or not a number. */
    static double number(String text) {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A positive id asked under field must equal the entry's. */
    static boolean matches(ObjectNode request, String field, JsonNode entry) {
        int id = request.path(field).asInt();
        return id <= 0 || entry.path(field).asInt() == id;
    }

    static ObjectNode fail(String message) {
        ObjectNode answer = JSON.objectNode();
        answer.put("status", 0);
        answer.put("message", message);
        return answer;
    }

    /** The server clock, for the app to keep its offset from it. */
    private JsonNode syncServerTime(ObjectNode request) {
        ObjectNode data = JSON.objectNode();
        data.put("serverTime", System.currentTimeMillis());
        return ok(data);
    }

    /** Every city of the seed with its centre, map levels, businesses and boot ad (if any). */
    private JsonNode supportBusinessCity(ObjectNode request) {
        Map<Integer, String> businessNames = new HashMap<>();
        for (JsonNode business : seed.path("businesses")) {
            businessNames.put(business.path("id").asInt(), business.path("name").asText());
        }
        ArrayNode cityList = JSON.arrayNode();
        for (JsonNode city : seed.path("cities")) {
            ObjectNode item = cityList.addObject();
            item.put("cityId", city.path("id").asInt());
            item.put("cityName", city.path("name").asText());
            item.put("pinyin", city.path("pinyin").asText());
            item.put("lat", city.path("lat").asDouble());
            item.put("lon", city.path("lon").asDouble());
            item.put("cityType", city.path("opened").asBoolean() ? 1 : 2);
            item.put("hasSubway", city.path("subway").asBoolean() ? 1 : 0);
            item.put("secondHouseLevel", city.path("mapLevel").path("secondHouse").asDouble());
            item.put("newHouseLevel", city.path("mapLevel").path("newHouse").asDouble());
            item.put("rentHouseLevel", city.path("mapLevel").path("rentHouse").asDouble());
            ArrayNode businessList = item.putArray("businessList");
            for (JsonNode id : city.path("businesses")) {
                ObjectNode business = businessList.addObject();
                business.put("businessId", id.asInt());
                business.put("businessName", businessNames.get(id.asInt()));
            }
            if (city.has("bootAd")) {
                item.set("advertisement", city.get("bootAd"));
            }
        }
        ObjectNode data = JSON.objectNode();
        data.set("cityList", cityList);
        return ok(data);
    }

    /**
     * The landlord pages' dictionaries (house types, orientations, decorations..., price unit) for
     * a city of the seed.
     */
    private JsonNode landlordBaseData(ObjectNode request) {
        for (JsonNode city : seed.path("cities")) {
            if (city.path("id").asInt() == request.path("cityId").asInt()) {
                return ok(seed.path("landlordBaseData").deepCopy());
            }
        }
        return fail("不支持的城市");
    }

    /** The districts of the city asked for, each with its towns grouped by initial letter. */
    private JsonNode districts(ObjectNode request) {
        int cityId = request.path("cityId").asInt();
        ArrayNode list = JSON.arrayNode();
        for (JsonNode district : seed.path("districts")) {
            if (district.path("cityId").asInt() == cityId) {
                list.add(withoutCity(district));
            }
        }
        return ok(list);
    }
}
