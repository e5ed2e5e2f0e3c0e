// Stand-in for Valkyrien Skies' VSJointPose: a joint's anchor and frame in its ship's space.
package org.valkyrienskies.core.internal.joints;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record VSJointPose(Vector3dc pos, Quaterniondc rot) {
}
