package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Routes of an agent's comments and rating ("agentComments" with the tags "agentCommentTags" and
 * the words of 1 to 5 stars "agentCommentWords"), of his phone number ("agents"), of a store
 * ("stores": its agents are those of "agents" whose company is the store's name, its houses those
 * they serve) and of the guest's buying intention ("guestIntents", as HomeRoutes keeps it) with the
 * houses on sale that match it.
 */
final class AgentRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;

    /** The comments guests sent while the server runs. */
    private final List<ObjectNode> addedComments = new ArrayList<>();

    private AgentRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    /** Registers after HomeRoutes, whose intention routes serve the reading and the update too. */
    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        AgentRoutes routes = new AgentRoutes(seed);
        table.put("agent/findAgentCommentPageList.rest", routes.of("agents", "agentId", "经纪人不存在", routes::comments));
        table.put("agent/getAgentCommentTagByAgentId.rest", routes.of("agents", "agentId", "经纪人不存在", routes::commentTags));
        table.put("agent/insertCustomerComment.rest", routes::addComment);
        table.put("agent/getAgentMobile.rest", routes.of("agents", "agentId", "经纪人不存在", routes::agentMobile));
        table.put("store/getStorePriceInfo.rest", routes.of("stores", "storeId", "门店不存在", routes::storeInfo));
        table.put("store/getAgentList.rest", routes.of("stores", "storeId", "门店不存在", routes::storeAgents));
        table.put("store/getHouseList.rest", routes.of("stores", "storeId", "门店不存在", routes::storeHouses));
        table.put("house/getInterestedHouseLists.rest", routes::interestedHouses);
        // The guest keeps one intention a city: reading it and changing it are those of the home tab.
        table.put("house/getHouseInterest.rest", table.get("house/getInterestInfo.rest"));
        table.put("im/updateIMInterestRecord.rest", table.get("im/addIMInterestRecord.rest"));
    }

    /**
     * A route that answers as answer does for the entry of the seed list key whose field is the
     * request's; the message missing when there is none.
     */
    private Routes.Route of(String key, String field, String missing, BiFunction<JsonNode, ObjectNode, JsonNode> answer) {
        return request -> {
            JsonNode entry = Routes.byId(seed, key, field, request.path(field).asLong());
            return entry == null ? Routes.fail(missing) : answer.apply(entry, request);
        };
    }

    /** The agent's comments, the latest first (of one day, the last sent first). */
    private synchronized List<JsonNode> commentsOf(long agentId) {
        List<JsonNode> comments = new ArrayList<>();
        for (JsonNode comment : seed.path("agentComments")) {
            if (comment.path("agentId").asLong() == agentId) {
                comments.add(comment);
            }
        }
        for (ObjectNode comment : addedComments) {
            if (comment.path("agentId").asLong() == agentId) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparing((JsonNode comment) -> comment.path("createTime").asText())
                .thenComparing(comment -> comment.path("commentId").asLong()).reversed());
        return comments;
    }

    /** The comment tags of the type (1 good, 2 bad), each with how often the agent's comments chose it. */
    private ArrayNode tags(List<JsonNode> comments, int type) {
        ArrayNode tags = JSON.arrayNode();
        for (JsonNode tag : seed.path("agentCommentTags")) {
            if (type == 0 || tag.path("type").asInt() == type) {
                int count = 0;
                for (JsonNode comment : comments) {
                    count += Routes.ints(comment.path("tagIds")).contains(tag.path("id").asInt()) ? 1 : 0;
                }
                tags.add(((ObjectNode) tag.deepCopy()).put("count", count));
            }
        }
        return tags;
    }

    /**
     * A page (pageId: the index of its first comment, pageSize) of the agent's comments with his
     * score and rating count and the tags chosen for him:
     * {tags, commentInfo: {objScore, agentCommentCount, agentCommentLists}}.
     */
    private JsonNode comments(JsonNode agent, ObjectNode request) {
        long agentId = agent.path("agentId").asLong();
        List<JsonNode> comments = commentsOf(agentId);
        ArrayNode chosen = JSON.arrayNode();
        for (JsonNode tag : tags(comments, 0)) {
            if (tag.path("count").asInt() > 0) {
                chosen.add(tag);
            }
        }
        ArrayNode page = JSON.arrayNode();
        for (JsonNode comment : Routes.slice(comments, request.path("pageId").asInt(), request.path("pageSize").asInt(20))) {
            ObjectNode item = page.addObject();
            for (String field : new String[]{"guestName", "comment", "score", "createTime"}) {
                item.set(field, comment.get(field));
            }
        }
        JsonNode profile = Routes.byId(seed, "agentProfiles", "agentId", agentId);
        ObjectNode data = JSON.objectNode();
        data.set("tags", chosen);
        ObjectNode info = data.putObject("commentInfo");
        info.put("objScore", agent.path("agentCommentScore").asDouble());
        info.put("agentCommentCount", profile == null ? 0 : profile.path("userEvaluateNum").asInt());
        info.set("agentCommentLists", page);
        data.put("concern", false);
        return Routes.ok(data);
    }

    /** What the rating page offers: {markedWord (1 to 5 stars), goodTag, badTag, simpleAgent}. */
    private JsonNode commentTags(JsonNode agent, ObjectNode request) {
        long agentId = agent.path("agentId").asLong();
        List<JsonNode> comments = commentsOf(agentId);
        ObjectNode data = JSON.objectNode();
        data.set("markedWord", seed.path("agentCommentWords").deepCopy());
        data.set("goodTag", tags(comments, 1));
        data.set("badTag", tags(comments, 2));
        data.set("simpleAgent", Routes.withoutCity(agent));
        return Routes.ok(data);
    }

    /**
     * A signed-in guest's (customerId) rating of an agent: 1 to 5 stars, a text and known tags; kept
     * with today's date under the guest's name, or as anonymous (isAnonym 1, as the rating page
     * sends it). {}.
     */
    private synchronized JsonNode addComment(ObjectNode request) {
        long guestId = request.path("customerId").asLong();
        long agentId = request.path("agentId").asLong();
        int score = request.path("score").asInt();
        String text = request.path("content").asText().trim();
        Set<Integer> known = new HashSet<>();
        for (JsonNode tag : seed.path("agentCommentTags")) {
            known.add(tag.path("id").asInt());
        }
        if (guestId <= 0) {
            return Routes.fail("请先登录");
        }
        if (Routes.byId(seed, "agents", "agentId", agentId) == null || score < 1 || score > 5 || text.isEmpty()
                || !known.containsAll(Routes.ints(request.path("commentTagList")))) {
            return Routes.fail("评价提交失败，请重试");
        }
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        ObjectNode comment = JSON.objectNode();
        comment.put("commentId", 79001 + addedComments.size());
        comment.put("agentId", agentId);
        comment.put("guestName", request.path("isAnonym").asInt() == 1 ? "匿名用户"
                : guest == null ? "用户" + guestId : guest.path("name").asText());
        comment.put("score", score);
        comment.put("createTime", LocalDate.now().toString());
        comment.put("comment", text);
        comment.set("tagIds", request.path("commentTagList").isArray() ? request.get("commentTagList").deepCopy() : JSON.arrayNode());
        addedComments.add(comment);
        return Routes.ok(JSON.objectNode());
    }

    /** The number to dial for an agent: {dial, digits, agentMobileV2}. */
    private JsonNode agentMobile(JsonNode agent, ObjectNode request) {
        if (agent.path("agentMobile").asText().isEmpty()) {
            return Routes.fail("经纪人电话暂不可用");
        }
        ObjectNode data = JSON.objectNode();
        data.set("dial", agent.get("agentMobile"));
        data.put("digits", "");
        data.set("agentMobileV2", agent.get("agentMobile"));
        return Routes.ok(data);
    }

    /** The agents of the store (by their company name). */
    private List<JsonNode> storeAgentList(JsonNode store) {
        List<JsonNode> agents = new ArrayList<>();
        for (JsonNode agent : seed.path("agents")) {
            if (agent.path("agentBelongToCompanyName").asText().equals(store.path("name").asText())) {
                agents.add(agent);
            }
        }
        return agents;
    }

    /** The second-hand houses on sale that the store's agents serve (by their "houseDetails" agentIds). */
    private List<JsonNode> storeHouseList(JsonNode store) {
        Set<Long> agentIds = new HashSet<>();
        for (JsonNode agent : storeAgentList(store)) {
            agentIds.add(agent.path("agentId").asLong());
        }
        Set<Long> houseIds = new HashSet<>();
        for (JsonNode detail : seed.path("houseDetails")) {
            for (JsonNode id : detail.path("agentIds")) {
                if (agentIds.contains(id.asLong())) {
                    houseIds.add(detail.path("houseId").asLong());
                }
            }
        }
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            if (house.path("houseState").asInt() == 0 && houseIds.contains(house.path("houseId").asLong())) {
                houses.add(house);
            }
        }
        return houses;
    }

    /**
     * The store's name, the average price of the second-hand houses on sale in its district (total
     * prices over areas, 元/㎡) and its change of the month: {storePrice: {name, avgPrice, increase}}.
     */
    private JsonNode storeInfo(JsonNode store, ObjectNode request) {
        double total = 0;
        double area = 0;
        for (JsonNode house : seed.path("houses")) {
            if (house.path("houseState").asInt() == 0 && house.path("districtId").asInt() == store.path("districtId").asInt()) {
                total += house.path("totalPrice").asDouble() * 10000;
                area += house.path("area").asDouble();
            }
        }
        ObjectNode price = JSON.objectNode();
        price.set("name", store.get("name"));
        price.put("avgPrice", area > 0 ? Math.round(total / area) + "元/㎡" : "");
        price.set("increase", store.path("increase"));
        ObjectNode data = JSON.objectNode();
        data.set("storePrice", price);
        return Routes.ok(data);
    }

    /** A page (offset, pageSize) of the store's agents, the best rated first, with their years of service. */
    private JsonNode storeAgents(JsonNode store, ObjectNode request) {
        List<JsonNode> agents = storeAgentList(store);
        agents.sort(Comparator.comparing((JsonNode agent) -> -agent.path("agentCommentScore").asDouble()));
        ArrayNode list = JSON.arrayNode();
        for (JsonNode agent : Routes.slice(agents, request.path("offset").asInt(), request.path("pageSize").asInt(20))) {
            ObjectNode item = Routes.withoutCity(agent);
            JsonNode profile = Routes.byId(seed, "agentProfiles", "agentId", agent.path("agentId").asLong());
            item.put("serviceYears", profile == null ? "0年" : profile.path("serviceYears").asText());
            list.add(item);
        }
        return Routes.ok(list);
    }

    /** A page (offset, pageSize) of the houses on sale that the store's agents serve, the newest first. */
    private JsonNode storeHouses(JsonNode store, ObjectNode request) {
        List<JsonNode> houses = storeHouseList(store);
        houses.sort(Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed());
        return Routes.ok(Routes.page(request, houses));
    }

    /**
     * The city's second-hand houses on sale that match the guest's intention in the city (price
     * range in 万 with 0 open, bedrooms with 0 any and 5 for five or more, its towns if any), at
     * most pageSize, and the agents who serve them with their houses:
     * {interestedHouseLists, interestedAgentHouseLists: [{simpleAgentId, simpleAgentToUserModel:
     * {agent}, houseList, amount}]}. No intention, no houses.
     */
    private JsonNode interestedHouses(ObjectNode request) {
        int cityId = request.path("cityId").asInt();
        JsonNode intent = null;
        for (JsonNode entry : seed.path("guestIntents")) {
            if (entry.path("guestId").asLong() == request.path("guestId").asLong() && entry.path("cityId").asInt() == cityId) {
                intent = entry;
            }
        }
        List<JsonNode> houses = new ArrayList<>();
        if (intent != null) {
            Set<Integer> towns = new HashSet<>();
            for (JsonNode town : intent.path("townIdLists")) {
                towns.add(town.path("id").asInt());
            }
            double start = intent.path("startPrice").asDouble();
            double end = intent.path("endPrice").asDouble();
            int rooms = intent.path("bedRoomSum").asInt();
            for (JsonNode house : seed.path("houses")) {
                double price = house.path("totalPrice").asDouble();
                int bedrooms = house.path("bedRoomSum").asInt();
                if (house.path("cityId").asInt() == cityId && house.path("houseState").asInt() == 0
                        && price >= start && (end <= 0 || price <= end)
                        && (rooms == 0 || bedrooms == rooms || (rooms >= 5 && bedrooms >= 5))
                        && (towns.isEmpty() || towns.contains(house.path("townId").asInt()))) {
                    houses.add(house);
                }
            }
        }
        houses = Routes.slice(houses, 0, request.path("pageSize").asInt(20));
        Map<Long, ObjectNode> byAgent = new LinkedHashMap<>();
        for (JsonNode house : houses) {
            JsonNode detail = Routes.byId(seed, "houseDetails", "houseId", house.path("houseId").asLong());
            for (JsonNode id : detail == null ? JSON.arrayNode() : detail.path("agentIds")) {
                JsonNode agent = Routes.byId(seed, "agents", "agentId", id.asLong());
                if (agent == null) {
                    continue;
                }
                ObjectNode entry = byAgent.get(id.asLong());
                if (entry == null) {
                    entry = JSON.objectNode();
                    entry.put("simpleAgentId", id.asInt());
                    entry.putObject("simpleAgentToUserModel").set("agent", Routes.withoutCity(agent));
                    entry.putArray("houseList");
                    byAgent.put(id.asLong(), entry);
                }
                entry.withArray("houseList").add(Routes.withoutCity(house));
                entry.put("amount", entry.path("houseList").size());
            }
        }
        ObjectNode data = JSON.objectNode();
        data.set("interestedHouseLists", Routes.page(houses, 0, houses.size()));
        data.set("interestedAgentHouseLists", JSON.arrayNode().addAll(byAgent.values()));
        return Routes.ok(data);
    }
}
