package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Play;

import org.junit.jupiter.api.Test;

class CouplingTest {
    private static final String FREE = "[action bar] Rigid coupler: free";

    /** A rigid pair, coupled from 1002 65 1 (the master) to 2000 65 1. */
    private static Play coupledRigidPair() {
        Play play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        play.couple();
        return play;
    }

    @Test
    void theWrenchCouplesTwoCouplersAndTheMasterRegistersAFixedJoint() {
        Play play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        play.run("config compliance.rigidCompliance 0.001");
        assertTrue(play.run("use 1002 65 1").contains("[action bar] Selected the coupler at 1002 65 1"));
        assertTrue(play.run("tooltip").contains("Selected: 1002 65 1\nglint: yes"));
        assertTrue(play.run("use 2000 65 1").contains("[action bar] Coupled: Rigid"));
        assertFalse(play.run("joints").contains("joint "), "the joint waits for the master's next tick");
        String joints = play.run("tick", "joints");
        assertTrue(joints.contains("joint 0: VSFixedJoint shipId0=1 pose0=pos (1003.00, 65.50, 1.50)"), joints);
        assertTrue(joints.contains("shipId1=2 pose1=pos (2000.00, 65.50, 1.50)"), joints);
        assertTrue(joints.contains("maxForceTorque=null compliance=0.001"), joints);
        assertTrue(play.run("tooltip").contains("glint: no"));
    }

    @Test
    void hingeAndRopePairsMakeTheirJointsWithTheConfiguredLimits() {
        Play play = new Play();
        play.twoShips("hinge_coupler", 1.0);
        play.run("config strength.breakable true", "config strength.breakForce 1000");
        String hinge = play.run("use 1002 65 1", "use 2000 65 1", "tick", "joints");
        assertTrue(hinge.contains("VSRevoluteJoint shipId0=1"), hinge);
        assertTrue(hinge.contains("maxForceTorque=VSJointMaxForceTorque maxForce=1000.0 maxTorque=5.0E7"), hinge);

        play = new Play();
        play.run("ship new 1000 64 0 1002 66 2", "give rensalor:rope_coupler 2", "place 1002 65 1 east",
                "place 1006 65 1 west", "config rope.ropeMinLengthFactor 0.5", "config winch.baseRopeLength 8",
                "give rensalor:coupling_wrench");
        String rope = play.run("use 1006 65 1", "use 1002 65 1", "tick", "joints");
        assertTrue(rope.contains("VSDistanceJoint shipId0=null pose0=pos (1006.00, 65.50, 1.50)"), rope);
        assertTrue(rope.contains("shipId1=1 pose1=pos (1003.00, 65.50, 1.50)"), rope);
        assertTrue(rope.contains("minLength=1.5 maxLength=3.0 tolerance=0.025 stiffness=null damping=null"), rope);
    }

    @Test
    void everyWayOfDecouplingFreesBothEndsAndDropsTheJoint() {
        Play play = coupledRigidPair();
        assertTrue(play.run("hold nothing", "use 2000 65 1 sneak").contains("[action bar] Decoupled"));
        assertFree(play);

        play.couple();
        assertTrue(play.run("use 2000 65 1").contains("[action bar] Decoupled"));
        assertFree(play);

        play.couple();
        play.run("config redstone.redstoneDecouples false", "power 2000 65 1 on", "power 2000 65 1 off");
        assertTrue(play.run("joints").contains("joint "), "redstone does not decouple when the config says so");
        play.run("config redstone.redstoneDecouples true", "power 2000 65 1 on");
        assertFree(play);

        play.run("power 2000 65 1 off");
        play.couple();
        play.run("break 1002 65 1");
        assertFalse(play.run("joints").contains("joint "));
        assertTrue(play.run("hold nothing", "use 2000 65 1").contains(FREE));
    }

    private static void assertFree(Play play) {
        assertFalse(play.run("joints").contains("joint "));
        String out = play.run("hold nothing", "use 1002 65 1", "use 2000 65 1");
        assertEquals(2, out.split(FREE.replace("[", "\\[").replace("]", "\\]"), -1).length - 1, out);
    }

    @Test
    void statusAndGogglesShowFreeOrCoupled() {
        Play play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        assertTrue(play.run("goggles 1002 65 1").contains("  Rigid Coupler\n   Free\n   Use a Coupling Wrench on two couplers to couple them"));
        play.couple();
        assertTrue(play.run("hold nothing", "use 1002 65 1").contains("[action bar] Rigid coupler: coupled to 2000 65 1"));
        assertTrue(play.run("goggles 2000 65 1").contains("  Rigid Coupler\n   Coupled to 1002 65 1\n   Sneak-use with an empty hand to release"));
    }

    @Test
    void aCouplingSurvivesSaveAndReload() {
        Play play = coupledRigidPair();
        play.run("reload");
        assertFalse(play.run("joints").contains("joint "), "the unloaded master released its joint");
        assertTrue(play.run("tick", "joints").contains("joint 1: VSFixedJoint shipId0=1"));
        assertTrue(play.run("goggles 2000 65 1").contains("Coupled to 1002 65 1"));
    }

    @Test
    void createsWrenchTurnsOnlyAFreeCoupler() {
        Play play = coupledRigidPair();
        String refused = play.run("wrench 1002 65 1");
        assertTrue(refused.contains("[action bar] Decouple this coupler before turning it"), refused);
        assertTrue(refused.contains("wrench: FAIL, now rensalor:rigid_coupler{facing=EAST}"), refused);
        play.run("hold nothing", "use 1002 65 1 sneak");
        assertTrue(play.run("wrench 1002 65 1").contains("wrench: SUCCESS, now rensalor:rigid_coupler{facing=SOUTH}"));
    }

    @Test
    void theMasterDropsACouplingWhosePartnerNoLongerPointsBack() {
        Play play = coupledRigidPair();
        assertTrue(play.run("unload 1002 65 1", "break 2000 65 1", "load 1002 65 1").contains("block entities restored: 1"));
        assertTrue(play.run("tick", "joints").contains("joint 1: VSFixedJoint"));
        play.run("tick 38");
        assertTrue(play.run("joints").contains("joint "));
        play.run("tick");
        assertFalse(play.run("joints").contains("joint "));
        assertTrue(play.run("hold nothing", "use 1002 65 1").contains(FREE));
    }

    @Test
    void anUnloadedPartnerIsNotTreatedAsGone() {
        Play play = coupledRigidPair();
        play.run("unload 2000 65 1", "tick 45");
        assertTrue(play.run("joints").contains("joint 0: VSFixedJoint"));
        play.run("load 2000 65 1", "tick 45");
        assertTrue(play.run("joints").contains("joint 0: VSFixedJoint"));
        assertTrue(play.run("goggles 2000 65 1").contains("Coupled to 1002 65 1"));
    }
}
