package com.rensalor.coupling;

/**
 * The four coupler kinds.
 */
public enum CouplerType {
    /** Locks both translation and rotation (fixed joint). */
    RIGID("rigid"),
    /** Keeps the anchors within a length range (distance joint). */
    ROPE("rope"),
    /** Rotates around one axis (revolute joint). */
    HINGE("hinge"),
    /** Pulls toward nearby magnets and couples with a fixed joint. */
    MAGNET("magnet");

    private final String id;

    CouplerType(final String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Couplers that define a joint axis need the two faces roughly opposed;
     * ropes only need their anchors within range.
     */
    public boolean requiresAlignment() {
        // Ropes only check distance, so mismatched face directions are allowed for them.
        return this != ROPE;
    }

    /** {@link #RIGID} and {@link #MAGNET} both rigidly lock the pair in place. */
    public boolean isRigidJoint() {
        // MAGNET shares the fixed-joint path, differing only in configured compliance and the
        // magnetic pull.
        return this == RIGID || this == MAGNET;
    }

    /** Looks up a type by its id, falling back to {@link #RIGID} for unknown ids. */
    public static CouplerType byId(final String id) {
        for (final CouplerType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        // Unknown or missing ids, such as an absent "Type" tag, quietly become RIGID rather than
        // failing.
        return RIGID;
    }
}
