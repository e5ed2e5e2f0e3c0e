/*
 * Drives one scripted session through Play and checks its printed transcript: the coupler's
 * action-bar status after it is placed and used, and the wrench's tooltip.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConsoleTest {
    @Test
    void theConsolePlaysTheGamesPartAndPrintsWhatThePlayerSees() {
        String out = new Play().run("give rensalor:rigid_coupler", "place 0 64 0 up", "use 0 64 0",
                "give rensalor:coupling_wrench", "tooltip");
        assertTrue(out.contains("[action bar] Rigid coupler: free"), out);
        // The expected text is the tooltip lines, each printed with a two-space indent, followed
        // by the glint line that Console prints after them.
        assertTrue(out.contains("  Coupling Wrench\n  Click two couplers to couple them; click a coupled one to decouple it\nglint: no"), out);
    }
}
