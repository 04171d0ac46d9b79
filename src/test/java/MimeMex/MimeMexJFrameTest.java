/*
 * Tests the Swing window end to end by filling its private text fields through reflection and
 * clicking its private buttons on the event thread, then checking the files it leaves in
 * C:\temporary, its status fields, a log written by an external command, an HTTP download and an
 * exit log produced in a child JVM. Each test gets a fresh window and an emptied C:\temporary from
 * the setup method, so results from one test never carry into the next.
 */
package MimeMex;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Drives the real window as a user does: fields typed, buttons clicked on the event thread.
 * Runs in target/test-run (surefire's workingDirectory), where C:\temporary is a plain folder.
 */
public class MimeMexJFrameTest {

    private static final File TEMPORARY = new File("C:\\temporary");

    private MimeMexJFrame frame;

    @Before
    public void emptyTemporary() throws Exception {
        // listFiles returns null when the folder does not exist yet, which the loop guard turns
        // into no deletions.
        File[] old = TEMPORARY.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // Built on the event thread and waited for, so the frame field is set before any test body
        // runs.
        SwingUtilities.invokeAndWait(() -> frame = new MimeMexJFrame());
    }

    /**
     * Reads a private member by name, so renaming a component in the window breaks the tests at
     * run time rather than at compile time.
     */
    private static Object field(MimeMexJFrame frame, String name) throws Exception {
        Field f = MimeMexJFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    /** Types north, south, west, east, layer, delay into the window. */
    private static void type(MimeMexJFrame frame, String... values) throws Exception {
        // Order must match the arguments of type; passing fewer than six values throws
        // ArrayIndexOutOfBoundsException.
        String[] fields = {"jTextField1", "jTextField4", "jTextField2", "jTextField3", "jTextField9", "jTextField6"};
        for (int i = 0; i < fields.length; i++) ((JTextField) field(frame, fields[i])).setText(values[i]);
    }

    private void click(String button) throws Exception {
        JButton b = (JButton) field(frame, button);
        // invokeAndWait rethrows anything the click handler throws wrapped in
        // InvocationTargetException, which the empty-field test depends on.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** How many files under C:\temporary this JVM holds open (Linux's /proc). */
    private static long openInTemporary() throws Exception {
        String dir = TEMPORARY.getCanonicalPath();
        // Each entry in /proc/self/fd is a link to whatever the descriptor points at; Linux
        // appends " (deleted)" to targets already removed, so those are not counted.
        try (java.util.stream.Stream<java.nio.file.Path> fds = Files.list(new File("/proc/self/fd").toPath())) {
            return fds.filter(fd -> {
                try {
                    String file = Files.readSymbolicLink(fd).toString();
                    return file.startsWith(dir) && !file.endsWith(" (deleted)");
                } catch (Exception e) { return false; }
            }).count();
        }
    }

    @Test
    public void mainShowsTheWindowAndMakesTemporary() throws Exception {
        MimeMexJFrame.main(new String[0]);
        MimeMexJFrame shown = null;
        // Polls every 100 ms for up to about 10 seconds, because main shows the window
        // asynchronously.
        for (int wait = 0; shown == null && wait < 100; wait++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames()) if (f instanceof MimeMexJFrame && f.isShowing()) shown = (MimeMexJFrame) f;
        }
        assertNotNull("window shown", shown);
        assertTrue(TEMPORARY.isDirectory());
        shown.dispose();
    }

    @Test
    public void generateKmlWritesOneViewPerCellOnTheGlobalGrid() throws Exception {
        // Three columns span 120.0 to 120.6 and three rows span 30.0 to 30.5; centres sit 0.28125
        // degrees apart, so row 3 latitude 30.515625 is 29.953125 plus 2 × 0.28125.
        type(frame, "30.5", "30.0", "120.0", "120.6", "3", "10");
        click("jButton1");
        String[] names = TEMPORARY.list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("3-1_1.kml", "3-1_2.kml", "3-1_3.kml", "3-2_1.kml", "3-2_2.kml", "3-2_3.kml",
                "3-3_1.kml", "3-3_2.kml", "3-3_3.kml"), Arrays.asList(names));
        String kml = read(new File(TEMPORARY, "3-3_2.kml"));
        assertTrue(kml, kml.contains("<name>3-3_2</name>\n<LookAt>\n<longitude>120.234375</longitude>\n"
                + "<latitude>30.515625</latitude>\n<altitude>1</altitude>\n<range>44800</range>\n"));
        assertTrue(kml.endsWith("</kml>\n"));
        // 9 cells at 10.2 s each: 1.53 minutes, shown rounded
        assertEquals("2", ((JTextField) field(frame, "jTextField8")).getText());
        assertEquals("完成!", ((JTextField) field(frame, "jTextField11")).getText());
        // only the last cell's writer stays open, for finish()
        assertEquals(1, openInTemporary());

        // finish must not rewrite the last cell, so its text before and after must match.
        File last = new File(TEMPORARY, "3-3_3.kml");
        String before = read(last);
        frame.finish();
        assertEquals(before, read(last));
    }

    @Test
    public void anEmptyFieldThrowsBeforeAnyFileIsWritten() throws Exception {
        // The delay field is left empty so parsing fails.
        type(frame, "30.5", "30.0", "120.0", "120.6", "3", "");
        try {
            click("jButton1");
            fail("no exception");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
        // An empty folder shows the inputs are parsed before the first file is created.
        assertEquals(0, TEMPORARY.list().length);
    }

    /** Needs stubs/ first on PATH, where cmd stands in for Windows' "cmd /c start". */
    @Test
    public void autoRunHandsOnEachCellInOrderThenDeletesIt() throws Exception {
        // Relative to the working directory, where the command found on PATH appends one line per
        // call.
        File started = new File("cmd-start.log");
        started.delete();
        // North and south are both 30.0, giving a single row of three cells.
        type(frame, "30.0", "30.0", "120.0", "120.6", "3", "1");
        click("jButton1");
        assertEquals(3, TEMPORARY.list().length);
        click("jButton2");
        // the click returns at once: the run goes on while the window stays live
        JTextField done = (JTextField) field(frame, "jTextField12");
        assertNotEquals("完成!", done.getText());
        // Waits up to about 10 seconds for the run to report completion in jTextField12.
        for (int wait = 0; !done.getText().equals("完成!") && wait < 100; wait++) Thread.sleep(100);
        // the stand-in runs on its own: wait until the last cell's line is in
        List<String> lines = Arrays.asList();
        // Allows a further 5 seconds for the three log lines, each holding path, name, longitude,
        // latitude and range.
        for (int wait = 0; lines.size() < 3 && wait < 50; wait++) {
            if (started.exists()) lines = Files.readAllLines(started.toPath());
            if (lines.size() < 3) Thread.sleep(100);
        }
        assertEquals(Arrays.asList(
                "C:\\temporary/3-1_1.kml 3-1_1 119.953125 29.953125 44800",
                "C:\\temporary/3-1_2.kml 3-1_2 120.234375 29.953125 44800",
                "C:\\temporary/3-1_3.kml 3-1_3 120.515625 29.953125 44800"), lines);
        assertEquals(0, TEMPORARY.list().length);
        assertEquals("完成!", done.getText());
    }

    @Test
    public void saveToFileCopiesWhatAUrlServes() throws Exception {
        byte[] body = new byte[300000];
        // A fixed seed makes the 300000 bytes repeatable between runs.
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port, read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tile", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        try {
            frame.saveToFile("http://127.0.0.1:" + server.getAddress().getPort() + "/tile", "saved.bin");
        } finally {
            // Stopped in finally so a failing download does not leave the server bound.
            server.stop(0);
        }
        assertArrayEquals(body, Files.readAllBytes(new File("saved.bin").toPath()));
    }

    /** The exit test's child: builds the window, names the area and clicks 退出. */
    public static void main(String[] args) throws Exception {
        // The lambda cannot throw checked exceptions, hence the wrap into RuntimeException, which
        // still makes the child exit nonzero.
        SwingUtilities.invokeAndWait(() -> {
            try {
                MimeMexJFrame frame = new MimeMexJFrame();
                type(frame, "30.5", "30.0", "120.0", "120.6", "3", "10");
                ((JTextField) field(frame, "jTextField10")).setText(args[0]);
                ((JButton) field(frame, "jButton6")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void exitWritesTheLogOfTheInputs() throws Exception {
        File log = new File("exit-area.log");
        log.delete();
        // Same JDK and class path as the test; UTF-8 encoding keeps the Chinese log labels
        // readable by readAllLines, which decodes UTF-8.
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
                MimeMexJFrameTest.class.getName(), "exit-area").inheritIO().start();
        // Fails rather than hangs if the exit button does not end the process within 60 seconds.
        assertTrue(child.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, child.exitValue());
        List<String> lines = Files.readAllLines(log.toPath());
        // The log starts with its own name, then the inputs as numbers in west, south, east,
        // north, layer, delay order, so the layer typed as 3 reads back as 3.0.
        assertEquals(Arrays.asList("exit-area.log", "起点经度: 120.0", "起点纬度: 30.0", "终点经度: 120.6",
                "终点纬度: 30.5", "层数: 3.0", "延时: 10.0"), lines.subList(0, 7));
        assertTrue(lines.get(7).startsWith("程序结束于: "));
    }
}
