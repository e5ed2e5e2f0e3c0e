/*
 * Defines every coupling, rope, winch, magnet and redstone setting in two Forge config specs, a
 * common one held by Common and a client one held by Client, and exposes each setting through a
 * static getter that reads the spec value at call time. The static initializer builds both holders
 * before any getter can run, since every getter dereferences COMMON or CLIENT. A few getters do
 * more than read: allowedMisalignment and compliance pick a key by CouplerType, the rope spring
 * getters turn zero into null, breakForceLimit packs two values into a joint limit, and
 * ropeTexture falls back to a built-in path.
 */
package com.rensalor;

import com.rensalor.coupling.CouplerType;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;
import org.valkyrienskies.core.internal.joints.VSJointMaxForceTorque;

/**
 * Configuration for couplings.
 *
 * <p>Nothing here reads a mutable static: the values are exposed as plain methods that
 * delegate straight back to the {@link ForgeConfigSpec} value.
 */
public final class RensalorConfig {
    /**
     * Handed to ModLoadingContext by RENSALOR as the COMMON config; it and COMMON come out of the
     * same configure call, so the getters read values that belong to this spec.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * Registered as the CLIENT config; ropeCollides and the client section getters are the only
     * readers that go through CLIENT.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;
    /**
     * Private, so outside code reaches values only through the static getters and never through
     * the handles.
     */
    private static final Common COMMON;
    private static final Client CLIENT;

    static {
        // configure runs the Common constructor against the builder and returns the holder paired
        // with the finished spec. Both statics must be assigned here because RENSALOR registers the
        // specs as soon as this class loads.
        Pair<Common, ForgeConfigSpec> common = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = common.getLeft();
        COMMON_SPEC = common.getRight();

        // A second, independent builder, so the client keys land in their own spec and file rather
        // than mixing with the common ones.
        Pair<Client, ForgeConfigSpec> client = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT = client.getLeft();
        CLIENT_SPEC = client.getRight();
    }

    private RensalorConfig() {
    }

    // --- docking ---

    public static double maxCouplingDistance() {
        // Every getter here calls get() on each use and caches nothing, so callers see whatever
        // the spec currently holds; this one lies between 0.1 and 64 blocks, default 4.
        return COMMON.maxCouplingDistance.get();
    }

    public static double maxMisalignmentDegrees() {
        // Degrees from 0 to 180, default 45; magnets use their own tolerance through
        // allowedMisalignment instead.
        return COMMON.maxMisalignmentDegrees.get();
    }

    /**
     * Tolerance for a coupler type. Magnets get their own.
     */
    public static double allowedMisalignment(CouplerType type) {
        // Only MAGNET reads magnetMisalignmentDegrees; every other type shares
        // maxMisalignmentDegrees. With defaults a magnet pair may be 60 degrees off head-on while
        // any other pair is held to 45.
        return type == CouplerType.MAGNET
                ? COMMON.magnetMisalignmentDegrees.get()
                : COMMON.maxMisalignmentDegrees.get();
    }

    // --- rope ---

    public static double maxRopeLength() {
        // Hard ceiling from 1 to 256 blocks, default 64, applied however much rope is loaded.
        return COMMON.maxRopeLength.get();
    }

    public static double ropeMinLengthFactor() {
        // Between 0 and 0.99, so a rope is never forced to stay at its full length; at 0.5 a 20
        // block rope may shorten to 10.
        return COMMON.ropeMinLengthFactor.get();
    }

    public static double baseRopeLength() {
        // Reach with no rope loaded, 0.5 to 256 blocks, default 1; per the spec comment each
        // loaded Rope adds one block until maxRopeLength, so at defaults 63 items reach the 64
        // block cap.
        return COMMON.baseRopeLength.get();
    }

    public static double minRopeLength() {
        // Floor for hauling in, 0.1 to 64 blocks, default 1.
        return COMMON.minRopeLength.get();
    }

    public static double winchBlocksPerRpm() {
        // Multiplied by RPM to give blocks per second: at the default 0.015 a 32 RPM shaft gives
        // 32 × 0.015 = 0.48 blocks a second.
        return COMMON.winchBlocksPerRpm.get();
    }

