// Stand-in for NeoForge: data attached to a holder, made from its default on first use.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public class AttachmentType<T> {
    private final Supplier<T> defaults;

    private AttachmentType(Supplier<T> defaults) { this.defaults = defaults; }

    public static <T> Builder<T> builder(Supplier<T> defaults) { return new Builder<>(defaults); }

    public T create() { return defaults.get(); }

    public static class Builder<T> {
        private final Supplier<T> defaults;

        private Builder(Supplier<T> defaults) { this.defaults = defaults; }

        /** The codec saves the data with its holder; this host keeps no saves. */
        public Builder<T> serialize(Codec<T> codec) { return this; }

        public AttachmentType<T> build() { return new AttachmentType<>(defaults); }
    }
}
