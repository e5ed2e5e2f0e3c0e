// Stand-in for Forge's LazyOptional: a capability resolved on first use, until it is invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    @Nullable private final Supplier<T> supplier;
    private boolean valid = true;

    private LazyOptional(@Nullable Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return valid && supplier != null;
    }

    /**
     * The supplier is called again on every resolve here, while Forge's LazyOptional calls it once
     * and keeps the result.
     */
    public Optional<T> resolve() {
        return isPresent() ? Optional.ofNullable(supplier.get()) : Optional.empty();
    }

    public void invalidate() {
        if (this != EMPTY) {
            valid = false;
        }
    }
}
