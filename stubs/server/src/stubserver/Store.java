// Stand-in for the firm's server (stubs/server): the records it keeps and the filtering and paging of list queries.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The records the server keeps, by kind, and the filtering and paging of list queries. */
final class Store {

    /** Request fields that describe the caller or the view, not the records. */
    private static final Set<String> CONTEXT = Set.of("userid", "userkey", "useroffice", "user_officeid",
            "us_user_key", "imei", "imsi", "device_system", "previewtype", "sorttype", "do_order", "is_enter_detail",
            "requestexists", "type", "action_type", "category", "fields_list", "pagesize", "currentpage",
            "last_request_date", "do_search_area", "isfolder");

    private final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
    private long next = 90000;

    Store(JsonObject seedRecords) {
        if (seedRecords == null) return;
        for (Map.Entry<String, JsonElement> e : seedRecords.entrySet()) {
            List<JsonObject> list = of(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) list.add(r.getAsJsonObject());
        }
    }

    List<JsonObject> of(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    String newId() {
        return String.valueOf(++next);
    }

    static String str(JsonObject o, String name) {
        if (o == null || name == null) return null;
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        return e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The id a request item names for this kind, from the kind's id field or its aliases. */
    static String explicitId(String kind, JsonObject item) {
        String id = str(item, Ops.ID.get(kind));
        if (!empty(id) && !"0".equals(id) && !"-1".equals(id)) return id;
        for (String alias : Ops.ALIASES.getOrDefault(kind, new String[0])) {
            id = str(item, alias);
            if (!empty(id) && !"0".equals(id) && !"-1".equals(id)) return id;
        }
        return null;
    }

    JsonObject byId(String kind, String id) {
        String idField = Ops.ID.get(kind);
        for (JsonObject r : of(kind)) if (id.equals(str(r, idField))) return r;
        return null;
    }

    /** Records of the kind that a request item points at: by its id fields, else by any *id* field's value. */
    List<JsonObject> pointed(String kind, JsonObject item) {
        List<JsonObject> found = new ArrayList<>();
        String id = explicitId(kind, item);
        if (id != null) {
            for (String one : id.split(",")) {
                JsonObject r = byId(kind, one.trim());
                if (r != null) found.add(r);
            }
            if (!found.isEmpty()) return found;
        }
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getKey().toLowerCase(Locale.ROOT).contains("id") || !e.getValue().isJsonPrimitive()) continue;
            for (String one : e.getValue().getAsString().split(",")) {
                JsonObject r = one.isBlank() ? null : byId(kind, one.trim());
                if (r != null && !found.contains(r)) found.add(r);
            }
        }
        return found;
    }

    /** Store a new record or update the one the item names; returns the record. */
    JsonObject save(String kind, JsonObject item) {
        String id = explicitId(kind, item);
        JsonObject rec = id == null ? null : byId(kind, id);
        boolean update = rec != null;
        if (rec == null) {
            rec = new JsonObject();
            if (id == null) id = newId();
            of(kind).add(0, rec);
        }
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            // a blank field of a new record is a field not given (the app's number fields would not read "");
            // an update keeps it, a field the user emptied in the form the app sends whole
            JsonElement v = e.getValue();
            if (!v.isJsonNull() && (update || !(v.isJsonPrimitive() && v.getAsString().isEmpty()))) rec.add(e.getKey(), v);
        }
        rec.addProperty(Ops.ID.get(kind), id);
        for (String alias : Ops.ALIASES.getOrDefault(kind, new String[0])) rec.addProperty(alias, id);
        return rec;
    }

    /** Whether a record fits the non-empty fields of a query that the record also has. */
    static boolean matches(JsonObject rec, JsonObject query) {
        for (Map.Entry<String, JsonElement> e : query.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            String want = e.getValue().getAsString().trim();
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (want.isEmpty() || CONTEXT.contains(name)) continue;
            // a date range (from: _b, _s; to: _e) bounds the record's date it names, compared by day (yyyy-MM-dd) as text
            String range = Ops.RANGES.getOrDefault(name, name);
            if (range.matches(".*(date|time|deadline)_[bse]")) {
                String have = str(rec, range.substring(0, range.length() - 2));
                if (empty(have)) continue;
                int c = have.substring(0, Math.min(have.length(), 10)).compareTo(want.substring(0, Math.min(want.length(), 10)));
                if (range.endsWith("_e") ? c > 0 : c < 0) return false;
                continue;
            }
            // a single date or time is no filter
            if (name.contains("date") || name.contains("time")) continue;
            if (name.contains("search") || name.contains("keyword")) {
                if (!rec.toString().toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT))) return false;
                continue;
            }
            String have = str(rec, Ops.FIELDS.getOrDefault(name, e.getKey()));
            if (empty(have)) continue;
            boolean text = name.endsWith("name") || name.endsWith("title") || name.endsWith("desc");
            if (text ? !have.toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT)) : !have.equals(want)) {
                return false;
            }
        }
        return true;
    }

    List<JsonObject> query(String kind, JsonObject query) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : of(kind)) if (matches(withCase(r), query)) out.add(r);
        return out;
    }

    /** The record with the fields of its case (the one its *_case_id names) under the query names of Ops.CASE. */
    private JsonObject withCase(JsonObject rec) {
        JsonObject c = null;
        for (String f : rec.keySet()) if (c == null && f.endsWith("_case_id") && !empty(str(rec, f))) c = byId("case", str(rec, f));
        if (c == null) return rec;
        JsonObject view = rec.deepCopy();
        for (Map.Entry<String, String> e : Ops.CASE.entrySet()) if (!empty(str(c, e.getValue()))) view.addProperty(e.getKey(), str(c, e.getValue()));
        return view;
    }

    /** Fill paging fields of the reply and return the page of the list. */
    static JsonArray page(List<JsonObject> all, int pageSize, int currentPage, JsonObject reply) {
        int size = pageSize > 0 ? pageSize : Math.max(all.size(), 1);
        int pages = (all.size() + size - 1) / size;
        int page = Math.max(currentPage, 1);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        reply.addProperty("recordCount", String.valueOf(all.size()));
        reply.addProperty("pageCount", String.valueOf(pages));
        reply.addProperty("pageSize", String.valueOf(size));
        reply.addProperty("currentPage", String.valueOf(page));
        reply.addProperty("currentCount", String.valueOf(out.size()));
        return out;
    }

    int remove(String kind, List<JsonObject> recs) {
        int n = 0;
        for (JsonObject r : recs) if (of(kind).remove(r)) n++;
        return n;
    }
}
