// Stand-in for the Bukkit server/API, which no registry here serves: the server's console. It loads
// the plug-in jar given as the argument, then acts out the lines read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class Console {
    private static final String USAGE = "join NAME [PERMISSION...] | chat NAME TEXT... | move NAME | click NAME SLOT | wait TICKS";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java -jar server-standin-1.0.jar PLUGIN.jar, then type: " + USAGE);
            return;
        }
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server();
        Bukkit.setServer(server);
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        server.loadPlugin(loader, new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                act(server, line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.shutdown();
    }

    private static void act(Server server, String line) {
        String[] words = line.split(" +");
        if (words[0].equals("wait") && words.length == 2) {
            server.getScheduler().advance(Long.parseLong(words[1]));
            return;
        }
        if (words[0].equals("join") && words.length >= 2) {
            server.join(new Player(words[1], Arrays.copyOfRange(words, 2, words.length)));
            return;
        }
        Player player = words.length >= 2 ? server.getPlayerExact(words[1]) : null;
        if (player == null) {
            System.out.println(words.length >= 2 ? "No player " + words[1] + " is online." : USAGE);
        } else if (words[0].equals("chat") && words.length >= 3) {
            player.chat(line.split(" +", 3)[2]);
        } else if (words[0].equals("move")) {
            // The event carries only the player, unlike Bukkit's PlayerMoveEvent, which is built
            // with the player's from and to locations.
            server.getPluginManager().callEvent(new PlayerMoveEvent(player));
        } else if (words[0].equals("click") && words.length == 3) {
            player.click(Integer.parseInt(words[2]));
        } else {
            System.out.println(USAGE);
        }
    }
}
