// Stand-in for Valkyrien Skies' VSRevoluteJoint: lets two poses turn about their shared X axis.
package org.valkyrienskies.core.internal.joints;

public record VSRevoluteJoint(Long shipId0, VSJointPose pose0, Long shipId1, VSJointPose pose1,
                              VSJointMaxForceTorque maxForceTorque, double compliance, Float lowerAngle,
                              Float upperAngle, Float driveVelocity, Float driveForceLimit, Boolean freeSpin)
        implements VSJoint {
}
