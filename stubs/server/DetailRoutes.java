/*
 * Serves the home tab's list and detail requests from an in-memory JSON seed. register binds each
 * request path to a method of one shared instance, and each method filters seed lists, sorts and
 * pages them, then wraps the answer with Routes.ok or Routes.fail. The second-hand, new-house and
 * rent lists share three things: the place test, where a positive maxLat switches from matching
 * the city to matching the map bounds; the metro nearness check; and the parsers for ranges and
 * codes. The detail routes join a house to its detail, estate, agents and similar houses by id
 * lookups. Comments and votes that guests add are kept only in this instance's synchronized list
 * and map, while collects are written into the seed's guest entries themselves.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the screens the home tab opens: the second-hand, new-house and rent lists, the house
 * details. They read the home's seed lists ("houses", "newHouses", "agents" with their "agentProfiles", "cities",
 * the guests' "collects" of "mineGuests") and their own: "estates" (the estate of each house, with its place and data),
 * "rentHouses" (houses to let, in the app's field names, with their rent per month as "price"),
 * "houseDetails", "newHouseDetails" and "rentHouseDetails" (what the detail of a house, new house
 * or house to let adds to its list entry: floor, descriptions, agents, house types, place...),
 * "estateComments" (what guests wrote about an estate or a new house).
 */
