// Stand-in for DataFixerUpper: Applicative, cut down to one n-ary combine.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1> {
    <R> App<F, R> ap(Function<Object[], R> fn, List<App<F, ?>> args);
}
