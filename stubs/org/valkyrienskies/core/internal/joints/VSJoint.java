// Stand-in for Valkyrien Skies' VSJoint: a physics joint between two ships (a null id is the ground).
package org.valkyrienskies.core.internal.joints;

public interface VSJoint {
    Long shipId0();

    VSJointPose pose0();

    Long shipId1();

    VSJointPose pose1();
}
