package ps.intro.power.stub;

// A stand-in for the content API server, which can't be had here. It answers the requests the app
// sends from the data file /api-data.json on the class path, and keeps the comments added to it
// in memory for as long as it runs.

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ps.intro.power.api.ApiParams;
import ps.intro.power.utils.AppUtils;

/**
 * The content API on 127.0.0.1. Every request is a multipart/form-data POST, to any path, whose
 * form part "json" holds the request JSON encoded with AppUtils.crypt and ApiParams.KEY; its
 * "mode" picks the answer. The reply is the answer's JSON, encoded the same way, as text/plain.
 */
public class ApiServer {

    public static final int STATUS_OK = 100;
    public static final int STATUS_EMPTY_COMMENT = 101;
    public static final int STATUS_NOT_FOUND = 102;
    public static final int STATUS_UNKNOWN_MODE = 103;

    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final DateTimeFormatter DTIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final int port;
    private final HttpServer server;
    private final JsonNode data;
    /** Comments per item, newest first, keyed "movie:ID" or "series:ID". */
    private final Map<String, ArrayNode> comments = new HashMap<>();

    private ApiServer(int port) throws IOException {
        this.port = port;
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            if (in == null)
                throw new IOException("/api-data.json is not on the class path");
            data = MAPPER.readTree(in);
        }
        for (JsonNode comment : data.path("comments"))
            commentsOf(comment.path("for").asText(), comment.path("item_id").asText())
                    .add(((ObjectNode) comment.deepCopy()).without(Arrays.asList("for", "item_id")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on 127.0.0.1 at this port, or gives the one this JVM already runs there.
     *
     * @throws UncheckedIOException when the port can't be bound or the data file can't be read
     */
    public static ApiServer start(int port) {
        synchronized (RUNNING) {
            ApiServer running = RUNNING.get(port);
            if (running != null)
                return running;
            try {
                ApiServer apiServer = new ApiServer(port);
                apiServer.server.start();
                RUNNING.put(port, apiServer);
                return apiServer;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Stops the server; the comments added to it are gone with it.
     */
    public void stop() {
        synchronized (RUNNING) {
            if (RUNNING.get(port) == this) {
                RUNNING.remove(port);
                server.stop(0);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod()))
                throw new IllegalArgumentException("only POST is answered");
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = BOUNDARY.matcher(contentType);
            if (!contentType.startsWith("multipart/form-data") || !boundary.find())
                throw new IllegalArgumentException("the body is not multipart/form-data");
            String part = formPart(readBody(exchange), boundary.group(1), "json");
            if (part == null)
                throw new IllegalArgumentException("the form has no \"json\" part");
            JsonNode request = MAPPER.readTree(AppUtils.crypt(part, ApiParams.KEY));
            if (request == null || !request.isObject())
                throw new IllegalArgumentException("the \"json\" part is not a JSON object");
            reply = AppUtils.crypt(MAPPER.writeValueAsString(answer(request)), ApiParams.KEY);
        } catch (IllegalArgumentException | IOException e) {
            code = 400;
            reply = e.getMessage();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The value of the named part of a multipart/form-data body, or null when it has none.
     */
    private static String formPart(String body, String boundary, String name) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"" + name + "\""))
                continue;
            String value = part.substring(split + 4);
            return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
        }
        return null;
    }

    private JsonNode answer(JsonNode request) {
        String mode = request.path("mode").asText();
        String catid = request.path("catid").asText();
        boolean kids = "kids".equals(request.path("for").asText());
        switch (mode) {
            case "trends":
                return trends();
            case "movies_latest":
                return newestFirst(inCategories(data.path("movies"), "movie_categories", catid));
            case "series_latest":
                return newestFirst(seriesItems(inCategories(data.path("series"), "series_categories", catid)));
            case "packages":
                return data.path("live_categories");
            case "channels":
                return data.path("channels");
            case "movies_cat":
                return data.path("movie_categories");
            case "series_cat":
                return data.path("series_categories");
            case "kids":
                return data.path("kids_categories");
            case "movies_list":
                return inCategories(data.path("movies"), kids ? "kids_categories" : "movie_categories", catid);
            case "series_list":
                return seriesItems(inCategories(data.path("series"), "series_categories", catid));
            case "series_details":
                return seriesDetails(request.path("series_id").asText());
            case "movies_info":
                return movieInfo(request.path("movie_id").asText());
            case "comment_get":
                return commentGet(request);
            case "comment_add":
                return commentAdd(request);
            default:
                return status(STATUS_UNKNOWN_MODE, "Unknown mode: " + mode);
        }
    }

    /**
     * The items of the given categories; of the one category catid only when it is not empty.
     */
    private ArrayNode inCategories(JsonNode items, String categories, String catid) {
        List<String> ids = new ArrayList<>();
        for (JsonNode category : data.path(categories))
            ids.add(category.path("category_id").asText());
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode item : items) {
            String category = item.path("category_id").asText();
            if (ids.contains(category) && (catid.isEmpty() || catid.equals(category)))
                result.add(item);
        }
        return result;
    }

    private static ArrayNode newestFirst(ArrayNode items) {
        List<JsonNode> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort(Comparator.comparing((JsonNode item) -> item.path("added").asText()).reversed());
        return MAPPER.createArrayNode().addAll(list);
    }

    /**
     * Series as the lists show them: without their seasons.
     */
    private static ArrayNode seriesItems(ArrayNode series) {
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode item : series)
            result.add(((ObjectNode) item.deepCopy()).without("seasons"));
        return result;
    }

