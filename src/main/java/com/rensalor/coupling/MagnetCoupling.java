package com.rensalor.coupling;

import com.rensalor.RensalorConfig;
import com.rensalor.blockentity.CouplerBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;

/**
 * Magnet coupler logic: a magnet pulls toward the nearest other free magnet on a different ship,
 * with an acceleration capped at {@link RensalorConfig#magnetAcceleration()} and damped along the
 * link axis, and auto-couples once close enough (if enabled). The force is applied equal and
 * opposite to both ships. {@link #repel} pushes a pair of magnets apart up to the eject distance.
 */
public final class MagnetCoupling {

    private MagnetCoupling() {}

    /**
     * Per-tick magnet pull for {@code self}. {@code cachedPartner} is the last known partner, reused
     * while it is still a valid, free, unsuppressed magnet; otherwise the registry is scanned for the
     * nearest one in range.
     *
     * <p>Only the side with the lower position key applies the pair's force, so each pair is pushed
     * once per tick; the higher side applies it when the lower one pulls toward another magnet.
     *
     * @return the partner position for this tick, or {@code null} when there is none (disabled,
     * coupled, suppressed, or nothing in range)
     */
    @Nullable
    public static BlockPos tick(
            final ServerLevel level, final CouplerBlockEntity self, @Nullable final BlockPos cachedPartner) {
        // A coupled or suppressed magnet neither pulls nor gets picked as a cached partner.
        if (!RensalorConfig.magnetEnabled() || self.isCoupled() || self.isMagnetSuppressed()) {
            return null;
        }
        final BlockPos selfPos = self.m_58899_();
        // A cached partner skips the registry scan. It is only checked as a free magnet, not for
        // range or ship.
        BlockPos partnerPos = isStillValid(level, selfPos, cachedPartner) ? cachedPartner : findPartner(level, selfPos);
        if (partnerPos == null) {
            return null;
        }
        if (!(level.m_7702_(partnerPos) instanceof final CouplerBlockEntity partner)) {
            return null;
        }
        // Only the lower position key owns this pair's shared force, unless that end pulls toward
        // another magnet.
        final BlockPos partnerTarget = partner.getMagnetTarget();
        if (selfPos.m_121878_() > partnerPos.m_121878_() && (partnerTarget == null || partnerTarget.equals(selfPos))) {
            return partnerPos;
        }

        final ServerShip selfShip = VsBridge.serverShipAt(level, selfPos);
        final ServerShip partnerShip = VsBridge.serverShipAt(level, partnerPos);
        final Vector3d selfWorld =
                VsBridge.toWorld(selfShip, CouplerGeometry.anchor(selfPos, self.getFacing()));
        final Vector3d partnerWorld =
                VsBridge.toWorld(partnerShip, CouplerGeometry.anchor(partnerPos, partner.getFacing()));

        final Vector3d delta = new Vector3d(partnerWorld).sub(selfWorld);
        final double distance = delta.length();
        final double range = RensalorConfig.magnetRange();
        // Beyond range nothing happens; near-zero distance is skipped so normalize never divides
        // by zero.
        if (distance > range || distance < 1.0E-6) {
            return partnerPos;
        }

        if (RensalorConfig.magnetAutoCouple() && distance <= RensalorConfig.magnetAutoCoupleDistance()) {
            // couple() runs its own checks (distance, alignment, type match).
            CouplingManager.couple(level, selfPos, partnerPos);
            return partnerPos;
        }

        final Vector3d axis = delta.normalize(new Vector3d());
        // Pull weakens linearly with distance; damping counteracts only the relative motion along
        // the link axis.
        final double pullAccel =
                RensalorConfig.magnetAcceleration() * (1.0 - distance / range);
        final Vector3d selfVel = selfShip == null ? new Vector3d() : new Vector3d(selfShip.getVelocity());
        final Vector3d partnerVel =
                partnerShip == null ? new Vector3d() : new Vector3d(partnerShip.getVelocity());
        // Positive when self moves toward the partner faster than the partner moves toward self,
        // so damping lowers the pull.
        final double closingSpeed = selfVel.sub(partnerVel).dot(axis);
        double accel = pullAccel - RensalorConfig.magnetDamping() * closingSpeed;
        final double cap = RensalorConfig.magnetAcceleration();
        // Clamped both ways, so strong damping can push apart but never beyond the pull's own cap.
        accel = Math.max(-cap, Math.min(cap, accel));
        if (accel == 0.0) {
            return partnerPos;
        }

        // Equal-and-opposite pair force, applied at each coupler's anchor.
        if (selfShip != null) {
            // Scaling by each ship's mass gives both ships the same acceleration magnitude in
            // opposite directions.
            final Vector3d force = new Vector3d(axis).mul(accel * VsBridge.massOf(selfShip));
            VsBridge.applyWorldForce(level, selfShip.getId(), force, selfWorld);
        }
        if (partnerShip != null) {
            final Vector3d force = new Vector3d(axis).mul(-accel * VsBridge.massOf(partnerShip));
            VsBridge.applyWorldForce(level, partnerShip.getId(), force, partnerWorld);
        }
        return partnerPos;
    }

