// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> field) implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}

    private record Built<O, R>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], R> fn) implements App<Mu<O>, R> {}

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        Built<O, O> b = (Built<O, O>) builder.apply(new Instance<>());
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, O o) {
                Map<String, T> m = new LinkedHashMap<>();
                b.fields.forEach(f -> f.write(ops, o, m));
                return ops.createMap(m);
            }
            public <T> O read(DynamicOps<T> ops, T t) {
                Map<String, T> m = ops.getMap(t);
                // Stops at the first bad field; DataFixerUpper gathers every field's error.
                return b.fn.apply(b.fields.stream().map(f -> f.field.read(ops, m)).toArray());
            }
        };
    }

    private <T> void write(DynamicOps<T> ops, O o, Map<String, T> out) { field.write(ops, getter.apply(o), out); }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        /**
         * Only a 13-part group exists here; DataFixerUpper groups one to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13>
        Products.P13<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10,
                App<Mu<O>, T11> t11, App<Mu<O>, T12> t12, App<Mu<O>, T13> t13) {
            return new Products.P13<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13));
        }

        public <R> App<Mu<O>, R> ap(Function<Object[], R> fn, List<App<Mu<O>, ?>> args) {
            return new Built<>(args.stream().<RecordCodecBuilder<O, ?>>map(a -> (RecordCodecBuilder<O, ?>) a).toList(), fn);
        }
    }
}
