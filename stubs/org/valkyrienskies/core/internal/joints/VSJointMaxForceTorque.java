// Stand-in for Valkyrien Skies' VSJointMaxForceTorque: the force and torque a joint takes before it breaks.
package org.valkyrienskies.core.internal.joints;

public record VSJointMaxForceTorque(float maxForce, float maxTorque) {
}
