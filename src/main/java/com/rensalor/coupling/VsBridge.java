package com.rensalor.coupling;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.joints.VSJointAndId;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;
import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

/**
 * The single gateway to Valkyrien Skies. Coupling code talks WORLD space; VS
 * exposes SHIP-space (shipyard) transforms. All conversions live here.
 */
public final class VsBridge {

    /** Priority passed to VS when a joint is registered. */
    private static final int JOINT_PRIORITY = 4;

    /**
     * Static-only gateway; no instances.
     */
    private VsBridge() {}

    // ---------------------------------------------------------------- lookup

    @Nullable
    public static Ship shipAt(Level level, BlockPos pos) {
        // Null when the position is not inside any ship's shipyard, so callers must treat null as
        // plain world.
        return VSGameUtilsKt.getShipManagingPos(level, pos);
    }

    /** Server-side flavour. */
    @Nullable
    public static ServerShip serverShipAt(ServerLevel level, BlockPos pos) {
        return VSGameUtilsKt.getShipManagingPos(level, pos);
    }

    /** Ship mass, or 0 for the ground (no ship). */
    public static double massOf(@Nullable ServerShip ship) {
        // A null ship counts as immovable ground, so zero mass here means anchored rather than
        // weightless.
        return ship == null ? 0.0 : ship.getInertiaData().getMass();
    }

    // ------------------------------------------------------------- physics API

    private static GameToPhysicsAdapter adapter(Level level) {
        // One adapter per dimension id; the call creates it on first use, so every call site for
        // the same level shares it.
        return ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
    }

    /** Generic joint registration; the id arrives via the callback. */
    public static void addJoint(Level level, VSJoint joint, Consumer<Integer> onCreated) {
        // The joint id is not known on return; anything that must later update or remove the joint
        // has to wait for the callback.
        adapter(level).addJoint(joint, JOINT_PRIORITY, onCreated);
    }

    public static void removeJoint(Level level, int jointId) {
        adapter(level).removeJoint(jointId);
    }

    /** Replaces the joint registered under the given id. */
    public static void updateJoint(Level level, int jointId, VSJoint joint) {
        // The id must be one delivered earlier by the addJoint callback.
        adapter(level).updateJoint(new VSJointAndId(jointId, joint));
    }

    /**
     * Applies an external world-space force to the ship with the given id.
     *
     * @param worldPos point of application in world space, may be null
     */
    public static void applyWorldForce(
            Level level,
            long shipId,
            Vector3dc force,
            @Nullable Vector3dc worldPos
    ) {
        // A null application point is passed straight through to the adapter.
        adapter(level).applyWorldForce(shipId, force, worldPos);
    }

    // -------------------------------------------------------------- transforms

    /** Shipyard position → world. {@code null} ship ⇒ treated as world already. */
    public static Vector3d toWorld(@Nullable Ship ship, Vector3dc shipyardPos) {
        // Always returns a fresh vector, so callers may mutate the result without touching the
        // input.
        if (ship == null) return new Vector3d(shipyardPos);
        return ship.getShipToWorld().transformPosition(shipyardPos, new Vector3d());
    }

    /** World position → shipyard. {@code null} ship ⇒ treated as world already. */
    public static Vector3d toShipyard(@Nullable Ship ship, Vector3dc worldPos) {
        if (ship == null) return new Vector3d(worldPos);
        return ship.getWorldToShip().transformPosition(worldPos, new Vector3d());
    }

    /** Inverse rotation ship→world, for pulling a world vector into ship space. */
    public static Vector3d directionToShipyard(@Nullable Ship ship, Vector3dc worldDir) {
        if (ship == null) return new Vector3d(worldDir);
        // Rotation only, no translation: transformInverse of the ship-to-world rotation turns a
        // world direction into ship space.
        return ship.getTransform().getShipToWorldRotation().transformInverse(worldDir, new Vector3d());
    }

    /** Forward rotation ship→world. */
    public static Vector3d directionToWorld(@Nullable Ship ship, Vector3dc shipyardDir) {
        if (ship == null) return new Vector3d(shipyardDir);
        // Rotation only, so a direction vector keeps its length and is not offset by the ship
        // position.
        return ship.getTransform().getShipToWorldRotation().transform(shipyardDir, new Vector3d());
    }

    /** Ships intersecting the box spanned by the two world points, padded by two blocks. */
    public static List<Ship> shipsNear(Level level, Vector3dc a, Vector3dc b) {
        // Two blocks of padding on every side; two points at the same spot still query a 4x4x4
        // box.
        final double pad = 2.0;
        AABBd box = new AABBd(
                Math.min(a.x(), b.x()) - pad, Math.min(a.y(), b.y()) - pad, Math.min(a.z(), b.z()) - pad,
                Math.max(a.x(), b.x()) + pad, Math.max(a.y(), b.y()) + pad, Math.max(a.z(), b.z()) + pad);
        // Copied into a new list so callers can modify it without affecting the ship world's
        // collection.
        return new ArrayList<>(VSGameUtilsKt.getShipObjectWorld(level).getShipObjectsIntersecting(box));
    }

    // ----------------------------------------------------- client-interpolated
    //
    // These read the RENDER transform ({@link ClientShip#getRenderTransform()})
    // of a client ship. Any other ship returns its live transform.

    @Nullable
    private static ShipTransform renderTransform(@Nullable Ship ship) {
        if (ship == null) return null;
        // Client ships use the interpolated render transform so drawn positions match what is on
        // screen; server ships fall back to the live transform.
        return ship instanceof ClientShip client ? client.getRenderTransform() : ship.getTransform();
    }

    public static Vector3d toWorldRender(@Nullable Ship ship, Vector3dc shipyardPos) {
        ShipTransform t = renderTransform(ship);
        // Same null-ship rule as toWorld, but uses the render transform.
        return t == null ? new Vector3d(shipyardPos) : t.getShipToWorld().transformPosition(shipyardPos, new Vector3d());
    }

    public static Vector3d toShipyardRender(@Nullable Ship ship, Vector3dc worldPos) {
        ShipTransform t = renderTransform(ship);
        // Same null-ship rule as toShipyard, but uses the render transform.
        return t == null ? new Vector3d(worldPos) : t.getWorldToShip().transformPosition(worldPos, new Vector3d());
    }

    /** Inverse rotation world→ship using the render rotation, for a world direction. */
    public static Vector3d directionToShipyardRender(@Nullable Ship ship, Vector3dc worldDir) {
        ShipTransform t = renderTransform(ship);
        // Rotation-only inverse, like directionToShipyard, taken from the render transform.
        return t == null ? new Vector3d(worldDir) : t.getShipToWorldRotation().transformInverse(worldDir, new Vector3d());
    }
}
