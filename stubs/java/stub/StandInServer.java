// Stand-in for the app's JSON server (../shared/API.md) and its upload host, which can't be had here.
// It answers every path the app calls from the tables of stubs/seed.json and keeps what it is sent while
// it runs. The app's fixed hosts reach it through the JVM's proxy settings, which start() points at it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StandInServer {
    private static final String API = "/ApiControllerNew/";

    /** A row filter whose reads may throw, as org.json's do here. */
    private interface Where {
        boolean test(JSONObject row) throws JSONException;
    }

    private final HttpServer http;
    private final JSONObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    private StandInServer(JSONObject db) throws IOException {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free loopback port with a fresh copy of the seed data and points the proxy settings at it. */
    public static StandInServer start() throws IOException, JSONException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new JSONObject(seed));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** A table as it stands now, what the server was sent included. */
    public synchronized JSONArray table(String name) {
        return db.optJSONArray(name);
    }

    /** The bytes of an upload, by its FOLDER and file name. */
    public synchronized byte[] file(String folder, String name) {
        return files.get(folder + "/" + name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] request = read(exchange.getRequestBody());
        int status = 200;
        String reply;
        synchronized (this) {
            try {
                if (path.equals("/jfile.php")) {
                    status = upload(exchange, request);
                    reply = status == 200 ? "OK" : "No file";
                } else if (path.startsWith(API)) {
                    reply = answer(path.substring(API.length()).split("/"), form(request)).toString();
                } else {
                    status = 404;
                    reply = "Not found";
                }
            } catch (JSONException | RuntimeException e) {
                status = 400;
                reply = "Bad request";
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JSONObject answer(String[] p, Map<String, String> f) throws JSONException {
        switch (p[0]) {
            case "GetDistrict":
                return list(select("districts", r -> true));
            case "GetAds":
                String page = p.length > 3 ? p[3] : "";
                return list(select("ads", r -> r.getString("CATE").equals(p[1])
                        && r.getString("DIST_CODE").equals(p[2]) && r.getString("PAGE").equals(page)));
            case "DirectoryCategories":
                JSONArray categories = select("categories", r -> r.getInt("PARENT") == Integer.parseInt(p[2])
                        && (p.length < 4 || r.getString("PAGECODE").equals(p[3])));
                for (int i = 0; i < categories.length(); i++) {
                    int id = categories.getJSONObject(i).getInt("CATEID");
                    categories.getJSONObject(i).put("SUBCATE", select("categories", r -> r.getInt("PARENT") == id).length());
                }
                return list(categories);
            case "FindCategory":
                return list(select("linkcategories", r -> r.getString("PAGE").equals(p[1])));
            case "GetImpLinks":
                return list(select("links", r -> r.getInt("CATEID") == Integer.parseInt(p[1])));
            case "LoadDirectory":
                return list(select("directory", r -> r.getInt("CATEID") == Integer.parseInt(p[1])
                        && r.getString("DIST_CODE").replace(" ", "_").equals(p[2])));
            case "GetQualifications":
                return list(select("qualifications", r -> true));
            case "FindJobs":
                return list(select("jobs", r -> r.getInt("QLYID") == Integer.parseInt(p[1]) && r.getString("DIST_CODE").equals(p[2])));
            case "GetTypes":
                return list(select("types", r -> true));
            case "FindProperties":
                JSONArray properties = select("properties", r -> r.getInt("PROTYID") == Integer.parseInt(p[1])
                        && r.getString("DIST_CODE").equals(p[2]));
                for (int i = 0; i < properties.length(); i++) {
                    int type = properties.getJSONObject(i).getInt("PROTYID");
                    properties.getJSONObject(i).put("TYPE_NAME", select("types", r -> r.getInt("PROTYID") == type).getJSONObject(0).getString("TYPE_NAME"));
                }
                return list(properties);
            case "GetAreas":
                return list(select("areas", r -> true));
            case "GenerateOTP":
                return otp();
            case "forgotPassword":
                return userByMobile(p[1]) == null ? error("This mobile number is not registered!") : otp();
            case "UserLogin":
                JSONArray users = select("users", r -> (r.getString("MOBILE").equals(f.get("mobile"))
                        || r.getString("EMAIL").equalsIgnoreCase(f.get("mobile"))) && r.getString("PASSWORD").equals(f.get("password")));
                return users.length() == 0 ? error("Invalid login details!") : ok("Login successful").put("data", profile(users.getJSONObject(0), true));
            case "SaveUserRegistration":
                if (userByMobile(f.get("MOBILE")) != null) return error("This mobile number is already registered!");
                JSONObject user = keep("users", "USERID", f, "USER_TYPE", "DIST_CODE", "DIST_NAME", "USERNAME", "MOBILE", "EMAIL", "PASSWORD")
                        .put("AREAID", 0).put("IMAGES", "").put("GEO_LOCATION", "");
                return ok("Registration successful.").put("logdata", profile(user, false));
            case "ChangePassword":
                JSONObject changed = userByMobile(f.get("mobile"));
                if (changed == null) return error("This mobile number is not registered!");
                changed.put("PASSWORD", f.get("password"));
                return ok("Password changed.").put("data", profile(changed, true));
            case "SaveUserEnquiry":
                keep("enquiries", "ENQID", f, "TYPE", "USERID", "ENQ_TITLE", "ENQ_DETAILS", "SENDER_NAME", "SENDER_MOBILE", "SENDER_EMAIL", "LOCATION");
                return ok("Enquiry saved.");
            case "SaveVendorRegistration":
                keep("vendors", "VENDID", f, "USERID", "DIST_CODE", "CUSTNAME", "CATEID", "MOBILE", "EMAIL", "ADDRESS").put("STATUS", "PENDING");
                return ok("Your request is waiting for approval.");
            case "SaveQuery":
                keep("queries", "QUERYID", f, "CATEID", "AREAID", "PROTYID", "POSTID", "QLYID", "USERID", "PRIMARYEMAIL", "MODULE", "FINDKEYWORD", "LOCATION");
                return ok("Query saved.");
            case "AddJobs":
                JSONObject job = keep("jobs", "JOBID", f, "IMG_NAME", "DETAIL_IMAGE", "ADDRESS", "JOB_DESCIPTION");
                job.put("QLYID", Integer.parseInt(f.get("QLYID"))).put("DIST_CODE", f.get("AREAID")).put("NO_OF_OPENING", 1)
                        .put("VENDOR_NAME", userName(f.get("VENDID"))).put("BUSINESS_NAME", userName(f.get("VENDID")))
                        .put("PHONENO", f.get("MOBILE")).put("ENTERY_DATE", LocalDate.now().toString())
                        .put("JOB_EXPDATE", LocalDate.now().plusDays(30).toString());
                return ok("Job posted successfully.");
            case "AddProperty":
                JSONObject property = keep("properties", "PRODID", f, "PRO_SHORT_DESCRIPTION", "IMG_NAME", "DETAIL_IMAGE", "ADDRESS");
                property.put("PROTYID", Integer.parseInt(f.get("PROTYID"))).put("DIST_CODE", f.get("AREAID"))
                        .put("BUSINESS_NAME", userName(f.get("VENDID"))).put("PHONENO", f.get("MOBILE"));
                return ok("Property posted successfully.");
            default:
                return error("Unknown request " + p[0]);
        }
    }

    private int upload(HttpExchange exchange, byte[] request) throws JSONException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String folder = form(exchange.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8)).get("FOLDER");
        if (type == null || !type.contains("boundary=") || folder == null) return 400;
        String body = new String(request, StandardCharsets.ISO_8859_1);
        int name = body.indexOf("filename=\"");
        if (name < 0) return 400;
        String fileName = body.substring(name + 10, body.indexOf('"', name + 10));
        int start = body.indexOf("\r\n\r\n", name) + 4;
        int end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        if (start < 4 || end < 0) return 400;
        files.put(folder + "/" + fileName, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        table("uploads").put(new JSONObject().put("FOLDER", folder).put("FILENAME", fileName).put("SIZE", end - start));
        return 200;
    }

    private JSONArray select(String table, Where where) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray all = db.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            if (where.test(all.getJSONObject(i))) rows.put(new JSONObject(all.getJSONObject(i).toString()));
        }
        return rows;
    }

    /** Adds a row of the given form fields under the next id of the table, and returns it. */
    private JSONObject keep(String table, String idColumn, Map<String, String> f, String... fields) throws JSONException {
        JSONArray rows = db.getJSONArray(table);
        int id = 0;
        for (int i = 0; i < rows.length(); i++) id = Math.max(id, rows.getJSONObject(i).getInt(idColumn));
        JSONObject row = new JSONObject().put(idColumn, id + 1);
        for (String field : fields) row.put(field, f.getOrDefault(field, ""));
        rows.put(row);
        return row;
    }

    private JSONObject userByMobile(String mobile) throws JSONException {
        JSONArray users = db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("MOBILE").equals(mobile)) return users.getJSONObject(i);
        }
        return null;
    }

    private String userName(String userId) throws JSONException {
        JSONArray users = select("users", r -> String.valueOf(r.getInt("USERID")).equals(userId));
        return users.length() == 0 ? "" : users.getJSONObject(0).getString("USERNAME");
    }

    /** The user as the app reads it: no password, and the district's LINK when asked for. */
    private JSONObject profile(JSONObject user, boolean withLink) throws JSONException {
        JSONObject profile = new JSONObject(user.toString());
        profile.remove("PASSWORD");
        if (withLink) {
            JSONArray district = select("districts", r -> r.getString("DIST_CODE").equals(user.getString("DIST_CODE")));
            profile.put("LINK", district.length() == 0 ? "" : district.getJSONObject(0).getString("LINK"));
        }
        return profile;
    }

    private JSONObject otp() throws JSONException {
        return ok("OTP sent.").put("OTP", String.valueOf(1000 + random.nextInt(9000)));
    }

    private static JSONObject list(JSONArray rows) throws JSONException {
        return ok("").put("data", rows);
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("Error", "false").put("Msg", msg);
    }

    private static JSONObject error(String msg) throws JSONException {
        return new JSONObject().put("Error", "true").put("Msg", msg);
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
