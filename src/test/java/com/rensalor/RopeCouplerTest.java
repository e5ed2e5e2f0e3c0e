package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Play;

import org.junit.jupiter.api.Test;

class RopeCouplerTest {
    @Test
    void theScreenShowsLengthAndSupplyAndItsButtonReleases() {
        Play play = new Play();
        play.twoShips("rope_coupler", 5.0);
        String screen = play.run("hold nothing", "use 1002 65 1", "screen");
        assertTrue(screen.contains("  [Release]\n  Rope Coupler\n  Inventory\n  Max rope: 1.0\n  Rope loaded: 0"), screen);

        play = new Play();
        play.ropePair(6);
        play.couple();
        screen = play.run("hold nothing", "use 1002 65 1", "screen");
        assertTrue(screen.contains("  Rope out: 5.0 / 7.0\n  Rope loaded: 6"), screen);
        assertTrue(play.run("press 0").contains("[action bar] Decoupled"));
        assertFalse(play.run("joints").contains("joint "));
        assertTrue(play.run("screen").contains("  Max rope: 7.0"));
        assertTrue(play.run("goggles 2000 65 1").contains("   Free"));

        play.run("break 1002 65 1", "tick");
        assertTrue(play.run("screen").contains("no screen open"));
    }

    @Test
    void theStockSetsTheReachAndTakingRopeOutShortensACoupledRope() {
        Play play = new Play();
        play.ropePair(6);
        play.couple();
        play.run("hold nothing", "use 2000 65 1", "quickmove 0");
        assertTrue(play.run("screen").contains("  Rope out: 1.0 / 1.0\n  Rope loaded: 0"));
        assertTrue(play.run("joints").contains("minLength=0.0 maxLength=1.0"));
        assertTrue(play.run("goggles 1002 65 1").contains("   Rope length: 1.0"));

        play.run("close", "give rensalor:creative_rope", "use 2000 65 1", "quickmove 29");
        assertTrue(play.run("screen").contains("  Rope out: 1.0 / 64.0\n  Rope supply: endless"));
        play.run("close", "reload", "use 2000 65 1");
        assertTrue(play.run("slots").contains("slot 0: 1 rensalor:creative_rope"));
    }

    @Test
    void theStockSlotTakesRopeUpToItsLimitAndOnlyRope() {
        Play play = new Play();
        play.twoShips("rope_coupler", 5.0);
        play.run("give rensalor:rope 64", "use 1002 65 1", "quickmove 29");
        String slots = play.run("slots");
        assertTrue(slots.contains("slot 0: 63 rensalor:rope\nslot 28: 1 rensalor:coupling_wrench\nslot 29: 1 rensalor:rope"), slots);
        assertTrue(play.run("screen").contains("  Max rope: 64.0\n  Rope loaded: 63"));
        play.run("quickmove 28");
        assertTrue(play.run("slots").contains("slot 0: 63 rensalor:rope\nslot 28: 1 rensalor:coupling_wrench"));
        play.run("quickmove 0");
        assertTrue(play.run("slots").contains("slot 0: empty\nslot 28: 1 rensalor:coupling_wrench\nslot 29: 64 rensalor:rope\n"));

        play.run("close");
        assertTrue(play.run("insert 2000 65 1 west rensalor:rope 5").contains("left over: empty"));
        assertTrue(play.run("insert 2000 65 1 west rensalor:coupling_wrench 1").contains("left over: 1 rensalor:coupling_wrench"));
        assertTrue(play.run("hold nothing", "use 2000 65 1", "slots").contains("slot 0: 5 rensalor:rope"));
        play.run("close", "give rensalor:rigid_coupler", "place 1001 66 1 up");
        assertTrue(play.run("insert 1001 66 1 up rensalor:rope 5").contains("no item handler"));
    }
}
