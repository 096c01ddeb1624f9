// Stand-in for DataFixerUpper: Codec (primitives, lists, maps, fields).
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public interface Codec<A> {
    <T> T write(DynamicOps<T> ops, A value);

    <T> A read(DynamicOps<T> ops, T input); // throws IllegalArgumentException

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return attempt(() -> write(ops, input)); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return attempt(() -> read(ops, input)); }

    Codec<String> STRING = primitive(String.class, s -> s);
    Codec<Boolean> BOOL = primitive(Boolean.class, b -> b);
    Codec<Integer> INT = primitive(Number.class, Number::intValue);
    Codec<Float> FLOAT = primitive(Number.class, Number::floatValue);

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(this, name, null); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(this, name, defaultValue); }

    default Codec<List<A>> listOf() {
        Codec<A> c = this;
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, List<A> l) { return ops.createList(l.stream().map(a -> c.write(ops, a)).toList()); }
            // A bad element fails the whole list here; DataFixerUpper's list codec can return the
            // good elements as a partial result.
            public <T> List<A> read(DynamicOps<T> ops, T t) { return ops.getList(t).stream().map(e -> c.read(ops, e)).toList(); }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, Map<K, V> map) {
                Map<String, T> m = new LinkedHashMap<>();
                map.forEach((k, v) -> m.put(ops.getPrimitive(keyCodec.write(ops, k), String.class), elementCodec.write(ops, v)));
                return ops.createMap(m);
            }
            public <T> Map<K, V> read(DynamicOps<T> ops, T t) {
                Map<K, V> m = new LinkedHashMap<>();
                ops.getMap(t).forEach((k, v) -> m.put(keyCodec.read(ops, ops.createPrimitive(k)), elementCodec.read(ops, v)));
                return Collections.unmodifiableMap(m);
            }
        };
    }

    private static <P, A> Codec<A> primitive(Class<P> type, Function<P, A> f) {
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, A a) { return ops.createPrimitive(a); }
            public <T> A read(DynamicOps<T> ops, T t) { return f.apply(ops.getPrimitive(t, type)); }
        };
    }

    /**
     * Only IllegalArgumentException becomes an error result; other exceptions propagate, while
     * DataFixerUpper codecs report failures as DataResult errors.
     */
    private static <R> DataResult<R> attempt(Supplier<R> s) {
        try {
            return DataResult.success(s.get());
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }
}