    private static JsonNode byId(JsonNode items, String id) {
        for (JsonNode item : items)
            if (item.path("id").asText().equals(id))
                return item;
        return null;
    }

    /**
     * Each trend of the data file filled in from the movie or series it points at. Trends carry
     * the rating on the five-star scale the home row shows, movies and series on a scale of 10.
     */
    private ArrayNode trends() {
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode trend : data.path("trends")) {
            boolean movie = "movie".equals(trend.path("type").asText());
            JsonNode item = byId(data.path(movie ? "movies" : "series"), trend.path("id").asText());
            if (item == null)
                continue;
            result.addObject()
                    .put("id", item.path("id").asInt())
                    .put("type", trend.path("type").asText())
                    .put("title", item.path(movie ? "stream_display_name" : "title").asText())
                    .put("icon", item.path(movie ? "stream_icon" : "icon").asText())
                    .put("rating", item.path("rating").asDouble() / 2);
        }
        return result;
    }

    private JsonNode seriesDetails(String seriesId) {
        JsonNode series = byId(data.path("series"), seriesId);
        if (series == null)
            return status(STATUS_NOT_FOUND, "Series not found");
        ObjectNode result = MAPPER.createObjectNode();
        result.set("info", ((ObjectNode) series.deepCopy()).without("seasons"));
        result.set("seasons", series.path("seasons"));
        return result;
    }

    /**
     * An array with the movie's details, empty when there is no such movie.
     */
    private ArrayNode movieInfo(String movieId) {
        ArrayNode result = MAPPER.createArrayNode();
        JsonNode movie = byId(data.path("movies"), movieId);
        if (movie != null)
            result.addObject()
                    .put("id", movie.path("id").asInt())
                    .put("title", movie.path("stream_display_name").asText())
                    .put("icon", movie.path("stream_icon").asText())
                    .put("plot", movie.path("plot").asText())
                    .put("genre", movie.path("genre").asText())
                    .put("rating", movie.path("rating").asDouble())
                    .put("stream_url", movie.path("stream_url").asText());
        return result;
    }

    /** "series" comments are on a series (by "series_id"), any other on a movie (by "movie_id"). */
    private static String target(JsonNode request) {
        return "series".equals(request.path("for").asText()) ? "series" : "movie";
    }

    private static String targetId(JsonNode request) {
        return request.path(target(request) + "_id").asText();
    }

    private ArrayNode commentsOf(String target, String id) {
        return comments.computeIfAbsent(target + ":" + id, key -> MAPPER.createArrayNode());
    }

    private synchronized JsonNode commentGet(JsonNode request) {
        ObjectNode result = status(STATUS_OK, "Comments");
        result.set("comments", commentsOf(target(request), targetId(request)).deepCopy());
        return result;
    }

    /**
     * Stores the comment, whose text is "base64:" and then the text in Base64, with its rating
     * points, its author's name and the time now.
     */
    private synchronized JsonNode commentAdd(JsonNode request) {
        String target = target(request);
        String id = targetId(request);
        if (byId(data.path(target.equals("series") ? "series" : "movies"), id) == null)
            return status(STATUS_NOT_FOUND, "There is no such " + target);
        String text = request.path("comment").asText();
        if (text.startsWith("base64:")) {
            try {
                text = new String(Base64.getMimeDecoder().decode(text.substring(7)), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                text = "";
            }
        }
        if (text.trim().isEmpty())
            return status(STATUS_EMPTY_COMMENT, "The comment is empty");
        commentsOf(target, id).insertObject(0)
                .put("name", request.path("name").asText())
                .put("comment", text.trim())
                .put("rating", request.path("ratingPoints").asInt())
                .put("dtime", LocalDateTime.now().format(DTIME));
        return status(STATUS_OK, "Your comment was added");
    }

    private static ObjectNode status(int status, String message) {
        return MAPPER.createObjectNode().put("status", status).put("message", message);
    }
}
