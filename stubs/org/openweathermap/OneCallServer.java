// Stand-in for the OpenWeatherMap one-call service, which these machines can't reach: a local HTTP server on
// 127.0.0.1. GET /data/2.5/onecall?lat=..&lon=.. answers {"lat":..,"lon":..,"current":{..}} with the
// observation of the nearest place that its starter gave it (no "current" where that observation is null),
// and 400 when lat or lon is missing.
package org.openweathermap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OneCallServer {
    private final HttpServer server;
    private final List<Place> places = new CopyOnWriteArrayList<>();

    /** Starts on a free port of 127.0.0.1. */
    public OneCallServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/onecall", this::answer);
        server.start();
    }

    /** The scheme and host the app is pointed at. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a place: current holds temp and feels_like in Kelvin, pressure, humidity, wind_speed, sunrise, sunset. */
    public void addPlace(double lat, double lon, Map<String, ? extends Number> current) {
        places.add(new Place(lat, lon, current));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        // Unlike the real service, appid, units, exclude and lang are ignored: no 401 without a
        // key, and values come as given.
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        int code = 400;
        String body = "{\"cod\":400,\"message\":\"Nothing to geocode\"}";
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            Place nearest = null;
            for (Place place : places) {
                if (nearest == null || place.distance(lat, lon) < nearest.distance(lat, lon)) {
                    nearest = place;
                }
            }
            // Only lat, lon and current; the real answer also has timezone, hourly and daily.
            StringBuilder json = new StringBuilder("{\"lat\":" + lat + ",\"lon\":" + lon);
            if (nearest != null && nearest.current != null) {
                StringBuilder current = new StringBuilder();
                for (Map.Entry<String, ? extends Number> entry : nearest.current.entrySet()) {
                    current.append(current.length() == 0 ? "" : ",").append('"').append(entry.getKey()).append("\":").append(entry.getValue());
                }
                json.append(",\"current\":{").append(current).append('}');
            }
            body = json.append('}').toString();
            code = 200;
        } catch (NullPointerException | NumberFormatException e) {
            // lat or lon missing or not a number: the 400 above.
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Place {
        final double lat;
        final double lon;
        final Map<String, ? extends Number> current;

        Place(double lat, double lon, Map<String, ? extends Number> current) {
            this.lat = lat;
            this.lon = lon;
            this.current = current;
        }

        double distance(double lat, double lon) {
            return (this.lat - lat) * (this.lat - lat) + (this.lon - lon) * (this.lon - lon);
        }
    }
}
