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
 * Routes of the home tab: banners ("homeBanners"), operation columns ("adColumns"), the discovery
 * column of the home page ("homeDiscovery"), the guest's buying intention ("guestIntents") with the
 * agents that match it ("agents"), new-house picks ("newHouses"), the second-hand list of the home
 * page ("houses") and the bottom bar config ("navBar"). Every entry carries the cityId it belongs
 * to; houses, new houses and agents are kept in the app's own field names and copied as they are.
 */
final class HomeRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** Agents offered with an intention (or, without one, for the city). */
    private static final int AGENT_COUNT = 5;

    private final ObjectNode seed;

    private HomeRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        HomeRoutes routes = new HomeRoutes(seed);
        table.put("siteSearch/getIndexCircleAdvertisement.rest", routes::banners);
        table.put("advertisement/getColumns.rest", routes::columns);
        table.put("information/getIndexFixedCategoryInfo.rest", routes::discoveryCategory);
        table.put("agent/getDemandAndAgents.rest", routes::demandAndAgents);
        table.put("newHouse/getRecommendNewHouseList.rest", routes::recommendNewHouses);
        table.put("siteSearch/startPageInfo.rest", routes::startPageInfo);
        table.put("im/addIMInterestRecord.rest", routes::addIntent);
        table.put("house/getInterestInfo.rest", routes::interestInfo);
        table.put("agent/searchAgentList.rest", routes::searchAgents);
        table.put("agent/getAgentDetailInfoById.rest", routes::agentDetail);
        table.put("agent/getAgentRecommendOldHouseList.rest", routes::agentHouses);
        table.put("newHouse/getRecommendHouseList.rest", routes::agentNewHouses);
        table.put("rentHouse/agentRecommendRentHouseList.rest", routes::agentRentHouses);
    }

    /** The entries of a seed list that belong to the city. */
    private List<JsonNode> ofCity(String key, int cityId) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode entry : seed.path(key)) {
            if (entry.path("cityId").asInt() == cityId) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The rotating banners of the city's home page: {bannerImgLists: [{imgUrl, gotoUrl}]}. */
    private JsonNode banners(ObjectNode request) {
        ArrayNode list = JSON.arrayNode();
        for (JsonNode banner : ofCity("homeBanners", request.path("cityId").asInt())) {
            ObjectNode item = list.addObject();
            item.set("imgUrl", banner.path("imgUrl"));
            item.set("gotoUrl", banner.path("gotoUrl"));
        }
        ObjectNode data = JSON.objectNode();
        data.set("bannerImgLists", list);
        return Routes.ok(data);
    }

    /**
     * The operation columns asked for ("2" or "3,4"...) in the city, each as a list of beans under
     * its position id: {operationColumnMap: {"2": [...]}}. A column with no entries is left out.
     */
    private JsonNode columns(ObjectNode request) {
        int cityId = request.path("cityId").asInt();
        ObjectNode map = JSON.objectNode();
        for (String position : request.path("columnPositionId").asText("").split(",")) {
            position = position.trim();
            if (position.isEmpty()) {
                continue;
            }
            ArrayNode beans = JSON.arrayNode();
            for (JsonNode entry : ofCity("adColumns", cityId)) {
                if (entry.path("positionId").asText().equals(position)) {
                    ObjectNode bean = Routes.withoutCity(entry);
                    bean.remove("positionId");
                    beans.add(bean);
                }
            }
            if (beans.size() > 0) {
                map.set(position, beans);
            }
        }
        ObjectNode data = JSON.objectNode();
        data.set("operationColumnMap", map);
        return Routes.ok(data);
    }

    /** The discovery column the home menu opens for the city: {categoryId, title}. */
    private JsonNode discoveryCategory(ObjectNode request) {
        List<JsonNode> list = ofCity("homeDiscovery", request.path("cityId").asInt());
        if (list.isEmpty()) {
            return Routes.fail("该城市没有发现栏目");
        }
        ObjectNode data = JSON.objectNode();
        data.put("categoryId", list.get(0).path("categoryId").asLong());
        data.set("title", list.get(0).path("title"));
        return Routes.ok(data);
    }

    /**
     * The guest's buying intention in the city (none for a guest without one, or 0 before login)
     * and the city's agents, those serving a town of the intention first, with the share of the
     * city's agent list.
     */
    private JsonNode demandAndAgents(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        int cityId = request.path("cityId").asInt();
        JsonNode intent = null;
        if (guestId > 0) {
            for (JsonNode entry : ofCity("guestIntents", cityId)) {
                if (entry.path("guestId").asLong() == guestId) {
                    intent = entry;
                }
            }
        }
        Set<String> towns = new HashSet<>();
        if (intent != null) {
            for (JsonNode town : intent.path("townIdLists")) {
                towns.add(town.path("townName").asText());
            }
        }
        List<JsonNode> agents = ofCity("agents", cityId);
        agents.sort(Comparator.comparing((JsonNode agent) -> !servesAny(agent, towns))
                .thenComparing(agent -> -agent.path("agentCommentScore").asDouble()));
        ArrayNode agentList = Routes.page(agents, 0, AGENT_COUNT);
        ObjectNode data = JSON.objectNode();
        data.put("interestState", intent == null ? 0 : 1);
        if (intent == null) {
            data.putNull("guestInterestRecordModel");
        } else {
            ObjectNode model = Routes.withoutCity(intent);
            model.remove("guestId");
            data.set("guestInterestRecordModel", model);
        }
        data.set("matchingAgentList", agentList);
        String city = cityName(cityId);
        ObjectNode share = data.putObject("shareInfo");
        share.put("title", city + "优选经纪人");
        share.put("content", city + agents.size() + "位经纪人，看评价选经纪人");
        share.put("picUrl", agents.isEmpty() ? "" : agents.get(0).path("agentHeadImgUrl").asText());
        share.put("linkUrl", "https://hybrid.appsvc.example/agent/list/" + cityId + ".html");
        return Routes.ok(data);
    }

    /** The name of the city, "" for a city the seed does not hold. */
    private String cityName(long cityId) {
        JsonNode city = Routes.byId(seed, "cities", "id", cityId);
        return city == null ? "" : city.path("name").asText();
    }

    /**
     * Saves the guest's buying intention in the city (in place of the one before): price range
     * (万), bedrooms, towns (townIdStr, comma separated ids, named from "districts"), features (ids,
     * named from "houseFeatures").
     */
    private JsonNode addIntent(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        int cityId = request.path("cityId").asInt();
        if (guestId <= 0) {
            return Routes.fail("请先登录");
        }
        ObjectNode intent = JSON.objectNode();
        intent.put("guestId", guestId);
        intent.put("cityId", cityId);
        intent.put("startPrice", (int) Routes.number(request.path("sellPriceStart").asText("")));
        intent.put("endPrice", (int) Routes.number(request.path("sellPriceEnd").asText("")));
        intent.put("bedRoomSum", (int) Routes.number(request.path("bedRoomSum").asText("")));
        ArrayNode towns = intent.putArray("townIdLists");
        for (String id : request.path("townIdStr").asText("").split(",")) {
            for (JsonNode district : ofCity("districts", cityId)) {
                for (JsonNode group : district.path("subList")) {
                    for (JsonNode town : group.path("towns")) {
                        if (town.path("id").asText().equals(id.trim())) {
                            towns.addObject().put("id", town.path("id").asInt()).put("townName", town.path("name").asText());
                        }
                    }
                }
            }
        }
        ArrayNode features = intent.putArray("houseFeature");
        for (JsonNode id : request.path("houseFeatureLists")) {
            for (JsonNode feature : seed.path("houseFeatures")) {
                if (feature.path("featureId").asText().equals(id.asText())) {
                    features.add(feature.deepCopy());
                }
            }
        }
        ArrayNode intents = (ArrayNode) seed.path("guestIntents");
        for (int i = intents.size() - 1; i >= 0; i--) {
            if (intents.get(i).path("guestId").asLong() == guestId && intents.get(i).path("cityId").asInt() == cityId) {
                intents.remove(i);
            }
        }
        intents.add(intent);
        return Routes.ok(JSON.objectNode());
    }

    /** Whether the guest has a buying intention in the city; status 2000002 when he has none. */
    private JsonNode interestInfo(ObjectNode request) {
        for (JsonNode entry : ofCity("guestIntents", request.path("cityId").asInt())) {
            if (entry.path("guestId").asLong() == request.path("guestId").asLong()) {
                return Routes.ok(Routes.withoutCity(entry));
            }
        }
        ObjectNode none = Routes.fail("没有购房意向");
        none.put("status", 2000002);
        return none;
    }

    private static boolean servesAny(JsonNode agent, Set<String> towns) {
        for (String town : agent.path("agentBizTown").asText("").split("、")) {
            if (towns.contains(town)) {
                return true;
            }
        }
        return false;
    }

    /** The city's new houses on sale, the hot ones first, at most pageSize of them. */
    private JsonNode recommendNewHouses(ObjectNode request) {
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : ofCity("newHouses", request.path("cityId").asInt())) {
            if (house.path("isOnSale").asInt(1) == 1) {
                houses.add(house);
            }
        }
        houses.sort(Comparator.comparing((JsonNode house) -> -house.path("isHot").asInt()));
        return Routes.ok(Routes.page(houses, 0, request.path("pageSize").asInt(houses.size())));
    }

    /** The bottom bar tabs (icons and colours); none configured keeps the app's own tabs. */
    private JsonNode startPageInfo(ObjectNode request) {
        ObjectNode data = JSON.objectNode();
        data.set("bottomNavigationConfigList", seed.path("navBar").isArray() ? seed.get("navBar").deepCopy() : JSON.arrayNode());
        return Routes.ok(data);
    }

    /**
     * One page (startIndex, pageSize) of the city's agents ("agents" with their "agentProfiles"),
     * narrowed to a district or town they serve (selectRegionId) and by the label asked for (1 good
     * agents, 2 rated by customers, 3 with houses on sale), in the order asked (2 score, 3 deals,
     * else score then deals). The old list (recommondAgentIdList) keeps its order; the selected
     * agent (selectAgentId) comes first.
     */
    private JsonNode searchAgents(ObjectNode request) {
        int cityId = request.path("cityId").asInt();
        Set<String> towns = regionTowns(cityId, request.path("selectRegionId").asInt());
        Set<Integer> labels = Routes.ints(request.path("selectLabelList"));
        List<ObjectNode> agents = new ArrayList<>();
        for (JsonNode agent : ofCity("agents", cityId)) {
            ObjectNode item = agentWithProfile(agent);
            if ((towns != null && !servesAny(agent, towns))
                    || (labels.contains(1) && agent.path("isWellAgent").asInt() != 1)
                    || (labels.contains(2) && item.path("userEvaluateNum").asInt() == 0)
                    || (labels.contains(3) && item.path("houseCount").asInt() == 0)) {
                continue;
            }
            agents.add(item);
        }
        List<Integer> oldIds = new ArrayList<>();
        for (JsonNode id : request.path("recommondAgentIdList")) {
            oldIds.add(id.asInt());
        }
        int orderType = request.path("orderType").asInt();
        Comparator<ObjectNode> order = Comparator.comparing((ObjectNode agent) -> -agent.path("agentCommentScore").asDouble());
        if (orderType == 3) {
            order = Comparator.comparing((ObjectNode agent) -> -agent.path("agentVolume").asInt());
        } else if (orderType != 2) {
            order = order.thenComparing(agent -> -agent.path("agentVolume").asInt());
        }
        if (!oldIds.isEmpty()) {
            order = Comparator.comparing((ObjectNode agent) -> oldIds.contains(agent.path("agentId").asInt())
                    ? oldIds.indexOf(agent.path("agentId").asInt()) : oldIds.size());
        }
        int selected = request.path("selectAgentId").asInt();
        agents.sort(Comparator.comparing((ObjectNode agent) -> selected == 0 || agent.path("agentId").asInt() != selected)
                .thenComparing(order));
        return Routes.ok(JSON.arrayNode().addAll(Routes.slice(agents, request.path("startIndex").asInt(), request.path("pageSize").asInt())));
    }

    /** The names of the towns of a district or the name of a town (by id); null for 0 (anywhere). */
    private Set<String> regionTowns(int cityId, int regionId) {
        if (regionId == 0) {
            return null;
        }
        Set<String> names = new HashSet<>();
        for (JsonNode district : ofCity("districts", cityId)) {
            for (JsonNode group : district.path("subList")) {
                for (JsonNode town : group.path("towns")) {
                    if (district.path("id").asInt() == regionId || town.path("id").asInt() == regionId) {
                        names.add(town.path("name").asText());
                    }
                }
            }
        }
        return names;
    }

    /** An agent with the fields of his profile and the count of his houses on sale and for rent. */
    private ObjectNode agentWithProfile(JsonNode agent) {
        ObjectNode item = Routes.withoutCity(agent);
        long agentId = agent.path("agentId").asLong();
        JsonNode profile = Routes.byId(seed, "agentProfiles", "agentId", agentId);
        if (profile != null) {
            item.setAll(((ObjectNode) profile).deepCopy());
        }
        item.put("houseCount", String.valueOf(agentHouseList(agentId).size() + agentRentList(agentId).size()));
        return item;
    }

    /** The agent's profile (with his share) and ratings: {simpleAgentDetail, tags, commentInfo, concern}. */
    private JsonNode agentDetail(ObjectNode request) {
        JsonNode agent = Routes.byId(seed, "agents", "agentId", request.path("agentId").asLong());
        if (agent == null) {
            return Routes.fail("经纪人不存在");
        }
        ObjectNode detail = agentWithProfile(agent);
        ObjectNode share = detail.putObject("shareInfo");
        share.put("title", agent.path("agentName").asText() + " " + agent.path("agentBelongToCompanyName").asText());
        share.put("content", cityName(agent.path("cityId").asLong()) + "经纪人，主营" + agent.path("agentBizTown").asText());
        share.put("picUrl", agent.path("agentHeadImgUrl").asText());
        share.put("linkUrl", "https://hybrid.appsvc.example/agent/" + agent.path("agentId").asLong() + ".html");
        ObjectNode data = JSON.objectNode();
        data.set("simpleAgentDetail", detail);
        data.putArray("tags");
        ObjectNode comments = data.putObject("commentInfo");
        comments.put("objScore", detail.path("agentCommentScore").asDouble());
        comments.put("agentCommentCount", detail.path("userEvaluateNum").asInt());
        data.put("concern", false);
        return Routes.ok(data);
    }

    /** The second-hand houses on sale that the agent serves (by their "houseDetails" agentIds). */
    private List<JsonNode> agentHouseList(long agentId) {
        Set<Long> ids = listedBy(agentId, "houseDetails", "houseId");
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            if (house.path("houseState").asInt() == 0 && ids.contains(house.path("houseId").asLong())) {
                houses.add(house);
            }
        }
        return houses;
    }

    /** The ids (idField) of the entries of the seed list detailsKey whose agentIds hold the agent. */
    private Set<Long> listedBy(long agentId, String detailsKey, String idField) {
        Set<Long> ids = new HashSet<>();
        for (JsonNode detail : seed.path(detailsKey)) {
            for (JsonNode id : detail.path("agentIds")) {
                if (id.asLong() == agentId) {
                    ids.add(detail.path(idField).asLong());
                }
            }
        }
        return ids;
    }

    /** The rentals that the agent serves (by their "rentHouseDetails" agentId), those let out aside. */
    private List<JsonNode> agentRentList(long agentId) {
        Set<Long> ids = new HashSet<>();
        for (JsonNode detail : seed.path("rentHouseDetails")) {
            if (detail.path("agentId").asLong() == agentId) {
                ids.add(detail.path("houseId").asLong());
            }
        }
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("rentHouses")) {
            if (house.path("houseState").asInt() != 5 && ids.contains(house.path("houseId").asLong())) {
                houses.add(house);
            }
        }
        return houses;
    }

    /** Page pageId (of pageSize) of the agent's houses on sale: {total, houseListResponse}. */
    private JsonNode agentHouses(ObjectNode request) {
        List<JsonNode> houses = agentHouseList(request.path("agentId").asLong());
        int pageSize = Math.max(0, request.path("pageSize").asInt(10));
        ObjectNode data = JSON.objectNode();
        data.put("total", houses.size());
        data.set("houseListResponse", Routes.page(houses, request.path("pageId").asInt() * pageSize, pageSize));
        return Routes.ok(data);
    }

    /** Page page (of pageSize) of the new houses the agent sells (by their "newHouseDetails" agentIds). */
    private JsonNode agentNewHouses(ObjectNode request) {
        Set<Long> ids = listedBy(request.path("agentId").asLong(), "newHouseDetails", "subEstateId");
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("newHouses")) {
            if (ids.contains(house.path("subEstateId").asLong())) {
                houses.add(house);
            }
        }
        int pageSize = Math.max(0, request.path("pageSize").asInt(10));
        return Routes.ok(Routes.page(houses, request.path("page").asInt() * pageSize, pageSize));
    }

    /** The agent's rentals from offset (pageSize of them): {total, rentHouseEntities}. */
    private JsonNode agentRentHouses(ObjectNode request) {
        List<JsonNode> houses = agentRentList(request.path("agentId").asLong());
        ObjectNode data = JSON.objectNode();
        data.put("total", houses.size());
        data.set("rentHouseEntities", Routes.page(houses, request.path("offset").asInt(), request.path("pageSize").asInt(10)));
        return Routes.ok(data);
    }
}
