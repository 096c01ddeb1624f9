// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    public JsonElement createPrimitive(Object v) {
        return v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive((String) v);
    }

    public JsonElement createList(List<JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    public JsonElement createMap(Map<String, JsonElement> map) {
        JsonObject o = new JsonObject();
        map.forEach(o::add);
        return o;
    }

    public <V> V getPrimitive(JsonElement e, Class<V> type) {
        JsonPrimitive p = as(e, JsonPrimitive.class);
        return as(p.isNumber() ? p.getAsNumber() : p.isBoolean() ? p.getAsBoolean() : p.getAsString(), type);
    }

    public List<JsonElement> getList(JsonElement e) { return as(e, JsonArray.class).asList(); }

    public Map<String, JsonElement> getMap(JsonElement e) {
        Map<String, JsonElement> m = new LinkedHashMap<>(as(e, JsonObject.class).asMap());
        m.values().removeIf(JsonElement::isJsonNull);
        return m;
    }

    /**
     * Throws IllegalArgumentException on a wrong shape, where DataFixerUpper's JsonOps reports
     * such failures as an error DataResult instead.
     */
    private static <X> X as(Object o, Class<X> type) {
        if (type.isInstance(o)) return type.cast(o);
        throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + o);
    }
}
