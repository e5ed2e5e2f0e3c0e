package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Play;

import org.junit.jupiter.api.Test;

class RopeWinchTest {
    /** A coupled rope pair 5 blocks apart, 11 Rope in each, and winches facing up beside both ends. */
    private static Play winches() {
        Play play = new Play();
        play.ropePair(11);
        play.couple();
        play.run("give rensalor:rope_winch 2", "place 1002 65 0 up", "place 2000 65 0 up", "hold nothing");
        return play;
    }

    private static void assertLength(Play play, String length) {
        String out = play.run("goggles 2000 65 1", "joints");
        assertTrue(out.contains("   Rope length: " + length), out);
    }

    @Test
    void aTurningShaftReelsInOrOutByItsSignWithinTheRopesLimits() {
        Play play = winches();
        assertTrue(play.run("shaft 1002 65 0 north 32").contains("speed 0.0 rpm"));
        play.run("shaft 1002 65 0 down 32", "tick 20");
        assertTrue(play.run("joints").contains("maxLength=4.52 "));
        assertLength(play, "4.5");
        play.run("tick 200");
        assertTrue(play.run("joints").contains("maxLength=1.0 "));
        play.run("shaft 1002 65 0 down -32", "tick 20");
        assertTrue(play.run("joints").contains("maxLength=1.48 "));
        play.run("tick 1000");
        assertLength(play, "12.0");
        play.run("shaft 1002 65 0 down 0", "tick 20");
        assertLength(play, "12.0");
    }

    @Test
    void redstoneReelsTheStoredDirectionWhichSneakUseFlips() {
        Play play = winches();
        play.run("power 1002 65 0 on", "tick 20");
        assertLength(play, "4.5");
        assertTrue(play.run("use 1002 65 0 sneak").contains("[action bar] Winch on redstone: reeling out, rope 4.5 blocks"));
        assertTrue(play.run("goggles 1002 65 0").contains("     Idle: set to reel out"));
        play.run("tick 40");
        assertLength(play, "5.5");
        play.run("power 1002 65 0 off", "tick 20");
        assertLength(play, "5.5");
        play.run("reload");
        assertTrue(play.run("use 1002 65 0").contains("[action bar] Winch idle: set to reel out, rope 5.5 blocks"));
        play.run("power 2000 65 0 on", "tick 20");
        assertLength(play, "5.0");
    }

    @Test
    void useAndGogglesShowTheWinchsState() {
        Play play = new Play();
        play.run("give rensalor:rope_winch", "place 0 64 0 up", "hold nothing");
        assertTrue(play.run("use 0 64 0").contains("[action bar] No coupled rope next to this winch"));
        assertTrue(play.run("goggles 0 64 0").contains("    Rope Winch:\n     No coupled rope"));

        play = winches();
        assertTrue(play.run("use 1002 65 0").contains("[action bar] Winch idle: set to reel in, rope 5.0 blocks"));
        assertTrue(play.run("goggles 1002 65 0").contains("    Rope Winch:\n     Rope length: 5.0\n     Idle: set to reel in"));
        assertTrue(play.run("power 1002 65 0 on", "use 1002 65 0").contains("[action bar] Winch on redstone: reeling in, rope 5.0 blocks"));
        play.run("shaft 1002 65 0 up -32");
        assertTrue(play.run("use 1002 65 0").contains("[action bar] Winch driven: rope 5.0 blocks at -32 rpm"));
        String goggles = play.run("goggles 1002 65 0");
        assertTrue(goggles.contains("    Stress impact:\n     256.0 su (8.0 x 32 rpm)\n    Rope Winch:\n     Rope length: 5.0\n     Driven: reeling out"), goggles);
    }
}
