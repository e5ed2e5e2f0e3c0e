package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rensalor.client.RopeCollider;
import com.rensalor.client.RopeSimulation;

import game.Play;

import java.util.List;

import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class RenderingTest {
    private static final String MASTER = "RopeRenderer at 1002 65 1: ";

    private static Play coupledRope() {
        Play play = new Play();
        play.ropePair(6);
        play.couple();
        return play;
    }

    @Test
    void onlyTheMasterDrawsTheRopeWithTheConfiguredSegmentsAndTexture() {
        Play play = coupledRope();
        String frame = play.run("render");
        assertTrue(frame.contains(MASTER + "192 vertices in entity_cutout rensalor:textures/block/rope.png, lowest point"), frame);
        assertTrue(frame.contains("RopeRenderer at 2000 65 1: nothing drawn"), frame);
        play.run("config rope.ropeSegments 8", "config rope.ropeTexture Not A Location");
        assertTrue(play.run("render").contains(MASTER + "64 vertices in entity_cutout rensalor:textures/block/rope.png,"));
        play.run("config rope.ropeTexture minecraft:textures/block/chain.png");
        assertTrue(play.run("render").contains("64 vertices in entity_cutout minecraft:textures/block/chain.png (missing texture),"));
        play.run("hold nothing", "use 1002 65 1 sneak");
        assertTrue(play.run("render").contains(MASTER + "nothing drawn"));
    }

    @Test
    void aSlackRopeSagsFrameAfterFrameAndRestsOnBlocksBelowIt() throws InterruptedException {
        Play play = coupledRope();
        play.run("ship 2 at 1006.5 65.5 1.5", "render 40");
        String frame = play.run("render");
        double lowest = Double.parseDouble(frame.replaceAll("(?s).*" + MASTER + ".*lowest point y=([0-9.]+);.*", "$1"));
        assertTrue(lowest < 64.0, frame);

        play.run("setblock 0 64 0 minecraft:stone", "setblock 1 64 0 minecraft:stone", "setblock 2 64 0 minecraft:stone");
        Level client = play.console.level().client();
        RopeCollider collider = new RopeCollider(client, List.of());
        RopeSimulation simulation = new RopeSimulation();
        Vector3d[] points = new Vector3d[0];
        for (int frameCount = 0; frameCount < 60; frameCount++) {
            points = simulation.update(new Vector3d(0, 65.5, 0.5), new Vector3d(3, 65.5, 0.5), 5.0, 24, collider);
            Thread.sleep(17);
        }
        double low = Double.POSITIVE_INFINITY;
        for (Vector3d point : points) {
            assertFalse(collider.isSolid(point.x, point.y, point.z), point.toString());
            low = Math.min(low, point.y);
        }
        assertTrue(low < 65.3, "the rope lies on the blocks: " + low);
    }

    @Test
    void aTurningWinchDrawsItsDrumTurnedByTheKineticAngle() {
        Play play = new Play();
        play.run("give rensalor:rope_winch", "place 0 64 0 up", "shaft 0 64 0 down 32", "tick");
        assertTrue(play.run("render").contains("RopeWinchRenderer at 0 64 0: 0 vertices in cutout; model rensalor:block/rope_winch_drum turned 9.6 degrees about (0, 1, 0);"));
        assertTrue(play.run("tick 5", "render").contains("model rensalor:block/rope_winch_drum turned 57.6 degrees about (0, 1, 0);"));
    }
}
