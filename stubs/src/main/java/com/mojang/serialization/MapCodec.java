// Stand-in for DataFixerUpper: MapCodec, here just one key of an object.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

/** orElse == null: the key is required. */
public record MapCodec<A>(Codec<A> element, String name, A orElse) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    public <T> A read(DynamicOps<T> ops, Map<String, T> input) {
        T v = input.get(name);
        if (v != null) return element.read(ops, v);
        if (orElse == null) throw new IllegalArgumentException("No key " + name);
        return orElse;
    }

    public <T> void write(DynamicOps<T> ops, A value, Map<String, T> out) { out.put(name, element.write(ops, value)); }
}
