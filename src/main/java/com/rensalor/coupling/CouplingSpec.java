/*
 * Holds everything needed to rebuild one coupling's constraint: the coupler type, and for each of
 * the two sides an optional ship id, a block-space anchor and a joint frame, plus a rope rest
 * length. toJoint turns these into a Valkyrien Skies distance, revolute or fixed joint, reading
 * force limits, compliance and rope settings from RensalorConfig each time it is called, so a
 * rebuilt joint picks up the current config. save and load round-trip the spec through NBT,
 * storing vectors and quaternions as double lists and a missing ship as GROUND. load gives null
 * instead of a spec when any of the four lists is malformed.
 */
package com.rensalor.coupling;

import com.rensalor.RensalorConfig;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.valkyrienskies.core.internal.joints.VSDistanceJoint;
import org.valkyrienskies.core.internal.joints.VSFixedJoint;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.joints.VSJointMaxForceTorque;
import org.valkyrienskies.core.internal.joints.VSJointPose;
import org.valkyrienskies.core.internal.joints.VSRevoluteJoint;

/**
 * Immutable description of one coupling: everything needed to (re)create the VS constraint.
 * Both sides of a coupling hold an identical spec.
 */
public final class CouplingSpec {

    /** Stored ship id meaning "no ship". */
    private static final long GROUND = -1L;

    public final CouplerType type;
    /**
     * Null means this side is not on a ship; CouplingManager passes null when no ship is found at
     * the block.
     */
    public final @Nullable Long shipId0;
    /**
     * Anchor in side 0's own ship/block space, half a block out from the block center along its
     * facing.
     */
    public final Vector3d pos0;
    /**
     * Joint frame in the same space as pos0; side 1's frame is built from the mirrored facing.
     */
    public final Quaterniond rot0;
    public final @Nullable Long shipId1;
    public final Vector3d pos1;
    public final Quaterniond rot1;
    /** Rest length of a {@link CouplerType#ROPE} in blocks; ignored by joint types. */
    public final double ropeLength;

    /**
     * Stores the given vector and quaternion objects themselves, without copying them.
     */
    public CouplingSpec(final CouplerType type, final @Nullable Long shipId0, final Vector3d pos0,
                        final Quaterniond rot0, final @Nullable Long shipId1, final Vector3d pos1,
                        final Quaterniond rot1, final double ropeLength) {
        this.type = type;
        this.shipId0 = shipId0;
        this.pos0 = pos0;
        this.rot0 = rot0;
        this.shipId1 = shipId1;
        this.pos1 = pos1;
        this.rot1 = rot1;
        this.ropeLength = ropeLength;
    }

    /** A copy with a different rope rest length. */
    public CouplingSpec withRopeLength(final double newLength) {
        // The copy shares this spec's vector and quaternion objects and changes only the rope
        // length.
        return new CouplingSpec(this.type, this.shipId0, this.pos0, this.rot0, this.shipId1,
                this.pos1, this.rot1, newLength);
    }

    /** Builds the live VS constraint from this spec and the current config. */
    public VSJoint toJoint() {
        // Each pose pairs one side's anchor with its frame, so side 0 and side 1 keep their order
        // in the joint.
        final VSJointPose pose0 = new VSJointPose(this.pos0, this.rot0);
        final VSJointPose pose1 = new VSJointPose(this.pos1, this.rot1);
        final VSJointMaxForceTorque maxForce = RensalorConfig.breakForceLimit();
        final double compliance = RensalorConfig.compliance(this.type);
        return switch (this.type) {
            // The rope may shrink to ropeLength times the min-length factor and stretch to
            // ropeLength; for example, a length of 8 with a factor of 0.5 allows anchors 4 to 8
            // blocks apart, with both bounds narrowed to float.
            case ROPE -> new VSDistanceJoint(this.shipId0, pose0, this.shipId1, pose1, maxForce,
                    compliance, (float) (this.ropeLength * RensalorConfig.ropeMinLengthFactor()),
                    (float) this.ropeLength, RensalorConfig.ropeTolerance(),
                    RensalorConfig.ropeStiffness(), RensalorConfig.ropeDamping());
            case HINGE -> new VSRevoluteJoint(this.shipId0, pose0, this.shipId1, pose1, maxForce,
                    compliance, null, null, null, null, Boolean.TRUE);
            // RIGID and MAGNET both weld the pair, each with its own configured compliance.
            default -> new VSFixedJoint(this.shipId0, pose0, this.shipId1, pose1, maxForce, compliance);
        };
    }

