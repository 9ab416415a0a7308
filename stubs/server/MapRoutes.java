package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the map search: the map's level bands ("mapLevels"), the second-hand houses and new
 * houses in view grouped at the level asked (a marker a city, district, plate, estate or new house,
 * placed at the seed's coordinates of that place, with the number of matching houses in it), the
 * metro lines of a city ("metroLines") and the path of one, and the places around a point ("pois", and the metro stations) that the AMap
 * search SDK asks its web service for (v3/place/around, in that service's form fields and answer).
 */
final class MapRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    /** The places a request level groups by: city, district, plate (or new house), estate. */
    private static final int[] LEVELS = {3, 0, 1, 2};

    private final ObjectNode seed;

    private MapRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        MapRoutes routes = new MapRoutes(seed);
        table.put("siteSearch/houseMapLeverInfo.rest", request -> Routes.ok(seed.path("mapLevels").deepCopy()));
        table.put("house/screenHouseZoomByCoordinate.rest", routes::houses);
        table.put("newHouse/searchMapNewHouse.rest", routes::newHouses);
        table.put("house/houseListByEstateId.rest", routes::estateHouses);
        table.put("siteSearch/getSubWayLineMsgAllByCity.rest", routes::metroLines);
        table.put("siteSearch/getSubwayLinePathInfoBySubwayLineId.rest", routes::metroPath);
        table.put("v3/place/around", routes::placesAround);
    }

    /**
     * A marker: a place, the number of matching houses in it, and per place of the next level in
     * it (its subs) the number there.
     */
    private static final class Group {
        final String key;
        final String name;
        final double lat;
        final double lon;
        final Map<String, Group> subs = new LinkedHashMap<>();
        int count;
        double unitPrice;

        Group(String key, String name, double lat, double lon) {
            this.key = key;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * The second-hand houses on sale that meet the filters, grouped by the level asked (3 city, 0
     * district, 1 plate, 2 estate); the groups whose place lies within the bounds are the markers.
     * {sumResult (houses in the markers), data: {city (of the view's centre), theMainList,
     * theRecommand (with no marker: the estate of the nearest matching house)}}.
     */
    private JsonNode houses(ObjectNode request) {
        Map<String, Group> groups = new LinkedHashMap<>();
        List<JsonNode> estates = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            JsonNode estate = DetailRoutes.estateOf(seed, house);
            if (estate == null || !DetailRoutes.onSaleMatching(request, house)) {
                continue;
            }
            estates.add(estate);
            count(groups, request, city(house.path("cityId").asLong()),
                    Routes.byId(seed, "districts", "id", house.path("districtId").asLong()),
                    Routes.town(seed, house.path("townId").asLong()), named(estate.path("subEstateId"), estate.path("subEstateName"), estate));
        }
        ArrayNode markers = markers(request, groups);
        ObjectNode data = JSON.objectNode();
        JsonNode city = nearestCity(request);
        if (city != null) {
            data.putObject("city").put("cityId", city.path("id").asInt()).put("cityName", city.path("name").asText());
        }
        data.set("theMainList", markers);
        JsonNode nearest = nearest(request, estates);
        if (markers.size() == 0 && nearest != null) {
            ObjectNode recommend = data.putObject("theRecommand");
            recommend.put("estateName", nearest.path("subEstateName").asText());
            recommend.put("subEstateName", nearest.path("subEstateName").asText());
            recommend.put("latitude", nearest.path("lat").asDouble());
            recommend.put("longitude", nearest.path("lon").asDouble());
        }
        ObjectNode answer = Routes.ok(data);
        answer.put("sumResult", sum(markers));
        return answer;
    }

    /**
     * The new houses on sale that meet the filters, grouped by the level asked (3 city, 0 district,
     * 1 each new house with its unit price); the groups whose place lies within the bounds are the
     * markers. {cityId, cityName (of the view's centre), totalSize (new houses in the markers),
     * dataModel}.
     */
    private JsonNode newHouses(ObjectNode request) {
        Map<String, Group> groups = new LinkedHashMap<>();
        for (JsonNode house : seed.path("newHouses")) {
            JsonNode place = DetailRoutes.placeOf(seed, house);
            if (!place.has("latitude") || !DetailRoutes.onSaleMatching(request, house, place)) {
                continue;
            }
            ObjectNode building = named(house.path("subEstateId"), house.path("estateName"), null);
            building.put("lat", place.path("latitude").asDouble());
            building.put("lon", place.path("longitude").asDouble());
            Group group = count(groups, request, city(house.path("cityId").asLong()),
                    Routes.byId(seed, "districts", "id", place.path("districtId").asLong()), building);
            if (request.path("level").asInt() == LEVELS[2]) {
                group.unitPrice = house.path("unitPrice").asDouble();
            }
        }
        ArrayNode markers = markers(request, groups);
        ObjectNode data = JSON.objectNode();
        JsonNode city = nearestCity(request);
        if (city != null) {
            data.put("cityId", city.path("id").asInt());
            data.put("cityName", city.path("name").asText());
        }
        data.put("totalSize", sum(markers));
        data.set("dataModel", markers);
        return Routes.ok(data);
    }

    /**
     * One page (offset, pageSize) of the second-hand houses on sale in the estate (subEstateId)
     * that meet the filters. {houseList, houseListsCount}.
     */
    private JsonNode estateHouses(ObjectNode request) {
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode house : seed.path("houses")) {
            JsonNode estate = DetailRoutes.estateOf(seed, house);
            if (estate != null && estate.path("subEstateId").asText().equals(request.path("subEstateId").asText())
                    && DetailRoutes.onSaleMatching(request, house)) {
                houses.add(house);
            }
        }
        ObjectNode data = JSON.objectNode();
        data.set("houseList", Routes.page(request, houses));
        data.put("houseListsCount", houses.size());
        return Routes.ok(data);
    }

    /** A place {id, name, lat, lon} with this id and name, at the coordinates of another (if given). */
    private static ObjectNode named(JsonNode id, JsonNode name, JsonNode at) {
        ObjectNode place = JSON.objectNode();
        place.set("id", id);
        place.set("name", name);
        if (at != null) {
            place.set("lat", at.path("lat"));
            place.set("lon", at.path("lon"));
        }
        return place;
    }

    /**
     * Counts one house in the group of its place at the request's level, and in that group's sub
     * (its place at the next level). places: its places from the city down.
     */
    private static Group count(Map<String, Group> groups, ObjectNode request, JsonNode... places) {
        int level = 0;
        while (level < places.length - 1 && LEVELS[level] != request.path("level").asInt()) {
            level++;
        }
        Group group = count(groups, places[level]);
        if (level + 1 < places.length) {
            count(group.subs, places[level + 1]);
        }
        return group;
    }

    /** Counts one house in the group of this place {id, name, lat, lon}. */
    private static Group count(Map<String, Group> groups, JsonNode place) {
        JsonNode at = place == null ? JSON.objectNode() : place;
        Group group = groups.computeIfAbsent(at.path("id").asText(), key -> new Group(key,
                at.path("name").asText(), at.path("lat").asDouble(), at.path("lon").asDouble()));
        group.count++;
        return group;
    }

    /** The groups within the request's bounds as the app's markers. */
    private static ArrayNode markers(ObjectNode request, Map<String, Group> groups) {
        ArrayNode markers = JSON.arrayNode();
        for (Group group : groups.values()) {
            if (group.lat >= request.path("minLat").asDouble() && group.lat <= request.path("maxLat").asDouble()
                    && group.lon >= request.path("minLon").asDouble() && group.lon <= request.path("maxLon").asDouble()) {
                ObjectNode marker = markers.addObject();
                marker.put("key", group.key);
                marker.put("value", group.name);
                marker.put("count", String.valueOf(group.count));
                marker.put("latitude", group.lat);
                marker.put("longitude", group.lon);
                marker.put("unitPrice", group.unitPrice);
                // Where a tap on the marker zooms in: its sub with the most houses.
                Group busiest = group.subs.values().stream().max(Comparator.comparingInt(sub -> sub.count)).orElse(group);
                marker.put("maxSubLatitude", busiest.lat);
                marker.put("maxSubLongitude", busiest.lon);
            }
        }
        return markers;
    }

    private static int sum(ArrayNode markers) {
        int sum = 0;
        for (JsonNode marker : markers) {
            sum += marker.path("count").asInt();
        }
        return sum;
    }

    private JsonNode city(long id) {
        return Routes.byId(seed, "cities", "id", id);
    }

    /** The city of the seed nearest the centre of the request's bounds. */
    private JsonNode nearestCity(ObjectNode request) {
        List<JsonNode> cities = new ArrayList<>();
        seed.path("cities").forEach(cities::add);
        return nearest(request, cities);
    }

    /** The place {lat, lon} nearest the centre of the request's bounds, or null. */
    private static JsonNode nearest(ObjectNode request, List<JsonNode> places) {
        double lat = (request.path("minLat").asDouble() + request.path("maxLat").asDouble()) / 2;
        double lon = (request.path("minLon").asDouble() + request.path("maxLon").asDouble()) / 2;
        return places.stream().min(Comparator.comparingDouble(place ->
                metres(lat, lon, place.path("lat").asDouble(), place.path("lon").asDouble()))).orElse(null);
    }

    /** Metres between two points along the earth's surface. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    /**
     * The metro lines of the city (cityId), each with its stations in order: [{id, name, subname,
     * lineNum, color, subList: [{id, pid (the line), name, type, lat, lon}]}].
     */
    private JsonNode metroLines(ObjectNode request) {
        ArrayNode lines = JSON.arrayNode();
        for (JsonNode line : seed.path("metroLines")) {
            if (line.path("cityId").asInt() == request.path("cityId").asInt()) {
                ObjectNode item = Routes.withoutCity(line);
                item.remove("stations");
                ArrayNode stations = item.putArray("subList");
                for (JsonNode station : line.path("stations")) {
                    stations.add(((ObjectNode) station.deepCopy()).put("pid", line.path("id").asText()));
                }
                lines.add(item);
            }
        }
        return Routes.ok(lines);
    }

    /** The path of a metro line (subwayLine), through its stations in order: [{lat, lon}]. */
    private JsonNode metroPath(ObjectNode request) {
        JsonNode line = Routes.byId(seed, "metroLines", "id", request.path("subwayLine").asLong());
        if (line == null) {
            return Routes.fail("地铁线路不存在");
        }
        ArrayNode path = JSON.arrayNode();
        for (JsonNode station : line.path("stations")) {
            path.addObject().put("lat", station.path("lat").asDouble()).put("lon", station.path("lon").asDouble());
        }
        return Routes.ok(path);
    }

    /**
     * The places of the kind asked (keywords: the "pois" of that kind, or for 地铁 the metro
     * stations) within radius metres of location ("lon,lat"), the nearest first, one page (offset
     * a page, page from 1), in the AMap web service's answer: {status "1", count, pois: [{id, name,
     * type, address, location "lon,lat", distance}]}.
     */
    private JsonNode placesAround(ObjectNode request) {
        String keyword = request.path("keywords").asText();
        String[] location = request.path("location").asText("0,0").split(",");
        double lon = Routes.number(location[0]);
        double lat = location.length > 1 ? Routes.number(location[1]) : 0;
        double radius = Routes.number(request.path("radius").asText("3000"));
        List<ObjectNode> places = new ArrayList<>();
        for (JsonNode place : seed.path("pois")) {
            if (place.path("type").asText().equals(keyword)) {
                places.add(place.deepCopy());
            }
        }
        if ("地铁".equals(keyword)) {
            for (JsonNode line : seed.path("metroLines")) {
                for (JsonNode station : line.path("stations")) {
                    ObjectNode place = JSON.objectNode();
                    place.put("id", "metro" + station.path("id").asText());
                    place.put("name", station.path("name").asText() + "(地铁站)");
                    place.put("type", keyword);
                    place.put("address", line.path("name").asText());
                    place.set("lat", station.path("lat"));
                    place.set("lon", station.path("lon"));
                    places.add(place);
                }
            }
        }
        List<ObjectNode> around = new ArrayList<>();
        for (ObjectNode place : places) {
            double distance = metres(lat, lon, place.path("lat").asDouble(), place.path("lon").asDouble());
            if (distance <= radius) {
                place.put("distance", String.valueOf(Math.round(distance)));
                place.put("location", place.path("lon").asDouble() + "," + place.path("lat").asDouble());
                place.remove("lat");
                place.remove("lon");
                around.add(place);
            }
        }
        around.sort(Comparator.comparingLong(place -> place.path("distance").asLong()));
        int size = request.path("offset").asInt(20);
        ObjectNode answer = JSON.objectNode();
        answer.put("status", "1");
        answer.put("info", "OK");
        answer.put("infocode", "10000");
        answer.put("count", String.valueOf(around.size()));
        answer.putObject("suggestion").putArray("keywords");
        ((ObjectNode) answer.get("suggestion")).putArray("cities");
        answer.putArray("pois").addAll(Routes.slice(around, (Math.max(1, request.path("page").asInt(1)) - 1) * size, size));
        return answer;
    }
}
