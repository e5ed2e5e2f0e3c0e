// Stand-in for Valkyrien Skies' VSFixedJoint: welds two poses together.
package org.valkyrienskies.core.internal.joints;

public record VSFixedJoint(Long shipId0, VSJointPose pose0, Long shipId1, VSJointPose pose1,
                           VSJointMaxForceTorque maxForceTorque, double compliance) implements VSJoint {
}