    // Persistence -------------------------------------------------------

    public CompoundTag save() {
        final CompoundTag tag = new CompoundTag();
        tag.m_128359_("Type", this.type.id());
        // A null ship id is written as -1, so load maps any stored -1 back to null.
        tag.m_128356_("ShipId0", this.shipId0 == null ? GROUND : this.shipId0);
        tag.m_128356_("ShipId1", this.shipId1 == null ? GROUND : this.shipId1);
        tag.m_128365_("Pos0", vec(this.pos0));
        tag.m_128365_("Pos1", vec(this.pos1));
        tag.m_128365_("Rot0", quat(this.rot0));
        tag.m_128365_("Rot1", quat(this.rot1));
        tag.m_128347_("RopeLength", this.ropeLength);
        return tag;
    }

    /** @return the loaded spec, or {@code null} for malformed data */
    public static @Nullable CouplingSpec load(final CompoundTag tag) {
        final Vector3d pos0 = readVec(tag, "Pos0");
        final Vector3d pos1 = readVec(tag, "Pos1");
        final Quaterniond rot0 = readQuat(tag, "Rot0");
        final Quaterniond rot1 = readQuat(tag, "Rot1");
        if (pos0 == null || pos1 == null || rot0 == null || rot1 == null) {
            return null;
        }
        final long shipId0 = tag.m_128454_("ShipId0");
        final long shipId1 = tag.m_128454_("ShipId1");
        // An unknown or absent type id falls back to RIGID through CouplerType.byId.
        return new CouplingSpec(
                CouplerType.byId(tag.m_128461_("Type")),
                shipId0 == GROUND ? null : shipId0,
                pos0,
                rot0,
                shipId1 == GROUND ? null : shipId1,
                pos1,
                rot1,
                tag.m_128459_("RopeLength"));
    }

    private static ListTag vec(final Vector3d v) {
        final ListTag list = new ListTag();
        list.add(DoubleTag.m_128500_(v.x));
        list.add(DoubleTag.m_128500_(v.y));
        list.add(DoubleTag.m_128500_(v.z));
        return list;
    }

    private static ListTag quat(final Quaterniond q) {
        final ListTag list = new ListTag();
        list.add(DoubleTag.m_128500_(q.x));
        list.add(DoubleTag.m_128500_(q.y));
        list.add(DoubleTag.m_128500_(q.z));
        list.add(DoubleTag.m_128500_(q.w));
        return list;
    }

    /**
     * Any list that does not hold exactly three entries makes the whole load return null.
     */
    private static @Nullable Vector3d readVec(final CompoundTag tag, final String key) {
        // 6 = list of double tags
        final ListTag list = tag.m_128437_(key, 6);
        if (list.size() != 3) {
            return null;
        }
        // Reads back in the x, y, z order that vec writes.
        return new Vector3d(list.m_128772_(0), list.m_128772_(1), list.m_128772_(2));
    }

    private static @Nullable Quaterniond readQuat(final CompoundTag tag, final String key) {
        // 6 = list of double tags
        final ListTag list = tag.m_128437_(key, 6);
        if (list.size() != 4) {
            return null;
        }
        // Reads back in the x, y, z, w order that quat writes, which matches the Quaterniond
        // constructor's argument order.
        return new Quaterniond(list.m_128772_(0), list.m_128772_(1), list.m_128772_(2), list.m_128772_(3));
    }
}
