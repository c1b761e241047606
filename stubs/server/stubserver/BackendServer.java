/*
 * Serves every request through one handler: handle() maps the path with hostPath, then picks the
 * first route whose method and path pattern both match. It parses the request into a Req and runs
 * the route's handler while holding the server's lock, so the in-memory maps see one request at a
 * time. A handler returns either a Raw, which is sent as it is, or any other object, which is sent
 * as JSON with status 200. An ApiError becomes the Spotify or backend error body, chosen by the
 * path, and any other exception becomes a plain-text 500.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The app's backend, its lyrics-file host and the Spotify Web API, served on this machine from the
 * data in stubs/server/data (songs with their lyrics files, chord fingerings, seeded accounts, a
 * playlist, the feed's stories, the playlists a new Spotify account starts with). State lives in
 * memory: every start() begins again from the data.
 *
 * <p>Listens on 127.0.0.1 only. The app reaches it as BASE/HOST/PATH (its setting app.fenvezo.backend),
 * and each host is served as below. With BASE the URL that start() returns (http://127.0.0.1:PORT):
 * <pre>
 *   https://api.songapp.example           BASE/            (the backend; paths as in ApiService)
 *   https://service.songbook.example      BASE/            (the same backend)
 *   https://songapp.example  (lyrics)     BASE/lrc/        GET songs/{song_id}/lrc?device_id=ID
 *   https://api.spotify.com/v1/           BASE/spotify/v1/ GET me, GET tracks?ids=, GET users/{id}/playlists,
 *                                                          PUT playlists/{id}/images
 *   images it hands out                   BASE/images/{key} (uploads), BASE/art/{name}.png (generated covers)
 * </pre>
 * Next-page URLs ({"meta":{"prev","next"}}) are absolute, built from the request's Host; a list's
 * page size is its per_page query parameter, else 16 (the app's own page). Recently added and popular songs page on
 * GET songs?order=recent|popular.
 *
 * <p>Backend errors: HTTP 4xx with {"errors":[{"code":N,"message":"..."}]}. Codes: 100 missing or bad
 * parameter, 101 access token unknown, 102 refresh token unknown ("Refresh Token Not Found!"),
 * 103 access token expired ("Access Token Expired!"), 104 sign-in token rejected, 105 forbidden,
 * 200 not found, 301 wrong password (login, password change), 302 no account with that e-mail,
 * 303 e-mail taken, 304 username taken, 305 Spotify code rejected, 306 Spotify refresh token unknown.
 * Spotify Web API errors: {"error":{"status":N,"message":"..."}}.
 *
 * <p>Google and Apple sign-in take the provider's ID token as a JWT whose payload carries sub,
 * email and name; the signature is not checked here. Access tokens last accessTokenSeconds.
 * Purchases exist only once posted to billing/products/{sku}/purchase.
 */
public final class BackendServer {
    /** Lifetime of the access tokens issued from now on, in seconds. */
    public static volatile int accessTokenSeconds = 3600;
    private static final int PAGE = 16;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendServer running;

    /** Starts on a free port; returns the base URL. A running server is stopped first. */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        BackendServer s = new BackendServer(Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        running = s;
        return "http://127.0.0.1:" + s.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** Runs standalone: the optional argument is the port. */
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    static final class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    record Raw(int status, String type, byte[] body) {}

    record Session(String owner, long expiresAt) {}

    record Image(String type, byte[] bytes, int width) {}

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String method, Pattern path, Handler handler) {}

    static final class Song {
        JsonObject json;
        String lrc;
        List<String> chords;
        int plays;
    }

    static final class User {
        String id, username, name, email, passwordHash, salt, googleSub, appleSub, imageKey, proficiency, subscriptionExpiresAt;
        int playCount;
        final Map<String, String> likes = new LinkedHashMap<>();
        final List<Map<String, Object>> purchases = new ArrayList<>();
    }

    static final class Playlist {
        JsonObject json;
        final List<String[]> entries = new ArrayList<>();
    }

    static final class SpotifyAccount {
        String id, userId;
        final List<SpotifyPlaylist> playlists = new ArrayList<>();
    }

    static final class SpotifyPlaylist {
        String id, name, description, snapshot, imageKey;
        List<String> songs;
    }

