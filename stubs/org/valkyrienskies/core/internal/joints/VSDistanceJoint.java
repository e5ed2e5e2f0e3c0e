// Stand-in for Valkyrien Skies' VSDistanceJoint: keeps two anchors between a minimum and a maximum length.
package org.valkyrienskies.core.internal.joints;

public record VSDistanceJoint(Long shipId0, VSJointPose pose0, Long shipId1, VSJointPose pose1,
                              VSJointMaxForceTorque maxForceTorque, double compliance, Float minLength,
                              Float maxLength, Float tolerance, Float stiffness, Float damping) implements VSJoint {
}