    public static double winchManualSpeed() {
        // Blocks per second under redstone drive, 0 to 64, default 0.5.
        return COMMON.winchManualSpeed.get();
    }

    public static double winchStressImpact() {
        // Stress units drawn while turning, 0 to 1024, default 8.
        return COMMON.winchStressImpact.get();
    }

    // --- couplings ---

    public static boolean ropeCollides() {
        // Read from the client spec even though it sits with the coupling getters, so each client
        // may set it differently.
        return CLIENT.ropeCollides.get();
    }

    public static @Nullable Float ropeStiffness() {
        // The spec floor is 0, so only exactly 0 reaches the null branch, null standing for the
        // spec comment's inextensible rope; a setting of 5000 comes back as 5000f.
        double value = COMMON.ropeStiffness.get();
        return value <= 0.0 ? null : (float) value;
    }

    public static @Nullable Float ropeDamping() {
        // Tied to ropeStiffness: with stiffness 0 this is null even though ropeDamping still holds
        // its default 500, so a damping value never appears without a spring.
        return ropeStiffness() == null ? null : COMMON.ropeDamping.get().floatValue();
    }

    public static @Nullable Float ropeTolerance() {
        // 0 gives null, leaving the solver to its own tolerance per the spec comment; the default
        // 0.025 comes back as 0.025f.
        double value = COMMON.ropeTolerance.get();
        return value <= 0.0 ? null : (float) value;
    }

    public static double compliance(CouplerType type) {
        // ROPE, HINGE and MAGNET each have their own key; every other CouplerType value falls to
        // rigidCompliance. All four range from 0 to 1 with default 1.0e-10.
        return switch (type) {
            case ROPE -> COMMON.ropeCompliance.get();
            case HINGE -> COMMON.hingeCompliance.get();
            case MAGNET -> COMMON.magnetCompliance.get();
            default -> COMMON.rigidCompliance.get();
        };
    }

    /** {@code null} when breaking is disabled. */
    public static @Nullable VSJointMaxForceTorque breakForceLimit() {
        // Checked first, so no limit object is built while breaking is off and callers receive
        // null.
        if (!COMMON.breakable.get()) {
            return null;
        }
        // A new limit object on each call. Both values are doubles narrowed to float; the 1.0e12
        // ceiling fits in float range but keeps only about seven significant digits, while the
        // 5.0e7 defaults convert exactly.
        return new VSJointMaxForceTorque(
                COMMON.breakForce.get().floatValue(),
                COMMON.breakTorque.get().floatValue());
    }

    // --- magnets ---

    public static boolean magnetEnabled() {
        // When false, per the spec comment, magnet couplers behave as ordinary rigid couplers.
        return COMMON.magnetEnabled.get();
    }

    /**
     * Deliberately short: a magnet is a docking aid you line up with, not something that
     * drags ships across the bay.
     */
    public static double magnetRange() {
        return COMMON.magnetRange.get();
    }

    public static double magnetAcceleration() {
        // Blocks per second squared at full strength, 0 to 500, default 12; the spec comment has
        // it scaled by each ship's mass and falling linearly to zero at magnetRange, so with
        // defaults a pair 4 blocks apart would get 12 × (1 − 4/8) = 6.
        return COMMON.magnetAcceleration.get();
    }

    public static double magnetDamping() {
        // Per second, 0 to 100, default 2.5; 0 removes the braking against closing speed.
        return COMMON.magnetDamping.get();
    }

    public static int magnetRelatchDelay() {
        // In ticks, 0 to 6000, default 100, which is 5 seconds at 20 ticks per second.
        return COMMON.magnetRelatchDelay.get();
    }

    public static double magnetEjectDistance() {
        // 0 to 128, default 8, equal to the default magnetRange so a released pair is pushed out
        // of each other's reach; 0 disables the shove.
        return COMMON.magnetEjectDistance.get();
    }

    public static double magnetEjectAcceleration() {
        // Blocks per second squared, 0 to 500, default 8, gentler than the default pull of 12.
        return COMMON.magnetEjectAcceleration.get();
    }

