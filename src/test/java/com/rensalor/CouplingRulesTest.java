package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Play;

import org.junit.jupiter.api.Test;

/** Each rule that refuses a coupling or drops a selection, with its message. */
class CouplingRulesTest {
    private static void refused(Play play, String message, String... lines) {
        String out = play.run(lines);
        assertTrue(out.contains("[action bar] " + message), out);
        assertTrue(!play.run("tick", "joints").contains("joint "), out);
    }

    @Test
    void theSelectionIsCancelledClearedOrRefusedInAnotherDimension() {
        Play play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        refused(play, "Selection cleared", "use 1002 65 1", "use 1002 65 1");
        refused(play, "Selection cleared", "use 1002 65 1", "use 2000 65 1 sneak");
        assertTrue(play.run("use 1002 65 1", "useair sneak", "tooltip").contains("[action bar] Selection cleared"));
        play.run("give rensalor:rigid_coupler", "dimension nether", "place 0 64 0 up", "hold rensalor:coupling_wrench");
        refused(play, "The selected coupler is in another dimension", "dimension overworld", "use 1002 65 1",
                "dimension nether", "use 0 64 0");
    }

    @Test
    void aCouplerGoneOrCoupledMeanwhileIsRefused() {
        Play play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        refused(play, "The first pick is no longer a coupler", "use 1002 65 1", "break 1002 65 1", "use 2000 65 1");

        play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        play.run("give rensalor:rigid_coupler", "place 1004 65 1 west", "hold rensalor:coupling_wrench", "use 1002 65 1");
        assertTrue(play.run("give rensalor:coupling_wrench", "use 1002 65 1", "use 2000 65 1").contains("Coupled: Rigid"));
        assertTrue(play.run("hold rensalor:coupling_wrench", "use 1004 65 1").contains("[action bar] One of the couplers is already coupled"));
    }

    @Test
    void typesShipsDistanceAndFacingAreChecked() {
        Play play = new Play();
        play.twoShips("rigid_coupler", 1.0);
        play.run("give rensalor:hinge_coupler", "place 1002 65 0 east", "give rensalor:rigid_coupler 4", "place 1000 65 1 west",
                "place 0 64 0 east", "place 2 64 0 west", "place 2000 65 0 north", "hold rensalor:coupling_wrench");
        refused(play, "Both couplers must be of the same type", "use 1002 65 0", "use 2000 65 1");
        refused(play, "At least one of the couplers must be on a ship", "use 0 64 0", "use 2 64 0");
        refused(play, "Both couplers are on the same ship", "use 1002 65 1", "use 1000 65 1");
        refused(play, "The couplers must face each other (within 45 degrees)", "use 1002 65 1", "use 2000 65 0");
        play.run("ship 2 at 1009.5 65.5 1.5");
        refused(play, "Too far apart: 5.0 blocks, at most 4.0", "use 1002 65 1", "use 2000 65 1");
        play.run("config docking.maxCouplingDistance 6");
        assertTrue(play.run("use 1002 65 1", "use 2000 65 1").contains("[action bar] Coupled: Rigid"));
    }

    @Test
    void aRopePairMustBeWithinTheShorterOfItsTwoRopes() {
        Play play = new Play();
        play.twoShips("rope_coupler", 3.0);
        play.run("give rensalor:rope 5", "use 1002 65 1", "quickmove 28", "close", "hold rensalor:coupling_wrench");
        refused(play, "The rope is too short: the couplers are 3.0 blocks apart and the rope reaches 1.0",
                "use 1002 65 1", "use 2000 65 1");
    }
}
