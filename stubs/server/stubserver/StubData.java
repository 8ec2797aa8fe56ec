// Stands in for the provider's server (and the weather service), which can't be had: this part
// reads the plain data file (stubs/server-data.txt) into memory and holds the state that
// requests change. See StubServer for the HTTP side.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The in-memory data of the stand-in server, loaded from "[section]" blocks of "|" rows. */
final class StubData {
    /** Read-only rows of every section, by section name. */
    final Map<String, List<String[]>> rows = new HashMap<>();
    final Map<String, String> settings = new HashMap<>();
    final Map<String, String> texts = new HashMap<>();
    final Map<String, String> images = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Plan> plans = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Central> centrals = new LinkedHashMap<>();
    /** Uploaded documents: order or plan id -> (doc type id -> Base64 image). */
    final Map<String, Map<String, String>> docs = new HashMap<>();
    /** Open TV sessions: session id -> {account id, account plan id, channel id, last seen ms}. */
    final Map<String, String[]> tvSessions = new HashMap<>();
    final List<String[]> tickets = new ArrayList<>();
    final List<String[]> smsSent = new ArrayList<>();
    private long nextId;
    private long nextSerial;

    static final class Account {
        String id, username, password, firstAr, lastAr, phone, mobile, gender, serial;
        long balance;
        boolean acceptLoyality;
        String token;            // the one live session, or null
        long tokenStart, tokenEnd; // epoch seconds
        final Set<String> sentNotifications = new HashSet<>();
        final Set<String> sentAdverts = new HashSet<>();
    }

    static final class Plan {
        String id, accountId, kind, username, password, acronym, expiry, title;
        long quotaMb, usedMb;
    }

    static final class Order {
        String id, accountId, username, centralId, cityId, planId, fullNameAr;
    }

    static final class Central {
        String id, cityId, title;
        List<String> prefixes, planIds;
        int freePorts;
    }

    static StubData load(Path file) throws IOException {
        StubData d = new StubData();
        String section = "";
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.startsWith("\uFEFF")) line = line.substring(1);
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            List<String[]> list = d.rows.get(section);
            if (list == null) d.rows.put(section, list = new ArrayList<>());
            list.add(f);
        }
        for (String[] r : d.section("setting")) d.settings.put(r[0], r[1]);
        for (String[] r : d.section("text")) d.texts.put(r[0], r[1]);
        for (String[] r : d.section("image")) d.images.put(r[0], r[1]);
        for (String[] r : d.section("account")) {
            Account a = new Account();
            a.id = r[0]; a.username = r[1]; a.password = r[2]; a.firstAr = r[3]; a.lastAr = r[4];
            a.phone = r[5]; a.mobile = r[6]; a.balance = Long.parseLong(r[7]); a.gender = r[8];
            a.serial = none(r[9]); a.acceptLoyality = Boolean.parseBoolean(r[10]);
            d.accounts.put(a.id, a);
        }
        for (String[] r : d.section("plan")) {
            Plan p = new Plan();
            p.id = r[0]; p.accountId = r[1]; p.kind = r[2]; p.username = r[3]; p.password = r[4];
            p.acronym = r[5]; p.expiry = r[6]; p.title = r[7];
            p.quotaMb = none(r[8]).isEmpty() ? 0 : Long.parseLong(r[8]);
            p.usedMb = none(r[9]).isEmpty() ? 0 : Long.parseLong(r[9]);
            d.plans.put(p.id, p);
        }
        for (String[] r : d.section("order")) {
            Order o = new Order();
            o.id = r[0]; o.accountId = none(r[1]); o.username = r[2]; o.centralId = r[3];
            o.cityId = r[4]; o.planId = r[5]; o.fullNameAr = r[6];
            d.orders.add(o);
        }
        for (String[] r : d.section("orderdoc")) d.docsOf(r[0]).put(r[1], d.image(r[2]));
        for (String[] r : d.section("central")) {
            Central c = new Central();
            c.id = r[0]; c.cityId = r[1]; c.title = r[2];
            c.prefixes = Arrays.asList(r[3].split(","));
            c.freePorts = Integer.parseInt(r[4]);
            c.planIds = Arrays.asList(r[5].split(","));
            d.centrals.put(c.id, c);
        }
        d.nextId = Long.parseLong(d.settings.get("next_id"));
        d.nextSerial = Long.parseLong(d.settings.get("next_serial"));
        return d;
    }

    /** The rows of a section (empty when the file has none). */
    List<String[]> section(String name) {
        List<String[]> l = rows.get(name);
        return l == null ? new ArrayList<String[]>() : l;
    }

    /** The first row of a section whose column col equals value, or null. */
    String[] find(String section, int col, String value) {
        for (String[] r : section(section)) if (r[col].equals(value)) return r;
        return null;
    }

    /** Resolves an image name of [image] to its Base64 text (other text is returned as is). */
    String image(String nameOrBase64) {
        String b = images.get(nameOrBase64);
        return b == null ? nameOrBase64 : b;
    }

    Map<String, String> docsOf(String id) {
        Map<String, String> m = docs.get(id);
        if (m == null) docs.put(id, m = new HashMap<>());
        return m;
    }

    /** The account's TV plan, or null when it has none. */
    Plan tvPlan(Account a) {
        Plan found = null;
        for (Plan p : plans.values()) if (p.accountId.equals(a.id) && p.kind.equals("TV")) found = p;
        return found;
    }

    /** True when the username is used by any account, account plan or order (any case). */
    boolean usernameTaken(String name) {
        for (Account a : accounts.values()) if (a.username.equalsIgnoreCase(name)) return true;
        for (Plan p : plans.values()) if (p.username.equalsIgnoreCase(name)) return true;
        for (Order o : orders) if (o.username.equalsIgnoreCase(name)) return true;
        return false;
    }

    String newId() { return Long.toString(nextId++); }

    /** A new loyalty card serial that no account holds yet. */
    String newSerial() {
        while (true) {
            String s = "LC-" + nextSerial++;
            boolean used = false;
            for (Account a : accounts.values()) used |= s.equals(a.serial);
            if (!used) return s;
        }
    }

    String text(String key) {
        String t = texts.get(key);
        return t == null ? key : t;
    }

    static String none(String s) { return s == null || s.equals("-") ? "" : s; }
}
