package game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** A fresh game through the console, answering what each batch of lines printed. */
public final class Play {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final Console console = new Console(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    private int read;

    public String run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
        String all = bytes.toString(StandardCharsets.UTF_8);
        // read counts chars of the whole decoded transcript, so each call returns only what its
        // own lines added; after 40 printed chars, the next call starts at 40.
        String printed = all.substring(read);
        read = all.length();
        return printed;
    }

    /**
     * Ship 1 with a coupler at 1002 65 1 facing east (anchor x 1003) and ship 2 with one at 2000 65 1 facing
     * west, standing so its anchor is gap blocks further east; with a coupling wrench in hand.
     */
    public String twoShips(String coupler, double gap) {
        // Locale.ROOT keeps a dot as decimal mark, as Double.parseDouble needs; gap 5.0 gives
        // "ship 2 at 1009.50 65.5 1.5".
        return run("ship new 1000 64 0 1002 66 2", "ship new 2000 64 0 2002 66 2",
                String.format(Locale.ROOT, "ship 2 at %.2f 65.5 1.5", 1004.5 + gap),
                "give rensalor:" + coupler + " 2", "place 1002 65 1 east", "place 2000 65 1 west",
                "give rensalor:coupling_wrench");
    }

    /** Two rope couplers 5 blocks apart (see twoShips) with the given Rope loaded into each. */
    public String ropePair(int rope) {
        return twoShips("rope_coupler", 5.0) + run("give rensalor:rope " + rope, "use 1002 65 1", "quickmove 29", "close",
                "give rensalor:rope " + rope, "use 2000 65 1", "quickmove 29", "close");
    }

    public String couple() {
        return run("hold rensalor:coupling_wrench", "use 1002 65 1", "use 2000 65 1", "tick");
    }
}