    /** One request: path groups, query, form fields (url-encoded or multipart text parts) and uploaded files. */
    static final class Req {
        final HttpExchange ex;
        final Matcher m;
        final String base;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        final Map<String, Image> files = new HashMap<>();
        byte[] body;

        Req(HttpExchange ex, Matcher m) throws IOException {
            this.ex = ex;
            this.m = m;
            this.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            parse(ex.getRequestURI().getRawQuery(), query);
            body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), form);
            if (type.startsWith("multipart/")) multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }

        String p(int group) {
            return URLDecoder.decode(m.group(group), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String field(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        String required(String name) {
            String v = field(name);
            if (v == null || v.isBlank()) throw new ApiError(400, 100, name + " is required");
            return v.trim();
        }

        int number(String name, int fallback) {
            String v = field(name);
            try {
                return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, 100, name + " must be a number");
            }
        }

        private static void parse(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** Parts with a file name go to files, the others to form. */
        private void multipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), new Image(type.find() ? type.group(1).trim() : "application/octet-stream", bytes, width(bytes)));
                } else {
                    form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static int width(byte[] image) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
            return img == null ? 0 : img.getWidth();
        } catch (IOException e) {
            return 0;
        }
    }

    private HttpServer http;
    private final Chords chords;
    private final Map<String, Song> songs = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final JsonArray stories, spotifyStart;
    private final Map<String, Session> accessTokens = new HashMap<>(), spotifyTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>(), spotifyRefresh = new HashMap<>();
    private final Set<String> spotifyCodes = new HashSet<>();
    private final Map<String, SpotifyAccount> spotifyAccounts = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Image> images = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(Path data) throws IOException {
        chords = new Chords(read(data.resolve("chords.json")).getAsJsonObject());
        for (JsonElement e : read(data.resolve("songs.json")).getAsJsonArray()) {
            Song s = new Song();
            s.json = e.getAsJsonObject();
            s.lrc = Files.readString(data.resolve("lrc").resolve(s.json.remove("lrc").getAsString()));
            s.chords = Chords.names(s.lrc);
            s.plays = s.json.remove("play_count").getAsInt();
            songs.put(s.json.get("id").getAsString(), s);
        }
        for (JsonElement e : read(data.resolve("users.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("id").getAsString(), o.get("username").getAsString(), o.get("name").getAsString(), o.get("email").getAsString());
            setPassword(u, o.get("password").getAsString());
            for (JsonElement like : o.getAsJsonArray("likes")) u.likes.put(like.getAsString(), Instant.now().toString());
        }
        for (JsonElement e : read(data.resolve("playlists.json")).getAsJsonArray()) {
            Playlist p = new Playlist();
            p.json = e.getAsJsonObject();
            for (JsonElement entry : p.json.remove("entries").getAsJsonArray()) {
                p.entries.add(new String[]{entry.getAsJsonObject().get("song").getAsString(), entry.getAsJsonObject().get("added_at").getAsString()});
            }
            playlists.put(p.json.get("id").getAsString(), p);
        }
        stories = read(data.resolve("feed.json")).getAsJsonObject().getAsJsonArray("stories");
        spotifyStart = read(data.resolve("spotify.json")).getAsJsonObject().getAsJsonArray("playlists");
        backendRoutes();
        spotifyRoutes();
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void backendRoutes() {
        route("POST", "/register", r -> {
            String username = r.required("username"), email = r.required("email");
            checkFree(null, username, email);
            User u = newUser(token(), username, r.required("name"), email);
            setPassword(u, r.required("password"));
            Image photo = r.files.get("image");
            if (photo != null && photo.bytes().length > 0) u.imageKey = store(photo);
            return signedIn(r, u);
        });
        route("POST", "/login", r -> {
            String login = r.required("login"), password = r.required("password");
            User u = users.values().stream().filter(x -> x.username.equalsIgnoreCase(login) || x.email.equalsIgnoreCase(login)).findFirst().orElse(null);
            if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(u.salt, password))) throw new ApiError(401, 301, "Wrong login or password");
            return signedIn(r, u);
        });
        route("POST", "/login/google", r -> {
            JsonObject claims = claims(r.required("token"));
            String sub = claims.get("sub").getAsString();
            User u = users.values().stream().filter(x -> sub.equals(x.googleSub)).findFirst().orElseGet(() -> socialUser(claims, null));
            u.googleSub = sub;
            return signedIn(r, u);
        });
        route("POST", "/login/apple", r -> {
            JsonObject claims = claims(r.required("token"));
            r.required("code");
            String sub = claims.get("sub").getAsString();
            User u = users.values().stream().filter(x -> sub.equals(x.appleSub)).findFirst().orElseGet(() -> socialUser(claims, r.field("name")));
            u.appleSub = sub;
            return signedIn(r, u);
        });
        route("POST", "/tokens/refresh", r -> {
            String owner = refreshTokens.get(r.required("refresh_token"));
            if (owner == null) throw new ApiError(401, 102, "Refresh Token Not Found!");
            String access = token();
            long expires = now() + accessTokenSeconds;
            accessTokens.put(access, new Session(owner, expires));
            return obj("access_token", access, "refresh_token", r.field("refresh_token"), "expires_at", expires);
        });
        route("DELETE", "/tokens/remove", r -> {
            if (refreshTokens.remove(r.required("refresh_token")) == null) throw new ApiError(401, 102, "Refresh Token Not Found!");
            accessTokens.remove(bearer(r));
            return ok();
        });
        route("POST", "/password/reset", r -> {
            String email = r.required("email");
            if (users.values().stream().noneMatch(x -> x.email.equalsIgnoreCase(email))) throw new ApiError(404, 302, "No account with this e-mail");
            return ok();
        });
        route("GET", "/feed", r -> {
            User u = auth(r);
            List<Song> mix = new ArrayList<>(songs.values());
            Collections.shuffle(mix, new Random((u.id + LocalDate.now()).hashCode()));
            List<Object> storyList = new ArrayList<>();
            for (JsonElement e : stories) {
                JsonObject st = e.getAsJsonObject();
                String id = st.get("resource").getAsString();
                Object resource = st.get("resource_type").getAsString().equals("song") ? song(r, u, find(songs, id)) : playlist(r, find(playlists, id));
                storyList.add(obj("image", art(r, st.get("image").getAsString()), "resource_type", st.get("resource_type").getAsString(), "resource", resource));
            }
            return obj("daily_mix", songs(r, u, mix), "songs", songPage(r, u, "recent"), "popular", songPage(r, u, "popular"), "stories", storyList);
        });
        route("GET", "/songs", r -> songPage(r, auth(r), r.required("order")));
        route("GET", "/search/songs", r -> {
            User u = auth(r);
            String q = r.required("query").toLowerCase();
            List<Song> found = songs.values().stream().filter(s -> matches(s, q)).toList();
            return page(r, songs(r, u, found), "/search/songs", "query", q);
        });
        route("GET", "/songs/random", r -> {
            User u = auth(r);
            List<Song> all = new ArrayList<>(songs.values());
            return song(r, u, all.get(random.nextInt(all.size())));
        });
        route("GET", "/songs/([^/]+)/chords", r -> {
            auth(r);
            Song s = find(songs, r.p(1));
            String instrument = r.field("instrument");
            int transpose = r.number("transpose", 0);
            List<Object> out = new ArrayList<>();
            for (String inst : chords.instruments()) {
                if (instrument != null && !instrument.isEmpty() && !inst.equalsIgnoreCase(instrument)) continue;
                for (String name : s.chords) out.add(chords.chord(inst, Chords.transpose(name, transpose)));
            }
            if (out.isEmpty() && !s.chords.isEmpty()) throw new ApiError(400, 100, "Unknown instrument " + instrument);
            return out;
        });
        route("POST", "/songs/([^/]+)/report", r -> {
            User u = auth(r);
            find(songs, r.p(1));
            reports.add(Map.of("user", u.id, "song", r.p(1), "type", r.required("type"), "description", String.valueOf(r.field("description")),
                    "mode", String.valueOf(r.field("mode")), "speed", String.valueOf(r.field("speed")), "transpose", String.valueOf(r.field("transpose"))));
            return ok();
        });
        route("POST", "/songs/([^/]+)/add_count", r -> {
            User u = auth(r);
            find(songs, r.p(1)).plays++;
            u.playCount++;
            return ok();
        });
        route("GET", "/users/me", r -> user(r, auth(r)));
        for (String method : new String[]{"PATCH", "PUT"}) {
            route(method, "/users/me", r -> {
                User u = auth(r);
                String username = r.required("username"), email = r.required("email");
                checkFree(u, username, email);
                u.username = username;
                u.email = email;
                u.name = r.required("name");
                Image photo = r.files.get("image");
                if ("true".equals(r.field("remove_image"))) u.imageKey = null;
                else if (photo != null && photo.bytes().length > 0) u.imageKey = store(photo);
                return user(r, u);
            });
            route(method, "/users/me/likes", r -> like(r, true));
        }
        route("DELETE", "/users/me/likes", r -> like(r, false));
        route("GET", "/users/me/likes", r -> {
            User u = auth(r);
            List<Song> liked = new ArrayList<>();
            u.likes.keySet().forEach(id -> liked.add(0, songs.get(id)));
            return page(r, songs(r, u, liked), "/users/me/likes");
        });
        route("POST", "/users/me/skill", r -> {
            User u = auth(r);
            String proficiency = r.required("proficiency");
            if (!List.of("beginner", "intermediate", "advanced").contains(proficiency)) throw new ApiError(400, 100, "Unknown proficiency " + proficiency);
            u.proficiency = proficiency;
            return ok();
        });
        route("POST", "/users/me/password/change", r -> {
            User u = auth(r);
            String current = r.required("current_password"), next = r.required("new_password");
            if (u.passwordHash != null && !u.passwordHash.equals(hash(u.salt, current))) throw new ApiError(400, 301, "Current password is wrong");
            setPassword(u, next);
            return ok();
        });
        route("GET", "/playlists/([^/]+)", r -> {
            auth(r);
            return playlist(r, find(playlists, r.p(1)));
        });
        route("GET", "/playlists/([^/]+)/entries", r -> {
            User u = auth(r);
            Playlist p = find(playlists, r.p(1));
            List<String[]> entries = new ArrayList<>(p.entries);
            String sort = r.field("sort");
            if (sort != null && !sort.isEmpty()) {
                String[] how = sort.split(":");
                Comparator<String[]> by = switch (how[0]) {
                    case "added" -> Comparator.comparing(e -> e[1]);
                    case "title" -> Comparator.comparing(e -> songs.get(e[0]).json.get("title").getAsString());
                    case "artist" -> Comparator.comparing(e -> songs.get(e[0]).json.getAsJsonArray("artists").get(0).getAsJsonObject().get("name").getAsString());
                    case "album" -> Comparator.comparing(e -> songs.get(e[0]).json.getAsJsonObject("album").get("name").getAsString());
                    case "difficulty" -> Comparator.comparingDouble(e -> songs.get(e[0]).json.get("difficulty").getAsDouble());
                    default -> throw new ApiError(400, 100, "Unknown sort field " + how[0]);
                };
                entries.sort(how.length > 1 && how[1].equals("desc") ? by.reversed() : by);
            }
            List<Object> items = new ArrayList<>();
            for (String[] e : entries) items.add(obj("added_at", e[1], "song", song(r, u, songs.get(e[0]))));
            return page(r, items, "/playlists/" + p.json.get("id").getAsString() + "/entries", "sort", sort);
        });
        route("POST", "/devices", r -> {
            User u = auth(r);
            String id = r.required("id");
            devices.put(id, Map.of("user", u.id, "registration_token", String.valueOf(r.field("registration_token")),
                    "os", String.valueOf(r.field("os")), "public_key", String.valueOf(r.field("public_key"))));
            return ok();
        });
        route("GET", "/billing/users/([^/]+)/purchases", r -> {
            User u = auth(r);
            if (!u.id.equals(r.p(1))) throw new ApiError(403, 105, "Forbidden");
            return u.purchases;
        });
        route("POST", "/billing/products/([^/]+)/purchase", r -> {
            User u = auth(r);
            String receipt = r.required("receipt_data");
            for (Map<String, Object> p : u.purchases) if (receipt.equals(p.get("receipt"))) return p;
            String expires = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
            Map<String, Object> purchase = obj("id", token(), "sku", r.p(1), "expires_at", expires, "receipt", receipt);
            u.purchases.add(purchase);
            u.subscriptionExpiresAt = expires;
            return purchase;
        });
        route("POST", "/spotify/tokens/swap", r -> {
            User u = auth(r);
            r.required("redirect_uri");
            if (!spotifyCodes.add(r.required("code"))) throw new ApiError(400, 305, "Authorization code already used");
            SpotifyAccount account = spotifyAccounts.computeIfAbsent(u.id, k -> newSpotifyAccount(u));
            String refresh = token();
            spotifyRefresh.put(refresh, account.id);
            return spotifyToken(account.id, refresh);
        });
        route("POST", "/spotify/tokens/refresh", r -> {
            auth(r);
            String account = spotifyRefresh.get(r.required("refresh_token"));
            if (account == null) throw new ApiError(400, 306, "Spotify refresh token unknown");
            return spotifyToken(account, r.field("refresh_token"));
        });
        route("GET", "/lrc/songs/([^/]+)/lrc", r -> {
            auth(r);
            return new Raw(200, "text/plain; charset=UTF-16", find(songs, r.p(1)).lrc.getBytes(StandardCharsets.UTF_16));
        });
        route("GET", "/images/([^/]+)", r -> {
            Image img = find(images, r.p(1));
            return new Raw(200, img.type(), img.bytes());
        });
        route("GET", "/art/([^/]+)\\.png", r -> {
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            java.util.Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), r.p(1).hashCode() | 0x404040);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new Raw(200, "image/png", png.toByteArray());
        });
    }

    private void spotifyRoutes() {
        route("GET", "/spotify/v1/me", r -> {
            SpotifyAccount a = spotifyAuth(r);
            User u = users.get(a.userId);
            // product is always premium, country always US and images always empty, whatever the
            // account; the Web API reports each user's own values.
            return obj("id", a.id, "display_name", u.name, "email", u.email, "product", "premium", "country", "US",
                    "type", "user", "uri", "spotify:user:" + a.id, "images", List.of());
        });
        route("GET", "/spotify/v1/tracks", r -> {
            spotifyAuth(r);
            List<Object> tracks = new ArrayList<>();
            // Any number of ids is looked up here, while the Web API refuses more than 50 in one
            // request; as in the Web API, an unknown id yields null in the list.
            for (String id : r.required("ids").split(",")) {
                Song s = songs.values().stream().filter(x -> id.equals(spotifyTrackId(x))).findFirst().orElse(null);
                tracks.add(s == null ? null : track(r, s));
            }
            return obj("tracks", tracks);
        });
        route("GET", "/spotify/v1/users/([^/]+)/playlists", r -> {
            spotifyAuth(r);
            SpotifyAccount owner = spotifyAccounts.values().stream().filter(a -> a.id.equals(r.p(1))).findFirst()
                    .orElseThrow(() -> new ApiError(404, 200, "No such user"));
            // limit may be any number here; the Web API accepts only 1 to 50, with the same
            // default of 20.
            int limit = r.number("limit", 20), offset = r.number("offset", 0);
            List<Object> items = new ArrayList<>();
            for (SpotifyPlaylist p : owner.playlists.subList(Math.min(offset, owner.playlists.size()), Math.min(offset + limit, owner.playlists.size()))) {
                // public is always false here, while the Web API reports each playlist's own
                // visibility.
                items.add(obj("id", p.id, "name", p.name, "description", p.description, "snapshot_id", p.snapshot, "uri", "spotify:playlist:" + p.id,
                        "public", false, "owner", obj("id", owner.id), "tracks", obj("total", p.songs.size()),
                        "images", p.imageKey == null ? List.of() : List.of(obj("url", r.base + "/images/" + p.imageKey, "width", null, "height", null))));
            }
            String more = offset + limit < owner.playlists.size() ? r.base + "/spotify/v1/users/" + owner.id + "/playlists?offset=" + (offset + limit) + "&limit=" + limit : null;
            // The page lacks the href and previous fields that the Web API's paging object
            // carries.
            return obj("items", items, "limit", limit, "offset", offset, "total", owner.playlists.size(), "next", more);
        });
        route("PUT", "/spotify/v1/playlists/([^/]+)/images", r -> {
            SpotifyAccount a = spotifyAuth(r);
            SpotifyPlaylist p = a.playlists.stream().filter(x -> x.id.equals(r.p(1))).findFirst().orElseThrow(() -> new ApiError(403, 105, "Not the playlist's owner"));
            byte[] jpeg;
            try {
                // Neither the Content-Type nor the size of the body is checked here; the Web API
                // takes only image/jpeg bodies of at most 256 KB.
                jpeg = Base64.getMimeDecoder().decode(r.body);
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, 100, "Body must be a Base64 JPEG");
            }
            p.imageKey = store(new Image("image/jpeg", jpeg, 0));
            p.snapshot = token();
            return new Raw(202, null, new byte[0]);
        });
    }

    /** The app's setting sends https://HOST/PATH to BASE/HOST/PATH: map each host to its routes. */
    static String hostPath(String path) {
        for (String[] h : new String[][] {{"/api.songapp.example/", "/"}, {"/service.songbook.example/", "/"},
                {"/songapp.example/", "/lrc/"}, {"/api.spotify.com/", "/spotify/"}}) {
            if (path.startsWith(h[0])) return h[1] + path.substring(h[0].length());
        }
        return path;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = hostPath(ex.getRequestURI().getRawPath());
        boolean spotify = path.startsWith("/spotify/v1/");
        try {
            Object out;
            try {
                Route found = null;
                Matcher m = null;
                for (Route route : routes) {
                    Matcher mm = route.path().matcher(path);
                    if (mm.matches() && route.method().equals(ex.getRequestMethod())) {
                        found = route;
                        m = mm;
                        break;
                    }
                }
                if (found == null) throw new ApiError(404, 200, "No route for " + ex.getRequestMethod() + " " + path);
                Req r = new Req(ex, m);
                synchronized (this) {
                    out = found.handler().handle(r);
                }
            } catch (ApiError e) {
                out = new Raw(e.status, "application/json; charset=utf-8", GSON.toJson(spotify
                        ? obj("error", obj("status", e.status, "message", e.getMessage()))
                        : obj("errors", List.of(obj("code", e.code, "message", e.getMessage())))).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            Raw raw = out instanceof Raw x ? x : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            if (raw.type() != null) ex.getResponseHeaders().set("Content-Type", raw.type());
            ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body());
            }
        } finally {
            ex.close();
        }
    }

    // --- accounts and tokens

    private User newUser(String id, String username, String name, String email) {
        User u = new User();
        u.id = id;
        u.username = username;
        u.name = name;
        u.email = email;
        users.put(id, u);
        return u;
    }

    private void setPassword(User u, String password) {
        u.salt = token();
        u.passwordHash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkFree(User self, String username, String email) {
        for (User u : users.values()) {
            if (u == self) continue;
            if (u.email.equalsIgnoreCase(email)) throw new ApiError(409, 303, "E-mail already taken");
            if (u.username.equalsIgnoreCase(username)) throw new ApiError(409, 304, "Username already taken");
        }
    }

    /** The payload of a JWT, which must name sub and email; the Google sign-in stand-in's token is "google:EMAIL". */
    private static JsonObject claims(String jwt) {
        if (jwt.startsWith("google:") && jwt.contains("@")) {
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", jwt);
            claims.addProperty("email", jwt.substring(7));
            return claims;
        }
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("sub") && claims.has("email")) return claims;
        } catch (RuntimeException ignored) {
            // not a JWT
        }
        throw new ApiError(401, 104, "Sign-in token rejected");
    }

    /** The account with the token's e-mail, or a new one named after it. */
    private User socialUser(JsonObject claims, String name) {
        String email = claims.get("email").getAsString();
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        String base = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')).replaceAll("[^A-Za-z0-9_.]", "");
        String username = base;
        for (int i = 2; !isFreeUsername(username); i++) username = base + i;
        String shown = name != null && !name.isBlank() ? name : claims.has("name") ? claims.get("name").getAsString() : username;
        return newUser(token(), username, shown, email);
    }

    private boolean isFreeUsername(String username) {
        return users.values().stream().noneMatch(u -> u.username.equalsIgnoreCase(username));
    }

    private static String bearer(Req r) {
        String h = r.header("Authorization");
        return h == null ? "" : h.startsWith("Bearer ") ? h.substring(7) : h;
    }

    /** The user of the request's access token, sent as "Bearer TOKEN" or bare. */
    private User auth(Req r) {
        Session s = accessTokens.get(bearer(r));
        if (s == null) throw new ApiError(401, 101, "Access Token Not Found!");
        if (now() >= s.expiresAt()) throw new ApiError(401, 103, "Access Token Expired!");
        return users.get(s.owner());
    }

    private Map<String, Object> signedIn(Req r, User u) {
        String access = token(), refresh = token();
        long expires = now() + accessTokenSeconds;
        accessTokens.put(access, new Session(u.id, expires));
        refreshTokens.put(refresh, u.id);
        return obj("data", user(r, u), "meta", obj("access_token", access, "refresh_token", refresh, "expires_at", expires));
    }

    private String token() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    // --- Spotify

    private SpotifyAccount newSpotifyAccount(User u) {
        SpotifyAccount a = new SpotifyAccount();
        a.id = "spotify-" + u.username.toLowerCase();
        a.userId = u.id;
        for (JsonElement e : spotifyStart) {
            JsonObject o = e.getAsJsonObject();
            SpotifyPlaylist p = new SpotifyPlaylist();
            p.id = token();
            p.snapshot = token();
            p.name = o.get("name").getAsString();
            p.description = o.get("description").getAsString();
            p.songs = new ArrayList<>();
            o.getAsJsonArray("songs").forEach(s -> p.songs.add(s.getAsString()));
            a.playlists.add(p);
        }
        return a;
    }

    private Map<String, Object> spotifyToken(String account, String refresh) {
        String access = token();
        // The scope always lists every permission below, whatever was asked; Spotify grants only
        // the scopes the user approved.
        spotifyTokens.put(access, new Session(account, now() + 3600));
        return obj("access_token", access, "token_type", "Bearer", "scope", "app-remote-control streaming user-read-private playlist-modify-private "
                + "playlist-read-private user-follow-modify user-follow-read ugc-image-upload", "expires_in", 3600, "refresh_token", refresh);
    }

    private SpotifyAccount spotifyAuth(Req r) {
        Session s = spotifyTokens.get(bearer(r));
        if (s == null) throw new ApiError(401, 101, "Invalid access token");
        if (now() >= s.expiresAt()) throw new ApiError(401, 103, "The access token expired");
        return spotifyAccounts.values().stream().filter(a -> a.id.equals(s.owner())).findFirst().orElseThrow();
    }

    private static String spotifyTrackId(Song s) {
        for (JsonElement e : s.json.getAsJsonArray("playable_sources")) {
            JsonObject src = e.getAsJsonObject();
            if (src.get("source").getAsString().equals("Spotify")) return src.get("track_id").getAsString();
        }
        return null;
    }

    private Map<String, Object> track(Req r, Song s) {
        JsonObject album = s.json.getAsJsonObject("album");
        List<Object> artists = new ArrayList<>();
        for (JsonElement e : s.json.getAsJsonArray("artists")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            artists.add(obj("id", id, "name", e.getAsJsonObject().get("name").getAsString(), "uri", "spotify:artist:" + id));
        }
        // duration_ms is the latest lyrics timestamp plus 5 s, and popularity is the play count
        // capped at 100, not Spotify's figures; e.g. a last tag [03:25.50] gives 180000 + 25000 +
        // 500 = 205500, so 210500.
        Matcher last = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d\\d)").matcher(s.lrc);
        long ms = 0;
        while (last.find()) ms = Math.max(ms, Long.parseLong(last.group(1)) * 60000 + Long.parseLong(last.group(2)) * 1000 + Long.parseLong(last.group(3)) * 10);
        return obj("id", spotifyTrackId(s), "name", s.json.get("title").getAsString(), "uri", "spotify:track:" + spotifyTrackId(s), "type", "track",
                "duration_ms", ms + 5000, "explicit", false, "popularity", Math.min(100, s.plays), "artists", artists,
                "album", obj("id", album.get("id").getAsString(), "name", album.get("name").getAsString(), "album_type", album.get("album_type").getAsString(),
                        "release_date", album.get("release_date").getAsString(), "uri", "spotify:album:" + album.get("id").getAsString(), "artists", artists,
                        "images", List.of(obj("url", art(r, album.get("id").getAsString()), "width", 300, "height", 300))));
    }

    // --- songs, playlists and lists

    /** A song as the app's Song model reads it, with both instruments' chords in the original key. */
    private JsonObject song(Req r, User u, Song s) {
        JsonObject out = s.json.deepCopy();
        out.getAsJsonObject("album").addProperty("art", art(r, out.getAsJsonObject("album").get("id").getAsString()));
        out.getAsJsonObject("album").add("artists", out.get("artists").deepCopy());
        List<Object> all = new ArrayList<>();
        for (String inst : chords.instruments()) for (String name : s.chords) all.add(chords.chord(inst, name));
        out.add("chords", GSON.toJsonTree(all));
        out.addProperty("chord_count", s.chords.size());
        out.addProperty("is_liked", u.likes.containsKey(s.json.get("id").getAsString()));
        out.addProperty("play_count", s.plays);
        return out;
    }

    private List<Object> songs(Req r, User u, List<Song> list) {
        List<Object> out = new ArrayList<>();
        for (Song s : list) out.add(song(r, u, s));
        return out;
    }

    private Map<String, Object> songPage(Req r, User u, String order) {
        List<Song> list = new ArrayList<>(songs.values());
        switch (order) {
            case "recent" -> list.sort(Comparator.comparing((Song s) -> s.json.get("added_at").getAsString()).reversed());
            case "popular" -> list.sort(Comparator.comparingInt((Song s) -> s.plays).reversed());
            default -> throw new ApiError(400, 100, "order must be recent or popular");
        }
        return page(r, songs(r, u, list), "/songs", "order", order);
    }

    private static boolean matches(Song s, String q) {
        StringBuilder text = new StringBuilder(s.json.get("title").getAsString()).append(' ').append(s.json.getAsJsonObject("album").get("name").getAsString());
        s.json.getAsJsonArray("artists").forEach(a -> text.append(' ').append(a.getAsJsonObject().get("name").getAsString()));
        return text.toString().toLowerCase().contains(q);
    }

    private Map<String, Object> playlist(Req r, Playlist p) {
        JsonObject j = p.json;
        return obj("id", j.get("id").getAsString(), "name", j.get("name").getAsString(), "description", j.get("description").getAsString(),
                "image", art(r, j.get("image").getAsString()), "is_private", false, "entry_count", p.entries.size(),
                "created_at", j.get("created_at").getAsString(),
                "updated_at", p.entries.stream().map(e -> e[1]).max(String::compareTo).orElse(j.get("created_at").getAsString()));
    }

    private Object like(Req r, boolean add) {
        User u = auth(r);
        for (String id : r.required("ids").split(",")) {
            find(songs, id.trim());
            if (add) u.likes.putIfAbsent(id.trim(), Instant.now().toString());
            else u.likes.remove(id.trim());
        }
        return ok();
    }

    /** {"data": one page of items, "meta": {"prev", "next"}} with absolute page links. */
    private static Map<String, Object> page(Req r, List<?> items, String path, String... params) {
        int page = r.number("page", 1), per = r.number("per_page", PAGE);
        if (page < 1 || per < 1) throw new ApiError(400, 100, "page and per_page must be positive");
        int from = Math.min((page - 1) * per, items.size()), to = Math.min(from + per, items.size());
        StringBuilder link = new StringBuilder(r.base + path + "?");
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null && !params[i + 1].isEmpty()) link.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        link.append("per_page=").append(per).append("&page=");
        return obj("data", items.subList(from, to), "meta", obj("prev", page > 1 ? link.toString() + (page - 1) : null, "next", to < items.size() ? link.toString() + (page + 1) : null));
    }

    private Map<String, Object> user(Req r, User u) {
        boolean premium = u.subscriptionExpiresAt != null && Instant.parse(u.subscriptionExpiresAt).isAfter(Instant.now());
        String url = u.imageKey == null ? null : r.base + "/images/" + u.imageKey;
        return obj("id", u.id, "username", u.username, "name", u.name, "email", u.email, "subscription", premium ? "PREMIUM" : "BASIC",
                "subscription_expires_at", u.subscriptionExpiresAt, "play_count", u.playCount, "thumb_image", url,
                "images", url == null ? List.of() : List.of(obj("width", images.get(u.imageKey).width(), "url", url)));
    }

    private String store(Image image) {
        String key = token();
        images.put(key, image);
        return key;
    }

    private static String art(Req r, String name) {
        return r.base + "/art/" + name + ".png";
    }

    private static <T> T find(Map<String, T> map, String id) {
        T found = map.get(id);
        if (found == null) throw new ApiError(404, 200, "Not found: " + id);
        return found;
    }

    private static Map<String, Object> ok() {
        return obj("success", true);
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