final class DetailRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** Similar houses offered on a house detail. */
    static final int SIMILAR_COUNT = 6;

    private final ObjectNode seed;

    /** The picture host, which keeps the comments' photos. */
    private final FileRoutes files;

    /** The guests' votes on estate comments: guest id -> comment id -> 2 (up) or 3 (down). */
    private final Map<Long, Map<Long, Integer>> votes = new HashMap<>();

    /** The estate and new-house comments that guests wrote here, after the seed's. */
    private final List<ObjectNode> addedComments = new ArrayList<>();

    private DetailRoutes(ObjectNode seed, FileRoutes files) {
        this.seed = seed;
        this.files = files;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed, FileRoutes files) {
        DetailRoutes routes = new DetailRoutes(seed, files);
        table.put("house/screenHouseByCoordinate.rest", routes::screenHouses);
        table.put("house/getIndexHouseLists.rest", routes::screenHouses);
        table.put("house/queryHouseById.rest", routes::houseDetail);
        table.put("newHouse/searchNewHouseList.rest", routes::newHouses);
        table.put("newHouse/getIndexNewHouseList.rest", routes::newHouses);
        table.put("newHouse/loadNewHouseDetailInfo.rest", routes::newHouseDetail);
        table.put("rentHouse/rentHouseList.rest", routes::rentHouses);
        table.put("house/queryEstateSubBySubEstateId.rest", routes::estateDetail);
        table.put("house/getEstateCommentList.rest", routes::estateComments);
        table.put("house/upOrDownEstateComment.rest", routes::voteComment);
        table.put("house/commentEstateBySubEstateId.rest", routes::addComment);
        table.put("orderHouse/getCallOrderAgent.rest", routes::callAgent);
        table.put("rentHouse/searchRentDetail.rest", routes::rentHouseDetail);
        table.put("personConter/collect.rest", routes::collect);
        table.put("personConter/uncollect.rest", routes::uncollect);
    }

    /**
     * One page (offset, pageSize) of the second-hand houses on sale in the city, or (map list)
     * within the map bounds, filtered by estate, district, town and the filters of
     * {@link #onSaleMatching}, in the order asked: 3/4 total price up/down, 14/13 unit price
     * up/down, 6/17 area down/up, 5 newest. {houseList, houseListsCount}.
     */
    private JsonNode screenHouses(ObjectNode request) {
        boolean inBounds = request.path("maxLat").asDouble() > 0;
        long estateId = request.path("subEstateId").asLong();
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            JsonNode estate = estateOf(seed, house);
            boolean placed = inBounds
                    ? estate != null && within(request, estate.path("lat").asDouble(), estate.path("lon").asDouble())
                    : house.path("cityId").asInt() == request.path("cityId").asInt();
            if (!placed || (estateId > 0 && (estate == null || estate.path("subEstateId").asLong() != estateId))
                    || !Routes.matches(request, "districtId", house) || !Routes.matches(request, "townId", house)
                    || !onSaleMatching(seed, request, house)) {
                continue;
            }
            houses.add(house);
        }
        sort(houses, request.path("orderType").asInt());
        ArrayNode list = Routes.page(request, houses);
        ObjectNode data = JSON.objectNode();
        data.set("houseList", list);
        data.put("houseListsCount", houses.size());
        return Routes.ok(data);
    }

    /**
     * Whether the second-hand house is on sale and meets the request's total price range (万; an
     * end of 0 is open), bedroom counts, flags ("1": two years, only home, subway, school; 1: new
     * on sale "newPublic", price cut "cutPrice", south-north "orientation" on its southToNorth;
     * isVideo "2": it has a videoList), area ranges (multipleSpace ["70-90", "300-0"], 0 an open
     * end) on its area, age ranges (multipleHouseAge, in years) on its estate's completedTime,
     * renovation codes ("1,4": 1 毛坯 ... 5 豪装) on its houseDetails' renovation, house type codes
     * (htype "4,17") on its houseType, and its estate's place: within endMetres of
     * localLat/localLon, near a station of the subwayLine or the subwayStation asked.
     */
    static boolean onSaleMatching(ObjectNode seed, ObjectNode request, JsonNode house) {
        double price = house.path("totalPrice").asDouble();
        double priceStart = Routes.number(request.path("sellPriceStart").asText(""));
        double priceEnd = Routes.number(request.path("sellPriceEnd").asText(""));
        Set<Integer> bedrooms = Routes.ints(request.path("bedRoomSumLists"));
        JsonNode detail = Routes.byId(seed, "houseDetails", "houseId", house.path("houseId").asLong());
        JsonNode estate = estateOf(seed, house);
        estate = estate == null ? JSON.objectNode() : estate;
        Set<String> renovations = codes(request.path("renovation"));
        Set<String> houseTypes = codes(request.path("htype"));
        double endMetres = request.path("endMetres").asDouble();
        String localLat = request.path("localLat").asText("");
        return house.path("houseState").asInt() == 0
                && price >= priceStart && (priceEnd <= 0 || price <= priceEnd)
                && (bedrooms.isEmpty() || bedrooms.contains(Math.min(house.path("bedRoomSum").asInt(), 5)))
                && flag(request, "isTwoYears", house, "isTwoYears")
                && flag(request, "isOnlyOne", house, "isOnlyOne")
                && flag(request, "isSubWay", house, "isSubwayHouse")
                && flag(request, "isSchoolHouse", house, "isSchoolHouse")
                && flag(request, "newPublic", house, "newPublic")
                && flag(request, "cutPrice", house, "cutPrice")
                && flag(request, "orientation", house, "southToNorth")
                && (!"2".equals(request.path("isVideo").asText()) || house.path("videoList").size() > 0)
                && inRanges(request.path("multipleSpace"), house.path("area").asDouble())
                && inRanges(request.path("multipleHouseAge"),
                        LocalDate.now().getYear() - Routes.number(estate.path("completedTime").asText()))
                && (renovations.isEmpty() || detail != null && renovations.contains(
                        String.valueOf(Arrays.asList(RENOVATIONS).indexOf(detail.path("renovation").asText()) + 1)))
                && (houseTypes.isEmpty() || houseTypes.contains(house.path("houseType").asText()))
                && (endMetres <= 0 || localLat.isEmpty() || MapRoutes.metres(Routes.number(localLat),
                        Routes.number(request.path("localLon").asText("")), estate.path("lat").asDouble(),
                        estate.path("lon").asDouble()) <= endMetres)
                && nearMetro(seed, request, estate.path("lat").asDouble(), estate.path("lon").asDouble());
    }

    /** The renovations of the 装修 choice, its code 1 to 5 in this order. */
    private static final String[] RENOVATIONS = {"毛坯", "简装", "中装", "精装", "豪装"};

    /** How near (metres) a metro station a house lies to be on its line for the 地铁 choice. */
    private static final double NEAR_STATION_METRES = 1500;

    /** The codes of a choice sent as "1,4" (none when it is empty or not sent). */
    private static Set<String> codes(JsonNode choice) {
        Set<String> codes = new LinkedHashSet<>();
        for (String code : (choice.isTextual() ? choice.textValue() : "").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    /** Whether the value lies in one of the ranges ["70-90", "300-0"] (0: an open end); true when none is sent. */
    private static boolean inRanges(JsonNode ranges, double value) {
        for (JsonNode range : ranges) {
            String[] ends = range.asText().split("-");
            double high = ends.length > 1 ? Routes.number(ends[1]) : 0;
            if (value >= Routes.number(ends[0]) && (high <= 0 || value <= high)) {
                return true;
            }
        }
        return ranges.size() == 0;
    }

    /**
     * Whether the place lies within NEAR_STATION_METRES of a seed station ("metroLines") of the
     * subwayLine and of the subwayStation asked (ids above 0); true when neither is asked.
     */
    private static boolean nearMetro(ObjectNode seed, ObjectNode request, double lat, double lon) {
        int line = request.path("subwayLine").asInt();
        int station = request.path("subwayStation").asInt();
        if (line <= 0 && station <= 0) {
            return true;
        }
        for (JsonNode metro : seed.path("metroLines")) {
            for (JsonNode stop : metro.path("stations")) {
                if ((line <= 0 || metro.path("id").asInt() == line) && (station <= 0 || stop.path("id").asInt() == station)
                        && MapRoutes.metres(stop.path("lat").asDouble(), stop.path("lon").asDouble(), lat, lon)
                        <= NEAR_STATION_METRES) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean within(ObjectNode request, double lat, double lon) {
        return lat >= request.path("minLat").asDouble() && lat <= request.path("maxLat").asDouble()
                && lon >= request.path("minLon").asDouble() && lon <= request.path("maxLon").asDouble();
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

    /** The "houseDetails" of the houses on sale in the estate. */
    private List<JsonNode> onSaleIn(long estateId) {
        List<JsonNode> details = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            JsonNode detail = Routes.byId(seed, "houseDetails", "houseId", house.path("houseId").asLong());
            if (house.path("houseState").asInt() == 0 && detail != null && detail.path("subEstateId").asLong() == estateId) {
                details.add(detail);
            }
        }
        return details;
    }

    /** The name of the city of a seed entry, "" for a city the seed does not hold. */
    private String cityName(JsonNode entry) {
        JsonNode city = Routes.byId(seed, "cities", "id", entry.path("cityId").asLong());
        return city == null ? "" : city.path("name").asText();
    }

    /** The estate of a second-hand house (through its "houseDetails"), or null. */
    static JsonNode estateOf(JsonNode seed, JsonNode house) {
        JsonNode detail = Routes.byId(seed, "houseDetails", "houseId", house.path("houseId").asLong());
        return detail == null ? null : Routes.byId(seed, "estates", "subEstateId", detail.path("subEstateId").asLong());
    }

    /**
     * The detail of a house: its list entry with what "houseDetails" adds, its estate (with the
     * houses on sale there and the number of its comments), place, agents, similar houses of the
     * city (same bedrooms, nearest in price), whether the guest collected it and what a share of
     * it sends.
     */
    private JsonNode houseDetail(ObjectNode request) {
        JsonNode house = Routes.byId(seed, "houses", "houseId", request.path("houseId").asLong());
        JsonNode detail = house == null ? null : Routes.byId(seed, "houseDetails", "houseId", house.path("houseId").asLong());
        if (detail == null) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = Routes.withoutCity(house);
        detail.fields().forEachRemaining(field -> data.set(field.getKey(), field.getValue()));
        data.remove("agentIds");
        // The pictures shown large are the same as the pager's.
        data.set("houseInfoImgViewUrl", detail.path("houseInfoImgUrl"));
        data.put("city", cityName(house));
        JsonNode estate = estateOf(seed, house);
        if (estate != null) {
            int onSale = onSaleIn(estate.path("subEstateId").asLong()).size();
            ObjectNode estateSub = estate.deepCopy();
            estateSub.put("cityName", data.path("city").asText());
            estateSub.put("sellHouseAmount", onSale);
            data.set("estateSub", estateSub);
            data.put("sellHouseAmount", onSale);
            data.put("hisTurnoverAmount", SecondHandRoutes.deals(seed, estate.path("subEstateId").asLong()).size());
            data.put("estateAddr", estate.path("estateAddress").asText());
            data.put("lat", estate.path("lat").asText());
            data.put("lon", estate.path("lon").asText());
            data.put("amount", commentsOf(estate.path("subEstateId").asLong()).size());
        }
        ArrayNode agents = data.putArray("simpleAgentList");
        for (JsonNode agentId : detail.path("agentIds")) {
            JsonNode agent = Routes.byId(seed, "agents", "agentId", agentId.asLong());
            if (agent != null) {
                agents.add(houseAgent(agent));
            }
        }
        data.set("similarityHouseList", Routes.page(similarHouses(seed, house), 0, SIMILAR_COUNT));
        data.put("isCollect", String.valueOf(collected(seed, request.path("guestId").asLong(), 1, house.path("houseId").asLong())));
        ObjectNode share = data.putObject("weChatShare");
        share.put("linkUrl", "https://hybrid.appsvc.example/house/" + house.path("houseId").asLong() + ".html");
        share.put("picUrl", house.path("houseImgUrl").asText());
        share.put("title", house.path("estateName").asText() + " " + house.path("houseRomm").asText() + " " + house.path("totalSellPrice").asText() + "万");
        share.put("content", detail.path("sellPoint").asText());
        return Routes.ok(data);
    }

    /** An agent as a house detail carries him: his seed entry with the customers he served (his profile's). */
    private ObjectNode houseAgent(JsonNode agent) {
        ObjectNode item = Routes.withoutCity(agent);
        JsonNode profile = Routes.byId(seed, "agentProfiles", "agentId", agent.path("agentId").asLong());
        if (profile != null) {
            item.set("customerCount", profile.path("customerCount"));
        }
        return item;
    }

    /**
     * The houses similar to a second-hand house: the other houses on sale in its city with as many
     * bedrooms, the nearest in total price first.
     */
    static List<JsonNode> similarHouses(JsonNode seed, JsonNode house) {
        List<JsonNode> similar = new ArrayList<>();
        for (JsonNode other : seed.path("houses")) {
            if (other != house && other.path("cityId").asInt() == house.path("cityId").asInt()
                    && other.path("houseState").asInt() == 0
                    && other.path("bedRoomSum").asInt() == house.path("bedRoomSum").asInt()) {
                similar.add(other);
            }
        }
        return nearest(similar, "totalPrice", house.path("totalPrice").asDouble());
    }

    /** The houses similar to a house to let: the other ones to let in its city, the nearest in rent first. */
    static List<JsonNode> similarRentals(JsonNode seed, JsonNode house) {
        List<JsonNode> similar = new ArrayList<>();
        for (JsonNode other : seed.path("rentHouses")) {
            if (other != house && other.path("cityId").asInt() == house.path("cityId").asInt()
                    && other.path("houseState").asInt() != 5) {
                similar.add(other);
            }
        }
        return nearest(similar, "price", house.path("price").asDouble());
    }

    /** The houses sorted by how near their price (field) is to price, the nearest first. */
    private static List<JsonNode> nearest(List<JsonNode> houses, String field, double price) {
        houses.sort(Comparator.comparingDouble(other -> Math.abs(other.path(field).asDouble() - price)));
        return houses;
    }

    /**
     * The detail of an estate: its seed entry with its city, the houses on sale there, the subway
     * lines and schools and first agent of those houses, and its picture.
     */
    private JsonNode estateDetail(ObjectNode request) {
        JsonNode estate = Routes.byId(seed, "estates", "subEstateId", request.path("subEstateId").asLong());
        if (estate == null) {
            return Routes.fail("小区不存在");
        }
        ObjectNode data = estate.deepCopy();
        data.put("cityName", cityName(estate));
        Set<String> subways = new LinkedHashSet<>();
        Set<String> schools = new LinkedHashSet<>();
        List<JsonNode> onSale = onSaleIn(estate.path("subEstateId").asLong());
        for (JsonNode detail : onSale) {
            detail.path("subwayList").forEach(line -> subways.add(line.asText()));
            detail.path("pointSchoolList").forEach(school -> schools.add(school.asText()));
            JsonNode agent = Routes.byId(seed, "agents", "agentId", detail.path("agentIds").path(0).asLong());
            if (agent != null && !data.has("simpleAgent")) {
                data.set("simpleAgent", Routes.withoutCity(agent));
            }
        }
        data.put("sellHouseAmount", onSale.size());
        data.put("hisTurnoverAmount", SecondHandRoutes.deals(seed, estate.path("subEstateId").asLong()).size());
        subways.forEach(data.putArray("subwayList")::add);
        schools.forEach(data.putArray("schoolList")::add);
        data.putArray("estateInfoImg").add(estate.path("estateImgUrl").asText());
        return Routes.ok(data);
    }

    /**
     * One page (offset, pageSize) of an estate's or a new house's comments ("estateComments"),
     * newest first, with the commenter's masked phone, the guests' votes counted in and the asking
     * guest's own (isUp, isDown). {subEstateId, amount, commentList}.
     */
    private synchronized JsonNode estateComments(ObjectNode request) {
        long estateId = request.path("subEstateId").asLong();
        List<JsonNode> comments = commentsOf(estateId);
        comments.sort(Comparator.comparing((JsonNode comment) -> comment.path("createTimeStr").asText()).reversed());
        ArrayNode list = JSON.arrayNode();
        for (JsonNode entry : Routes.slice(comments, request.path("offset").asInt(), request.path("pageSize").asInt(20))) {
            ObjectNode comment = entry.deepCopy();
            String phone = comment.path("guestPhoneNum").asText();
            comment.remove("guestPhoneNum");
            comment.putObject("guest").put("guestPhoneNum",
                    phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            long commentId = comment.path("pkid").asLong();
            int up = 0;
            int down = 0;
            for (Map<Long, Integer> guestVotes : votes.values()) {
                Integer vote = guestVotes.get(commentId);
                up += vote != null && vote == 2 ? 1 : 0;
                down += vote != null && vote == 3 ? 1 : 0;
            }
            Integer mine = votes.getOrDefault(request.path("guestId").asLong(), new HashMap<>()).get(commentId);
            comment.put("upAmount", comment.path("upAmount").asLong() + up);
            comment.put("downAmount", comment.path("downAmount").asLong() + down);
            comment.put("isUp", mine != null && mine == 2 ? 1 : 0);
            comment.put("isDown", mine != null && mine == 3 ? 1 : 0);
            list.add(comment);
        }
        ObjectNode data = JSON.objectNode();
        data.put("subEstateId", estateId);
        data.put("amount", comments.size());
        data.set("commentList", list);
        return Routes.ok(data);
    }

    /** The comments on an estate or a new house: the seed's and those written here. */
    private synchronized List<JsonNode> commentsOf(long estateId) {
        List<JsonNode> comments = new ArrayList<>();
        for (JsonNode comment : seed.path("estateComments")) {
            if (comment.path("subEstateId").asLong() == estateId) {
                comments.add(comment);
            }
        }
        for (ObjectNode comment : addedComments) {
            if (comment.path("subEstateId").asLong() == estateId) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /**
     * A signed-in guest's comment on an estate or a new house, kept with today's date, the guest's
     * phone and its pictures (commentImgFile), which the picture host serves as its imgList. {}.
     */
    private synchronized JsonNode addComment(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        long estateId = request.path("subEstateId").asLong();
        String text = request.path("comment").asText().trim();
        if (guestId <= 0 || (Routes.byId(seed, "estates", "subEstateId", estateId) == null
                && Routes.byId(seed, "newHouses", "subEstateId", estateId) == null) || text.isEmpty()) {
            return Routes.fail("评论发布失败，请重试");
        }
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        ObjectNode comment = JSON.objectNode();
        comment.put("pkid", 80001 + addedComments.size());
        comment.put("subEstateId", estateId);
        comment.put("guestPhoneNum", guest == null ? "" : guest.path("phone").asText());
        comment.put("comment", text);
        comment.put("createTimeStr", LocalDate.now().toString());
        comment.put("upAmount", 0);
        comment.put("downAmount", 0);
        comment.put("ownerComment", 0);
        comment.put("orderLevel", 0);
        ArrayNode pictures = comment.putArray("imgList");
        try {
            for (JsonNode picture : request.path("commentImgFile")) {
                String path = "comment/" + comment.path("pkid").asLong() + "-" + (pictures.size() + 1) + ".jpg";
                pictures.addObject().put("url", files.keepPicture(path, picture.binaryValue()));
            }
        } catch (IOException e) {
            return Routes.fail("评论发布失败，请重试");
        }
        addedComments.add(comment);
        return Routes.ok(JSON.objectNode());
    }

    /**
     * A signed-in guest's up (commentType 2) or down (3) vote on an estate comment: a second vote
     * of the same kind takes it back; a vote against the guest's other one is refused.
     */
    private synchronized JsonNode voteComment(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        long commentId = request.path("commentId").asLong();
        int type = request.path("commentType").asInt();
        boolean known = Routes.byId(seed, "estateComments", "pkid", commentId) != null;
        for (ObjectNode comment : addedComments) {
            known |= comment.path("pkid").asLong() == commentId;
        }
        if (guestId <= 0 || (type != 2 && type != 3) || !known) {
            return Routes.fail("点评不存在");
        }
        Map<Long, Integer> guestVotes = votes.computeIfAbsent(guestId, id -> new HashMap<>());
        Integer vote = guestVotes.get(commentId);
        if (vote == null) {
            guestVotes.put(commentId, type);
        } else if (vote == type) {
            guestVotes.remove(commentId);
        } else {
            return Routes.fail(type == 2 ? "先取消踩才能赞哦" : "先取消赞才能踩哦");
        }
        return Routes.ok(JSON.objectNode());
    }

    /**
     * The agent that a guest calls about a house, with the number to call (the agent's mobile).
     * {simpleAgent, agentMobile: {agentMobileV2}, agentMobileV2}.
     */
    private JsonNode callAgent(ObjectNode request) {
        JsonNode agent = Routes.byId(seed, "agents", "agentId", request.path("agentId").asLong());
        if (agent == null) {
            return Routes.fail("经纪人不存在");
        }
        String mobile = agent.path("agentMobile").asText();
        ObjectNode data = JSON.objectNode();
        data.set("simpleAgent", Routes.withoutCity(agent));
        data.putObject("agentMobile").put("agentMobileV2", mobile);
        data.put("agentMobileV2", mobile);
        return Routes.ok(data);
    }

    /**
     * One page (offset, a row index; pageSize) of the new houses of the city, or (map list) within
     * the map bounds, filtered by estate, district, town, the choices of onSaleMatching, 附近 (within
     * distance km of latitude/longitude) and 地铁 (near a seed station of subwayLine, or
     * subwayStation: {@link #nearMetro}), in the order asked: 1/2 unit price up/down, 5 the newest
     * published (publishTime) first, 6 area down. Each row carries its "activitys". {data: [...], total}.
     */
    private JsonNode newHouses(ObjectNode request) {
        boolean inBounds = request.path("maxLat").asDouble() > 0;
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("newHouses")) {
            JsonNode place = placeOf(seed, house);
            boolean placed = inBounds
                    ? within(request, place.path("latitude").asDouble(), place.path("longitude").asDouble())
                    : house.path("cityId").asInt() == request.path("cityId").asInt();
            if (!placed || !Routes.matches(request, "subEstateId", house)
                    || !Routes.matches(request, "districtId", place) || !Routes.matches(request, "townId", place)
                    || !onSaleMatching(request, house, place) || !nearChosen(request, place)) {
                continue;
            }
            houses.add(house);
        }
        int orderType = request.path("orderType").asInt();
        if (orderType == 1 || orderType == 2) {
            Comparator<JsonNode> order = Comparator.comparingDouble(house -> house.path("unitPrice").asDouble());
            houses.sort(orderType == 2 ? order.reversed() : order);
        } else if (orderType == 5) {
            houses.sort(Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed());
        } else if (orderType == 6) {
            houses.sort(Comparator.comparingDouble((JsonNode house) -> house.path("endSpace").asDouble()).reversed());
        }
        ArrayNode list = Routes.page(request, houses);
        for (JsonNode item : list) {
            JsonNode activities = placeOf(seed, item).path("activitys");
            if (activities.size() > 0) {
                ((ObjectNode) item).set("activitys", activities);
            }
        }
        ObjectNode answer = Routes.ok(list);
        answer.put("total", houses.size());
        return answer;
    }

    /** The "newHouseDetails" of a new house (its place, district, town...), or an empty one. */
    static JsonNode placeOf(JsonNode seed, JsonNode house) {
        JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", house.path("subEstateId").asLong());
        return detail == null ? JSON.objectNode() : detail;
    }

    /**
     * Whether the new house meets the request's total price range (万; an end of 0 is open; the
     * house's range must meet it), bedroom counts of its house types (in its place), labels
     * (lableList: 1 subway, 2 not yet on sale (isOnSale 0), 3 on sale, both or neither of these
     * two any, 4 an offer in its place's "activitys", 5 a video, "estateVideoResponse"), property
     * types (propertyTypeList: 1 住宅, 2 别墅, 3 商用, its place's "propertyType") and decorations
     * (buildDecorationList: 1 毛坯, 2 精装, 3 豪装, its place's "buildDecoration").
     */
    static boolean onSaleMatching(ObjectNode request, JsonNode house, JsonNode place) {
        double priceStart = Routes.number(request.path("priceStart").asText(""));
        double priceEnd = Routes.number(request.path("priceEnd").asText(""));
        Set<Integer> bedrooms = Routes.ints(request.path("bedRoomList"));
        Set<Integer> labels = Routes.ints(request.path("lableList"));
        Set<Integer> types = Routes.ints(request.path("propertyTypeList"));
        Set<Integer> decorations = Routes.ints(request.path("buildDecorationList"));
        boolean onSale = house.path("isOnSale").asInt(1) == 1;
        return (labels.contains(2) == labels.contains(3) || labels.contains(3) == onSale)
                && house.path("endTotalPrice").asDouble() >= priceStart
                && (priceEnd <= 0 || house.path("startTotalPrice").asDouble() <= priceEnd)
                && (bedrooms.isEmpty() || hasBedrooms(place, bedrooms))
                && (!labels.contains(1) || house.path("isSubWayEstate").asInt() == 1)
                && (!labels.contains(4) || place.path("activitys").size() > 0)
                && (!labels.contains(5) || house.has("estateVideoResponse"))
                && (types.isEmpty() || types.contains(place.path("propertyType").asInt()))
                && (decorations.isEmpty() || decorations.contains(place.path("buildDecoration").asInt()));
    }

    /**
     * Whether the new house's place lies within the 附近 radius (distance, km) of the request's
     * latitude/longitude, where both are given, and near the metro line or station asked ({@link #nearMetro}).
     */
    private boolean nearChosen(ObjectNode request, JsonNode place) {
        double lat = place.path("latitude").asDouble();
        double lon = place.path("longitude").asDouble();
        double radius = Routes.number(request.path("distance").asText("")) * 1000;
        if (radius > 0 && !request.path("latitude").asText("").isEmpty() && MapRoutes.metres(
                request.path("latitude").asDouble(), request.path("longitude").asDouble(), lat, lon) > radius) {
            return false;
        }
        return nearMetro(seed, request, lat, lon);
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
     * houses of the city around it, whether the guest collected it (biz type 3) and its magazines'
     * count with the latest one.
     */
    private JsonNode newHouseDetail(ObjectNode request) {
        long id = request.path("subEstateId").asLong();
        JsonNode house = Routes.byId(seed, "newHouses", "subEstateId", id);
        JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", id);
        if (house == null || detail == null) {
            return Routes.fail("楼盘不存在");
        }
        ObjectNode data = Routes.withoutCity(house);
        detail.fields().forEachRemaining(field -> data.set(field.getKey(), field.getValue()));
        data.put("id", id);
        data.put("subEstateName", house.path("estateName").asText());
        data.put("town", house.path("townName").asText());
        data.put("cityId", house.path("cityId").asInt());
        data.put("cityName", cityName(house));
        data.put("isOnSale", house.path("isOnSale").asText("1"));
        ArrayNode around = data.putArray("peripheryEstateSubList");
        for (JsonNode other : seed.path("newHouses")) {
            if (other != house && other.path("cityId").asInt() == house.path("cityId").asInt()) {
                around.add(Routes.withoutCity(other));
            }
        }
        data.put("hasCollect", collected(seed, request.path("guestId").asLong(), 3, id));
        ArrayNode magazines = NewHouseRoutes.magazines(seed, id);
        data.put("buildMagazineNum", magazines.size());
        if (magazines.size() > 0) {
            data.set("firstBuildMagazine", magazines.get(0));
        }
        return Routes.ok(data);
    }

    /**
     * One page (offset: the page index from 0, as the rent list sends it; pageSize) of the houses
     * to let in the city, or (map list) within the map bounds, filtered by estate, district, town,
     * rent range (元 a month; an end of 0 is open), bedroom counts, whole flat or shared room, the
     * flags asked as 1 (subway, zero commission, short rent, price down, newly listed), area ranges
     * ("70-90"; an end of 0 is open), decorations ("1,4"), distance (endMetres from localLat/localLon)
     * and metro (near a station of subwayLine or of subwayStation: {@link #nearMetro}), in the
     * order asked: 1/2 rent up/down, 5/4 area up/down, 3 newest; forwardSourth 1 puts the
     * south-facing (forwardSouth 1) first. {rentHouseEntities, total}.
     */
    private JsonNode rentHouses(ObjectNode request) {
        boolean inBounds = request.path("maxLat").asDouble() > 0;
        long estateId = request.path("subEstateId").asLong();
        double priceStart = Routes.number(request.path("rentPriceStart").asText(""));
        double priceEnd = Routes.number(request.path("rentPriceEnd").asText(""));
        Set<Integer> bedrooms = Routes.ints(request.path("bedRoomSumLists"));
        boolean entire = request.path("isEntire").asInt() == 1;
        boolean shared = request.path("isShared").asInt() == 1;
        List<JsonNode> houses = new ArrayList<>();
        Set<String> renovations = codes(request.path("renovation"));
        for (JsonNode house : seed.path("rentHouses")) {
            double price = house.path("price").asDouble();
            String showType = house.path("houseShowType").asText();
            double lat = house.path("lat").asDouble();
            double lon = house.path("lon").asDouble();
            boolean placed = inBounds
                    ? within(request, lat, lon)
                    : house.path("cityId").asInt() == request.path("cityId").asInt();
            if (!placed || house.path("houseState").asInt() == 5
                    || (estateId > 0 && house.path("subEstateId").asLong() != estateId)
                    || !Routes.matches(request, "districtId", house) || !Routes.matches(request, "townId", house)
                    || price < priceStart || (priceEnd > 0 && price > priceEnd)
                    || (!bedrooms.isEmpty() && !bedrooms.contains(Math.min(house.path("bedRoomSum").asInt(), 5)))
                    || (entire != shared && !showType.equals(entire ? "HALL" : "ROOM"))
                    || !flag(request, "isSubWay", house, "isSubwayHouse")
                    || !flag(request, "isZeroCommission", house, "isZeroCommission")
                    || !flag(request, "isShortRent", house, "isShortRent")
                    || !flag(request, "priceDown", house, "isPriceDown")
                    || !flag(request, "isNewOnStore", house, "isNewOnStore")
                    || !inRanges(request.path("multipleSpace"), house.path("area").asDouble())
                    || (!renovations.isEmpty() && !renovations.contains(house.path("renovation").asText()))
                    || (request.path("endMetres").asInt() > 0 && MapRoutes.metres(Routes.number(request.path("localLat").asText("")),
                            Routes.number(request.path("localLon").asText("")), lat, lon) > request.path("endMetres").asInt())
                    || !nearMetro(seed, request, lat, lon)) {
                continue;
            }
            houses.add(house);
        }
        int orderType = request.path("orderType").asInt();
        Comparator<JsonNode> order = null;
        if (orderType == 1 || orderType == 2) {
            order = Comparator.comparingDouble(house -> house.path("price").asDouble());
        } else if (orderType == 5 || orderType == 4) {
            order = Comparator.comparingDouble(house -> house.path("area").asDouble());
        } else if (orderType == 3) {
            order = Comparator.comparing((JsonNode house) -> house.path("publishTime").asText()).reversed();
        }
        if (order != null) {
            houses.sort(orderType == 2 || orderType == 4 ? order.reversed() : order);
        }
        if (request.path("forwardSourth").asInt() == 1) {
            houses.sort(Comparator.comparing((JsonNode house) -> house.path("forwardSouth").asInt() != 1));
        }
        int pageSize = request.path("pageSize").asInt(20);
        ArrayNode list = Routes.page(houses, request.path("offset").asInt() * pageSize, pageSize);
        ObjectNode data = JSON.objectNode();
        data.set("rentHouseEntities", list);
        data.put("total", houses.size());
        return Routes.ok(data);
    }

    /**
     * The detail of a house to let: its list entry (the room text as "houseRoom") with what
     * "rentHouseDetails" adds, its estate, its agent, the other houses to let of the city (nearest
     * in rent first) and whether the guest collected it (biz type 2).
     */
    private JsonNode rentHouseDetail(ObjectNode request) {
        long id = request.path("houseId").asLong();
        JsonNode house = Routes.byId(seed, "rentHouses", "houseId", id);
        JsonNode detail = Routes.byId(seed, "rentHouseDetails", "houseId", id);
        if (house == null || detail == null || house.path("houseState").asInt() == 5) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = JSON.objectNode();
        for (String field : new String[] {"houseId", "cityId", "subEstateId", "houseTitle", "rentPrice", "houseArea",
                "houseFloor", "bedRoomSum", "houseImgUrl", "isSubwayHouse", "isSchoolHouse", "isNewOnStore", "isPriceDown"}) {
            data.set(field, house.path(field));
        }
        data.put("houseRoom", house.path("houseRomm").asText());
        detail.fields().forEachRemaining(field -> data.set(field.getKey(), field.getValue()));
        data.remove("agentId");
        JsonNode estate = Routes.byId(seed, "estates", "subEstateId", house.path("subEstateId").asLong());
        if (estate != null) {
            ObjectNode estateSub = estate.deepCopy();
            estateSub.put("cityName", cityName(house));
            estateSub.put("townId", house.path("townId").asInt());
            data.set("estateSubModel", estateSub);
        }
        JsonNode agent = Routes.byId(seed, "agents", "agentId", detail.path("agentId").asLong());
        if (agent != null) {
            data.set("agentInfo", houseAgent(agent));
        }
        data.set("houseListResponse", Routes.page(similarRentals(seed, house), 0, SIMILAR_COUNT));
        data.put("favouriteStatus", collected(seed, request.path("guestId").asLong(), 2, id) ? 1 : 0);
        return Routes.ok(data);
    }

    /**
     * Adds the second-hand house or house to let (serviceType 1 or 3, houseId) to the guest's
     * collections, once.
     */
    private JsonNode collect(ObjectNode request) {
        boolean rent = request.path("serviceType").asInt() == 3;
        return collect(seed, request.path("guestId").asLong(), rent ? 2 : 1, rent ? "rentHouses" : "houses", "houseId",
                request.path("houseId").asLong());
    }

    /**
     * Adds the house of the seed list key (found by idField) to the guest's collections under
     * this biz type, once.
     */
    static JsonNode collect(JsonNode seed, long guestId, int bizType, String key, String idField, long houseId) {
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        if (Routes.byId(seed, key, idField, houseId) == null) {
            return Routes.fail("房源不存在");
        }
        if (!collected(seed, guestId, bizType, houseId)) {
            ObjectNode collect = ((ObjectNode) guest).withArray("collects").addObject();
            collect.put("bizType", bizType);
            collect.put("houseId", houseId);
        }
        return Routes.ok(null);
    }

    /** Takes the house (serviceType 1 or 3, houseId) out of the guest's collections. */
    private JsonNode uncollect(ObjectNode request) {
        return uncollect(seed, request.path("guestId").asLong(), request.path("serviceType").asInt() == 3 ? 2 : 1,
                request.path("houseId").asLong());
    }

    /** Takes the house of this biz type out of the guest's collections. */
    static JsonNode uncollect(JsonNode seed, long guestId, int bizType, long houseId) {
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        if (guest == null) {
            return Routes.fail("请先登录");
        }
        ArrayNode collects = ((ObjectNode) guest).withArray("collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            if (collects.get(i).path("bizType").asInt() == bizType && collects.get(i).path("houseId").asLong() == houseId) {
                collects.remove(i);
            }
        }
        return Routes.ok(null);
    }

    /** Whether the guest's collections hold the house of this biz type (1 second-hand, 2 rent, 3 new). */
    private static boolean collected(JsonNode seed, long guestId, int bizType, long houseId) {
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        if (guest != null) {
            for (JsonNode collect : guest.path("collects")) {
                if (collect.path("bizType").asInt() == bizType && collect.path("houseId").asLong() == houseId) {
                    return true;
                }
            }
        }
        return false;
    }
}
