package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chord names, their transposition by semitones and their fingerings for guitar and ukulele, from
 * data/chords.json. A fingering is the open shape of that name where one is listed, else the
 * movable shape of the chord's type moved up the neck to the chord's root (the nearest of the
 * type's shapes). Fret lists run from the lowest-pitched string to string 1; "x" mutes a string.
 */
final class Chords {
    private static final String[] NOTES = {"C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B"};
    private static final Pattern NAME = Pattern.compile("([A-G])([#b]?)([^/]*)(?:/([A-G])([#b]?))?");
    /** A chord in a lyrics line: [mm:ss.xx,name] with an optional (variant). */
    private static final Pattern TOKEN = Pattern.compile("\\[(\\d\\d:\\d\\d\\.\\d\\d),([^]()\\s]*)(?:\\(([^]]*)\\))?]");

    private final JsonObject data;

    Chords(JsonObject data) {
        this.data = data;
    }

    List<String> instruments() {
        return new ArrayList<>(data.getAsJsonObject("instruments").keySet());
    }

    private static int note(String letter, String accidental) {
        int n = "C D EF G A B".indexOf(letter);
        return Math.floorMod(n + ("#".equals(accidental) ? 1 : "b".equals(accidental) ? -1 : 0), 12);
    }

    /** Moves the root and any bass note by semitones: transpose("Am", 2) is "Bm", transpose("G/B", 1) is "Ab/C". */
    static String transpose(String name, int semitones) {
        Matcher m = NAME.matcher(name);
        if (!m.matches()) return name;
        String moved = NOTES[Math.floorMod(note(m.group(1), m.group(2)) + semitones, 12)] + m.group(3);
        return m.group(4) == null ? moved : moved + "/" + NOTES[Math.floorMod(note(m.group(4), m.group(5)) + semitones, 12)];
    }

    /** The distinct chord names of a lyrics file, in order of first use. */
    static List<String> names(String lrc) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        Matcher m = TOKEN.matcher(lrc);
        while (m.find()) names.add(m.group(2));
        return new ArrayList<>(names);
    }

    /** The chord as the app's Chord model reads it: id, name, type, instrument, shape, muted_strings. */
    Map<String, Object> chord(String instrument, String name) {
        JsonObject inst = data.getAsJsonObject("instruments").getAsJsonObject(instrument);
        Matcher m = NAME.matcher(name);
        String kind = m.matches() ? m.group(3) : "";
        String plain = name.contains("/") ? name.substring(0, name.indexOf('/')) : name;
        JsonElement open = inst.getAsJsonObject("open").get(plain);
        String frets = open != null ? open.getAsString() : m.matches() ? moved(inst, note(m.group(1), m.group(2)), kind) : "";
        JsonElement type = data.getAsJsonObject("types").get(kind);
        return BackendServer.obj("id", instrument.toLowerCase() + ":" + name, "name", name,
                "type", type != null ? type.getAsString() : kind, "instrument", instrument,
                "shape", shapes(frets), "muted_strings", muted(frets));
    }

    private static List<Integer> muted(String frets) {
        String[] f = frets.trim().split("\\s+");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < f.length; i++) if (f[i].equals("x")) out.add(f.length - i);
        return out;
    }

    /** The type's movable shape needing the smallest move to the root; a type without shapes takes the major ones. */
    private static String moved(JsonObject inst, int root, String kind) {
        JsonArray templates = inst.getAsJsonObject("movable").getAsJsonArray(inst.getAsJsonObject("movable").has(kind) ? kind : "");
        String best = null;
        int bestShift = 12;
        for (JsonElement t : templates) {
            String[] parts = t.getAsString().split(":");
            int shift = Math.floorMod(root - note(parts[0].substring(0, 1), parts[0].substring(1)), 12);
            if (shift < bestShift) {
                bestShift = shift;
                best = parts[1];
            }
        }
        StringBuilder out = new StringBuilder();
        for (String f : best.trim().split("\\s+")) out.append(f.equals("x") ? "x" : String.valueOf(Integer.parseInt(f) + bestShift)).append(' ');
        return out.toString().trim();
    }

    /**
     * The pressed frets as ChordShape entries, one per fret in rising order: "s(f)" presses string s
     * with finger f, "lo..hi(1)" is a first-finger barre over strings lo to hi, used when the lowest
     * fret is held on two or more strings and no string rings open.
     */
    private static List<Object> shapes(String frets) {
        String[] f = frets.trim().split("\\s+");
        int n = f.length, min = Integer.MAX_VALUE, atMin = 0, lo = 9, hi = 0;
        boolean ringsOpen = false;
        List<int[]> presses = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int string = n - i;
            if (f[i].equals("x")) continue;
            int fret = Integer.parseInt(f[i]);
            lo = Math.min(lo, string);
            hi = Math.max(hi, string);
            if (fret == 0) {
                ringsOpen = true;
                continue;
            }
            presses.add(new int[]{fret, string});
            if (fret < min) {
                min = fret;
                atMin = 1;
            } else if (fret == min) {
                atMin++;
            }
        }
        boolean barre = !ringsOpen && atMin >= 2;
        TreeMap<Integer, List<String>> byFret = new TreeMap<>();
        if (barre) byFret.computeIfAbsent(min, k -> new ArrayList<>()).add(lo + ".." + hi + "(1)");
        presses.sort((a, b) -> a[0] != b[0] ? a[0] - b[0] : b[1] - a[1]);
        int finger = barre ? 2 : 1;
        for (int[] p : presses) {
            if (barre && p[0] == min) continue;
            byFret.computeIfAbsent(p[0], k -> new ArrayList<>()).add(p[1] + "(" + Math.min(finger++, 4) + ")");
        }
        List<Object> out = new ArrayList<>();
        byFret.forEach((fret, strings) -> out.add(BackendServer.obj("fret", fret, "strings", strings)));
        return out;
    }
}
