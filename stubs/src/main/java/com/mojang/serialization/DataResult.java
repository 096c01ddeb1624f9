// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public record DataResult<R>(Optional<R> result, String message) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(Optional.of(result), null); }

    /**
     * Evaluates the message now; DataFixerUpper defers it.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(Optional.empty(), message.get()); }

    public R getOrThrow() { return result.orElseThrow(() -> new IllegalStateException(message)); }
}
