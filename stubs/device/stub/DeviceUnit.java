/*
 * Stand-in for the ventilation unit (a device, not rebuilt): a plain Java program on this
 * machine's loopback addresses that answers the app as ../shared/DEVICE.md describes, with state:
 * what is set is what is read back. HTTP on <ip>:80 (GET /cmd?<query>), UDP on <ip>:9000 for its
 * commands and on <a.b.c>.255:9000 for the discovery broadcast.
 *
 * Start: java stubs/device/stub/DeviceUnit.java [ip=127.0.0.2] [mac=AA:BB:CC:DD:EE:01] [phone=127.0.0.1]
 *        [version=0.403] [cc=0,0,0,0] [ga<i>=<value>]... [gc92=0] [serial=1] [month=6] [year=2024]
 * Tests start it in-process: new DeviceUnit(ip, mac), set its fields, start(), stop().
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceUnit {
    /** Units sharing one discovery address, so that several of them answer one broadcast. */
    private static final Map<String, List<DeviceUnit>> DISCOVERY = new ConcurrentHashMap<>();
    private static final Map<String, DatagramSocket> DISCOVERY_SOCKETS = new ConcurrentHashMap<>();

    public final String ip;
    public final String mac;
    /** The a.b.c.255 address that discovery is sent to. */
    private final String broadcast;
    public String version = "0.403";
    /** GA fields [0]..[37], firmware 0.3 layout. */
    public final int[] ga = {1, 50, 21, 50, 50, 1, 80, 3, 30, 20, 70, 40, 365, 180, 120, 0, 0, 40, 80,
            2, 60, 10, 10, 0, 0, 0, 0, 0, 0, 1, 0, 0, 215, 455, 30, 30, 129, 0};
    public String cc = "0,0,0,0";
    public int bypass = 0;
    public long awayEnd = 0;
    public String awayTemp = "255";
    public String awayLevel = "255";
    public int serial = 1, month = 6, year = 2024;
    /** Where discovery is answered (port 9000); null answers the sender's address. */
    public String phone;
    /** Slot "d s" (1..7, 1..4) -> "HH:MM,T,F,X". */
    public final Map<String, String> slots = new ConcurrentHashMap<>();
    /** Every command received, HTTP query or UDP datagram, as it came. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    private HttpServer http;
    private DatagramSocket udp;

    public DeviceUnit(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
        this.broadcast = ip.substring(0, ip.lastIndexOf('.') + 1) + "255";
        for (int d = 1; d <= 7; d++) {
            for (int s = 1; s <= 4; s++) slots.put(d + "" + s, "00:00,21,50,1");
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new ConcurrentHashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) a.put(arg.substring(0, eq).toLowerCase(Locale.ROOT), arg.substring(eq + 1));
        }
        DeviceUnit unit = new DeviceUnit(a.getOrDefault("ip", "127.0.0.2"), a.getOrDefault("mac", "AA:BB:CC:DD:EE:01"));
        unit.version = a.getOrDefault("version", unit.version);
        unit.phone = a.get("phone");
        unit.cc = a.getOrDefault("cc", unit.cc);
        unit.bypass = Integer.parseInt(a.getOrDefault("gc92", "0"));
        unit.serial = Integer.parseInt(a.getOrDefault("serial", "1"));
        unit.month = Integer.parseInt(a.getOrDefault("month", "6"));
        unit.year = Integer.parseInt(a.getOrDefault("year", "2024"));
        for (int i = 0; i < unit.ga.length; i++) {
            if (a.containsKey("ga" + i)) unit.ga[i] = Integer.parseInt(a.get("ga" + i));
        }
        unit.start();
        System.out.println("unit " + unit.ip + " " + unit.mac + " listening: http :80, udp :9000");
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(ip, 80), 16);
        http.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = (query == null ? "" : handle(query)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        udp = new DatagramSocket(new InetSocketAddress(ip, 9000));
        listen(udp);
        synchronized (DISCOVERY) {
            DISCOVERY.computeIfAbsent(broadcast, k -> new ArrayList<>()).add(this);
            if (!DISCOVERY_SOCKETS.containsKey(broadcast)) {
                DatagramSocket socket = new DatagramSocket(new InetSocketAddress(broadcast, 9000));
                DISCOVERY_SOCKETS.put(broadcast, socket);
                listen(socket);
            }
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (udp != null) udp.close();
        synchronized (DISCOVERY) {
            List<DeviceUnit> units = DISCOVERY.get(broadcast);
            if (units != null && units.remove(this) && units.isEmpty()) {
                DISCOVERY.remove(broadcast);
                DISCOVERY_SOCKETS.remove(broadcast).close();
            }
        }
    }

    private void listen(DatagramSocket socket) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    return;
                }
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                try {
                    reply(socket, packet, message);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "unit-udp-" + ip);
        thread.setDaemon(true);
        thread.start();
    }

    private void reply(DatagramSocket socket, DatagramPacket packet, String message) throws IOException {
        if (!message.equals("oxy?")) {
            handle(message);
            return;
        }
        // A unit on WiFi answers after a little while, by which time the phone listens.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return;
        }
        List<DeviceUnit> units = DISCOVERY.get(socket.getLocalAddress().getHostAddress());
        for (DeviceUnit unit : units == null ? List.of(this) : new ArrayList<>(units)) {
            unit.commands.add(message);
            unit.answer(unit.phone != null ? InetAddress.getByName(unit.phone) : packet.getAddress());
        }
    }

    private void answer(InetAddress phone) {
        byte[] reply = (ip + "," + mac + "," + version).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(ip, 0))) {
            socket.send(new DatagramPacket(reply, reply.length, phone, 9000));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Applies one command and returns the reply. */
    public synchronized String handle(String command) {
        commands.add(command);
        int eq = command.indexOf('=');
        String name = (eq < 0 ? command : command.substring(0, eq)).toLowerCase(Locale.ROOT);
        String value = eq < 0 ? "" : command.substring(eq + 1);
        if (eq < 0) return read(name);
        if (name.startsWith("ss") && name.length() == 4) {
            slots.put(name.substring(2), value);
            return "OK";
        }
        switch (name) {
            case "sc73": ga[26] = 1; break;
            case "sc74": ga[26] = 0; break;
            case "sc88": ga[29] = Integer.parseInt(value); break;
            case "sc92": bypass = Integer.parseInt(value); break;
            case "automodeset": ga[37] = Integer.parseInt(value); break;
            case "away": {
                String[] parts = value.split(",");
                awayEnd = Long.parseLong(parts[0]);
                awayTemp = parts[1];
                awayLevel = parts[2];
                break;
            }
            default:
                Integer index = SETTINGS.get(name);
                if (index != null) ga[index] = Integer.parseInt(value);
        }
        return "OK";
    }

    private String read(String name) {
        switch (name) {
            case "ga": {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ga.length; i++) sb.append(i == 0 ? "" : ",").append(ga[i]);
                return sb.toString();
            }
            case "cc": return cc;
            case "away": return awayEnd + "," + awayTemp + "," + awayLevel;
            case "time": return String.valueOf(System.currentTimeMillis() / 1000);
            case "gc88": return ga[29] + ".00";
            case "gc92": return bypass + ".00";
            case "gi55": return ga[36] + ".00";
            case "gr98": return serial + ".00";
            case "gi54": return month + ".00";
            case "gi53": return year + ".00";
            case "slots": {
                StringBuilder sb = new StringBuilder();
                for (int d = 1; d <= 7; d++) {
                    for (int s = 1; s <= 4; s++) {
                        String[] slot = slots.get(d + "" + s).split(":", 2);
                        String[] rest = slot[1].split(",", 2);
                        sb.append(sb.length() == 0 ? "" : "\n").append(String.format("SS%d%d=%02d:%02d,%s", d, s,
                                Integer.parseInt(slot[0]), Integer.parseInt(rest[0]), rest[1]));
                    }
                }
                return sb.toString();
            }
            default: return "1.00";
        }
    }

    /** Settings written as sr<n>=<value> (UDP SR12 too) -> their GA field. */
    private static final Map<String, Integer> SETTINGS = Map.ofEntries(
            Map.entry("sr0", 0), Map.entry("sr1", 1), Map.entry("sr2", 2), Map.entry("sr9", 3),
            Map.entry("sr10", 4), Map.entry("sr11", 5), Map.entry("sr12", 6), Map.entry("sr13", 7),
            Map.entry("sr14", 8), Map.entry("sr28", 9), Map.entry("sr29", 10), Map.entry("sr30", 11),
            Map.entry("sr34", 15), Map.entry("sr35", 16), Map.entry("sr48", 17), Map.entry("sr49", 18),
            Map.entry("sr50", 19), Map.entry("sr51", 20), Map.entry("sr52", 21), Map.entry("sr53", 22));
}