    public static double magnetAutoCoupleDistance() {
        // 0.05 to 64 blocks, default 1.25, which keeps to the spec comment's rule of staying at or
        // under maxCouplingDistance (default 4).
        return COMMON.magnetAutoCoupleDistance.get();
    }

    public static boolean magnetAutoCouple() {
        // When false, magnets only pull and a wrench has to make the coupling.
        return COMMON.magnetAutoCouple.get();
    }

    public static int magnetScanInterval() {
        // Ticks between searches, 1 to 200, default 10; the floor of 1 means this never returns
        // zero.
        return COMMON.magnetScanInterval.get();
    }

    // --- redstone ---

    public static boolean redstoneDecouples() {
        // Per the spec comment the decouple fires on the rising edge of power, so a coupler held
        // powered does not keep breaking new couplings.
        return COMMON.redstoneDecouples.get();
    }

    // --- client ---

    public static ResourceLocation ropeTexture() {
        // The string is user-editable; when m_135820_ gives null, the mod's own rope texture is
        // returned, which matches the key's default value.
        ResourceLocation parsed = ResourceLocation.m_135820_(CLIENT.ropeTexture.get());
        return parsed != null ? parsed : new ResourceLocation(RENSALOR.MOD_ID, "textures/block/rope.png");
    }

    public static double ropeWidth() {
        // Blocks, 0.01 to 2, default 0.1.
        return CLIENT.ropeWidth.get();
    }

    public static double ropeGravity() {
        // Multiplier from 0 to 8, default 1; 0 leaves the simulated rope weightless.
        return CLIENT.ropeGravity.get();
    }

    public static int ropeSegments() {
        // 2 to 64, default 24; the floor of 2 keeps at least two segments to simulate and draw.
        return CLIENT.ropeSegments.get();
    }

    /**
     * Holds the handles for every common key; the constructor must define them inside matching
     * push and pop calls, because each push nests the keys that follow under that section name,
     * for example docking.maxCouplingDistance.
     */
    private static final class Common {
        final ForgeConfigSpec.DoubleValue maxCouplingDistance;
        final ForgeConfigSpec.DoubleValue maxMisalignmentDegrees;
        final ForgeConfigSpec.DoubleValue maxRopeLength;
        final ForgeConfigSpec.DoubleValue ropeMinLengthFactor;
        final ForgeConfigSpec.DoubleValue ropeStiffness;
        final ForgeConfigSpec.DoubleValue ropeDamping;
        final ForgeConfigSpec.DoubleValue ropeTolerance;
        final ForgeConfigSpec.DoubleValue baseRopeLength;
        final ForgeConfigSpec.DoubleValue minRopeLength;
        final ForgeConfigSpec.DoubleValue winchBlocksPerRpm;
        final ForgeConfigSpec.DoubleValue winchManualSpeed;
        final ForgeConfigSpec.DoubleValue winchStressImpact;
        final ForgeConfigSpec.DoubleValue rigidCompliance;
        final ForgeConfigSpec.DoubleValue hingeCompliance;
        final ForgeConfigSpec.DoubleValue ropeCompliance;
        final ForgeConfigSpec.DoubleValue magnetCompliance;
        final ForgeConfigSpec.BooleanValue breakable;
        final ForgeConfigSpec.DoubleValue breakForce;
        final ForgeConfigSpec.DoubleValue breakTorque;
        final ForgeConfigSpec.BooleanValue magnetEnabled;
        final ForgeConfigSpec.DoubleValue magnetRange;
        final ForgeConfigSpec.DoubleValue magnetAcceleration;
        final ForgeConfigSpec.DoubleValue magnetDamping;
        final ForgeConfigSpec.IntValue magnetRelatchDelay;
        final ForgeConfigSpec.DoubleValue magnetEjectDistance;
        final ForgeConfigSpec.DoubleValue magnetEjectAcceleration;
        final ForgeConfigSpec.BooleanValue magnetAutoCouple;
        final ForgeConfigSpec.DoubleValue magnetAutoCoupleDistance;
        final ForgeConfigSpec.DoubleValue magnetMisalignmentDegrees;
        final ForgeConfigSpec.IntValue magnetScanInterval;
        final ForgeConfigSpec.BooleanValue redstoneDecouples;

