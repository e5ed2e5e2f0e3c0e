package com.rensalor.coupling;

import com.rensalor.RensalorConfig;
import com.rensalor.blockentity.CouplerBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;

/**
 * Couple/decouple logic: validates a pair of couplers (range depends on type; ropes may span up to
 * their {@code maxRopeLength}; joint types also need the faces aligned), hands the resulting spec
 * to both block entities, and runs decoupling on both ends.
 */
public final class CouplingManager {

    private CouplingManager() {}

    /**
     * Couples two coupler blocks.
     *
     * @return a localized result message (error or success) for the acting player
     */
    public static Component couple(final ServerLevel level, final BlockPos posA, final BlockPos posB) {
        // One block cannot pair with itself.
        if (posA.equals(posB)) {
            return error("same_block");
        }
        final CouplerBlockEntity a = couplerAt(level, posA);
        final CouplerBlockEntity b = couplerAt(level, posB);
        if (a == null || b == null) {
            return error("not_a_coupler");
        }
        // A coupler holds a single partner, so re-coupling needs a decouple first.
        if (a.isCoupled() || b.isCoupled()) {
            return error("already_coupled");
        }
        // The type is taken from side A; the check below makes B's type identical.
        final CouplerType type = a.getCouplerType();
        if (type != b.getCouplerType()) {
            return error("type_mismatch");
        }

        final Ship shipA = VsBridge.shipAt(level, posA);
        final Ship shipB = VsBridge.shipAt(level, posB);
        final Long shipIdA = shipA == null ? null : shipA.getId();
        final Long shipIdB = shipB == null ? null : shipB.getId();
        // Two world-fixed blocks cannot move relative to each other, so a joint between them would
        // do nothing.
        if (shipIdA == null && shipIdB == null) {
            return error("no_ship"); // at least one side must be on a ship
        }
        // A ship-to-ground pair is allowed; shipIdA.equals(null) is false in that case.
        if (shipIdA != null && shipIdA.equals(shipIdB)) {
            return error("same_ship"); // both couplers are on the same ship
        }

        final Direction faceA = a.getFacing();
        final Direction faceB = b.getFacing();
        final Vector3d anchorA = CouplerGeometry.anchor(posA, faceA);
        final Vector3d anchorB = CouplerGeometry.anchor(posB, faceB);
        // Distance is measured in world space because each anchor lives in its own ship's block
        // space.
        final double distance = VsBridge.toWorld(shipA, anchorA).distance(VsBridge.toWorld(shipB, anchorB));

        // Range gate: ropes are limited by the block pair, joint couplers use the global config.
        if (type == CouplerType.ROPE) {
            // The shorter of the two blocks' rope limits wins.
            final double maxRope = Math.min(a.maxRopeLength(), b.maxRopeLength());
            if (distance > maxRope) {
                return error("rope_too_short", round(distance), round(maxRope));
            }
        } else {
            final double maxDistance = RensalorConfig.maxCouplingDistance();
            if (distance > maxDistance) {
                return error("too_far", round(distance), round(maxDistance));
            }
        }

        if (type.requiresAlignment()) {
            final Vector3d outA = VsBridge.directionToWorld(shipA, CouplerGeometry.direction(faceA));
            final Vector3d outB = VsBridge.directionToWorld(shipB, CouplerGeometry.direction(faceB));
            // The two faces must point toward each other (within the configured cone).
            final double facingDot = outA.dot(outB.negate());
            final double maxMisalignment = RensalorConfig.allowedMisalignment(type);
            // Example: 15 degrees allowed needs facingDot of at least cos 15° ≈ 0.966.
            if (facingDot < Math.cos(Math.toRadians(maxMisalignment))) {
                return error("misaligned", (int) Math.round(maxMisalignment));
            }
        }

        // Joint frames in each ship's own space; the second side uses the mirrored direction.
        final Quaterniond frameA = CouplerGeometry.frame(type, faceA, false);
        final Quaterniond frameB = CouplerGeometry.frame(type, faceB, true);
        // The rope rest length is the current gap, at least 0.1 so a rope joint never gets zero
        // length.
        final CouplingSpec spec = new CouplingSpec(
                type, shipIdA, anchorA, frameA, shipIdB, anchorB, frameB, Math.max(distance, 0.1));

        // Both ends receive the same spec; the flag and index mark A as side 0 and B as side 1.
        a.beginCoupling(spec, posB, true, 0);
        b.beginCoupling(spec, posA, false, 1);
        return success("coupled", Component.m_237115_("rensalor.coupler." + type.id()));
    }

    /**
     * Decouples the given coupler and, if its partner block entity is present, the partner too.
     *
     * @return a localized result message
     */
    public static Component decouple(final ServerLevel level, final CouplerBlockEntity coupler) {
        if (!coupler.isCoupled()) {
            return error("not_coupled");
        }
        final BlockPos partnerPos = coupler.getPartnerPos();
        // The partner position is read before clearing, since clearing may drop it.
        coupler.clearCoupling();
        if (partnerPos != null) {
            final CouplerBlockEntity partner = couplerAt(level, partnerPos);
            if (partner != null) {
                partner.clearCoupling();
            }
        }
        return success("decoupled");
    }

    /**
     * Clears the coupling of the coupler at {@code pos} and, if its partner's chunk is loaded,
     * of the partner as well.
     */
    public static void breakCoupling(final ServerLevel level, final BlockPos pos) {
        if (!(level.m_7702_(pos) instanceof final CouplerBlockEntity coupler) || !coupler.isCoupled()) {
            return;
        }
        final BlockPos partnerPos = coupler.getPartnerPos();
        coupler.clearCoupling();
        // The loaded-chunk check keeps this from loading the partner's chunk; an unloaded partner
        // stays coupled.
        if (partnerPos != null && level.m_46749_(partnerPos) && level.m_7702_(partnerPos) instanceof final CouplerBlockEntity partner) {
            partner.clearCoupling();
        }
    }

    @Nullable
    private static CouplerBlockEntity couplerAt(final ServerLevel level, final BlockPos pos) {
        return level.m_7702_(pos) instanceof final CouplerBlockEntity be ? be : null;
    }

    /** Rounds to one decimal. */
    private static double round(final double value) {
        // Example: 12.345 becomes 12.3.
        return Math.round(value * 10.0) / 10.0;
    }

    private static Component error(final String key, final Object... args) {
        return Component.m_237110_("rensalor.msg." + key, args).m_130940_(ChatFormatting.RED);
    }

    private static Component success(final String key, final Object... args) {
        return Component.m_237110_("rensalor.msg." + key, args).m_130940_(ChatFormatting.GREEN);
    }
}
