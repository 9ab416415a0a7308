package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of the search screen's suggestions: the places of the city whose name (an estate's also
 * its address) holds the typed keyword. They read "districts" (with their plates), "metroLines"
 * (each line of a city with its stations, as MapRoutes serves them), "estates" (second-hand
 * and rent) and "newHouses" with "newHouseDetails". The kinds are numbered as the app's keyword
 * types: 1 district, 2 plate, 4 metro station, 5 estate.
 */
final class SearchRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private static final int DISTRICT = 1;
    private static final int PLATE = 2;
    private static final int STATION = 4;
    private static final int ESTATE = 5;

    private final ObjectNode seed;

    private SearchRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        SearchRoutes routes = new SearchRoutes(seed);
        table.put("siteSearch/wordAssociation.rest", routes::wordAssociation);
        table.put("siteSearch/searchAcWord.rest", routes::searchAcWord);
        table.put("housePrice/searchPriceAcWord.rest", routes::searchPriceAcWord);
    }

    /** A place that holds the keyword: kind, id, name, where it lies and its coordinates. */
    private static final class Place {
        final int kind;
        final long id;
        final String name;
        final String address;
        final double lat;
        final double lon;

        Place(int kind, long id, String name, String address, double lat, double lon) {
            this.kind = kind;
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * The city's districts, plates, metro stations and estates (second-hand ones, or new houses)
     * that hold the keyword, in that order; none for a blank keyword.
     */
    private List<Place> places(int cityId, String keyword, boolean newHouses) {
        List<Place> found = new ArrayList<>();
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return found;
        }
        JsonNode city = Routes.byId(seed, "cities", "id", cityId);
        List<Place> plates = new ArrayList<>();
        for (JsonNode district : seed.path("districts")) {
            if (district.path("cityId").asInt() != cityId) {
                continue;
            }
            String name = district.path("name").asText();
            if (holds(key, name)) {
                found.add(new Place(DISTRICT, district.path("id").asLong(), name, city == null ? "" : city.path("name").asText(),
                        district.path("lat").asDouble(), district.path("lon").asDouble()));
            }
            for (JsonNode group : district.path("subList")) {
                for (JsonNode town : group.path("towns")) {
                    if (holds(key, town.path("name").asText())) {
                        plates.add(new Place(PLATE, town.path("id").asLong(), town.path("name").asText(), name,
                                town.path("lat").asDouble(), town.path("lon").asDouble()));
                    }
                }
            }
        }
        found.addAll(plates);
        for (JsonNode line : seed.path("metroLines")) {
            for (JsonNode station : line.path("stations")) {
                if (line.path("cityId").asInt() == cityId && holds(key, station.path("name").asText())) {
                    found.add(new Place(STATION, station.path("id").asLong(), station.path("name").asText(), line.path("name").asText(),
                            station.path("lat").asDouble(), station.path("lon").asDouble()));
                }
            }
        }
        if (newHouses) {
            for (JsonNode house : seed.path("newHouses")) {
                JsonNode detail = Routes.byId(seed, "newHouseDetails", "subEstateId", house.path("subEstateId").asLong());
                String address = detail == null ? "" : detail.path("subEstateInitName").asText();
                if (house.path("cityId").asInt() == cityId && (holds(key, house.path("estateName").asText()) || holds(key, address))) {
                    found.add(new Place(ESTATE, house.path("subEstateId").asLong(), house.path("estateName").asText(), address,
                            detail == null ? 0 : detail.path("latitude").asDouble(), detail == null ? 0 : detail.path("longitude").asDouble()));
                }
            }
        } else {
            for (JsonNode estate : seed.path("estates")) {
                String address = estate.path("estateAddress").asText();
                if (estate.path("cityId").asInt() == cityId && (holds(key, estate.path("subEstateName").asText()) || holds(key, address))) {
                    found.add(new Place(ESTATE, estate.path("subEstateId").asLong(), estate.path("subEstateName").asText(), address,
                            estate.path("lat").asDouble(), estate.path("lon").asDouble()));
                }
            }
        }
        return found;
    }

    private static boolean holds(String key, String text) {
        return text.toLowerCase(Locale.ROOT).contains(key);
    }

    /**
     * Second-hand and rent suggestions, as keywords {keyword, address, lat, lon, subEstateId,
     * showId, type}. associationType 1 asks for the areas (districts and plates), 2 for the estates,
     * 0 for every kind.
     */
    private JsonNode wordAssociation(ObjectNode request) {
        int association = request.path("associationType").asInt();
        ArrayNode list = JSON.arrayNode();
        for (Place place : places(request.path("cityId").asInt(), request.path("keyword").asText(""), false)) {
            if ((association == 1 && place.kind > PLATE) || (association == 2 && place.kind != ESTATE)) {
                continue;
            }
            ObjectNode item = list.addObject();
            item.put("keyword", place.name);
            item.put("address", place.address);
            item.put("lat", place.lat);
            item.put("lon", place.lon);
            item.put("subEstateId", place.kind == ESTATE ? place.id : 0);
            item.put("showId", place.id);
            item.put("type", place.kind);
        }
        return Routes.ok(list);
    }

    /**
     * New-house suggestions {subEstateId, displayStr, address, level, latitude, longitude,
     * showId}; a station answers its name as displayName and its id as subwayStationId.
     */
    private JsonNode searchAcWord(ObjectNode request) {
        ArrayNode list = JSON.arrayNode();
        for (Place place : places(request.path("cityId").asInt(), request.path("keyWord").asText(""), true)) {
            ObjectNode item = list.addObject();
            item.put("subEstateId", place.kind == ESTATE ? place.id : 0);
            item.put("displayStr", place.name);
            item.put("address", place.address);
            item.put("level", place.kind);
            item.put("latitude", place.lat);
            item.put("longitude", place.lon);
            item.put("showId", place.id);
            if (place.kind == STATION) {
                item.put("displayName", place.name);
                item.put("subwayStationId", place.id);
            }
        }
        return Routes.ok(list);
    }

    /**
     * The price pages' suggestions {regionId, type, desc, address}: a district answers as type 2
     * (the level that the price pages open as a district), a plate as 3, a new house as 4; metro
     * stations have no price page.
     */
    private JsonNode searchPriceAcWord(ObjectNode request) {
        ArrayNode list = JSON.arrayNode();
        for (Place place : places(request.path("cityId").asInt(), request.path("keyword").asText(""), true)) {
            if (place.kind == STATION) {
                continue;
            }
            ObjectNode item = list.addObject();
            item.put("regionId", place.id);
            item.put("type", place.kind == DISTRICT ? 2 : place.kind == PLATE ? 3 : 4);
            item.put("desc", place.name);
            item.put("address", place.address);
        }
        return Routes.ok(list);
    }
}