        /**
         * Sections are written in the order docking, rope, winch, compliance, strength, magnet,
         * redstone, and each pop returns to the top level before the next push.
         */
        Common(ForgeConfigSpec.Builder builder) {
            builder.comment("Rigid, hinge and magnet couplers").push("docking");
            maxCouplingDistance = builder
                    .comment(
                            "How far apart two coupler faces may be when a rigid, hinge or",
                            "magnet coupling is made. Keep this small: the physics solver pulls",
                            "the ships together the instant the joint exists.")
                    .defineInRange("maxCouplingDistance", 4.0, 0.1, 64.0);
            maxMisalignmentDegrees = builder
                    .comment(
                            "How far off head-on two coupler faces may point. Zero means the",
                            "faces must be exactly opposed.")
                    .defineInRange("maxMisalignmentDegrees", 45.0, 0.0, 180.0);
            // Closes docking; without it the rope section would be created as docking.rope.
            builder.pop();

            builder.comment("Rope couplers").push("rope");
            maxRopeLength = builder
                    .comment(
                            "The absolute ceiling on rope length, however much rope is loaded.",
                            "A coupling is still created at exactly the distance measured between",
                            "the two couplers, so it never yanks the ships together - this and the",
                            "rope loaded into the coupler simply cap how far apart they may be.")
                    .defineInRange("maxRopeLength", 64.0, 1.0, 256.0);
            ropeMinLengthFactor = builder
                    .comment(
                            "Fraction of its length a rope may shorten to. 0.0 lets the ships",
                            "close all the way; 0.5 keeps them at least half a rope apart, which",
                            "turns the rope into a spacer bar as well as a tether.")
                    .defineInRange("ropeMinLengthFactor", 0.0, 0.0, 0.99);
            ropeStiffness = builder
                    .comment(
                            "Turn a rope into a spring. 0.0 means an inextensible rope that",
                            "simply stops at its length. Anything above 0 lets it stretch, with",
                            "larger values pulling back harder. Try 5000 for a bungee feel.")
                    .defineInRange("ropeStiffness", 0.0, 0.0, 1.0e9);
            ropeDamping = builder
                    .comment(
                            "Damps a springy rope so it settles instead of oscillating. Only",
                            "has any effect when ropeStiffness is above zero.")
                    .defineInRange("ropeDamping", 500.0, 0.0, 1.0e9);
            ropeTolerance = builder
                    .comment(
                            "Slop allowed at the rope's limits before the solver reacts. 0.0",
                            "leaves it to the physics engine's own default.")
                    .defineInRange("ropeTolerance", 0.025, 0.0, 4.0);
            builder.pop();

            builder.comment("Rope winches").push("winch");
            baseRopeLength = builder
                    .comment(
                            "How far a rope coupler reaches with nothing loaded into it.",
                            "Every Rope item put into the coupler adds one more block, up to",
                            "maxRopeLength - so a long tow is something you build up to rather",
                            "than something you start with.")
                    .defineInRange("baseRopeLength", 1.0, 0.5, 256.0);
            minRopeLength = builder
                    .comment(
                            "Shortest a winch may haul a rope in to. A rope this short pulls",
                            "the two ships hard against each other, so leave a little slack.")
                    .defineInRange("minRopeLength", 1.0, 0.1, 64.0);
            winchBlocksPerRpm = builder
                    .comment(
                            "Blocks of rope per second, per RPM of Create rotation. At the",
                            "default a shaft at 32 RPM reels about half a block a second.",
                            "Which way the shaft turns decides in or out.")
                    .defineInRange("winchBlocksPerRpm", 0.015, 0.0, 10.0);
            winchManualSpeed = builder
                    .comment(
                            "Blocks of rope per second when a winch is driven by redstone",
                            "instead of rotation. Used only when nothing kinetic is turning it.")
                    .defineInRange("winchManualSpeed", 0.5, 0.0, 64.0);
            winchStressImpact = builder
                    .comment(
                            "Create stress units a turning winch draws from the network.",
                            "Hauling a ship about ought to cost something.")
                    .defineInRange("winchStressImpact", 8.0, 0.0, 1024.0);
            builder.pop();

            builder.comment(
                            "Joint softness. Compliance is the inverse of stiffness: 0 is",
                            "perfectly rigid, larger values let a coupling stretch under load.",
                            "Valkyrien Skies' own default is 1.0E-10. Raising these is the",
                            "single most effective knob if couplings feel harsh or unstable.")
                    .push("compliance");
            // All four compliance keys share one range and default; the compliance getter picks
            // among them by CouplerType.
            rigidCompliance = builder.comment("Rigid couplers.").defineInRange("rigidCompliance", 1.0e-10, 0.0, 1.0);
            hingeCompliance = builder.comment("Hinge couplers.").defineInRange("hingeCompliance", 1.0e-10, 0.0, 1.0);
            ropeCompliance = builder.comment("Rope couplers.").defineInRange("ropeCompliance", 1.0e-10, 0.0, 1.0);
            magnetCompliance = builder.comment("Magnet couplers once they have latched.")
                    .defineInRange("magnetCompliance", 1.0e-10, 0.0, 1.0);
            builder.pop();

            builder.comment("Coupling strength").push("strength");
            // Plain boolean, so it carries no range; breakForce and breakTorque are still defined
            // and kept when this is false.
            breakable = builder
                    .comment(
                            "Let couplings snap under load. Off by default: a broken joint is",
                            "removed by the physics engine without telling the game, so the",
                            "coupler blocks will still look coupled until they are re-used.")
                    .define("breakable", false);
            breakForce = builder
                    .comment("Linear force a coupling can carry before snapping, when breakable.")
                    .defineInRange("breakForce", 5.0e7, 1.0, 1.0e12);
            breakTorque = builder
                    .comment("Torque a coupling can carry before snapping, when breakable.")
                    .defineInRange("breakTorque", 5.0e7, 1.0, 1.0e12);
            builder.pop();

            builder.comment("Magnet couplers").push("magnet");
            magnetEnabled = builder
                    .comment(
                            "Master switch for magnetic attraction. Turning this off leaves",
                            "magnet couplers working as ordinary rigid couplers.")
                    .define("magnetEnabled", true);
            magnetRange = builder
                    .comment(
                            "How close another magnet has to be before this one reaches for it",
                            "at all. Deliberately short: a magnet should be a docking aid you",
                            "line up with, not something that drags ships across the bay.",
                            "Outside this radius a magnet coupler does nothing whatsoever.")
                    .defineInRange("magnetRange", 8.0, 0.5, 256.0);
            magnetAcceleration = builder
                    .comment(
                            "How hard a magnet pulls, in blocks per second squared, at full",
                            "strength. This is an acceleration rather than a force, so it is",
                            "scaled by each ship's own mass: a launch and a battleship close on",
                            "each other at the same rate instead of the small one being flung.",
                            "Falls off linearly to nothing at magnetRange.")
                    .defineInRange("magnetAcceleration", 12.0, 0.0, 500.0);
            magnetDamping = builder
                    .comment(
                            "Braking against how fast the two are already closing, per second.",
                            "This is what stops ships slamming together: the faster they",
                            "approach, the harder the magnet pushes back, and past a point it",
                            "actively slows them. Raise it if docking still feels violent; set",
                            "it to 0 for an undamped magnet that will happily ram.")
                    .defineInRange("magnetDamping", 2.5, 0.0, 100.0);
            magnetRelatchDelay = builder
                    .comment(
                            "Ticks a released coupler refuses to be grabbed again. Without a",
                            "delay a magnet would reclaim a coupling the moment redstone let it",
                            "go, before the ship had moved at all. 20 ticks is one second.")
                    .defineInRange("magnetRelatchDelay", 100, 0, 6000);
            magnetEjectDistance = builder
                    .comment(
                            "How far apart a released magnet pair is shoved before the push",
                            "stops. Decoupling two magnets that stay touching is barely a",
                            "release at all, so they are pushed clear of each other. Keeping",
                            "this at or above magnetRange makes the release decisive: they end",
                            "up beyond each other's reach instead of drifting back together.",
                            "Set to 0 for no shove.")
                    .defineInRange("magnetEjectDistance", 8.0, 0.0, 128.0);
            magnetEjectAcceleration = builder
                    .comment(
                            "How hard that shove is, in blocks per second squared. Mass-scaled",
                            "like the pull, and eased off by magnetDamping once the two are",
                            "already moving apart, so it stays a firm push and not a launch.")
                    .defineInRange("magnetEjectAcceleration", 8.0, 0.0, 500.0);
            magnetAutoCouple = builder
                    .comment(
                            "Latch into a rigid coupling automatically once close and aligned.",
                            "Turn off to have magnets only pull, leaving the wrench to finish.")
                    .define("magnetAutoCouple", true);
            magnetAutoCoupleDistance = builder
                    .comment(
                            "Separation at which a magnet latches — kept tight so it only",
                            "couples once the two faces are genuinely touching, rather than",
                            "snapping shut across a gap. Must be no greater than",
                            "docking.maxCouplingDistance or the latch will be refused.")
                    .defineInRange("magnetAutoCoupleDistance", 1.25, 0.05, 64.0);
            magnetMisalignmentDegrees = builder
                    .comment(
                            "How far off head-on two magnet couplers may point and still latch.",
                            "More forgiving than the rigid coupler default, because ships drift.")
                    .defineInRange("magnetMisalignmentDegrees", 60.0, 0.0, 180.0);
            magnetScanInterval = builder
                    .comment(
                            "Game ticks between magnet searches. Lower is more responsive and",
                            "more expensive; the pull itself is applied every tick regardless.")
                    .defineInRange("magnetScanInterval", 10, 1, 200);
            builder.pop();

            builder.comment("Redstone").push("redstone");
            redstoneDecouples = builder
                    .comment(
                            "Powering either coupler of a pair breaks the coupling. Triggered",
                            "on the rising edge, so a coupler held powered can still be re-used",
                            "once the signal drops.")
                    .define("redstoneDecouples", true);
            builder.pop();
        }
    }

