// Stand-in for the app's novel server (its own is not available): the catalogue and accounts, read from novels.json.
package com.zenrivo.stub.server;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server's data as loaded at start; users and shelves change while it runs. */
final class Catalogue {

    static final class Novel {
        long id, typeId, last, wordCount;
        String name, author, brief;
        boolean completed, offShelf;
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        long id, novelId, sort, preTotal;
        String name, text;
    }

    static final class User {
        long id;
        String social, name, gender, portrait;
        /** novelId -> epoch seconds of the last add or open, oldest activity first */
        final LinkedHashMap<Long, Long> shelf = new LinkedHashMap<>();
    }

    final Map<Long, String> types = new LinkedHashMap<>();
    final Map<Long, Novel> novels = new LinkedHashMap<>();
    final Map<Long, Chapter> chapters = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final List<Map<String, Object>> banners, floors, adverts;
    final Map<String, Object> version;
    final List<String> colors;
    final String hotKey;

    @SuppressWarnings("unchecked")
    Catalogue(String json) throws IOException {
        Map<String, Object> d = (Map<String, Object>) longs(new Moshi.Builder().build().adapter(Object.class).fromJson(json));
        for (Map<String, Object> t : list(d, "types")) types.put(num(t.get("id")), (String) t.get("name"));
        List<String> paragraphs = (List<String>) d.get("paragraphs");
        long latest = num(d.get("latest"));
        for (Object row : (List<Object>) d.get("novels")) {
            List<Object> r = (List<Object>) row; // id, name, author, typeId, chapters, state, brief
            Novel n = new Novel();
            n.id = num(r.get(0));
            n.name = (String) r.get(1);
            n.author = (String) r.get(2);
            n.typeId = num(r.get(3));
            n.completed = !"ongoing".equals(r.get(5));
            n.offShelf = "off shelf".equals(r.get(5));
            n.brief = (String) r.get(6);
            n.last = latest - (n.id - 1) * 86400; // a day apart, newest first
            for (int k = 1; k <= num(r.get(4)); k++) {
                Chapter c = new Chapter();
                c.id = n.id * 1000 + k;
                c.novelId = n.id;
                c.sort = k;
                c.name = "Chapter " + k;
                StringBuilder text = new StringBuilder();
                // eight of the pool's paragraphs, in an order set by the novel and the chapter
                for (int j = 0; j < 8; j++) {
                    if (j > 0) text.append('\n');
                    text.append(paragraphs.get((int) ((k * 3 + j * 7 + n.id) % paragraphs.size())));
                }
                c.text = text.toString();
                c.preTotal = n.wordCount;
                n.wordCount += c.text.length();
                n.chapters.add(c);
                chapters.put(c.id, c);
            }
            novels.put(n.id, n);
        }
        for (Map<String, Object> m : list(d, "users")) {
            User u = new User();
            u.id = num(m.get("id"));
            u.social = (String) m.get("social");
            u.name = (String) m.get("name");
            u.gender = (String) m.get("gender");
            u.portrait = "img/avatar/" + u.id + ".png";
            for (Object e : (List<Object>) m.get("shelf")) {
                List<Object> entry = (List<Object>) e; // [novelId, epoch seconds], oldest first
                u.shelf.put(num(entry.get(0)), num(entry.get(1)));
            }
            users.put(u.id, u);
        }
        banners = list(d, "banners");
        floors = list(d, "floors");
        adverts = list(d, "adverts");
        version = (Map<String, Object>) d.get("version");
        colors = (List<String>) d.get("colors");
        hotKey = (String) d.get("hotKey");
    }

    User userBySocial(String social) {
        for (User u : users.values()) if (social.equals(u.social)) return u;
        return null;
    }

    User newUser(String social, String name) {
        User u = new User();
        u.id = users.isEmpty() ? 1 : java.util.Collections.max(users.keySet()) + 1;
        u.social = social;
        u.name = name != null ? name : "Reader " + u.id;
        u.gender = "";
        u.portrait = "img/avatar/" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    int color(long id) {
        return Integer.parseInt(colors.get((int) (id % colors.size())).substring(1), 16);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> d, String key) {
        Object v = d.get(key);
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }

    /** JSON as Moshi reads it, with whole numbers as Longs (Moshi reads every number as a Double). */
    @SuppressWarnings("unchecked")
    static Object longs(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) return ((Double) o).longValue();
        if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            for (int i = 0; i < l.size(); i++) l.set(i, longs(l.get(i)));
        }
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(longs(e.getValue()));
        return o;
    }

    /** A JSON number (Moshi reads doubles) or numeric string as a long; anything else is 0. */
    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o instanceof String ? Long.parseLong(((String) o).trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
