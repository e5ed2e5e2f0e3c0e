// Stand-in for Valkyrien Skies' GameToPhysicsAdapter: keeps joints by id, and the forces applied in the current tick.
package org.valkyrienskies.mod.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.joints.VSJointAndId;

public class GameToPhysicsAdapter {
    private final Map<Integer, VSJoint> joints = new TreeMap<>();
    private final List<Force> forces = new ArrayList<>();
    private int nextJointId;

    public void addJoint(VSJoint joint, int priority, Consumer<Integer> onCreated) {
        int id = nextJointId++;
        joints.put(id, joint);
        onCreated.accept(id);
    }

    public void updateJoint(VSJointAndId joint) {
        if (joints.containsKey(joint.jointId())) {
            joints.put(joint.jointId(), joint.joint());
        }
    }

    public void removeJoint(int jointId) {
        joints.remove(jointId);
    }

    public void applyWorldForce(long shipId, Vector3dc force, @Nullable Vector3dc worldPos) {
        forces.add(new Force(shipId, new Vector3d(force), worldPos == null ? null : new Vector3d(worldPos)));
    }

    /** A new physics tick: the forces of the last one are gone. */
    public void startTick() {
        forces.clear();
    }

    public Map<Integer, VSJoint> joints() { return joints; }

    public List<Force> forces() { return forces; }

    /** A force on a ship, at a world point, or at its centre when the point is null. */
    public record Force(long shipId, Vector3dc force, @Nullable Vector3dc worldPos) {
    }
}
