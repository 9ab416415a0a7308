package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes of the house price screens. Second-hand prices come from the seed's "deals" (closed
 * sales: city, district, town, estate, day, area in ㎡ and total price in 万): a region's
 * reference price is the unit price (total over area) of its deals in its latest month with
 * deals, its increase the change from its month of deals before, its trend its last months.
 * Regions are numbered as the app's second-hand levels: 1 plate (town), 2 district, 3 city, 4
 * estate. The houses on sale ("houses", their estates through "houseDetails") give the numbers on
 * sale; "newHouses" with "newHouseDetails" the new-house prices (levels 1 city, 2 district, 3
 * plate, 4 estate).
 */
final class PriceRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** The field of a deal that holds the region of each second-hand level. */
    private static final String[] DEAL_FIELDS = {null, "townId", "districtId", "cityId", "subEstateId"};

    /** The months of a trend. */
    private static final int TREND_MONTHS = 6;

    /** The plates or estates the detail of a region lists before more are asked for. */
    private static final int DETAIL_LIST_SIZE = 10;

    private final ObjectNode seed;

    private PriceRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        PriceRoutes routes = new PriceRoutes(seed);
        table.put("housePrice/getHouseTotalAndAvgOfHousePrice.rest", routes::overview);
        table.put("housePrice/getDistrictHousePriceInfo.rest", routes::districtPrices);
        table.put("housePrice/getOwnHousePriceList.rest", routes::ownPriceList);
        table.put("housePrice/getIndexHousePriceInfo.rest", routes::ownPriceDetail);
        table.put("housePrice/getNewHousePriceInfo.rest", routes::newPrices);
    }

    /**
     * The city's numbers of houses and new houses on sale, its second-hand reference price and
     * its lowest new-house price ("暂无数据" where it has none).
     */
    private JsonNode overview(ObjectNode request) {
        long cityId = request.path("dicId").asLong();
        List<JsonNode> newHouses = newHousesIn(1, cityId, 0);
        long lowest = newHouses.stream().mapToLong(house -> house.path("unitPrice").asLong()).min().orElse(0);
        String ownPrice = priceModel(3, cityId, "").path("avgPrice").asText();
        ObjectNode data = JSON.objectNode();
        data.put("secondHouseTotal", String.valueOf(onSale(3, cityId)));
        data.put("secondHouseAvgPrice", ownPrice.isEmpty() ? "暂无数据" : ownPrice);
        data.put("newHouseTotal", String.valueOf(newHouses.size()));
        data.put("newHouseAvgPrice", lowest == 0 ? "暂无数据" : String.valueOf(lowest));
        return Routes.ok(data);
    }

    /** The priced districts of the city, dearest first, each with its city's name. */
    private JsonNode districtPrices(ObjectNode request) {
        long cityId = request.path("dicId").asLong();
        ArrayNode list = JSON.arrayNode();
        for (ObjectNode district : priced(districtsOf(cityId), 0)) {
            district.put("parentNname", name(3, cityId));
            list.add(district);
        }
        return Routes.ok(list);
    }

    /**
     * One page (offset, pageSize) of the priced plates of a city or district, or estates of a
     * plate, by increase: orderType 1 rising most first, 2 falling most first.
     */
    private JsonNode ownPriceList(ObjectNode request) {
        int level = request.path("dicType").asInt();
        List<ObjectNode> list = priced(children(level, request.path("dicId").asLong()), request.path("orderType").asInt());
        ArrayNode page = JSON.arrayNode();
        page.addAll(Routes.slice(list, request.path("offset").asInt(), request.path("pageSize").asInt(20)));
        return Routes.ok(page);
    }

    /**
     * The price page of a region: its price, trend, the city's districts (dearest first), its first
     * plates or estates (by increase as orderType asks), the houses on sale of an estate and a share;
     * no data for a region the seed does not hold.
     */
    private JsonNode ownPriceDetail(ObjectNode request) {
        int level = request.path("dicType").asInt();
        long id = request.path("dicId").asLong();
        String name = name(level, id);
        if (name == null) {
            return Routes.ok(null);
        }
        ObjectNode data = JSON.objectNode();
        ObjectNode local = priceModel(level, id, name);
        data.set("localDicHousePriceModel", local);
        ArrayNode trend = data.putArray("housePriceTrendChartLists");
        TreeMap<String, Long> prices = monthlyPrices(level, id);
        for (Map.Entry<String, Long> month : prices.tailMap(trendStart(prices)).entrySet()) {
            trend.addObject().put("name", month.getKey()).put("avgPrice", String.valueOf(month.getValue()));
        }
        long cityId = cityOf(level, id);
        data.put("distractName", level == 3 ? name : districtName(level, id));
        if (level != 4) {
            data.set("districtHousePriceLists", JSON.arrayNode().addAll(priced(districtsOf(cityId), 0)));
            data.set("townOrEstateHousePriceLists", JSON.arrayNode().addAll(Routes.slice(
                    priced(children(level, id), request.path("orderType").asInt()), 0, DETAIL_LIST_SIZE)));
        } else {
            ArrayNode houses = data.putArray("houseListResponseLists");
            for (JsonNode house : seed.path("houses")) {
                if (house.path("houseState").asInt() == 0 && estateOf(house) == id) {
                    houses.add(Routes.withoutCity(house));
                }
            }
        }
        data.set("weChatShare", share(name, local.path("avgPrice").asText(), "price/" + level + "/" + id));
        return Routes.ok(data);
    }

    /** The first month of the trend of these monthly prices. */
    private static String trendStart(TreeMap<String, Long> prices) {
        List<String> months = new ArrayList<>(prices.keySet());
        return months.isEmpty() ? "" : months.get(Math.max(0, months.size() - TREND_MONTHS));
    }

    /**
     * The new-house prices of a city, district or plate with those of its districts, plates or
     * estates (dearer first when desc is 1, a page of them when pageSize is given), of the
     * property type asked (0 all); of an estate (type 4) its price and data. No data for a region
     * the seed does not hold.
     */
    private JsonNode newPrices(ObjectNode request) {
        int type = request.path("type").asInt();
        long id = request.path("regionId").asLong();
        if (type == 4) {
            return Routes.ok(newEstatePrice(id));
        }
        int level = type == 1 ? 3 : type == 2 ? 2 : type == 3 ? 1 : 0;
        String name = level == 0 ? null : name(level, id);
        if (name == null) {
            return Routes.ok(null);
        }
        List<JsonNode> houses = newHousesIn(type, id, request.path("propertyType").asInt());
        ObjectNode data = JSON.objectNode();
        data.put("regionId", id);
        data.put("name", name);
        data.put("type", type);
        data.put("parentName", level == 3 ? "" : level == 2 ? name(3, cityOf(2, id)) : districtName(1, id));
        data.put("avgPrice", average(houses));
        data.put("houseCount", houses.size());
        // Grouped by the districts of a city, the plates of a district, the estates of a plate.
        Map<Long, List<JsonNode>> groups = new LinkedHashMap<>();
        for (JsonNode house : houses) {
            JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", house.path("subEstateId").asLong());
            long group = type == 1 ? detail.path("districtId").asLong()
                    : type == 2 ? detail.path("townId").asLong() : house.path("subEstateId").asLong();
            groups.computeIfAbsent(group, key -> new ArrayList<>()).add(house);
        }
        List<ObjectNode> items = new ArrayList<>();
        for (Map.Entry<Long, List<JsonNode>> group : groups.entrySet()) {
            ObjectNode item = JSON.objectNode();
            item.put("regionId", group.getKey());
            item.put("dicType", type + 1);
            item.put("avgPrice", average(group.getValue()));
            if (type == 3) {
                JsonNode house = group.getValue().get(0);
                item.put("name", house.path("estateName").asText());
                item.put("countOrDate", openDay(house.path("subEstateId").asLong()));
            } else {
                item.put("name", name(type == 1 ? 2 : 1, group.getKey()));
                item.put("countOrDate", String.valueOf(group.getValue().size()));
            }
            items.add(item);
        }
        Comparator<ObjectNode> byPrice = Comparator.comparingLong(item -> item.path("avgPrice").asLong());
        items.sort(request.path("desc").asInt() == 1 ? byPrice.reversed() : byPrice);
        int pageSize = request.path("pageSize").asInt();
        data.set("subItems", JSON.arrayNode().addAll(pageSize > 0
                ? Routes.slice(items, request.path("pageOffset").asInt(), pageSize) : items));
        data.set("weChatShare", share(name + "新房", data.path("avgPrice").asText(), "price/new/" + type + "/" + id));
        return Routes.ok(data);
    }

    /** The price and data of a new-house estate, null for one the seed does not hold. */
    private ObjectNode newEstatePrice(long id) {
        JsonNode house = Routes.byId(seed, "newHouses", "subEstateId", id);
        JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", id);
        if (house == null || detail == null) {
            return null;
        }
        ObjectNode data = JSON.objectNode();
        data.put("subEstateName", house.path("estateName").asText());
        data.put("priceDesc", house.path("unitPrice").asText());
        data.put("houseCount", detail.path("houseTypeImages").size());
        ObjectNode estate = data.putObject("subEstateDetail");
        for (String field : new String[]{"developers", "propertyRight", "openTime", "propertyCompany", "totalHouse",
                "subEstateInitName", "activitys"}) {
            if (detail.has(field)) {
                estate.set(field, detail.get(field));
            }
        }
        estate.put("town", house.path("districtName").asText() + " " + house.path("townName").asText());
        estate.put("estateId", id);
        data.set("weChatShare", share(house.path("estateName").asText(), data.path("priceDesc").asText(), "price/new/4/" + id));
        return data;
    }

    /** The opening day of a new-house estate (yyyy-MM-dd, Beijing time), "" if not known. */
    private String openDay(long estateId) {
        JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", estateId);
        return detail == null || !detail.has("openTime") ? ""
                : Instant.ofEpochMilli(detail.path("openTime").asLong()).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate().toString();
    }

    /** The new houses on sale in a city (type 1), district (2) or plate (3) of a property type (0 any). */
    private List<JsonNode> newHousesIn(int type, long id, int propertyType) {
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("newHouses")) {
            JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", house.path("subEstateId").asLong());
            String field = type == 1 ? "cityId" : type == 2 ? "districtId" : "townId";
            if (house.path("isOnSale").asInt() == 1 && detail != null
                    && (type == 1 ? house : detail).path(field).asLong() == id
                    && (propertyType <= 0 || detail.path("propertyType").asInt() == propertyType)) {
                houses.add(house);
            }
        }
        return houses;
    }

    /** The mean unit price of new houses, "" for none. */
    private static String average(List<JsonNode> houses) {
        return houses.isEmpty() ? "" : String.valueOf(Math.round(
                houses.stream().mapToLong(house -> house.path("unitPrice").asLong()).average().getAsDouble()));
    }

    /** What a share of a price page sends. */
    private static ObjectNode share(String name, String price, String page) {
        ObjectNode share = JSON.objectNode();
        share.put("title", name + "房价");
        share.put("content", price.isEmpty() ? "暂无参考价格" : "参考均价 " + price + " 元/㎡");
        share.put("picUrl", "");
        share.put("linkUrl", "https://hybrid.appsvc.example/" + page + ".html");
        return share;
    }

    /** The districts of a city. */
    private List<long[]> districtsOf(long cityId) {
        List<long[]> regions = new ArrayList<>();
        for (JsonNode district : seed.path("districts")) {
            if (district.path("cityId").asLong() == cityId) {
                regions.add(new long[]{2, district.path("id").asLong()});
            }
        }
        return regions;
    }

    /** The plates of a city or district, the estates with deals of a plate. */
    private List<long[]> children(int level, long id) {
        List<long[]> regions = new ArrayList<>();
        if (level == 1) {
            for (JsonNode deal : seed.path("deals")) {
                long[] estate = {4, deal.path("subEstateId").asLong()};
                if (deal.path("townId").asLong() == id && regions.stream().noneMatch(known -> known[1] == estate[1])) {
                    regions.add(estate);
                }
            }
            return regions;
        }
        for (JsonNode district : seed.path("districts")) {
            if (level == 2 ? district.path("id").asLong() == id : level == 3 && district.path("cityId").asLong() == id) {
                for (JsonNode letter : district.path("subList")) {
                    for (JsonNode town : letter.path("towns")) {
                        regions.add(new long[]{1, town.path("id").asLong()});
                    }
                }
            }
        }
        return regions;
    }

    /**
     * The price models of the regions that have a price: by increase for orderType 1 (rising most
     * first) and 2 (falling most first), where no month before counts as flat; else dearest first.
     */
    private List<ObjectNode> priced(List<long[]> regions, int orderType) {
        List<ObjectNode> models = new ArrayList<>();
        for (long[] region : regions) {
            ObjectNode model = priceModel((int) region[0], region[1], name((int) region[0], region[1]));
            if (!model.path("avgPrice").asText().isEmpty()) {
                models.add(model);
            }
        }
        Comparator<ObjectNode> order = Comparator.comparingLong(model -> model.path("avgPrice").asLong());
        if (orderType == 1 || orderType == 2) {
            order = Comparator.comparingDouble(model -> Routes.number(model.path("increase").asText().replace("%", "")));
        }
        models.sort(orderType == 2 ? order : order.reversed());
        return models;
    }

    /** A region's price model: its reference price ("" without deals), increase ("--" without a month before) and number on sale. */
    private ObjectNode priceModel(int level, long id, String name) {
        TreeMap<String, Long> prices = monthlyPrices(level, id);
        ObjectNode model = JSON.objectNode();
        model.put("regionId", id);
        model.put("dicType", level);
        model.put("name", name);
        model.put("avgPrice", prices.isEmpty() ? "" : String.valueOf(prices.lastEntry().getValue()));
        String increase = "--";
        if (prices.size() > 1) {
            double before = prices.lowerEntry(prices.lastKey()).getValue();
            increase = BigDecimal.valueOf((prices.lastEntry().getValue() - before) * 100 / before)
                    .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%";
        }
        model.put("increase", increase);
        model.put("salesNum", String.valueOf(onSale(level, id)));
        return model;
    }

    /** The unit price (元/㎡, total over area) of the region's deals in each month (yyyy-MM) it has deals. */
    private TreeMap<String, Long> monthlyPrices(int level, long id) {
        TreeMap<String, double[]> sums = new TreeMap<>();
        for (JsonNode deal : seed.path("deals")) {
            if (level > 0 && level < DEAL_FIELDS.length && deal.path(DEAL_FIELDS[level]).asLong() == id) {
                double[] sum = sums.computeIfAbsent(deal.path("tradeTime").asText().substring(0, 7), month -> new double[2]);
                sum[0] += deal.path("totalPrice").asDouble() * 10000;
                sum[1] += deal.path("coveredArea").asDouble();
            }
        }
        TreeMap<String, Long> prices = new TreeMap<>();
        sums.forEach((month, sum) -> prices.put(month, Math.round(sum[0] / sum[1])));
        return prices;
    }

    /** The number of second-hand houses on sale in the region. */
    private int onSale(int level, long id) {
        int count = 0;
        for (JsonNode house : seed.path("houses")) {
            long place = level == 4 ? estateOf(house) : house.path(DEAL_FIELDS[level]).asLong();
            if (house.path("houseState").asInt() == 0 && place == id) {
                count++;
            }
        }
        return count;
    }

    private long estateOf(JsonNode house) {
        JsonNode detail = Routes.byId(seed, "houseDetails", "houseId", house.path("houseId").asLong());
        return detail == null ? 0 : detail.path("subEstateId").asLong();
    }

    /** The name of a region, null for one the seed does not hold. */
    private String name(int level, long id) {
        JsonNode entry = level == 3 ? Routes.byId(seed, "cities", "id", id)
                : level == 2 ? Routes.byId(seed, "districts", "id", id)
                : level == 4 ? Routes.byId(seed, "estates", "subEstateId", id) : Routes.town(seed, id);
        return entry == null ? null : entry.path(level == 4 ? "subEstateName" : "name").asText();
    }

    private JsonNode districtOfTown(long townId) {
        for (JsonNode district : seed.path("districts")) {
            for (JsonNode letter : district.path("subList")) {
                for (JsonNode town : letter.path("towns")) {
                    if (town.path("id").asLong() == townId) {
                        return district;
                    }
                }
            }
        }
        return null;
    }

    /** The name of the district a plate, district or estate lies in. */
    private String districtName(int level, long id) {
        if (level == 4) {
            JsonNode estate = Routes.byId(seed, "estates", "subEstateId", id);
            return estate == null ? "" : estate.path("district").asText();
        }
        JsonNode district = level == 2 ? Routes.byId(seed, "districts", "id", id) : districtOfTown(id);
        return district == null ? "" : district.path("name").asText();
    }

    /** The city of a region. */
    private long cityOf(int level, long id) {
        if (level == 3) {
            return id;
        }
        JsonNode entry = level == 2 ? Routes.byId(seed, "districts", "id", id)
                : level == 4 ? Routes.byId(seed, "estates", "subEstateId", id) : districtOfTown(id);
        return entry == null ? 0 : entry.path("cityId").asLong();
    }
}
