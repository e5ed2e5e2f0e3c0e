package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Play;

import org.junit.jupiter.api.Test;

class MagnetTest {
    private static final String PULL = "2 forces\n  ship 1 force (6000.00, 0.00, 0.00) at (1003.00, 65.50, 1.50)\n"
            + "  ship 2 force (-12000.00, -0.00, -0.00) at (1007.00, 65.50, 1.50)\n";

    /** Two magnets facing each other 4 blocks apart, on ships of mass 1000 and 2000. */
    private static Play magnets() {
        Play play = new Play();
        play.twoShips("magnet_coupler", 4.0);
        play.run("ship 2 mass 2000", "hold nothing");
        return play;
    }

    private static void assertForces(Play play, String forces) {
        String out = play.run("tick", "forces");
        assertTrue(out.contains(forces), out);
    }

    @Test
    void freeMagnetsPullEachOtherScaledByMassFallingOffAndDamped() {
        Play play = magnets();
        assertForces(play, PULL);
        assertForces(play, PULL);
        play.run("ship 1 velocity 1 0 0");
        assertForces(play, "2 forces\n  ship 1 force (3500.00, 0.00, 0.00) at (1003.00, 65.50, 1.50)\n"
                + "  ship 2 force (-7000.00, -0.00, -0.00) at (1007.00, 65.50, 1.50)\n");
        play.run("ship 1 velocity 0 0 0", "ship 2 at 1013.5 65.5 1.5");
        assertForces(play, "0 forces");
        play.run("ship 2 at 1008.5 65.5 1.5", "config magnet.magnetEnabled false");
        assertForces(play, "0 forces");
        assertTrue(play.run("goggles 1002 65 1").contains("  Magnet Coupler\n   Free\n   Magnet seeking"));

        assertTrue(play.run("unloadlevel", "magnets").contains("magnets: []"));
        String loaded = play.run("reload", "magnets");
        assertTrue(loaded.contains("1002 65 1") && loaded.contains("2000 65 1"), loaded);
    }

    @Test
    void aMagnetIsPulledTowardItsNearestEvenWhenThatOnePullsAnother() {
        Play play = new Play();
        play.twoShips("magnet_coupler", 3.0);
        play.run("ship new 3000 64 0 3002 66 2", "ship 3 at 1011.5 65.5 1.5", "give rensalor:magnet_coupler",
                "place 3000 65 1 west", "hold nothing");
        assertForces(play, "4 forces\n  ship 1 force (7500.00, 0.00, 0.00) at (1003.00, 65.50, 1.50)\n"
                + "  ship 2 force (-7500.00, -0.00, -0.00) at (1006.00, 65.50, 1.50)\n"
                + "  ship 3 force (-6000.00, 0.00, 0.00) at (1010.00, 65.50, 1.50)\n"
                + "  ship 2 force (6000.00, -0.00, -0.00) at (1006.00, 65.50, 1.50)\n");
    }

    @Test
    void closeAndAlignedMagnetsLatchIntoAFixedJoint() {
        Play play = magnets();
        play.run("config magnet.magnetAutoCouple false", "ship 2 at 1005.5 65.5 1.5", "tick 3");
        assertEquals("> joints\n", play.run("joints"));
        assertForces(play, "ship 1 force (10500.00, 0.00, 0.00)");
        play.run("config magnet.magnetAutoCouple true", "tick 2");
        assertTrue(play.run("joints").contains("joint 0: VSFixedJoint shipId0=1"));
        assertForces(play, "0 forces");
        assertTrue(play.run("use 2000 65 1").contains("[action bar] Magnet coupler: coupled to 1002 65 1"));
    }

    @Test
    void aReleasedPairIsPushedApartAndDoesNotRelatchUntilTheDelayIsOver() {
        Play play = magnets();
        play.run("ship 2 at 1005.5 65.5 1.5", "tick 2");
        assertTrue(play.run("use 1002 65 1 sneak").contains("[action bar] Decoupled"));
        assertForces(play, "2 forces\n  ship 1 force (-8000.00, 0.00, 0.00) at its centre\n"
                + "  ship 2 force (16000.00, -0.00, -0.00) at its centre\n");
        play.run("ship 2 velocity 1 0 0");
        assertForces(play, "ship 2 force (11000.00, -0.00, -0.00) at its centre");
        play.run("ship 2 velocity 0 0 0", "ship 2 at 1012.5 65.5 1.5");
        assertForces(play, "0 forces");
        play.run("ship 2 at 1008.5 65.5 1.5");
        assertForces(play, "0 forces");
        assertTrue(play.run("goggles 2000 65 1").contains("   Magnet held off"));
        play.run("tick 95");
        assertForces(play, "0 forces");
        assertForces(play, PULL);
        assertTrue(play.run("goggles 2000 65 1").contains("   Magnet seeking"));
    }

    @Test
    void aPoweredMagnetHoldsOff() {
        Play play = magnets();
        play.run("power 2000 65 1 on");
        assertForces(play, "0 forces");
        assertTrue(play.run("goggles 2000 65 1").contains("   Magnet held off"));
        play.run("power 2000 65 1 off", "tick 10");
        assertForces(play, PULL);
        assertTrue(play.run("goggles 2000 65 1").contains("   Magnet seeking"));
    }
}
