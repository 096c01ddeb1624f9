// Stand-in for DataFixerUpper: Products (only P13).
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.Function13;
import java.util.List;

public interface Products {
    /** The 13 grouped parts, in order. */
    record P13<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13>(List<App<F, ?>> parts) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F> instance,
                Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> function) {
            // Combines through one list-based ap, where DataFixerUpper calls ap13.
            return instance.ap(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                    (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12]), parts);
        }
    }
}