    /**
     * Pushes {@code self} and the magnet at {@code targetPos} apart while they are closer than the
     * configured eject distance. Returns {@code true} while the pair is still within that distance
     * (the force itself is applied only by the lower-position-key side).
     */
    public static boolean repel(
            final ServerLevel level, final CouplerBlockEntity self, final BlockPos targetPos) {
        final double ejectDistance = RensalorConfig.magnetEjectDistance();
        if (ejectDistance <= 0.0 || !RensalorConfig.magnetEnabled()) {
            return false;
        }
        final BlockPos selfPos = self.m_58899_();
        // An unloaded or missing target ends the repel.
        if (!level.m_46749_(targetPos) || !(level.m_7702_(targetPos) instanceof final CouplerBlockEntity target)) {
            return false;
        }
        if (target.getCouplerType() != CouplerType.MAGNET) {
            return false;
        }

        final ServerShip selfShip = VsBridge.serverShipAt(level, selfPos);
        final ServerShip targetShip = VsBridge.serverShipAt(level, targetPos);
        final Vector3d selfWorld = VsBridge.toWorld(selfShip, CouplerGeometry.anchor(selfPos, self.getFacing()));
        final Vector3d targetWorld =
                VsBridge.toWorld(targetShip, CouplerGeometry.anchor(targetPos, target.getFacing()));

        Vector3d delta = new Vector3d(selfWorld).sub(targetWorld);
        double distance = delta.length();
        if (distance >= ejectDistance) {
            return false;
        }
        if (distance < 1.0E-6) {
            // Anchors coincide: push along this coupler's facing instead.
            delta.set(CouplerGeometry.direction(self.getFacing()));
            delta = VsBridge.directionToWorld(selfShip, delta);
            distance = 1.0E-6;
        }

        // Like tick(): only the lower-position-key side applies the shared force.
        if (selfPos.m_121878_() > targetPos.m_121878_()) {
            return true;
        }

        final Vector3d direction = delta.normalize(new Vector3d());
        final Vector3d selfVel = selfShip == null ? new Vector3d() : new Vector3d(selfShip.getVelocity());
        final Vector3d targetVel =
                targetShip == null ? new Vector3d() : new Vector3d(targetShip.getVelocity());
        final double separationSpeed = selfVel.sub(targetVel).dot(direction);
        // Damping cuts the push as the pair already separates; no cap applies here.
        final double ejectAccel = RensalorConfig.magnetEjectAcceleration()
                - RensalorConfig.magnetDamping() * separationSpeed;
        if (ejectAccel <= 0.0) {
            return true;
        }

        if (selfShip != null) {
            final Vector3d force = new Vector3d(direction).mul(ejectAccel * VsBridge.massOf(selfShip));
            // A null position applies the push at the ship's center, unlike tick(), which applies
            // it at the anchor.
            VsBridge.applyWorldForce(level, selfShip.getId(), force, null);
        }
        if (targetShip != null) {
            final Vector3d force = new Vector3d(direction).mul(-ejectAccel * VsBridge.massOf(targetShip));
            VsBridge.applyWorldForce(level, targetShip.getId(), force, null);
        }
        return true;
    }

    /** Whether {@code cached} is still a loaded, free, unsuppressed magnet other than {@code selfPos}. */
    private static boolean isStillValid(final ServerLevel level, final BlockPos selfPos, @Nullable final BlockPos cached) {
        // Loaded-chunk check first, so validity probing never loads a chunk.
        if (cached == null || cached.equals(selfPos) || !level.m_46749_(cached)) {
            return false;
        }
        if (!(level.m_7702_(cached) instanceof final CouplerBlockEntity be)) {
            return false;
        }
        return be.getCouplerType() == CouplerType.MAGNET && !be.isCoupled() && !be.isMagnetSuppressed();
    }

    /** The nearest free magnet on another ship within range in {@code level}, or {@code null}. */
    @Nullable
    private static BlockPos findPartner(final ServerLevel level, final BlockPos selfPos) {
        if (!(level.m_7702_(selfPos) instanceof final CouplerBlockEntity selfBe)) {
            return null;
        }
        final Ship selfShip = VsBridge.shipAt(level, selfPos);
        final Vector3d selfWorld = VsBridge.toWorld(selfShip, CouplerGeometry.anchor(selfPos, selfBe.getFacing()));
        // Magnets on the same ship (or both off-ship, using MIN_VALUE as the id) are not paired.
        final long selfShipId = selfShip == null ? Long.MIN_VALUE : selfShip.getId();
        final double range = RensalorConfig.magnetRange();
        // Starting at range means a candidate must be strictly closer than range to qualify.
        double nearestDistance = range;
        BlockPos nearest = null;
        // Scanning is linear in the dimension's magnet count, with unloaded entries skipped.
        for (final BlockPos otherPos : MagnetRegistry.in(level)) {
            if (otherPos.equals(selfPos) || !level.m_46749_(otherPos)) {
                continue;
            }
            if (!(level.m_7702_(otherPos) instanceof final CouplerBlockEntity be)) {
                continue;
            }
            if (be.getCouplerType() != CouplerType.MAGNET || be.isCoupled() || be.isMagnetSuppressed()) {
                continue;
            }
            final Ship otherShip = VsBridge.shipAt(level, otherPos);
            final long otherShipId = otherShip == null ? Long.MIN_VALUE : otherShip.getId();
            if (selfShipId == otherShipId) {
                continue;
            }
            final Vector3d otherWorld =
                    VsBridge.toWorld(otherShip, CouplerGeometry.anchor(otherPos, be.getFacing()));
            final double distance = selfWorld.distance(otherWorld);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = otherPos;
            }
        }
        return nearest;
    }
}
