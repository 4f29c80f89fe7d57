// Stand-in for Minecraft 1.18.2's InteractionResultHolder (the game can't be had here): a use's result and the object it leaves.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult f_19083_;
    private final T f_19084_;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.f_19083_ = result;
        this.f_19084_ = object;
    }

    public InteractionResult m_19089_() { return f_19083_; }

    public T m_19095_() { return f_19084_; }

    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }

    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>(InteractionResult.FAIL, object); }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(isClientSide), object);
    }
}