    /**
     * Client-only keys; its rope section lives in the client spec, so it does not collide with the
     * common rope section of the same name.
     */
    private static final class Client {
        final ForgeConfigSpec.ConfigValue<String> ropeTexture;
        final ForgeConfigSpec.DoubleValue ropeWidth;
        final ForgeConfigSpec.DoubleValue ropeGravity;
        final ForgeConfigSpec.IntValue ropeSegments;
        final ForgeConfigSpec.BooleanValue ropeCollides;

        Client(ForgeConfigSpec.Builder builder) {
            builder.comment("How rope couplings are drawn. Purely cosmetic.").push("rope");
            // Stored as a raw string rather than a ResourceLocation, so any text is accepted here
            // and ropeTexture does the parsing and fallback.
            ropeTexture = builder
                    .comment(
                            "Texture used for the rope, as a resource location ending in .png.",
                            "Point this at any texture from any loaded pack or mod, for example",
                            "minecraft:textures/block/chain.png for a chain instead of a rope.",
                            "The texture is tiled along the rope's length.")
                    .define("ropeTexture", "rensalor:textures/block/rope.png");
            ropeWidth = builder
                    .comment("Thickness of the rope in blocks.")
                    .defineInRange("ropeWidth", 0.1, 0.01, 2.0);
            ropeGravity = builder
                    .comment(
                            "Gravity multiplier for the rope simulation. The rope's shape is",
                            "simulated rather than drawn as a fixed curve, so this controls how",
                            "heavily it hangs: below 1 it floats, above 1 it drags. 0 leaves it",
                            "swinging freely with no weight at all.")
                    .defineInRange("ropeGravity", 1.0, 0.0, 8.0);
            ropeSegments = builder
                    .comment(
                            "Segments the rope is simulated and drawn with. More is smoother,",
                            "swings in finer detail, and costs more.")
                    .defineInRange("ropeSegments", 24, 2, 64);
            ropeCollides = builder
                    .comment(
                            "Let the rope drape over blocks instead of passing through them.",
                            "Ships are included, not just the world, since a rope sinking",
                            "through the deck it is tied to is the case you actually see.",
                            "Turn off if it costs you frames.")
                    .define("ropeCollides", true);
            // Closes the only client section.
            builder.pop();
        }
    }
}
